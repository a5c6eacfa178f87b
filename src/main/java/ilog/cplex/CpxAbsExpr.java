/*
 * Represents the absolute value of a numeric expression as a nonnegative float variable with
 * bounds 0 to Double.MAX_VALUE. Installing wraps the base expression in a CpxSubExpr, registers
 * that helper variable with the solver, and adds a general constraint linking this variable's
 * index to the helper's index. Uninstalling releases the helper and deletes that constraint
 * through the stored index. Copying rebuilds the expression through the target modeler's abs.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVarType;

public class CpxAbsExpr extends CpxSubVar {

   private CpxNumExpr _base;
   CplexIndex _gcIndex;
   CpxSubExpr _subExpr;

   protected CpxAbsExpr(IloNumExpr expr, String name) throws IloException {
        super(0, Double.MAX_VALUE, IloNumVarType.Float, name);
        _base = (CpxNumExpr)expr;
    }

    void removeVarsFromSubVar(CplexIndex index) throws IloException {
        // The base goes in a one-element array so removeVarsFromSubExpr can replace it; the
        // possibly new expression is read back into _base.
        CpxNumExpr[] ptr = new CpxNumExpr[] { _base };
        removeVarsFromSubExpr(ptr,index);
        _base = ptr[0];
    }

    void installVar(IloCplexModeler mod) throws IloException {
        _subExpr = new CpxSubExpr(_base, null);
        CpxNumVar[] vl = new CpxNumVar[] { _subExpr };
        getCplexI().useVars(vl, 0, 1, true);
        _gcIndex = getCplexI().addAbs(this,_varIndex,_subExpr.getVarIndex(), getName());
    }

    void uninstallVar(IloCplexModeler mod) throws IloException {
        // Works on the _subExpr and _gcIndex set by installVar, then clears both.
        getCplexI().unUseVar(_subExpr);
        _subExpr = null;
        getCplexI().deleteGC(_gcIndex, 9);
        _gcIndex = null;
    }

   public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
      return ((IloMPModeler)cm.getModeler()).abs((IloNumExpr)cm.getCopy(_base));
   }

   public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check {
      throw chk;
   }

   public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Abs ( ");
        buf.append(_base);
        buf.append(" ) ");
        return buf.toString();
    }

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
