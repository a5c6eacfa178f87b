/*
 * Base for expressions over one operand held in _expr, where subclasses supply visiting and
 * copying. needCopy throws the given check unconditionally, so every unary expression reports that
 * it needs copying.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

import java.io.Serializable;

public abstract class CpxUnaryExpr implements CpxNumExpr,Serializable {
   private static final long serialVersionUID = 12070000L;
   CpxNumExpr _expr;
   CpxUnaryExpr(CpxNumExpr expr) { _expr = expr; }
   public void needCopy(IloCopyManager.Check c) throws IloCopyManager.Check { 
      throw c; 
   }
   public CpxNumExpr getExpr() { return _expr; }
   public abstract Object accept(CpxExprVisitor v) throws IloException;
   public abstract IloCopyable makeCopy(IloCopyManager manager) throws IloException;
}
