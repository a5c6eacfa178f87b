/*
 * Links a numeric variable to a set variable through addSetVarMax. It supplies a table with one
 * value per possible element of the set: the element itself, or its image under an optional int or
 * numeric function. installGC installs the set variable, marks the numeric variable as in use,
 * builds the table and creates the constraint. uninstallGC deletes the constraint, then undoes the
 * other two steps.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntToIntFunction;
import ilog.concert.IloIntToNumFunction;

public class CpxIntSetEqMax extends CpxGC {
	
	private static final long serialVersionUID = 12070000L;

	IloIntToIntFunction _intFunction=null;
	IloIntToNumFunction _numFunction=null;
    CpxNumVar _var;
    
    CpxIntSetVar _setvar;
    
    CplexIndex _gcIndex;
     
    	
	/**
	 * Equality constraint.
	 */
	CpxIntSetEqMax(CpxIntSetVar setvar,CpxNumVar var,String name) throws IloException {
		super(name);

		_setvar = setvar;
		_var = var;

		_intFunction = null;
	}


	/**
	 * With an int function, each table entry is function(element) for one possible element.
	 */
	CpxIntSetEqMax(CpxIntSetVar setvar, CpxNumVar var, IloIntToIntFunction function,
			String name) throws IloException {
		super(name);

		_setvar = setvar;
		_var = var;
		_intFunction = function;
	}
	
	/**
	 * In the numeric-function form _intFunction keeps its null default, so the loop takes its
	 * second branch.
	 */
	CpxIntSetEqMax(CpxIntSetVar setvar, CpxNumVar var, IloIntToNumFunction function,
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
            // Code 17 must match getGCExtractedType. The constraint is deleted before the
            // variables it uses are released.
            getCplexI().deleteGC(_gcIndex,17);
            
            getCplexI().unUseVar(_var);
            
            _setvar.uninstallCon();
            
            _gcIndex = null;
        }
    
        void installGC(CplexI cpxi) throws IloException  {
        	_setvar.installCon(cpxi);

        	// Registers _var so its index is valid for addSetVarMax. The unUseVar call in
        	// uninstallGC balances this.
        	cpxi.useVar(_var,true);

        	double[] functionval = null;
        	int s = _setvar.getPossibleSize();
        	functionval = new double[_setvar.getPossibleSize()];
        	int[] possible = _setvar.getPossibleArray();
        	// functionval[i] pairs with possible[i]. Each constructor sets at most one function.
        	// For example, possible {2,5} gives {2.0,5.0} with no function and {4.0,25.0} with
        	// f(x)=x*x. An empty possible set gives an empty table.
        	for (int i=0;i<s;i++) {
        		if(_intFunction!=null)
        			functionval[i] = _intFunction.value(possible[i]);
        		else if (_numFunction != null) 
        			functionval[i] = _numFunction.value(possible[i]);
        		else
        			functionval[i] = possible[i];
        	}
        	
        	_gcIndex = getCplexI().addSetVarMax(this,_setvar._gcIndex,_var.getVarIndex(),functionval,getName());
        }
	
	CplexIndex getGCIndex() throws IloException  {
		return _gcIndex;
	}
	
	int getGCExtractedType() throws IloException  {
		return 17;
	}
	
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }

	
}
