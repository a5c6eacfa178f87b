/*
 * Goal that adds each constraint to the node as a cut with local flag false, in array order, and
 * returns no further goal.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;

/** Adds the constraints as global cuts. */
class CpxGlobalCutArrayGoal extends IloCplex.Goal {
   IloConstraint[] _cuts;

   CpxGlobalCutArrayGoal(IloConstraint[] cuts) { _cuts = cuts; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      for (IloConstraint c : _cuts) getNode().addCut(c, false);
      return null;
   }
}
