package ilog.cplex;

import ilog.concert.IloException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): what one problem keeps
 * for the search (callbacks, goal, user cuts, lazy constraints, MIP starts, branching order,
 * quadratic constraints) and the hooks through which CplexSolver's branch and bound stops at its
 * nodes to run the callbacks and goals and to read their decisions.
 */
final class CplexSearch {
   static final int DONE = CpxNode.DONE, FAIL = CpxNode.FAIL, CUTS = CpxNode.CUTS,
                    BRANCH = CpxNode.BRANCH;
   private static final double INF = CplexSolver.INF;

   /** A MIP start: values val for the columns ind; effort as IloCplex.MIPStartEffort. */
   private static final class Start { String name; int[] ind; double[] val; int effort; }

   /** A quadratic constraint as it was given, and as the solver takes it. */
   private static final class Quad { String name; char sense; double rng; CplexSolver.QC qc; }

   private CpxCallback[] callbacks = new CpxCallback[0];
   private IloCplex cplex;
   private IloCplex.Goal goal;
   private boolean defaultSearch = true;
   private final ArrayList<CplexSolver.Cut> userCuts = new ArrayList<>(), lazy = new ArrayList<>();
   private final ArrayList<Start> starts = new ArrayList<>();
   private final TreeMap<Integer, int[]> order = new TreeMap<>();     // column -> {priority, direction}
   private final ArrayList<Quad> qcs = new ArrayList<>();
   private final Runnable changed;      // the problem changed: its solution is gone

   CplexSearch(Runnable changed) { this.changed = changed; }

   /* ---------------------------------------------------------------- the problem's side */

   /** Adds the quadratic constraints, and for a MIP solve the cuts, lazy constraints and order, to q. */
   void extend(CplexSolver.Problem q, boolean mip) {
      if ( !qcs.isEmpty() ) {
         q.qcs = new CplexSolver.QC[qcs.size()];
         for (int k = 0; k < q.qcs.length; k++) q.qcs[k] = qcs.get(k).qc;
      }
      if ( !mip ) return;
      if ( !lazy.isEmpty() ) q.lazy = lazy.toArray(new CplexSolver.Cut[0]);
      if ( !userCuts.isEmpty() ) q.userCuts = userCuts.toArray(new CplexSolver.Cut[0]);
      if ( !order.isEmpty() ) {
         q.priority = new int[q.ncols];
         q.direction = new int[q.ncols];
         for (Map.Entry<Integer, int[]> e : order.entrySet()) {
            q.priority[e.getKey()] = e.getValue()[0];
            q.direction[e.getKey()] = e.getValue()[1];
         }
      }
   }

   /**
    * The hooks of one solve; terminate gives the abort flag, ticks is the deterministic time so
    * far, sosFeas the SOS feasibility of a point (see CplexLogic.sosFeas).
    */
   Hooks hooks(Supplier<int[]> terminate, long ticks, Function<double[], int[]> sosFeas) {
      return new Hooks(this, terminate, ticks, sosFeas);
   }

   /** Columns were deleted: map holds the new index of each old one (-1: deleted). */
   void deleted(int[] map) {
      for (ArrayList<CplexSolver.Cut> pool : Arrays.asList(userCuts, lazy))
         for (int k = 0; k < pool.size(); k++) {
            CplexSolver.Cut c = pool.get(k);
            double[][] v = {c.val};
            int[] ind = remap(c.ind, v, map);
            pool.set(k, new CplexSolver.Cut(ind, v[0], c.lo, c.up));
         }
      for (Start s : starts) {
         double[][] v = {s.val};
         s.ind = remap(s.ind, v, map);
         s.val = v[0];
      }
      TreeMap<Integer, int[]> o = new TreeMap<>();
      for (Map.Entry<Integer, int[]> e : order.entrySet())
         if ( map[e.getKey()] >= 0 ) o.put(map[e.getKey()], e.getValue());
      order.clear();
      order.putAll(o);
      for (Quad q : qcs) {
         CplexSolver.QC c = q.qc;
         double[][] v = {c.lval};
         c.lind = remap(c.lind, v, map);
         c.lval = v[0];
         int keep = 0;
         for (int k = 0; k < c.qval.length; k++)
            if ( map[c.q1[k]] >= 0 && map[c.q2[k]] >= 0 ) keep++;
         int[] a = new int[keep], b = new int[keep];
         double[] w = new double[keep];
         for (int k = 0, t = 0; k < c.qval.length; k++)
            if ( map[c.q1[k]] >= 0 && map[c.q2[k]] >= 0 ) {
               a[t] = map[c.q1[k]]; b[t] = map[c.q2[k]]; w[t++] = c.qval[k];
            }
         c.q1 = a; c.q2 = b; c.qval = w;
      }
   }

   /** The entries of ind (values v[0]) whose columns are kept, renumbered. */
   private static int[] remap(int[] ind, double[][] v, int[] map) {
      int keep = 0;
      for (int j : ind) if ( map[j] >= 0 ) keep++;
      int[] ni = new int[keep];
      double[] nv = new double[keep];
      for (int k = 0, t = 0; k < ind.length; k++)
         if ( map[ind[k]] >= 0 ) { ni[t] = map[ind[k]]; nv[t++] = v[0][k]; }
      v[0] = nv;
      return ni;
   }

   private static int[] part(int[] a, int from, int to) { return Arrays.copyOfRange(a, from, to); }
   private static double[] part(double[] a, int from, int to) { return Arrays.copyOfRange(a, from, to); }

   /** from into to at pos; nothing when from is empty (to may then be null). */
   private static void copy(Object from, Object to, int pos) {
      int n = Array.getLength(from);
      if ( n > 0 ) System.arraycopy(from, 0, to, pos, n);
   }

   /** Whether the first n entries of ind are columns. */
   private static boolean cols(int[] ind, int n, int ncols) {
      for (int k = 0; k < n; k++) if ( ind[k] < 0 || ind[k] >= ncols ) return false;
      return true;
   }

   // callbacks and goals

   void setCallbacks(CpxCallback[] cbs) { callbacks = cbs == null ? new CpxCallback[0] : cbs.clone(); }

