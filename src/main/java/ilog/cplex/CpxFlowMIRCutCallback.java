package ilog.cplex;

/** Peer of the FlowMIRCutCallback. */
class CpxFlowMIRCutCallback extends CpxMIPCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPCallback.
    */
   CpxFlowMIRCutCallback(IloCplex.Callback callback) { super(callback); }
}
