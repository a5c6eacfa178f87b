/*
 * Wraps addSetVarIntersect over two set variables. installGC installs both set variables, then
 * creates the engine constraint from their indices. uninstallGC deletes the constraint, then
 * releases both variables. _gcIndex is set only while the constraint is installed.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

/**
 * A constraint on the intersection of two set variables.
 */
public class CpxIntSetIntersect extends CpxGC {

	private static final long serialVersionUID = 12070000L;

	CpxIntSetVar _setvar1;
	CpxIntSetVar _setvar2;

	CplexIndex _gcIndex;

	CpxIntSetIntersect(CpxIntSetVar setvar1,CpxIntSetVar setvar2,String name) throws IloException {
		super(name);

		_setvar1 = setvar1;
		_setvar2 = setvar2;
	}
        
	void removeVars(CplexIndex ind) throws IloException {
		// noop
	}

	void uninstallGC() throws IloException {

		// Code 23 must match getGCExtractedType. The constraint goes before its operands.
		getCplexI().deleteGC(_gcIndex,23);

		_setvar1.uninstallCon();

		_setvar2.uninstallCon();
		
		_gcIndex = null;
	}

	void installGC(CplexI cpxi) throws IloException {
		_setvar1.installCon(cpxi);

		_setvar2.installCon(cpxi);

		// Both installCon calls must come first, because they make each operand's _gcIndex
		// readable.
		_gcIndex = getCplexI().addSetVarIntersect(this,_setvar1._gcIndex,_setvar2._gcIndex,getName());
		
		
        }

	/**
	 * Null before installGC runs and again after uninstallGC.
	 */
	CplexIndex getGCIndex() throws IloException {
		return _gcIndex;
	}

	int getGCExtractedType() throws IloException {
		return 23;
	}

    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

        
}
