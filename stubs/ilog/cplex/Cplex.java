/*
 * Keeps environments and problems in two static maps keyed by counter handles, which are never
 * handed out twice. A problem is reached only through lp(), which also rejects a problem handle
 * paired with another environment; the library's handles point into native memory instead.
 */
package ilog.cplex;

import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the solver engine's native library, which cannot be had. It keeps every
 * environment (its parameters) and every problem (columns, rows, objective, last solution) in
 * Java, addressed by the long handles CplexI passes around, and hands each solve to CplexSolver,
 * which solves with ojAlgo. The functions follow the engine's calling convention: they return 0
 * or an error code (a few counters return their value) and give results through array
 * out-parameters. The other jobs (callbacks, goals, logical constraints, conflicts, FeasOpt,
 * solution pool, tuning, basis, sensitivity, MIP starts, files, ...) are done by the other
 * Cplex*.java files of the stand-in, to which the functions here hand them on.
 */
public final class Cplex {
   private Cplex() {}

   // The engine's Java side loads its native library through CplexInitializer first; here the
   // load fails, CplexInitializer says so, and this class does the engine's work in Java.
   static { CplexInitializer.getRemoteLibraryPath(); }

   // ------------------------------------------------------------------------------------------
   // error codes
   // ------------------------------------------------------------------------------------------

   static final int ERR_NOT_FOR_QCP      = 1031;
   static final int ERR_NO_ENV           = 1201;
   static final int ERR_NO_PROBLEM       = 1202;
   static final int ERR_BAD_PARAM        = 1203;
   static final int ERR_PARAM_TOO_SMALL  = 1204;
   static final int ERR_PARAM_TOO_BIG    = 1205;
   static final int ERR_NO_SOLN          = 1206;
   static final int ERR_NEGATIVE_SURPLUS = CplexI.NEGATIVE_SURPLUS;   // 1207
   static final int ERR_INDEX_RANGE      = 1208;
   static final int ERR_BAD_ARGUMENT     = 1209;
   static final int ERR_PARAM_TYPE       = 1210;
   static final int ERR_NOT_MIP          = 1211;
   static final int ERR_NOT_FOR_MIP      = 1212;
   static final int ERR_Q_NOT_CONVEX     = 1213;
   static final int ERR_SOLVER_FAILED    = 1214;
   static final int ERR_NO_NAME          = 1215;
   static final int ERR_DUP_NAME         = 1216;
   static final int ERR_FILE             = 1217;
   static final int ERR_FILE_FORMAT      = 1218;
   static final int ERR_NOT_REMOTE       = 1219;
   static final int ERR_NO_USERFUNCTION  = 1220;
   static final int ERR_FILE_TYPE        = 1221;
   static final int ERR_NOT_IN_FILE      = 1222;
   static final int ERR_NO_BASIS         = 1231;
   static final int ERR_NOT_UNBOUNDED    = 1232;
   static final int ERR_NOT_INFEASIBLE   = 1233;
   static final int ERR_Q_CONVEX         = 1234;
   static final int ERR_NO_CONFLICT      = 1241;

   private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();
   static {
      MESSAGES.put(ERR_NOT_FOR_QCP,      "Not available for a problem with quadratic constraints.");
      MESSAGES.put(ERR_NO_CONFLICT,      "No conflict exists: refine one after the last change of the problem.");
      MESSAGES.put(ERR_NO_ENV,           "No environment exists for this handle.");
      MESSAGES.put(ERR_NO_PROBLEM,       "No problem exists for this handle.");
      MESSAGES.put(ERR_BAD_PARAM,        "Unknown parameter number.");
      MESSAGES.put(ERR_PARAM_TOO_SMALL,  "Parameter value too small.");
      MESSAGES.put(ERR_PARAM_TOO_BIG,    "Parameter value too big.");
      MESSAGES.put(ERR_NO_SOLN,          "No solution exists.");
      MESSAGES.put(ERR_NEGATIVE_SURPLUS, "Insufficient array length.");
      MESSAGES.put(ERR_INDEX_RANGE,      "Index is outside the range of valid values.");
      MESSAGES.put(ERR_BAD_ARGUMENT,     "Invalid argument.");
      MESSAGES.put(ERR_PARAM_TYPE,       "Parameter is of another type.");
      MESSAGES.put(ERR_NOT_MIP,          "Only available for a mixed integer solution.");
      MESSAGES.put(ERR_NOT_FOR_MIP,      "Not available for a mixed integer solution.");
      MESSAGES.put(ERR_Q_NOT_CONVEX,     "The quadratic objective is not convex (concave when maximising), or a quadratic constraint's feasible region is not convex.");
      MESSAGES.put(ERR_SOLVER_FAILED,    "The solver failed.");
      MESSAGES.put(ERR_NO_BASIS,         "No basis exists: it comes from the optimal solution of an LP.");
      MESSAGES.put(ERR_NOT_UNBOUNDED,    "The last solve did not find the problem unbounded.");
      MESSAGES.put(ERR_NOT_INFEASIBLE,   "The last solve did not find the problem infeasible.");
      MESSAGES.put(ERR_Q_CONVEX,         "The quadratic objective is convex (concave when maximising): there is no certificate.");
      MESSAGES.put(ERR_NO_NAME,          "No object of this name exists.");
      MESSAGES.put(ERR_DUP_NAME,         "An object of this name exists already.");
      MESSAGES.put(ERR_FILE,             "The file could not be opened, read or written.");
      MESSAGES.put(ERR_FILE_FORMAT,      "The file is not in the expected format.");
      MESSAGES.put(ERR_NOT_REMOTE,       "Not available for a local environment: it has no remote connection.");
      MESSAGES.put(ERR_NO_USERFUNCTION,  "The worker has no user function of this number.");
      MESSAGES.put(ERR_FILE_TYPE,        "The file type is not supported: models are files of the LP format (.lp).");
      MESSAGES.put(ERR_NOT_IN_FILE,      "The LP files written here hold no logical or lazy constraints.");
   }

   /** The engine's message for code, null for a code it does not know. */
   public static String CPXgeterrorstring(long env, int code) {
      String m = MESSAGES.get(code);
      // The library's strings begin with "CPLEX Error" and number its no-solution error 1217. Here
      // the prefix is plain "Error" and 1217 is ERR_FILE, so the library's numbers cannot be
      // assumed for these codes.
      return m == null ? null : "Error " + code + ": " + m;
   }

   // ------------------------------------------------------------------------------------------
   // parameters: the ids, types and ranges IloCplex.Param declares
   // ------------------------------------------------------------------------------------------

   static final int PARAM_INT = 1, PARAM_DOUBLE = 2, PARAM_STRING = 3, PARAM_LONG = 4;

   // The parameters honoured here (CplexSolver.Limits).
   static final int TIME_LIMIT = 1039, MIP_GAP = 2009, ABS_MIP_GAP = 2008, NODE_LIMIT = 2017,
                    IT_LIMIT = 1020;

   /** Type, default, minimum and maximum of a parameter: Long, Double or String values. */
   private static final class Info {
      final int type; final Object def, min, max;
      Info(int type, Object def, Object min, Object max) {
         this.type = type; this.def = def; this.min = min; this.max = max;
      }
   }

