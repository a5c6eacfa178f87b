/*
 * Gives continuous-algorithm callbacks read-only access to the progress figures in the State:
 * objective and dual objective, infeasibilities, feasibility flags, iteration count, presolve
 * reductions, push and exchange counts and the superbasic count. The where code is fixed at
 * construction and only reported back by getWhere.
 */
package ilog.cplex;

import ilog.concert.IloException;

/**
 * Peer of the continuous callbacks. The where code tells the engine when to call it: 0 presolve,
 * 1 simplex, 2 barrier, 3 crossover, -1 any continuous algorithm.
 */
class CpxLPCallback extends CpxCallback {
   int _where;

   CpxLPCallback(IloCplex.Callback callback, int where) { super(callback); _where = where; }

   int getWhere() { return _where; }

   double  getObjValue()          throws IloException { return state().objValue; }
   double  getDualObjValue()      throws IloException { return state().dualObjValue; }
   double  getInfeasibility()     throws IloException { return state().infeasibility; }
   double  getDualInfeasibility() throws IloException { return state().dualInfeasibility; }
   boolean isFeasible()           throws IloException { return state().feasible; }
   boolean isDualFeasible()       throws IloException { return state().dualFeasible; }
   long    getNiterations()       throws IloException { return state().iterations; }
   /**
    * The presolve counts come straight from State fields with no check of the where code, so what
    * they hold in other phases depends on what filled the State.
    */
   int     getNremovedRows()      throws IloException { return state().removedRows; }
   int     getNremovedCols()      throws IloException { return state().removedCols; }
   long    getNaggregations()     throws IloException { return state().aggregations; }
   long    getNmodifiedCoeffs()   throws IloException { return state().modifiedCoeffs; }
   long    getNprimalPushes()     throws IloException { return state().primalPushes; }
   long    getNprimalExchanges()  throws IloException { return state().primalExchanges; }
   long    getNdualPushes()       throws IloException { return state().dualPushes; }
   long    getNdualExchanges()    throws IloException { return state().dualExchanges; }
   int     getNsuperbasics()      throws IloException { return state().superbasics; }
}
