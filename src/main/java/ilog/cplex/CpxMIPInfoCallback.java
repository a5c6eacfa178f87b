/*
 * Serves the informational MIP getters from the State. Progress figures are returned as stored.
 * Incumbent data is read through need and then copied or picked. Cut counts are looked up by type,
 * and solution quality is looked up in a map. hasIncumbent is the test to make before the
 * incumbent getters, since each of them reads State.incumbentX.
 */
package ilog.cplex;

import ilog.concert.IloException;

/** Peer of the informational MIP callbacks: progress, incumbent and counts. */
class CpxMIPInfoCallback extends CpxCallback {
   CpxMIPInfoCallback(IloCplex.Callback callback) { super(callback); }

   int    getMyThreadNum()    throws IloException { return state().threadNum; }
   double getBestObjValue()   throws IloException { return state().bestObjValue; }
   double getMIPRelativeGap() throws IloException { return state().mipGap; }
   double getCutoff()         throws IloException { return state().cutoff; }
   long   getNnodes()         throws IloException { return state().nodes; }
   long   getNremainingNodes() throws IloException { return state().remainingNodes; }
   long   getNiterations()    throws IloException { return state().iterations; }

   boolean hasIncumbent() throws IloException { return state().incumbentX != null; }

   double[] getIncumbentX() throws IloException {
      // Clones the array so the caller may change the result without touching the State.
      return need(state().incumbentX, "incumbent").clone();
   }

   double getIncumbentObjValue() throws IloException {
      State s = state();
      // Called for its check on the incumbent array; its result is dropped.
      need(s.incumbentX, "incumbent");
      return s.incumbentObjValue;
   }

   double getIncumbentValue(int j) throws IloException {
      return need(state().incumbentX, "incumbent")[j];
   }

   void getIncumbentValues(double[] values, int[] indexes) throws IloException {
      pick(need(state().incumbentX, "incumbent"), values, indexes);
   }

   int getNcuts(int cuttype) throws IloException {
      int[] n = state().ncuts;
      // A missing count array or a type outside it yields 0 rather than an error; for example,
      // type 20 against an array of 11 entries returns 0.
      return (n == null || cuttype < 0 || cuttype >= n.length) ? 0 : n[cuttype];
   }

   int getNcovers()          throws IloException { return getNcuts(IloCplex.CutType.Cover); }
   int getNGUBcovers()       throws IloException { return getNcuts(IloCplex.CutType.GUBCover); }
   int getNflowCovers()      throws IloException { return getNcuts(IloCplex.CutType.FlowCover); }
   int getNcliques()         throws IloException { return getNcuts(IloCplex.CutType.CliqueCover); }
   int getNfractionalCuts()  throws IloException { return getNcuts(IloCplex.CutType.Frac); }
   int getNMIRs()            throws IloException { return getNcuts(IloCplex.CutType.MIR); }
   int getNflowPaths()       throws IloException { return getNcuts(IloCplex.CutType.FlowPath); }
   int getNdisjunctiveCuts() throws IloException { return getNcuts(IloCplex.CutType.Disj); }
   int getNimpliedBounds()   throws IloException { return getNcuts(IloCplex.CutType.ImplBd); }
   int getNzeroHalfCuts()    throws IloException { return getNcuts(IloCplex.CutType.ZeroHalf); }
   int getNMCFCuts()         throws IloException { return getNcuts(IloCplex.CutType.MCF); }

   double getQuality(int type) throws IloException {
      State s = state();
      // Without a quality map, the no-solution error code is passed to CALL before the map is
      // read.
      if ( s.quality == null ) getCplexI().CALL(Cplex.ERR_NO_SOLN);    // no incumbent yet
      Double q = s.quality.get(type);
      // A type absent from the map raises error -1 naming that type; otherwise the stored Double
      // is unboxed.
      if ( q == null )
         throw new CpxException(-1, "CPLEX Error: quality " + type + " not available");
      return q;
   }
}
