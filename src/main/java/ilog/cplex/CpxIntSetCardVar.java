/*
 * Models the cardinality of a set variable as an integer subvariable. installVar installs the
 * underlying set variable, then asks the engine to link this variable's index to that set's
 * constraint index. uninstallVar deletes that link before releasing the set variable. Copies are
 * refused.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumVarType;

public class CpxIntSetCardVar extends CpxSubVar  {
  
  private static final long serialVersionUID = 12070000L;
 
    private CpxIntSetVar _setvar;

    CplexIndex _gcIndex;
 
    protected CpxIntSetCardVar(CpxIntSetVar setvar, String name) throws IloException {
        // The bounds are 0 and Double.MAX_VALUE because a cardinality can't be negative and no
        // upper bound is set here.
        super(0.0, Double.MAX_VALUE, IloNumVarType.Int, name); 
        _setvar = setvar;   
    }

    void removeVarsFromSubVar(CplexIndex index)
            throws IloException {
    }

    void installVar(IloCplexModeler modeler) throws IloException  {
	_setvar.installCon(((IloCplex)modeler).getCplexI());

	// The set variable must be installed first because its _gcIndex is read here. The returned
	// index is the one that uninstallVar deletes.
	_gcIndex = getCplexI().addSetVarCard(this,getVarIndex(),_setvar._gcIndex,getName());
    }

    void uninstallVar(IloCplexModeler modeler) throws IloException  {
	// Type code 14 must match the kind of constraint created by addSetVarCard. The constraint
	// goes before the set variable it refers to.
	getCplexI().deleteGC(_gcIndex,14);

	_setvar.uninstallCon();

	_gcIndex = null;
    }

    
    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of abs not supported");
    }
    
    public void needCopy (IloCopyManager.Check check) throws IloCopyManager.Check {
      // Always throws the supplied check instead of returning, in line with makeCopy refusing
      // copies.
      throw check;
    }
    
    public String toString () 
    {
      StringBuffer b = new StringBuffer();
      b.append("card ( ");
      b.append(_setvar);
      b.append(" ) ");
      return b.toString();
    }
    
}
