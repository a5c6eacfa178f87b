package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the DisjunctiveCutCallback. */
class CpxDisjunctiveCutCallback extends CpxMIPCallback {
   CpxDisjunctiveCutCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
