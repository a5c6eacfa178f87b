package ilog.cplex;

import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.PriorityQueue;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.ModelEntity;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;
import org.ojalgo.type.keyvalue.EntryPair;

/**
 * Part of the stand-in for the solver engine's native library (see Cplex.java): the real engine
 * cannot be had, so this class solves the problem that Cplex.java holds for an lp handle. LP,
 * convex QP, MIP and MIQP are handed on to ojAlgo.
 */
final class CplexSolver {
   /** The problem as Cplex.java hands it over; indices are column and row numbers. */
   static final class Problem {
      int ncols, nrows;
      double[] obj, lb, ub;          // per column; bounds beyond +-1e20 are infinite
      char[] ctype;                  // per column 'C','I','B','S','N'; null when no column is typed
      int objsense = 1;              // 1 minimise, -1 maximise
      double objoffset;
      int[][] rowind;                // per row: the column indices of its non-zeros
      double[][] rowval;             // per row: the matching coefficients
      char[] sense;                  // per row 'L','G','E','R'
      double[] rhs, rngval;          // per row; a range row 'R' is rhs <= a.x <= rhs + rngval
      int[] qi, qj; double[] qv;     // quadratic objective terms qv[k] * x[qi[k]] * x[qj[k]] (no 1/2)
   }

   /** What a solve gives back. */
   static final class Result {
      int stat;                      // the engine's status code (see IloCplex.makeStatus)
      boolean mip;                   // true when integers were honoured
      boolean pfeas, dfeas;
      double objval, bestobj;        // objective of x (incl. offset); best bound (MIP)
      double[] x, pi, dj, slack;     // pi and dj null where there are no duals (MIP)
      long itcnt, nodecnt;
   }

   /** The limits the engine's parameters set; negative or zero means none. */
   static final class Limits {
      double timeLimit = 1e75;       // seconds
      double epgap = 1e-4, epagap = 1e-6;
      long nodeLimit = Long.MAX_VALUE, itLimit = Long.MAX_VALUE;
   }
   /** Bounds beyond this are infinite. */
   static final double INF = 1e20;
   /** Integrality and feasibility tolerances. */
   static final double INTTOL = 1e-5, FEASTOL = 1e-6;
   /** Result.stat when the quadratic objective is not convex (see solve). */
   static final int NOT_CONVEX = -1;

   /**
    * Solves p within lim and gives back what the engine reports. Result.stat is
    * <ul>
    * <li>-1 (NOT_CONVEX): the quadratic objective is not positive semi-definite (minimise) or not
    *     negative semi-definite (maximise); nothing is solved and the rest of the Result is empty;</li>
    * <li>LP and QP: 1 optimal, 2 unbounded, 3 infeasible, 10 iteration limit, 11 time limit,
    *     0 when ojAlgo could not settle the problem;</li>
    * <li>MIP and MIQP: 101 optimal, 102 optimal within epgap/epagap, 103 infeasible, 105/106 node
    *     limit with/without an incumbent, 107/108 time limit with/without, 109/110 some node
    *     relaxation failed with/without an incumbent, 118 unbounded, 119 infeasible or unbounded.</li>
    * </ul>
    * x (and slack, objval) is null/0 when there is no primal point; pi and dj only for an optimal
    * LP or QP. nodecnt counts the nodes processed after the root; itcnt counts the ojAlgo solves,
    * since ojAlgo exposes no simplex iteration count.
    */
   static Result solve(Problem p, Limits lim) {
      long deadline = NO_DEADLINE;
      if (lim.timeLimit > 0 && lim.timeLimit < 1e75)
         deadline = System.nanoTime() + (long) Math.min(lim.timeLimit * 1e9, 1e18);
      if (!convex(p)) {
         Result r = new Result();
         r.stat = NOT_CONVEX;
         return r;
      }
      if (isMIP(p))
         return branchAndBound(p, lim, deadline);
      return solveContinuous(p, lim, deadline);
   }

