package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the ProbingCallback. */
class CpxProbingCallback extends CpxMIPCallback {
   CpxProbingCallback(IloCplex.Callback callback) { super(callback); }

   int    getPhase()    throws IloException { return state().phase; }
   double getProgress() throws IloException { return state().progress; }
}
