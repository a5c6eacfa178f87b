/*
 * Constrains a set variable to differ from a second set variable or from a fixed set of integers,
 * depending on which constructor ran. _set is null exactly in the two-variable form. installGC
 * installs the operands, then calls either addSetVarNEq or addSetVarNEqCst. uninstallGC deletes
 * the constraint with the matching type code before releasing the operands.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

public class CpxIntSetNEq extends CpxGC {
	
	private static final long serialVersionUID = 12070000L;

	CpxIntSetVar _setvar1;
 	CpxIntSetVar _setvar2;
 	CpxIntSet _set;
 	

    CplexIndex _gcIndex;
 
    	
	CpxIntSetNEq(CpxIntSetVar setvar1,CpxIntSetVar setvar2,String name) throws IloException {
		super(name);

		_setvar1 = setvar1;
		_setvar2 = setvar2;
		_set = null;

	}
	
	/**
	 * This is the constant-set form. _setvar2 stays null and is never installed or released.
	 */
	CpxIntSetNEq(CpxIntSetVar setvar1,CpxIntSet set,String name) throws IloException {
		super(name);

		_setvar1 = setvar1;
		_setvar2 = null;
		_set = set;
	}

	void removeVars(CplexIndex ind) throws IloException {		
		//noop
	}

	void uninstallGC() throws IloException {
          // Codes must match getGCExtractedType: 25 for two variables, 26 for the constant set.
          // The constraint goes before its operands.
          if(_set==null){
          	getCplexI().deleteGC(_gcIndex,25);

          	_setvar2.uninstallCon();
          }
          else{
          	getCplexI().deleteGC(_gcIndex,26);
          }
          
          _setvar1.uninstallCon();

          _gcIndex = null;
	}
	
        void installGC(CplexI cpxi) throws IloException  {
        	_setvar1.installCon(cpxi);

          if(_set==null){
            _setvar2.installCon(cpxi);
            
            _gcIndex = getCplexI().addSetVarNEq(this,_setvar1._gcIndex,_setvar2._gcIndex,getName());
          }
          else{
            // Only _setvar1 is installed on this branch. The fixed set is passed as an array of
            // its elements.
            _gcIndex = 
              getCplexI().addSetVarNEqCst(this,_setvar1._gcIndex,_set.toArray(),getName());
          }
        }
	
	CplexIndex getGCIndex() throws IloException  {
		return _gcIndex;
	}
	
	/**
	 * This must return the same code that uninstallGC passes to deleteGC for each form.
	 */
	int getGCExtractedType() throws IloException  {
		if(_set==null)
			return 25;
		else
			return 26;
	}
	
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

	
}
