package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;

/** Adds the constraint as a local cut, for the node and its subtree. */
class CpxCutGoal extends IloCplex.Goal {
   IloConstraint _cut;

   CpxCutGoal(IloConstraint cut) { _cut = cut; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // true keeps the cut local to the subtree; CpxGlobalCutGoal passes false.
      getNode().addCut(_cut, true);
      return null;
   }
}
