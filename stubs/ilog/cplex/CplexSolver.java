package ilog.cplex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.ModelEntity;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;
import org.ojalgo.optimisation.convex.ConvexSolver;
import org.ojalgo.type.keyvalue.EntryPair;

/**
 * Part of the stand-in for the solver engine's native library (see Cplex.java): the real engine
 * cannot be had, so this class solves the problem that Cplex.java holds for an lp handle. LP and
 * convex QP are handed on to ojAlgo; MIP and MIQP go through a plain branch and bound of its own
 * over ojAlgo relaxations.
 */
final class CplexSolver {
   /** The problem as Cplex.java hands it over; indices are column and row numbers. */
   static final class Problem {
      int ncols, nrows;
      double[] obj, lb, ub;          // per column; bounds beyond +-1e20 are infinite
      char[] ctype;                  // per column 'C','I','B','S','N'; null: integers are not honoured
      int objsense = 1;              // 1 minimise, -1 maximise
      double objoffset;
      int[][] rowind;                // per row: the column indices of its non-zeros
      double[][] rowval;             // per row: the matching coefficients
      char[] sense;                  // per row 'L','G','E','R'
      double[] rhs, rngval;          // per row; a range row 'R' is rhs <= a.x <= rhs + rngval
      int[] qi, qj; double[] qv;     // quadratic objective terms qv[k] * x[qi[k]] * x[qj[k]] (no 1/2)
      QC[] qcs;                      // quadratic constraints; null when none
      Cut[] lazy, userCuts;          // lazy constraints and user cuts (MIP only); null when none
      int[] priority, direction;     // per column: branching priority and direction; null when none
      CplexSearch.Hooks hooks;       // callbacks, goal, MIP starts and abort flag; null when none

      /** Resizes the arrays to n columns and m rows; the caller fills in what is new. */
      void resize(int n, int m) {
         obj = Arrays.copyOf(obj, n); lb = Arrays.copyOf(lb, n); ub = Arrays.copyOf(ub, n);
         if (ctype != null) ctype = Arrays.copyOf(ctype, n);
         if (priority != null) priority = Arrays.copyOf(priority, n);
         if (direction != null) direction = Arrays.copyOf(direction, n);
         rowind = Arrays.copyOf(rowind, m); rowval = Arrays.copyOf(rowval, m);
         sense = Arrays.copyOf(sense, m); rhs = Arrays.copyOf(rhs, m); rngval = Arrays.copyOf(rngval, m);
         ncols = n; nrows = m;
      }
   }

   /** A row lo <= sum val[k]*x[ind[k]] <= up added to the relaxations (infinite: beyond +-INF). */
   static final class Cut {
      final int[] ind; final double[] val; final double lo, up;
      int qc = -1;                   // the quadratic constraint a tangent cut belongs to
      Cut(int[] ind, double[] val, double lo, double up) {
         this.ind = ind; this.val = val; this.lo = lo; this.up = up;
      }
      double violation(double[] x) {
         double a = dot(ind, val, x);
         return Math.max(0.0, Math.max(lo > -INF ? lo - a : 0.0, up < INF ? a - up : 0.0));
      }
   }

   /**
    * A quadratic constraint lo <= lval.x[lind] + sum qval[k]*x[q1[k]]*x[q2[k]] <= up; rhs is the
    * right-hand side it was given.
    */
   static final class QC {
      int[] lind, q1, q2; double[] lval, qval; double lo, up, rhs;
      double value(double[] x) {
         double g = dot(lind, lval, x);
         for (int k = 0; k < qval.length; k++) g += qval[k] * x[q1[k]] * x[q2[k]];
         return g;
      }
      /** rhs - the value at x. */
      double slack(double[] x) { return rhs - value(x); }
      /** The gradient at x, over n columns. */
      double[] gradient(double[] x, int n) {
         double[] d = new double[n];
         for (int k = 0; k < lind.length; k++) d[lind[k]] += lval[k];
         for (int k = 0; k < qval.length; k++) {
            d[q1[k]] += qval[k] * x[q2[k]];
            d[q2[k]] += qval[k] * x[q1[k]];
         }
         return d;
      }
   }

   /** What a solve gives back. */
   static final class Result {
      int stat;                      // the engine's status code (see IloCplex.makeStatus)
      boolean mip;                   // true when integers were honoured
      boolean pfeas, dfeas;
      double objval, bestobj;        // objective of x (incl. offset); best bound (MIP)
      double[] x, pi, dj, slack;     // pi and dj null where there are no duals (MIP)
      double[][] qcdslack;           // per quadratic constraint: its part of dj (QCP with duals)
      long itcnt, nodecnt;
      long nodeleftcnt, nodeint;     // MIP: open nodes left; nodes done when the incumbent was found
      int ncuts;                     // MIP: user cuts added
   }

