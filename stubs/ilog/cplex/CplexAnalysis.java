package ilog.cplex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the solver engine's native library (see Cplex.java): the basis derived
 * from an LP solution (ojAlgo exposes none), sensitivity ranges from that basis, quality measures
 * of a solution, and the certificates of infeasible, unbounded and non-convex problems.
 */
final class CplexAnalysis {
   private CplexAnalysis() {}

   // Statuses of columns and (inside this file) of row activities r = Ax.
   static final int AT_LOWER = 0, BASIC = 1, AT_UPPER = 2, FREE = 3;
   private static final String[] NAMES = {"AtLower", "Basic", "AtUpper", "FreeOrSuperbasic"};
   private static final double INF = Double.POSITIVE_INFINITY, TOL = 1e-7, ZERO = 1e-9;

   /**
    * The problem as columns x and row activities r: [A -I] (x, r) = 0 with lo <= (x, r) <= up,
    * cost c on x and 0 on r. Index k < n is column k, k = n + i is the activity of row i. The
    * reduced cost of r_i is the row's dual pi_i, as dj = c - A'pi.
    */
   private static final class Z {
      final CplexSolver.Problem p;
      final int n, m;
      final double[] lo, up;
      final double[][] a;
      Z(CplexSolver.Problem p) {
         this.p = p; n = p.ncols; m = p.nrows;
         lo = new double[n + m]; up = new double[n + m]; a = new double[m][n];
         for (int j = 0; j < n; j++) { lo[j] = inf(p.lb[j]); up[j] = inf(p.ub[j]); }
         for (int i = 0; i < m; i++) {
            for (int k = 0; k < p.rowind[i].length; k++) a[i][p.rowind[i][k]] += p.rowval[i][k];
            lo[n+i] = CplexSolver.rowLo(p.sense[i], p.rhs[i], p.rngval[i]);
            up[n+i] = CplexSolver.rowUp(p.sense[i], p.rhs[i], p.rngval[i]);
         }
      }
      /** Column k of [A -I]. */
      double[] col(int k) {
         double[] c = new double[m];
         if ( k < n ) for (int i = 0; i < m; i++) c[i] = a[i][k];
         else c[k-n] = -1.0;
         return c;
      }
      /** x followed by Ax. */
      double[] values(double[] x) {
         double[] v = new double[n + m];
         System.arraycopy(x, 0, v, 0, n);
         for (int i = 0; i < m; i++) for (int j = 0; j < n; j++) v[n+i] += a[i][j] * x[j];
         return v;
      }
      double cost(int k) { return k < n ? p.obj[k] : 0.0; }
      boolean fixed(int k) { return lo[k] == up[k]; }
   }

   private static double inf(double b) { return b >= CplexSolver.INF ? INF : (b <= -CplexSolver.INF ? -INF : b); }
   /** The engine's infinity for an infinite range end. */
   private static double out(double v) { return Math.max(-CplexI.INF, Math.min(CplexI.INF, v)); }
   private static boolean near(double v, double b) {
      return !Double.isInfinite(b) && Math.abs(v - b) <= TOL * (1.0 + Math.abs(b));
   }
   private static double dot(double[] a, double[] b) {
      double s = 0;
      for (int i = 0; i < a.length; i++) s += a[i] * b[i];
      return s;
   }

   // ------------------------------------------------------------------------------------------
   // basis
   // ------------------------------------------------------------------------------------------

   /** A basis: the status of each column and row activity, the m basic ones and B^-1. */
   private static final class Basis {
      CplexSolver.Result of;         // the solution it belongs to
      int[] stat, head;              // head[t]: the basic variable of row t of binv
      double[][] binv;
   }

   /** A basis copied in, returned as it is while the solution it was copied onto is current. */
   private static final class Copied {
      CplexSolver.Result of;
      int[] cstat, rstat;
   }

   // Keyed by the problem object of Cplex.java.
   private static final Map<Object, Basis> DERIVED = Collections.synchronizedMap(new WeakHashMap<Object, Basis>());
   private static final Map<Object, Copied> COPIED = Collections.synchronizedMap(new WeakHashMap<Object, Copied>());

