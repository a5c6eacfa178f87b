package ilog.cplex;

import ilog.concert.IloException;

/** Executes _a, then _b, on the same node. */
class CpxAndGoal extends IloCplex.Goal {
   IloCplex.Goal _a, _b;

   CpxAndGoal(IloCplex.Goal a, IloCplex.Goal b) { _a = a; _b = b; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // _b is pushed first so that _a, pushed last, is taken first; swapping the two pushes would
      // run _b before _a.
      getNode().push(_b);
      getNode().push(_a);
      return null;
   }
}
