package ilog.cplex;

/** Peer of the FractionalCutCallback. */
class CpxFractionalCutCallback extends CpxMIPCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPCallback.
    */
   CpxFractionalCutCallback(IloCplex.Callback callback) { super(callback); }
}
