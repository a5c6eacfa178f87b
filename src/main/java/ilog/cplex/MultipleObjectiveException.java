/*
 * Adds no fields or methods to IloException beyond a serial version.
 */
package ilog.cplex;

import ilog.concert.IloException;

public class MultipleObjectiveException extends IloException {
   private static final long serialVersionUID = 12070000L;
}
