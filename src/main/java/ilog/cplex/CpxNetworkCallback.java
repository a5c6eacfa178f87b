/*
 * Exposes to the network callback four progress figures read straight from the State: objective
 * value, infeasibility, feasibility flag and iteration count.
 */
package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the network callback. */
class CpxNetworkCallback extends CpxCallback {
   CpxNetworkCallback(IloCplex.Callback callback) { super(callback); }

   double  getObjValue()      throws IloException { return state().objValue; }
   double  getInfeasibility() throws IloException { return state().infeasibility; }
   boolean isFeasible()       throws IloException { return state().feasible; }
   long    getNiterations()   throws IloException { return state().iterations; }
}
