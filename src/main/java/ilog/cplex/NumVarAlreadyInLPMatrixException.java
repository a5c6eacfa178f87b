/*
 * Exception that records the variable it concerns: the package-private constructor stores it, and
 * getNumVar returns it.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

public class NumVarAlreadyInLPMatrixException extends IloException {
   private static final long serialVersionUID = 12070000L;
   private IloNumVar _var;

   private NumVarAlreadyInLPMatrixException() {}

   NumVarAlreadyInLPMatrixException(IloNumVar var) { _var = var; }
   public IloNumVar getNumVar() { return _var; }

}
