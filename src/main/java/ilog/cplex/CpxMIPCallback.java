package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the MIP callbacks that may act on the search. */
class CpxMIPCallback extends CpxMIPInfoCallback {
   CpxMIPCallback(IloCplex.Callback callback) { super(callback); }

   /** The engine's context code; 0 outside a callback. */
   int whereFrom() { return (_state == null) ? 0 : _state.where; }

   int getUserThreads() throws IloException { return state().userThreads; }

   double getObjCoef(int j) throws IloException { return need(state().obj, "objective")[j]; }

   void getObjCoefs(double[] result, int[] indices) throws IloException {
      pick(need(state().obj, "objective"), result, indices);
   }
}
