package ilog.cplex;

/** Peer of the ProbingInfoCallback. */
class CpxProbingInfoCallback extends CpxMIPInfoCallback {
   /**
    * All behaviour comes from CpxMIPInfoCallback; this type only names the callback.
    */
   CpxProbingInfoCallback(IloCplex.Callback callback) { super(callback); }
}
