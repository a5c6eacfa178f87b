/*
 * Gives a control callback read access to the current node's data held in the State from state():
 * bounds, relaxation values, pseudo costs, feasibility codes and solve statuses. Values are read
 * one at a time by column index or several through pick. Optional arrays are read through need or
 * an explicit null test. Callbacks whose State carries a solver can also re-solve the relaxation.
 */
package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the control callbacks: the current node's relaxation, bounds and statuses. */
class CpxControlCallback extends CpxMIPCallback {
   CpxControlCallback(IloCplex.Callback callback) { super(callback); }

   double getLB(int j) throws IloException { return need(state().lb, "bounds")[j]; }
   double getUB(int j) throws IloException { return need(state().ub, "bounds")[j]; }
   double getX(int j)  throws IloException { return need(state().x, "solution")[j]; }

   void getLBs(double[] result, int[] indices) throws IloException { pick(need(state().lb, "bounds"), result, indices); }
   void getUBs(double[] result, int[] indices) throws IloException { pick(need(state().ub, "bounds"), result, indices); }
   void getX(double[] result, int[] indices)   throws IloException { pick(need(state().x, "solution"), result, indices); }

   /**
    * Copies the first values.length entries of the solution, so values may be shorter than the
    * column count; a longer array makes System.arraycopy throw IndexOutOfBoundsException.
    */
   void getX(double[] values) throws IloException {
      System.arraycopy(need(state().x, "solution"), 0, values, 0, values.length);
   }

   double getDownPseudoCost(int j) throws IloException { return need(state().downPseudoCost, "pseudo costs")[j]; }
   double getUpPseudoCost(int j)   throws IloException { return need(state().upPseudoCost, "pseudo costs")[j]; }

   int getFeasibility(int j) throws IloException {
      int[] f = state().feas;
      if ( f == null ) throw new CpxException(-1, "CPLEX Error: feasibility not available");
      return f[j];
   }

   void getFeasibilities(int[] result, int[] indices) throws IloException {
      // Each index goes through getFeasibility, so with an empty indices array nothing is read and
      // no error comes even when feasibility is missing.
      for (int i = 0; i < indices.length; i++) result[i] = getFeasibility(indices[i]);
   }

   int getSOSFeasibility(int k) throws IloException {
      int[] f = state().sosFeas;
      if ( f == null ) throw new CpxException(-1, "CPLEX Error: SOS feasibility not available");
      return f[k];
   }

   /** Solves the node's relaxation through State.solver (solve and heuristic callbacks). */
   void solveAlg(int alg) throws IloException {
      State s = state();
      // Only a State that carries a solver can re-solve; in any other callback this raises error
      // -1.
      if ( s.solver == null )
         throw new CpxException(-1, "CPLEX Error: no solve available in this callback");
      s.solver.solve(s, alg);
   }

   int     getCplexStatus() throws IloException { return state().stat; }
   boolean isPfeas()        throws IloException { return state().pfeas; }
   boolean isDfeas()        throws IloException { return state().dfeas; }
}