   private static final long NO_DEADLINE = Long.MAX_VALUE;

   private static boolean timeUp(long deadline) {
      return deadline != NO_DEADLINE && System.nanoTime() - deadline >= 0;
   }

   private static boolean isMIP(Problem p) {
      if (p.ctype == null) return false;
      for (int j = 0; j < p.ncols; j++)
         if (p.ctype[j] != 'C') return true;
      return false;
   }

   private static int nq(Problem p) {
      return (p.qv == null) ? 0 : p.qv.length;
   }

   /* ---------------------------------------------------------------- LP and QP */

   private static Result solveContinuous(Problem p, Limits lim, long deadline) {
      Result r = new Result();
      Relax rx = relax(p, p.lb, p.ub, deadline, lim.itLimit, true, true);
      r.itcnt = rx.solves;
      switch (rx.state) {
      case OPT:    r.stat = 1; break;
      case UNBD:   r.stat = 2; break;
      case INFEAS: r.stat = 3; break;
      case ITER:   r.stat = 10; break;
      case TIME:   r.stat = 11; break;
      default:     r.stat = 0; break;
      }
      r.pfeas = rx.state == OPT || (rx.state != INFEAS && rx.x != null
                                    && violation(p, rx.x, p.lb, p.ub) <= FEASTOL);
      r.dfeas = rx.state == OPT;
      if (r.pfeas) {
         r.x = rx.x;
         r.objval = objective(p, rx.x);
         r.slack = slack(p, rx.x);
      }
      if (rx.state == OPT) {
         r.pi = rx.pi;
         r.dj = reducedCosts(p, rx.x, rx.pi);
      }
      return r;
   }

   /* ---------------------------------------------------------------- MIP and MIQP */

   /** A node of the search tree: the column bounds it holds and its parent's relaxation value. */
   private static final class Node {
      final double[] lb, ub;
      final double bound;            // minimise sense
      final int depth;
      final long seq;
      Node(double[] lb, double[] ub, double bound, int depth, long seq) {
         this.lb = lb; this.ub = ub; this.bound = bound; this.depth = depth; this.seq = seq;
      }
   }

   /** Deepest, then newest node first: the dive until the first incumbent. */
   private static final Comparator<Node> DIVE = (a, b) -> (a.depth != b.depth)
      ? Integer.compare(b.depth, a.depth) : Long.compare(b.seq, a.seq);
   /** Best bound first. */
   private static final Comparator<Node> BEST = (a, b) -> (a.bound != b.bound)
      ? Double.compare(a.bound, b.bound) : DIVE.compare(a, b);

   private static final int GAP = 1, TIMELIM = 2, NODELIM = 3;
   /** The engine's infinite objective value, for bestobj without a finite bound. */
   private static final double OBJ_INF = 1e75;
   /** Nodes the search for an integer point of an unbounded relaxation may take. */
   private static final long POINT_NODES = 1000;

