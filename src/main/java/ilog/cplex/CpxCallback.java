package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloNumVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The peer of an IloCplex.Callback: it keeps the callback's owner and, while the engine is stopped
 * inside a solve, the engine's state at that point.
 * <p>
 * Contract with the engine (CplexI.setCallback hands it the installed peers):
 * <ul>
 * <li>The engine fills a {@link State} (inputs: x, lb, ub, objValue, incumbentX, counts, times,
 *     default branches, open nodes, ...; every array indexed by column/row/QC/SOS number; bounds
 *     at or beyond +-1e20 are infinite; lb/ub/x must be copies, setBounds writes into them) and
 *     calls {@link #invoke(State)}. invoke clears the decisions, runs the user's main() and
 *     forgets the state again.</li>
 * <li>Afterwards the engine reads the decisions from the same State: abort, prune, reject,
 *     useSolution, userAction, selected, cuts (Row), branches (Branch, ids drawn from
 *     nextNodeId), solutions (Solution), start/startAux, nodeData and OpenNode.data.</li>
 * <li>solve() inside a solve/heuristic callback calls back into the engine through
 *     State.solver, which must put x, objValue, stat, pfeas and dfeas into the State.</li>
 * <li>Which kind a peer is: test instanceof, most specific class first (CpxSolveCallback,
 *     CpxCutCallback (isLazy), CpxBranchCallback, CpxHeuristicCallback, CpxNodeCallback,
 *     CpxIncumbentCallback, the progress peers, CpxMIPCallback, CpxMIPInfoCallback,
 *     CpxLPCallback (getWhere), CpxNetworkCallback, CpxTuningCallback).</li>
 * </ul>
 * Goals run through CpxNode (see there).
 */
class CpxCallback {

   /** The state of the engine at a callback point, and the decisions made there. */
   static final class State {
      // where the engine stands
      int     where;                  // context code: 114 after the cut loop, 116 unbounded node
      int     source;                 // solution source: 111 node, 117 heuristic, 118 user, 119 MIP start
      int     threadNum, userThreads = 1;
      double  cplexTime, detTime, startTime, startDetTime, endTime, endDetTime;
      // the current solution: LP iterate, node relaxation or candidate incumbent
      double  objValue, dualObjValue, infeasibility, dualInfeasibility;
      boolean feasible, dualFeasible;
      double[] x, slack, qcSlack;
      long    iterations;
      // presolve and crossover
      int     removedRows, removedCols, superbasics;
      long    aggregations, modifiedCoeffs, primalPushes, primalExchanges, dualPushes, dualExchanges;
      // MIP progress
      double  bestObjValue, cutoff, mipGap, incumbentObjValue;
      double[] incumbentX;            // null while there is no incumbent
      long    nodes, remainingNodes;
      int[]   ncuts;                  // by IloCplex.CutType code
      Map<Integer,Double> quality;    // by IloCplex.QualityType code
      double[] obj;                   // objective coefficients
      int     phase;
      double  progress;
      // the current node
      long    nodeId;
      Object  nodeData;
      double[] lb, ub, downPseudoCost, upPseudoCost;
      int[]   feas;                   // per column: 0 feasible, 1 infeasible, 2 implied
      int[]   sosFeas;                // per SOS: 1 feasible, else infeasible
      boolean integerFeasible;
      // the branches the engine would make
      int     branchType = 48;        // 48 variable, 49 SOS1, 50 SOS2, 65 any
      int[][] branchVars;
      double[][] branchBounds;
      int[][] branchDirs;             // 1 up (lb = bound), -1 down (ub = bound), 0 both
      double[] branchEst;
      // the open nodes (node callback, node evaluators)
      OpenNode[] open;
      // solve inside the callback
      Solver  solver;
      int     stat;
      boolean pfeas, dfeas;
      long    nextNodeId;
      // decisions
      boolean abort, prune, reject, useSolution;
      int     userAction;
      /**
       * -1 means no node has been selected.
       */
      long    selected = -1;
      final List<Row>      cuts      = new ArrayList<Row>();
      final List<Branch>   branches  = new ArrayList<Branch>();
      final List<Solution> solutions = new ArrayList<Solution>();
      Solution start, startAux;

      /** Clears the decisions of an earlier call; abort stays. */
      void clearDecisions() {
         // abort is left as it is, so an abort from an earlier call still holds.
         prune = reject = useSolution = false;
         userAction = 0;
         selected = -1;
         cuts.clear(); branches.clear(); solutions.clear();
         start = startAux = null;
      }
   }

   /** A linear row lb <= sum val[k]*x[ind[k]] <= ub: a cut, lazy constraint or branch row. */
   static final class Row {
      int[] ind; double[] val; double lb, ub;
      int manage;                     // IloCplex.CutManagement code
      boolean local;
   }

   /** A branch (child node) made by the user. */
   static final class Branch {
      long id;
      int[] vars; double[] bounds; int[] dirs;   // as State.branchDirs
      Row[] rows;
      double estimate;
      Object data;
   }

   /** Values for some columns (or rows, for startAux); obj is NaN when not given. */
   static final class Solution {
      int[] ind; double[] val; double obj = Double.NaN;
   }

   /** An open node, as the node callback and the node evaluators see it. */
   static final class OpenNode {
      long id;
      double objValue, estimate, infeasibilitySum;
      int depth, ninfeasibilities, branchVar = -1;
      Object data;
   }

   /** The engine's hook for solve(): re-solve the node under s.lb/s.ub and fill the results. */
   interface Solver {
      void solve(State s, int alg) throws IloException;
   }

   IloCplex.Callback _callback;
   IloCplex          _cplex;
   State             _state;

   CpxCallback(IloCplex.Callback callback) { _callback = callback; }

   IloCplex getCplex()               { return _cplex; }
   void     setCplex(IloCplex cplex) { _cplex = cplex; }
   /**
    * Needs setCplex first; before that _cplex is null.
    */
   CplexI   getCplexI()              { return _cplex._cplexi; }

   /** Runs the user's main() on the engine state s. */
   void invoke(State s) throws IloException {
      // Decisions are cleared before main() runs, so nothing set by an earlier call is read back
      // by the engine.
      s.clearDecisions();
      _state = s;
      // The finally drops the state even when main() throws, so later getters fail in state() and
      // do not read a State the engine may have moved on from.
      try { _callback.main(); }
      finally { _state = null; }
   }

   /**
    * Every getter goes through here, so any read outside main() throws a CpxException.
    */
   final State state() throws IloException {
      if ( _state == null )
         throw new CpxException(-1, "CPLEX Error: callback information is only available inside the callback");
      return _state;
   }

   /**
    * Returns a unchanged; null means the engine did not supply that array at this point.
    */
   static double[] need(double[] a, String what) throws IloException {
      if ( a == null )
         throw new CpxException(-1, "CPLEX Error: " + what + " not available");
      return a;
   }

   static int col(IloNumVar var) throws IloException {
      // The cast requires a CpxNumVar; any other IloNumVar fails with a ClassCastException.
      return ((CpxNumVar)var).getVarIndexValue();
   }

   /**
    * Reads vars[start] to vars[start+len-1]; for example, start 2 and len 3 read vars[2], vars[3]
    * and vars[4].
    */
   static int[] cols(IloNumVar[] vars, int start, int len) throws IloException {
      int[] ind = new int[len];
      for (int i = 0; i < len; i++) ind[i] = col(vars[start + i]);
      return ind;
   }

   /**
    * to needs ind.length slots. For example, ind {4, 0} gives to = {from[4], from[0]}.
    */
   static void pick(double[] from, double[] to, int[] ind) {
      for (int i = 0; i < ind.length; i++) to[i] = from[ind[i]];
   }

   static Solution solution(IloNumVar[] vars, double[] vals, int start, int len, double obj)
      throws IloException {
      Solution sol = new Solution();
      sol.ind = cols(vars, start, len);
      sol.val = new double[len];
      // vals is read from the same offset as vars, so vars[start+i] pairs with vals[start+i].
      System.arraycopy(vals, start, sol.val, 0, len);
      sol.obj = obj;
      return sol;
   }

   /** The expression of rng, refused where it has quadratic terms. */
   static CpxQLExpr linear(CpxRange rng) throws IloException {
      CpxQLExpr expr = (CpxQLExpr)rng.getCpxExpr();
      // Only linear terms fit in a Row, so any quadratic term is refused.
      if ( expr.getQuadNum() > 0 )
         throw new CpxException(-1, "CPLEX Error: quadratic constraints cannot be added here");
      return expr;
   }

   /** The linear row of a range constraint. */
   static Row row(IloConstraint c, int manage, boolean local) throws IloException {
      if ( !(c instanceof CpxRange) )
         throw new CpxException(-1, "CPLEX Error: only range constraints can be added here");
      CpxRange rng = (CpxRange)c;
      CpxQLExpr expr = linear(rng);
      // Called before the counts and arrays are read, so the row is built from the expression
      // after duplicates are removed.
      expr.removeDuplicates();
      int n = expr.getLinearNum();
      CpxNumVar[] vars = expr.getLinearVars();
      Row row = new Row();
      row.ind = new int[n];
      row.val = new double[n];
      System.arraycopy(expr.getLinearVals(), 0, row.val, 0, n);
      for (int i = 0; i < n; i++) row.ind[i] = vars[i].getVarIndexValue();
      // The expression's constant moves into the bounds: 2 <= x + 3 <= 10 becomes the row -1 <= x
      // <= 7.
      row.lb = rng.getLB() - expr.getConst();
      row.ub = rng.getUB() - expr.getConst();
      row.manage = manage;
      row.local = local;
      return row;
   }

   /** The value of expr in the solution State.x. */
   double getValue(CpxNumExpr expr) throws IloException {
      // Throws when the engine gives no x at this callback point.
      EvalVisitor v = new EvalVisitor(need(state().x, "solution"));
      expr.accept(v);
      return v.getValue();
   }

   void abort() {
      // Outside the callback the request is dropped rather than thrown.
      if ( _state != null ) _state.abort = true;
   }

   double getCplexTime()    throws IloException { return state().cplexTime; }
   double getDetTime()      throws IloException { return state().detTime; }
   double getStartTime()    throws IloException { return state().startTime; }
   double getStartDetTime() throws IloException { return state().startDetTime; }
   double getEndTime()      throws IloException { return state().endTime; }
   double getEndDetTime()   throws IloException { return state().endDetTime; }

   // the progress peers (cut and probing callbacks, tuning) and the probing peers
   double getProgress()     throws IloException { return state().progress; }
   int    getPhase()        throws IloException { return state().phase; }
}
