package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the DisjunctiveCutInfoCallback. */
class CpxDisjunctiveCutInfoCallback extends CpxMIPInfoCallback {
   CpxDisjunctiveCutInfoCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
