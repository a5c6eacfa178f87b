package ilog.cplex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): the solution pool of one
 * problem and its filters. populate finds distinct integer solutions best first, by splitting the
 * box of the integer columns around each solution found into the boxes that leave it out; the
 * files of solutions and filters are plain text, each read back by its own reader.
 */
final class CplexPool {
   // parameter ids
   static final int CAPACITY = 2103, REPLACE = 2104, RELGAP = 2105, ABSGAP = 2106,
                    POPULATE_LIM = 2108;
   private static final double TOL = 1e-6;

   /** One solution: column values, row slacks and objective value. */
   private static final class Sol {
      final double[] x, slack; final double obj;
      Sol(double[] x, double[] slack, double obj) { this.x = x; this.slack = slack; this.obj = obj; }
   }

   /** A diversity filter (ref set: sum w|x - ref| in [lo, hi]) or a range filter (sum wx in [lo, hi]). */
   private static final class Filter {
      final String name; final double lo, hi; final int[] ind; final double[] w, ref;
      Filter(String name, double lo, double hi, int[] ind, double[] w, double[] ref) {
         this.name = name; this.lo = lo; this.hi = hi; this.ind = ind; this.w = w; this.ref = ref;
      }
      boolean accepts(double[] x) {
         double s = 0;
         for (int k = 0; k < ind.length; k++)
            s += w[k] * (ref == null ? x[ind[k]] : Math.abs(x[ind[k]] - ref[k]));
         return s >= lo - TOL && s <= hi + TOL;
      }
   }

   private final ArrayList<Sol> sols = new ArrayList<Sol>();
   private final ArrayList<Filter> filters = new ArrayList<Filter>();
   private int replaced;
   /** The solve the pool is up to date with. */
   private CplexSolver.Result owner;
   private long env;                    // the environment whose parameters apply
   private int objsense = 1;

   /**
    * Brings the pool up to the problem's solution cur: a changed problem (cur null) empties it, a
    * new MIP solve empties it and puts its incumbent in; other solves (LP, FeasOpt, conflicts)
    * leave it as it is.
    */
   void sync(CplexSolver.Result cur, long env, int objsense) {
      this.env = env; this.objsense = objsense;
      if ( cur == owner ) return;
      if ( cur == null || (cur.x != null && cur.stat >= 100) ) {
         sols.clear(); replaced = 0; owner = cur;
         if ( cur != null ) add(new Sol(cur.x.clone(), cur.slack, cur.objval));
      }
   }

   private long lng(int id) { return (Long)Cplex.param(env, id); }
   private double dbl(int id) { return (Double)Cplex.param(env, id); }

   /** Puts s in the pool if the filters accept it; a full pool drops one per the Replace parameter. */
   private boolean add(Sol s) {
      for (Filter f : filters) if ( !f.accepts(s.x) ) return false;
      sols.add(s);
      if ( sols.size() > lng(CAPACITY) ) { sols.remove(victim((int)lng(REPLACE))); replaced++; }
      return true;
   }

   /** 0: the oldest; 1: the one of worst objective; 2: the one nearest to another. */
   private int victim(int replace) {
      int v = 0;
      for (int i = 1; i < sols.size() && replace != 0; i++)
         if ( replace == 1 ? objsense * (sols.get(i).obj - sols.get(v).obj) > 0 : nearest(i) < nearest(v) )
            v = i;
      return v;
   }

   /** The least distance sum |x_i - x_k| from solution i to another one. */
   private double nearest(int i) {
      double d = Double.POSITIVE_INFINITY;
      for (int k = 0; k < sols.size(); k++) {
         if ( k == i ) continue;
         double e = 0;
         for (int j = 0; j < sols.get(i).x.length; j++) e += Math.abs(sols.get(i).x[j] - sols.get(k).x[j]);
         d = Math.min(d, e);
      }
      return d;
   }

   // ------------------------------------------------------------------------------------------
   // populate
   // ------------------------------------------------------------------------------------------

