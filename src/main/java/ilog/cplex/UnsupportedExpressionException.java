package ilog.cplex;

import ilog.concert.IloNumExpr;

/**
 * Raised with code -5 for an expression the engine cannot take; the expression is kept for
 * getExpr.
 */
public class UnsupportedExpressionException extends CpxException {
   private static final long serialVersionUID = 12070000L;
   IloNumExpr _expr;
   /** Constructor.
    *  @param expr The expression that caused the exception.
    */
   public UnsupportedExpressionException(IloNumExpr expr) {
      super(-5, "CPLEX Error: Unsupported expression");
      _expr = expr;
   }
   /** Return the expression that caused the exception.
    *  @return The expression that caused the exception.
    */
   public IloNumExpr getExpr() { return _expr; }
}
