/*
 * Lets a heuristic callback change bounds in the node's State arrays and queue candidate solutions
 * in State.solutions.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/** Peer of the heuristic callback: bounds and solve for the node, proposed solutions. */
class CpxHeuristicCallback extends CpxControlCallback {
   CpxHeuristicCallback(IloCplex.Callback callback) { super(callback); }

   void setBounds(IloNumVar var, double lower, double upper) throws IloException {
      State s = state();
      int j = col(var);
      // The bounds are written into the same State arrays that getLB and getUB read.
      need(s.lb, "bounds")[j] = lower;
      need(s.ub, "bounds")[j] = upper;
   }

   void setBounds(IloNumVar[] vars, double[] lower, double[] upper, int start, int len)
      throws IloException {
      // One index i serves vars, lower and upper alike, so start 2 and len 3 apply entries 2, 3
      // and 4 of each array.
      for (int i = start; i < start + len; i++) setBounds(vars[i], lower[i], upper[i]);
   }

   void setSolution(IloNumVar[] vars, double[] values, int begin, int len) throws IloException {
      // NaN stands in the objective slot when the caller gives no objective value.
      state().solutions.add(solution(vars, values, begin, len, Double.NaN));
   }

   void setSolution(IloNumVar[] vars, double[] values, int begin, int len, double objval)
      throws IloException {
      state().solutions.add(solution(vars, values, begin, len, objval));
   }
}
