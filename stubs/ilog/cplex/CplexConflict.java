package ilog.cplex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): conflict refinement by a
 * deletion filter over re-solves of copies of the problem with groups of constraints left out, and
 * FeasOpt by an elastic problem that prices each relaxed bound, row side, SOS or indicator
 * constraint by its violation, its square or a count of one over its preference.
 */
final class CplexConflict {
   private CplexConflict() {}

   // parameter ids
   static final int FEASOPT_MODE = 1084, FEASOPT_TOL = 2073;
   private static final double INF = CplexSolver.INF;
   // group statuses
   private static final int EXCLUDED = -1, POSSIBLE = 0, MEMBER = 3;
   // member types
   private static final int LOWER = 1, UPPER = 2, ROW = 3, QUAD = 4, SOS = 5;

   /** A refinement: its groups' members (k = beg[g] .. end(g)-1), those left out, the statuses. */
   private static final class Conflict {
      int[] beg, ind, type, stat, fixInd; double[] fixVal; boolean[] drop;
      int end(int g) { return g + 1 < beg.length ? beg[g+1] : ind.length; }
      void drop(int g, boolean d) { for (int k = beg[g]; k < end(g); k++) drop[k] = d; }
   }

   /** The conflict of each refinement, found by the result the refinement left as the solution. */
   private static final Map<CplexSolver.Result, Conflict> CONFLICTS =
      Collections.synchronizedMap(new WeakHashMap<CplexSolver.Result, Conflict>());

   /**
    * 0 when each member is a bound of a column, a row, a quadratic, SOS or indicator constraint
    * of the problem, else the error.
    */
   private static int check(long env, long lp, int grpcnt, int concnt, int[] beg, int[] ind,
                            int[] type) {
      if ( grpcnt < 0 || concnt < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int g = 0; g < grpcnt; g++)
         if ( beg[g] < (g > 0 ? beg[g-1] : 0) || beg[g] > concnt ) return Cplex.ERR_BAD_ARGUMENT;
      int[] size = {Cplex.CPXgetnumcols(env, lp), Cplex.CPXgetnumcols(env, lp), Cplex.CPXgetnumrows(env, lp),
                    Cplex.CPXgetnumqconstrs(env, lp), Cplex.CPXgetnumsos(env, lp),
                    Cplex.CPXgetnumindconstrs(env, lp)};
      for (int k = 0; k < concnt; k++) {
         if ( type[k] < 1 || type[k] > 6 ) return Cplex.ERR_BAD_ARGUMENT;
         if ( ind[k] < 0 || ind[k] >= size[type[k]-1] ) return Cplex.ERR_INDEX_RANGE;
      }
      return 0;
   }

   /** A binary column becomes an integer one in [0, 1], so that a bound of it can be left out. */
   private static void unbinary(CplexSolver.Problem q, int j) {
      if ( q.ctype == null || q.ctype[j] != 'B' ) return;
      q.ctype[j] = 'I'; q.lb[j] = Math.max(q.lb[j], 0.0); q.ub[j] = Math.min(q.ub[j], 1.0);
   }

   /** A quadratic constraint that always holds. */
   private static CplexSolver.QC free() {
      CplexSolver.QC c = new CplexSolver.QC();
      c.lind = c.q1 = c.q2 = new int[0]; c.lval = c.qval = new double[0];
      c.lo = -INF; c.up = INF;
      return c;
   }

   /** q without its objective. */
   private static CplexSolver.Problem noObjective(CplexSolver.Problem q) {
      q.obj = new double[q.ncols]; q.objsense = 1; q.objoffset = 0.0;
      q.qi = q.qj = new int[0]; q.qv = new double[0];
      return q;
   }

   /** The problem with no objective, the dropped members left out and the fixed columns fixed. */
   private static CplexSolver.Problem build(Supplier<CplexSolver.Problem> make, Conflict c) {
      CplexSolver.Problem q = noObjective(make.get());
      for (int k = 0; k < c.drop.length; k++) {
         if ( !c.drop[k] ) continue;
         int i = c.ind[k];
         if ( c.type[k] == ROW ) {
            q.rowind[i] = new int[0]; q.rowval[i] = new double[0];
            q.sense[i] = 'E'; q.rhs[i] = 0.0; q.rngval[i] = 0.0;
         }
         else if ( c.type[k] == QUAD ) q.qcs[i] = free();
         else {
            unbinary(q, i);
            if ( c.type[k] == LOWER ) q.lb[i] = -INF; else q.ub[i] = INF;
         }
      }
      for (int t = 0; c.fixInd != null && t < c.fixInd.length; t++) {
         unbinary(q, c.fixInd[t]);
         q.lb[c.fixInd[t]] = q.ub[c.fixInd[t]] = c.fixVal[t];
      }
      return q;
   }