   /** A box of bounds and the solve of the problem within it (null until solved). */
   private static final class Box {
      final double[] lb, ub; CplexSolver.Result r;
      Box(double[] lb, double[] ub) { this.lb = lb; this.ub = ub; }
   }

   /**
    * Adds solutions to the pool until the populate limit, the pool gaps or the end of the integer
    * solutions stop it: each step takes the best solution over the boxes left, puts it in the pool
    * (through the filters) and splits its box into those that leave it out. make builds problem
    * lp; out[0] becomes the problem's solution: the incumbent, status 129 (130 when a solve was
    * optimal within the MIP gap only), 128 when the limit stopped it, 103 when there is no integer
    * solution, or the status of a solve that stopped at another limit.
    */
   int populate(long env, long lp, Supplier<CplexSolver.Problem> make, CplexSolver.Limits lim,
                CplexSolver.Result[] out) {
      CplexSolver.Problem q = make.get();
      if ( q.ctype == null ) return Cplex.ERR_NOT_MIP;
      int n = Cplex.CPXgetnumcols(env, lp), m = Cplex.CPXgetnumrows(env, lp);
      ArrayList<Integer> ints = new ArrayList<Integer>();
      for (int j = 0; j < n; j++) if ( q.ctype[j] == 'B' || q.ctype[j] == 'I' ) ints.add(j);
      CplexSolver.Result r = new CplexSolver.Result();
      r.mip = true;
      Sol inc = owner != null && owner.x != null && owner.stat >= 100
         ? new Sol(owner.x, owner.slack, owner.objval) : null;
      ArrayList<Box> boxes = new ArrayList<Box>();
      boxes.add(new Box(q.lb.clone(), q.ub.clone()));
      for (Sol s : sols) boxes = exclude(boxes, s.x, ints);
      if ( inc != null ) boxes = exclude(boxes, inc.x, ints);
      long limit = lng(POPULATE_LIM), found = 0;
      double absgap = dbl(ABSGAP), relgap = dbl(RELGAP);
      boolean tol = false;
      double end = System.nanoTime() / 1e9 + lim.timeLimit;     // the time limit bounds the whole run
      r.stat = 0;
      while ( r.stat == 0 ) {
         Box best = null;
         for (Box b : boxes) {
            if ( b.r == null ) {
               CplexSolver.Problem c = make.get();
               c.lb = b.lb; c.ub = b.ub; c.hooks = Cplex.hooks(env, lp);
               lim.timeLimit = Math.max(0.0, end - System.nanoTime() / 1e9);
               b.r = CplexSolver.solve(c, lim);
               r.itcnt += b.r.itcnt; r.nodecnt += b.r.nodecnt;
               tol |= b.r.stat == 102;
               if ( b.r.stat != 101 && b.r.stat != 102 && b.r.stat != 103 ) r.stat = b.r.stat;
            }
            if ( b.r.x != null && (best == null || q.objsense * (b.r.objval - best.r.objval) < 0) ) best = b;
         }
         if ( r.stat != 0 ) break;
         if ( best == null ) { r.stat = inc == null ? 103 : (tol ? 130 : 129); break; }
         if ( found >= limit ) { r.stat = 128; break; }
         double z = best.r.objval;
         if ( inc != null ) {
            double d = q.objsense * (z - inc.obj);
            if ( d > absgap || d > relgap * (1e-10 + Math.abs(inc.obj)) ) { r.stat = tol ? 130 : 129; break; }
         }
         Sol s = new Sol(Arrays.copyOf(best.r.x, n), Arrays.copyOf(best.r.slack, m), z);
         if ( inc == null || q.objsense * (z - inc.obj) < 0 ) inc = s;
         boxes.remove(best);
         boxes.addAll(split(best.lb, best.ub, s.x, ints));
         if ( add(s) ) found++;
      }
      if ( inc != null && r.stat != 103 ) {
         r.x = inc.x; r.slack = inc.slack; r.objval = r.bestobj = inc.obj; r.pfeas = true;
         r.dfeas = r.stat >= 128 && r.stat <= 130;
      }
      owner = out[0] = r;
      return 0;
   }

