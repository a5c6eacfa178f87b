package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the FractionalCutInfoCallback. */
class CpxFractionalCutInfoCallback extends CpxMIPInfoCallback {
   CpxFractionalCutInfoCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