   /** q with the problem's logical constraints (see CplexLogic) added, but the SOS and indicators c leaves out. */
   private static CplexSolver.Problem extend(long env, long lp, CplexSolver.Problem q, Conflict c) {
      boolean[][] leave = {new boolean[Cplex.CPXgetnumsos(env, lp)], new boolean[Cplex.CPXgetnumindconstrs(env, lp)]};
      for (int k = 0; k < c.drop.length; k++) if ( c.drop[k] && c.type[k] >= SOS ) leave[c.type[k] - SOS][c.ind[k]] = true;
      Cplex.logic(env, lp).extend(q, env, leave, null, null);
      return q;
   }

   /** 1 feasible, 0 infeasible, else the conflict status of the limit that stopped the solve. */
   private static int feasible(CplexSolver.Problem q, CplexSolver.Limits lim, CplexSolver.Result work) {
      CplexSolver.Result r = CplexSolver.solve(q, lim);
      work.itcnt += r.itcnt; work.nodecnt += r.nodecnt;
      if ( r.x != null ) return 1;
      switch ( r.stat ) {
      case 3: case 103:            return 0;
      case 10:                     return 34;
      case 11: case 107: case 108: return 33;
      case 105: case 106:          return 35;
      // Any other stop is reported here as 32, which CPLEX uses only for a contradiction. CPLEX
      // gives stops at the objective limit, the memory limit or by the user their own conflict
      // statuses.
      default:                     return 32;
      }
   }

   /**
    * Refines a conflict among the groups of problem lp, which make builds: group g holds the members
    * beg[g] .. beg[g+1]-1, each a lower bound (type 1) or upper bound (2) of column ind[k], row
    * ind[k] (3), quadratic constraint ind[k] (4), SOS ind[k] (5) or indicator constraint ind[k]
    * (6). Groups with a negative preference are left out,
    * groups with preference 0 stay in the conflict unexamined, the others are left out one by one
    * in the order of increasing preference, and stay out when the problem remains infeasible
    * without them. Constraints in no group always hold, and so do the columns fixInd fixed at
    * fixVal (a MIP start; null for none). out[0] becomes the problem's solution: status 31 (a
    * minimal conflict), 30 (the problem with all groups is feasible: no conflict), or 32-35 when a
    * solve stopped at a limit.
    */
   static int refine(long env, long lp, Supplier<CplexSolver.Problem> make, CplexSolver.Limits lim,
                     int[] fixInd, double[] fixVal, int grpcnt, int concnt, double[] pref,
                     int[] beg, int[] ind, int[] type, CplexSolver.Result[] out) {
      int b = check(env, lp, grpcnt, concnt, beg, ind, type);
      if ( b != 0 ) return b;
      Conflict c = new Conflict();
      c.beg = Arrays.copyOf(beg, grpcnt); c.ind = Arrays.copyOf(ind, concnt);
      c.type = Arrays.copyOf(type, concnt); c.stat = new int[grpcnt]; c.drop = new boolean[concnt];
      c.fixInd = fixInd; c.fixVal = fixVal;
      ArrayList<Integer> order = new ArrayList<Integer>();
      for (int g = 0; g < grpcnt; g++) {
         c.stat[g] = pref[g] < 0 ? EXCLUDED : (pref[g] == 0 ? MEMBER : POSSIBLE);
         if ( pref[g] < 0 ) c.drop(g, true);
         if ( pref[g] > 0 ) order.add(g);
      }
      order.sort((g, h) -> Double.compare(pref[g], pref[h]));
      CplexSolver.Result r = new CplexSolver.Result();
      int f = feasible(extend(env, lp, build(make, c), c), lim, r);
      for (int k = 0; f == 0 && k < order.size(); k++) {
         int g = order.get(k);
         c.drop(g, true);
         int h = feasible(extend(env, lp, build(make, c), c), lim, r);
         if ( h == 0 ) { c.stat[g] = EXCLUDED; continue; }
         c.drop(g, false);
         if ( h == 1 ) c.stat[g] = MEMBER; else f = h;
      }
      r.stat = f == 1 ? 30 : (f == 0 ? 31 : f);
      if ( f != 1 ) CONFLICTS.put(r, c);
      out[0] = r;
      return 0;
   }

