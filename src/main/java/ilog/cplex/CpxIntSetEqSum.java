/*
 * Links a numeric variable to a set variable through addSetVarSum. It supplies a table with one
 * value per possible element: the element itself, or its image under an optional int or numeric
 * function. installGC installs the set variable and marks the numeric variable as in use before it
 * builds the table and the constraint. uninstallGC deletes the constraint first, then releases
 * both.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntToIntFunction;
import ilog.concert.IloIntToNumFunction;

public class CpxIntSetEqSum extends CpxGC {
	
	private static final long serialVersionUID = 12070000L;
	
	IloIntToIntFunction _intFunction=null;
	IloIntToNumFunction _numFunction=null;

    CpxNumVar _var;
    
    CpxIntSetVar _setvar;
    
    CplexIndex _gcIndex;
     
    	
	/**
	 * Equality constraint.
	 */
	CpxIntSetEqSum(CpxIntSetVar setvar,CpxNumVar var,String name) throws IloException {
		super(name);

		_setvar = setvar;
		_var = var;

		_intFunction = null;
	}

	/**
	 * With an int function, each table entry is function(element). _numFunction keeps its null
	 * default.
	 */
	CpxIntSetEqSum(CpxIntSetVar setvar, CpxNumVar var, IloIntToIntFunction function,
			String name) throws IloException {
		super(name);
		
		_setvar = setvar;
		_var = var;
		_intFunction = function;
	}
	
	/**
	 * In the numeric-function form _intFunction stays null, so the table loop takes its second
	 * branch.
	 */
	CpxIntSetEqSum(CpxIntSetVar setvar, CpxNumVar var, IloIntToNumFunction function,
			String name) throws IloException {
		super(name);
		
		_setvar = setvar;
		_var = var;
		_numFunction = function;
	}

	void removeVars(CplexIndex ind) throws IloException {		
		//noop
	}

	void uninstallGC() throws IloException {
            // Code 15 must match getGCExtractedType. The constraint goes before its operands.
            getCplexI().deleteGC(_gcIndex,15);

            getCplexI().unUseVar(_var);

            _setvar.uninstallCon();

            _gcIndex = null;
	}
	
        void installGC(CplexI cpxi) throws IloException  {
        	_setvar.installCon(cpxi);
                
                // Registers _var so its index is valid for addSetVarSum. The unUseVar call in
                // uninstallGC balances this.
                cpxi.useVar(_var,true);
                
        	double[] functionval = null;
        	int s = _setvar.getPossibleSize();
        	functionval = new double[_setvar.getPossibleSize()];
        	int[] possible = _setvar.getPossibleArray();
        	// Entries line up index by index with possible[]. For example, possible {1,3,4} gives
        	// {1.0,3.0,4.0} with no function and {10.0,30.0,40.0} with f(x)=10*x. A set with no
        	// possible elements gives a zero-length table.
        	for (int i=0;i<s;i++) {
        		if(_intFunction!=null)
        			functionval[i] = _intFunction.value(possible[i]);
        		else if (_numFunction != null) 
        			functionval[i] = _numFunction.value(possible[i]);
        		else
        			functionval[i] = possible[i];
        	}
        	
        	_gcIndex = getCplexI().addSetVarSum(this,_setvar._gcIndex,_var.getVarIndex(),functionval,getName());
        }
	
	/**
	 * Null while the constraint is not installed.
	 */
	CplexIndex getGCIndex() throws IloException  {
		return _gcIndex;
	}
	
	int getGCExtractedType() throws IloException  {
		return 15;
	}
	
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

	
}