   /**
    * Branch and bound over relaxations that ojAlgo solves. 'B' columns are integers in [0,1];
    * 'S'/'N' columns with lb > 0 are 0 or in [lb, ub] and branch as x = 0 against x >= lb.
    */
   private static Result branchAndBound(Problem p, Limits lim, long deadline) {
      int n = p.ncols;
      boolean[] integer = new boolean[n];
      double[] semi = new double[n];           // semi-continuous lower bound, 0 when none
      double[] lb = p.lb.clone(), ub = p.ub.clone();
      for (int j = 0; j < n; j++) {
         char t = p.ctype[j];
         if (t == 'B') {
            lb[j] = Math.max(lb[j], 0.0);
            ub[j] = Math.min(ub[j], 1.0);
         }
         integer[j] = t == 'B' || t == 'I' || t == 'N';
         if (integer[j]) {
            if (lb[j] > -INF) lb[j] = Math.ceil(lb[j] - INTTOL);
            if (ub[j] < INF) ub[j] = Math.floor(ub[j] + INTTOL);
         }
         if ((t == 'S' || t == 'N') && lb[j] > 0) {
            semi[j] = lb[j];
            lb[j] = 0.0;
         }
      }
      Result r = new Result();
      r.mip = true;
      PriorityQueue<Node> open = new PriorityQueue<>(DIVE);
      open.add(new Node(lb, ub, Double.NEGATIVE_INFINITY, 0, 0));
      long seq = 1, processed = 0;
      double[] inc = null;
      double incObj = Double.POSITIVE_INFINITY;     // minimise sense
      double lost = Double.POSITIVE_INFINITY;       // least bound of nodes whose relaxation failed
      int stop = 0;
      while (!open.isEmpty()) {
         if (inc != null) {
            if (open.peek().bound >= incObj - 1e-9 * (1.0 + Math.abs(incObj))) {
               open.clear();
               break;
            }
            if (withinGap(incObj, Math.min(open.peek().bound, lost), lim)) {
               stop = GAP;
               break;
            }
         }
         if (timeUp(deadline)) {
            stop = TIMELIM;
            break;
         }
         if (processed > 0 && lim.nodeLimit > 0 && processed - 1 >= lim.nodeLimit) {
            stop = NODELIM;
            break;
         }
         Node node = open.poll();
         Relax rx = solveNode(p, node, deadline, processed == 0);
         r.itcnt += rx.solves;
         if (rx.state == TIME) {
            open.add(node);
            stop = TIMELIM;
            break;
         }
         processed++;
         if (rx.state == INFEAS)
            continue;
         if (rx.state == UNBD && processed == 1)
            return unboundedMIP(p, lim, deadline, r);
         if (rx.state != OPT) {
            lost = Math.min(lost, node.bound);
            continue;
         }
         double z = p.objsense * rx.obj;
         if (inc != null && z >= incObj - 1e-9 * (1.0 + Math.abs(incObj)))
            continue;
         int j = branchColumn(rx.x, integer, semi, node.lb);
         if (j < 0) {
            for (int k = 0; k < n; k++)
               if (integer[k]) rx.x[k] = Math.rint(rx.x[k]);
            if (inc == null) {
               PriorityQueue<Node> best = new PriorityQueue<>(BEST);
               best.addAll(open);
               open = best;
            }
            inc = rx.x;
            incObj = p.objsense * objective(p, inc);
            continue;
         }
         double[] dlb = node.lb.clone(), dub = node.ub.clone();
         double[] ulb = node.lb.clone(), uub = node.ub.clone();
         boolean upFirst;
         if (integer[j] && Math.abs(rx.x[j] - Math.rint(rx.x[j])) > INTTOL) {
            dub[j] = Math.floor(rx.x[j]);
            ulb[j] = Math.ceil(rx.x[j]);
            upFirst = rx.x[j] - Math.floor(rx.x[j]) >= 0.5;
         }
         else {
            dub[j] = 0.0;
            ulb[j] = Math.max(ulb[j], semi[j]);
            upFirst = rx.x[j] >= 0.5 * semi[j];
         }
         Node down = new Node(dlb, dub, z, node.depth + 1, upFirst ? seq : seq + 1);
         Node up = new Node(ulb, uub, z, node.depth + 1, upFirst ? seq + 1 : seq);
         seq += 2;
         open.add(down);
         open.add(up);
      }
      double bound = Math.min(incObj, lost);
      for (Node nd : open)
         bound = Math.min(bound, nd.bound);
      if (inc != null) {
         if (stop == TIMELIM) r.stat = 107;
         else if (stop == NODELIM) r.stat = 105;
         else if (lost < incObj && !withinGap(incObj, bound, lim)) r.stat = 109;
         else if (bound < incObj - 1e-9 * (1.0 + Math.abs(incObj))) r.stat = 102;
         else r.stat = 101;
         r.x = inc;
         r.objval = objective(p, inc);
         r.slack = slack(p, inc);
      }
      else {
         if (stop == TIMELIM) r.stat = 108;
         else if (stop == NODELIM) r.stat = 106;
         else if (lost < Double.POSITIVE_INFINITY) r.stat = 110;
         else r.stat = 103;
      }
      r.pfeas = inc != null;
      r.dfeas = r.stat == 101 || r.stat == 102;
      r.bestobj = p.objsense * ((r.stat == 103) ? OBJ_INF : Math.max(-OBJ_INF, Math.min(OBJ_INF, bound)));
      r.nodecnt = Math.max(0, processed - 1);
      return r;
   }