   /** The boxes with x left out of each one that holds it. */
   private static ArrayList<Box> exclude(ArrayList<Box> boxes, double[] x, List<Integer> ints) {
      ArrayList<Box> left = new ArrayList<Box>();
      for (Box b : boxes) {
         boolean in = true;
         for (int j : ints) in &= x[j] >= b.lb[j] - TOL && x[j] <= b.ub[j] + TOL;
         if ( in ) left.addAll(split(b.lb, b.ub, x, ints)); else left.add(b);
      }
      return left;
   }

   /** The boxes that together hold [lb, ub] but the integer point of x. */
   private static ArrayList<Box> split(double[] lb, double[] ub, double[] x, List<Integer> ints) {
      ArrayList<Box> c = new ArrayList<Box>();
      double[] l = lb.clone(), u = ub.clone();
      for (int j : ints) {
         double v = Math.rint(x[j]);
         if ( l[j] <= v - 1 + TOL ) { Box b = new Box(l.clone(), u.clone()); b.ub[j] = v - 1; c.add(b); }
         if ( u[j] >= v + 1 - TOL ) { Box b = new Box(l.clone(), u.clone()); b.lb[j] = v + 1; c.add(b); }
         l[j] = u[j] = v;
      }
      return c;
   }

   // ------------------------------------------------------------------------------------------
   // solutions
   // ------------------------------------------------------------------------------------------

   int count()    { return sols.size(); }
   /** The values of solution soln, null when there is none. */
   double[] x(int soln) { return soln >= 0 && soln < sols.size() ? sols.get(soln).x : null; }
   int replaced() { return replaced; }

   int objval(int soln, double[] v) {
      if ( soln < 0 || soln >= sols.size() ) return Cplex.ERR_INDEX_RANGE;
      v[0] = sols.get(soln).obj;
      return 0;
   }

   int meanobjval(double[] v) {
      if ( sols.isEmpty() ) return Cplex.ERR_NO_SOLN;
      double s = 0;
      for (Sol o : sols) s += o.obj;
      v[0] = s / sols.size();
      return 0;
   }

   /** Values (slack false) or row slacks (slack true) lo..hi of solution soln. */
   int values(int soln, boolean slack, double[] v, int lo, int hi) {
      if ( soln < 0 || soln >= sols.size() ) return Cplex.ERR_INDEX_RANGE;
      double[] a = slack ? sols.get(soln).slack : sols.get(soln).x;
      if ( !Cplex.in(lo, hi, a.length) ) return Cplex.ERR_INDEX_RANGE;
      System.arraycopy(a, lo, v, 0, hi - lo + 1);
      return 0;
   }