   void setGoal(IloCplex cplex, IloCplex.Goal goal) { this.cplex = cplex; this.goal = goal; }

   void setDefaultSearch(boolean on) { defaultSearch = on; }

   /** Runs the tuning callbacks with the progress made (0 to 1); true when one of them aborts. */
   boolean tuning(double progress) {
      CpxCallback.State s = new CpxCallback.State();
      s.progress = progress;
      s.cplexTime = System.nanoTime() / 1e9;
      for (CpxCallback cb : callbacks)
         if ( kind(cb) == TUNING ) call(cb, s);
      return s.abort;
   }

   // user cuts and lazy constraints

   /** Rows rhs/sense/beg/ind/val (sense L, G or E) into the user cut or lazy constraint pool. */
   int addCuts(boolean lazyRows, int ncols, int m, int nz, double[] rhs, char[] sense, int[] beg,
               int[] ind, double[] val) {
      if ( m < 0 || nz < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !cols(ind, nz, ncols) ) return Cplex.ERR_INDEX_RANGE;
      for (int i = 0; i < m; i++) if ( "LGE".indexOf(sense[i]) < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int i = 0; i < m; i++) {
         int end = i + 1 < m ? beg[i+1] : nz;
         double lo = sense[i] == 'L' ? -INF : rhs[i], up = sense[i] == 'G' ? INF : rhs[i];
         (lazyRows ? lazy : userCuts).add(new CplexSolver.Cut(part(ind, beg[i], end),
                                                              part(val, beg[i], end), lo, up));
      }
      changed.run();
      return 0;
   }

   void freeCuts(boolean lazyRows) {
      (lazyRows ? lazy : userCuts).clear();
      changed.run();
   }

   int numCuts(boolean lazyRows) { return (lazyRows ? lazy : userCuts).size(); }

   // MIP starts

   int numStarts() { return starts.size(); }

   int addStarts(int ncols, int mcnt, int nz, int[] beg, int[] ind, double[] val, int[] effort,
                 String[] names) {
      if ( mcnt < 0 || nz < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !cols(ind, nz, ncols) ) return Cplex.ERR_INDEX_RANGE;
      for (int k = 0; k < mcnt; k++) if ( effort[k] < 0 || effort[k] > 5 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int k = 0; k < mcnt; k++) {
         Start s = new Start();
         int end = k + 1 < mcnt ? beg[k+1] : nz;
         s.ind = part(ind, beg[k], end);
         s.val = part(val, beg[k], end);
         s.effort = effort[k];
         s.name = names == null ? null : names[k];
         starts.add(s);
      }
      return 0;
   }

   /** The values given replace those of the same columns in the starts and add to them; effort too. */
   int chgStarts(int ncols, int mcnt, int[] which, int nz, int[] beg, int[] ind, double[] val,
                 int[] effort) {
      if ( mcnt < 0 || nz < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !cols(ind, nz, ncols) ) return Cplex.ERR_INDEX_RANGE;
      for (int k = 0; k < mcnt; k++) {
         if ( which[k] < 0 || which[k] >= starts.size() ) return Cplex.ERR_INDEX_RANGE;
         if ( effort[k] < 0 || effort[k] > 5 ) return Cplex.ERR_BAD_ARGUMENT;
      }
      for (int k = 0; k < mcnt; k++) {
         Start s = starts.get(which[k]);
         TreeMap<Integer, Double> v = new TreeMap<>();
         for (int t = 0; t < s.ind.length; t++) v.put(s.ind[t], s.val[t]);
         int end = k + 1 < mcnt ? beg[k+1] : nz;
         for (int t = beg[k]; t < end; t++) v.put(ind[t], val[t]);
         s.ind = new int[v.size()];
         s.val = new double[v.size()];
         int t = 0;
         for (Map.Entry<Integer, Double> e : v.entrySet()) {
            s.ind[t] = e.getKey();
            s.val[t++] = e.getValue();
         }
         s.effort = effort[k];
      }
      return 0;
   }

   int delStarts(int lo, int hi) {
      if ( !Cplex.in(lo, hi, starts.size()) ) return Cplex.ERR_INDEX_RANGE;
      starts.subList(lo, hi + 1).clear();
      return 0;
   }

   int startName(String[] name, int i) {
      if ( i < 0 || i >= starts.size() ) return Cplex.ERR_INDEX_RANGE;
      name[0] = starts.get(i).name;
      return 0;
   }

   int startIndex(String name, int[] i) {
      for (int k = 0; k < starts.size(); k++)
         if ( name != null && name.equals(starts.get(k).name) ) { i[0] = k; return 0; }
      return Cplex.ERR_NO_NAME;
   }