   /**
    * The limits the engine's parameters set, by default none: a node limit of 0 stops the search
    * after the root node, a time limit of 0 at once, an iteration limit of 0 (LP, QP) before the
    * first iteration.
    */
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
    *     negative semi-definite (maximise), or a quadratic constraint is not convex; nothing is
    *     solved and the rest of the Result is empty;</li>
    * <li>LP, QP and QCP: 1 optimal, 2 unbounded, 3 infeasible, 10 iteration limit, 11 time limit,
    *     13 stopped by the user, 0 when ojAlgo could not settle the problem;</li>
    * <li>MIP, MIQP and MIQCP (and any problem searched with a goal): 101 optimal, 102 optimal
    *     within epgap/epagap, 103 infeasible, 105/106 node limit with/without an incumbent,
    *     107/108 time limit with/without, 109/110 some node relaxation failed with/without an
    *     incumbent, 113/114 stopped by the user with/without, 118 unbounded, 119 infeasible or
    *     unbounded.</li>
    * </ul>
    * x (and slack, objval) is null/0 when there is no primal point; pi and dj only for an optimal
    * LP, QP or QCP. nodecnt counts the nodes processed after the root; itcnt counts the ojAlgo
    * solves, since ojAlgo exposes no simplex iteration count. Quadratic constraints are met by
    * tangent cuts (outer approximation) on the relaxations until x satisfies them within QCTOL.
    */
   static Result solve(Problem p, Limits lim) {
      long deadline = NO_DEADLINE;
      if (lim.timeLimit < 1e75)
         deadline = System.nanoTime() + (long) Math.min(lim.timeLimit * 1e9, 1e18);
      if (!convex(p)) {
         Result r = new Result();
         r.stat = NOT_CONVEX;
         return r;
      }
      if (isMIP(p) || (p.hooks != null && p.hooks.searches()))
         return new Tree(p, lim, deadline).run();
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

   private static int nqc(Problem p) {
      return (p.qcs == null) ? 0 : p.qcs.length;
   }

   /* ---------------------------------------------------------------- LP and QP */

   private static Result solveContinuous(Problem p, Limits lim, long deadline) {
      Result r = new Result();
      if (lim.itLimit == 0) { r.stat = lpStat(ITER); return r; }
      ArrayList<Cut> tangents = new ArrayList<>();
      Relax rx = relaxCut(p, p.lb, p.ub, tangents, NO_CUTS, deadline, lim.itLimit, true, true);
      Problem q = withRows(p, tangents, NO_CUTS);
      r.itcnt = rx.solves;
      r.stat = lpStat(rx.state);
      r.pfeas = rx.state == OPT || (rx.state != INFEAS && rx.x != null
                                    && violation(q, rx.x, p.lb, p.ub) <= FEASTOL
                                    && qcViolation(p, rx.x) <= QCTOL);
      r.dfeas = rx.state == OPT;
      if (r.pfeas) {
         r.x = rx.x;
         r.objval = objective(p, rx.x);
         r.slack = slack(p, rx.x);
      }
      if (rx.state == OPT) {
         r.pi = Arrays.copyOf(rx.pi, p.nrows);
         r.dj = reducedCosts(q, rx.x, rx.pi);
         if (nqc(p) > 0) {
            r.qcdslack = new double[p.qcs.length][p.ncols];
            for (int k = 0; k < tangents.size(); k++) {
               Cut c = tangents.get(k);
               for (int t = 0; t < c.ind.length; t++)
                  r.qcdslack[c.qc][c.ind[t]] += rx.pi[p.nrows + k] * c.val[t];
            }
         }
      }
      return r;
   }

   /** The engine's status of a continuous solve whose relaxation ended in state (see solve). */
   static int lpStat(int state) {
      switch (state) {
      case OPT:    return 1;
      case UNBD:   return 2;
      case INFEAS: return 3;
      case ITER:   return 10;
      case TIME:   return 11;
      case ABORT:  return 13;
      default:     return 0;
      }
   }

   /** Bounds put on the columns while the relaxation of a problem with quadratic constraints is unbounded. */
   private static final double BOX = 1e6;
   /** Tolerance of the quadratic constraints; most tangent cut rounds of one relaxation. */
   static final double QCTOL = 1e-6;
   private static final int QC_ROUNDS = 500;
   /** Relative step of the SQP below which its point stands. */
   private static final double STEPTOL = 1e-5;
   static final Cut[] NO_CUTS = new Cut[0];

   /**
    * The relaxation over [lb, ub] with the rows of p, global and local; then, while x violates a
    * quadratic constraint, its tangent cut is added to global (where later relaxations find it
    * too) and the relaxation solved again, as an SQP step: with the constraints' curvature, times
    * their cuts' duals, added to the objective around x, and binding constraints cut at each x
    * until x moves less than STEPTOL. A relaxation that is unbounded before any cut is solved
    * again within +-BOX; a point on that box at the end means unbounded. Each solve is reported to
    * the hooks (continuous callbacks, which get its duals); state ABORT when they stop the solve.
    */
   static Relax relaxCut(Problem p, double[] lb, double[] ub, List<Cut> global, Cut[] local,
                         long deadline, long itLimit, boolean duals, boolean ray) {
      double[] l = lb, u = ub, at = null, w = new double[nqc(p)];
      boolean boxed = false;
      int solves = 0;
      for (int round = 0; ; round++) {
         Problem all = withRows(p, global, local), sqp = all;
         if (at != null && Arrays.stream(w).anyMatch(v -> v != 0)) {
            // SQP step: the objective gets the Lagrangian's curvature around the last point, at
            sqp = copy(all);
            sqp.obj = all.obj.clone();
            int k = nq(all);
            for (QC c : p.qcs) k += c.qval.length;
            sqp.qi = Arrays.copyOf(all.qi, k);
            sqp.qj = Arrays.copyOf(all.qj, k);
            sqp.qv = Arrays.copyOf(all.qv, k);
            k = nq(all);
            for (int q = 0; q < p.qcs.length; q++)
               for (int t = 0; t < p.qcs[q].qval.length; t++, k++) {
                  QC c = p.qcs[q];
                  sqp.qi[k] = c.q1[t]; sqp.qj[k] = c.q2[t]; sqp.qv[k] = w[q] * c.qval[t];
                  sqp.obj[c.q1[t]] -= sqp.qv[k] * at[c.q2[t]];
                  sqp.obj[c.q2[t]] -= sqp.qv[k] * at[c.q1[t]];
               }
         }
         boolean dual = duals || nqc(p) > 0 || (p.hooks != null && p.hooks.watches());
         Relax rx = relax(sqp, l, u, deadline, itLimit, dual, ray && nqc(p) == 0);
         if (rx.state != OPT && sqp != all)      // ojAlgo's QP may fail where the cuts' relaxation does not
            rx = relax(sqp = all, l, u, deadline, itLimit, dual, false);
         if (rx.x != null) rx.obj = objective(all, rx.x);
         boolean stop = p.hooks != null && p.hooks.relaxed(p, all, l, u, rx);
         rx.solves = solves += rx.solves;
         if (stop) {
            rx.state = ABORT;
            return rx;
         }
         if (nqc(p) == 0) return rx;
         if (rx.state == UNBD && !boxed) {
            boxed = true;
            l = lb.clone();
            u = ub.clone();
            for (int j = 0; j < p.ncols; j++) {
               l[j] = Math.max(l[j], -BOX);
               u[j] = Math.min(u[j], BOX);
            }
            continue;
         }
         if (rx.state != OPT) return rx;
         double step = 0;
         for (int j = 0; sqp != all && j < p.ncols; j++)
            step = Math.max(step, Math.abs(rx.x[j] - at[j]) / (1 + Math.abs(at[j])));
         at = rx.x;
         Arrays.fill(w, 0);
         for (int k = 0; k < global.size(); k++)
            if (global.get(k).qc >= 0) {    // a tangent cut's multiplier, of its curvature's sign
               double s = p.objsense * (global.get(k).up < INF ? 1 : -1), m = -s * rx.pi[p.nrows + k];
               if (m > 0) w[global.get(k).qc] += s * m;
            }
         int added = 0;
         for (int q = 0; q < p.qcs.length; q++) {
            QC c = p.qcs[q];
            double g = c.value(rx.x);
            boolean again = step > STEPTOL && w[q] != 0;    // SQP: a binding constraint is cut at each point
            boolean over = c.up < INF && (g > c.up + QCTOL || again);
            boolean under = c.lo > -INF && (g < c.lo - QCTOL || again);
            if (!over && !under) continue;
            double[] d = c.gradient(rx.x, p.ncols);
            int nz = 0;
            double dx = 0;
            for (int j = 0; j < d.length; j++)
               if (d[j] != 0) { nz++; dx += d[j] * rx.x[j]; }
            int[] ind = new int[nz];
            double[] val = new double[nz];
            for (int j = 0, k = 0; j < d.length; j++)
               if (d[j] != 0) { ind[k] = j; val[k++] = d[j]; }
            Cut cut = over ? new Cut(ind, val, -INF, c.up - g + dx) : new Cut(ind, val, c.lo - g + dx, INF);
            cut.qc = q;
            global.add(cut);
            added++;
         }
         if (added == 0 && step <= STEPTOL) {
            for (int j = 0; boxed && j < p.ncols; j++)
               if ((lb[j] <= -INF && rx.x[j] <= 1e-3 - BOX) || (ub[j] >= INF && rx.x[j] >= BOX - 1e-3))
                  rx.state = UNBD;
            return rx;
         }
         if (round >= QC_ROUNDS || timeUp(deadline)) {
            rx.state = timeUp(deadline) ? TIME : FAIL;
            return rx;
         }
      }
   }

   /** p with the rows global and local after its own; p itself when there are none. */
   static Problem withRows(Problem p, List<Cut> global, Cut[] local) {
      int extra = global.size() + local.length;
      if (extra == 0) return p;
      Problem q = copy(p);
      q.resize(p.ncols, p.nrows + extra);
      for (int k = 0; k < extra; k++) {
         Cut c = (k < global.size()) ? global.get(k) : local[k - global.size()];
         int i = p.nrows + k;
         q.rowind[i] = c.ind;
         q.rowval[i] = c.val;
         toRow(c.lo, c.up, q.sense, q.rhs, q.rngval, i);
      }
      return q;
   }

   /** The largest violation of a quadratic constraint at x. */
   static double qcViolation(Problem p, double[] x) {
      double worst = 0;
      for (int q = 0; q < nqc(p); q++) {
         QC c = p.qcs[q];
         double g = c.value(x);
         if (c.up < INF) worst = Math.max(worst, g - c.up);
         if (c.lo > -INF) worst = Math.max(worst, c.lo - g);
      }
      return worst;
   }

   /* ---------------------------------------------------------------- MIP and MIQP */

   /** A node of the search tree: the column bounds and rows it holds and its parent's relaxation value. */
   static final class Node {
      final double[] lb, ub;
      final double bound;            // minimise sense
      final int depth;
      long seq;
      long id = -1;                     // the node's number as callbacks see it
      Cut[] rows = NO_CUTS;          // the rows of this subtree only
      Object data;                   // the user's node data
      Object goal;                   // the node's goals (a CpxNode) in a search with a goal
      double estimate;               // model sense
      int branchVar = -1;            // the column whose branch made this node
      double moved;                  // how far that branch moved the column's value
      boolean up;                    // whether it raised the column's lower bound
      int ninf; double sinf;         // count and sum of the integer infeasibilities of the parent
      Node(double[] lb, double[] ub, double bound, int depth) {
         this.lb = lb; this.ub = ub; this.bound = bound; this.depth = depth;
      }
   }

   /** Deepest, then newest node first: the dive until the first incumbent. */
   static final Comparator<Node> DIVE = (a, b) -> (a.depth != b.depth)
      ? Integer.compare(b.depth, a.depth) : Long.compare(b.seq, a.seq);
   /** Best bound first. */
   static final Comparator<Node> BEST = (a, b) -> (a.bound != b.bound)
      ? Double.compare(a.bound, b.bound) : DIVE.compare(a, b);

   private static final int GAP = 1, TIMELIM = 2, NODELIM = 3, STOPPED = 4, UNBOUNDED = 5;
   /** The engine's infinite objective value, for bestobj without a finite bound. */
   static final double OBJ_INF = 1e75;
   /** Nodes the search for an integer point of an unbounded relaxation may take. */
   private static final long POINT_NODES = 1000;
   /** Rounds of user cuts, and of lazy constraints, at one node. */
   private static final int CUT_ROUNDS = 50, LAZY_ROUNDS = 1000;
   /** Solution sources: node, heuristic, user, MIP start. */
   static final int SRC_NODE = 111, SRC_HEUR = 117, SRC_USER = 118, SRC_START = 119;
   /** Answers of Tree.offer. */
   static final int TAKEN = 1, REJECTED = 2, ROWS = 3;

   /**
    * Branch and bound over relaxations that ojAlgo solves. 'B' columns are integers in [0,1];
    * 'S'/'N' columns with lb > 0 are 0 or in [lb, ub] and branch as x = 0 against x >= lb.
    * Branching takes the fractional column of highest priority, the most fractional among equals,
    * and goes first in its direction. The hooks (p.hooks, may be null) let callbacks and goals
    * act at the nodes; lazy constraints are checked at each candidate incumbent and added when
    * violated, user cuts are added at fractional nodes when violated.
    */
   static final class Tree {
      final Problem p;
      final Limits lim;
      final long deadline;
      final CplexSearch.Hooks h;
      final int n;
      final boolean[] integer;
      final double[] semi;                     // semi-continuous lower bound, 0 when none
      final double[] lb, ub;                   // the root's bounds
      PriorityQueue<Node> open = new PriorityQueue<>(DIVE);
      final ArrayList<Cut> rows = new ArrayList<>();   // rows added for the whole tree
      double[] inc;                            // the incumbent
      double incObj = Double.POSITIVE_INFINITY;        // minimise sense
      double lost = Double.POSITIVE_INFINITY;          // least bound of nodes whose relaxation failed
      long seq = 1, processed, itcnt, nextId = 1, incNode;   // incNode: nodes done when inc was found
      int ncuts;                               // user cuts added
      boolean abort;                           // a hook stopped the search
      final double[][] pc;                     // pseudo costs: down sum, count; up sum, count

      Tree(Problem p, Limits lim, long deadline) {
         this.p = p; this.lim = lim; this.deadline = deadline; h = p.hooks;
         n = p.ncols;
         integer = new boolean[n];
         semi = new double[n];
         lb = p.lb.clone();
         ub = p.ub.clone();
         for (int j = 0; j < n; j++) {
            char t = (p.ctype == null) ? 'C' : p.ctype[j];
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
         pc = new double[4][n];
      }

      boolean aborted() {
         return abort || (h != null && h.terminated());
      }

      Result run() {
         Result r = new Result();
         r.mip = true;
         Node root = new Node(lb, ub, Double.NEGATIVE_INFINITY, 0);
         root.id = 0;
         root.estimate = -p.objsense * OBJ_INF;
         int stop = 0;
         if (h != null) {
            root.goal = h.rootGoal();
            h.starts(this);
         }
         open.add(root);
         while (!open.isEmpty()) {
            if (aborted()) {
               stop = STOPPED;
               break;
            }
            if (inc != null) {
               if (pruned(open.peek().bound)) {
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
            if (processed > 0 && processed - 1 >= lim.nodeLimit) {
               stop = NODELIM;
               break;
            }
            Node node = (h == null || processed == 0) ? open.poll() : h.select(this);
            if (node == null) continue;
            int s = process(node);
            if (s == UNBOUNDED) {
               r.itcnt = itcnt;
               return unboundedMIP(p, lim, deadline, r);
            }
            if (s == 0 && h != null) h.info(this);
            if (s == 0 && abort) s = STOPPED;
            if (s != 0) {
               stop = s;
               break;
            }
         }
         r.itcnt = itcnt;
         double bound = bestBound();
         if (inc != null) {
            if (stop == STOPPED) r.stat = 113;
            else if (stop == TIMELIM) r.stat = 107;
            else if (stop == NODELIM) r.stat = 105;
            else if (lost < incObj && !withinGap(incObj, bound, lim)) r.stat = 109;
            else if (!pruned(bound)) r.stat = 102;
            else r.stat = 101;
            r.x = inc;
            r.objval = objective(p, inc);
            r.slack = slack(p, inc);
         }
         else {
            if (stop == STOPPED) r.stat = 114;
            else if (stop == TIMELIM) r.stat = 108;
            else if (stop == NODELIM) r.stat = 106;
            else if (lost < Double.POSITIVE_INFINITY) r.stat = 110;
            else r.stat = 103;
         }
         r.pfeas = inc != null;
         r.dfeas = r.stat == 101 || r.stat == 102;
         r.bestobj = (r.stat == 103) ? p.objsense * OBJ_INF : bestObj();
         r.nodecnt = Math.max(0, processed - 1);
         r.nodeleftcnt = open.size();
         r.nodeint = incNode;
         r.ncuts = ncuts;
         return r;
      }

      /** The least bound of the open nodes, the incumbent and the failed nodes; minimise sense. */
      double bestBound() {
         double bound = Math.min(incObj, lost);
         for (Node nd : open)
            bound = Math.min(bound, nd.bound);
         return bound;
      }

      /** bestBound in model sense, within the engine's infinity. */
      double bestObj() {
         return p.objsense * Math.max(-OBJ_INF, Math.min(OBJ_INF, bestBound()));
      }

      private boolean pruned(double z) {
         return inc != null && z >= incObj - 1e-9 * (1.0 + Math.abs(incObj));
      }

      /** The relaxation of node (the root also looks for an unbounded direction of a QP). */
      Relax relaxNode(Node node, double[] lb, double[] ub, boolean root) {
         return relaxCut(p, lb, ub, rows, node.rows, deadline, 0, false, root);
      }

      /**
       * Solves node and prunes it, offers its solution or branches: cuts and lazy constraints are
       * added and the node solved again while the relaxation violates them. Returns a stop code,
       * UNBOUNDED (root relaxation unbounded) or 0.
       */
      private int process(Node node) {
         boolean counted = false, costed = false, rejected = false;
         int rounds = 0, lazyRounds = 0, decision = -1, j;
         double z;
         Relax rx;
         while (true) {
            if (aborted()) {
               open.add(node);
               return STOPPED;
            }
            rx = (h == null) ? null : h.solve(this, node);
            if (aborted()) {
               open.add(node);
               return STOPPED;
            }
            if (rx == null) rx = relaxNode(node, node.lb, node.ub, processed == 0);
            itcnt += rx.solves;
            if (rx.state == ABORT || rx.state == TIME) {
               open.add(node);
               return (rx.state == TIME) ? TIMELIM : STOPPED;
            }
            if (!counted) {
               counted = true;
               processed++;
            }
            if (rx.state == INFEAS)
               return 0;
            if (rx.state == UNBD) {
               if (h != null && lazyRounds++ < LAZY_ROUNDS && h.unbounded(this, node, rx) > 0) continue;
               if (processed == 1) return UNBOUNDED;
            }
            if (rx.state != OPT) {
               lost = Math.min(lost, node.bound);
               return 0;
            }
            z = p.objsense * rx.obj;
            if (!costed && node.branchVar >= 0 && node.moved > 0 && node.bound > Double.NEGATIVE_INFINITY) {
               costed = true;
               int k = node.up ? 2 : 0;
               pc[k][node.branchVar] += Math.max(0.0, z - node.bound) / node.moved;
               pc[k + 1][node.branchVar]++;
            }
            if (pruned(z)) return 0;
            j = branchColumn(rx.x, node.lb);
            if (j >= 0 && rounds++ < CUT_ROUNDS) {
               if (addViolated(p.userCuts, rx.x, null) > 0) continue;
               if (h != null) {
                  int c = h.userCuts(this, node, rx);
                  if (aborted()) continue;
                  if (c > 0) continue;
                  if (c < 0) rounds = CUT_ROUNDS;
               }
            }
            if (node.goal != null) {
               decision = h.goal(this, node, rx, j);
               if (aborted()) continue;
               if (decision == CplexSearch.CUTS) continue;
               if (decision == CplexSearch.FAIL) return 0;
               if (pruned(z)) return 0;
               if (decision == CplexSearch.DONE && j >= 0 && !h.defaultSearch()) return 0;
            }
            if (j < 0 && decision != CplexSearch.BRANCH) {
               double[] x = rx.x.clone();
               for (int k = 0; k < n; k++)
                  if (integer[k]) x[k] = Math.rint(x[k]);
               int o = offer(x, SRC_NODE, node);
               if (o == ROWS && lazyRounds++ < LAZY_ROUNDS) continue;
               if (aborted()) continue;
               if (o == TAKEN) return 0;
               rejected = true;
            }
            break;
         }
         if (j >= 0 && h != null && decision != CplexSearch.BRANCH) {
            h.heuristic(this, node, rx);
            if (aborted()) {
               open.add(node);
               return STOPPED;
            }
            if (pruned(z)) return 0;
         }
         Node[] kids = (j >= 0) ? children(node, rx.x, j, z) : new Node[0];
         if (h != null) {
            kids = h.branch(this, node, rx, kids, decision, rejected);
            if (aborted()) {
               open.add(node);
               return STOPPED;
            }
         }
         for (int i = kids.length - 1; i >= 0; i--) {      // the first one is dived into first
            kids[i].seq = seq++;
            if (kids[i].id < 0) kids[i].id = nextId++;
            open.add(kids[i]);
         }
         return 0;
      }

      /**
       * The engine's two children of node for column j, the one to solve first first: for an
       * integer column x <= floor and x >= ceil, for a semi-continuous one x = 0 and x >= lb.
       */
      Node[] children(Node node, double[] x, int j, double z) {
         double[] dlb = node.lb.clone(), dub = node.ub.clone();
         double[] ulb = node.lb.clone(), uub = node.ub.clone();
         boolean upFirst;
         if (integer[j] && Math.abs(x[j] - Math.rint(x[j])) > INTTOL) {
            dub[j] = Math.floor(x[j]);
            ulb[j] = Math.ceil(x[j]);
            upFirst = x[j] - Math.floor(x[j]) >= 0.5;
         }
         else {
            dub[j] = 0.0;
            ulb[j] = Math.max(ulb[j], semi[j]);
            upFirst = x[j] >= 0.5 * semi[j];
         }
         int dir = (p.direction != null && j < p.direction.length) ? p.direction[j] : 0;
         if (dir != 0) upFirst = dir > 0;
         Node down = new Node(dlb, dub, z, node.depth + 1);
         Node up = new Node(ulb, uub, z, node.depth + 1);
         int ninf = 0;
         double sinf = 0;
         for (int k = 0; k < n; k++)
            if (integer[k]) {
               double f = Math.abs(x[k] - Math.rint(x[k]));
               if (f > INTTOL) { ninf++; sinf += f; }
            }
         Node[] kids = upFirst ? new Node[] {up, down} : new Node[] {down, up};
         for (Node k : kids) {
            k.rows = node.rows;
            k.estimate = p.objsense * z;
            k.branchVar = j;
            k.up = k == up;
            k.moved = k.up ? ulb[j] - x[j] : x[j] - dub[j];
            k.ninf = ninf;
            k.sinf = sinf;
         }
         return kids;
      }

      /** A child of node (relaxation value z) with the bounds (dirs as CpxCallback.Branch) and rows given. */
      Node child(Node node, double z, int[] vars, double[] bounds, int[] dirs, Cut[] rows) {
         double[] l = node.lb.clone(), u = node.ub.clone();
         for (int k = 0; vars != null && k < vars.length; k++) {
            if (dirs[k] >= 0) l[vars[k]] = bounds[k];
            if (dirs[k] <= 0) u[vars[k]] = bounds[k];
         }
         Node kid = new Node(l, u, z, node.depth + 1);
         kid.rows = node.rows;
         if (rows != null && rows.length > 0) {
            kid.rows = Arrays.copyOf(node.rows, node.rows.length + rows.length);
            System.arraycopy(rows, 0, kid.rows, node.rows.length, rows.length);
         }
         kid.estimate = p.objsense * z;
         return kid;
      }

      /**
       * Offers x (from source, found at node, null for none) as the incumbent: ROWS when x
       * violates lazy constraints (which are then added to rows), REJECTED when x is infeasible,
       * no better than the incumbent or refused by a goal or a callback, else TAKEN.
       */
      int offer(double[] x, int source, Node node) {
         if (source != SRC_NODE && !feasible(x)) return REJECTED;
         double z = p.objsense * objective(p, x);
         if (pruned(z)) return REJECTED;
         if (addViolated(p.lazy, x, null) > 0) return ROWS;
         if (h != null) {
            int c = h.lazy(this, node, x, source);
            if (c > 0) return ROWS;
            if (aborted()) return REJECTED;
            if (node != null && node.goal != null && !h.goalAccepts(this, node, x)) return REJECTED;
            if (!h.incumbent(this, node, x, source)) return REJECTED;
         }
         if (inc == null) {
            PriorityQueue<Node> best = new PriorityQueue<>(BEST);
            best.addAll(open);
            open = best;
         }
         inc = x;
         incObj = z;
         incNode = Math.max(0, processed - 1);
         return TAKEN;
      }

      /** True when x (rounded where integer) meets the bounds, integrality and all rows. */
      private boolean feasible(double[] x) {
         if (x == null || x.length != n) return false;
         for (int j = 0; j < n; j++) {
            if (integer[j] && Math.abs(x[j] - Math.rint(x[j])) > INTTOL) return false;
            if (integer[j]) x[j] = Math.rint(x[j]);
            if (semi[j] > 0 && Math.abs(x[j]) <= FEASTOL) continue;
            double l = Math.max(lb[j], semi[j]);
            if ((l > -INF && x[j] < l - FEASTOL) || (ub[j] < INF && x[j] > ub[j] + FEASTOL)) return false;
         }
         double[] lo = new double[n], up = new double[n];
         Arrays.fill(lo, -INF);
         Arrays.fill(up, INF);
         if (violation(p, x, lo, up) > FEASTOL) return false;
         for (Cut c : rows)
            if (c.violation(x) > FEASTOL) return false;
         return qcViolation(p, x) <= QCTOL;
      }

      /** Adds the rows of pool that x violates and rows lacks (local: to node only); their count. */
      int addViolated(Cut[] pool, double[] x, Node node) {
         int added = 0;
         for (int k = 0; pool != null && k < pool.length; k++)
            if (pool[k].violation(x) > FEASTOL && !rows.contains(pool[k])) {
               rows.add(pool[k]);
               added++;
            }
         if (pool == p.userCuts) ncuts += added;
         return added;
      }

      /**
       * Among the integer columns fractional in x, the most fractional one of highest priority;
       * else a violated semi-continuous one; else -1.
       */
      int branchColumn(double[] x, double[] lb) {
         // CPLEX by default picks the branching column itself (VarSel 0, with pseudo costs and
         // strong branching). This stub always takes the most fractional integer column of highest
         // priority, and the pseudo costs in pc play no part in that choice.
         int best = -1, bestPri = Integer.MIN_VALUE;
         double most = INTTOL;
         for (int j = 0; j < x.length; j++) {
            if (!integer[j]) continue;
            double f = x[j] - Math.floor(x[j]);
            double d = Math.min(f, 1.0 - f);
            if (d <= INTTOL) continue;
            int pri = (p.priority != null && j < p.priority.length) ? p.priority[j] : 0;
            if (pri > bestPri || (pri == bestPri && d > most)) {
               bestPri = pri;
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
       * x completed to a solution: the columns ind fixed at val, the rest solved for (by a search
       * of at most POINT_NODES nodes when integer columns are left); null when there is none.
       */
      double[] complete(int[] ind, double[] val) {
         Problem f = copy(p);
         f.lb = p.lb.clone();
         f.ub = p.ub.clone();
         f.ctype = (p.ctype == null) ? null : p.ctype.clone();
         boolean[] fixed = new boolean[n];
         for (int k = 0; k < ind.length; k++) {
            int j = ind[k];
            if (j < 0 || j >= n) continue;
            double v = integer[j] ? Math.rint(val[k]) : val[k];
            f.lb[j] = f.ub[j] = v;
            fixed[j] = true;
            if (f.ctype != null) f.ctype[j] = 'C';
         }
         boolean all = true;
         for (int j = 0; j < n; j++)
            if ((integer[j] || semi[j] > 0) && !fixed[j]) all = false;
         if (all) {
            Relax rx = relaxCut(f, f.lb, f.ub, rows, NO_CUTS, deadline, 0, false, false);
            itcnt += rx.solves;
            return (rx.state == OPT) ? rx.x : null;
         }
         Limits fl = new Limits();
         fl.epgap = lim.epgap;
         fl.epagap = lim.epagap;
         fl.nodeLimit = POINT_NODES;
         Result fr = new Tree(f, fl, deadline).run();
         itcnt += fr.itcnt;
         return fr.x;
      }
   }

   /** A copy of p sharing its arrays, without hooks. */
   private static Problem copy(Problem p) {
      Problem f = new Problem();
      f.ncols = p.ncols; f.nrows = p.nrows;
      f.obj = p.obj; f.lb = p.lb; f.ub = p.ub; f.ctype = p.ctype;
      f.objsense = p.objsense; f.objoffset = p.objoffset;
      f.rowind = p.rowind; f.rowval = p.rowval;
      f.sense = p.sense; f.rhs = p.rhs; f.rngval = p.rngval;
      f.qi = p.qi; f.qj = p.qj; f.qv = p.qv;
      f.qcs = p.qcs; f.lazy = p.lazy; f.userCuts = p.userCuts;
      f.priority = p.priority; f.direction = p.direction;
      return f;
   }

   private static boolean withinGap(double inc, double bound, Limits lim) {
      double gap = inc - bound;
      return gap <= lim.epagap || gap <= lim.epgap * (1e-10 + Math.abs(inc));
   }

   /**
    * The root relaxation is unbounded: 118 when an integer-feasible point exists (looked for by
    * the same search with a zero objective, for at most POINT_NODES nodes), 103 when none does,
    * else 119.
    */
   private static Result unboundedMIP(Problem p, Limits lim, long deadline, Result r) {
      Problem f = copy(p);
      f.obj = new double[p.ncols];
      f.qi = f.qj = new int[0];
      f.qv = new double[0];
      f.objoffset = 0;
      f.objsense = 1;
      Limits fl = new Limits();
      fl.nodeLimit = Math.min(lim.nodeLimit, POINT_NODES);
      Result fr = new Tree(f, fl, deadline).run();
      r.itcnt += fr.itcnt;
      r.nodecnt = fr.nodecnt;
      r.bestobj = -p.objsense * OBJ_INF;
      if (fr.x != null) {
         r.stat = 118;
         r.pfeas = true;
         r.x = fr.x;
         r.nodeint = fr.nodeint;
         r.objval = objective(p, fr.x);
         r.slack = slack(p, fr.x);
      }
      else
         r.stat = (fr.stat == 103) ? 103 : 119;
      return r;
   }

   /* ---------------------------------------------------------------- one ojAlgo solve */

   static final int OPT = 0, INFEAS = 1, UNBD = 2, TIME = 3, ITER = 4, FAIL = 5, ABORT = 6;

   /** What one solve of the relaxation over [lb, ub] gives; solves counts the ojAlgo solves. */
   static final class Relax {
      int state = FAIL;
      double[] x, pi;
      double obj;                    // model sense, incl. the offset
      int solves;
   }

   /** The least value a row of sense, rhs and rng allows (-infinity: none); 'R': rhs to rhs + rng. */
   static double rowLo(char sense, double rhs, double rng) {
      return (sense == 'L') ? Double.NEGATIVE_INFINITY : (sense == 'R') ? Math.min(rhs, rhs + rng) : rhs;
   }

   /** The greatest value such a row allows (+infinity: none). */
   static double rowUp(char sense, double rhs, double rng) {
      return (sense == 'G') ? Double.POSITIVE_INFINITY : (sense == 'R') ? Math.max(rhs, rhs + rng) : rhs;
   }

   /** The row lo <= a.x <= up (infinite: beyond +-INF) as sense[i], rhs[i] and rng[i]; rowLo and rowUp give it back. */
   static void toRow(double lo, double up, char[] sense, double[] rhs, double[] rng, int i) {
      sense[i] = (lo <= -INF) ? 'L' : (up >= INF) ? 'G' : (lo == up) ? 'E' : 'R';
      rhs[i] = (lo <= -INF) ? up : lo;
      rng[i] = (sense[i] == 'R') ? up - lo : 0.0;
   }

   private static double rowLo(Problem p, int i) {
      return rowLo(p.sense[i], p.rhs[i], p.rngval[i]);
   }

   private static double rowUp(Problem p, int i) {
      return rowUp(p.sense[i], p.rhs[i], p.rngval[i]);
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
      if (timeUp(deadline)) {
         rx.state = TIME;
         return rx;
      }
      ExpressionsBasedModel model = newModel();
      Variable[] v = new Variable[n];
      for (int j = 0; j < n; j++) {
         v[j] = model.addVariable("x" + j);
         // ojAlgo's QP solver can stall on a column with no bound on a side: +-INF stands for none
         if (lb[j] > -INF) v[j].lower(lb[j]);
         else if (nq(p) > 0) v[j].lower(-INF);
         if (ub[j] < INF) v[j].upper(ub[j]);
         else if (nq(p) > 0) v[j].upper(INF);
         if (p.obj[j] != 0) v[j].weight(p.obj[j]);
      }
      if (nq(p) > 0) {
         Expression q = model.addExpression("q").weight(1);
         for (int k = 0; k < p.qv.length; k++)
            q.add(v[p.qi[k]], v[p.qj[k]], p.qv[k]);
      }
      // rows by name: ojAlgo hands back copies of the rows that hold fixed columns
      HashMap<String, Integer> rowOf = new HashMap<>();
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
         rowOf.put(e.getName(), i);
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
         if (recedes(p, lb, ub) != null
             && (rx.state == OPT || (rx.x != null && violation(p, rx.x, lb, ub) <= FEASTOL)))
            rx.state = UNBD;
      }
      if (nq(p) > 0 && rx.state == OPT && verified(p, lb, ub, rx.x, deadline, false, rx) == null) {
         // ojAlgo's active set may stop at a point that is not optimal (on degenerate problems): ADMM
         model.options.convex(new ConvexSolver.Configuration().algorithm(ConvexSolver.Algorithm.ADMM));
         try {
            res = (p.objsense < 0) ? model.maximise() : model.minimise();
         }
         catch (RuntimeException ex) {
            res = null;
         }
         rx.solves++;
         rx.state = timeUp(deadline) ? TIME : FAIL;
         if (res != null && res.getState().isOptimal() && res.count() >= n) {
            double[] x = new double[n];
            for (int j = 0; j < n; j++)
               x[j] = res.doubleValue(j);
            Relax lin = verified(p, lb, ub, x, deadline, duals, rx);
            if (lin != null) {
               rx.state = OPT;
               rx.x = x;
               rx.pi = lin.pi;                // ADMM gives no duals; the LP's are the QP's at x
            }
         }
      }
      if (rx.x != null)
         rx.obj = objective(p, rx.x);
      if (duals && rx.state == OPT && rx.pi == null) {
         rx.pi = new double[p.nrows];
         double sigma = (p.objsense < 0) ? 1.0 : -1.0;
         for (EntryPair.KeyedPrimitive<EntryPair<ModelEntity<?>, Optimisation.ConstraintType>> d
                 : res.getDualValues()) {
            Integer i = rowOf.get(d.getKey().getKey().getName());
            if (i == null) continue;
            double tau = (d.getKey().getValue() == Optimisation.ConstraintType.LOWER) ? -1.0 : 1.0;
            rx.pi[i] += sigma * tau * d.doubleValue();
         }
      }
      return rx;
   }

   /**
    * x is optimal for the convex QP p over [lb, ub] exactly when it is feasible and solves the LP
    * of the objective's gradient at x; as the feasible set is convex, the LP may be cut to a box
    * around x, which keeps it bounded whatever the rounding of the gradient. That LP's relaxation
    * (its pi are duals of the QP at x), or null when x is not optimal. Its solves are counted in rx.
    */
   private static Relax verified(Problem p, double[] lb, double[] ub, double[] x, long deadline,
                                 boolean duals, Relax rx) {
      if (violation(p, x, lb, ub) > FEASTOL) return null;
      Problem f = copy(p);
      f.obj = p.obj.clone();
      for (int k = 0; k < p.qv.length; k++) {
         f.obj[p.qi[k]] += p.qv[k] * x[p.qj[k]];
         f.obj[p.qj[k]] += p.qv[k] * x[p.qi[k]];
      }
      f.qi = f.qj = new int[0];
      f.qv = new double[0];
      double r = 1;
      for (double v : x)
         r = Math.max(r, 1 + Math.abs(v));
      double[] l = new double[p.ncols], u = new double[p.ncols];
      for (int j = 0; j < p.ncols; j++) {
         l[j] = Math.max(lb[j], x[j] - r);
         u[j] = Math.min(ub[j], x[j] + r);
      }
      Relax lp = relax(f, l, u, deadline, 0, duals, false);
      rx.solves += lp.solves;
      double scale = 1;
      for (int j = 0; j < p.ncols; j++)
         scale += Math.abs(f.obj[j] * x[j]);
      return (lp.state == OPT && p.objsense * (objective(f, x) - lp.obj) <= 1e-6 * scale) ? lp : null;
   }

   /**
    * A convex quadratic (or linear) objective is unbounded on a non-empty feasible set exactly
    * when a recession direction d of the feasible set over [lb, ub] has Qd = 0 and improves the
    * linear part; this LP over d in [-1,1] looks for one. The direction (entries within 1e-9 of 0
    * made 0), or null when there is none.
    */
   static double[] recedes(Problem p, double[] lb, double[] ub) {
      int n = p.ncols;
      double cmax = 0;
      ExpressionsBasedModel model = newModel();
      Variable[] d = new Variable[n];
      for (int j = 0; j < n; j++) {
         d[j] = model.addVariable("d" + j).lower((lb[j] > -INF) ? 0 : -1).upper((ub[j] < INF) ? 0 : 1);
         if (p.obj[j] != 0) d[j].weight(p.objsense * p.obj[j]);
         cmax = Math.max(cmax, Math.abs(p.obj[j]));
      }
      if (cmax == 0) return null;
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
         if (!res.getState().isOptimal() || res.getValue() >= -1e-7 * Math.max(1.0, cmax)) return null;
         double[] r = new double[n];
         for (int j = 0; j < n; j++)
            if (Math.abs(res.doubleValue(j)) > 1e-9) r[j] = res.doubleValue(j);
         return r;
      }
      catch (RuntimeException ex) {
         return null;
      }
   }

   /* ---------------------------------------------------------------- measures of a point */

   /** Objective value of x in model sense, with the offset. */
   static double objective(Problem p, double[] x) {
      double z = p.objoffset;
      for (int j = 0; j < p.ncols; j++)
         z += p.obj[j] * x[j];
      for (int k = 0; k < nq(p); k++)
         z += p.qv[k] * x[p.qi[k]] * x[p.qj[k]];
      return z;
   }

   /** sum val[k] * x[ind[k]]. */
   static double dot(int[] ind, double[] val, double[] x) {
      double a = 0;
      for (int k = 0; k < ind.length; k++)
         a += val[k] * x[ind[k]];
      return a;
   }

   /** slack = rhs - a.x for every row. */
   static double[] slack(Problem p, double[] x) {
      double[] s = new double[p.nrows];
      for (int i = 0; i < p.nrows; i++)
         s[i] = p.rhs[i] - dot(p.rowind[i], p.rowval[i], x);
      return s;
   }

   /** dj = gradient of the objective at x - A'pi, in model sense. */
   static double[] reducedCosts(Problem p, double[] x, double[] pi) {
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
   static double violation(Problem p, double[] x, double[] lb, double[] ub) {
      double worst = 0;
      for (int j = 0; j < p.ncols; j++) {
         if (lb[j] > -INF) worst = Math.max(worst, lb[j] - x[j]);
         if (ub[j] < INF) worst = Math.max(worst, x[j] - ub[j]);
      }
      for (int i = 0; i < p.nrows; i++) {
         double ax = dot(p.rowind[i], p.rowval[i], x);
         double lo = rowLo(p, i), up = rowUp(p, i);
         if (lo > -INF) worst = Math.max(worst, lo - ax);
         if (up < INF) worst = Math.max(worst, ax - up);
      }
      return worst;
   }

   /* ---------------------------------------------------------------- convexity */

   /**
    * True when objsense times the symmetric Q is positive semi-definite, and so is the Q of each
    * quadratic constraint with an upper bound and minus it for one with a lower bound.
    */
   private static boolean convex(Problem p) {
      for (int q = 0; q < nqc(p); q++) {
         QC c = p.qcs[q];
         if ((c.up < INF && !psd(c.q1, c.q2, c.qval, 1, p.ncols))
             || (c.lo > -INF && !psd(c.q1, c.q2, c.qval, -1, p.ncols)))
            return false;
      }
      return nq(p) == 0 || psd(p.qi, p.qj, p.qv, p.objsense, p.ncols);
   }

   /** True when sign times the symmetric matrix of the terms qv[k] x[qi[k]] x[qj[k]] is PSD. */
   private static boolean psd(int[] qi, int[] qj, double[] qv, double sign, int ncols) {
      return semidefinite(symmetric(qi, qj, qv, sign, ncols, null));
   }

   /**
    * sign times the symmetric matrix of the terms qv[k] x[qi[k]] x[qj[k]] over the columns in
    * them, in the order they first appear; col (null: not wanted) gets the column of each row.
    */
   static double[][] symmetric(int[] qi, int[] qj, double[] qv, double sign, int ncols, int[] col) {
      int[] pos = new int[ncols];
      Arrays.fill(pos, -1);
      int m = 0;
      for (int k = 0; k < qv.length; k++)
         for (int c : new int[] {qi[k], qj[k]})
            if (pos[c] < 0) {
               if (col != null) col[m] = c;
               pos[c] = m++;
            }
      double[][] a = new double[m][m];
      for (int k = 0; k < qv.length; k++) {
         double h = 0.5 * sign * qv[k];
         a[pos[qi[k]]][pos[qj[k]]] += h;
         a[pos[qj[k]]][pos[qi[k]]] += h;
      }
      return a;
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
