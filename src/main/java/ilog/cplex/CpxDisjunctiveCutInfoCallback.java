package ilog.cplex;

/** Peer of the DisjunctiveCutInfoCallback. */
class CpxDisjunctiveCutInfoCallback extends CpxMIPInfoCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPInfoCallback.
    */
   CpxDisjunctiveCutInfoCallback(IloCplex.Callback callback) { super(callback); }
}
