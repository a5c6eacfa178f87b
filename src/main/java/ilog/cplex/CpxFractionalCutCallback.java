package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the FractionalCutCallback. */
class CpxFractionalCutCallback extends CpxMIPCallback {
   CpxFractionalCutCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
