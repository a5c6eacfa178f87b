package ilog.cplex;

/** Peer of the ProbingCallback. */
class CpxProbingCallback extends CpxMIPCallback {
   /**
    * All behaviour comes from CpxMIPCallback; this type only names the callback.
    */
   CpxProbingCallback(IloCplex.Callback callback) { super(callback); }
}
