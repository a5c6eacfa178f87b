/*
 * Goal that fails the current node and returns no further goal.
 */
package ilog.cplex;

import ilog.concert.IloException;

/** Prunes the node. */
class CpxFailGoal extends IloCplex.Goal {
   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      getNode().fail();
      return null;
   }
}