   int delete(int lo, int hi) {
      if ( !Cplex.in(lo, hi, sols.size()) ) return Cplex.ERR_INDEX_RANGE;
      sols.subList(lo, hi + 1).clear();
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // filters
   // ------------------------------------------------------------------------------------------

   int nfilters() { return filters.size(); }

   /** A diversity filter when ref is given, else a range filter; w null: all weights 1. */
   int addFilter(double lo, double hi, int n, int[] ind, double[] w, double[] ref, String name,
                 int ncols) {
      if ( n < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int k = 0; k < n; k++) if ( ind[k] < 0 || ind[k] >= ncols ) return Cplex.ERR_INDEX_RANGE;
      double[] ww = new double[n];
      for (int k = 0; k < n; k++) ww[k] = w == null ? 1.0 : w[k];
      filters.add(new Filter(name, lo, hi, Arrays.copyOf(ind, n), ww,
                             ref == null ? null : Arrays.copyOf(ref, n)));
      return 0;
   }

   int filterIndex(String name, int[] i) {
      for (int k = 0; k < filters.size(); k++)
         if ( name != null && name.equals(filters.get(k).name) ) { i[0] = k; return 0; }
      return Cplex.ERR_NO_NAME;
   }

   /** 1 diversity, 2 range (IloCplex.FilterType). */
   int filterType(int[] type, int i) {
      if ( i < 0 || i >= filters.size() ) return Cplex.ERR_INDEX_RANGE;
      type[0] = filters.get(i).ref != null ? IloCplex.FilterType.Diversity : IloCplex.FilterType.Range;
      return 0;
   }

   /** Filter i, which must be a diversity filter (div) or a range filter (!div). */
   int getFilter(boolean div, double[] lo, double[] hi, int[] cnt, int[] ind, double[] w,
                 double[] ref, int space, int[] surplus, int i) {
      if ( i < 0 || i >= filters.size() ) return Cplex.ERR_INDEX_RANGE;
      Filter f = filters.get(i);
      if ( (f.ref != null) != div ) return Cplex.ERR_BAD_ARGUMENT;
      lo[0] = f.lo; hi[0] = f.hi;
      surplus[0] = space - f.ind.length;
      if ( surplus[0] < 0 ) { cnt[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      cnt[0] = f.ind.length;
      System.arraycopy(f.ind, 0, ind, 0, cnt[0]);
      System.arraycopy(f.w, 0, w, 0, cnt[0]);
      if ( div ) System.arraycopy(f.ref, 0, ref, 0, cnt[0]);
      return 0;
   }

   int delFilters(int lo, int hi) {
      if ( !Cplex.in(lo, hi, filters.size()) ) return Cplex.ERR_INDEX_RANGE;
      filters.subList(lo, hi + 1).clear();
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // files: a header line per solution or filter, then one indented line per column
   // ------------------------------------------------------------------------------------------

   private static Map<String, Integer> index(String[] names) {
      Map<String, Integer> m = new HashMap<String, Integer>();
      for (int j = names.length - 1; j >= 0; j--) m.put(names[j], j);
      return m;
   }

   /** "name v1 .. vk" split into the name and its k trailing numbers; null if malformed. */
   private static Object[] member(String line, int k) {
      String s = line.trim();
      double[] v = new double[k];
      try {
         for (int i = k - 1; i >= 0; i--) {
            int c = s.lastIndexOf(' ');
            if ( c < 0 ) return null;
            v[i] = Double.parseDouble(s.substring(c + 1));
            s = s.substring(0, c).trim();
         }
      } catch (NumberFormatException e) { return null; }
      return new Object[] {s, v};
   }

   private static void solution(StringBuilder s, String head, double obj, double[] x, String[] names) {
      // Solution files here are plain text: a header line, then one indented line per column.
      // CPLEX writes its solution files as XML, so files from the two cannot be read into each
      // other.
      s.append("solution ").append(head).append(" objective ").append(obj).append('\n');
      for (int j = 0; j < x.length; j++) s.append("  ").append(names[j]).append(' ').append(x[j]).append('\n');
   }

   /** The problem's solution r (stat given) to file. */
   static int writeSolution(CplexSolver.Result r, String[] names, String file) {
      if ( r == null || r.x == null ) return Cplex.ERR_NO_SOLN;
      StringBuilder s = new StringBuilder();
      solution(s, "status " + r.stat, r.objval, r.x, names);
      return CplexFiles.write(file, s);
   }

   /** Solutions lo..hi of the pool (all: 0..count()-1). */
   int writePool(int lo, int hi, String[] names, String file) {
      if ( !Cplex.in(lo, hi, sols.size()) ) return Cplex.ERR_INDEX_RANGE;
      StringBuilder s = new StringBuilder();
      for (int k = lo; k <= hi; k++) solution(s, "pool " + k, sols.get(k).obj, sols.get(k).x, names);
      return CplexFiles.write(file, s);
   }

   /**
    * Reads the first solution of file and copies it to the problem as a start: a MIP start for a
    * MIP, else the start point of the columns.
    */
   static int readSolution(long env, long lp, boolean mip, String[] names, String file) {
      List<String> l = CplexFiles.lines(file);
      if ( l == null ) return Cplex.ERR_FILE;
      Map<String, Integer> at = index(names);
      ArrayList<Integer> ind = new ArrayList<Integer>();
      ArrayList<Double> val = new ArrayList<Double>();
      int k = 0;
      while ( k < l.size() && !l.get(k).startsWith("solution ") ) k++;
      if ( k == l.size() ) return Cplex.ERR_FILE_FORMAT;
      for (k++; k < l.size() && l.get(k).startsWith(" "); k++) {
         Object[] m = member(l.get(k), 1);
         if ( m == null ) return Cplex.ERR_FILE_FORMAT;
         Integer j = at.get(m[0]);
         if ( j == null ) return Cplex.ERR_NO_NAME;
         ind.add(j); val.add(((double[])m[1])[0]);
      }
      int n = ind.size();
      int[] ii = new int[n]; double[] vv = new double[n];
      for (int t = 0; t < n; t++) { ii[t] = ind.get(t); vv[t] = val.get(t); }
      return mip ? Cplex.CPXaddmipstarts(env, lp, 1, n, new int[] {0}, ii, vv, new int[] {0}, null)
                 : Cplex.CPXcopystart(env, lp, n, ii, vv, null, 0, null, null, null);
   }

   int writeFilters(String[] names, String file) {
      StringBuilder s = new StringBuilder();
      for (Filter f : filters) {
         // CPLEX writes filter files as XML; this plain text layout can be read back only by
         // readFilters.
         s.append(f.ref != null ? "diversity " : "range ").append(f.lo).append(' ').append(f.hi);
         s.append(f.name == null ? "" : " " + f.name).append('\n');
         for (int k = 0; k < f.ind.length; k++) {
            s.append("  ").append(names[f.ind[k]]).append(' ').append(f.w[k]);
            s.append(f.ref != null ? " " + f.ref[k] : "").append('\n');
         }
      }
      return CplexFiles.write(file, s);
   }

   /** The filters of file replace those there are. */
   int readFilters(String[] names, String file) {
      List<String> l = CplexFiles.lines(file);
      if ( l == null ) return Cplex.ERR_FILE;
      Map<String, Integer> at = index(names);
      ArrayList<Filter> read = new ArrayList<Filter>();
      for (int k = 0; k < l.size(); ) {
         String[] h = l.get(k).trim().split("\\s+", 4);
         if ( l.get(k).trim().isEmpty() ) { k++; continue; }
         boolean div = h[0].equals("diversity");
         if ( (!div && !h[0].equals("range")) || h.length < 3 ) return Cplex.ERR_FILE_FORMAT;
         ArrayList<Integer> ind = new ArrayList<Integer>();
         ArrayList<double[]> v = new ArrayList<double[]>();
         for (k++; k < l.size() && l.get(k).startsWith(" "); k++) {
            Object[] m = member(l.get(k), div ? 2 : 1);
            if ( m == null ) return Cplex.ERR_FILE_FORMAT;
            Integer j = at.get(m[0]);
            if ( j == null ) return Cplex.ERR_NO_NAME;
            ind.add(j); v.add((double[])m[1]);
         }
         int n = ind.size();
         int[] ii = new int[n]; double[] w = new double[n], ref = div ? new double[n] : null;
         for (int t = 0; t < n; t++) {
            ii[t] = ind.get(t); w[t] = v.get(t)[0];
            if ( div ) ref[t] = v.get(t)[1];
         }
         try {
            read.add(new Filter(h.length > 3 ? h[3] : null, Double.parseDouble(h[1]),
                                Double.parseDouble(h[2]), ii, w, ref));
         } catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
      }
      filters.clear();
      filters.addAll(read);
      return 0;
   }
}