   /** Starts lo..hi in sparse form, as Cplex.CPXgetrows gives rows. */
   int getStarts(int[] nz, int[] beg, int[] ind, double[] val, int[] effort, int space,
                 int[] surplus, int lo, int hi) {
      if ( !Cplex.in(lo, hi, starts.size()) ) return Cplex.ERR_INDEX_RANGE;
      int total = 0;
      for (int k = lo; k <= hi; k++) {
         if ( beg != null ) beg[k-lo] = total;
         if ( effort != null ) effort[k-lo] = starts.get(k).effort;
         total += starts.get(k).ind.length;
      }
      surplus[0] = space - total;
      if ( surplus[0] < 0 ) { nz[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      int pos = 0;
      for (int k = lo; k <= hi; k++) {
         Start s = starts.get(k);
         copy(s.ind, ind, pos);
         copy(s.val, val, pos);
         pos += s.ind.length;
      }
      nz[0] = total;
      return 0;
   }

   /*
    * Files: plain text, one item per line, '#' starts a comment. A column is its name, or #index
    * when it has none. MIP starts: "start NAME EFFORT" (NAME - when none), then "COLUMN VALUE"
    * lines. Order: "COLUMN PRIORITY DIRECTION" (direction 1 up, -1 down, 0 either).
    */

   private static String colName(long env, long lp, int j) {
      String[] n = new String[1];
      Cplex.CPXgetname(env, lp, 'c', j, n);
      return n[0] == null || n[0].isEmpty() || n[0].contains(" ") ? "#" + j : n[0];
   }

   /** The column of token t: #index or a name; -1 when there is none. */
   private static int column(long env, long lp, Map<String, Integer> names, String t) {
      int n = Cplex.CPXgetnumcols(env, lp);
      if ( t.startsWith("#") ) {
         try {
            int j = Integer.parseInt(t.substring(1));
            return j >= 0 && j < n ? j : -1;
         }
         catch (NumberFormatException e) { return -1; }
      }
      if ( names.isEmpty() )
         for (int j = 0; j < n; j++) names.put(colName(env, lp, j), j);
      Integer j = names.get(t);
      return j == null ? -1 : j;
   }

   /** The lines of file without comments and blanks, split in words; null when it cannot be read. */
   private static List<String[]> lines(byte[] file) {
      List<String> all = CplexFiles.lines(CplexI.getString(file));
      if ( all == null ) return null;
      List<String[]> out = new ArrayList<>();
      for (String l : all) {
         int c = l.indexOf('#', 0);
         while ( c >= 0 && c + 1 < l.length() && Character.isDigit(l.charAt(c + 1)) )
            c = l.indexOf('#', c + 1);                 // #index is a column, not a comment
         String t = (c < 0 ? l : l.substring(0, c)).trim();
         if ( !t.isEmpty() ) out.add(t.split("\\s+"));
      }
      return out;
   }

   int writeStarts(long env, long lp, byte[] file, int lo, int hi) {
      if ( !Cplex.in(lo, hi, starts.size()) ) return Cplex.ERR_INDEX_RANGE;
      // Plain text here; CPLEX writes MIP start files as XML, so only readStarts reads these back.
      StringBuilder w = new StringBuilder("# MIP starts: start NAME EFFORT, then COLUMN VALUE lines\n");
      for (int k = lo; k <= hi; k++) {
         Start s = starts.get(k);
         boolean named = s.name != null && !s.name.isEmpty() && !s.name.contains(" ");
         w.append("start " + (named ? s.name : "-") + " " + s.effort + "\n");
         for (int t = 0; t < s.ind.length; t++)
            w.append(colName(env, lp, s.ind[t]) + " " + s.val[t] + "\n");
      }
      return CplexFiles.write(CplexI.getString(file), w);
   }

   /** Appends the starts of file. */
   int readStarts(long env, long lp, byte[] file) {
      List<String[]> lines = lines(file);
      if ( lines == null ) return Cplex.ERR_FILE;
      ArrayList<Start> read = new ArrayList<>();
      Map<String, Integer> names = new HashMap<>();
      ArrayList<Integer> ind = new ArrayList<>();
      ArrayList<Double> val = new ArrayList<>();
      try {
         for (String[] l : lines) {
            if ( l[0].equals("start") && l.length == 3 ) {
               Start s = new Start();
               s.name = l[1].equals("-") ? null : l[1];
               s.effort = Integer.parseInt(l[2]);
               if ( s.effort < 0 || s.effort > 5 ) return Cplex.ERR_FILE_FORMAT;
               read.add(s);
               ind.clear(); val.clear();
            }
            else if ( l.length == 2 && !read.isEmpty() ) {
               int j = column(env, lp, names, l[0]);
               if ( j < 0 ) return Cplex.ERR_FILE_FORMAT;
               ind.add(j); val.add(Double.parseDouble(l[1]));
               Start s = read.get(read.size() - 1);
               s.ind = ind.stream().mapToInt(Integer::intValue).toArray();
               s.val = val.stream().mapToDouble(Double::doubleValue).toArray();
            }
            else return Cplex.ERR_FILE_FORMAT;
         }
      }
      catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
      for (Start s : read)
         if ( s.ind == null ) { s.ind = new int[0]; s.val = new double[0]; }
      starts.addAll(read);
      return 0;
   }

   // priorities and branching directions

   /** Replaces the order by priorities pri (>= 0) and directions dir (-1, 0, 1) of columns ind. */
   int copyOrder(int ncols, int cnt, int[] ind, int[] pri, int[] dir) {
      if ( cnt < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !cols(ind, cnt, ncols) ) return Cplex.ERR_INDEX_RANGE;
      for (int k = 0; k < cnt; k++) {
         if ( pri != null && pri[k] < 0 ) return Cplex.ERR_BAD_ARGUMENT;
         if ( dir != null && (dir[k] < -1 || dir[k] > 1) ) return Cplex.ERR_BAD_ARGUMENT;
      }
      order.clear();
      for (int k = 0; k < cnt; k++)
         order.put(ind[k], new int[] {pri == null ? 0 : pri[k], dir == null ? 0 : dir[k]});
      return 0;
   }

   int getOrder(int[] cnt, int[] ind, int[] pri, int[] dir, int space, int[] surplus) {
      surplus[0] = space - order.size();
      if ( surplus[0] < 0 ) { cnt[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      int k = 0;
      for (Map.Entry<Integer, int[]> e : order.entrySet()) {
         ind[k] = e.getKey();
         if ( pri != null ) pri[k] = e.getValue()[0];
         if ( dir != null ) dir[k] = e.getValue()[1];
         k++;
      }
      cnt[0] = k;
      return 0;
   }

   int writeOrder(long env, long lp, byte[] file) {
      // This COLUMN PRIORITY DIRECTION layout is not CPLEX's order file format; only readOrder
      // reads it back.
      StringBuilder w = new StringBuilder("# branching order: COLUMN PRIORITY DIRECTION");
      w.append(" (1 up, -1 down, 0 either)\n");
      for (Map.Entry<Integer, int[]> e : order.entrySet())
         w.append(colName(env, lp, e.getKey()) + " " + e.getValue()[0] + " " + e.getValue()[1] + "\n");
      return CplexFiles.write(CplexI.getString(file), w);
   }

   int readOrder(long env, long lp, byte[] file) {
      List<String[]> lines = lines(file);
      if ( lines == null ) return Cplex.ERR_FILE;
      Map<String, Integer> names = new HashMap<>();
      int[] ind = new int[lines.size()], pri = new int[lines.size()], dir = new int[lines.size()];
      try {
         for (int k = 0; k < lines.size(); k++) {
            String[] l = lines.get(k);
            if ( l.length != 3 || (ind[k] = column(env, lp, names, l[0])) < 0 ) return Cplex.ERR_FILE_FORMAT;
            pri[k] = Integer.parseInt(l[1]);
            dir[k] = Integer.parseInt(l[2]);
         }
      }
      catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
      int b = copyOrder(Cplex.CPXgetnumcols(env, lp), ind.length, ind, pri, dir);
      return b == 0 ? 0 : Cplex.ERR_FILE_FORMAT;
   }

   // quadratic constraints

   int numQCs() { return qcs.size(); }
   List<?> qcs() { return qcs; }

   /** lval.x[lind] + sum qval x[q1] x[q2] sense rhs (range: rhs to rhs + rng). */
   int addQC(int ncols, int lnum, int qnum, double rhs, char sense, double rng, int[] lind,
             double[] lval, int[] q1, int[] q2, double[] qval, String name) {
      if ( lnum < 0 || qnum < 0 || "LGER".indexOf(sense) < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !cols(lind, lnum, ncols) || !cols(q1, qnum, ncols) || !cols(q2, qnum, ncols) )
         return Cplex.ERR_INDEX_RANGE;
      Quad q = new Quad();
      q.name = name; q.sense = sense; q.rng = sense == 'R' ? rng : 0.0;
      CplexSolver.QC c = q.qc = new CplexSolver.QC();
      c.lind = part(lind, 0, lnum); c.lval = part(lval, 0, lnum);
      c.q1 = part(q1, 0, qnum); c.q2 = part(q2, 0, qnum); c.qval = part(qval, 0, qnum);
      c.rhs = rhs;
      c.lo = CplexSolver.rowLo(sense, rhs, q.rng); c.up = CplexSolver.rowUp(sense, rhs, q.rng);
      qcs.add(q);
      changed.run();
      return 0;
   }

   int delQCs(int lo, int hi) {
      if ( !Cplex.in(lo, hi, qcs.size()) ) return Cplex.ERR_INDEX_RANGE;
      qcs.subList(lo, hi + 1).clear();
      changed.run();
      return 0;
   }

   int getQC(int[] ln, int[] qn, double[] rhs, char[] sense, double[] rng, int[] lind,
             double[] lval, int lspace, int[] lsurplus, int[] q1, int[] q2, double[] qval,
             int qspace, int[] qsurplus, int i) {
      if ( i < 0 || i >= qcs.size() ) return Cplex.ERR_INDEX_RANGE;
      Quad q = qcs.get(i);
      CplexSolver.QC c = q.qc;
      rhs[0] = c.rhs; sense[0] = q.sense; rng[0] = q.rng;
      lsurplus[0] = lspace - c.lind.length;
      qsurplus[0] = qspace - c.qval.length;
      if ( lsurplus[0] < 0 || qsurplus[0] < 0 ) { ln[0] = qn[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      copy(c.lind, lind, 0);
      copy(c.lval, lval, 0);
      copy(c.q1, q1, 0);
      copy(c.q2, q2, 0);
      copy(c.qval, qval, 0);
      ln[0] = c.lind.length;
      qn[0] = c.qval.length;
      return 0;
   }

   /** The name of quadratic constraint i into name[0], or from it with chg. */
   int qcName(int i, String[] name, boolean chg) {
      if ( i < 0 || i >= qcs.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( chg ) qcs.get(i).name = name[0]; else name[0] = qcs.get(i).name;
      return 0;
   }

   private static boolean noSolution(CplexSolver.Result sol) { return sol == null || sol.x == null; }

   /** rhs - (the constraint's value at the solution) for constraints lo..hi. */
   int qcSlack(CplexSolver.Result sol, double[] s, int lo, int hi) {
      if ( noSolution(sol) ) return Cplex.ERR_NO_SOLN;
      if ( !Cplex.in(lo, hi, qcs.size()) ) return Cplex.ERR_INDEX_RANGE;
      for (int q = lo; q <= hi; q++) s[q-lo] = qcs.get(q).qc.slack(sol.x);
      return 0;
   }

   /** Infeasibilities of x (the solution's when null): below by d -d, above by d d, else 0. */
   int qcInfeas(CplexSolver.Result sol, double[] x, double[] infeas, int lo, int hi) {
      if ( x == null && noSolution(sol) ) return Cplex.ERR_NO_SOLN;
      if ( !Cplex.in(lo, hi, qcs.size()) ) return Cplex.ERR_INDEX_RANGE;
      double[] v = x == null ? sol.x : x;
      for (int q = lo; q <= hi; q++) {
         CplexSolver.QC c = qcs.get(q).qc;
         infeas[q-lo] = Cplex.infeas(c.value(v), c.lo, c.up);
      }
      return 0;
   }

   /** The dual slack of constraint q: its multiplier times its gradient, over the columns. */
   int qcDslack(CplexSolver.Result sol, int ncols, int q, int[] nz, int[] ind, double[] val,
                int space, int[] surplus) {
      if ( noSolution(sol) ) return Cplex.ERR_NO_SOLN;
      if ( q < 0 || q >= qcs.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( sol.qcdslack == null ) return sol.mip ? Cplex.ERR_NOT_FOR_MIP : Cplex.ERR_NO_SOLN;
      double[] d = sol.qcdslack[q];
      int cnt = 0;
      for (int j = 0; j < ncols; j++) if ( d[j] != 0 ) cnt++;
      surplus[0] = space - cnt;
      if ( surplus[0] < 0 ) { nz[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      for (int j = 0, k = 0; j < ncols; j++) if ( d[j] != 0 ) { ind[k] = j; val[k++] = d[j]; }
      nz[0] = cnt;
      return 0;
   }

   /* ---------------------------------------------------------------- the solve's side */

   private static final int LP = 1, INFO = 2, MIP = 3, SOLVE = 4, LAZY = 5, USERCUT = 6, BRANCH_CB = 7,
                            HEURISTIC = 8, NODE = 9, INCUMBENT = 10, TUNING = 11, OTHER = 12;

   /** What kind of callback cb is, most specific class first. */
   private static int kind(CpxCallback cb) {
      if ( cb instanceof CpxSolveCallback ) return SOLVE;
      if ( cb instanceof CpxCutCallback ) return ((CpxCutCallback)cb).isLazy() ? LAZY : USERCUT;
      if ( cb instanceof CpxBranchCallback ) return BRANCH_CB;
      if ( cb instanceof CpxHeuristicCallback ) return HEURISTIC;
      if ( cb instanceof CpxNodeCallback ) return NODE;
      if ( cb instanceof CpxIncumbentCallback ) return INCUMBENT;
      if ( cb instanceof CpxProbingCallback || cb instanceof CpxProbingInfoCallback
           || cb instanceof CpxFractionalCutCallback || cb instanceof CpxFractionalCutInfoCallback
           || cb instanceof CpxFlowMIRCutCallback || cb instanceof CpxFlowMIRCutInfoCallback
           || cb instanceof CpxDisjunctiveCutCallback || cb instanceof CpxDisjunctiveCutInfoCallback )
         return OTHER;                              // the stand-in has no probing or cut phases
      if ( cb instanceof CpxMIPCallback ) return MIP;
      if ( cb instanceof CpxMIPInfoCallback ) return INFO;
      if ( cb instanceof CpxLPCallback )             // the stand-in runs simplex only
         return ((CpxLPCallback)cb).getWhere() == 1 || ((CpxLPCallback)cb).getWhere() == -1 ? LP : OTHER;
      if ( cb instanceof CpxTuningCallback ) return TUNING;
      return OTHER;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }

   /** Runs cb on s; an IloException of the user's code leaves the solve as it is. */
   private static void call(CpxCallback cb, CpxCallback.State s) {
      try { cb.invoke(s); }
      catch (IloException e) { throw CplexSearch.<RuntimeException>rethrow(e); }
   }

   /**
    * The hooks of one solve: CplexSolver calls them at its nodes, relaxations and candidate
    * incumbents; they run the callbacks and goals and hand their decisions back.
    */
   static final class Hooks {
      private final CpxCallback[] cbs;
      private final IloCplex cplex;
      private final IloCplex.Goal goal;
      private final boolean defaultSearch;
      private final Start[] starts;
      private final Supplier<int[]> terminate;
      private final Function<double[], int[]> sosFeas;
      private final long ticks0;
      private final double t0 = System.nanoTime() / 1e9;
      private final boolean[] has = new boolean[OTHER + 1];
      private long solves;                   // relaxations solved so far
      private double[] rated;                // the incumbent whose quality measures are these
      private Map<Integer, Double> quality;

      private Hooks(CplexSearch d, Supplier<int[]> terminate, long ticks, Function<double[], int[]> sosFeas) {
         cbs = d.callbacks;
         for (CpxCallback cb : cbs) has[kind(cb)] = true;
         cplex = d.cplex;
         goal = d.goal;
         defaultSearch = d.defaultSearch;
         starts = d.starts.toArray(new Start[0]);
         this.terminate = terminate;
         this.sosFeas = sosFeas;
         ticks0 = ticks;
      }

      /** True when a goal drives the search (a branch and bound even without integers). */
      boolean searches() { return goal != null; }

      boolean defaultSearch() { return defaultSearch; }

      boolean terminated() {
         int[] f = terminate.get();
         return f != null && f[0] != 0;
      }

      private void run(int kind, CpxCallback.State s) {
         for (CpxCallback cb : cbs)
            if ( kind(cb) == kind ) call(cb, s);
      }

      /** True when continuous callbacks see the relaxations (they need their duals). */
      boolean watches() { return has[LP]; }

      /**
       * A relaxation of p was solved (rx.solves > 0; none when it was found infeasible at once),
       * with the rows of q over [lb, ub]: the continuous callbacks see it. True to stop the solve.
       */
      boolean relaxed(CplexSolver.Problem p, CplexSolver.Problem q, double[] lb, double[] ub,
                      CplexSolver.Relax rx) {
         solves += rx.solves;
         if ( has[LP] && rx.solves > 0 ) {
            CpxCallback.State s = times(new CpxCallback.State(), null);
            boolean x = rx.x != null;
            s.objValue = x ? rx.obj : 0.0;
            s.infeasibility = x ? Math.max(CplexSolver.violation(p, rx.x, p.lb, p.ub),
                                           CplexSolver.qcViolation(p, rx.x)) : 0.0;
            s.feasible = x && s.infeasibility <= CplexSolver.FEASTOL;
            s.dualFeasible = rx.state == CplexSolver.OPT;
            // the largest; unknown (NaN) without duals, which only an optimal relaxation has
            s.dualInfeasibility = rx.pi == null ? Double.NaN : Arrays.stream(CplexAnalysis.dualInfeasibilities(
               q, lb, ub, rx.x, CplexSolver.reducedCosts(q, rx.x, rx.pi), rx.pi)).max().orElse(0.0);
            s.iterations = solves;
            run(LP, s);
            if ( s.abort ) return true;
         }
         return terminated();
      }

      private CpxCallback.State times(CpxCallback.State s, CplexSolver.Tree t) {
         s.cplexTime = System.nanoTime() / 1e9;
         s.startTime = t0;
         // Without a tree, the end time is 1e75 seconds after the start, whereas CPLEX reports the
         // start plus the time limit.
         s.endTime = t0 + (t == null ? 1e75 : t.lim.timeLimit);
         s.startDetTime = ticks0;
         // Ticks here count the relaxations solved and the nodes processed. CPLEX measures its own
         // work ticks, so these numbers do not match its values.
         s.detTime = ticks0 + solves + (t == null ? 0 : t.processed);
         // Always 1e75 here, whatever deterministic time limit is set; CPLEX gives the
         // deterministic time at which its limit ends the solve.
         s.endDetTime = 1e75;
         return s;
      }

      /** The state of the search as the MIP callbacks see it. */
      private CpxCallback.State state(CplexSolver.Tree t) {
         CpxCallback.State s = times(new CpxCallback.State(), t);
         CplexSolver.Problem p = t.p;
         s.iterations = t.itcnt;
         s.nodes = Math.max(0, t.processed - 1);
         s.remainingNodes = t.open.size();
         s.bestObjValue = t.bestObj();
         s.incumbentX = t.inc == null ? null : t.inc.clone();
         s.incumbentObjValue = t.inc == null ? 0.0 : p.objsense * t.incObj;
         s.cutoff = t.inc == null ? p.objsense * CplexSolver.OBJ_INF : s.incumbentObjValue;
         s.mipGap = t.inc == null ? CplexSolver.OBJ_INF
            : Math.abs(s.bestObjValue - s.incumbentObjValue) / (1e-10 + Math.abs(s.incumbentObjValue));
         s.ncuts = new int[IloCplex.CutType.SolnPool + 1];
         // Only user cuts are counted and every other cut type stays 0, while CPLEX reports the
         // cuts it adds of each type.
         s.ncuts[IloCplex.CutType.User] = t.ncuts;
         s.obj = p.obj.clone();
         s.nextNodeId = t.nextId;
         if ( t.inc != null && t.inc != rated ) { rated = t.inc; quality = quality(p, t.inc); }
         s.quality = t.inc == null ? null : quality;
         return s;
      }

      /** The quality measures (IloCplex.QualityType's ids) of the incumbent x that IloCplex.getQuality gives. */
      private static Map<Integer, Double> quality(CplexSolver.Problem p, double[] x) {
         CplexSolver.Result r = new CplexSolver.Result();
         r.x = x; r.slack = CplexSolver.slack(p, x); r.mip = true;
         Map<Integer, Double> q = new HashMap<>();
         double[] v = new double[1];
         int[] at = new int[1];
         for (int what = 1; what <= 57; what++)
            if ( CplexAnalysis.quality(0, 0, null, p, r, -1, what, v, at, at) == 0 ) q.put(what, v[0]);
         return q;
      }

      /** The state at node, whose relaxation rx (null: not solved) gave, with its default children. */
      private CpxCallback.State at(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx,
                                   CplexSolver.Node[] kids) {
         CpxCallback.State s = state(t);
         CplexSolver.Problem p = t.p;
         s.nodeId = node.id;
         s.nodeData = node.data;
         s.lb = node.lb.clone();
         s.ub = node.ub.clone();
         s.downPseudoCost = new double[t.n];
         s.upPseudoCost = new double[t.n];
         for (int j = 0; j < t.n; j++) {
            s.downPseudoCost[j] = t.pc[1][j] > 0 ? t.pc[0][j] / t.pc[1][j] : 0.0;
            s.upPseudoCost[j] = t.pc[3][j] > 0 ? t.pc[2][j] / t.pc[3][j] : 0.0;
         }
         if ( rx != null && rx.x != null ) point(t, s, rx.x.clone(), rx.obj);
         if ( kids != null ) {
            int k = kids.length;
            s.branchVars = new int[k][];
            s.branchBounds = new double[k][];
            s.branchDirs = new int[k][];
            s.branchEst = new double[k];
            for (int i = 0; i < k; i++) {
               int j = kids[i].branchVar;
               s.branchVars[i] = new int[] {j};
               s.branchDirs[i] = new int[] {kids[i].up ? 1 : -1};
               s.branchBounds[i] = new double[] {kids[i].up ? kids[i].lb[j] : kids[i].ub[j]};
               s.branchEst[i] = kids[i].estimate;
            }
         }
         s.solver = (st, alg) -> {
            CplexSolver.Relax r = t.relaxNode(node, st.lb, st.ub, false);
            t.itcnt += r.solves;
            boolean opt = r.state == CplexSolver.OPT;
            st.stat = CplexSolver.lpStat(r.state);
            st.pfeas = st.dfeas = opt;
            if ( opt ) point(t, st, r.x, r.obj);
            else { st.x = null; st.slack = st.qcSlack = null; }
         };
         return s;
      }

      /** x (objective obj) as the state's point: values, slacks, integer and SOS feasibility. */
      private void point(CplexSolver.Tree t, CpxCallback.State s, double[] x, double obj) {
         CplexSolver.Problem p = t.p;
         s.x = x;
         s.objValue = obj;
         s.slack = CplexSolver.slack(p, x);
         s.qcSlack = new double[p.qcs == null ? 0 : p.qcs.length];
         for (int q = 0; q < s.qcSlack.length; q++) s.qcSlack[q] = p.qcs[q].slack(x);
         s.feas = new int[t.n];
         boolean all = true;
         for (int j = 0; j < t.n; j++) {
            boolean frac = (t.integer[j] && Math.abs(x[j] - Math.rint(x[j])) > CplexSolver.INTTOL)
               || (t.semi[j] > 0 && x[j] > CplexSolver.FEASTOL && x[j] < t.semi[j] - CplexSolver.FEASTOL);
            s.feas[j] = frac ? 1 : 0;
            all &= !frac;
         }
         s.integerFeasible = all;
         s.sosFeas = sosFeas.apply(x);
      }

      /** The cut of row r (a callback's or a goal's). */
      private static CplexSolver.Cut cut(CpxCallback.Row r) {
         return new CplexSolver.Cut(r.ind, r.val, r.lb, r.ub);
      }

      /** Adds the rows of s (local ones to node, if any); the count of those x violates. */
      private static int addRows(CplexSolver.Tree t, CplexSolver.Node node, CpxCallback.State s,
                                 double[] x) {
         int violated = 0;
         for (CpxCallback.Row r : s.cuts) {
            CplexSolver.Cut c = cut(r);
            if ( r.local && node != null ) {
               node.rows = Arrays.copyOf(node.rows, node.rows.length + 1);
               node.rows[node.rows.length - 1] = c;
            }
            else t.rows.add(c);
            if ( x == null || c.violation(x) > CplexSolver.FEASTOL ) violated++;
         }
         return violated;
      }

      // the tree's side

      Object rootGoal() { return goal == null ? null : new CpxNode(cplex, goal); }

      /** Offers the MIP starts, each completed by a fixed solve. */
      void starts(CplexSolver.Tree t) {
         for (Start st : starts) {
            if ( st.ind.length == 0 || t.aborted() ) continue;
            double[] x = t.complete(st.ind, st.val);
            if ( x != null ) t.offer(x, CplexSolver.SRC_START, null);
         }
      }

      /** Offers a callback's or goal's solution, completed when partial. */
      private void offer(CplexSolver.Tree t, CplexSolver.Node node, CpxCallback.Solution sol, int src) {
         boolean full = sol.ind.length == t.n;
         double[] x = new double[t.n];
         for (int k = 0; full && k < sol.ind.length; k++) {
            if ( sol.ind[k] < 0 || sol.ind[k] >= t.n ) return;
            x[sol.ind[k]] = sol.val[k];
         }
         if ( !full ) x = t.complete(sol.ind, sol.val);
         if ( x != null ) t.offer(x, src, node);
      }

      /**
       * Takes the next node out of the open ones: the node callbacks' choice, else the least
       * value of the node evaluators (those they subsume leave the tree), else the engine's.
       */
      CplexSolver.Node select(CplexSolver.Tree t) {
         CplexSolver.Node[] list = t.open.toArray(new CplexSolver.Node[0]);
         Arrays.sort(list, t.open.comparator());
         boolean eval = false;
         for (CplexSolver.Node nd : list)
            eval |= nd.goal != null && ((CpxNode)nd.goal).hasEvaluator();
         if ( !has[NODE] && !eval ) return t.open.poll();
         CpxCallback.State s = state(t);
         s.open = new CpxCallback.OpenNode[list.length];
         for (int i = 0; i < list.length; i++) {
            CpxCallback.OpenNode o = s.open[i] = new CpxCallback.OpenNode();
            CplexSolver.Node nd = list[i];
            o.id = nd.id;
            o.objValue = t.p.objsense * nd.bound;
            o.estimate = nd.estimate;
            o.depth = nd.depth;
            o.ninfeasibilities = nd.ninf;
            o.infeasibilitySum = nd.sinf;
            o.branchVar = nd.branchVar;
            o.data = nd.data;
         }
         boolean[] gone = new boolean[list.length];
         int chosen = 0;
         if ( eval ) {
            double cutoff = t.inc == null ? CplexSolver.OBJ_INF : t.p.objsense * t.incObj;
            double best = Double.POSITIVE_INFINITY;
            chosen = -1;
            for (int i = 0; i < list.length; i++) {
               CpxNode g = (CpxNode)list[i].goal;
               if ( g == null || !g.hasEvaluator() ) continue;
               double v;
               try { v = g.evaluate(s, i); }
               catch (IloException e) { throw CplexSearch.<RuntimeException>rethrow(e); }
               if ( g.subsume(cutoff, v) ) {
                  gone[i] = true;
                  t.open.remove(list[i]);
               }
               else if ( v < best ) {
                  best = v;
                  chosen = i;
               }
            }
            for (int i = 0; chosen < 0 && i < list.length; i++)
               if ( !gone[i] ) chosen = i;
            if ( chosen < 0 ) return null;
         }
         for (CpxCallback cb : cbs)
            if ( kind(cb) == NODE ) {
               call(cb, s);
               if ( s.selected >= 0 && !gone[(int)s.selected] ) chosen = (int)s.selected;
            }
         for (int i = 0; i < list.length; i++) list[i].data = s.open[i].data;
         if ( s.abort ) {
            t.abort = true;
            return null;
         }
         t.open.remove(list[chosen]);
         return list[chosen];
      }

      /** The solve callbacks' relaxation of node, when one of them hands its solution over; else null. */
      CplexSolver.Relax solve(CplexSolver.Tree t, CplexSolver.Node node) {
         if ( !has[SOLVE] ) return null;
         CpxCallback.State s = at(t, node, null, null);
         for (CpxCallback cb : cbs)
            if ( kind(cb) == SOLVE ) {
               call(cb, s);
               node.data = s.nodeData;
               if ( s.abort ) { t.abort = true; return null; }
               if ( s.useSolution && (s.x != null || s.stat == 2 || s.stat == 3) ) {
                  CplexSolver.Relax rx = new CplexSolver.Relax();
                  rx.state = s.stat == 1 && s.x != null ? CplexSolver.OPT : s.stat == 2
                     ? CplexSolver.UNBD : s.stat == 3 ? CplexSolver.INFEAS : CplexSolver.FAIL;
                  rx.x = s.x;
                  if ( s.x != null ) rx.obj = CplexSolver.objective(t.p, s.x);
                  return rx;
               }
            }
         return null;
      }

      /** The lazy constraint callbacks at an unbounded node; the count of rows they add. */
      int unbounded(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx) {
         if ( !has[LAZY] ) return 0;
         CpxCallback.State s = at(t, node, rx, null);
         s.where = 116;
         s.source = CplexSolver.SRC_NODE;
         return cuts(t, node, s, LAZY, rx.x);
      }

      private int cuts(CplexSolver.Tree t, CplexSolver.Node node, CpxCallback.State s, int kind,
                       double[] x) {
         int violated = 0;
         for (CpxCallback cb : cbs)
            if ( kind(cb) == kind ) {
               call(cb, s);
               if ( node != null ) node.data = s.nodeData;
               violated += addRows(t, node, s, x);
               if ( kind == USERCUT ) t.ncuts += s.cuts.size();
               if ( s.abort ) t.abort = true;
               if ( s.userAction == 3 ) violated = violated > 0 ? violated : -1;
            }
         return violated;
      }

      /**
       * The user cut callbacks at a fractional node, then once more after the cut loop (where
       * 114) when they add nothing x violates; the count of rows x violates, -1 when a callback
       * ends the cut loop.
       */
      int userCuts(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx) {
         if ( !has[USERCUT] ) return 0;
         CpxCallback.State s = at(t, node, rx, null);
         int c = cuts(t, node, s, USERCUT, rx.x);
         if ( c != 0 || t.aborted() ) return c;
         s.where = 114;
         return cuts(t, node, s, USERCUT, rx.x);
      }

      /** The lazy constraint callbacks on candidate x; the count of rows they add that x violates. */
      int lazy(CplexSolver.Tree t, CplexSolver.Node node, double[] x, int source) {
         if ( !has[LAZY] ) return 0;
         CpxCallback.State s = node == null ? state(t) : at(t, node, null, null);
         point(t, s, x.clone(), CplexSolver.objective(t.p, x));
         s.source = source;
         return cuts(t, node, s, LAZY, x);
      }

      /** The incumbent callbacks on candidate x; false when one of them rejects it. */
      boolean incumbent(CplexSolver.Tree t, CplexSolver.Node node, double[] x, int source) {
         if ( !has[INCUMBENT] ) return true;
         CpxCallback.State s = state(t);
         point(t, s, x.clone(), CplexSolver.objective(t.p, x));
         s.source = source;
         s.nodeId = node == null ? -1 : node.id;
         s.nodeData = node == null ? null : node.data;
         boolean ok = true;
         for (CpxCallback cb : cbs)
            if ( kind(cb) == INCUMBENT ) {
               call(cb, s);
               ok &= !s.reject;
               if ( node != null ) node.data = s.nodeData;
            }
         if ( s.abort ) t.abort = true;
         return ok;
      }

      /** The heuristic callbacks at a fractional node; their solutions are offered. */
      void heuristic(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx) {
         if ( !has[HEURISTIC] ) return;
         CpxCallback.State s = at(t, node, rx, null);
         for (CpxCallback cb : cbs)
            if ( kind(cb) == HEURISTIC ) {
               call(cb, s);
               node.data = s.nodeData;
               if ( s.abort ) { t.abort = true; return; }
               for (CpxCallback.Solution sol : new ArrayList<>(s.solutions))
                  offer(t, node, sol, CplexSolver.SRC_HEUR);
            }
      }

      /** Runs the goals of node on its relaxation (column j to branch on, -1 none); the goals' answer. */
      int goal(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx, int j) {
         CpxNode g = (CpxNode)node.goal;
         CplexSolver.Node[] kids = j >= 0 ? t.children(node, rx.x, j, t.p.objsense * rx.obj) : null;
         CpxCallback.State s = at(t, node, rx, kids);
         int res;
         try { res = g.execute(s, false); }
         catch (IloException e) { throw CplexSearch.<RuntimeException>rethrow(e); }
         if ( s.abort ) t.abort = true;
         if ( res == CUTS ) addRows(t, node, s, null);
         for (CpxCallback.Solution sol : new ArrayList<>(s.solutions))
            offer(t, node, sol, CplexSolver.SRC_USER);
         return res;
      }

      /** True when the goals left at node accept candidate x (they run on it, and it meets their cuts). */
      boolean goalAccepts(CplexSolver.Tree t, CplexSolver.Node node, double[] x) {
         CpxNode g = (CpxNode)node.goal;
         if ( !g.hasGoals() ) return true;
         CpxCallback.State s = at(t, node, null, null);
         point(t, s, x.clone(), CplexSolver.objective(t.p, x));
         int res;
         try { res = g.execute(s, true); }
         catch (IloException e) { throw CplexSearch.<RuntimeException>rethrow(e); }
         if ( res != DONE ) return false;
         for (CpxCallback.Row r : s.cuts)
            if ( cut(r).violation(x) > CplexSolver.FEASTOL ) return false;
         return true;
      }

      /**
       * The children of node: the goals' branches (decision BRANCH), else the engine's kids, which
       * the branch callbacks may replace by their own branches or prune (rejected: an integer
       * feasible solution there was not taken).
       */
      CplexSolver.Node[] branch(CplexSolver.Tree t, CplexSolver.Node node, CplexSolver.Relax rx,
                                CplexSolver.Node[] kids, int decision, boolean rejected) {
         CpxNode g = (CpxNode)node.goal;
         double z = t.p.objsense * rx.obj;
         if ( g != null ) {
            if ( decision == BRANCH ) {
               kids = new CplexSolver.Node[g.getNchildren()];
               for (int i = 0; i < kids.length; i++) {
                  kids[i] = t.child(node, z, null, null, null, null);
                  kids[i].goal = g.makeChild(i);
               }
            }
            else
               for (int i = 0; i < kids.length; i++) kids[i].goal = g.makeChild(i);
            return kids;
         }
         if ( !has[BRANCH_CB] || (kids.length == 0 && !rejected) ) return kids;
         CpxCallback.State s = at(t, node, rx, kids);
         s.integerFeasible |= rejected;
         for (CpxCallback cb : cbs)
            if ( kind(cb) == BRANCH_CB ) {
               call(cb, s);
               node.data = s.nodeData;
               t.nextId = s.nextNodeId;
               if ( s.abort ) t.abort = true;
               if ( s.prune ) return new CplexSolver.Node[0];
               if ( !s.branches.isEmpty() ) {
                  CplexSolver.Node[] mine = new CplexSolver.Node[s.branches.size()];
                  for (int i = 0; i < mine.length; i++) {
                     CpxCallback.Branch b = s.branches.get(i);
                     CplexSolver.Cut[] rows = null;
                     if ( b.rows != null ) {
                        rows = new CplexSolver.Cut[b.rows.length];
                        for (int k = 0; k < rows.length; k++) rows[k] = cut(b.rows[k]);
                     }
                     mine[i] = t.child(node, z, b.vars, b.bounds, b.dirs, rows);
                     mine[i].id = b.id;
                     mine[i].data = b.data;
                     mine[i].estimate = b.estimate;
                     if ( b.vars != null && b.vars.length == 1 ) mine[i].branchVar = b.vars[0];
                  }
                  return mine;
               }
            }
         return kids;
      }

      /** The MIP (informational) callbacks after a node. */
      void info(CplexSolver.Tree t) {
         if ( !has[INFO] && !has[MIP] ) return;
         CpxCallback.State s = state(t);
         run(INFO, s);
         run(MIP, s);
         if ( s.abort ) t.abort = true;
      }
   }
}
