package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the control callbacks: the current node's relaxation, bounds and statuses. */
class CpxControlCallback extends CpxMIPCallback {
   CpxControlCallback(IloCplex.Callback callback) { super(callback); }

   long   getNodeId()   throws IloException { return state().nodeId; }
   double getObjValue() throws IloException { return state().objValue; }

   double getLB(int j) throws IloException { return need(state().lb, "bounds")[j]; }
   double getUB(int j) throws IloException { return need(state().ub, "bounds")[j]; }
   double getX(int j)  throws IloException { return need(state().x, "solution")[j]; }

   void getLBs(double[] result, int[] indices) throws IloException { pick(need(state().lb, "bounds"), result, indices); }
   void getUBs(double[] result, int[] indices) throws IloException { pick(need(state().ub, "bounds"), result, indices); }
   void getX(double[] result, int[] indices)   throws IloException { pick(need(state().x, "solution"), result, indices); }

   void getX(double[] values) throws IloException {
      System.arraycopy(need(state().x, "solution"), 0, values, 0, values.length);
   }

   void getSlacks(double[] rowslack, double[] qcslack) throws IloException {
      State s = state();
      System.arraycopy(need(s.slack, "slacks"), 0, rowslack, 0, rowslack.length);
      if ( qcslack.length > 0 )
         System.arraycopy(need(s.qcSlack, "slacks"), 0, qcslack, 0, qcslack.length);
   }

   double getDownPseudoCost(int j) throws IloException { return need(state().downPseudoCost, "pseudo costs")[j]; }
   double getUpPseudoCost(int j)   throws IloException { return need(state().upPseudoCost, "pseudo costs")[j]; }

   int getFeasibility(int j) throws IloException {
      int[] f = state().feas;
      if ( f == null ) throw new CpxException(-1, "CPLEX Error: feasibility not available");
      return f[j];
   }

   void getFeasibilities(int[] result, int[] indices) throws IloException {
      for (int i = 0; i < indices.length; i++) result[i] = getFeasibility(indices[i]);
   }

   int getSOSFeasibility(int k) throws IloException {
      int[] f = state().sosFeas;
      if ( f == null ) throw new CpxException(-1, "CPLEX Error: SOS feasibility not available");
      return f[k];
   }

   Object getNodeData() throws IloException { return state().nodeData; }

   Object setNodeData(Object data) throws IloException {
      State s = state();
      Object old = s.nodeData;
      s.nodeData = data;
      return old;
   }
}
