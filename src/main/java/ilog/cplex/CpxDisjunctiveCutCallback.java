package ilog.cplex;

/** Peer of the DisjunctiveCutCallback. */
class CpxDisjunctiveCutCallback extends CpxMIPCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPCallback.
    */
   CpxDisjunctiveCutCallback(IloCplex.Callback callback) { super(callback); }
}
