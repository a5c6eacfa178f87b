package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/** Offers the values as a solution; the engine takes it if it is feasible. */
class CpxSolutionGoal extends IloCplex.Goal {
   IloNumVar[] _vars;
   double[]    _vals;

   CpxSolutionGoal(IloNumVar[] vars, double[] vals) { _vars = vars; _vals = vals; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // This only adds to state.solutions. Returning null pushes nothing, so the node's other
      // goals still run.
      getNode().addSolution(_vars, _vals);
      return null;
   }
}
