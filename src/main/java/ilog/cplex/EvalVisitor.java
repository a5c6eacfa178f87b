package ilog.cplex;

import ilog.concert.IloException;

/**
 * Evaluates an expression on a vector of variable values indexed by column index. Each visit
 * returns the value of its node as a Double; getValue gives the value of the node visited last,
 * which is the whole expression once accept returns.
 */
class EvalVisitor implements CpxExprVisitor {
   private double[] _x;
   private double   _value;

   /**
    * x is indexed by getVarIndexValue and must cover every variable the expression holds.
    */
   EvalVisitor(double[] x) {
      _x = x;
   }

   double getValue() { return _value; }

   /**
    * Every visit ends here, so getValue holds the value of the last node once accept returns.
    */
   private Object result(double v) {
      _value = v;
      return Double.valueOf(v);
   }

   private double x(CpxNumVar var) throws IloException {
      return _x[var.getVarIndexValue()];
   }

   private double eval(CpxNumExpr e) throws IloException {
      // The cast holds because every visit returns a Double.
      return ((Double)e.accept(this)).doubleValue();
   }

   private double linear(CpxLinearExpr e) throws IloException {
      double v = e._const;
      for (int i = 0; i < e._num; i++)
         v += e._vals[i] * x(e._vars[i]);
      return v;
   }

   private double quad(CpxQExpr e) throws IloException {
      double v = 0.0;
      for (int i = 0; i < e._num; i++)
         v += e._val[i] * x(e._firstVars[i]) * x(e._secondVars[i]);
      return v;
   }

   public Object visitNumVar(CpxNumVar var) throws IloException {
      return result(x(var));
   }

   public Object visitConst(CpxConstExpr c) throws IloException {
      return result(c.getValue());
   }

   public Object visitLinearExpr(CpxLinearExpr expr) throws IloException {
      return result(linear(expr));
   }

   public Object visitQExpr(CpxQExpr expr) throws IloException {
      return result(quad(expr));
   }

   public Object visitQLExpr(CpxQLExpr expr) throws IloException {
      return result(linear(expr._lin) + quad(expr._quad));
   }

   public Object visitQTerm(CpxQTerm term) throws IloException {
      return result(term.getVal() * x(term.getVar1()) * x(term.getVar2()));
   }

   /**
    * The links are walked from first up to and including last, since last.next is not cleared.
    */
   public Object visitLinkedExpr(CpxLinkedExpr expr) throws IloException {
      // An expression with no links evaluates to 0.
      double v = 0.0;
      for (CpxLinkedExpr.Link l = expr.first; l != null; l = (l == expr.last) ? null : l.next)
         v += eval(l.expr);
      return result(v);
   }

   public Object visitMult(CpxMult expr) throws IloException {
      // Both sides are evaluated fully before the product, which then overwrites the _value they
      // left.
      double l = eval(expr.getLeft());
      double r = eval(expr.getRight());
      return result(l * r);
   }

   public Object visitNegative(CpxNegative expr) throws IloException {
      return result(-eval(expr.getExpr()));
   }
}
