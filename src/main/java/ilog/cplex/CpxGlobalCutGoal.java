/*
 * Goal that adds one constraint to the node as a cut with local flag false and returns no further
 * goal.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;

/** Adds the constraint as a global cut. */
class CpxGlobalCutGoal extends IloCplex.Goal {
   IloConstraint _cut;

   CpxGlobalCutGoal(IloConstraint cut) { _cut = cut; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      getNode().addCut(_cut, false);
      return null;
   }
}
