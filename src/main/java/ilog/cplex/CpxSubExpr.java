/*
 * Auxiliary unbounded float variable that stands for an expression. Installing it adds the
 * equality this == _base and records that range's index in _eqIndex, which uninstalling uses to
 * find and remove the range.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVarType;

public class CpxSubExpr extends CpxSubVar {
   private static final long serialVersionUID = 12070000L;
   private CpxNumExpr _base;
   CplexIndex _eqIndex;

   protected CpxSubExpr(IloNumExpr base,String name) throws IloException {
      super(-Double.MAX_VALUE, Double.MAX_VALUE, IloNumVarType.Float, name);
      _base = (CpxNumExpr)base;
   }

   /**
    * The base is wrapped in a one-element array so the shared helper can replace it, for example
    * with the constant 0.
    */
   void removeVarsFromSubVar(CplexIndex index) throws IloException {
      CpxNumExpr[] ev = new CpxNumExpr[1];
      ev[0] = _base;
      removeVarsFromSubExpr(ev,index);
      _base = ev[0];
   }
   void installVar(IloCplexModeler mdlr) throws IloException {
      CpxRange eqr = (CpxRange)mdlr.eq(this,_base);
      eqr.installCon(getCplexI());
      _eqIndex =eqr.getIndex();
   }
   void uninstallVar(IloCplexModeler mdlr) throws IloException {
      CpxRange r = getCplexI().getRange(_eqIndex.getValue());
      r.uninstallCon();
   }
   public Object accept(CpxExprVisitor v) throws IloException { return v.visitNumVar(this); }
}