   /**
    * The basis of the optimal LP solution sol, derived from it as the stand-in's solver exposes
    * none: a column or row activity strictly between its bounds is basic; one at a bound is
    * nonbasic there. Then exactly m basic ones are chosen, each independent of those before, in
    * this order: those between their bounds, rows at a bound with a zero dual, columns at a bound
    * with a zero reduced cost, then any others (rows first). The first ones make it the basis of
    * the solution and its duals; the last only complete the count when the duals are not those of
    * a vertex. Between-bound ones left over (no vertex) are superbasic. Null with code[0] set when
    * there is no LP solution with duals.
    */
   private static Basis basis(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int[] code) {
      if ( sol == null || sol.x == null ) { code[0] = Cplex.ERR_NO_BASIS; return null; }
      if ( sol.mip ) { code[0] = Cplex.ERR_NOT_FOR_MIP; return null; }
      // A problem with a quadratic objective gets no basis in this stub, unlike CPLEX, whose
      // simplex optimizers also leave a basis for a QP.
      if ( sol.pi == null || sol.dj == null || p.qv.length > 0 ) { code[0] = Cplex.ERR_NO_BASIS; return null; }
      Basis b = DERIVED.get(key);
      if ( b != null && b.of == sol ) return b;
      Z z = new Z(p);
      int n = z.n, m = z.m, nm = n + m;
      double[] v = z.values(sol.x), d = new double[nm];
      System.arraycopy(sol.dj, 0, d, 0, n);
      System.arraycopy(sol.pi, 0, d, n, m);
      b = new Basis();
      b.of = sol;
      b.stat = new int[nm];
      int[] rank = new int[nm];
      for (int k = 0; k < nm; k++) {
         boolean atLo = near(v[k], z.lo[k]), atUp = near(v[k], z.up[k]);
         if ( atLo || atUp ) {
            b.stat[k] = atLo && (!atUp || p.objsense * d[k] >= 0) ? AT_LOWER : AT_UPPER;
            rank[k] = Math.abs(d[k]) > TOL ? 3 : (k < n ? 2 : 1);
         }
         else b.stat[k] = FREE;
      }
      b.head = new int[m];
      double[][] red = new double[m][];
      int[] piv = new int[m];
      int cnt = 0;
      for (int r = 0; r <= 3 && cnt < m; r++)
         for (int k = n; k < n + nm && cnt < m; k++) {
            int kk = k % nm;                         // rows first, then columns
            if ( rank[kk] != r ) continue;
            double[] c = z.col(kk);
            for (int t = 0; t < cnt; t++) {
               double f = c[piv[t]];
               if ( f != 0.0 ) for (int i = 0; i < m; i++) c[i] -= f * red[t][i];
            }
            int best = 0;
            for (int i = 1; i < m; i++) if ( Math.abs(c[i]) > Math.abs(c[best]) ) best = i;
            if ( Math.abs(c[best]) <= ZERO ) continue;
            double f = c[best];
            for (int i = 0; i < m; i++) c[i] /= f;
            red[cnt] = c; piv[cnt] = best;
            b.head[cnt++] = kk;
            b.stat[kk] = BASIC;
         }
      double[][] bm = new double[m][m];
      for (int t = 0; t < m; t++) {
         double[] c = z.col(b.head[t]);
         for (int i = 0; i < m; i++) bm[i][t] = c[i];
      }
      b.binv = inverse(bm);
      DERIVED.put(key, b);
      return b;
   }

   /** The inverse of the non-singular a by Gauss-Jordan elimination with partial pivoting. */
   private static double[][] inverse(double[][] a) {
      int m = a.length;
      double[][] w = new double[m][2 * m];
      for (int i = 0; i < m; i++) { System.arraycopy(a[i], 0, w[i], 0, m); w[i][m+i] = 1.0; }
      for (int c = 0; c < m; c++) {
         int p = c;
         for (int i = c + 1; i < m; i++) if ( Math.abs(w[i][c]) > Math.abs(w[p][c]) ) p = i;
         double[] t = w[c]; w[c] = w[p]; w[p] = t;
         double f = w[c][c];
         for (int j = 0; j < 2 * m; j++) w[c][j] /= f;
         for (int i = 0; i < m; i++) {
            double g = w[i][c];
            if ( i != c && g != 0.0 ) for (int j = 0; j < 2 * m; j++) w[i][j] -= g * w[c][j];
         }
      }
      double[][] inv = new double[m][m];
      for (int i = 0; i < m; i++) System.arraycopy(w[i], m, inv[i], 0, m);
      return inv;
   }

   /** The engine's row status of the activity status s: 0 for a nonbasic row, 2 at the upper end of a range. */
   private static int rowStat(CplexSolver.Problem p, int i, int s) {
      if ( s == AT_UPPER ) return p.sense[i] == 'R' ? AT_UPPER : AT_LOWER;
      return s;
   }

   /** Column and row statuses: a copied basis while its solution is current, else the derived one. */
   static int getbase(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int[] cstat, int[] rstat) {
      int n = p.ncols, m = p.nrows;
      Copied c = COPIED.get(key);
      if ( c != null && c.of == sol && c.cstat.length == n && c.rstat.length == m ) {
         if ( cstat != null ) System.arraycopy(c.cstat, 0, cstat, 0, n);
         if ( rstat != null ) System.arraycopy(c.rstat, 0, rstat, 0, m);
         return 0;
      }
      int[] code = new int[1];
      Basis b = basis(key, p, sol, code);
      if ( b == null ) return code[0];
      for (int j = 0; cstat != null && j < n; j++) cstat[j] = b.stat[j];
      for (int i = 0; rstat != null && i < m; i++) rstat[i] = rowStat(p, i, b.stat[n+i]);
      return 0;
   }

