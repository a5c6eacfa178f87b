package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;

/** Peer of the solve callback: solves the node through State.solver or hands a start back. */
class CpxSolveCallback extends CpxControlCallback {
   CpxSolveCallback(IloCplex.Callback callback) { super(callback); }

   void solveAlg(int alg) throws IloException {
      State s = state();
      if ( s.solver == null )
         throw new CpxException(-1, "CPLEX Error: no solve available in this callback");
      s.solver.solve(s, alg);
   }

   int     getCplexStatus() throws IloException { return state().stat; }
   boolean isPfeas()        throws IloException { return state().pfeas; }
   boolean isDfeas()        throws IloException { return state().dfeas; }

   void useSolution() { if ( _state != null ) _state.useSolution = true; }

   void setStart(double[] startVar, IloNumVar[] var, int vBegin, int vLength,
                 double[] startAux, IloRange[] cst, int cBegin, int cLength) throws IloException {
      State s = state();
      if ( vLength > 0 )
         s.start = solution(var, startVar, vBegin, vLength, Double.NaN);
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
