/*
 * Constrains the first set variable to be the intersection of the other two, passed to
 * addSetVarIntersection in that order. installGC installs all three set variables, then builds the
 * engine constraint from their indices. uninstallGC deletes that constraint, then releases the
 * three in the same order.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

public class CpxIntSetEqIntersection extends CpxGC {
	
	private static final long serialVersionUID = 12070000L;

    CpxIntSetVar _setvar;  
    CpxIntSetVar _setvar1; 
    CpxIntSetVar _setvar2; 


    CplexIndex _gcIndex;
 
    	
	CpxIntSetEqIntersection(CpxIntSetVar setvar,CpxIntSetVar setvar1,CpxIntSetVar setvar2,String name) throws IloException {
		super(name);
 
		_setvar = setvar;
		_setvar1 = setvar1;
		_setvar2 = setvar2;
	}


	
	void removeVars(CplexIndex ind) throws IloException {		
		//noop
	}

	void uninstallGC() throws IloException {
            // Code 21 must stay in step with getGCExtractedType. The constraint goes before its
            // operands.
            getCplexI().deleteGC(_gcIndex,21);

            _setvar.uninstallCon();
            _setvar1.uninstallCon();
            _setvar2.uninstallCon();

            _gcIndex = null;
	}
	
        void installGC(CplexI cpxi) throws IloException  {
            _setvar.installCon(cpxi);
            _setvar1.installCon(cpxi);
            _setvar2.installCon(cpxi);
            
            // An operand's _gcIndex can be read only after its installCon, so all three installs
            // come first.
            _gcIndex = getCplexI().addSetVarIntersection(this,_setvar._gcIndex,_setvar1._gcIndex,_setvar2._gcIndex,getName());
        }
	
	/**
	 * Null while the constraint is not installed.
	 */
	CplexIndex getGCIndex() throws IloException  {
		return _gcIndex;
	}
	
	int getGCExtractedType() throws IloException  {
		return 21;
	}
	
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

	
}
