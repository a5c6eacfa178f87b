package ilog.cplex;

/** Peer of the FlowMIRCutInfoCallback. */
class CpxFlowMIRCutInfoCallback extends CpxMIPInfoCallback {
   /**
    * Only binds the user callback; every accessor comes from CpxMIPInfoCallback.
    */
   CpxFlowMIRCutInfoCallback(IloCplex.Callback callback) { super(callback); }
}