   /** refine with the columns of MIP start mipstart fixed at its values. */
   static int refineMIPStart(long env, long lp, int mipstart, Supplier<CplexSolver.Problem> make,
                             CplexSolver.Limits lim, int grpcnt, int concnt, double[] pref,
                             int[] beg, int[] ind, int[] type, CplexSolver.Result[] out) {
      int[] nz = new int[1], sbeg = new int[1], effort = new int[1], surplus = new int[1];
      int b = Cplex.CPXgetmipstarts(env, lp, nz, sbeg, null, null, effort, 0, surplus, mipstart, mipstart);
      if ( b != 0 && b != Cplex.ERR_NEGATIVE_SURPLUS ) return b;
      int n = -surplus[0];
      int[] fixInd = new int[n]; double[] fixVal = new double[n];
      b = Cplex.CPXgetmipstarts(env, lp, nz, sbeg, fixInd, fixVal, effort, n, surplus, mipstart, mipstart);
      return b != 0 ? b : refine(env, lp, make, lim, fixInd, fixVal, grpcnt, concnt, pref, beg, ind, type, out);
   }

   /** The statuses of groups lo..hi in the conflict of the problem's solution cur. */
   static int get(CplexSolver.Result cur, int[] stat, int lo, int hi) {
      Conflict c = cur == null ? null : CONFLICTS.get(cur);
      if ( c == null ) return Cplex.ERR_NO_CONFLICT;
      if ( !Cplex.in(lo, hi, c.stat.length) ) return Cplex.ERR_INDEX_RANGE;
      System.arraycopy(c.stat, lo, stat, 0, hi - lo + 1);
      return 0;
   }

   /**
    * Writes the conflict of cur in the engine's model file format (LP), through a temporary
    * problem: the columns (with the bounds left), the rows and quadratic constraints of problem lp
    * without the groups the refinement left out, and no objective (the format here has no SOS
    * and indicator constraints).
    */
   static int write(long env, long lp, CplexSolver.Result cur, Supplier<CplexSolver.Problem> make,
                    String[] colnames, String[] rownames, byte[] file) {
      Conflict c = cur == null ? null : CONFLICTS.get(cur);
      if ( c == null ) return Cplex.ERR_NO_CONFLICT;
      CplexSolver.Problem q = build(make, c);
      int n = Cplex.CPXgetnumcols(env, lp), m0 = Cplex.CPXgetnumrows(env, lp);
      boolean[] gone = new boolean[m0];
      for (int k = 0; k < c.drop.length; k++) if ( c.drop[k] && c.type[k] == ROW ) gone[c.ind[k]] = true;
      ArrayList<Integer> rows = new ArrayList<Integer>();
      int nz = 0;
      for (int i = 0; i < m0; i++) if ( !gone[i] ) { rows.add(i); nz += q.rowind[i].length; }
      int m = rows.size();
      double[] rhs = new double[m], rng = new double[m], val = new double[nz];
      char[] sense = new char[m];
      int[] beg = new int[m], ind = new int[nz], all = new int[m];
      String[] names = new String[m];
      for (int t = 0, pos = 0; t < m; t++) {
         int i = rows.get(t);
         rhs[t] = q.rhs[i]; rng[t] = q.rngval[i]; sense[t] = q.sense[i]; names[t] = rownames[i];
         beg[t] = pos; all[t] = t;
         System.arraycopy(q.rowind[i], 0, ind, pos, q.rowind[i].length);
         System.arraycopy(q.rowval[i], 0, val, pos, q.rowval[i].length);
         pos += q.rowind[i].length;
      }
      long[] t = new long[1];
      int b = Cplex.CPXcreateprob(env, t, "conflict");
      if ( b != 0 ) return b;
      try {
         b = Cplex.CPXnewcols(env, t[0], n, q.obj, q.lb, q.ub, q.ctype, colnames);
         if ( b == 0 ) b = Cplex.CPXaddrows(env, t[0], 0, m, nz, rhs, sense, beg, ind, val, null, names);
         if ( b == 0 ) b = Cplex.CPXchgrngval(env, t[0], m, all, rng);
         for (int k = 0; b == 0 && q.qcs != null && k < q.qcs.length; k++) {
            CplexSolver.QC a = q.qcs[k];
            if ( a.lo <= -INF && a.up >= INF ) continue;
            char[] s = new char[1];
            double[] r = new double[1], g = new double[1];
            CplexSolver.toRow(a.lo, a.up, s, r, g, 0);
            b = Cplex.CPXaddqconstr(env, t[0], a.lind.length, a.qval.length, r[0], s[0], g[0],
                                    a.lind, a.lval, a.q1, a.q2, a.qval, null);
         }
         // The conflict file CPLEX writes also lists the conflict's SOS and indicator constraints,
         // in the LP format's sections for them. This stub never writes them.
         if ( b == 0 ) b = Cplex.CPXwriteprob(env, t[0], file, CplexI.getBytes("LP"));
      } finally {
         Cplex.CPXfreeprob(env, t);
      }
      return b;
   }

