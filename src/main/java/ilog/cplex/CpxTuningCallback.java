package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the tuning callback. */
class CpxTuningCallback extends CpxCallback {
   CpxTuningCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
