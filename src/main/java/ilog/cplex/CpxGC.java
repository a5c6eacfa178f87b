/*
 * Base for general constraints that also act as 0-1 boolean variables, each represented by an
 * internal CpxRange from the subclass's makeRange. installCon counts installs and builds and
 * installs the range only on the first one; uninstallCon removes it only when the count falls back
 * to zero. installVar and uninstallVar handle the same range as a variable, and the range is
 * dropped only once neither use holds it. Serialization writes the object uninstalled, then
 * restores the solver and count.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloNumVarType;

import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class CpxGC extends CpxSubVar implements IloConstraint {


    void installCon(CplexI cpx ) throws IloException{
        cpx.checkCplexI(this);
        // Repeat installs only raise the count; e.g. installing twice and uninstalling once leaves
        // the range in place with _gcCnt at 1.
        _gcCnt++;

        if(_gcCnt==1){
            setCplexI(cpx);
            installGC(cpx);
        }
    }

    abstract void removeVars(CplexIndex idx) throws IloException;

    CpxGC(String name) throws IloException{
        super(0, 1,IloNumVarType.Bool, name);
        _gcCnt = 0;
    }

    private transient CpxRange     _range = null;
    protected final CpxRange getGCRange()
	{
		return _range;
	}

    /** Make internal range.
      *<p>This is the kernel of the idea of using ranges to represent general constraints.
      * <p>Must be override.
      * @param cpx The CplexI
      */
    CpxRange makeRange(CplexI cpx) throws IloException{
        throw new UnsupportedExpressionException(this);

    }

    /**
     * A range built here is reused by later installGC calls, and this constraint takes the range's
     * variable index so both refer to the same solver variable.
     */
    void installVar(IloCplexModeler mod) throws IloException{
        if(_range == null){
            _range = makeRange(mod.getCplexI());

        }
        // A null range, as CpxAnd returns with no members, means nothing is registered.
        if(_range != null){
            CpxSubVar[] tab =  new CpxSubVar[] { _range }; //range becomes a gc expression 1 variable one constraint
            mod.getCplexI().useVars( tab,0,1,true);
            _varIndex = _range._varIndex;
        }
    }

    void uninstallVar(IloCplexModeler mod) throws IloException{
        if(_range!= null){
            _range.uninstallVar(mod);
            // The range is kept while it is still installed as a constraint, so uninstallGC can
            // remove it later.
            if(!_range.isInstalledCon()){
                _range = null;
            }
        }
    }

    final boolean isInstalledCon() {
        return isInstalledExt();
    }

    void uninstallCon() throws IloException{
            _gcCnt--;
            // Only the uninstall that brings the count to zero removes the range and detaches the
            // solver.
            if(_gcCnt == 0){
                uninstallGC();
                setCplexI(null);
            }
    }

    void uninstallGC() throws IloException{
        if(_range!= null){
            _range.uninstallCon();
            if(!_range.isInstalledVar()){
                _range = null;
            }
        }
    }
    void installGC(CplexI cpx) throws IloException{
        if(_range == null){
            _range = makeRange(cpx);
        }
        if(_range!= null){
            _range.installCon(cpx);
        }
    }
    CplexIndex getGCIndex() throws IloException{
        CplexIndex returnVal = null;
        if(_range!= null){
            returnVal =_range.getIndex();
        }
        return returnVal;
    }

    abstract int getGCExtractedType() throws IloException;

    private void writeObject(ObjectOutputStream out) throws IOException {
        CplexI cpx = getCplexI();
        if(cpx!= null){
            // A positive count is forced to 1 so one uninstallCon fully removes the constraint;
            // the finally block reinstalls with the saved solver and restores the original count
            // even when writing fails. An IloException becomes a plain IOException without the
            // cause.
            int tmpCnt = _gcCnt;
            try{
                if(tmpCnt > 0){
                    _gcCnt = 1;
                    uninstallCon();
                }
                try{
                    out.defaultWriteObject();
                }
                finally{
                    if(tmpCnt > 0){
                        installCon(cpx);
                    }
                    _gcCnt = tmpCnt;
                }

            } catch (IloException e) {
                throw new IOException();
            }
        } else{
            out.defaultWriteObject();
        }
    }
    private int _gcCnt;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
