/*
 * Adds to the MIP information getters the data a search-acting callback reads at a node: user
 * thread count, objective coefficients, node id and value, slacks, and per-node user data.
 */
package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the MIP callbacks that may act on the search. */
class CpxMIPCallback extends CpxMIPInfoCallback {
   CpxMIPCallback(IloCplex.Callback callback) { super(callback); }

   /** The engine's context code; 0 outside a callback. */
   int whereFrom() { return (_state == null) ? 0 : _state.where; }

   int getUserThreads() throws IloException { return state().userThreads; }

   double getObjCoef(int j) throws IloException { return need(state().obj, "objective")[j]; }

   long   getNodeId()   throws IloException { return state().nodeId; }
   double getObjValue() throws IloException { return state().objValue; }

   Object getNodeData() throws IloException { return state().nodeData; }

   /**
    * Returns the object it replaces, so a caller can keep it and restore it later.
    */
   Object setNodeData(Object data) throws IloException {
      State s = state();
      Object old = s.nodeData;
      s.nodeData = data;
      return old;
   }

   void getSlacks(double[] rowslack, double[] qcslack) throws IloException {
      State s = state();
      System.arraycopy(need(s.slack, "slacks"), 0, rowslack, 0, rowslack.length);
      // The quadratic slack array is read only when at least one entry is asked for, so a model
      // without quadratic constraints can pass an empty qcslack.
      if ( qcslack.length > 0 )
         System.arraycopy(need(s.qcSlack, "slacks"), 0, qcslack, 0, qcslack.length);
   }

   void getObjCoefs(double[] result, int[] indices) throws IloException {
      pick(need(state().obj, "objective"), result, indices);
   }
}