   private static final Map<Integer, Info> PARAMS = new HashMap<Integer, Info>();
   static {
      // The parameter classes register their ids only once loaded.
      Class<?>[] all = {IloCplex.Param.class, IloCplex.IntParam.class, IloCplex.LongParam.class,
                        IloCplex.DoubleParam.class, IloCplex.BooleanParam.class,
                        IloCplex.StringParam.class};
      for (Class<?> c : all) load(c);
      for (Iterator it = IloCplex.Param._revindex.values().iterator(); it.hasNext();) {
         IloCplex.Param p = (IloCplex.Param)it.next();
         Info in;
         // Each registered parameter first gets a placeholder: default 0 (or an empty string) and
         // the whole range of its type. The library gives every parameter its own default and
         // limits; here only the ids put after this loop have them.
         if ( p instanceof IloCplex.BooleanParam )
            in = new Info(PARAM_INT, 0L, 0L, 1L);
         else if ( p instanceof IloCplex.IntParam )
            in = new Info(PARAM_INT, 0L, (long)Integer.MIN_VALUE, (long)Integer.MAX_VALUE);
         else if ( p instanceof IloCplex.LongParam )
            in = new Info(PARAM_LONG, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
         else if ( p instanceof IloCplex.DoubleParam )
            in = new Info(PARAM_DOUBLE, 0.0, -Double.MAX_VALUE, Double.MAX_VALUE);
         else if ( p instanceof IloCplex.StringParam )
            in = new Info(PARAM_STRING, "", null, null);
         else
            continue;
         PARAMS.put(p.getValue(), in);
      }
      PARAMS.put(TIME_LIMIT,  new Info(PARAM_DOUBLE, 1e75, 0.0, 1e75));
      PARAMS.put(MIP_GAP,     new Info(PARAM_DOUBLE, 1e-4, 0.0, 1.0));
      PARAMS.put(ABS_MIP_GAP, new Info(PARAM_DOUBLE, 1e-6, 0.0, Double.MAX_VALUE));
      PARAMS.put(NODE_LIMIT,  new Info(PARAM_LONG, Long.MAX_VALUE, 0L, Long.MAX_VALUE));
      PARAMS.put(IT_LIMIT,    new Info(PARAM_LONG, Long.MAX_VALUE, 0L, Long.MAX_VALUE));
      PARAMS.put(CplexTuning.TUNE_TIME_LIMIT,     new Info(PARAM_DOUBLE, 1e75, 0.0, 1e75));
      PARAMS.put(CplexTuning.TUNE_DET_TIME_LIMIT, new Info(PARAM_DOUBLE, 1e75, 0.0, 1e75));
      PARAMS.put(CplexPool.CAPACITY,     new Info(PARAM_INT, 2100000000L, 0L, 2100000000L));
      PARAMS.put(CplexPool.REPLACE,      new Info(PARAM_INT, 0L, 0L, 2L));
      PARAMS.put(CplexPool.RELGAP,       new Info(PARAM_DOUBLE, 1e75, 0.0, 1e75));
      PARAMS.put(CplexPool.ABSGAP,       new Info(PARAM_DOUBLE, 1e75, 0.0, 1e75));
      PARAMS.put(CplexPool.POPULATE_LIM, new Info(PARAM_INT, 20L, 0L, 2100000000L));
      PARAMS.put(CplexConflict.FEASOPT_MODE, new Info(PARAM_INT, 0L, 0L, 5L));
      PARAMS.put(CplexConflict.FEASOPT_TOL,  new Info(PARAM_DOUBLE, 1e-6, 0.0, Double.MAX_VALUE));
      PARAMS.put(CplexLogic.EP_LIN, new Info(PARAM_DOUBLE, 1e-3, 0.0, Double.MAX_VALUE));
   }

   /** Initialises c and its public nested classes. */
   private static void load(Class<?> c) {
      try { Class.forName(c.getName(), true, c.getClassLoader()); }
      catch (ClassNotFoundException e) { return; }
      for (Class<?> n : c.getDeclaredClasses())
         if ( Modifier.isPublic(n.getModifiers()) ) load(n);
   }

   // ------------------------------------------------------------------------------------------
   // environments and problems
   // ------------------------------------------------------------------------------------------

   private static final class Env {
      final Map<Integer, Object> values = new HashMap<Integer, Object>();   // changed parameters
      PrintStream out, warning;
      int[] terminate;
      long ticks;                      // deterministic time: iterations and nodes solved
   }

   private static final class Col {
      String name; double obj, lb, ub; char type = 'C';
      final Map<Col, Double> q = new HashMap<Col, Double>();   // coefficient of x_this * x_key
   }

   private static final class Row {
      String name; char sense; double rhs, rng;
      final LinkedHashMap<Col, Double> coef = new LinkedHashMap<Col, Double>();
   }

   private static final class Lp {
      final long env; String name, objname;
      final ArrayList<Col> cols = new ArrayList<Col>();
      final ArrayList<Row> rows = new ArrayList<Row>();
      int objsense = 1; double objoffset;
      CplexSolver.Result sol;          // the last solution; null once the problem changes
      int method = -1, submethod = -1;
      final CplexAnnotations ann = new CplexAnnotations(    // objects by annotation object type
         t -> t == 0 ? java.util.Collections.singletonList(this) : t == 1 ? cols : t == 2 ? rows
            : t == 3 || t == 4 ? this.logic.objects(t) : t == 5 ? this.search.qcs() : null);
      final CplexLogic logic = new CplexLogic(cols, this::index, this::changed);   // SOS, indicator, general, set
      final CplexSearch search = new CplexSearch(this::changed);   // callbacks, goal, cuts, starts, order, QCs
      final CplexPool pool = new CplexPool();   // solution pool and filters
      Lp(long env) { this.env = env; }

      IdentityHashMap<Col, Integer> index() {
         IdentityHashMap<Col, Integer> m = new IdentityHashMap<Col, Integer>();
         for (int j = 0; j < cols.size(); j++) m.put(cols.get(j), j);
         return m;
      }
      boolean isMIP() {
         for (Col c : cols) if ( c.type != 'C' ) return true;
         return logic.size() > 0;
      }
      boolean isQP() {
         for (Col c : cols) if ( !c.q.isEmpty() ) return true;
         return false;
      }
      void changed() { sol = null; method = submethod = -1; }
   }

   private static final Map<Long, Env> ENVS = new ConcurrentHashMap<Long, Env>();
   private static final Map<Long, Lp> LPS = new ConcurrentHashMap<Long, Lp>();
   private static long _next = 1;
   private static synchronized long handle() { return _next++; }

   private static Lp lp(long env, long lp) {
      Lp p = LPS.get(lp);
      return p != null && p.env == env && ENVS.containsKey(env) ? p : null;
   }
   /** The SOS, indicator, general and set constraints of lp, for the problem copies of CplexConflict. */
   static CplexLogic logic(long env, long lp) { return lp(env, lp).logic; }
   /** The hooks of a solve of lp: its callbacks, goal and MIP starts, and the abort flag of env. */
   static CplexSearch.Hooks hooks(long env, long lp) {
      Env e = ENVS.get(env);
      Lp p = lp(env, lp);
      return p.search.hooks(() -> e.terminate, e.ticks, p.logic::sosFeas);
   }
   /** ERR_NO_ENV or ERR_NO_PROBLEM for bad handles, else 0. */
   private static int bad(long env, long lp) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : (lp(env, lp) == null ? ERR_NO_PROBLEM : 0);
   }
   /** Whether lo..hi is a range of 0..n-1 (an empty one, hi = lo - 1, included). */
   static boolean in(int lo, int hi, int n) { return lo >= 0 && hi < n && lo <= hi + 1; }

   public static int CPXopenCPLEX(long[] env) {
      long h = handle();
      ENVS.put(h, new Env());
      env[0] = h;
      return 0;
   }

   /** A local environment that holds the transport and its arguments (see CplexRemote). */
   public static int CPXopenCPLEXremote(long[] env, String transport, String[] args) {
      return CplexRemote.open(env, transport, args);
   }

   public static int CPXcloseCPLEX(long[] env) {
      if ( ENVS.remove(env[0]) == null ) return ERR_NO_ENV;
      LPS.values().removeIf(p -> p.env == env[0]);
      env[0] = 0;
      return 0;
   }

