package ilog.cplex;

import ilog.concert.IloException;

/** Branches: one child executes _g1, the other _g2; the limits are the children's estimates. */
class CpxOrGoal extends IloCplex.Goal {
   IloCplex.Goal _g1, _g2;
   double        _limit1, _limit2;

   CpxOrGoal(IloCplex.Goal g1, IloCplex.Goal g2, double limit1, double limit2) {
      _g1 = g1; _g2 = g2; _limit1 = limit1; _limit2 = limit2;
   }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      getNode().branch(new IloCplex.Goal[] { _g1, _g2 }, new double[] { _limit1, _limit2 });
      return null;
   }
}
