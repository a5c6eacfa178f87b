/*
 * Expression node for the negation of one subexpression. Visitors reach it through visitNegative,
 * a copy is rebuilt with the target modeler's negative from the copied operand, and it prints as
 * (-expr).
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumExpr;

/**
 * Negation of an expression, -expr.
 */
public class CpxNegative extends CpxUnaryExpr {
   private static final long serialVersionUID = 12070000L;
   CpxNegative(CpxNumExpr expr) { super(expr); }
   public Object accept(CpxExprVisitor v) throws IloException {
      return v.visitNegative(this);
   }
   public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
      return manager.getModeler().negative((IloNumExpr)manager.getCopy(_expr));
   }
   public String toString() { return "(-" + _expr + ")"; }
}