   /** The relaxation of one node; the root also looks for an unbounded direction of a QP. */
   private static Relax solveNode(Problem p, Node node, long deadline, boolean root) {
      return relax(p, node.lb, node.ub, deadline, 0, false, root);
   }

   private static boolean withinGap(double inc, double bound, Limits lim) {
      double gap = inc - bound;
      return gap <= lim.epagap || gap <= lim.epgap * (1e-10 + Math.abs(inc));
   }

   /** The most fractional integer column, else a violated semi-continuous one, else -1. */
   private static int branchColumn(double[] x, boolean[] integer, double[] semi, double[] lb) {
      int best = -1;
      double most = INTTOL;
      for (int j = 0; j < x.length; j++) {
         if (!integer[j]) continue;
         double f = x[j] - Math.floor(x[j]);
         double d = Math.min(f, 1.0 - f);
         if (d > most) {
            most = d;
            best = j;
         }
      }
      if (best >= 0) return best;
      for (int j = 0; j < x.length; j++)
         if (semi[j] > 0 && lb[j] < semi[j] && x[j] > FEASTOL && x[j] < semi[j] - FEASTOL)
            return j;
      return -1;
   }

   /**
    * The root relaxation is unbounded: 118 when an integer-feasible point exists (looked for by
    * the same search with a zero objective, for at most POINT_NODES nodes), 103 when none does,
    * else 119.
    */
   private static Result unboundedMIP(Problem p, Limits lim, long deadline, Result r) {
      Problem f = new Problem();
      f.ncols = p.ncols; f.nrows = p.nrows;
      f.obj = new double[p.ncols];
      f.lb = p.lb; f.ub = p.ub; f.ctype = p.ctype;
      f.rowind = p.rowind; f.rowval = p.rowval;
      f.sense = p.sense; f.rhs = p.rhs; f.rngval = p.rngval;
      Limits fl = new Limits();
      fl.nodeLimit = (lim.nodeLimit > 0) ? Math.min(lim.nodeLimit, POINT_NODES) : POINT_NODES;
      Result fr = branchAndBound(f, fl, deadline);
      r.itcnt += fr.itcnt;
      r.nodecnt = fr.nodecnt;
      r.bestobj = -p.objsense * OBJ_INF;
      if (fr.x != null) {
         r.stat = 118;
         r.pfeas = true;
         r.x = fr.x;
         r.objval = objective(p, fr.x);
         r.slack = slack(p, fr.x);
      }
      else
         r.stat = (fr.stat == 103) ? 103 : 119;
      return r;
   }

   /* ---------------------------------------------------------------- one ojAlgo solve */

   private static final int OPT = 0, INFEAS = 1, UNBD = 2, TIME = 3, ITER = 4, FAIL = 5;

   /** What one solve of the relaxation over [lb, ub] gives. */
   private static final class Relax {
      int state = FAIL;
      double[] x, pi;
      double obj;                    // model sense, incl. the offset
      int solves;
   }

   private static double rowLo(Problem p, int i) {
      switch (p.sense[i]) {
      case 'L': return Double.NEGATIVE_INFINITY;
      case 'R': return (p.rngval[i] >= 0) ? p.rhs[i] : p.rhs[i] + p.rngval[i];
      default:  return p.rhs[i];
      }
   }