   /**
    * Keeps the basis given. The stand-in has no warm start, so no solve starts from it: it is
    * stored and returned as it is until the next solve; sensitivity ranges keep coming from the
    * basis of the solution.
    */
   static int copybase(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int[] cstat, int[] rstat) {
      int n = p.ncols, m = p.nrows;
      if ( cstat == null || rstat == null || cstat.length < n || rstat.length < m ) return Cplex.ERR_BAD_ARGUMENT;
      for (int j = 0; j < n; j++) if ( cstat[j] < AT_LOWER || cstat[j] > FREE ) return Cplex.ERR_BAD_ARGUMENT;
      for (int i = 0; i < m; i++) if ( rstat[i] < AT_LOWER || rstat[i] > FREE ) return Cplex.ERR_BAD_ARGUMENT;
      Copied c = new Copied();
      c.of = sol;
      c.cstat = Arrays.copyOf(cstat, n);
      c.rstat = Arrays.copyOf(rstat, m);
      COPIED.put(key, c);
      return 0;
   }

   /** Writes the basis as text: "basis n columns m rows", then "column j Status" and "row i Status". */
   static int writebase(Object key, CplexSolver.Problem p, CplexSolver.Result sol, String file) {
      int n = p.ncols, m = p.nrows;
      int[] cstat = new int[n], rstat = new int[m];
      int code = getbase(key, p, sol, cstat, rstat);
      if ( code != 0 ) return code;
      // CPLEX writes basis files in MPS basis format; this stub writes its own line format
      // instead, so only readbase here reads what it writes.
      StringBuilder s = new StringBuilder("basis " + n + " columns " + m + " rows\n");
      for (int j = 0; j < n; j++) s.append("column ").append(j).append(' ').append(NAMES[cstat[j]]).append('\n');
      for (int i = 0; i < m; i++) s.append("row ").append(i).append(' ').append(NAMES[rstat[i]]).append('\n');
      return CplexFiles.write(file, s);
   }

   /** Reads a basis written by writebase for a problem of the same size and copies it. */
   static int readbase(Object key, CplexSolver.Problem p, CplexSolver.Result sol, String file) {
      int n = p.ncols, m = p.nrows;
      List<String> lines = CplexFiles.lines(file);
      if ( lines == null ) return Cplex.ERR_FILE;
      if ( lines.isEmpty() || !lines.get(0).trim().equals("basis " + n + " columns " + m + " rows") )
         return Cplex.ERR_FILE_FORMAT;
      int[] cstat = new int[n], rstat = new int[m];
      Arrays.fill(rstat, BASIC);
      for (String line : lines.subList(1, lines.size())) {
         String[] w = line.trim().split("\\s+");
         if ( w.length == 1 && w[0].isEmpty() ) continue;
         int s = w.length == 3 ? Arrays.asList(NAMES).indexOf(w[2]) : -1;
         int k;
         try { k = Integer.parseInt(w.length == 3 ? w[1] : "-1"); }
         catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
         if ( s < 0 ) return Cplex.ERR_FILE_FORMAT;
         if ( w[0].equals("column") && k >= 0 && k < n ) cstat[k] = s;
         else if ( w[0].equals("row") && k >= 0 && k < m ) rstat[k] = s;
         else return Cplex.ERR_FILE_FORMAT;
      }
      return copybase(key, p, sol, cstat, rstat);
   }

