/*
 * Implication between two constraints that act as 0-1 variables. makeRange encodes it as right -
 * left >= 0, so a true left forces a true right; e.g. left 1 and right 0 give -1, which breaks the
 * range.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModeler;

public class CpxIfThen extends CpxGC {

    public CpxIfThen(CplexI cpx, IloConstraint l, IloConstraint r, String name) throws IloException{
        super(name);
        _left = (CpxSubVar)l;
        _right =(CpxSubVar)r;
    }

    CpxRange makeRange(CplexI cpx) throws IloException {
        CpxRange range = null;
        CpxLinearNumExpr expr =  new CpxLinearNumExpr(null, null, 0, 0, 0.0);
        // When this constraint has a name, unnamed operands are renamed after it; e.g. name c
        // gives c_if and c_then. The operand objects themselves are changed.
        if (getName() != null){
            if (_left.getName() == null )
                _left.setName(getName() + "_if");
            if (_right.getName() == null )
                _right.setName(getName() + "_then");

        }
        //(left <= right)
        expr.addTerm(_right, 1.0);
        expr.addTerm(_left, -1.0);
        range = new CpxRange(null, 0.0 , expr,  Double.MAX_VALUE, getName());
        range.setCplexI(getCplexI());
        // The range shares this constraint's solver and variable index.
        range._varIndex = _varIndex;

        return range;
    }

    int getGCExtractedType() throws IloException{
        return 3;
    }
    /**
     * Removal is passed on to both operands.
     */
    void removeVars(CplexIndex idx) throws IloException{
        _left.removeVars(idx);
        _right.removeVars(idx);
    }
    public String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append("IloIfThen ");
        if(getName() != null)
            buf.append(getName());
        buf.append(" {\n (");
        buf.append(_left);
        buf.append(") => (");
        buf.append(_right);
        buf.append(")\n}");
        return buf.toString();
    }

    public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
        IloModeler mod = cm.getModeler();
        return mod.ifThen( (IloConstraint)cm.getCopy(_left),  (IloConstraint)cm.getCopy(_right));
   }

   public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check {
      throw chk;
   }

    CpxSubVar     _left;
    CpxSubVar     _right;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