   public static int CPXcreateprob(long env, long[] lp, String name) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      Lp p = new Lp(env);
      p.name = name;
      long h = handle();
      LPS.put(h, p);
      lp[0] = h;
      return 0;
   }

   public static int CPXfreeprob(long env, long[] lp) {
      int b = bad(env, lp[0]);
      if ( b != 0 ) return b;
      LPS.remove(lp[0]);
      lp[0] = 0;
      return 0;
   }

   public static int CPXsetstream(long env, int which, PrintStream s) {
      Env e = ENVS.get(env);
      if ( e == null ) return ERR_NO_ENV;
      if ( which == 0 ) e.out = s; else e.warning = s;
      return 0;
   }

   public static int CPXsetterminate(long env, int[] flag) {
      Env e = ENVS.get(env);
      if ( e == null ) return ERR_NO_ENV;
      e.terminate = flag;
      return 0;
   }

   /**
    * A fixed version string whatever the environment, where the library reports the version of the
    * library actually loaded.
    */
   public static String CPXversion(long env) { return "12.7.0.0"; }

   public static int CPXversionnumber(long env, int[] v) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      // Fixed as well, in step with the string of CPXversion.
      v[0] = 12070000;
      return 0;
   }

   public static int CPXgetnumcores(long env, int[] n) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      n[0] = Runtime.getRuntime().availableProcessors();
      return 0;
   }

   /** Wall-clock time in seconds. */
   public static int CPXgettime(long env, double[] t) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      // System.nanoTime counts from an arbitrary origin and ignores the ClockType parameter, which
      // in the library chooses between CPU and wall-clock time. Only differences between two
      // readings mean anything.
      t[0] = System.nanoTime() / 1e9;
      return 0;
   }

   /** Deterministic time in ticks: the iterations and nodes of all solves in this environment. */
   public static int CPXgetdettime(long env, double[] t) {
      Env e = ENVS.get(env);
      if ( e == null ) return ERR_NO_ENV;
      t[0] = e.ticks;
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // parameter functions
   // ------------------------------------------------------------------------------------------

   /** The value of parameter id (a known one) in env (an open one): Long, Double or String. */
   static Object param(long env, int id) {
      Object v = ENVS.get(env).values.get(id);
      return v != null ? v : PARAMS.get(id).def;
   }

   /** 0, ERR_NO_ENV, ERR_BAD_PARAM or ERR_PARAM_TYPE; int and long parameters mix. */
   private static int check(long env, int id, int type) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      Info in = PARAMS.get(id);
      if ( in == null ) return ERR_BAD_PARAM;
      boolean whole = type == PARAM_INT || type == PARAM_LONG;
      boolean ok = whole ? (in.type == PARAM_INT || in.type == PARAM_LONG) : in.type == type;
      return ok ? 0 : ERR_PARAM_TYPE;
   }

   private static int set(long env, int id, int type, Object v) {
      int b = check(env, id, type);
      if ( b != 0 ) return b;
      Info in = PARAMS.get(id);
      if ( v instanceof Long ) {
         long l = (Long)v;
         if ( l < (Long)in.min ) return ERR_PARAM_TOO_SMALL;
         if ( l > (Long)in.max ) return ERR_PARAM_TOO_BIG;
      }
      else if ( v instanceof Double ) {
         double d = (Double)v;
         if ( Double.isNaN(d) ) return ERR_BAD_ARGUMENT;
         if ( d < (Double)in.min ) return ERR_PARAM_TOO_SMALL;
         if ( d > (Double)in.max ) return ERR_PARAM_TOO_BIG;
      }
      else if ( v == null ) return ERR_BAD_ARGUMENT;
      else if ( ((String)v).getBytes(StandardCharsets.UTF_8).length >= 512 ) return ERR_PARAM_TOO_BIG;
      ENVS.get(env).values.put(id, v);
      return 0;
   }

   public static int CPXgetparamtype(long env, int id, int[] type) {
      if ( !ENVS.containsKey(env) ) return ERR_NO_ENV;
      Info in = PARAMS.get(id);
      if ( in == null ) return ERR_BAD_PARAM;
      type[0] = in.type;
      return 0;
   }

   public static int CPXsetintparam(long env, int id, int v)     { return set(env, id, PARAM_INT, (long)v); }
   public static int CPXsetlongparam(long env, int id, long v)   { return set(env, id, PARAM_LONG, v); }
   public static int CPXsetdblparam(long env, int id, double v)  { return set(env, id, PARAM_DOUBLE, v); }
   public static int CPXsetstrparam(long env, int id, byte[] v) {
      return set(env, id, PARAM_STRING, CplexI.getString(v));
   }

   public static int CPXgetintparam(long env, int id, int[] v) {
      int b = check(env, id, PARAM_INT);
      if ( b == 0 ) v[0] = CplexI.truncateLong((Long)param(env, id));
      return b;
   }
   public static int CPXgetlongparam(long env, int id, long[] v) {
      int b = check(env, id, PARAM_LONG);
      if ( b == 0 ) v[0] = (Long)param(env, id);
      return b;
   }
   public static int CPXgetdblparam(long env, int id, double[] v) {
      int b = check(env, id, PARAM_DOUBLE);
      if ( b == 0 ) v[0] = (Double)param(env, id);
      return b;
   }
   public static int CPXgetstrparam(long env, int id, byte[] v) {
      int b = check(env, id, PARAM_STRING);
      if ( b == 0 ) str((String)param(env, id), v);
      return b;
   }

   /** s into b as bytes ended by a 0 (cut to fit). */
   private static void str(String s, byte[] b) {
      byte[] a = s.getBytes(StandardCharsets.UTF_8);
      int n = Math.min(a.length, b.length - 1);
      System.arraycopy(a, 0, b, 0, n);
      b[n] = 0;
   }

   public static int CPXinfointparam(long env, int id, int[] def, int[] min, int[] max) {
      int b = check(env, id, PARAM_INT);
      if ( b != 0 ) return b;
      Info in = PARAMS.get(id);
      def[0] = CplexI.truncateLong((Long)in.def);
      min[0] = CplexI.truncateLong((Long)in.min);
      max[0] = CplexI.truncateLong((Long)in.max);
      return 0;
   }
   public static int CPXinfolongparam(long env, int id, long[] def, long[] min, long[] max) {
      int b = check(env, id, PARAM_LONG);
      if ( b != 0 ) return b;
      Info in = PARAMS.get(id);
      def[0] = (Long)in.def; min[0] = (Long)in.min; max[0] = (Long)in.max;
      return 0;
   }
   public static int CPXinfodblparam(long env, int id, double[] def, double[] min, double[] max) {
      int b = check(env, id, PARAM_DOUBLE);
      if ( b != 0 ) return b;
      Info in = PARAMS.get(id);
      def[0] = (Double)in.def; min[0] = (Double)in.min; max[0] = (Double)in.max;
      return 0;
   }
   public static int CPXinfostrparam(long env, int id, byte[] def) {
      int b = check(env, id, PARAM_STRING);
      if ( b == 0 ) str((String)PARAMS.get(id).def, def);
      return b;
   }

   public static int CPXsetdefaults(long env) {
      Env e = ENVS.get(env);
      if ( e == null ) return ERR_NO_ENV;
      e.values.clear();
      return 0;
   }

   /** The ids of the parameters whose value differs from the default, in increasing order. */
   public static int CPXgetchgparam(long env, int[] cnt, int[] ids, int space, int[] surplus) {
      Env e = ENVS.get(env);
      if ( e == null ) return ERR_NO_ENV;
      TreeSet<Integer> chg = new TreeSet<Integer>();
      for (Map.Entry<Integer, Object> v : e.values.entrySet())
         if ( !v.getValue().equals(PARAMS.get(v.getKey()).def) ) chg.add(v.getKey());
      surplus[0] = space - chg.size();
      if ( surplus[0] < 0 ) { cnt[0] = 0; return ERR_NEGATIVE_SURPLUS; }
      int k = 0;
      for (int id : chg) ids[k++] = id;
      cnt[0] = k;
      return 0;
   }

   private static CplexSolver.Limits limits(long env) {
      CplexSolver.Limits l = new CplexSolver.Limits();
      l.timeLimit = (Double)param(env, TIME_LIMIT);
      l.epgap = (Double)param(env, MIP_GAP);
      l.epagap = (Double)param(env, ABS_MIP_GAP);
      l.nodeLimit = (Long)param(env, NODE_LIMIT);
      l.itLimit = (Long)param(env, IT_LIMIT);
      return l;
   }

   /** Parameter files: see CplexFiles. */
   public static int CPXreadcopyparam(long env, byte[] file) {
      return CplexFiles.readcopyparam(env, file);
   }
   public static int CPXwriteparam(long env, byte[] file)    { return CplexFiles.writeparam(env, file); }

   // ------------------------------------------------------------------------------------------
   // columns
   // ------------------------------------------------------------------------------------------

   private static boolean isType(char t) { return "CIBSN".indexOf(t) >= 0; }

   public static int CPXnewcols(long env, long lp, int ccnt, double[] obj, double[] lb,
                                double[] ub, char[] ctype, String[] names) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      if ( ccnt < 0 ) return ERR_BAD_ARGUMENT;
      if ( ctype != null )
         for (int j = 0; j < ccnt; j++) if ( !isType(ctype[j]) ) return ERR_BAD_ARGUMENT;
      Lp p = lp(env, lp);
      for (int j = 0; j < ccnt; j++) {
         Col c = new Col();
         c.obj = obj == null ? 0.0 : obj[j];
         c.lb = lb == null ? 0.0 : lb[j];
         c.ub = ub == null ? CplexI.INF : ub[j];
         if ( ctype != null ) c.type = ctype[j];
         c.name = names == null ? null : names[j];
         p.cols.add(c);
      }
      p.changed();
      return 0;
   }

   /** Removes the columns with del set; del becomes the new index of each column (-1: gone). */
   private static void delCols(Lp p, int[] del) {
      IdentityHashMap<Col, Boolean> gone = new IdentityHashMap<Col, Boolean>();
      ArrayList<Col> keep = new ArrayList<Col>();
      for (int j = 0; j < del.length; j++) {
         if ( del[j] != 0 ) { gone.put(p.cols.get(j), true); del[j] = -1; }
         else { del[j] = keep.size(); keep.add(p.cols.get(j)); }
      }
      p.cols.clear(); p.cols.addAll(keep);
      for (Row r : p.rows) r.coef.keySet().removeAll(gone.keySet());
      for (Col c : p.cols) c.q.keySet().removeAll(gone.keySet());
      p.search.deleted(del);
      p.changed();
   }

   public static int CPXdelsetcols(long env, long lp, int[] delstat) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( delstat.length < p.cols.size() ) return ERR_BAD_ARGUMENT;
      delCols(p, delstat);
      return 0;
   }

   public static int CPXchgbds(long env, long lp, int cnt, int[] ind, char[] lu, double[] bd) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      for (int k = 0; k < cnt; k++) {
         if ( ind[k] < 0 || ind[k] >= p.cols.size() ) return ERR_INDEX_RANGE;
         if ( "LUB".indexOf(lu[k]) < 0 ) return ERR_BAD_ARGUMENT;
      }
      for (int k = 0; k < cnt; k++) {
         Col c = p.cols.get(ind[k]);
         if ( lu[k] != 'U' ) c.lb = bd[k];
         if ( lu[k] != 'L' ) c.ub = bd[k];
      }
      p.changed();
      return 0;
   }

   public static int CPXchgctype(long env, long lp, int cnt, int[] ind, char[] ctype) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      for (int k = 0; k < cnt; k++) {
         if ( ind[k] < 0 || ind[k] >= p.cols.size() ) return ERR_INDEX_RANGE;
         if ( !isType(ctype[k]) ) return ERR_BAD_ARGUMENT;
      }
      for (int k = 0; k < cnt; k++) p.cols.get(ind[k]).type = ctype[k];
      p.changed();
      return 0;
   }

   public static int CPXchgobj(long env, long lp, int cnt, int[] ind, double[] val) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      for (int k = 0; k < cnt; k++)
         if ( ind[k] < 0 || ind[k] >= p.cols.size() ) return ERR_INDEX_RANGE;
      for (int k = 0; k < cnt; k++) p.cols.get(ind[k]).obj = val[k];
      p.changed();
      return 0;
   }

   private interface ColGet { double get(Col c); }

   private static int colValues(long env, long lp, double[] v, int lo, int hi, ColGet g) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.cols.size()) ) return ERR_INDEX_RANGE;
      for (int j = lo; j <= hi; j++) v[j-lo] = g.get(p.cols.get(j));
      return 0;
   }
   public static int CPXgetobj(long env, long lp, double[] v, int lo, int hi) {
      return colValues(env, lp, v, lo, hi, c -> c.obj);
   }
   public static int CPXgetlb(long env, long lp, double[] v, int lo, int hi) {
      return colValues(env, lp, v, lo, hi, c -> c.lb);
   }
   public static int CPXgetub(long env, long lp, double[] v, int lo, int hi) {
      return colValues(env, lp, v, lo, hi, c -> c.ub);
   }

   public static int CPXgetctype(long env, long lp, char[] t, int lo, int hi) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.cols.size()) ) return ERR_INDEX_RANGE;
      for (int j = lo; j <= hi; j++) t[j-lo] = p.cols.get(j).type;
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // rows
   // ------------------------------------------------------------------------------------------

   private static boolean isSense(char s) { return "LGER".indexOf(s) >= 0; }

   public static int CPXaddrows(long env, long lp, int ccnt, int rcnt, int nzcnt, double[] rhs,
                                char[] sense, int[] rmatbeg, int[] rmatind, double[] rmatval,
                                String[] colname, String[] rowname) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( ccnt < 0 || rcnt < 0 || nzcnt < 0 ) return ERR_BAD_ARGUMENT;
      int n = p.cols.size() + ccnt;
      for (int k = 0; k < nzcnt; k++) if ( rmatind[k] < 0 || rmatind[k] >= n ) return ERR_INDEX_RANGE;
      if ( sense != null )
         for (int i = 0; i < rcnt; i++) if ( !isSense(sense[i]) ) return ERR_BAD_ARGUMENT;
      if ( ccnt > 0 ) CPXnewcols(env, lp, ccnt, null, null, null, null, colname);
      for (int i = 0; i < rcnt; i++) {
         Row r = new Row();
         r.sense = sense == null ? 'E' : sense[i];
         r.rhs = rhs == null ? 0.0 : rhs[i];
         r.name = rowname == null ? null : rowname[i];
         int end = i + 1 < rcnt ? rmatbeg[i+1] : nzcnt;
         for (int k = rmatbeg[i]; k < end; k++) add(r, p.cols.get(rmatind[k]), rmatval[k]);
         p.rows.add(r);
      }
      p.changed();
      return 0;
   }

   /** Adds v to the coefficient of c in r; a zero coefficient is no entry. */
   private static void add(Row r, Col c, double v) {
      Double old = r.coef.get(c);
      set(r, c, old == null ? v : old + v);
   }
   private static void set(Row r, Col c, double v) {
      if ( v == 0.0 ) r.coef.remove(c); else r.coef.put(c, v);
   }

   private static void delRows(Lp p, int[] del) {
      ArrayList<Row> keep = new ArrayList<Row>();
      for (int i = 0; i < del.length; i++) {
         if ( del[i] != 0 ) del[i] = -1;
         else { del[i] = keep.size(); keep.add(p.rows.get(i)); }
      }
      p.rows.clear(); p.rows.addAll(keep);
      p.changed();
   }

   public static int CPXdelrows(long env, long lp, int lo, int hi) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.rows.size()) ) return ERR_INDEX_RANGE;
      int[] del = new int[p.rows.size()];
      for (int i = lo; i <= hi; i++) del[i] = 1;
      delRows(p, del);
      return 0;
   }

   public static int CPXdelsetrows(long env, long lp, int[] delstat) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( delstat.length < p.rows.size() ) return ERR_BAD_ARGUMENT;
      delRows(p, delstat);
      return 0;
   }

   private interface RowSet { void set(Row r, int k); }

   private static int chgRows(long env, long lp, int cnt, int[] ind, RowSet s) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      for (int k = 0; k < cnt; k++) if ( ind[k] < 0 || ind[k] >= p.rows.size() ) return ERR_INDEX_RANGE;
      for (int k = 0; k < cnt; k++) s.set(p.rows.get(ind[k]), k);
      p.changed();
      return 0;
   }
   public static int CPXchgrhs(long env, long lp, int cnt, int[] ind, double[] v) {
      return chgRows(env, lp, cnt, ind, (r, k) -> r.rhs = v[k]);
   }
   public static int CPXchgrngval(long env, long lp, int cnt, int[] ind, double[] v) {
      return chgRows(env, lp, cnt, ind, (r, k) -> r.rng = v[k]);
   }
   public static int CPXchgsense(long env, long lp, int cnt, int[] ind, char[] s) {
      for (int k = 0; k < cnt; k++) if ( !isSense(s[k]) ) return ERR_BAD_ARGUMENT;
      return chgRows(env, lp, cnt, ind, (r, k) -> r.sense = s[k]);
   }

   private interface RowGet { void get(Row r, int k); }

   private static int rowValues(long env, long lp, int lo, int hi, RowGet g) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.rows.size()) ) return ERR_INDEX_RANGE;
      for (int i = lo; i <= hi; i++) g.get(p.rows.get(i), i - lo);
      return 0;
   }
   public static int CPXgetrhs(long env, long lp, double[] v, int lo, int hi) {
      return rowValues(env, lp, lo, hi, (r, k) -> v[k] = r.rhs);
   }
   public static int CPXgetrngval(long env, long lp, double[] v, int lo, int hi) {
      return rowValues(env, lp, lo, hi, (r, k) -> v[k] = r.rng);
   }
   public static int CPXgetsense(long env, long lp, char[] v, int lo, int hi) {
      return rowValues(env, lp, lo, hi, (r, k) -> v[k] = r.sense);
   }

   private static int coef(long env, long lp, int i, int j) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      return i < 0 || i >= p.rows.size() || j < 0 || j >= p.cols.size() ? ERR_INDEX_RANGE : 0;
   }

   public static int CPXchgcoef(long env, long lp, int i, int j, double v) {
      int b = coef(env, lp, i, j);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      set(p.rows.get(i), p.cols.get(j), v);
      p.changed();
      return 0;
   }

   public static int CPXchgcoeflist(long env, long lp, int n, int[] r, int[] c, double[] v) {
      for (int k = 0; k < n; k++) {
         int b = coef(env, lp, r[k], c[k]);
         if ( b != 0 ) return b;
      }
      for (int k = 0; k < n; k++) CPXchgcoef(env, lp, r[k], c[k], v[k]);
      return bad(env, lp);
   }

   public static int CPXgetcoef(long env, long lp, int i, int j, double[] v) {
      int b = coef(env, lp, i, j);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      Double d = p.rows.get(i).coef.get(p.cols.get(j));
      v[0] = d == null ? 0.0 : d;
      return 0;
   }

   public static int CPXgetnumnz(long env, long lp) {
      Lp p = lp(env, lp);
      int n = 0;
      if ( p != null ) for (Row r : p.rows) n += r.coef.size();
      return n;
   }

   /**
    * Rows lo..hi (or columns, with rows false) in sparse form: beg[k] is where the entries of the
    * k-th one start in ind/val; nz the count; surplus space - nz (negative: the arrays are short).
    */
   private static int sparse(long env, long lp, boolean rows, int[] nz, int[] beg, int[] ind,
                             double[] val, int space, int[] surplus, int lo, int hi) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, rows ? p.rows.size() : p.cols.size()) ) return ERR_INDEX_RANGE;
      IdentityHashMap<Col, Integer> idx = p.index();
      ArrayList<int[]> ii = new ArrayList<int[]>();
      ArrayList<double[]> vv = new ArrayList<double[]>();
      int total = 0;
      for (int k = lo; k <= hi; k++) {
         TreeSet<Integer> order = new TreeSet<Integer>();
         HashMap<Integer, Double> e = new HashMap<Integer, Double>();
         if ( rows )
            for (Map.Entry<Col, Double> c : p.rows.get(k).coef.entrySet()) {
               order.add(idx.get(c.getKey())); e.put(idx.get(c.getKey()), c.getValue());
            }
         else
            for (int i = 0; i < p.rows.size(); i++) {
               Double d = p.rows.get(i).coef.get(p.cols.get(k));
               if ( d != null ) { order.add(i); e.put(i, d); }
            }
         int[] a = new int[order.size()];
         double[] v = new double[a.length];
         int t = 0;
         for (int o : order) { a[t] = o; v[t++] = e.get(o); }
         ii.add(a); vv.add(v);
         total += a.length;
      }
      surplus[0] = space - total;
      if ( surplus[0] < 0 ) { nz[0] = 0; return ERR_NEGATIVE_SURPLUS; }
      int pos = 0;
      for (int k = 0; k < ii.size(); k++) {
         if ( beg != null ) beg[k] = pos;
         for (int t = 0; t < ii.get(k).length; t++, pos++) {
            ind[pos] = ii.get(k)[t]; val[pos] = vv.get(k)[t];
         }
      }
      nz[0] = total;
      return 0;
   }

   public static int CPXgetrows(long env, long lp, int[] nz, int[] beg, int[] ind, double[] val,
                                int space, int[] surplus, int lo, int hi) {
      return sparse(env, lp, true, nz, beg, ind, val, space, surplus, lo, hi);
   }

   public static int CPXgetcols(long env, long lp, int[] nz, int[] beg, int[] ind, double[] val,
                                int space, int[] surplus, int lo, int hi) {
      return sparse(env, lp, false, nz, beg, ind, val, space, surplus, lo, hi);
   }

   // ------------------------------------------------------------------------------------------
   // names
   // ------------------------------------------------------------------------------------------

   /** key: 'c' column, 'r' row, 'q' quadratic constraint, 's' SOS, 'i' indicator, 'o' objective (index 0). */
   public static int CPXchgname(long env, long lp, char key, int i, String name) {
      return name(env, lp, key, i, new String[] {name}, true);
   }

   public static int CPXgetname(long env, long lp, char key, int i, String[] name) {
      return name(env, lp, key, i, name, false);
   }

   private static int name(long env, long lp, char key, int i, String[] name, boolean chg) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( key == 'q' ) return p.search.qcName(i, name, chg);
      if ( key == 's' || key == 'i' ) return p.logic.name(key, i, name, chg);
      if ( key != 'c' && key != 'r' && key != 'o' ) return ERR_BAD_ARGUMENT;
      int n = key == 'c' ? p.cols.size() : (key == 'r' ? p.rows.size() : 1);
      if ( i < 0 || i >= n ) return ERR_INDEX_RANGE;
      if ( key == 'c' ) {
         if ( chg ) p.cols.get(i).name = name[0]; else name[0] = p.cols.get(i).name;
      }
      else if ( key == 'r' ) {
         if ( chg ) p.rows.get(i).name = name[0]; else name[0] = p.rows.get(i).name;
      }
      else {
         if ( chg ) p.objname = name[0]; else name[0] = p.objname;
      }
      return 0;
   }

   public static int CPXdelnames(long env, long lp) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      for (Col c : p.cols) c.name = null;
      for (Row r : p.rows) r.name = null;
      p.objname = null;
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // objective
   // ------------------------------------------------------------------------------------------

   public static int CPXchgobjsen(long env, long lp, int sense) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      if ( sense != 1 && sense != -1 ) return ERR_BAD_ARGUMENT;
      Lp p = lp(env, lp);
      p.objsense = sense;
      p.changed();
      return 0;
   }

   public static int CPXgetobjsen(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.objsense;
   }

   public static int CPXchgobjoffset(long env, long lp, double v) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      p.objoffset = v;
      p.changed();
      return 0;
   }

   public static int CPXgetobjoffset(long env, long lp, double[] v) {
      int b = bad(env, lp);
      if ( b == 0 ) v[0] = lp(env, lp).objoffset;
      return b;
   }

   /** The coefficient of the term x_i*x_j (one per pair, no factor 1/2) becomes v. */
   private static void setQ(Col a, Col c, double v) {
      if ( v == 0.0 ) { a.q.remove(c); c.q.remove(a); }
      else { a.q.put(c, v); c.q.put(a, v); }
   }

   public static int CPXchgqpcoef(long env, long lp, int i, int j, double v) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      int n = p.cols.size();
      if ( i < 0 || i >= n || j < 0 || j >= n ) return ERR_INDEX_RANGE;
      setQ(p.cols.get(i), p.cols.get(j), v);
      p.changed();
      return 0;
   }

   /** Replaces the quadratic objective by the terms qv[k] x_qi[k] x_qj[k] (repeated pairs add up). */
   public static int CPXcopyquad(long env, long lp, int qnum, int[] qi, int[] qj, double[] qv) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      int n = p.cols.size();
      for (int k = 0; k < qnum; k++)
         if ( qi[k] < 0 || qi[k] >= n || qj[k] < 0 || qj[k] >= n ) return ERR_INDEX_RANGE;
      for (Col c : p.cols) c.q.clear();
      for (int k = 0; k < qnum; k++) {
         Col a = p.cols.get(qi[k]), c = p.cols.get(qj[k]);
         Double old = a.q.get(c);
         setQ(a, c, (old == null ? 0.0 : old) + qv[k]);
      }
      p.changed();
      return 0;
   }

   /** The quadratic objective, one entry per pair with qi <= qj, in column order. */
   public static int CPXgetquad(long env, long lp, int[] cnt, int[] qi, int[] qj, double[] qv,
                                int space, int[] surplus) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      ArrayList<double[]> t = quad(p);
      surplus[0] = space - t.size();
      if ( surplus[0] < 0 ) { cnt[0] = 0; return ERR_NEGATIVE_SURPLUS; }
      for (int k = 0; k < t.size(); k++) {
         qi[k] = (int)t.get(k)[0]; qj[k] = (int)t.get(k)[1]; qv[k] = t.get(k)[2];
      }
      cnt[0] = t.size();
      return 0;
   }

   /** {i, j, v} for each quadratic term, i <= j, ordered by i then j. */
   private static ArrayList<double[]> quad(Lp p) {
      IdentityHashMap<Col, Integer> idx = p.index();
      ArrayList<double[]> t = new ArrayList<double[]>();
      for (int i = 0; i < p.cols.size(); i++) {
         TreeSet<Integer> js = new TreeSet<Integer>();
         for (Col c : p.cols.get(i).q.keySet()) if ( idx.get(c) >= i ) js.add(idx.get(c));
         for (int j : js) t.add(new double[] {i, j, p.cols.get(i).q.get(p.cols.get(j))});
      }
      return t;
   }

   // ------------------------------------------------------------------------------------------
   // sizes
   // ------------------------------------------------------------------------------------------

   public static int CPXgetnumcols(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.cols.size();
   }
   public static int CPXgetnumrows(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.rows.size();
   }

   private static int count(long env, long lp, char type) {
      Lp p = lp(env, lp);
      int n = 0;
      if ( p != null ) for (Col c : p.cols) if ( c.type == type ) n++;
      return n;
   }
   public static int CPXgetnumint(long env, long lp)      { return count(env, lp, 'I'); }
   public static int CPXgetnumbin(long env, long lp)      { return count(env, lp, 'B'); }
   public static int CPXgetnumsemicont(long env, long lp) { return count(env, lp, 'S'); }
   public static int CPXgetnumsemiint(long env, long lp)  { return count(env, lp, 'N'); }

   // Counts of what the other files of the stand-in keep.
   public static int CPXgetnumqconstrs(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.search.numQCs();
   }
   public static int CPXgetnumsos(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.logic.numsos();
   }
   public static int CPXgetnumindconstrs(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.logic.numinds();
   }
   public static int CPXgetnumlazyconstraints(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.search.numCuts(true);
   }
   public static int CPXgetnumusercuts(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.search.numCuts(false);
   }
   public static int CPXgetnummipstarts(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.search.numStarts();
   }
   public static int CPXgetsolnpoolnumsolns(long env, long lp) {
      CplexPool c = pool(env, lp);
      return c == null ? 0 : c.count();
   }
   public static int CPXgetsolnpoolnumreplaced(long env, long lp) {
      CplexPool c = pool(env, lp);
      return c == null ? 0 : c.replaced();
   }
   public static int CPXgetsolnpoolnumfilters(long env, long lp) {
      CplexPool c = pool(env, lp);
      return c == null ? 0 : c.nfilters();
   }
   public static int CPXgetnumlongannotations(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.ann.count(false);
   }
   public static int CPXgetnumdblannotations(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? 0 : p.ann.count(true);
   }

   /** 0 LP, 1 MILP, 5 QP, 7 MIQP, 10 QCP, 11 MIQCP. */
   public static int CPXgetprobtype(long env, long lp) {
      Lp p = lp(env, lp);
      if ( p == null ) return -1;
      if ( p.search.numQCs() > 0 ) return p.isMIP() ? CplexI.PROB_MIQCP : CplexI.PROB_QCP;
      if ( p.isQP() ) return p.isMIP() ? CplexI.PROB_MIQP : CplexI.PROB_QP;
      return p.isMIP() ? CplexI.PROB_MILP : CplexI.PROB_LP;
   }

   // ------------------------------------------------------------------------------------------
   // solving
   // ------------------------------------------------------------------------------------------

   private static CplexSolver.Problem problem(Lp p, boolean mip) {
      CplexSolver.Problem q = new CplexSolver.Problem();
      int n = p.cols.size(), m = p.rows.size();
      IdentityHashMap<Col, Integer> idx = p.index();
      q.ncols = n; q.nrows = m;
      q.obj = new double[n]; q.lb = new double[n]; q.ub = new double[n];
      q.ctype = mip && p.isMIP() ? new char[n] : null;
      for (int j = 0; j < n; j++) {
         Col c = p.cols.get(j);
         q.obj[j] = c.obj; q.lb[j] = c.lb; q.ub[j] = c.ub;
         if ( q.ctype != null ) q.ctype[j] = c.type;
      }
      q.objsense = p.objsense;
      q.objoffset = p.objoffset;
      q.rowind = new int[m][]; q.rowval = new double[m][];
      q.sense = new char[m]; q.rhs = new double[m]; q.rngval = new double[m];
      for (int i = 0; i < m; i++) {
         Row r = p.rows.get(i);
         q.sense[i] = r.sense; q.rhs[i] = r.rhs; q.rngval[i] = r.rng;
         q.rowind[i] = new int[r.coef.size()]; q.rowval[i] = new double[r.coef.size()];
         int k = 0;
         for (Map.Entry<Col, Double> e : r.coef.entrySet()) {
            q.rowind[i][k] = idx.get(e.getKey()); q.rowval[i][k++] = e.getValue();
         }
      }
      ArrayList<double[]> t = quad(p);
      q.qi = new int[t.size()]; q.qj = new int[t.size()]; q.qv = new double[t.size()];
      for (int k = 0; k < t.size(); k++) {
         q.qi[k] = (int)t.get(k)[0]; q.qj[k] = (int)t.get(k)[1]; q.qv[k] = t.get(k)[2];
      }
      p.search.extend(q, mip);
      return q;
   }

   /** Solves q (integers count where q.ctype is set) and keeps the result as the solution of lp. */
   private static int solve(long env, long lp, CplexSolver.Problem q) {
      Env e = ENVS.get(env);
      Lp p = lp(env, lp);
      p.changed();
      p.logic.extend(q, p.env);
      CplexSolver.Result r;
      if ( e.terminate != null && e.terminate[0] != 0 ) {
         r = new CplexSolver.Result();           // stopped by the user before it started
         r.mip = q.ctype != null;
         r.stat = r.mip ? 114 : 13;
      }
      else {
         q.hooks = hooks(env, lp);
         try {
            r = CplexSolver.solve(q, limits(env));
            for (CplexSolver.Result s = r; p.logic.again(q, s, p.env); r = s)
               if ( !p.logic.holds(q, s = CplexSolver.solve(q, limits(env))) ) break;
         }
         catch (RuntimeException x) { return ERR_SOLVER_FAILED; }
         if ( r.stat == CplexSolver.NOT_CONVEX ) return ERR_Q_NOT_CONVEX;
      }
      p.logic.trim(q, r);
      boolean qp = q.qv.length > 0;
      keep(env, p, r, r.mip ? IloCplex.Algorithm.MIP : (qp ? IloCplex.Algorithm.Primal : IloCplex.Algorithm.Dual));   // Primal: active set; Dual: simplex
      p.submethod = r.mip ? (qp ? IloCplex.Algorithm.Primal : IloCplex.Algorithm.Dual) : 0;
      return 0;
   }

   /** r, found by algorithm method (CPXgetmethod), becomes the solution of p. */
   private static void keep(long env, Lp p, CplexSolver.Result r, int method) {
      p.changed();
      p.sol = r; p.method = method; p.submethod = 0;
      ENVS.get(env).ticks += r.itcnt + r.nodecnt;
   }

   public static int CPXlpopt(long env, long lp) {
      int b = bad(env, lp);
      return b != 0 ? b : solve(env, lp, problem(lp(env, lp), false));
   }
   public static int CPXqpopt(long env, long lp) { return CPXlpopt(env, lp); }
   public static int CPXmipopt(long env, long lp) {
      int b = bad(env, lp);
      return b != 0 ? b : solve(env, lp, problem(lp(env, lp), true));
   }

   /** Fixes the integer columns at their values in the incumbent (soln -1) and solves the rest. */
   public static int CPXsolvefixed(long env, long lp, int soln) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( p.sol == null || p.sol.x == null ) return ERR_NO_SOLN;
      if ( !p.sol.mip ) return ERR_NOT_MIP;
      double[] xs = soln == -1 ? p.sol.x : pool(env, lp).x(soln);
      if ( xs == null ) return ERR_INDEX_RANGE;
      boolean ext = p.logic.size() > 0;      // the columns of logical constraints: fixed to state what xs does
      CplexSolver.Problem q = problem(p, ext);
      if ( ext ) {
         p.logic.extend(q, p.env);
         if ( !p.logic.fix(q, xs, limits(env)) ) return ERR_SOLVER_FAILED;
         q.ctype = null; q.lazy = q.userCuts = null; q.priority = q.direction = null;
      }
      for (int j = 0; j < p.cols.size(); j++) {
         char t = p.cols.get(j).type;
         double x = xs[j];
         if ( t == 'B' || t == 'I' || t == 'N' ) q.lb[j] = q.ub[j] = Math.rint(x);
         else if ( t == 'S' && x == 0.0 ) q.lb[j] = q.ub[j] = 0.0;
      }
      return solve(env, lp, q);
   }

   public static int CPXsolninfo(long env, long lp, int[] method, int[] type, int[] pfeas,
                                 int[] dfeas) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      CplexSolver.Result r = p.sol;
      // The solution type never comes out as 1, the library's value for a basic solution after a
      // simplex solve, even when method reads Dual.
      method[0] = p.method;
      // solution type: 0 none, 2 primal and dual (no basis), 3 primal only
      type[0] = r == null || r.x == null ? 0 : (r.pi != null ? 2 : 3);
      pfeas[0] = r != null && r.pfeas ? 1 : 0;
      dfeas[0] = r != null && r.dfeas ? 1 : 0;
      return 0;
   }

   public static int CPXgetstat(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null || p.sol == null ? 0 : p.sol.stat;
   }
   /**
    * Always 0 in this stub. The library reports here the status of the last subproblem solve when
    * a MIP optimization ends in an error.
    */
   public static int CPXgetsubstat(long env, long lp) { return 0; }
   public static int CPXgetmethod(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? -1 : p.method;
   }
   public static int CPXgetsubmethod(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? -1 : p.submethod;
   }

   /** The solution of lp, or null; code[0] tells why there is none. */
   private static CplexSolver.Result sol(long env, long lp, int[] code) {
      code[0] = bad(env, lp);
      if ( code[0] != 0 ) return null;
      CplexSolver.Result r = lp(env, lp).sol;
      if ( r == null || r.x == null ) { code[0] = ERR_NO_SOLN; return null; }
      return r;
   }

   public static int CPXgetobjval(long env, long lp, double[] v) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r != null ) v[0] = r.objval;
      return c[0];
   }

   public static int CPXgetbestobjval(long env, long lp, double[] v) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r == null ) {
         r = c[0] == ERR_NO_SOLN ? lp(env, lp).sol : null;
         if ( r == null ) return c[0];
      }
      if ( !r.mip ) return ERR_NOT_MIP;
      v[0] = r.bestobj;
      return 0;
   }

   /** |bestobj - objval| / (1e-10 + |objval|). */
   public static int CPXgetmiprelgap(long env, long lp, double[] v) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r == null ) return c[0];
      if ( !r.mip ) return ERR_NOT_MIP;
      v[0] = Math.abs(r.bestobj - r.objval) / (1e-10 + Math.abs(r.objval));
      return 0;
   }

   /** The objective value a MIP solution must beat: that of the incumbent. */
   public static int CPXgetcutoff(long env, long lp, double[] v) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r == null ) return c[0];
      if ( !r.mip ) return ERR_NOT_MIP;
      v[0] = r.objval;
      return 0;
   }

   private static int range(long env, long lp, double[] dst, int lo, int hi, boolean rows,
                            double[] src) {
      Lp p = lp(env, lp);
      if ( !in(lo, hi, rows ? p.rows.size() : p.cols.size()) ) return ERR_INDEX_RANGE;
      System.arraycopy(src, lo, dst, 0, hi - lo + 1);
      return 0;
   }

   public static int CPXgetx(long env, long lp, double[] x, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      return r == null ? c[0] : range(env, lp, x, lo, hi, false, r.x);
   }
   public static int CPXgetpi(long env, long lp, double[] pi, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r == null ) return c[0];
      if ( r.pi == null ) return r.mip ? ERR_NOT_FOR_MIP : ERR_NO_SOLN;
      return range(env, lp, pi, lo, hi, true, r.pi);
   }
   public static int CPXgetdj(long env, long lp, double[] dj, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      if ( r == null ) return c[0];
      if ( r.dj == null ) return r.mip ? ERR_NOT_FOR_MIP : ERR_NO_SOLN;
      return range(env, lp, dj, lo, hi, false, r.dj);
   }
   public static int CPXgetslack(long env, long lp, double[] s, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      return r == null ? c[0] : range(env, lp, s, lo, hi, true, r.slack);
   }

   /** Row activities a.x of x. */
   private static double[] ax(Lp p, double[] x) {
      IdentityHashMap<Col, Integer> idx = p.index();
      double[] ax = new double[p.rows.size()];
      for (int i = 0; i < ax.length; i++)
         for (Map.Entry<Col, Double> e : p.rows.get(i).coef.entrySet())
            ax[i] += e.getValue() * x[idx.get(e.getKey())];
      return ax;
   }

   public static int CPXgetax(long env, long lp, double[] v, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = sol(env, lp, c);
      return r == null ? c[0] : range(env, lp, v, lo, hi, true, ax(lp(env, lp), r.x));
   }

   /** Below its lower bound by d: -d; above its upper bound by d: d; else 0. */
   static double infeas(double v, double lo, double up) {
      return v < lo ? v - lo : (v > up ? v - up : 0.0);
   }

   /** Infeasibilities of x (the solution's when null) for rows lo..hi. */
   public static int CPXgetrowinfeas(long env, long lp, double[] x, double[] infeas, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = x == null ? sol(env, lp, c) : null;
      if ( x == null && r == null ) return c[0];
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.rows.size()) ) return ERR_INDEX_RANGE;
      double[] ax = ax(p, x == null ? r.x : x);
      for (int i = lo; i <= hi; i++) {
         Row w = p.rows.get(i);
         infeas[i-lo] = infeas(ax[i], CplexSolver.rowLo(w.sense, w.rhs, w.rng),
                               CplexSolver.rowUp(w.sense, w.rhs, w.rng));
      }
      return 0;
   }

   /** Bound infeasibilities of x (the solution's when null) for columns lo..hi. */
   public static int CPXgetcolinfeas(long env, long lp, double[] x, double[] infeas, int lo, int hi) {
      int[] c = new int[1];
      CplexSolver.Result r = x == null ? sol(env, lp, c) : null;
      if ( x == null && r == null ) return c[0];
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      if ( !in(lo, hi, p.cols.size()) ) return ERR_INDEX_RANGE;
      double[] v = x == null ? r.x : x;
      for (int j = lo; j <= hi; j++) infeas[j-lo] = infeas(v[j], p.cols.get(j).lb, p.cols.get(j).ub);
      return 0;
   }

   // counters of the last solve; 0 without one. The stand-in runs no barrier, sifting or
   // crossover, and ojAlgo reports no phase I or superbasic counts.
   private static CplexSolver.Result last(long env, long lp) {
      Lp p = lp(env, lp);
      return p == null ? null : p.sol;
   }
   public static long CPXgetitcnt(long env, long lp) {
      CplexSolver.Result r = last(env, lp);
      return r == null ? 0 : r.itcnt;
   }
   public static long CPXgetnodecnt(long env, long lp) {
      CplexSolver.Result r = last(env, lp);
      return r == null ? 0 : r.nodecnt;
   }
   public static long CPXgetnodeleftcnt(long env, long lp) {
      CplexSolver.Result r = last(env, lp);
      return r == null ? 0 : r.nodeleftcnt;
   }
   public static long CPXgetnodeint(long env, long lp) {
      CplexSolver.Result r = last(env, lp);
      return r == null ? 0 : r.nodeint;
   }
   public static long CPXgetphase1cnt(long env, long lp)     { return 0; }
   public static long CPXgetbaritcnt(long env, long lp)      { return 0; }
   public static long CPXgetsiftitcnt(long env, long lp)     { return 0; }
   public static long CPXgetsiftphase1cnt(long env, long lp) { return 0; }
   public static long CPXgetcrossdexchcnt(long env, long lp) { return 0; }
   public static long CPXgetcrossdpushcnt(long env, long lp) { return 0; }
   public static long CPXgetcrosspexchcnt(long env, long lp) { return 0; }
   public static long CPXgetcrossppushcnt(long env, long lp) { return 0; }
   public static long CPXgetdsbcnt(long env, long lp)        { return 0; }
   public static long CPXgetpsbcnt(long env, long lp)        { return 0; }

   /** The user cuts the last solve added; the stand-in adds no cuts of its own. */
   public static int CPXgetnumcuts(long env, long lp, int cuttype, int[] n) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      if ( lp(env, lp).sol == null ) return ERR_NO_SOLN;
      n[0] = cuttype == IloCplex.CutType.User ? lp(env, lp).sol.ncuts : 0;
      return 0;
   }

   /** The stand-in has no presolve that could remove a variable: all are kept already. */
   public static int CPXcopyprotected(long env, long lp, int cnt, int[] ind) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      for (int k = 0; k < cnt; k++)
         if ( ind[k] < 0 || ind[k] >= CPXgetnumcols(env, lp) ) return ERR_INDEX_RANGE;
      return 0;
   }

   /** The callbacks the solves of lp call (all of them: it replaces those installed before). */
   public static int CPXsetcallbacks(long env, long lp, CpxCallback[] cbs) {
      int b = bad(env, lp);
      if ( b == 0 ) lp(env, lp).search.setCallbacks(cbs);
      return b;
   }

   /** The goal the next MIP solve of lp searches with (null: none). */
   public static int CPXsetgoal(long env, long lp, IloCplex cplex, IloCplex.Goal goal) {
      int b = bad(env, lp);
      if ( b == 0 ) lp(env, lp).search.setGoal(cplex, goal);
      return b;
   }

   public static int CPXfreeusercuts(long env, long lp) {
      int b = bad(env, lp);
      if ( b == 0 ) lp(env, lp).search.freeCuts(false);
      return b;
   }
   public static int CPXfreelazyconstraints(long env, long lp) {
      int b = bad(env, lp);
      if ( b == 0 ) lp(env, lp).search.freeCuts(true);
      return b;
   }

   /**
    * Whether a node of a goal search whose goals are all done and whose relaxation is not
    * integer feasible is branched on as without goals (on, the default) or dropped (off).
    */
   public static int CPXsetdefaultsearch(long env, long lp, int on) {
      int b = bad(env, lp);
      if ( b == 0 ) lp(env, lp).search.setDefaultSearch(on != 0);
      return b;
   }

   // ------------------------------------------------------------------------------------------
   // handed on to the other files of the stand-in
   // ------------------------------------------------------------------------------------------

   // quadratic constraints
   public static int CPXaddqconstr(long env, long lp, int lnum, int qnum, double rhs, char sense,
                                   double rng, int[] lind, double[] lval, int[] q1, int[] q2,
                                   double[] qval, String name) {
                                      Lp p = lp(env, lp);
                                      return p == null ? bad(env, lp) : p.search.addQC(p.cols.size(), lnum, qnum, rhs, sense, rng, lind, lval, q1, q2, qval, name);
                                   }
   public static int CPXdelqconstrs(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.delQCs(lo, hi);
   }
   public static int CPXgetqconstr(long env, long lp, int[] ln, int[] qn, double[] rhs, char[] sense,
                                   double[] rng, int[] lind, double[] lval, int lspace, int[] lsurplus,
                                   int[] q1, int[] q2, double[] qval, int qspace, int[] qsurplus,
                                   int q) {
                                      Lp p = lp(env, lp);
                                      return p == null ? bad(env, lp) : p.search.getQC(ln, qn, rhs, sense, rng, lind, lval, lspace, lsurplus, q1, q2, qval, qspace, qsurplus, q);
                                   }
   public static int CPXgetqconstrslack(long env, long lp, double[] s, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.qcSlack(p.sol, s, lo, hi);
   }
   public static int CPXgetqconstrdslack(long env, long lp, int q, int[] nz, int[] ind, double[] val,
                                         int space, int[] surplus) {
                                            Lp p = lp(env, lp);
                                            return p == null ? bad(env, lp) : p.search.qcDslack(p.sol, p.cols.size(), q, nz, ind, val, space, surplus);
                                         }
   public static int CPXgetqconstrinfeas(long env, long lp, double[] x, double[] infeas, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.qcInfeas(p.sol, x, infeas, lo, hi);
   }

   // SOS, indicator and general constraints, set variables and set constraints
   public static int CPXaddsos(long env, long lp, int numsos, int numsosnz, char[] type, int[] beg,
                               int[] ind, double[] wt, String[] names) {
                                  Lp p = lp(env, lp);
                                  return p == null ? bad(env, lp) : p.logic.addsos(numsos, numsosnz, type, beg, ind, wt, names);
                               }
   public static int CPXgetsos(long env, long lp, int[] nz, char[] type, int[] beg, int[] ind,
                               double[] wt, int space, int[] surplus, int lo, int hi) {
                                  Lp p = lp(env, lp);
                                  return p == null ? bad(env, lp) : p.logic.getsos(nz, type, beg, ind, wt, space, surplus, lo, hi);
                               }
   public static int CPXdelsos(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.delsos(lo, hi);
   }
   public static int CPXaddindconstr(long env, long lp, int indvar, int complemented, int nz,
                                     double rhs, char sense, int[] ind, double[] val, String name) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.logic.addind(indvar, complemented, nz, rhs, sense, ind, val, name);
                                     }
   public static int CPXgetindconstr(long env, long lp, int[] indvar, int[] complemented, int[] nz,
                                     double[] rhs, char[] sense, int[] ind, double[] val, int space,
                                     int[] surplus, int i) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.logic.getind(indvar, complemented, nz, rhs, sense, ind, val, space, surplus, i);
                                     }
   public static int CPXdelindconstrs(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.delinds(lo, hi);
   }
   public static int CPXgetindconstrinfeas(long env, long lp, double[] x, double[] infeas, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.indinfeas(env, x, p.sol, infeas, lo, hi);
   }
   public static int CPXaddgenconstr(long env, long lp, int type, int res, int n, int[] args,
                                     double[] coefs, double cst, String name) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.logic.addgen(type, res, n, args, coefs, cst, name);
                                     }
   public static int CPXaddpwl(long env, long lp, int res, int arg, int n, double[] x,
                               double[] slopes, double anchorX, double anchorY, String name) {
                                  Lp p = lp(env, lp);
                                  return p == null ? bad(env, lp) : p.logic.addpwl(res, arg, n, x, slopes, anchorX, anchorY, name);
                               }
   public static int CPXdelgenconstrs(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.delgens(lo, hi);
   }
   public static int CPXaddsetvar(long env, long lp, int np, int[] possible, int nr, int[] required,
                                  String name) {
                                     Lp p = lp(env, lp);
                                     return p == null ? bad(env, lp) : p.logic.addsetvar(np, possible, nr, required, name);
                                  }
   public static int CPXchgsetvar(long env, long lp, int i, int np, int[] possible, int nr,
                                  int[] required) {
                                     Lp p = lp(env, lp);
                                     return p == null ? bad(env, lp) : p.logic.chgsetvar(i, np, possible, nr, required);
                                  }
   public static int CPXchgsetconstrvals(long env, long lp, int i, int n, int[] elems, double[] vals) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.chgsetconvals(i, n, elems, vals);
   }
   public static int CPXgetsetvarx(long env, long lp, int i, int[] cnt, int[] elems) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.setvarx(p.sol, i, cnt, elems);
   }
   public static int CPXdelsetvars(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.delsetvars(lo, hi);
   }
   public static int CPXaddsetconstr(long env, long lp, int type, int nsets, int[] sets, int var,
                                     int nelems, int[] elems, double[] vals, int flags, String name) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.logic.addsetcon(type, nsets, sets, var, nelems, elems, vals, flags, name);
                                     }
   public static int CPXdelsetconstrs(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.logic.delsetcons(lo, hi);
   }

   // user cuts and lazy constraints
   public static int CPXaddusercuts(long env, long lp, int m, int nz, double[] rhs, char[] sense,
                                    int[] beg, int[] ind, double[] val, String[] names) {
                                       // names is not passed on, so cuts added here keep no names,
                                       // where the library stores them. CPXaddlazyconstraints
                                       // below drops its names the same way.
                                       Lp p = lp(env, lp);
                                       return p == null ? bad(env, lp) : p.search.addCuts(false, p.cols.size(), m, nz, rhs, sense, beg, ind, val);
                                    }
   public static int CPXaddlazyconstraints(long env, long lp, int m, int nz, double[] rhs,
                                           char[] sense, int[] beg, int[] ind, double[] val,
                                           String[] names) {
                                              Lp p = lp(env, lp);
                                              return p == null ? bad(env, lp) : p.search.addCuts(true, p.cols.size(), m, nz, rhs, sense, beg, ind, val);
                                           }

   // solution pool and filters
   /** The pool of lp brought up to the problem's last solve (see CplexPool); null for bad handles. */
   private static CplexPool pool(long env, long lp) {
      Lp p = lp(env, lp);
      if ( p == null ) return null;
      p.pool.sync(p.sol, env, p.objsense);
      return p.pool;
   }
   /** The names of the columns of p; x1, x2, ... for the unnamed ones. */
   private static String[] names(Lp p) {
      String[] s = new String[p.cols.size()];
      for (int j = 0; j < s.length; j++) s[j] = p.cols.get(j).name == null ? "x" + (j + 1) : p.cols.get(j).name;
      return s;
   }
   /** Distinct integer solutions into the pool, best first (see CplexPool). */
   public static int CPXpopulate(long env, long lp) {
      CplexPool c = pool(env, lp);
      if ( c == null ) return bad(env, lp);
      Lp p = lp(env, lp);
      CplexSolver.Result[] r = new CplexSolver.Result[1];
      Supplier<CplexSolver.Problem> make = () -> {
         CplexSolver.Problem q = problem(p, true);
         p.logic.extend(q, p.env);                  // the solves of populate see what a MIP solve sees
         return q;
      };
      int b = c.populate(env, lp, make, limits(env), r);
      if ( b == 0 ) keep(env, p, r[0], IloCplex.Algorithm.MIP);
      return b;
   }
   public static int CPXgetsolnpoolobjval(long env, long lp, int soln, double[] v) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.objval(soln, v);
   }
   public static int CPXgetsolnpoolx(long env, long lp, int soln, double[] x, int lo, int hi) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.values(soln, false, x, lo, hi);
   }
   public static int CPXgetsolnpoolslack(long env, long lp, int soln, double[] s, int lo, int hi) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.values(soln, true, s, lo, hi);
   }
   public static int CPXgetsolnpoolqconstrslack(long env, long lp, int soln, double[] s, int lo, int hi) {
      CplexPool c = pool(env, lp);
      if ( c == null ) return bad(env, lp);
      CplexSolver.Result r = new CplexSolver.Result();
      r.x = c.x(soln);
      return r.x == null ? ERR_INDEX_RANGE : lp(env, lp).search.qcSlack(r, s, lo, hi);
   }
   public static int CPXgetsolnpoolmeanobjval(long env, long lp, double[] v) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.meanobjval(v);
   }
   public static int CPXdelsolnpoolsolns(long env, long lp, int lo, int hi) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.delete(lo, hi);
   }
   public static int CPXadddivfilter(long env, long lp, double lo, double hi, int n, int[] ind,
                                     double[] w, double[] ref, String name) {
                                        CplexPool c = pool(env, lp);
                                        return c == null ? bad(env, lp) : ref == null ? ERR_BAD_ARGUMENT
                                           : c.addFilter(lo, hi, n, ind, w, ref, name, CPXgetnumcols(env, lp));
                                     }
   public static int CPXaddrangefilter(long env, long lp, double lo, double hi, int n, int[] ind,
                                       double[] w, String name) {
                                          CplexPool c = pool(env, lp);
                                          return c == null ? bad(env, lp)
                                             : c.addFilter(lo, hi, n, ind, w, null, name, CPXgetnumcols(env, lp));
                                       }
   public static int CPXgetsolnpoolfilterindex(long env, long lp, String name, int[] i) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.filterIndex(name, i);
   }
   public static int CPXgetsolnpoolfiltertype(long env, long lp, int[] type, int i) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.filterType(type, i);
   }
   public static int CPXgetsolnpooldivfilter(long env, long lp, double[] lo, double[] hi, int[] cnt,
                                             int[] ind, double[] w, double[] ref, int space,
                                             int[] surplus, int i) {
                                                CplexPool c = pool(env, lp);
                                                return c == null ? bad(env, lp)
                                                   : c.getFilter(true, lo, hi, cnt, ind, w, ref, space, surplus, i);
                                             }
   public static int CPXgetsolnpoolrngfilter(long env, long lp, double[] lo, double[] hi, int[] cnt,
                                             int[] ind, double[] w, int space, int[] surplus,
                                             int i) {
                                                CplexPool c = pool(env, lp);
                                                return c == null ? bad(env, lp)
                                                   : c.getFilter(false, lo, hi, cnt, ind, w, null, space, surplus, i);
                                             }
   public static int CPXdelsolnpoolfilters(long env, long lp, int lo, int hi) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.delFilters(lo, hi);
   }
   /** Filter files: plain text, see CplexPool. */
   public static int CPXreadcopysolnpoolfilters(long env, long lp, byte[] file) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.readFilters(names(lp(env, lp)), CplexI.getString(file));
   }
   public static int CPXfltwrite(long env, long lp, byte[] file) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.writeFilters(names(lp(env, lp)), CplexI.getString(file));
   }

   // quality and certificates
   public static int CPXgetquality(long env, long lp, int soln, int what, double[] v, int[] col,
                                   int[] row) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp)
         : CplexAnalysis.quality(env, lp, p, problem(p, true), p.sol, soln, what, v, col, row);
   }
   public static int CPXgetray(long env, long lp, double[] z) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.getray(problem(p, false), p.sol, z);
   }
   public static int CPXgetijdiv(long env, long lp, int[] i, int[] j) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.getijdiv(problem(p, false), p.sol, i, j);
   }
   public static int CPXdualfarkas(long env, long lp, double[] y, double[] proof) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.dualfarkas(problem(p, false), p.sol, y, proof);
   }
   public static int CPXqpindefcertificate(long env, long lp, double[] x) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.qpindefcertificate(problem(p, false), x);
   }

   // basis, starts and sensitivity
   public static int CPXgetbase(long env, long lp, int[] cstat, int[] rstat) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.getbase(p, problem(p, false), p.sol, cstat, rstat);
   }
   public static int CPXcopybase(long env, long lp, int[] cstat, int[] rstat) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.copybase(p, problem(p, false), p.sol, cstat, rstat);
   }
   /** The basis goes with the solution, which any deletion discards: both modes keep none. */
   public static int CPXsetdeletemode(long env, long lp, int mode) {
      int b = bad(env, lp);
      return b != 0 ? b : (mode == 0 || mode == 1 ? 0 : ERR_BAD_ARGUMENT);
   }
   public static int CPXcopystart(long env, long lp, int ccnt, int[] cind, double[] x, double[] dj,
                                  int rcnt, int[] rind, double[] slack, double[] pi) {
      int b = bad(env, lp);
      // Only counts and indices reach CplexAnalysis.copystart. The values in x, dj, slack and pi
      // are dropped, where the library keeps them as a start for the next solve.
      return b != 0 ? b : CplexAnalysis.copystart(CPXgetnumcols(env, lp), ccnt, cind,
                                                  CPXgetnumrows(env, lp), rcnt, rind);
   }
   public static int CPXboundsa(long env, long lp, int lo, int hi, double[] lblower, double[] lbupper,
                                double[] ublower, double[] ubupper) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp)
         : CplexAnalysis.boundsa(p, problem(p, false), p.sol, lo, hi, lblower, lbupper, ublower, ubupper);
   }
   public static int CPXobjsa(long env, long lp, int lo, int hi, double[] lower, double[] upper) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.objsa(p, problem(p, false), p.sol, lo, hi, lower, upper);
   }
   public static int CPXrangesa(long env, long lp, int lo, int hi, double[] lblower, double[] lbupper,
                                double[] ublower, double[] ubupper) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp)
         : CplexAnalysis.rangesa(p, problem(p, false), p.sol, lo, hi, lblower, lbupper, ublower, ubupper);
   }
   public static int CPXrhssa(long env, long lp, int lo, int hi, double[] lower, double[] upper) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : CplexAnalysis.rhssa(p, problem(p, false), p.sol, lo, hi, lower, upper);
   }

   // conflicts and FeasOpt
   /** Refines a conflict (see CplexConflict). */
   public static int CPXrefineconflictext(long env, long lp, int grpcnt, int concnt, double[] pref,
                                          int[] beg, int[] ind, int[] type) {
                                             return refine(env, lp, -1, grpcnt, concnt, pref, beg, ind, type);
                                          }
   public static int CPXrefinemipstartconflictext(long env, long lp, int mipstart, int grpcnt,
                                                  int concnt, double[] pref, int[] beg, int[] ind,
                                                  int[] type) {
                                                     return refine(env, lp, mipstart, grpcnt, concnt, pref, beg, ind, type);
                                                  }
   /** The conflict of MIP start mipstart (-1: of the problem) becomes the solution of lp. */
   private static int refine(long env, long lp, int mipstart, int grpcnt, int concnt, double[] pref,
                             int[] beg, int[] ind, int[] type) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      CplexSolver.Result[] r = new CplexSolver.Result[1];
      b = mipstart < 0
         ? CplexConflict.refine(env, lp, () -> problem(p, true), limits(env), null, null,
                                grpcnt, concnt, pref, beg, ind, type, r)
         : CplexConflict.refineMIPStart(env, lp, mipstart, () -> problem(p, true), limits(env),
                                        grpcnt, concnt, pref, beg, ind, type, r);
      if ( b == 0 ) keep(env, p, r[0], IloCplex.Algorithm.None);
      return b;
   }
   public static int CPXgetconflictext(long env, long lp, int[] stat, int lo, int hi) {
      int b = bad(env, lp);
      return b != 0 ? b : CplexConflict.get(lp(env, lp).sol, stat, lo, hi);
   }
   public static int CPXclpwrite(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      if ( b != 0 ) return b;
      Lp p = lp(env, lp);
      String[] cols = new String[p.cols.size()], rows = new String[p.rows.size()];
      for (int j = 0; j < cols.length; j++) cols[j] = p.cols.get(j).name;
      for (int i = 0; i < rows.length; i++) rows[i] = p.rows.get(i).name;
      return CplexConflict.write(env, lp, p.sol, () -> problem(p, true), cols, rows, file);
   }
   /** FeasOpt (see CplexConflict) in the mode of the Feasopt.Mode parameter. */
   public static int CPXfeasoptext(long env, long lp, int grpcnt, int concnt, double[] pref,
                                   int[] beg, int[] ind, int[] type) {
                                      int b = bad(env, lp);
                                      if ( b != 0 ) return b;
                                      Lp p = lp(env, lp);
                                      CplexSolver.Result[] r = new CplexSolver.Result[1];
                                      b = CplexConflict.feasoptGroups(env, lp, () -> problem(p, true), limits(env),
                                                                      grpcnt, concnt, pref, beg, ind, type, r);
                                      return relaxed(env, p, b, r[0]);
                                   }
   public static int CPXfeasopt(long env, long lp, double[] rl, double[] ru, double[] cl,
                                double[] cu) {
                                   int b = bad(env, lp);
                                   if ( b != 0 ) return b;
                                   Lp p = lp(env, lp);
                                   CplexSolver.Result[] r = new CplexSolver.Result[1];
                                   b = CplexConflict.feasopt(env, lp, () -> problem(p, true), limits(env),
                                                             rl, ru, cl, cu, null, null, null, r);
                                   return relaxed(env, p, b, r[0]);
                                }
   /** The relaxed solution r of FeasOpt (answer b) becomes the solution of p. */
   private static int relaxed(long env, Lp p, int b, CplexSolver.Result r) {
      if ( b == 0 ) keep(env, p, r, IloCplex.Algorithm.FeasOpt);
      return b;
   }

   // MIP starts
   public static int CPXaddmipstarts(long env, long lp, int mcnt, int nzcnt, int[] beg, int[] ind,
                                     double[] val, int[] effort, String[] names) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.search.addStarts(p.cols.size(), mcnt, nzcnt, beg, ind, val, effort, names);
                                     }
   public static int CPXchgmipstarts(long env, long lp, int mcnt, int[] mipstartindices, int nzcnt,
                                     int[] beg, int[] ind, double[] val, int[] effort) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.search.chgStarts(p.cols.size(), mcnt, mipstartindices, nzcnt, beg, ind, val, effort);
                                     }
   public static int CPXdelmipstarts(long env, long lp, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.delStarts(lo, hi);
   }
   public static int CPXgetmipstartname(long env, long lp, String[] name, int i) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.startName(name, i);
   }
   public static int CPXgetmipstartindex(long env, long lp, String name, int[] i) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.startIndex(name, i);
   }
   public static int CPXgetmipstarts(long env, long lp, int[] nz, int[] beg, int[] ind, double[] val,
                                     int[] effort, int space, int[] surplus, int lo, int hi) {
                                        Lp p = lp(env, lp);
                                        return p == null ? bad(env, lp) : p.search.getStarts(nz, beg, ind, val, effort, space, surplus, lo, hi);
                                     }
   /** Appends the MIP starts of file (plain text, see CplexSearch). */
   public static int CPXreadcopymipstarts(long env, long lp, byte[] file) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.readStarts(env, lp, file);
   }
   public static int CPXwritemipstarts(long env, long lp, byte[] file, int lo, int hi) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.writeStarts(env, lp, file, lo, hi);
   }

   // priorities and branching directions
   public static int CPXgetorder(long env, long lp, int[] cnt, int[] ind, int[] pri, int[] dir,
                                 int space, int[] surplus) {
                                    Lp p = lp(env, lp);
                                    return p == null ? bad(env, lp) : p.search.getOrder(cnt, ind, pri, dir, space, surplus);
                                 }
   public static int CPXcopyorder(long env, long lp, int cnt, int[] ind, int[] pri, int[] dir) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.copyOrder(p.cols.size(), cnt, ind, pri, dir);
   }
   /** Replaces the order by that of file (plain text, see CplexSearch). */
   public static int CPXreadcopyorder(long env, long lp, byte[] file) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.readOrder(env, lp, file);
   }
   public static int CPXordwrite(long env, long lp, byte[] file) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp) : p.search.writeOrder(env, lp, file);
   }

   // tuning
   public static int CPXtuneparam(long env, long lp, int cnt, int[] fixed, int[] stat) {
      int b = bad(env, lp);
      return b != 0 ? b : CplexTuning.tune(env, new long[] {lp}, cnt, fixed, stat, lp(env, lp).search::tuning);
   }
   /** The tuning callbacks of every problem of env see the progress. */
   public static int CPXtuneparamprobset(long env, int nfiles, byte[][] files, int cnt, int[] fixed,
                                         int[] stat) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexTuning.tune(env, nfiles, files, cnt, fixed, stat,
         f -> { boolean a = false; for (Lp p : LPS.values()) if ( p.env == env ) a |= p.search.tuning(f); return a; });
   }

   // files
   /** LP files: see CplexFiles. */
   public static int CPXwriteprob(long env, long lp, byte[] file, byte[] type) {
      return CplexFiles.writeprob(env, lp, file, type);
   }
   public static int CPXreadcopyprob(long env, long lp, byte[] file, byte[] type) {
      return CplexFiles.readcopyprob(env, lp, file, type);
   }
   /** Solution files: plain text, see CplexPool. */
   public static int CPXsolwrite(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      return b != 0 ? b : CplexPool.writeSolution(lp(env, lp).sol, names(lp(env, lp)), CplexI.getString(file));
   }
   public static int CPXsolwritesolnpool(long env, long lp, int soln, byte[] file) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.writePool(soln, soln, names(lp(env, lp)), CplexI.getString(file));
   }
   public static int CPXsolwritesolnpoolall(long env, long lp, byte[] file) {
      CplexPool c = pool(env, lp);
      return c == null ? bad(env, lp) : c.writePool(0, c.count() - 1, names(lp(env, lp)), CplexI.getString(file));
   }
   /** The first solution of file becomes a MIP start of a MIP, else the start of the columns. */
   public static int CPXreadcopysol(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      return b != 0 ? b : CplexPool.readSolution(env, lp, lp(env, lp).isMIP(), names(lp(env, lp)),
                                                 CplexI.getString(file));
   }
   public static int CPXmbasewrite(long env, long lp, byte[] file) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp)
         : CplexAnalysis.writebase(p, problem(p, false), p.sol, CplexI.getString(file));
   }
   public static int CPXreadcopybase(long env, long lp, byte[] file) {
      Lp p = lp(env, lp);
      return p == null ? bad(env, lp)
         : CplexAnalysis.readbase(p, problem(p, false), p.sol, CplexI.getString(file));
   }

   // remote and virtual machine configuration
   public static int CPXuserfunction(long env, int func, int subfunc, byte[] in, int size,
                                     int[] status, byte[] out) {
                                        // Only env reaches CplexRemote.userfunction, and func,
                                        // subfunc, in, size, status and out are ignored. The
                                        // library instead passes the input to the worker's user
                                        // function and returns its output.
                                        return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.userfunction(env);
                                     }
   public static int CPXtransportctrlint(long env, int code, int[] v) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.transportctrl(env, code, v);
   }
   public static int CPXtransportctrllong(long env, int code, long[] v) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.transportctrl(env, code, v);
   }
   public static int CPXtransportctrldbl(long env, int code, double[] v) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.transportctrl(env, code, v);
   }
   public static int CPXcopyvmconfig(long env, String config) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.copyvmconfig(env, config);
   }
   public static int CPXreadcopyvmconfig(long env, byte[] file) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.readcopyvmconfig(env, CplexI.getString(file));
   }
   public static int CPXhasvmconfig(long env, int[] has) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.hasvmconfig(env, has);
   }
   public static int CPXdelvmconfig(long env) {
      return !ENVS.containsKey(env) ? ERR_NO_ENV : CplexRemote.delvmconfig(env);
   }

   // annotations
   public static int CPXnewlongannotation(long env, long lp, String name, long def) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.add(false, name, def);
   }
   public static int CPXdellongannotation(long env, long lp, int i) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.del(false, i);
   }
   public static int CPXgetlongannotationindex(long env, long lp, String name, int[] i) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.index(false, name, i);
   }
   public static int CPXgetlongannotationdefval(long env, long lp, int i, long[] v) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.defval(false, i, v);
   }
   public static int CPXgetlongannotations(long env, long lp, int i, int type, long[] v, int lo, int hi) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.get(false, i, type, v, lo, hi);
   }
   public static int CPXsetlongannotations(long env, long lp, int i, int type, int cnt, int[] ind,
                                           long[] v) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.set(false, i, type, cnt, ind, v);
   }
   public static int CPXgetlongannotationname(long env, long lp, int i, String[] name) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.name(false, i, name);
   }
   public static int CPXnewdblannotation(long env, long lp, String name, double def) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.add(true, name, def);
   }
   public static int CPXdeldblannotation(long env, long lp, int i) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.del(true, i);
   }
   public static int CPXgetdblannotationindex(long env, long lp, String name, int[] i) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.index(true, name, i);
   }
   public static int CPXgetdblannotationdefval(long env, long lp, int i, double[] v) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.defval(true, i, v);
   }
   public static int CPXgetdblannotations(long env, long lp, int i, int type, double[] v, int lo, int hi) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.get(true, i, type, v, lo, hi);
   }
   public static int CPXsetdblannotations(long env, long lp, int i, int type, int cnt, int[] ind,
                                          double[] v) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.set(true, i, type, cnt, ind, v);
   }
   public static int CPXgetdblannotationname(long env, long lp, int i, String[] name) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.name(true, i, name);
   }
   public static int CPXwriteannotations(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.write(CplexI.getString(file));
   }
   public static int CPXreadcopyannotations(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.read(CplexI.getString(file));
   }
   /** The problem's Benders annotation, or the decomposition the engine would make by itself. */
   public static int CPXwritebendersannotation(long env, long lp, byte[] file) {
      int b = bad(env, lp);
      return b != 0 ? b : lp(env, lp).ann.writeBenders(problem(lp(env, lp), true), CplexI.getString(file));
   }
}