   /**
    * Start values only choose where the engine starts, not what it finds, and the stand-in has no
    * warm start: they are checked and set aside.
    */
   static int copystart(int ncols, int ccnt, int[] cind, int nrows, int rcnt, int[] rind) {
      for (int k = 0; k < ccnt; k++) if ( cind[k] < 0 || cind[k] >= ncols ) return Cplex.ERR_INDEX_RANGE;
      for (int k = 0; k < rcnt; k++) if ( rind[k] < 0 || rind[k] >= nrows ) return Cplex.ERR_INDEX_RANGE;
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // sensitivity: ranges over which the basis of the solution stays optimal
   // ------------------------------------------------------------------------------------------

   /** Reduced costs of all columns and row activities in basis b: c - M'y, y = B^-T c_B. */
   private static double[] reduced(Z z, Basis b) {
      double[] y = new double[z.m], d = new double[z.n + z.m];
      for (int t = 0; t < z.m; t++)
         for (int i = 0; i < z.m; i++) y[i] += z.cost(b.head[t]) * b.binv[t][i];
      for (int k = 0; k < d.length; k++) d[k] = z.cost(k) - dot(z.col(k), y);
      return d;
   }

   /**
    * The interval of steps s of the nonbasic k (its value plus s) over which the basic values,
    * which move by -s B^-1 M_k, stay within their bounds.
    */
   private static double[] ratio(Z z, Basis b, double[] v, int k) {
      double[] mk = z.col(k);
      double lo = -INF, hi = INF;
      for (int t = 0; t < z.m; t++) {
         double beta = -dot(b.binv[t], mk);
         if ( Math.abs(beta) <= ZERO ) continue;
         int h = b.head[t];
         if ( z.up[h] < INF ) {
            double q = (z.up[h] - v[h]) / beta;
            if ( beta > 0 ) hi = Math.min(hi, Math.max(q, 0)); else lo = Math.max(lo, Math.min(q, 0));
         }
         if ( z.lo[h] > -INF ) {
            double q = (z.lo[h] - v[h]) / beta;
            if ( beta > 0 ) lo = Math.max(lo, Math.min(q, 0)); else hi = Math.min(hi, Math.max(q, 0));
         }
      }
      return new double[] {lo, hi};
   }

   /** Ranges of the lower and upper bound of k: {lblower, lbupper, ublower, ubupper}. */
   private static double[] boundRanges(Z z, Basis b, double[] v, int k) {
      double[] r = {-INF, v[k], v[k], INF};
      if ( b.stat[k] == AT_LOWER ) {
         double[] s = ratio(z, b, v, k);
         r[0] = z.lo[k] + s[0]; r[1] = Math.min(z.lo[k] + s[1], z.up[k]);
      }
      else if ( b.stat[k] == AT_UPPER ) {
         double[] s = ratio(z, b, v, k);
         r[2] = Math.max(z.up[k] + s[0], z.lo[k]); r[3] = z.up[k] + s[1];
      }
      return r;
   }

   private interface Ranges { void at(Z z, Basis b, double[] v, double[] d, int k, int pos); }

   /** Calls r for the indices lo..hi of the columns (rows false) or rows of the basis of sol. */
   private static int ranges(Object key, CplexSolver.Problem p, CplexSolver.Result sol, boolean rows,
                             int lo, int hi, Ranges r) {
      int[] code = new int[1];
      Basis b = basis(key, p, sol, code);
      if ( b == null ) return code[0];
      if ( !Cplex.in(lo, hi, rows ? p.nrows : p.ncols) ) return Cplex.ERR_INDEX_RANGE;
      Z z = new Z(p);
      double[] v = z.values(sol.x), d = reduced(z, b);
      for (int k = lo; k <= hi; k++) r.at(z, b, v, d, rows ? z.n + k : k, k - lo);
      return 0;
   }

   /** Objective coefficients over which the basis stays optimal (its reduced costs keep their signs). */
   static int objsa(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int lo, int hi,
                    double[] lower, double[] upper) {
      return ranges(key, p, sol, false, lo, hi, (z, b, v, d, j, pos) -> {
         double sigma = p.objsense, dmin = -INF, dmax = INF;
         if ( b.stat[j] == BASIC ) {
            int r = 0;
            while ( b.head[r] != j ) r++;
            for (int k = 0; k < z.n + z.m; k++) {
               if ( b.stat[k] == BASIC || z.fixed(k) ) continue;
               double alpha = dot(b.binv[r], z.col(k));      // d_k moves by -delta alpha
               if ( Math.abs(alpha) <= ZERO ) continue;
               if ( b.stat[k] == FREE ) { dmin = Math.max(dmin, 0); dmax = Math.min(dmax, 0); continue; }
               double s = b.stat[k] == AT_LOWER ? sigma : -sigma, t = d[k] / alpha;
               if ( s * alpha > 0 ) dmax = Math.min(dmax, Math.max(t, 0));
               else dmin = Math.max(dmin, Math.min(t, 0));
            }
         }
         else if ( b.stat[j] == FREE ) dmin = dmax = -d[j];
         else if ( !z.fixed(j) ) {                          // d_j moves by +delta
            if ( (b.stat[j] == AT_LOWER ? sigma : -sigma) > 0 ) dmin = Math.min(-d[j], 0);
            else dmax = Math.max(-d[j], 0);
         }
         if ( lower != null ) lower[pos] = out(p.obj[j] + dmin);
         if ( upper != null ) upper[pos] = out(p.obj[j] + dmax);
      });
   }

   /** Right-hand sides over which the basis stays feasible (a range row keeps its width). */
   static int rhssa(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int lo, int hi,
                    double[] lower, double[] upper) {
      return ranges(key, p, sol, true, lo, hi, (z, b, v, d, k, pos) -> {
         double rhs = p.rhs[k - z.n], l, u;
         if ( b.stat[k] == BASIC || b.stat[k] == FREE ) {
            l = z.up[k] < INF ? v[k] - (z.up[k] - rhs) : -INF;
            u = z.lo[k] > -INF ? v[k] - (z.lo[k] - rhs) : INF;
         }
         else {
            double[] s = ratio(z, b, v, k);
            l = rhs + s[0]; u = rhs + s[1];
         }
         if ( lower != null ) lower[pos] = out(l);
         if ( upper != null ) upper[pos] = out(u);
      });
   }

   /** Column bounds over which the basis stays feasible. */
   static int boundsa(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int lo, int hi,
                      double[] lblower, double[] lbupper, double[] ublower, double[] ubupper) {
      return ranges(key, p, sol, false, lo, hi, (z, b, v, d, k, pos) ->
                    put(boundRanges(z, b, v, k), pos, lblower, lbupper, ublower, ubupper));
   }

   /** Lower and upper ends of the rows over which the basis stays feasible. */
   static int rangesa(Object key, CplexSolver.Problem p, CplexSolver.Result sol, int lo, int hi,
                      double[] lblower, double[] lbupper, double[] ublower, double[] ubupper) {
      return ranges(key, p, sol, true, lo, hi, (z, b, v, d, k, pos) ->
                    put(boundRanges(z, b, v, k), pos, lblower, lbupper, ublower, ubupper));
   }

   private static void put(double[] r, int pos, double[]... dst) {
      for (int t = 0; t < 4; t++) if ( dst[t] != null ) dst[t][pos] = out(r[t]);
   }

   // ------------------------------------------------------------------------------------------
   // quality
   // ------------------------------------------------------------------------------------------

   /**
    * Quality measure what (IloCplex.QualityType's ids) of the solution (soln -1) or of solution soln
    * of the pool, with the column or row where a maximum is attained (else -1). The stand-in does
    * not scale the problem, so each scaled measure equals its unscaled one; the kappa measures
    * are those of the one basis of the LP solution.
    */
   static int quality(long env, long lp, Object key, CplexSolver.Problem p, CplexSolver.Result sol,
                      int soln, int what, double[] val, int[] col, int[] row) {
      int n = p.ncols, m = p.nrows;
      col[0] = row[0] = -1;
      double[] x, slack, dj = null, pi = null;
      boolean mip = true;
      if ( soln >= 0 ) {                          // a solution of the pool has no duals
         x = new double[n]; slack = new double[m];
         int c = Cplex.CPXgetsolnpoolx(env, lp, soln, x, 0, n - 1);
         if ( c == 0 ) c = Cplex.CPXgetsolnpoolslack(env, lp, soln, slack, 0, m - 1);
         if ( c != 0 ) return c;
      }
      else {
         if ( sol == null || sol.x == null ) return Cplex.ERR_NO_SOLN;
         x = sol.x; slack = sol.slack; dj = sol.dj; pi = sol.pi; mip = sol.mip;
      }
      boolean duals = (what >= 5 && what <= 8) || (what >= 15 && what <= 21 && what != 20) || what == 25
         || what == 26 || what == 29 || what == 30 || (what >= 33 && what <= 34)
         || (what >= 37 && what <= 41);
      if ( duals && dj == null ) return mip ? Cplex.ERR_NOT_FOR_MIP : Cplex.ERR_NO_SOLN;
      Z z = new Z(p);
      double[] v = z.values(x), d = new double[n + m], e = new double[n + m];
      if ( dj != null ) { System.arraycopy(dj, 0, d, 0, n); System.arraycopy(pi, 0, d, n, m); }
      double sigma = p.objsense;
      boolean sum = false;
      switch ( what ) {
      case 3: case 4: sum = true;               // primal infeasibility: outside the bounds
      case 1: case 2:
         for (int k = 0; k < n + m; k++) e[k] = Math.max(0, Math.max(z.lo[k] - v[k], v[k] - z.up[k]));
         break;
      case 7: case 8: sum = true;               // dual infeasibility: a reduced cost of the wrong sign
      case 5: case 6: e = dualInfeasibilities(p, p.lb, p.ub, x, dj, pi); break;
      case 10: sum = true;                      // integer infeasibility
      case 9:
         for (int j = 0; p.ctype != null && j < n; j++)
            if ( "IBN".indexOf(p.ctype[j]) >= 0 ) e[j] = Math.abs(x[j] - Math.rint(x[j]));
         break;
      case 13: case 14: sum = true;             // primal residual: rhs - Ax - slack
      case 11: case 12:
         for (int i = 0; i < m; i++) e[n+i] = Math.abs(p.rhs[i] - v[n+i] - slack[i]);
         break;
      case 17: case 18: sum = true;             // dual residual: c + grad of x'Qx - A'pi - dj
      case 15: case 16: {
         double[] r = CplexSolver.reducedCosts(p, x, pi);
         for (int j = 0; j < n; j++) e[j] = Math.abs(r[j] - dj[j]);
         break;
      }
      case 21: sum = true;                      // complementary slackness: distance to the bound of the dual
      case 19:
         for (int k = 0; k < n + m; k++) {
            double s = sigma * d[k];
            e[k] = s > 0 && z.lo[k] > -INF ? (v[k] - z.lo[k]) * Math.abs(d[k])
                 : s < 0 && z.up[k] < INF ? (z.up[k] - v[k]) * Math.abs(d[k]) : 0;
         }
         break;
      case 31: case 32: sum = true;
      case 23: case 24: for (int j = 0; j < n; j++) e[j] = Math.abs(x[j]); break;
      case 33: case 34: sum = true;
      case 25: case 26: for (int i = 0; i < m; i++) e[n+i] = Math.abs(pi[i]); break;
      case 35: case 36: sum = true;
      case 27: case 28: for (int i = 0; i < m; i++) e[n+i] = Math.abs(slack[i]); break;
      case 37: case 38: sum = true;
      case 29: case 30: for (int j = 0; j < n; j++) e[j] = Math.abs(dj[j]); break;
      case 39: case 51: case 52: case 53: case 54: case 55: case 56: case 57: {
         int[] code = new int[1];
         Basis b = soln >= 0 ? null : basis(key, p, sol, code);
         if ( b == null ) return soln >= 0 ? Cplex.ERR_NOT_FOR_MIP : code[0];
         double[][] bm = new double[m][];
         for (int t = 0; t < m; t++) bm[t] = z.col(b.head[t]);     // columns of B
         double k = norm1(bm) * norm1(transpose(b.binv));
         // the share of bases (here the one) that are stable, suspicious, unstable, ill-posed
         double[] share = {k < 1e7 ? 1 : 0, k >= 1e7 && k < 1e10 ? 1 : 0, k >= 1e10 && k < 1e14 ? 1 : 0, k >= 1e14 ? 1 : 0};
         val[0] = what == 39 || what == 51 || what == 56 ? k : what == 57
            ? 0.01 * share[1] + 0.3 * share[2] + share[3] : share[what - 52];
         return 0;
      }
      case 40: case 41: case 42: {
         double q = 0;
         for (int k = 0; k < p.qv.length; k++) q += p.qv[k] * x[p.qi[k]] * x[p.qj[k]];
         double primal = p.objoffset + q + dot(p.obj, x);
         // dual objective: each reduced cost (row dual) times the bound its sign belongs to
         double dual = p.objoffset - q;
         for (int k = 0; k < n + m && what != 42; k++) {
            double s = sigma * d[k];
            double bd = s > 0 ? (z.lo[k] > -INF ? z.lo[k] : v[k]) : (z.up[k] < INF ? z.up[k] : v[k]);
            if ( s != 0 ) dual += d[k] * bd;
         }
         val[0] = what == 40 ? Math.abs(primal - dual) : what == 41 ? dual : primal;
         return 0;
      }
      default: return Cplex.ERR_BAD_ARGUMENT;
      }
      double best = 0;
      int at = -1;
      for (int k = 0; k < n + m; k++) {
         if ( sum ) best += e[k];
         else if ( e[k] > best ) { best = e[k]; at = k; }
      }
      val[0] = best;
      if ( at >= 0 && at < n ) col[0] = at;
      else if ( at >= n ) row[0] = at - n;
      return 0;
   }

   /**
    * Per column, then per row activity, of p at x with the columns in [lb, ub]: by how much its
    * reduced cost (dj, then the row's dual pi) has the wrong sign for where it stands.
    */
   static double[] dualInfeasibilities(CplexSolver.Problem p, double[] lb, double[] ub, double[] x,
                                       double[] dj, double[] pi) {
      Z z = new Z(p);
      for (int j = 0; j < z.n; j++) { z.lo[j] = inf(lb[j]); z.up[j] = inf(ub[j]); }
      double[] v = z.values(x), e = new double[z.n + z.m];
      for (int k = 0; k < e.length; k++) {
         double d = k < z.n ? dj[k] : pi[k - z.n];
         boolean atLo = near(v[k], z.lo[k]), atUp = near(v[k], z.up[k]);
         e[k] = atLo && atUp ? 0 : atLo ? Math.max(0, -p.objsense * d)
              : atUp ? Math.max(0, p.objsense * d) : Math.abs(d);
      }
      return e;
   }

   /** The largest column sum of |a| over the columns a[t]. */
   private static double norm1(double[][] cols) {
      double best = 0;
      for (double[] c : cols) {
         double s = 0;
         for (double x : c) s += Math.abs(x);
         best = Math.max(best, s);
      }
      return best;
   }

   private static double[][] transpose(double[][] a) {
      double[][] t = new double[a.length == 0 ? 0 : a[0].length][a.length];
      for (int i = 0; i < a.length; i++) for (int j = 0; j < a[i].length; j++) t[j][i] = a[i][j];
      return t;
   }

   // ------------------------------------------------------------------------------------------
   // certificates
   // ------------------------------------------------------------------------------------------

   /** 0 when sol is a continuous solve that ended with status stat, else the error code. */
   private static int ended(CplexSolver.Result sol, int stat) {
      if ( sol == null ) return Cplex.ERR_NO_SOLN;
      if ( sol.mip ) return Cplex.ERR_NOT_FOR_MIP;
      if ( sol.stat != stat ) return stat == 2 ? Cplex.ERR_NOT_UNBOUNDED : Cplex.ERR_NOT_INFEASIBLE;
      return 0;
   }

   private static CplexSolver.Problem empty(int ncols, int nrows) {
      CplexSolver.Problem q = new CplexSolver.Problem();
      q.ncols = ncols; q.nrows = nrows;
      q.obj = new double[ncols]; q.lb = new double[ncols]; q.ub = new double[ncols];
      q.rowind = new int[nrows][]; q.rowval = new double[nrows][];
      q.sense = new char[nrows]; q.rhs = new double[nrows]; q.rngval = new double[nrows];
      q.qi = new int[0]; q.qj = new int[0]; q.qv = new double[0];
      return q;
   }

   /** A direction of unboundedness of the unbounded LP or QP (see CplexSolver.recedes). */
   static int getray(CplexSolver.Problem p, CplexSolver.Result sol, double[] z) {
      int code = ended(sol, 2);
      if ( code != 0 ) return code;
      double[] d = CplexSolver.recedes(p, p.lb, p.ub);
      if ( d == null ) return Cplex.ERR_NOT_UNBOUNDED;
      System.arraycopy(d, 0, z, 0, p.ncols);
      return 0;
   }

   /**
    * Row multipliers y proving infeasibility: the duals of the phase-1 LP min sum(p + n) with
    * rows a.x + p - n within the row's bounds and x within its bounds. Null when a column's own
    * bounds cross (no row is needed then).
    */
   private static double[] farkas(CplexSolver.Problem p) {
      int n = p.ncols, m = p.nrows;
      CplexSolver.Problem q = empty(n + 2 * m, m);
      System.arraycopy(p.lb, 0, q.lb, 0, n);
      System.arraycopy(p.ub, 0, q.ub, 0, n);
      for (int i = 0; i < m; i++) {
         int len = p.rowind[i].length;
         q.obj[n + 2*i] = q.obj[n + 2*i + 1] = 1.0;
         q.ub[n + 2*i] = q.ub[n + 2*i + 1] = CplexSolver.INF;
         q.rowind[i] = Arrays.copyOf(p.rowind[i], len + 2);
         q.rowval[i] = Arrays.copyOf(p.rowval[i], len + 2);
         q.rowind[i][len] = n + 2*i; q.rowval[i][len] = 1.0;
         q.rowind[i][len+1] = n + 2*i + 1; q.rowval[i][len+1] = -1.0;
         q.sense[i] = p.sense[i]; q.rhs[i] = p.rhs[i]; q.rngval[i] = p.rngval[i];
      }
      CplexSolver.Result r = CplexSolver.solve(q, new CplexSolver.Limits());
      if ( r.stat != 1 || r.pi == null ) return null;
      for (int i = 0; i < m; i++) if ( Math.abs(r.pi[i]) <= ZERO ) r.pi[i] = 0.0;
      return r.pi;
   }

   /**
    * y and proof = sum_i y_i (y_i > 0 ? lo_i : up_i) - sum_j z_j (z_j > 0 ? ub_j : lb_j), z = A'y:
    * every x within the bounds has y'Ax >= the first sum and z'x <= the second, so proof > 0
    * shows that none meets the rows. For a column whose own bounds cross, y = 0 and proof is
    * by how much lb exceeds ub.
    */
   static int dualfarkas(CplexSolver.Problem p, CplexSolver.Result sol, double[] y, double[] proof) {
      int code = ended(sol, 3);
      if ( code != 0 ) return code;
      Z z = new Z(p);
      double[] f = farkas(p);
      double pr = 0;
      if ( f == null ) {
         f = new double[z.m];
         for (int j = 0; j < z.n; j++) pr = Math.max(pr, z.lo[j] - z.up[j]);
      }
      else {
         for (int i = 0; i < z.m; i++)
            if ( f[i] != 0.0 ) pr += f[i] * (f[i] > 0 ? z.lo[z.n+i] : z.up[z.n+i]);
         for (int j = 0; j < z.n; j++) {
            double a = 0;
            for (int i = 0; i < z.m; i++) a += z.a[i][j] * f[i];
            if ( Math.abs(a) > ZERO ) pr -= a * (a > 0 ? z.up[j] : z.lo[j]);
         }
      }
      if ( y != null ) System.arraycopy(f, 0, y, 0, z.m);
      if ( proof != null ) proof[0] = pr;
      return 0;
   }

   /**
    * Where the last solve diverged: for an unbounded LP the column with the largest entry of the
    * ray, for an infeasible one the row with the largest Farkas multiplier (or a column whose
    * bounds cross); -1 and -1 otherwise.
    */
   static int getijdiv(CplexSolver.Problem p, CplexSolver.Result sol, int[] i, int[] j) {
      i[0] = j[0] = -1;
      if ( sol == null ) return Cplex.ERR_NO_SOLN;
      if ( sol.mip ) return Cplex.ERR_NOT_FOR_MIP;
      double[] w = sol.stat == 2 ? CplexSolver.recedes(p, p.lb, p.ub) : sol.stat == 3 ? farkas(p) : null;
      int at = -1;
      for (int k = 0; w != null && k < w.length; k++)
         if ( w[k] != 0.0 && (at < 0 || Math.abs(w[k]) > Math.abs(w[at])) ) at = k;
      if ( sol.stat == 2 ) j[0] = at;
      else if ( sol.stat == 3 && w != null ) i[0] = at;
      else if ( sol.stat == 3 )
         for (int k = 0; k < p.ncols && j[0] < 0; k++) if ( p.lb[k] > p.ub[k] ) j[0] = k;
      return 0;
   }

   /**
    * x with objsense x'Qx < 0: the eigenvector of the most negative eigenvalue of objsense times
    * the symmetric Q (by Jacobi rotations), scaled to length 1 with its largest entry positive.
    */
   static int qpindefcertificate(CplexSolver.Problem p, double[] x) {
      int n = p.ncols;
      int[] col = new int[n];
      double[][] s = CplexSolver.symmetric(p.qi, p.qj, p.qv, p.objsense, n, col);
      int k = s.length;
      double scale = 0;
      for (double v : p.qv) scale = Math.max(scale, Math.abs(v));
      double[][] vec = jacobi(s);
      int min = -1;
      for (int t = 0; t < k; t++) if ( min < 0 || s[t][t] < s[min][min] ) min = t;
      if ( min < 0 || s[min][min] >= -ZERO * Math.max(1.0, scale) ) return Cplex.ERR_Q_CONVEX;
      int big = 0;
      for (int t = 1; t < k; t++) if ( Math.abs(vec[t][min]) > Math.abs(vec[big][min]) ) big = t;
      double sign = vec[big][min] < 0 ? -1.0 : 1.0;
      Arrays.fill(x, 0, n, 0.0);
      for (int t = 0; t < k; t++) x[col[t]] = Math.abs(vec[t][min]) <= ZERO ? 0.0 : sign * vec[t][min];
      return 0;
   }

   /** Diagonalises the symmetric a in place by cyclic Jacobi rotations; the columns of the result are its eigenvectors. */
   private static double[][] jacobi(double[][] a) {
      int n = a.length;
      double[][] v = new double[n][n];
      for (int i = 0; i < n; i++) v[i][i] = 1.0;
      for (int sweep = 0; sweep < 100; sweep++) {
         double off = 0, all = 0;
         for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) { all += a[i][j] * a[i][j]; if ( i != j ) off += a[i][j] * a[i][j]; }
         if ( off <= 1e-30 * all ) break;
         for (int p = 0; p < n; p++)
            for (int q = p + 1; q < n; q++) {
               if ( a[p][q] == 0.0 ) continue;
               double th = (a[q][q] - a[p][p]) / (2 * a[p][q]);
               double t = (th >= 0 ? 1.0 : -1.0) / (Math.abs(th) + Math.sqrt(th * th + 1));
               double c = 1 / Math.sqrt(t * t + 1), s = t * c;
               for (int i = 0; i < n; i++) {
                  double ip = a[i][p], iq = a[i][q];
                  a[i][p] = c * ip - s * iq; a[i][q] = s * ip + c * iq;
               }
               for (int i = 0; i < n; i++) {
                  double pi = a[p][i], qi = a[q][i];
                  a[p][i] = c * pi - s * qi; a[q][i] = s * pi + c * qi;
               }
               for (int i = 0; i < n; i++) {
                  double ip = v[i][p], iq = v[i][q];
                  v[i][p] = c * ip - s * iq; v[i][q] = s * ip + c * iq;
               }
            }
      }
      return v;
   }
}