   /**
    * FeasOpt over the groups as CPXfeasoptext takes them (see refine): each member's bound, both
    * sides of its row or quadratic constraint, or its SOS or indicator constraint may be relaxed
    * at the preference of its group.
    */
   static int feasoptGroups(long env, long lp, Supplier<CplexSolver.Problem> make,
                            CplexSolver.Limits lim, int grpcnt, int concnt, double[] pref,
                            int[] beg, int[] ind, int[] type, CplexSolver.Result[] out) {
      int b = check(env, lp, grpcnt, concnt, beg, ind, type);
      if ( b != 0 ) return b;
      double[][] p = new double[7][];
      int[] size = {Cplex.CPXgetnumrows(env, lp), Cplex.CPXgetnumcols(env, lp), Cplex.CPXgetnumqconstrs(env, lp),
                    Cplex.CPXgetnumsos(env, lp), Cplex.CPXgetnumindconstrs(env, lp)};
      for (int t = 0; t < 7; t++) { p[t] = new double[size[t < 2 ? 0 : (t < 4 ? 1 : t - 2)]]; Arrays.fill(p[t], -1.0); }
      for (int g = 0; g < grpcnt; g++)
         for (int k = beg[g]; k < (g + 1 < grpcnt ? beg[g+1] : concnt); k++) {
            if ( type[k] == ROW ) p[0][ind[k]] = p[1][ind[k]] = pref[g];
            else if ( type[k] == LOWER ) p[2][ind[k]] = pref[g];
            else if ( type[k] == UPPER ) p[3][ind[k]] = pref[g];
            else p[type[k]][ind[k]] = pref[g];
         }
      return feasopt(env, lp, make, lim, p[0], p[1], p[2], p[3], p[4], p[5], p[6], out);
   }

   /**
    * FeasOpt in the mode of the Feasopt.Mode parameter: the row sides (rl, ru), column bounds (cl,
    * cu), quadratic constraints (qp, both sides), SOS (sp) and indicator constraints (ip) with a
    * preference p > 0 may be violated, at the price violation / p (modes 0 MinSum, 1 OptSum),
    * 1 / p for each one violated (2 MinInf, 3 OptInf) or violation^2 / p (4 MinQuad, 5 OptQuad);
    * the others hold (null arrays: none may be violated). An SOS is violated by its members that
    * are non-zero where it allows none, an indicator by its row where the row is implied. Modes
    * 0, 2 and 4 give a solution of least price (status 14, 16, 18; its objective value is the
    * price); modes 1, 3 and 5 then optimise the problem's objective among the solutions within
    * the Feasopt.Tolerance of the least price (15, 17, 19). A relaxation that stays infeasible
    * leaves the status of that solve (3, 103).
    */
   static int feasopt(long env, long lp, Supplier<CplexSolver.Problem> make, CplexSolver.Limits lim,
                      double[] rl, double[] ru, double[] cl, double[] cu, double[] qp, double[] sp,
                      double[] ip, CplexSolver.Result[] out) {
      int mode = CplexI.truncateLong((Long)Cplex.param(env, FEASOPT_MODE));
      double tol = (Double)Cplex.param(env, FEASOPT_TOL);
      int n = Cplex.CPXgetnumcols(env, lp), m = Cplex.CPXgetnumrows(env, lp);
      if ( (rl != null && rl.length < m) || (ru != null && ru.length < m)
           || (cl != null && cl.length < n) || (cu != null && cu.length < n) )
         return Cplex.ERR_BAD_ARGUMENT;
      double[][] pref = {rl, ru, cl, cu, qp, sp, ip};
      Elastic e = relaxable(env, lp, make.get(), n, m, pref);
      int[][] pi = new int[1][];
      double[][] pv = new double[1][];
      e.price(mode, pi, pv);
      noObjective(e.q);
      if ( mode >= 4 ) { e.q.qi = e.q.qj = pi[0]; e.q.qv = pv[0]; }
      else for (int t = 0; t < pi[0].length; t++) e.q.obj[pi[0][t]] = pv[0][t];
      e.q.hooks = Cplex.hooks(env, lp);
      CplexSolver.Result r = CplexSolver.solve(e.q, lim), last = r;
      long it = r.itcnt, nodes = r.nodecnt;
      boolean opt = r.stat == 1 || r.stat == 101 || r.stat == 102;
      if ( opt && mode % 2 == 1 ) {
         Elastic o = relaxable(env, lp, make.get(), n, m, pref);
         o.price(mode, pi, pv);
         double most = r.objval + tol * (1.0 + Math.abs(r.objval));
         if ( mode == 5 ) {
            CplexSolver.QC c = new CplexSolver.QC();
            c.lind = new int[0]; c.lval = new double[0];
            c.q1 = c.q2 = pi[0]; c.qval = pv[0]; c.lo = -INF; c.up = most;
            o.q.qcs = o.q.qcs == null ? new CplexSolver.QC[] {c} : append(o.q.qcs, c);
         }
         else row(o.q, pi[0], pv[0], 'L', most);
         o.q.hooks = Cplex.hooks(env, lp);
         last = CplexSolver.solve(o.q, lim);
         it += last.itcnt; nodes += last.nodecnt;
         opt = last.stat == 1 || last.stat == 101 || last.stat == 102;
      }
      CplexSolver.Result s = new CplexSolver.Result();
      s.stat = opt ? 14 + mode : last.stat;
      s.mip = e.q.ctype != null;
      s.itcnt = it; s.nodecnt = nodes;
      if ( last.x != null ) {
         s.x = Arrays.copyOf(last.x, n);
         s.objval = s.bestobj = last.objval;
         s.slack = CplexSolver.slack(make.get(), s.x);
         s.pfeas = true;
      }
      out[0] = s;
      return 0;
   }

