package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;

/** Adds the constraints as local cuts, for the node and its subtree. */
class CpxCutArrayGoal extends IloCplex.Goal {
   IloConstraint[] _cuts;

   CpxCutArrayGoal(IloConstraint[] cuts) { _cuts = cuts; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // Cuts are added in array order, and true keeps each one local to this subtree.
      for (IloConstraint c : _cuts) getNode().addCut(c, true);
      return null;
   }
}
