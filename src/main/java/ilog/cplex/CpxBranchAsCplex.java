package ilog.cplex;

import ilog.concert.IloException;

/** Lets the engine branch at the node as it would without goals. */
class CpxBranchAsCplex extends IloCplex.Goal {
   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // The node goes back to the engine's default branching, and no further goal follows.
      getNode().branchAsCplex();
      return null;
   }
}
