package ilog.cplex;

/** Peer of the FractionalCutInfoCallback. */
class CpxFractionalCutInfoCallback extends CpxMIPInfoCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPInfoCallback.
    */
   CpxFractionalCutInfoCallback(IloCplex.Callback callback) { super(callback); }
}
