package ilog.cplex;

import ilog.concert.IloException;

/**
 * Branches: one child executes _g1, the other _g2. The limits are not kept: the engine estimates
 * the children itself.
 */
class CpxOrGoal extends IloCplex.Goal {
   IloCplex.Goal _g1, _g2;

   CpxOrGoal(IloCplex.Goal g1, IloCplex.Goal g2, double limit1, double limit2) {
      _g1 = g1; _g2 = g2;
   }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // _g1 becomes child 0, the left one, and _g2 becomes child 1.
      getNode().branch(new IloCplex.Goal[] { _g1, _g2 });
      return null;
   }
}