   private static double rowUp(Problem p, int i) {
      switch (p.sense[i]) {
      case 'G': return Double.POSITIVE_INFINITY;
      case 'R': return (p.rngval[i] >= 0) ? p.rhs[i] + p.rngval[i] : p.rhs[i];
      default:  return p.rhs[i];
      }
   }

   /** True when no a.x over the box [lb, ub] meets [lo, up] of row i (ojAlgo may not say so). */
   private static boolean outOfReach(Problem p, int i, double[] lb, double[] ub, double lo, double up) {
      double min = 0, max = 0;
      for (int k = 0; k < p.rowind[i].length; k++) {
         int j = p.rowind[i][k];
         double c = p.rowval[i][k];
         double l = (lb[j] > -INF) ? lb[j] : Double.NEGATIVE_INFINITY;
         double u = (ub[j] < INF) ? ub[j] : Double.POSITIVE_INFINITY;
         if (c > 0) {
            min += c * l;
            max += c * u;
         }
         else if (c < 0) {
            min += c * u;
            max += c * l;
         }
      }
      return min > up + FEASTOL || max < lo - FEASTOL;
   }

   private static ExpressionsBasedModel newModel() {
      Optimisation.Environment env = Optimisation.newEnvironment();
      env.clearPresolvers();
      return env.newModel();
   }

   /**
    * Hands the continuous relaxation with columns in [lb, ub] to ojAlgo (no presolve, so that the
    * duals belong to this model). pi is the model-sense shadow price dObj/dRhs of each row.
    */
   private static Relax relax(Problem p, double[] lb, double[] ub, long deadline, long itLimit,
                              boolean duals, boolean ray) {
      Relax rx = new Relax();
      int n = p.ncols;
      for (int j = 0; j < n; j++)
         if (lb[j] > ub[j]) {
            rx.state = INFEAS;
            return rx;
         }
      ExpressionsBasedModel model = newModel();
      Variable[] v = new Variable[n];
      for (int j = 0; j < n; j++) {
         v[j] = model.addVariable("x" + j);
         if (lb[j] > -INF) v[j].lower(lb[j]);
         if (ub[j] < INF) v[j].upper(ub[j]);
         if (p.obj[j] != 0) v[j].weight(p.obj[j]);
      }
      if (nq(p) > 0) {
         Expression q = model.addExpression("q").weight(1);
         for (int k = 0; k < p.qv.length; k++)
            q.add(v[p.qi[k]], v[p.qj[k]], p.qv[k]);
      }
      IdentityHashMap<ModelEntity<?>, Integer> rowOf = new IdentityHashMap<>();
      for (int i = 0; i < p.nrows; i++) {
         double lo = rowLo(p, i), up = rowUp(p, i);
         if (outOfReach(p, i, lb, ub, lo, up)) {
            rx.state = INFEAS;
            return rx;
         }
         if (p.rowind[i].length == 0)
            continue;
         Expression e = model.addExpression("r" + i);
         for (int k = 0; k < p.rowind[i].length; k++)
            e.add(v[p.rowind[i][k]], p.rowval[i][k]);
         if (p.sense[i] == 'E') e.level(p.rhs[i]);
         else {
            if (lo > -INF) e.lower(lo);
            if (up < INF) e.upper(up);
         }
         rowOf.put(e, i);
      }
      if (deadline != NO_DEADLINE)
         model.options.time_abort = Math.max(1L, (deadline - System.nanoTime()) / 1000000L);
      if (itLimit > 0 && itLimit < Integer.MAX_VALUE)
         model.options.iterations_abort = (int) itLimit;
      Optimisation.Result res;
      try {
         res = (p.objsense < 0) ? model.maximise() : model.minimise();
      }
      catch (RuntimeException ex) {
         return rx;
      }
      rx.solves = 1;
      Optimisation.State st = res.getState();
      if (res.count() >= n) {
         rx.x = new double[n];
         for (int j = 0; j < n; j++)
            rx.x[j] = res.doubleValue(j);
      }
      if (st.isOptimal() && rx.x != null) rx.state = OPT;
      else if (st == Optimisation.State.UNBOUNDED) rx.state = UNBD;
      else if (st == Optimisation.State.INFEASIBLE) rx.state = INFEAS;
      else if (timeUp(deadline)) rx.state = TIME;
      else if (itLimit > 0 && itLimit < Integer.MAX_VALUE && st != Optimisation.State.FAILED)
         rx.state = ITER;
      if (ray && nq(p) > 0 && rx.state != INFEAS && rx.state != UNBD && rx.state != TIME) {
         rx.solves++;
         if (recedes(p, lb, ub)
             && (rx.state == OPT || (rx.x != null && violation(p, rx.x, lb, ub) <= FEASTOL)))
            rx.state = UNBD;
      }
      if (rx.x != null)
         rx.obj = objective(p, rx.x);
      if (duals && rx.state == OPT) {
         rx.pi = new double[p.nrows];
         double sigma = (p.objsense < 0) ? 1.0 : -1.0;
         for (EntryPair.KeyedPrimitive<EntryPair<ModelEntity<?>, Optimisation.ConstraintType>> d
                 : res.getDualValues()) {
            Integer i = rowOf.get(d.getKey().getKey());
            if (i == null) continue;
            double tau = (d.getKey().getValue() == Optimisation.ConstraintType.LOWER) ? -1.0 : 1.0;
            rx.pi[i] += sigma * tau * d.doubleValue();
         }
      }
      return rx;
   }

