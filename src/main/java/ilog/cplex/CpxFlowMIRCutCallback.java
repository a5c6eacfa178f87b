package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the FlowMIRCutCallback. */
class CpxFlowMIRCutCallback extends CpxMIPCallback {
   CpxFlowMIRCutCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