   /** A problem whose constraints may be violated: its violation columns, their weights and items. */
   private static final class Elastic {
      CplexSolver.Problem q;
      final ArrayList<Integer> cols = new ArrayList<Integer>(), item = new ArrayList<Integer>();
      final ArrayList<Double> w = new ArrayList<Double>();

      /**
       * The price of the violations in mode (see feasopt), as columns pi[0] at weights pv[0]: the
       * violation columns (modes 0, 1, and their squares in 4, 5), or a binary per item (2, 3),
       * added to q, which its violation columns need to be non-zero (at most big-M times it).
       */
      void price(int mode, int[][] pi, double[][] pv) {
         int k = cols.size();
         ArrayList<Integer> c = cols;
         ArrayList<Double> v = w;
         if ( mode == 2 || mode == 3 ) {
            c = new ArrayList<Integer>(); v = new ArrayList<Double>();
            double big = CplexLogic.big(q, q.lb, q.ub);
            HashMap<Integer, Integer> bin = new HashMap<Integer, Integer>();
            for (int t = 0; t < k; t++) {
               Integer z = bin.get(item.get(t));
               if ( z == null ) {
                  bin.put(item.get(t), z = q.ncols);
                  c.add(z); v.add(w.get(t));
                  if ( q.ctype == null ) { q.ctype = new char[z]; Arrays.fill(q.ctype, 'C'); }
                  q.resize(z + 1, q.nrows);
                  q.ub[z] = 1.0; q.ctype[z] = 'B';
               }
               row(q, new int[] {cols.get(t), z}, new double[] {1.0, -big}, 'L', 0.0);
            }
         }
         pi[0] = new int[c.size()]; pv[0] = new double[c.size()];
         for (int t = 0; t < c.size(); t++) { pi[0][t] = c.get(t); pv[0][t] = v.get(t); }
      }
   }

   /** Adds the row ind/val sense rhs to q. */
   private static void row(CplexSolver.Problem q, int[] ind, double[] val, char sense, double rhs) {
      int i = q.nrows;
      q.resize(q.ncols, i + 1);
      q.rowind[i] = ind; q.rowval[i] = val; q.sense[i] = sense; q.rhs[i] = rhs;
   }

