package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the FlowMIRCutInfoCallback. */
class CpxFlowMIRCutInfoCallback extends CpxMIPInfoCallback {
   CpxFlowMIRCutInfoCallback(IloCplex.Callback callback) { super(callback); }

   double getProgress() throws IloException { return state().progress; }
}
