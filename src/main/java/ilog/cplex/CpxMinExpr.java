/*
 * Defines a variable equal to the minimum of its base expressions and a constant, kept in CPLEX as
 * a general constraint. Installing wraps each base in a CpxSubExpr, marks the wrappers used via
 * useVars and adds the min constraint, saving its index in _gcIndex. Uninstalling releases the
 * wrappers, deletes that constraint and nulls both fields, so it depends on a prior install.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVarType;

public class CpxMinExpr extends CpxSubVar {
    
    private static final long serialVersionUID = 12070000L;

    private double _cst;
    private CpxNumExpr[] _bases;
    
    CplexIndex _gcIndex;
    CpxSubExpr[] _subExprs;
    
    protected CpxMinExpr(IloNumExpr[] bases, double cst, String name) throws IloException {
        // The full double range leaves the variable free, with its value set by the min constraint
        // alone.
        super(-Double.MAX_VALUE, Double.MAX_VALUE, IloNumVarType.Float, name);
        _bases = new CpxNumExpr[bases.length];
        for (int k=0; k < bases.length; ++k)
            _bases[k] = (CpxNumExpr) bases[k];
        _cst = cst;
    }

    void removeVarsFromSubVar(CplexIndex index) throws IloException {
        removeVarsFromSubExpr(_bases, index);
    }
    
    void installVar(IloCplexModeler modeler) throws IloException {
	int ni = _bases.length;
	int[] ind = new int[ni];
	double[] val = new double[ni];
	_subExprs = new CpxSubExpr[ni];
	// Each base gets its own position k and unit weight; for example, two bases yield ind {0,1}
	// and val {1.0,1.0}.
	for (int k=0; k < _bases.length; ++k){
	    ind[k] = k;
	    val[k] = 1.0;
	    _subExprs[k] = new CpxSubExpr(_bases[k], null);
        }
    	getCplexI().useVars(_subExprs, 0, ni, true);
	_gcIndex = getCplexI().addMin(this, _varIndex, _cst, ni, ind, val,
					       _subExprs, getName());
    }
    
    void uninstallVar(IloCplexModeler modeler) throws IloException {
    	getCplexI().unUseVars(_subExprs, 0, _subExprs.length);
	_subExprs = null;
	getCplexI().deleteGC(_gcIndex, 7/*CPX_MIN*/);
	_gcIndex = null;
    }

    public IloCopyable makeCopy(IloCopyManager m)  throws IloException {
        IloMPModeler modeler = (IloMPModeler)m.getModeler();
        // A single base is copied as the min of that base and _cst, while several bases are copied
        // through the array form.
        if (_bases.length > 1) {
            IloNumExpr[] bases = new IloNumExpr[_bases.length];
            for (int i = 0; i < _bases.length; ++i)
                bases[i] = (IloNumExpr) m.getCopy(_bases[i]);
            return modeler.min(bases);
        }
        else
            return modeler.min((IloNumExpr) m.getCopy(_bases[0]), _cst);
    }

      /**
       * Output reads "min", the optional name, then the bases in parentheses separated by commas.
       */
      public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("min ");
        if (getName() != null)
            buffer.append(getName());
        buffer.append(" (");
        for (int i=0; i < _bases.length; ++i) {
            buffer.append(_bases[i]);
            if (i < _bases.length -1)
                buffer.append(",");
        }
        buffer.append(")");
        return buffer.toString();
    }

    public void needCopy(IloCopyManager.Check check) throws IloCopyManager.Check {
        throw check;
    }
}
