/*
 * Constrains a set variable to equal either a second set variable or a fixed set of integers,
 * depending on which constructor ran. _set is null exactly in the two-variable form. installGC
 * installs the operand set variables, then builds the engine constraint from their indices.
 * uninstallGC deletes the constraint with the type code for its form, then releases the operands.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

public class CpxIntSetEq extends CpxGC {
	
	private static final long serialVersionUID = 12070000L;

	CpxIntSetVar _setvar1;
 	CpxIntSetVar _setvar2;
 	CpxIntSet _set;
 	
    CplexIndex _gcIndex;
 
    	
	/**
	 * This is the two-variable form. A null _set selects the 24 branch in installGC, uninstallGC
	 * and getGCExtractedType.
	 */
	CpxIntSetEq(CpxIntSetVar setvar1,CpxIntSetVar setvar2,String name) throws IloException {
		super(name);

		_setvar1 = setvar1;
		_setvar2 = setvar2;
		_set = null;
	}
	
	
	/**
	 * This is the constant-set form. _setvar2 stays null and is never used on this path.
	 */
	CpxIntSetEq(CpxIntSetVar setvar1,CpxIntSet set,String name) throws IloException {
		super(name);

		_setvar1 = setvar1;
		_setvar2 = null;
		_set = set;
	}
	
	void removeVars(CplexIndex ind) throws IloException {		
		//noop
	}

	void uninstallGC() throws IloException {
		
          // The type code passed to deleteGC must match getGCExtractedType: 24 for
          // variable-variable, 19 for the constant-set form. The constraint goes before its
          // operands.
          if(_set==null){
          	getCplexI().deleteGC(_gcIndex,24);

          	_setvar2.uninstallCon();
          }
          else{
          	getCplexI().deleteGC(_gcIndex,19);
          }
          
          _setvar1.uninstallCon();

          _gcIndex = null;
	}
	
        void installGC(CplexI cpxi) throws IloException  {
        	_setvar1.installCon(cpxi);

            if(_set==null){
              _setvar2.installCon(cpxi);
              
              _gcIndex = getCplexI().addSetVarEq(this,_setvar1._gcIndex,_setvar2._gcIndex,getName());
            }
            else{
              // Equality to a constant set is expressed as a domain constraint on _setvar1, built
              // from the set's elements as an array. The boolean flags are passed exactly as
              // written.
              _gcIndex = 
                getCplexI().addSetVarDomain(this,_setvar1._gcIndex,_set.toArray(),true,true,false,false,getName());
            }
        }
	
	/**
	 * Null before installGC runs and again after uninstallGC.
	 */
	CplexIndex getGCIndex() throws IloException  {
		return _gcIndex;
	}
	
	int getGCExtractedType() throws IloException  {
		if(_set==null)
        	return 24;
		else
	      	return 19;
	}
	
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

	
}
