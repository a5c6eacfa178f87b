package ilog.cplex;

import ilog.concert.IloException;

/** Puts the search limit on the node's subtree; a node that violates it fails. */
class CpxLimitSearchGoal extends IloCplex.Goal {
   IloCplex.SearchLimit _limit;

   CpxLimitSearchGoal(IloCplex.SearchLimit limit) { _limit = limit; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // The limit covers this node's subtree; the null return adds no further goal.
      getNode().limit(_limit);
      return null;
   }
}
