/*
 * Lets a solve callback flag that the state's solution should be used, or hand a start back
 * through the shared State. Variable values go to State.start, and range values go to
 * State.startAux, keyed by each range's index.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;

/** Peer of the solve callback: solves the node through State.solver or hands a start back. */
class CpxSolveCallback extends CpxControlCallback {
   CpxSolveCallback(IloCplex.Callback callback) { super(callback); }

   /**
    * Without a current state, the call does nothing.
    */
   void useSolution() { if ( _state != null ) _state.useSolution = true; }

   void setStart(double[] startVar, IloNumVar[] var, int vBegin, int vLength,
                 double[] startAux, IloRange[] cst, int cBegin, int cLength) throws IloException {
      State s = state();
      if ( vLength > 0 )
         s.start = solution(var, startVar, vBegin, vLength, Double.NaN);
      // cst and startAux are both read from cBegin on, so they must be aligned by position; each
      // range must be a CpxRange.
      if ( cLength > 0 ) {
         Solution aux = new Solution();
         aux.ind = new int[cLength];
         aux.val = new double[cLength];
         for (int i = 0; i < cLength; i++) {
            aux.ind[i] = ((CpxRange)cst[cBegin + i]).getIndexValue();
            aux.val[i] = startAux[cBegin + i];
         }
         s.startAux = aux;
      }
   }
}