   /**
    * q made elastic (see elastic) with the problem's logical constraints added, the SOS and
    * indicators with a preference > 0 (pref[5], pref[6]) stated with violation columns. Items:
    * row i is i, quadratic constraint i is m + i, an SOS or indicator comes after these, a bound is
    * negative.
    */
   private static Elastic relaxable(long env, long lp, CplexSolver.Problem q, int n, int m, double[][] pref) {
      Elastic e = new Elastic();
      int n1 = q.ncols, nqc = q.qcs == null ? 0 : q.qcs.length, nsos = Cplex.CPXgetnumsos(env, lp);
      e.q = elastic(q, n, m, pref, e.w, e.item);
      for (int t = 0; t < e.w.size(); t++) e.cols.add(n1 + t);
      boolean[][] soft = {new boolean[nsos], new boolean[Cplex.CPXgetnumindconstrs(env, lp)]};
      for (int k = 0; k < 2; k++)
         for (int i = 0; pref[5+k] != null && i < soft[k].length; i++) soft[k][i] = pref[5+k][i] > 0;
      ArrayList<int[]> viol = new ArrayList<int[]>();
      Cplex.logic(env, lp).extend(e.q, env, null, soft, viol);
      for (int[] v : viol) {
         e.cols.add(v[0]); e.w.add(1.0 / pref[5+v[1]][v[2]]);
         e.item.add(m + nqc + (v[1] == 0 ? 0 : nsos) + v[2]);
      }
      return e;
   }

   /**
    * q with a violation column (>= 0, after q's columns) for each side that may be relaxed by
    * pref = {rl, ru, cl, cu, qp, ...} (see feasopt): a side of one of the m rows or of a quadratic
    * constraint gets it in its row, a bound of one of the n columns becomes a row of its own; w
    * gets 1/preference of each and item its item (see relaxable). The objective stays that of
    * q's columns.
    */
   private static CplexSolver.Problem elastic(CplexSolver.Problem q, int n, int m, double[][] pref,
                                              ArrayList<Double> w, ArrayList<Integer> item) {
      int n1 = q.ncols;
      for (int i = 0; i < m; i++)
         for (int side = 0; side < 2; side++)
            if ( pref[side] != null && pref[side][i] > 0 && q.sense[i] != (side == 0 ? 'L' : 'G') ) {
               q.rowind[i] = append(q.rowind[i], n1 + w.size());
               q.rowval[i] = append(q.rowval[i], side == 0 ? 1.0 : -1.0);
               w.add(1.0 / pref[side][i]); item.add(i);
            }
      for (int j = 0; j < n; j++)
         for (int side = 0; side < 2; side++) {
            double[] p = pref[2+side];
            if ( p == null || p[j] <= 0 ) continue;
            unbinary(q, j);
            if ( side == 0 ? q.lb[j] <= -INF : q.ub[j] >= INF ) continue;
            row(q, new int[] {j, n1 + w.size()}, new double[] {1.0, side == 0 ? 1.0 : -1.0},
                side == 0 ? 'G' : 'L', side == 0 ? q.lb[j] : q.ub[j]);
            if ( side == 0 ) q.lb[j] = -INF; else q.ub[j] = INF;
            item.add(-1 - w.size()); w.add(1.0 / p[j]);
         }
      for (int i = 0; pref[4] != null && q.qcs != null && i < q.qcs.length; i++) {
         CplexSolver.QC a = q.qcs[i], c = new CplexSolver.QC();
         if ( pref[4][i] <= 0 ) continue;
         c.q1 = a.q1; c.q2 = a.q2; c.qval = a.qval; c.lo = a.lo; c.up = a.up;
         c.lind = a.lind; c.lval = a.lval;
         for (int side = 0; side < 2; side++)
            if ( side == 0 ? a.lo > -INF : a.up < INF ) {
               c.lind = append(c.lind, n1 + w.size()); c.lval = append(c.lval, side == 0 ? 1.0 : -1.0);
               w.add(1.0 / pref[4][i]); item.add(m + i);
            }
         q.qcs[i] = c;
      }
      int k = w.size();
      q.resize(n1 + k, q.nrows);
      Arrays.fill(q.ub, n1, n1 + k, INF);
      if ( q.ctype != null ) Arrays.fill(q.ctype, n1, n1 + k, 'C');
      return q;
   }

   private static int[] append(int[] a, int v) {
      int[] b = Arrays.copyOf(a, a.length + 1); b[a.length] = v; return b;
   }
   private static double[] append(double[] a, double v) {
      double[] b = Arrays.copyOf(a, a.length + 1); b[a.length] = v; return b;
   }
   private static CplexSolver.QC[] append(CplexSolver.QC[] a, CplexSolver.QC v) {
      CplexSolver.QC[] b = Arrays.copyOf(a, a.length + 1); b[a.length] = v; return b;
   }
}