   /**
    * A convex quadratic objective is unbounded on a non-empty feasible set exactly when a
    * recession direction d of the feasible set has Qd = 0 and improves the linear part; this LP
    * over d in [-1,1] looks for one.
    */
   private static boolean recedes(Problem p, double[] lb, double[] ub) {
      int n = p.ncols;
      double cmax = 0;
      ExpressionsBasedModel model = newModel();
      Variable[] d = new Variable[n];
      for (int j = 0; j < n; j++) {
         d[j] = model.addVariable("d" + j).lower((lb[j] > -INF) ? 0 : -1).upper((ub[j] < INF) ? 0 : 1);
         if (p.obj[j] != 0) d[j].weight(p.objsense * p.obj[j]);
         cmax = Math.max(cmax, Math.abs(p.obj[j]));
      }
      if (cmax == 0) return false;
      for (int i = 0; i < p.nrows; i++) {
         if (p.rowind[i].length == 0) continue;
         Expression e = model.addExpression("r" + i);
         for (int k = 0; k < p.rowind[i].length; k++)
            e.add(d[p.rowind[i][k]], p.rowval[i][k]);
         if (rowLo(p, i) > -INF) e.lower(0);
         if (rowUp(p, i) < INF) e.upper(0);
      }
      Expression[] h = new Expression[n];
      for (int k = 0; k < p.qv.length; k++) {
         int a = p.qi[k], b = p.qj[k];
         if (h[a] == null) h[a] = model.addExpression("h" + a).level(0);
         if (h[b] == null) h[b] = model.addExpression("h" + b).level(0);
         h[a].add(d[b], p.qv[k]);
         h[b].add(d[a], p.qv[k]);
      }
      try {
         Optimisation.Result res = model.minimise();
         return res.getState().isOptimal() && res.getValue() < -1e-7 * Math.max(1.0, cmax);
      }
      catch (RuntimeException ex) {
         return false;
      }
   }

   /* ---------------------------------------------------------------- measures of a point */

   /** Objective value of x in model sense, with the offset. */
   private static double objective(Problem p, double[] x) {
      double z = p.objoffset;
      for (int j = 0; j < p.ncols; j++)
         z += p.obj[j] * x[j];
      for (int k = 0; k < nq(p); k++)
         z += p.qv[k] * x[p.qi[k]] * x[p.qj[k]];
      return z;
   }

