package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/** Peer of the heuristic callback: bounds and solve for the node, proposed solutions. */
class CpxHeuristicCallback extends CpxControlCallback {
   CpxHeuristicCallback(IloCplex.Callback callback) { super(callback); }

   void setBounds(IloNumVar var, double lower, double upper) throws IloException {
      State s = state();
      int j = col(var);
      need(s.lb, "bounds")[j] = lower;
      need(s.ub, "bounds")[j] = upper;
   }

   void setBounds(IloNumVar[] vars, double[] lower, double[] upper, int start, int len)
      throws IloException {
      for (int i = start; i < start + len; i++) setBounds(vars[i], lower[i], upper[i]);
   }

   void solveAlg(int alg) throws IloException {
      State s = state();
      if ( s.solver == null )
         throw new CpxException(-1, "CPLEX Error: no solve available in this callback");
      s.solver.solve(s, alg);
   }

   int     getCplexStatus() throws IloException { return state().stat; }
   boolean isPfeas()        throws IloException { return state().pfeas; }
   boolean isDfeas()        throws IloException { return state().dfeas; }

   void setSolution(IloNumVar[] vars, double[] values, int begin, int len) throws IloException {
      state().solutions.add(solution(vars, values, begin, len, Double.NaN));
   }

   void setSolution(IloNumVar[] vars, double[] values, int begin, int len, double objval)
      throws IloException {
      state().solutions.add(solution(vars, values, begin, len, objval));
   }
}