   /** slack = rhs - a.x for every row. */
   private static double[] slack(Problem p, double[] x) {
      double[] s = new double[p.nrows];
      for (int i = 0; i < p.nrows; i++) {
         double ax = 0;
         for (int k = 0; k < p.rowind[i].length; k++)
            ax += p.rowval[i][k] * x[p.rowind[i][k]];
         s[i] = p.rhs[i] - ax;
      }
      return s;
   }

   /** dj = gradient of the objective at x - A'pi, in model sense. */
   private static double[] reducedCosts(Problem p, double[] x, double[] pi) {
      double[] dj = p.obj.clone();
      for (int k = 0; k < nq(p); k++) {
         dj[p.qi[k]] += p.qv[k] * x[p.qj[k]];
         dj[p.qj[k]] += p.qv[k] * x[p.qi[k]];
      }
      for (int i = 0; i < p.nrows; i++)
         for (int k = 0; k < p.rowind[i].length; k++)
            dj[p.rowind[i][k]] -= p.rowval[i][k] * pi[i];
      return dj;
   }

   /** The largest violation of a row or of [lb, ub] at x. */
   private static double violation(Problem p, double[] x, double[] lb, double[] ub) {
      double worst = 0;
      for (int j = 0; j < p.ncols; j++) {
         if (lb[j] > -INF) worst = Math.max(worst, lb[j] - x[j]);
         if (ub[j] < INF) worst = Math.max(worst, x[j] - ub[j]);
      }
      for (int i = 0; i < p.nrows; i++) {
         double ax = 0;
         for (int k = 0; k < p.rowind[i].length; k++)
            ax += p.rowval[i][k] * x[p.rowind[i][k]];
         double lo = rowLo(p, i), up = rowUp(p, i);
         if (lo > -INF) worst = Math.max(worst, lo - ax);
         if (up < INF) worst = Math.max(worst, ax - up);
      }
      return worst;
   }

   /* ---------------------------------------------------------------- convexity */

   /** True when objsense times the symmetric Q is positive semi-definite. */
   private static boolean convex(Problem p) {
      if (nq(p) == 0) return true;
      int[] pos = new int[p.ncols];
      Arrays.fill(pos, -1);
      int m = 0;
      for (int k = 0; k < p.qv.length; k++) {
         if (pos[p.qi[k]] < 0) pos[p.qi[k]] = m++;
         if (pos[p.qj[k]] < 0) pos[p.qj[k]] = m++;
      }
      double[][] a = new double[m][m];
      for (int k = 0; k < p.qv.length; k++) {
         double h = 0.5 * p.objsense * p.qv[k];
         a[pos[p.qi[k]]][pos[p.qj[k]]] += h;
         a[pos[p.qj[k]]][pos[p.qi[k]]] += h;
      }
      return semidefinite(a);
   }

   /** Cholesky with diagonal pivoting: true when the symmetric a is positive semi-definite. */
   private static boolean semidefinite(double[][] a) {
      int n = a.length;
      double scale = 0;
      for (int i = 0; i < n; i++)
         for (int j = 0; j < n; j++)
            scale = Math.max(scale, Math.abs(a[i][j]));
      double tol = 1e-9 * Math.max(1.0, scale);
      boolean[] done = new boolean[n];
      for (int step = 0; step < n; step++) {
         int piv = -1;
         for (int i = 0; i < n; i++)
            if (!done[i] && (piv < 0 || a[i][i] > a[piv][piv])) piv = i;
         double d = a[piv][piv];
         if (d <= tol) {
            // what is left must be zero
            for (int i = 0; i < n; i++)
               for (int j = 0; j < n; j++)
                  if (!done[i] && !done[j] && Math.abs(a[i][j]) > tol) return false;
            return true;
         }
         done[piv] = true;
         for (int i = 0; i < n; i++)
            if (!done[i])
               for (int j = 0; j < n; j++)
                  if (!done[j]) a[i][j] -= a[i][piv] * a[piv][j] / d;
      }
      return true;
   }
}
