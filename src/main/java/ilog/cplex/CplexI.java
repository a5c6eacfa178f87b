/*
 * Keeps modeling objects and one engine problem in step. Most add methods turn modeling objects
 * into the engine's argument arrays, call one Cplex.CPX function through CALL, clear the cached
 * solution with chg and append the item to the matching Table. Deletions pass one flag array both
 * to the engine and to the Table, so survivors are renumbered in a single pass and the index
 * objects held by the modeling objects stay right. Queries of varying length read in two passes,
 * sizing buffers from the surplus of a first call with no room, and map engine positions back to
 * owners through the tables. Solves, conflicts, FeasOpt and tuning can run on a thread of their
 * own through Handle, and callFinit releases both handles.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntSet;
import ilog.concert.IloIntToIntFunction;
import ilog.concert.IloIntToNumFunction;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloObjectiveSense;
import ilog.concert.IloRange;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * The bridge between the modeling objects and the engine. It owns the engine's environment and
 * problem handles and calls the engine only through the static Cplex.CPX... functions, which
 * return 0 or an error code (a few counters return their value directly) and give results through
 * array out-parameters.
 * <p>
 * For every engine list (columns, rows, quadratic constraints, SOS, indicator constraints, general
 * constraints, set variables, set constraints, solution pool filters) it keeps a Table with the
 * CplexIndex object handed out for each item and the object that owns the item, so that when the
 * engine renumbers after a deletion the index objects held by the modeling objects are renumbered
 * too. Engine conventions used here: infinity is 1e20; rows are lb <= a.x <= ub, passed as sense
 * 'L','G','E' or 'R' with rhs and range value (an 'R' row is rhs <= a.x <= rhs + rngval);
 * quadratic terms are the plain coefficient of x_i*x_j, one entry per pair; objective sense 1
 * minimises, -1 maximises; names are Strings, file names byte[] from getBytes.
 */
public class CplexI {

   /** The engine's codes for an out-parameter array that is too small and for a bad argument. */
   static final int NEGATIVE_SURPLUS = 1207, BAD_ARGUMENT = 1209;
   /**
    * clamp stores bounds against this value, so Double.MAX_VALUE becomes 1e20, and sense() reads a
    * side at or beyond it as absent.
    */
   static final double INF = 1e20;

   // Problem types as CPXgetprobtype reports them.
   static final int PROB_LP = 0, PROB_MILP = 1, PROB_QP = 5, PROB_MIQP = 7, PROB_QCP = 10,
                    PROB_MIQCP = 11;

   // Conflict and FeasOpt group member types.
   static final int CON_LOWER_BOUND = 1, CON_UPPER_BOUND = 2, CON_LINEAR = 3, CON_QUADRATIC = 4,
                    CON_SOS = 5, CON_INDICATOR = 6;

   /**
    * Engine handles arrive through one-element out arrays. A value of 0 means none, as in the
    * placeholder and after callFinit.
    */
   private long _env;
   /**
    * endModel replaces this handle with a new problem, so a value read from it before then no
    * longer names the live problem.
    */
   private long _lp;
   /**
    * Set by setIloCplex. getModeler and deleteNames read it, so it must be set before a
    * sub-variable is used or names are deleted.
    */
   private IloCplex _cplex;

   /**
    * -1 while ranges made by the modeler's add methods are to be registered in the model; raised
    * by CpxSubVar while it installs the ranges that define a sub-variable.
    */
   int _registerAdd = -1;

   /**
    * Channel 0 of the engine gets _out and channel 1 gets _warning. A null stream turns that
    * output off, and output() and warning() then return a sink.
    */
   private PrintStream _out = System.out;
   private PrintStream _warning = System.err;

   /**
    * Column values of the current solution, filled lazily by getXcache. chg sets it to null on
    * every model change, solve or solution read, so values are fetched again afterwards.
    */
   private double[] _xcache;
   /**
    * The aborter whose flag the engine was last given through use(); null when none is installed.
    */
   private AborterI _aborter;
   /**
    * Callbacks in order of installation, without duplicates. The whole list is handed to the
    * engine after each change and again by endModel for the new problem.
    */
   private final ArrayList<CpxCallback> _callbacks = new ArrayList<CpxCallback>();
   private IloCplex.RemoteInfoHandler _remoteInfoHandler;
   /** The group of each constraint passed to the last conflict refinement. */
   private IdentityHashMap<Object, Integer> _conflictGroups = new IdentityHashMap<Object, Integer>();
   /** The objective whose name deleteNames dropped. */
   private Object _unnamed;

   // ------------------------------------------------------------------------------------------
   // tables
   // ------------------------------------------------------------------------------------------

   /**
    * One engine list: item i has the index object _idx[i] and the owner _obj[i]. For columns,
    * _use[i] holds the count of uses and a pin flag (see useVar).
    */
   static final class Table {
      /**
       * The three lists are parallel: position i of each belongs to engine item i. The invariant
       * _idx.get(i)._index == i is what has() checks.
       */
      final ArrayList<CplexIndex> _idx = new ArrayList<CplexIndex>();
      final ArrayList<Object>     _obj = new ArrayList<Object>();
      /**
       * _use[i][0] counts references and _use[i][1] becomes 1 once pinned. Only the column table
       * reads these pairs; the other tables carry unused ones.
       */
      final ArrayList<int[]>      _use = new ArrayList<int[]>();

      int size() { return _idx.size(); }
      Object owner(int i) { return _obj.get(i); }
      CplexIndex index(int i) { return _idx.get(i); }

      /**
       * Appends at the end, which matches the engine's numbering because each engine add here
       * appends too. The index object learns its position before it is stored.
       */
      CplexIndex add(CplexIndex c, Object owner) {
         c.setIndex(_idx.size());
         _idx.add(c); _obj.add(owner); _use.add(new int[2]);
         return c;
      }
      CplexIndex add(Object owner) { return add(new CplexIndex(), owner); }

      /**
       * A deleted index object holds -1, and a position now held by another object fails the
       * identity test, so callers can treat a stale object as not installed here. For example,
       * after item 0 is deleted, the old item 2 object now holds 1 and passes.
       */
      boolean has(CplexIndex c) {
         return c != null && c._index >= 0 && c._index < _idx.size() && _idx.get(c._index) == c;
      }

      /** Drops the items whose flag is set; their index objects become -1. */
      void remove(boolean[] del) {
         // Compacts in place: k is the next free slot, and each kept item moves down to k and is
         // told its new position. For del = {false, true, false}, item 0 stays at 0, item 1 gets
         // -1 and item 2 moves to 1.
         int k = 0;
         for (int i = 0; i < _idx.size(); i++) {
            if ( del[i] )
               _idx.get(i).setIndex(-1);
            else {
               _idx.set(k, _idx.get(i)); _obj.set(k, _obj.get(i)); _use.set(k, _use.get(i));
               _idx.get(k).setIndex(k);
               k++;
            }
         }
         // Trims the tail the compaction left behind, taking from the end so each removal is
         // cheap.
         while ( _idx.size() > k ) {
            _idx.remove(_idx.size()-1); _obj.remove(_obj.size()-1); _use.remove(_use.size()-1);
         }
      }
      /**
       * first..last is inclusive. first > last flags nothing, as when clear runs on an empty table
       * (0..-1).
       */
      void remove(int first, int last) {
         boolean[] del = new boolean[size()];
         for (int i = first; i <= last; i++) del[i] = true;
         remove(del);
      }
      /**
       * Every index object handed out becomes -1, so modeling objects that still hold one see it
       * as not installed.
       */
      void clear() { remove(0, size()-1); }
   }

   /**
    * One table per engine list. Their positions must follow the engine's order, so each engine add
    * or delete of a listed item below is paired with the same change in its table.
    */
   private final Table _cols    = new Table();
   private final Table _rows    = new Table();
   private final Table _qcs     = new Table();
   private final Table _sos     = new Table();
   private final Table _inds    = new Table();
   private final Table _gcs     = new Table();   // min, max, abs and piecewise linear
   private final Table _setvars = new Table();
   private final Table _setcons = new Table();
   private final Table _filters = new Table();

   // ------------------------------------------------------------------------------------------
   // construction, handles, errors
   // ------------------------------------------------------------------------------------------

   /**
    * The placeholder that marks ended objects (its only caller passes open false): no engine is
    * behind it, env and lp stay 0.
    */
   CplexI(boolean open) {
   }

   /**
    * remote tells that a remote configuration (transport name and its arguments) is given; the
    * engine keeps it and solves locally.
    */
   CplexI(boolean remote, String transport, String[] args) throws IloException {
      // The open call fills e[0] with the environment handle. The remote form passes the transport
      // and its arguments along.
      long[] e = new long[1];
      CALL(remote ? Cplex.CPXopenCPLEXremote(e, transport, args) : Cplex.CPXopenCPLEX(e));
      _env = e[0];
      long[] p = new long[1];
      // One problem named ilocplex is made per instance; endModel later swaps in a new one under
      // the same name.
      CALL(Cplex.CPXcreateprob(_env, p, "ilocplex"));
      _lp = p[0];
      // The engine's two output channels get System.out and System.err to start with.
      CALL(Cplex.CPXsetstream(_env, 0, _out));
      CALL(Cplex.CPXsetstream(_env, 1, _warning));
   }

   long getEnv() { return _env; }
   long getLP()  { return _lp; }

   void setIloCplex(IloCplex cplex) { _cplex = cplex; }
   /**
    * The same object as _cplex, typed as the modeler that sub-variables install their definitions
    * into.
    */
   IloCplexModeler getModeler() { return _cplex; }

   /** Throws the engine's error for a non-zero status. */
   final void CALL(int status) throws IloException {
      // 0 is success. Any other status, NEGATIVE_SURPLUS included, is thrown, which is why sizing
      // calls go through first() instead.
      if ( status != 0 )
         throw new CpxException(status, getErrorMessage(status));
   }

   /** For the members whose callers declare no IloException. */
   private void CALLrt(int status) {
      // Same test as CALL, but unchecked, for the name setters and other members that declare no
      // IloException.
      if ( status != 0 )
         throw new IllegalStateException(getErrorMessage(status));
   }

   /**
    * Keeps the checked exception as the cause so the engine's message survives the wrapping.
    */
   private static IllegalStateException rt(IloException e) {
      return new IllegalStateException(e.getMessage(), e);
   }

   /** First call of a two-pass query, made with no room: any error but the surplus one. */
   private void first(int status) throws IloException {
      // The sizing call with no room may return NEGATIVE_SURPLUS, so only that status and 0 pass;
      // any other status throws.
      if ( status != 0 && status != NEGATIVE_SURPLUS )
         CALL(status);
   }

   /**
    * Space a sizing call reported missing. Surplus -5 gives 5; a surplus of 0 or more gives 0.
    */
   private static int room(int[] surplus) { return surplus[0] < 0 ? -surplus[0] : 0; }

   /**
    * Falls back to a generic text with the code when the engine has none, so the exception's
    * message is never null.
    */
   String getErrorMessage(int status) {
      String s = Cplex.CPXgeterrorstring(_env, status);
      return s != null ? s : "CPLEX Error " + status;
   }

   /** An object already in another CplexI, or ended (marked by the placeholder), is refused. */
   void checkCplexI(CpxExtractable e) throws IloException {
      // getCplexI is null for an object not yet installed anywhere, which passes. The placeholder
      // _cpxEnd is tested before the generic refusal so an ended object gets its own message.
      CplexI c = e.getCplexI();
      if ( c != null && c != this ) {
         if ( c == CpxExtractable._cpxEnd )
            throw new IloException("CPLEX Error: object has been ended");
         throw new IloException("CPLEX Error: object is used by another IloCplex");
      }
   }

   /** The solution of the engine is gone once the problem changes. */
   private void chg() { _xcache = null; }

   // ------------------------------------------------------------------------------------------
   // statics
   // ------------------------------------------------------------------------------------------

   static int truncateLong(long v) {
      // Saturates instead of wrapping: 3000000000L gives Integer.MAX_VALUE, where a plain cast
      // would give a negative number.
      if ( v > Integer.MAX_VALUE ) return Integer.MAX_VALUE;
      if ( v < Integer.MIN_VALUE ) return Integer.MIN_VALUE;
      return (int)v;
   }

   /** The text of a byte buffer up to its first 0 byte (or its end). */
   static String getString(byte[] b) {
      if ( b == null ) return null;
      // Stops at the first 0 byte, so a fixed-size buffer such as the 512-byte parameter buffer
      // yields only its text. The bytes are decoded as UTF-8, the charset getBytes encodes with.
      int n = 0;
      while ( n < b.length && b[n] != 0 ) n++;
      return new String(b, 0, n, StandardCharsets.UTF_8);
   }

   /** A string as bytes for the engine (no terminating 0); null stays null. */
   static byte[] getBytes(String s) {
      return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
   }

   /**
    * Anything at or beyond ±1e20 becomes ±INF: Double.MAX_VALUE gives 1e20 and -Double.MAX_VALUE
    * gives -1e20. NaN passes unchanged because both comparisons are false for it.
    */
   private static double clamp(double v) { return v >= INF ? INF : (v <= -INF ? -INF : v); }

   /**
    * Equality is tested first, so lb = ub = 1e20 gives 'E', not 'G'. A free row (-INF, INF) gives
    * 'L', and rhs then returns INF.
    */
   private static char sense(double lb, double ub) {
      if ( lb == ub ) return 'E';
      if ( lb <= -INF ) return 'L';
      if ( ub >= INF ) return 'G';
      return 'R';
   }
   /**
    * The finite side: ub for 'L' rows, lb otherwise. For 2 <= a.x <= 5 that is 2, with sense 'R'.
    */
   private static double rhs(double lb, double ub) { return lb <= -INF ? ub : lb; }
   /**
    * Width for ranged rows only. 2 <= a.x <= 5 gives 3, so the engine's rhs + rngval restores ub =
    * 5; 'E', 'L' and 'G' rows get 0.
    */
   private static double rng(double lb, double ub) { return sense(lb, ub) == 'R' ? ub - lb : 0.0; }
   /**
    * Inverse of sense, rhs and rng. 'L' has no lower side, and an 'R' row with a negative range
    * has its lower side at rhs + rng (rhs 5, rng -3 gives 2). Otherwise the lower side is rhs.
    */
   private static double lbOf(char s, double rhs, double rng) {
      return s == 'L' ? -INF : (s == 'R' && rng < 0 ? rhs + rng : rhs);
   }
   /**
    * Mirror of lbOf: 'G' has no upper side, and an 'R' row with rhs 2 and rng 3 gives 5. 'E' and
    * 'L' rows give rhs.
    */
   private static double ubOf(char s, double rhs, double rng) {
      return s == 'G' ? INF : (s == 'R' && rng > 0 ? rhs + rng : rhs);
   }

   /** The first n entries of a (the callers' arrays may be longer than their counts). */
   private static double[] cut(double[] a, int n) {
      // Always a new array of exactly n, even when a is already that long. With n = 0, a is never
      // read and may be null.
      double[] r = new double[n];
      if ( n > 0 ) System.arraycopy(a, 0, r, 0, n);
      return r;
   }
   private static int[] cut(int[] a, int n) {
      int[] r = new int[n];
      if ( n > 0 ) System.arraycopy(a, 0, r, 0, n);
      return r;
   }

   /**
    * 0..n-1, used as the column list when every objective coefficient is rewritten at once.
    */
   private static int[] seq(int n) {
      int[] a = new int[n];
      for (int i = 0; i < n; i++) a[i] = i;
      return a;
   }

   // ------------------------------------------------------------------------------------------
   // output
   // ------------------------------------------------------------------------------------------

   private static PrintStream stream(OutputStream os) {
      // null turns output off. A PrintStream is used as it is; any other stream is wrapped with
      // autoflush on.
      if ( os == null ) return null;
      return os instanceof PrintStream ? (PrintStream)os : new PrintStream(os, true);
   }

   /** With no stream set, what is printed here is dropped. */
   PrintStream output()  { return _out != null ? _out : new PrintStream(OutputStream.nullOutputStream()); }
   PrintStream warning() { return _warning != null ? _warning : new PrintStream(OutputStream.nullOutputStream()); }
   /**
    * The engine gets the same stream, or null when output is off. A failure is thrown unchecked
    * because the signature declares none.
    */
   void setOut(OutputStream os)     { _out = stream(os);     CALLrt(Cplex.CPXsetstream(_env, 0, _out)); }
   void setWarning(OutputStream os) { _warning = stream(os); CALLrt(Cplex.CPXsetstream(_env, 1, _warning)); }

   // ------------------------------------------------------------------------------------------
   // columns
   // ------------------------------------------------------------------------------------------

   private boolean isColumn(CpxNumVar v) { return v != null && _cols.has(v._varIndex); }

   /** The column of v; UnknownObjectException when v is no column here. */
   private int col(IloNumVar v) throws IloException {
      // The cast fails for a variable not made by this package. A stale index object, or one from
      // another CplexI's table, fails isColumn and is refused.
      CpxNumVar cv = (CpxNumVar)v;
      if ( !isColumn(cv) )
         throw new IloCplex.UnknownObjectException(v);
      return cv._varIndex._index;
   }

   /**
    * Maps v[start..start+len-1] to engine column numbers and throws on the first one that is not a
    * column here.
    */
   private int[] cols(IloNumVar[] v, int start, int len) throws IloException {
      int[] ind = new int[len];
      for (int i = 0; i < len; i++) ind[i] = col(v[start+i]);
      return ind;
   }

   /**
    * Reads positions as they stand, without has(), so callers must pass index objects that are
    * current in the matching table.
    */
   private static int[] ind(CplexIndex[] c, int start, int len) {
      int[] ind = new int[len];
      for (int i = 0; i < len; i++) ind[i] = c[start+i].getIndex();
      return ind;
   }

   /**
    * Adds one column with clamped bounds, passing a type array only when the type is not 'C'. The
    * name comes from the variable.
    */
   private void newColumn(CpxNumVar v) throws IloException {
      checkCplexI(v);
      byte t = v.getCpxType();
      CALL(Cplex.CPXnewcols(_env, _lp, 1, null, new double[] {clamp(v.getCpxLB())},
                            new double[] {clamp(v.getCpxUB())},
                            t == 'C' ? null : new char[] {(char)t}, new String[] {v.getName()}));
      chg();
      // The table position equals the new engine column because both append. v then records its
      // index object and this CplexI as its owner.
      v.setIndex(_cols.add(v), this);
   }

   /**
    * Makes v a column if it is none yet. A use with count true is a reference that unUseVar gives
    * back: a plain variable's column is deleted when its last reference goes and it was never
    * pinned; a use with count false pins the column (LP matrix columns). A sub-variable keeps its
    * own reference count: its definition is installed on its first reference.
    */
   void useVar(CpxNumVar v, boolean count) throws IloException {
      boolean fresh = !isColumn(v);
      if ( fresh )
         newColumn(v);
      // A sub-variable installs its defining ranges on a fresh column and again on each counted
      // use. The table's _use pair is left alone for it.
      if ( v instanceof CpxSubVar ) {
         CplexIndex own = v._varIndex;
         if ( fresh || count )
            ((CpxSubVar)v).userInstall(getModeler());
         if ( v._varIndex != own ) {   // it took an inner object's column: v owns that one instead
            // The column made for v above is deleted first, which renumbers later columns.
            // v._varIndex._index is read after that deletion, so it is the adopted column's
            // current position.
            delColumn(own);
            _cols._obj.set(v._varIndex._index, v);
         }
      }
      else {
         // A counted use bumps use[0], and an uncounted use sets the pin use[1]. Nothing in this
         // class clears the pin, so a pinned column outlives its counted references.
         int[] use = _cols._use.get(v._varIndex._index);
         if ( count ) use[0]++; else use[1] = 1;
      }
   }

   void useVars(CpxNumVar[] v, int start, int len, boolean count) throws IloException {
      for (int i = start; i < start + len; i++)
         useVar(v[i], count);
   }

   void unUseVar(CpxNumVar v) throws IloException {
      // A variable that is no column here is ignored, so a release after its column was deleted
      // does nothing.
      if ( !isColumn(v) )
         return;
      // A sub-variable undoes its own installation through the modeler; its column is not deleted
      // here.
      if ( v instanceof CpxSubVar ) {
         ((CpxSubVar)v).userUninstall(getModeler());
         return;
      }
      CplexIndex c = v._varIndex;
      int[] use = _cols._use.get(c._index);
      // Two counted uses need two releases: the second brings use[0] to 0, and without a pin the
      // column goes. The variable's index is then dropped so isColumn fails for it at once.
      if ( --use[0] <= 0 && use[1] == 0 ) {
         delColumn(c);
         v._varIndex = null;
      }
   }

   /** The engine's delete flags (1 delete, 0 keep) for the flagged items. */
   private static int[] delstat(boolean[] del) {
      // One entry per current table item, so the engine gets a flag for every column or row even
      // when one is deleted.
      int[] d = new int[del.length];
      for (int i = 0; i < d.length; i++) d[i] = del[i] ? 1 : 0;
      return d;
   }

   /** Deletes the flagged columns; a plain variable whose column goes is detached from here. */
   private void dropCols(boolean[] del) throws IloException {
      // Engine and table delete with the same flags, keeping positions aligned. del must have one
      // entry per current column.
      CALL(Cplex.CPXdelsetcols(_env, _lp, delstat(del)));
      chg();
      // Plain variables whose column goes lose their CplexI; sub-variables are not detached here.
      for (int j = 0; j < del.length; j++)
         if ( del[j] && !(_cols.owner(j) instanceof CpxSubVar) )
            ((CpxNumVar)_cols.owner(j)).setCplexI(null);
      // The table is changed last, so the owners above are read at their old positions before
      // renumbering.
      _cols.remove(del);
   }

   void unUseVars(CpxNumVar[] v, int start, int len) throws IloException {
      for (int i = start; i < start + len; i++)
         unUseVar(v[i]);
   }

   void delColumn(CplexIndex c) throws IloException {
      // An index object that is not current here is ignored.
      if ( !_cols.has(c) ) return;
      boolean[] del = new boolean[_cols.size()];
      del[c._index] = true;
      dropCols(del);
   }

   void delColumns(CpxNumVar[] vars, int start, int len) throws IloException {
      boolean[] del = new boolean[_cols.size()];
      boolean any = false;
      // A duplicate in vars sets the same flag twice. When no variable is a column, nothing
      // reaches the engine.
      for (int i = start; i < start + len; i++)
         if ( isColumn(vars[i]) ) del[vars[i]._varIndex._index] = any = true;
      if ( any )
         dropCols(del);
   }

   /**
    * Owner of engine column j. For a column a sub-variable adopted in useVar, this is the
    * sub-variable.
    */
   CpxNumVar getVariable(int j) { return (CpxNumVar)_cols.owner(j); }

   private void chgbds(int[] ind, char[] lu, double[] bd) throws IloException {
      // Clamps the caller's array in place, which is why setLBs passes a clone.
      for (int i = 0; i < bd.length; i++) bd[i] = clamp(bd[i]);
      CALL(Cplex.CPXchgbds(_env, _lp, ind.length, ind, lu, bd));
      chg();
   }
   void setLB(CplexIndex c, double lb) throws IloException {
      chgbds(new int[] {c.getIndex()}, new char[] {'L'}, new double[] {lb});
   }
   void setUB(CplexIndex c, double ub) throws IloException {
      chgbds(new int[] {c.getIndex()}, new char[] {'U'}, new double[] {ub});
   }
   void setLBs(CplexIndex[] c, double[] lb) throws IloException {
      char[] lu = new char[c.length];
      java.util.Arrays.fill(lu, 'L');
      chgbds(ind(c, 0, c.length), lu, lb.clone());
   }
   void setType(CplexIndex c, byte type) throws IloException {
      // The type byte is passed as the engine's column type character for this one column.
      CALL(Cplex.CPXchgctype(_env, _lp, 1, new int[] {c.getIndex()}, new char[] {(char)type}));
      chg();
   }
   void setTypes(CplexIndex[] c, byte[] types) throws IloException {
      char[] t = new char[c.length];
      for (int i = 0; i < t.length; i++) t[i] = (char)types[i];
      CALL(Cplex.CPXchgctype(_env, _lp, c.length, ind(c, 0, c.length), t));
      chg();
   }

   /** Name keys of CPXchgname/CPXgetname: 'c' column, 'r' row, 'q' quadratic constraint, 's' SOS,
    *  'i' indicator, 'o' objective (index 0). */
   void setColName(CplexIndex c, String name) { CALLrt(Cplex.CPXchgname(_env, _lp, 'c', c.getIndex(), name)); }
   /**
    * Unchecked like setColName, since none of these setters declares IloException.
    */
   void setRowName(CplexIndex c, String name) { CALLrt(Cplex.CPXchgname(_env, _lp, 'r', c.getIndex(), name)); }
   void setQCname(CplexIndex c, String name)  { CALLrt(Cplex.CPXchgname(_env, _lp, 'q', c.getIndex(), name)); }
   void setSOSname(CplexIndex c, String name) { CALLrt(Cplex.CPXchgname(_env, _lp, 's', c.getIndex(), name)); }
   void setObjName(String name)               { CALLrt(Cplex.CPXchgname(_env, _lp, 'o', 0, name)); }
   /**
    * Remembers which objective lost its name here, so exportModel does not write the name back for
    * it. A later objective differs by identity and gets its name written.
    */
   void deleteNames() throws IloException     { CALL(Cplex.CPXdelnames(_env, _lp)); _unnamed = _cplex.getObjective(); }

   // ------------------------------------------------------------------------------------------
   // rows
   // ------------------------------------------------------------------------------------------

   CplexIndex addRow(CpxRange owner, double lb, double ub, int n, int[] ind, double[] val,
                     String name) throws IloException {
      // The new row is appended, so the row count before the add is its position.
      int i = getNrows();
      // Rows go in as sense and rhs, cut to n entries. Names are passed as Strings.
      CALL(Cplex.CPXaddrows(_env, _lp, 0, 1, n, new double[] {rhs(lb, ub)},
                            new char[] {sense(lb, ub)}, new int[] {0}, cut(ind, n), cut(val, n), null,
                            new String[] {name}));
      chg();
      CplexIndex c = _rows.add(owner);
      // For lb 2 and ub 5 the row went in as 'R' with rhs 2, and this call sets its range value 3
      // at position i.
      if ( sense(lb, ub) == 'R' )
         CALL(Cplex.CPXchgrngval(_env, _lp, 1, new int[] {i}, new double[] {rng(lb, ub)}));
      return c;
   }

   /**
    * Row i holds the columns vars[beg[i]..beg[i+1]-1] (vars may be null for empty rows).
    */
   CplexIndex[] addRows(int num, CpxRange[] owners, double[] lb, double[] ub, int[] beg,
                        CplexIndex[] vars, double[] vals, String[] names) throws IloException {
      // first is the position of the first new row, and rind lists first..first+num-1 for the
      // range call below.
      int first = getNrows();
      // nz is beg[num], so beg needs num+1 entries whenever vars is given. With vars null every
      // row is empty.
      int nz = vars == null ? 0 : beg[num];
      double[] rhs = new double[num], rng = new double[num];
      char[] sen = new char[num];
      int[] rind = new int[num];
      for (int i = 0; i < num; i++) {
         sen[i] = sense(lb[i], ub[i]); rhs[i] = rhs(lb[i], ub[i]); rng[i] = rng(lb[i], ub[i]);
         rind[i] = first + i;
      }
      CALL(Cplex.CPXaddrows(_env, _lp, 0, num, nz, rhs, sen, beg, ind(vars, 0, nz), cut(vals, nz),
                            null, names));
      chg();
      // Every new row gets a range value, 0 for those that are not ranged, so one call covers the
      // batch.
      CALL(Cplex.CPXchgrngval(_env, _lp, num, rind, rng));
      CplexIndex[] idx = new CplexIndex[num];
      // Table entries are appended in order and match rows first.. first+num-1.
      for (int i = 0; i < num; i++) idx[i] = _rows.add(owners[i]);
      return idx;
   }

   void delRows(CplexIndex c) throws IloException { delRows(new CplexIndex[] {c}, 0, 1); }

   void delRows(CplexIndex[] c, int start, int len) throws IloException {
      boolean[] del = new boolean[_rows.size()];
      boolean any = false;
      // Stale or foreign index objects are skipped; if none is current, nothing is sent to the
      // engine.
      for (int k = start; k < start + len; k++)
         if ( _rows.has(c[k]) ) del[c[k]._index] = any = true;
      if ( !any ) return;
      CALL(Cplex.CPXdelsetrows(_env, _lp, delstat(del)));
      chg();
      _rows.remove(del);
   }

   CpxRange getRange(int i) { return (CpxRange)_rows.owner(i); }

   /** Bounds of rows lo..hi: {lb, ub}. */
   private double[][] rowBounds(long lp, int lo, int hi) throws IloException {
      // lp may differ from _lp, as importModel reads a problem of its own. Sense, rhs and range
      // are turned back into bounds: 'R', rhs 2, rng 3 gives {2, 5}.
      int n = hi - lo + 1;
      double[] rhs = new double[n], rng = new double[n], lb = new double[n], ub = new double[n];
      char[] sen = new char[n];
      CALL(Cplex.CPXgetsense(_env, lp, sen, lo, hi));
      CALL(Cplex.CPXgetrhs(_env, lp, rhs, lo, hi));
      CALL(Cplex.CPXgetrngval(_env, lp, rng, lo, hi));
      for (int i = 0; i < n; i++) { lb[i] = lbOf(sen[i], rhs[i], rng[i]); ub[i] = ubOf(sen[i], rhs[i], rng[i]); }
      return new double[][] {lb, ub};
   }

   private void setRowBounds(CplexIndex c, double lb, double ub) throws IloException {
      int[] i = {c.getIndex()};
      // Sense, rhs and range are all rewritten, so a row can change kind, for example from 'L' to
      // 'R'.
      CALL(Cplex.CPXchgsense(_env, _lp, 1, i, new char[] {sense(lb, ub)}));
      CALL(Cplex.CPXchgrhs(_env, _lp, 1, i, new double[] {rhs(lb, ub)}));
      CALL(Cplex.CPXchgrngval(_env, _lp, 1, i, new double[] {rng(lb, ub)}));
      chg();
   }
   void setLHS(CplexIndex c, double lb) throws IloException {
      // The current upper side is read back from the engine and kept; only the lower side changes.
      setRowBounds(c, clamp(lb), rowBounds(_lp, c.getIndex(), c.getIndex())[1][0]);
   }
   void setRHS(CplexIndex c, double ub) throws IloException {
      // The current lower side is read back and kept; only the upper side changes.
      setRowBounds(c, rowBounds(_lp, c.getIndex(), c.getIndex())[0][0], clamp(ub));
   }
   void setLRHS(CplexIndex c, double lb, double ub) throws IloException {
      setRowBounds(c, clamp(lb), clamp(ub));
   }

   /** Rows (or columns) lo..hi in sparse form: row i - lo holds ind/val[beg[i-lo]..beg[i-lo+1]-1]. */
   private static final class Sparse { int[] beg; int[] ind; double[] val; }

   /** Rows lo..hi of lp, or its columns lo..hi with cols set. */
   private Sparse sparse(long lp, boolean cols, int lo, int hi) throws IloException {
      Sparse s = new Sparse();
      // The buffers are sized by the problem's total non-zeros, which bounds any block, so a
      // single read suffices without a sizing pass.
      int space = Cplex.CPXgetnumnz(_env, lp);
      s.beg = new int[hi - lo + 2]; s.ind = new int[space]; s.val = new double[space];
      int[] nz = new int[1], surplus = new int[1];
      CALL(cols ? Cplex.CPXgetcols(_env, lp, nz, s.beg, s.ind, s.val, space, surplus, lo, hi)
                : Cplex.CPXgetrows(_env, lp, nz, s.beg, s.ind, s.val, space, surplus, lo, hi));
      // beg gets an end marker so beg[i+1] - beg[i] works for the last row too. Rows 3..4 holding
      // 2 and 1 entries give beg {0, 2, 3}.
      s.beg[hi - lo + 1] = nz[0];
      return s;
   }

   /** The row of a linear range installed here, else -1. */
   private int rowOf(CpxRange r) {
      // -1 for ranges that are not installed and for those installed as quadratic or indicator
      // constraints, whose index objects are not in _rows.
      CplexIndex c = r.getIndex();
      return _rows.has(c) ? c._index : -1;
   }

   /**
    * Bounds and entries of the linear rows of ranges[first..first+num-1], at positions 0..num-1;
    * any output may be null. Ranges that are no linear row here are left out.
    */
   private void rows(CpxRange[] ranges, int first, int num, double[] lb, double[] ub,
                     int[][] ind, CpxNumVar[][] vars, double[][] val) throws IloException {
      // Finds the smallest block lo..hi spanning every wanted row so the engine is read once. Rows
      // 7 and 3 give a single read of 3..7.
      int lo = Integer.MAX_VALUE, hi = -1;
      for (int k = 0; k < num; k++) {
         int i = rowOf(ranges[first+k]);
         if ( i >= 0 ) { lo = Math.min(lo, i); hi = Math.max(hi, i); }
      }
      // None of them is a linear row here, so every output stays untouched.
      if ( hi < 0 ) return;
      // Bounds and entries are each read only when some output asks for them.
      double[][] b = (lb != null || ub != null) ? rowBounds(_lp, lo, hi) : null;
      Sparse s = (ind != null || vars != null || val != null) ? sparse(_lp, false, lo, hi) : null;
      for (int k = 0; k < num; k++) {
         int i = rowOf(ranges[first+k]);
         if ( i < 0 ) continue;
         if ( lb != null ) lb[k] = b[0][i-lo];
         if ( ub != null ) ub[k] = b[1][i-lo];
         if ( s == null ) continue;
         // i - lo maps the engine row to its place in the block. p is where its entries start and
         // n is how many there are.
         int p = s.beg[i-lo], n = s.beg[i-lo+1] - p;
         if ( ind != null ) { ind[k] = new int[n]; System.arraycopy(s.ind, p, ind[k], 0, n); }
         if ( val != null ) { val[k] = new double[n]; System.arraycopy(s.val, p, val[k], 0, n); }
         if ( vars != null ) {
            vars[k] = new CpxNumVar[n];
            // Column numbers become their owners through the column table.
            for (int t = 0; t < n; t++) vars[k][t] = getVariable(s.ind[p+t]);
         }
      }
   }

   void getRows(CpxRange[] ranges, int first, int num, double[] lb, double[] ub, int[][] ind,
                double[][] val) throws IloException {
      rows(ranges, first, num, lb, ub, ind, null, val);
   }

   void getCpxRows(CpxRange[] ranges, int first, int num, double[] lb, double[] ub,
                   CpxNumVar[][] vars, double[][] val) throws IloException {
      rows(ranges, first, num, lb, ub, null, vars, val);
   }

   /**
    * Columns lo..hi: the entries of column j are ind[0]/val[0] from beg[j-lo] to beg[j-lo+1]-1.
    */
   void getColumns(int lo, int hi, int[] beg, int[][] ind, double[][] val) throws IloException {
      // ind[0] and val[0] get the whole buffers, which may be longer than the entries; beg marks
      // their extent. beg must hold hi - lo + 2 entries.
      Sparse s = sparse(_lp, true, lo, hi);
      System.arraycopy(s.beg, 0, beg, 0, hi - lo + 2);
      ind[0] = s.ind;
      val[0] = s.val;
   }

   /** The non-zeros of the rows i with flag[i] == 1. */
   int getNNZs(int[] flag) throws IloException {
      // flag must have one entry per row. All rows are read once, and the entry counts of the
      // flagged rows are summed.
      int m = getNrows();
      // No rows: returns 0 without reading, as the block would be 0..-1.
      if ( m == 0 ) return 0;
      Sparse s = sparse(_lp, false, 0, m - 1);
      int n = 0;
      for (int i = 0; i < m; i++)
         if ( flag[i] == 1 ) n += s.beg[i+1] - s.beg[i];
      return n;
   }

   void setNZ(CplexIndex r, CplexIndex c, double v) throws IloException {
      CALL(Cplex.CPXchgcoef(_env, _lp, r.getIndex(), c.getIndex(), v));
      chg();
   }

   void setNZs(CplexIndex[] r, CplexIndex[] c, double[] v, int start, int len) throws IloException {
      // The slice is copied so the engine gets exactly len values, paired with the positions of r
      // and c at the same offsets.
      double[] vals = new double[len];
      System.arraycopy(v, start, vals, 0, len);
      CALL(Cplex.CPXchgcoeflist(_env, _lp, len, ind(r, start, len), ind(c, start, len), vals));
      chg();
   }

   void setNZs(int[] r, int[] c, double[] v, int n) throws IloException {
      CALL(Cplex.CPXchgcoeflist(_env, _lp, n, cut(r, n), cut(c, n), cut(v, n)));
      chg();
   }

   /** Adds v to the coefficient of column c in row r. */
   private void addNZ(int r, int c, double v) throws IloException {
      // Read, add, write: coefficient 2 plus v = 3 gives 5.
      double[] old = new double[1];
      CALL(Cplex.CPXgetcoef(_env, _lp, r, c, old));
      CALL(Cplex.CPXchgcoef(_env, _lp, r, c, old[0] + v));
      chg();
   }
   void addNZ(CplexIndex r, CplexIndex c, double v) throws IloException { addNZ(r.getIndex(), c.getIndex(), v); }
   void addNZs(int[] r, int[] c, double[] v, int n) throws IloException {
      // One read and write per entry, so repeated (r, c) pairs accumulate; two adds of 1 give 2.
      for (int k = 0; k < n; k++) addNZ(r[k], c[k], v[k]);
   }

   // ------------------------------------------------------------------------------------------
   // quadratic constraints
   // ------------------------------------------------------------------------------------------

   CplexIndex addQC(CpxRange owner, double lb, double ub, int lnum, double[] lval, int[] lind,
                    int qnum, double[] qval, int[] q1, int[] q2, String name) throws IloException {
      // One quadratic constraint, whose sense, rhs and range come from lb and ub like a row's.
      // Each array is cut to its count.
      CALL(Cplex.CPXaddqconstr(_env, _lp, lnum, qnum, rhs(lb, ub), sense(lb, ub), rng(lb, ub),
                               cut(lind, lnum), cut(lval, lnum), cut(q1, qnum), cut(q2, qnum),
                               cut(qval, qnum), name));
      chg();
      // Quadratic constraints have a list and table of their own, apart from the linear rows.
      return _qcs.add(owner);
   }

   void delQC(CplexIndex c) throws IloException {
      // An index object not current in the quadratic table is ignored.
      if ( !_qcs.has(c) ) return;
      int q = c._index;
      CALL(Cplex.CPXdelqconstrs(_env, _lp, q, q));
      chg();
      _qcs.remove(q, q);
   }

   boolean isQC(CpxRange r) { return _qcs.has(r.getIndex()); }

   /**
    * One quadratic constraint read back: its bounds, its linear part and one entry per quadratic
    * term.
    */
   private static final class QC { double lb, ub; int[] lind; double[] lval; int[] q1, q2; double[] qval; }

   private QC readQC(long lp, int q) throws IloException {
      int[] ln = new int[1], qn = new int[1], ls = new int[1], qs = new int[1];
      double[] rhs = new double[1], rng = new double[1];
      char[] sen = new char[1];
      // The sizing pass gives linear and quadratic room from the two surpluses. The second pass
      // reads into buffers of exactly those sizes.
      first(Cplex.CPXgetqconstr(_env, lp, ln, qn, rhs, sen, rng, null, null, 0, ls,
                                null, null, null, 0, qs, q));
      QC c = new QC();
      int lsp = room(ls), qsp = room(qs);
      c.lind = new int[lsp]; c.lval = new double[lsp];
      c.q1 = new int[qsp]; c.q2 = new int[qsp]; c.qval = new double[qsp];
      CALL(Cplex.CPXgetqconstr(_env, lp, ln, qn, rhs, sen, rng, c.lind, c.lval, lsp, ls,
                               c.q1, c.q2, c.qval, qsp, qs, q));
      c.lb = lbOf(sen[0], rhs[0], rng[0]);
      c.ub = ubOf(sen[0], rhs[0], rng[0]);
      return c;
   }

   /**
    * Owners of the given columns, in the same order.
    */
   private CpxNumVar[] vars(int[] ind) {
      CpxNumVar[] v = new CpxNumVar[ind.length];
      for (int i = 0; i < v.length; i++) v[i] = getVariable(ind[i]);
      return v;
   }

   /** Any output may be null. */
   void getCpxQC(CpxRange r, double[] lb, double[] ub, CpxNumVar[][] linVars, double[][] linVals,
                 CpxNumVar[][] q1, CpxNumVar[][] q2, double[][] qVals) throws IloException {
      // getIndexValue is used as the position without a has() check, so r must be a quadratic
      // constraint that is current here.
      QC c = readQC(_lp, r.getIndexValue());
      if ( lb != null ) lb[0] = c.lb;
      if ( ub != null ) ub[0] = c.ub;
      if ( linVars != null ) linVars[0] = vars(c.lind);
      if ( linVals != null ) linVals[0] = c.lval;
      if ( q1 != null ) q1[0] = vars(c.q1);
      if ( q2 != null ) q2[0] = vars(c.q2);
      if ( qVals != null ) qVals[0] = c.qval;
   }

   /**
    * soln -1 reads the current solution; a pool index reads that pool member.
    */
   double getQCSlack(int q, int soln) throws IloException {
      double[] s = new double[1];
      CALL(soln < 0 ? Cplex.CPXgetqconstrslack(_env, _lp, s, q, q)
                    : Cplex.CPXgetsolnpoolqconstrslack(_env, _lp, soln, s, q, q));
      return s[0];
   }

   IloLinearNumExpr getQCDSlack(int q) throws IloException {
      int[] nz = new int[1], surplus = new int[1];
      // Sizing pass first; the second pass reads into buffers of the reported size.
      first(Cplex.CPXgetqconstrdslack(_env, _lp, q, nz, null, null, 0, surplus));
      int space = room(surplus);
      int[] ind = new int[space];
      double[] val = new double[space];
      CALL(Cplex.CPXgetqconstrdslack(_env, _lp, q, nz, ind, val, space, surplus));
      // The expression takes the first nz[0] terms of the buffers.
      return new CpxLinearNumExpr(val, vars(ind), 0, nz[0], 0.0);
   }

   // ------------------------------------------------------------------------------------------
   // objective
   // ------------------------------------------------------------------------------------------

   /** Replaces the whole objective: sense, linear part, quadratic terms and constant. */
   void setObjective(IloObjectiveSense sense, int lnum, CplexIndex[] lind, double[] lval,
                     int qnum, double[] qval, CplexIndex[] q1, CplexIndex[] q2, double cst)
      throws IloException {
      // A dense vector over all columns makes every old coefficient be overwritten, with 0 where
      // the new objective has no term. Repeated columns sum: 2x + 3x gives 5 for x.
      int n = getNcols();
      double[] obj = new double[n];
      for (int k = 0; k < lnum; k++) obj[lind[k].getIndex()] += lval[k];
      CALL(Cplex.CPXchgobjsen(_env, _lp, sense.getValue()));
      // With no columns there is nothing to rewrite, so the call is skipped.
      if ( n > 0 )
         CALL(Cplex.CPXchgobj(_env, _lp, n, seq(n), obj));
      // The quadratic part is copied whole from the first qnum terms, and the constant goes in as
      // the objective offset.
      CALL(Cplex.CPXcopyquad(_env, _lp, qnum, ind(q1, 0, qnum), ind(q2, 0, qnum), cut(qval, qnum)));
      CALL(Cplex.CPXchgobjoffset(_env, _lp, cst));
      chg();
   }

   void setSense(int sense) throws IloException {
      CALL(Cplex.CPXchgobjsen(_env, _lp, sense));
      chg();
   }

   void setObjCoef(CplexIndex c, double v) throws IloException {
      CALL(Cplex.CPXchgobj(_env, _lp, 1, new int[] {c.getIndex()}, new double[] {v}));
      chg();
   }

   void setObjCoefs(CplexIndex[] c, double[] v, int start, int len) throws IloException {
      // The slice is copied so the engine gets exactly len values.
      double[] vals = new double[len];
      System.arraycopy(v, start, vals, 0, len);
      CALL(Cplex.CPXchgobj(_env, _lp, len, ind(c, start, len), vals));
      chg();
   }

   /** The coefficient of the term x_i*x_j becomes v. */
   void setObjQCoef(CplexIndex i, CplexIndex j, double v) throws IloException {
      CALL(Cplex.CPXchgqpcoef(_env, _lp, i.getIndex(), j.getIndex(), v));
      chg();
   }

   // ------------------------------------------------------------------------------------------
   // SOS
   // ------------------------------------------------------------------------------------------

   /** type is '1' or '2'. */
   CplexIndex addSOS(CpxSOS owner, byte type, int first, int nb, CpxNumVar[] vars, double[] vals,
                     String name) throws IloException {
      // Weights are read from vals at the same offset first as the variables. Every variable must
      // already be a column, or cols throws.
      double[] w = new double[nb];
      System.arraycopy(vals, first, w, 0, nb);
      // One set, whose members start at 0 in the flat list.
      CALL(Cplex.CPXaddsos(_env, _lp, 1, nb, new char[] {(char)type}, new int[] {0},
                           cols(vars, first, nb), w, new String[] {name}));
      chg();
      return _sos.add(owner);
   }

   private static final class SOS { char type; int[] ind; double[] wt; }

   /**
    * Two passes, as for the other variable-length reads, for the single set s.
    */
   private SOS readSOS(long lp, int s) throws IloException {
      int[] nz = new int[1], beg = new int[1], surplus = new int[1];
      char[] type = new char[1];
      first(Cplex.CPXgetsos(_env, lp, nz, type, beg, null, null, 0, surplus, s, s));
      SOS o = new SOS();
      int space = room(surplus);
      o.ind = new int[space]; o.wt = new double[space];
      CALL(Cplex.CPXgetsos(_env, lp, nz, type, beg, o.ind, o.wt, space, surplus, s, s));
      o.type = type[0];
      return o;
   }

   /** SOS begin..end at positions 0..; var and val may be null. */
   void getCpxSOSs(int begin, int end, byte[] type, CpxNumVar[][] var, double[][] val)
      throws IloException {
      // One read per set. Outputs are filled from position 0, so begin 2 and end 3 fill positions
      // 0 and 1.
      for (int s = begin; s <= end; s++) {
         SOS o = readSOS(_lp, s);
         if ( type != null ) type[s-begin] = (byte)o.type;
         if ( var != null ) var[s-begin] = vars(o.ind);
         if ( val != null ) val[s-begin] = o.wt;
      }
   }

   void delSOSs(CplexIndex[] c, int start, int len) throws IloException {
      // Sets are deleted one at a time. The table renumbers after each, so later index objects in
      // c already hold their shifted positions when their turn comes.
      for (int k = start; k < start + len; k++)
         if ( _sos.has(c[k]) ) {
            int s = c[k]._index;
            CALL(Cplex.CPXdelsos(_env, _lp, s, s));
            chg();
            _sos.remove(s, s);
         }
   }

   // ------------------------------------------------------------------------------------------
   // indicator and general constraints
   // ------------------------------------------------------------------------------------------

   /**
    * indvar = 1 exactly when sum coefs*vars sense rhs holds (the constraint's 0/1 term): the
    * engine's complemented flag 2; 0 would be "indvar = 1 implies", 1 "indvar = 0 implies".
    */
   CplexIndex addIndicator(CpxRange owner, CplexIndex indvar, int n, double[] coefs,
                           CpxNumVar[] vars, char sense, double rhs, String name)
      throws IloException {
      // The indicator column and the member variables must be current columns, and coefs is cut to
      // n.
      CALL(Cplex.CPXaddindconstr(_env, _lp, indvar.getIndex(), 2, n, rhs, sense, cols(vars, 0, n),
                                 cut(coefs, n), name));
      chg();
      return _inds.add(owner);
   }

   /** type 7 min, 8 max, 9 abs: resvar = type(coefs[k]*x[args[k]] ..., constant). */
   private CplexIndex addGC(Object owner, int type, CplexIndex res, int n, int[] args,
                            double[] coefs, double cst, String name) throws IloException {
      // Appended to _gcs, which min, max, abs and piecewise linear constraints share.
      CALL(Cplex.CPXaddgenconstr(_env, _lp, type, res.getIndex(), n, args, coefs, cst, name));
      chg();
      return _gcs.add(owner);
   }

   /** resvar = min(val[k] * subExprs[ind[k]] ..., cst). */
   CplexIndex addMin(CpxExtractable owner, CplexIndex res, double cst, int n, int[] ind,
                     double[] val, CpxSubExpr[] subExprs, String name) throws IloException {
      // The arguments are the columns of the sub-expressions picked by ind: ind {2, 0} takes
      // subExprs[2], then subExprs[0].
      return addGC(owner, 7, res, n, subCols(subExprs, ind, n), cut(val, n), cst, name);
   }

   CplexIndex addMax(CpxExtractable owner, CplexIndex res, double cst, int n, int[] ind,
                     double[] val, CpxSubExpr[] subExprs, String name) throws IloException {
      // Same shape as addMin with type 8.
      return addGC(owner, 8, res, n, subCols(subExprs, ind, n), cut(val, n), cst, name);
   }

   private int[] subCols(CpxSubExpr[] e, int[] ind, int n) throws IloException {
      int[] c = new int[n];
      // Each picked sub-expression must already be a column here, or UnknownObjectException is
      // thrown.
      for (int k = 0; k < n; k++) c[k] = col(e[ind[k]]);
      return c;
   }

   CplexIndex addAbs(CpxExtractable owner, CplexIndex res, CplexIndex arg, String name)
      throws IloException {
      // A one-argument type 9 constraint with coefficient 1 and constant 0.
      return addGC(owner, 9, res, 1, new int[] {arg.getIndex()}, new double[] {1.0}, 0.0, name);
   }

   /**
    * res = f(arg) with breakpoints x (n of them) and n+1 slopes: slopes[0] before x[0], slopes[k]
    * between x[k-1] and x[k], slopes[n] after x[n-1]; f passes through (anchorX, anchorY).
    */
   CplexIndex addPWL(CpxExtractable owner, CplexIndex res, double[] x, double[] slopes,
                     double anchorX, double anchorY, CplexIndex arg, String name)
      throws IloException {
      // The breakpoint count is x.length, so slopes needs x.length + 1 values. With x {1}, slopes
      // {0, 2} and anchor (0, 0), f is 0 up to 1 and rises by 2 per unit after.
      CALL(Cplex.CPXaddpwl(_env, _lp, res.getIndex(), arg.getIndex(), x.length, x, slopes, anchorX,
                           anchorY, name));
      chg();
      return _gcs.add(owner);
   }

   /**
    * Deletes the indicator, general or set constraint, or the set variable, that c indexes; the
    * kind follows from the list c belongs to (type is the caller's code for it).
    */
   void deleteGC(CplexIndex c, int type) throws IloException {
      // The first table that holds c decides the engine call. A null or stale c matches none, and
      // only the cached solution is cleared.
      int i = c == null ? -1 : c._index;
      if ( _inds.has(c) ) {
         CALL(Cplex.CPXdelindconstrs(_env, _lp, i, i)); _inds.remove(i, i);
      } else if ( _gcs.has(c) ) {
         CALL(Cplex.CPXdelgenconstrs(_env, _lp, i, i)); _gcs.remove(i, i);
      } else if ( _setcons.has(c) ) {
         CALL(Cplex.CPXdelsetconstrs(_env, _lp, i, i)); _setcons.remove(i, i);
      } else if ( _setvars.has(c) ) {
         CALL(Cplex.CPXdelsetvars(_env, _lp, i, i)); _setvars.remove(i, i);
      }
      chg();
   }

   // ------------------------------------------------------------------------------------------
   // set variables and set constraints
   // ------------------------------------------------------------------------------------------

   CplexIndex addSetVar(CpxIntSetVar v, String name) throws IloException {
      // The possible and required elements go to the engine as they are, and the set variable owns
      // the table entry.
      int[] p = v.getPossibleArray(), r = v.getRequiredArray();
      CALL(Cplex.CPXaddsetvar(_env, _lp, p.length, p, r.length, r, name));
      chg();
      return _setvars.add(v);
   }

   /** The sums, minima and maxima over v first get a value for each element v may now hold. */
   void changeSetVar(CpxIntSetVar v) throws IloException {
      int[] p = v.getPossibleArray(), r = v.getRequiredArray();
      // Scans every set constraint; those over another set variable, or of another kind, are left
      // alone. i is both the table and the engine position.
      for (int i = 0; i < _setcons.size(); i++) {
         Object o = _setcons.owner(i);
         if ( o instanceof CpxIntSetEqSum && ((CpxIntSetEqSum)o)._setvar == v )
            setValues(i, p, ((CpxIntSetEqSum)o)._intFunction, ((CpxIntSetEqSum)o)._numFunction);
         else if ( o instanceof CpxIntSetEqMin && ((CpxIntSetEqMin)o)._setvar == v )
            setValues(i, p, ((CpxIntSetEqMin)o)._intFunction, ((CpxIntSetEqMin)o)._numFunction);
         else if ( o instanceof CpxIntSetEqMax && ((CpxIntSetEqMax)o)._setvar == v )
            setValues(i, p, ((CpxIntSetEqMax)o)._intFunction, ((CpxIntSetEqMax)o)._numFunction);
      }
      // v's index object is used without a has() check, so v must be current here.
      CALL(Cplex.CPXchgsetvar(_env, _lp, v._gcIndex.getIndex(), p.length, p, r.length, r));
      chg();
   }

   /** Gives set constraint i the value of f (else of g, else the element itself) at each of e. */
   private void setValues(int i, int[] e, IloIntToIntFunction f, IloIntToNumFunction g) throws IloException {
      double[] w = new double[e.length];
      // With f null, g(x) = x*x and elements {2, 3}, the values are {4, 9}; with neither function,
      // element 4 gets 4.0.
      for (int k = 0; k < e.length; k++) w[k] = f != null ? f.value(e[k]) : g != null ? g.value(e[k]) : e[k];
      CALL(Cplex.CPXchgsetconstrvals(_env, _lp, i, e.length, e, w));
   }

   IloIntSet getIntSetValue(CpxIntSetVar v) throws IloException {
      if ( !_setvars.has(v._gcIndex) )
         throw new IloCplex.UnknownObjectException(v);
      int[] cnt = new int[1];
      // The number of possible elements bounds the size of the value, and cnt says how many
      // elements were written.
      int[] e = new int[v.getPossibleSize()];
      CALL(Cplex.CPXgetsetvarx(_env, _lp, v._gcIndex.getIndex(), cnt, e));
      int[] elems = new int[cnt[0]];
      System.arraycopy(e, 0, elems, 0, cnt[0]);
      return new CpxIntSet(elems);
   }

   /**
    * One set constraint of the given type (the callers' codes 13..26) over the set variables sets,
    * the column var (-1 if none), the elements elems and the values vals (either may be null).
    * flags for type 19 (domain): 1 var subset of elems, 2 elems subset of var, 4 negated,
    * 8 strict; for type 18 (subset): 8 strict.
    */
   private CplexIndex addSetCon(Object owner, int type, CplexIndex[] sets, CplexIndex var,
                                int[] elems, double[] vals, int flags, String name)
      throws IloException {
      // The set count comes from sets.length. A null elems passes count 0, and a null var passes
      // column -1.
      CALL(Cplex.CPXaddsetconstr(_env, _lp, type, sets.length, ind(sets, 0, sets.length),
                                 var == null ? -1 : var.getIndex(),
                                 elems == null ? 0 : elems.length, elems, vals, flags, name));
      chg();
      return _setcons.add(owner);
   }

   /**
    * Varargs as a plain array in the order given; union and intersection pass the result first.
    */
   private static CplexIndex[] sets(CplexIndex... c) { return c; }

   CplexIndex addSetVarMember(CpxExtractable o, CplexIndex indvar, CplexIndex set, int element, String name) throws IloException {
      return addSetCon(o, 13, sets(set), indvar, new int[] {element}, null, 0, name);
   }
   CplexIndex addSetVarCard(CpxExtractable o, CplexIndex var, CplexIndex set, String name) throws IloException {
      return addSetCon(o, 14, sets(set), var, null, null, 0, name);
   }
   CplexIndex addSetVarSum(CpxExtractable o, CplexIndex set, CplexIndex var, double[] vals, String name) throws IloException {
      // vals goes to the engine as the value array, with no element array.
      return addSetCon(o, 15, sets(set), var, null, vals, 0, name);
   }
   CplexIndex addSetVarMin(CpxExtractable o, CplexIndex set, CplexIndex var, double[] vals, String name) throws IloException {
      return addSetCon(o, 16, sets(set), var, null, vals, 0, name);
   }
   CplexIndex addSetVarMax(CpxExtractable o, CplexIndex set, CplexIndex var, double[] vals, String name) throws IloException {
      return addSetCon(o, 17, sets(set), var, null, vals, 0, name);
   }
   CplexIndex addSetVarSubset(CpxExtractable o, CplexIndex s1, CplexIndex s2, boolean strict, String name) throws IloException {
      return addSetCon(o, 18, sets(s1, s2), null, null, null, strict ? 8 : 0, name);
   }
   CplexIndex addSetVarDomain(CpxExtractable o, CplexIndex set, int[] elems, boolean varInSet,
                              boolean setInVar, boolean negated, boolean strict, String name) throws IloException {
      // Bits combine: varInSet with strict gives 1 | 8 = 9, and all four flags give 15.
      int flags = (varInSet ? 1 : 0) | (setInVar ? 2 : 0) | (negated ? 4 : 0) | (strict ? 8 : 0);
      return addSetCon(o, 19, sets(set), null, elems, null, flags, name);
   }
   CplexIndex addSetVarUnion(CpxExtractable o, CplexIndex res, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 20, sets(res, s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarIntersection(CpxExtractable o, CplexIndex res, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 21, sets(res, s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarNullIntersect(CpxExtractable o, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 22, sets(s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarIntersect(CpxExtractable o, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 23, sets(s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarEq(CpxExtractable o, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 24, sets(s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarNEq(CpxExtractable o, CplexIndex s1, CplexIndex s2, String name) throws IloException {
      return addSetCon(o, 25, sets(s1, s2), null, null, null, 0, name);
   }
   CplexIndex addSetVarNEqCst(CpxExtractable o, CplexIndex set, int[] elems, String name) throws IloException {
      return addSetCon(o, 26, sets(set), null, elems, null, 0, name);
   }

   // ------------------------------------------------------------------------------------------
   // user cuts and lazy constraints
   // ------------------------------------------------------------------------------------------

   /**
    * which 0 adds ranges[first..first+num-1] as user cuts, 1 as lazy constraints; a range with two
    * finite sides gives two entries; quadratic ones are refused.
    */
   void addCuts(IloRange[] ranges, int first, int num, int which) throws IloException {
      ArrayList<double[]> rv = new ArrayList<double[]>();
      ArrayList<int[]> ri = new ArrayList<int[]>();
      ArrayList<Double> rhs = new ArrayList<Double>();
      ArrayList<Character> sen = new ArrayList<Character>();
      // Every range is checked before any column is touched, so a refused range stops the call
      // with nothing changed.
      for (int k = first; k < first + num; k++) CpxCallback.linear((CpxRange)ranges[k]);
      for (int k = first; k < first + num; k++) {
         CpxRange r = (CpxRange)ranges[k];
         CpxQLExpr e = (CpxQLExpr)r.getCpxExpr();
         int n = e.getLinearNum();
         CpxNumVar[] v = e.getLinearVars();
         // The cut's variables become pinned columns, uncounted, so they keep their columns after
         // their counted references go.
         useVars(v, 0, n, false);
         int[] ind = cols(v, 0, n);
         double[] val = new double[n];
         System.arraycopy(e.getLinearVals(), 0, val, 0, n);
         double lb = clamp(r.getLB()), ub = clamp(r.getUB());
         // Equal sides give one 'E' entry. Otherwise each finite side gives its own: 1 <= x + y <=
         // 3 becomes x + y >= 1 and x + y <= 3, sharing the same ind and val arrays.
         if ( lb == ub ) { ri.add(ind); rv.add(val); rhs.add(lb); sen.add('E'); continue; }
         if ( lb > -INF ) { ri.add(ind); rv.add(val); rhs.add(lb); sen.add('G'); }
         if ( ub <  INF ) { ri.add(ind); rv.add(val); rhs.add(ub); sen.add('L'); }
      }
      // Flattens into row-start form: beg[i] is where entry i's terms begin. Entries of 2 and 3
      // terms give beg {0, 2} and nz 5.
      int m = ri.size(), nz = 0;
      for (int[] a : ri) nz += a.length;
      int[] beg = new int[m], ind = new int[nz];
      double[] val = new double[nz], r = new double[m];
      char[] s = new char[m];
      for (int i = 0, p = 0; i < m; i++) {
         beg[i] = p; r[i] = rhs.get(i); s[i] = sen.get(i);
         System.arraycopy(ri.get(i), 0, ind, p, ri.get(i).length);
         System.arraycopy(rv.get(i), 0, val, p, ri.get(i).length);
         p += ri.get(i).length;
      }
      // which picks the list: 0 user cuts, anything else lazy constraints. No names are passed.
      CALL(which == 0 ? Cplex.CPXaddusercuts(_env, _lp, m, nz, r, s, beg, ind, val, null)
                      : Cplex.CPXaddlazyconstraints(_env, _lp, m, nz, r, s, beg, ind, val, null));
      chg();
   }

   void delCuts(int which) throws IloException {
      // Clears the whole list that which picks, not single entries.
      CALL(which == 0 ? Cplex.CPXfreeusercuts(_env, _lp) : Cplex.CPXfreelazyconstraints(_env, _lp));
      chg();
   }

   // ------------------------------------------------------------------------------------------
   // sizes
   // ------------------------------------------------------------------------------------------

   int getNcols()   { return Cplex.CPXgetnumcols(_env, _lp); }
   int getNrows()   { return Cplex.CPXgetnumrows(_env, _lp); }
   int _getNrows()  { return getNrows(); }
   int getNQCs()    { return Cplex.CPXgetnumqconstrs(_env, _lp); }
   int getNSOSs()   { return Cplex.CPXgetnumsos(_env, _lp); }
   int _getNinds()  { return Cplex.CPXgetnumindconstrs(_env, _lp); }
   int _getNLCs()   { return Cplex.CPXgetnumlazyconstraints(_env, _lp); }
   int _getNUCs()   { return Cplex.CPXgetnumusercuts(_env, _lp); }
   int getNNZs()    { return Cplex.CPXgetnumnz(_env, _lp); }
   int getNintVars()     { return Cplex.CPXgetnumint(_env, _lp); }
   int getNbinVars()     { return Cplex.CPXgetnumbin(_env, _lp); }
   int getNsemiContVars(){ return Cplex.CPXgetnumsemicont(_env, _lp); }
   int getNsemiIntVars() { return Cplex.CPXgetnumsemiint(_env, _lp); }

   private int probType() { return Cplex.CPXgetprobtype(_env, _lp); }
   /**
    * Only the three mixed-integer problem types count; LP, QP and QCP give false.
    */
   boolean isMIP() { int t = probType(); return t == PROB_MILP || t == PROB_MIQP || t == PROB_MIQCP; }
   /** Whether the objective has quadratic terms: the surplus of an empty query counts them. */
   boolean isQO() {
      // The status of the sizing call is ignored and only its surplus is read: a negative surplus
      // means there are quadratic terms that did not fit into zero room.
      int[] surplus = new int[1];
      Cplex.CPXgetquad(_env, _lp, new int[1], null, null, null, 0, surplus);
      return surplus[0] < 0;
   }
   /**
    * The problem type, unlike isQC(CpxRange), which asks about one range.
    */
   boolean isQC()  { int t = probType(); return t == PROB_QCP || t == PROB_MIQCP; }

   // ------------------------------------------------------------------------------------------
   // solving
   // ------------------------------------------------------------------------------------------

   void solve() throws IloException {
      // The cache is cleared first, so values read afterwards come from the engine again.
      chg();
      int t = probType();
      // Mixed-integer types go to the MIP optimiser and plain LP to the LP one; every other type
      // goes to CPXqpopt.
      if ( isMIP() )
         CALL(Cplex.CPXmipopt(_env, _lp));
      else if ( t == PROB_LP )
         CALL(Cplex.CPXlpopt(_env, _lp));
      else
         CALL(Cplex.CPXqpopt(_env, _lp));
   }

   /** A branch and bound search driven by goal. */
   void solve(IloCplex cplex, IloCplex.Goal goal) throws IloException {
      chg();
      CALL(Cplex.CPXsetgoal(_env, _lp, cplex, goal));
      try {
         CALL(Cplex.CPXmipopt(_env, _lp));
      } finally {
         // The goal is removed in finally, so a failed search does not leave it installed for the
         // next solve.
         Cplex.CPXsetgoal(_env, _lp, null, null);
      }
   }

   void setDefaultSearch(boolean on) { CALLrt(Cplex.CPXsetdefaultsearch(_env, _lp, on ? 1 : 0)); }

   /** Solves with the integer variables fixed at their values in solution soln (-1 incumbent). */
   void solveFixed(int soln) throws IloException {
      chg();
      CALL(Cplex.CPXsolvefixed(_env, _lp, soln));
   }

   void populate() throws IloException {
      chg();
      CALL(Cplex.CPXpopulate(_env, _lp));
   }

   /**
    * {method, type, primal feasible, dual feasible}, in that order, from one call.
    */
   private int[] solninfo() throws IloException {
      int[] method = new int[1], type = new int[1], pfeas = new int[1], dfeas = new int[1];
      CALL(Cplex.CPXsolninfo(_env, _lp, method, type, pfeas, dfeas));
      return new int[] {method[0], type[0], pfeas[0], dfeas[0]};
   }
   /**
    * The async handles for solve, solveFixed and populate return this as their result.
    */
   boolean isPfeas() throws IloException { return solninfo()[2] != 0; }
   boolean isDfeas() throws IloException { return solninfo()[3] != 0; }

   int getCplexStatus()    { return Cplex.CPXgetstat(_env, _lp); }
   int getCplexSubStatus() { return Cplex.CPXgetsubstat(_env, _lp); }
   int getMethod()         { return Cplex.CPXgetmethod(_env, _lp); }
   int getSubMethod()      { return Cplex.CPXgetsubmethod(_env, _lp); }

   /**
    * Throws on a non-zero status before v is read, so a failed query never returns the untouched
    * 0.
    */
   private double dbl(int status, double[] v) throws IloException { CALL(status); return v[0]; }
   double getObjValue() throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetobjval(_env, _lp, v), v);
   }
   double getObjValue(int soln) throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetsolnpoolobjval(_env, _lp, soln, v), v);
   }
   double getBestObjValue() throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetbestobjval(_env, _lp, v), v);
   }
   double getMIPRelativeGap() throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetmiprelgap(_env, _lp, v), v);
   }
   double getCutoff() throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetcutoff(_env, _lp, v), v);
   }

   // ------------------------------------------------------------------------------------------
   // solution values
   // ------------------------------------------------------------------------------------------

   /** The values of all columns in the current solution, read once per solution. */
   double[] getXcache() throws IloException {
      // One call reads every column. The same array is returned until chg clears it, so callers
      // must not write into it.
      if ( _xcache == null ) {
         int n = getNcols();
         double[] x = new double[n];
         // With no columns an empty array is cached and the engine is not called.
         if ( n > 0 )
            CALL(Cplex.CPXgetx(_env, _lp, x, 0, n - 1));
         _xcache = x;
      }
      return _xcache;
   }

   /** Values of all columns in solution soln of the pool, the current solution for -1. */
   private double[] values(int soln) throws IloException {
      // -1 uses the cache; a pool solution is read fresh each time and is not cached.
      if ( soln < 0 ) return getXcache();
      int n = getNcols();
      double[] x = new double[n];
      if ( n > 0 )
         CALL(Cplex.CPXgetsolnpoolx(_env, _lp, soln, x, 0, n - 1));
      return x;
   }

   double[] getValues(IloNumVar[] vars, int start, int len, int soln) throws IloException {
      double[] all = values(soln);
      double[] v = new double[len];
      // Each variable must be a column. vars {y, x} with columns 1 and 0 give {all[1], all[0]}.
      for (int i = 0; i < len; i++) v[i] = all[col(vars[start+i])];
      return v;
   }

   void getValuesForExpr(double[] data, int soln) throws IloException {
      double[] all = values(soln);
      // Copies as many leading column values as data can hold; further entries of data keep what
      // they had.
      System.arraycopy(all, 0, data, 0, Math.min(all.length, data.length));
   }

   private double[] range(int status, double[] v) throws IloException { CALL(status); return v; }
   double[] getPi(int lo, int hi) throws IloException {
      // lo..hi is inclusive, so 0..1 gives 2 duals.
      double[] v = new double[hi - lo + 1]; return range(Cplex.CPXgetpi(_env, _lp, v, lo, hi), v);
   }
   double[] getReducedCosts(int lo, int hi) throws IloException {
      double[] v = new double[hi - lo + 1]; return range(Cplex.CPXgetdj(_env, _lp, v, lo, hi), v);
   }
   double[] getAX(int lo, int hi) throws IloException {
      double[] v = new double[hi - lo + 1]; return range(Cplex.CPXgetax(_env, _lp, v, lo, hi), v);
   }
   double[] getSlacks(int lo, int hi, int soln) throws IloException {
      double[] v = new double[hi - lo + 1];
      // soln -1 reads current slacks; otherwise those of pool solution soln.
      return range(soln < 0 ? Cplex.CPXgetslack(_env, _lp, v, lo, hi)
                            : Cplex.CPXgetsolnpoolslack(_env, _lp, soln, v, lo, hi), v);
   }
   double[] getColInfeasibilities(int lo, int hi) throws IloException {
      double[] v = new double[hi - lo + 1];
      return range(Cplex.CPXgetcolinfeas(_env, _lp, null, v, lo, hi), v);
   }

   /**
    * Only linear, quadratic and indicator constraints are read. Bounds, SOS and objects unknown
    * here throw.
    */
   double[] getInfeasibilities(IloConstraint[] cons, int start, int len) throws IloException {
      double[] r = new double[len];
      double[] v = new double[1];
      for (int k = 0; k < len; k++) {
         int[] m = member(cons[start+k]);
         int i = m[1];
         switch ( m[0] ) {
         case CON_LINEAR:    CALL(Cplex.CPXgetrowinfeas(_env, _lp, null, v, i, i)); break;
         case CON_QUADRATIC: CALL(Cplex.CPXgetqconstrinfeas(_env, _lp, null, v, i, i)); break;
         case CON_INDICATOR: CALL(Cplex.CPXgetindconstrinfeas(_env, _lp, null, v, i, i)); break;
         default: throw new IloCplex.UnknownObjectException(cons[start+k]);
         }
         r[k] = v[0];
      }
      return r;
   }

   /** Quality measure what of solution soln (-1 current); var/constraint where it is attained. */
   IloCplex.Quality getQuality(int what, int soln) throws IloException {
      double[] v = new double[1];
      int[] col = new int[1], row = new int[1];
      CALL(Cplex.CPXgetquality(_env, _lp, soln, what, v, col, row));
      IloCplex.Quality q = new IloCplex.Quality();
      q.value = v[0];
      // A position outside the tables, such as -1 when the measure has no place, leaves var or rng
      // unset.
      if ( col[0] >= 0 && col[0] < _cols.size() ) q.var = getVariable(col[0]);
      if ( row[0] >= 0 && row[0] < _rows.size() ) q.rng = getRange(row[0]);
      return q;
   }

   // ------------------------------------------------------------------------------------------
   // counters and times
   // ------------------------------------------------------------------------------------------

   long getNiterations()              { return Cplex.CPXgetitcnt(_env, _lp); }
   long getNphaseOneIterations()      { return Cplex.CPXgetphase1cnt(_env, _lp); }
   long getNbarrierIterations()       { return Cplex.CPXgetbaritcnt(_env, _lp); }
   long getNsiftingIterations()       { return Cplex.CPXgetsiftitcnt(_env, _lp); }
   long getNsiftingPhaseOneIterations(){ return Cplex.CPXgetsiftphase1cnt(_env, _lp); }
   long getNcrossDExch()              { return Cplex.CPXgetcrossdexchcnt(_env, _lp); }
   long getNcrossDPush()              { return Cplex.CPXgetcrossdpushcnt(_env, _lp); }
   long getNcrossPExch()              { return Cplex.CPXgetcrosspexchcnt(_env, _lp); }
   long getNcrossPPush()              { return Cplex.CPXgetcrossppushcnt(_env, _lp); }
   long getNdualSuperbasics()         { return Cplex.CPXgetdsbcnt(_env, _lp); }
   long getNprimalSuperbasics()       { return Cplex.CPXgetpsbcnt(_env, _lp); }
   long getNnodes()                   { return Cplex.CPXgetnodecnt(_env, _lp); }
   long getNnodesLeft()               { return Cplex.CPXgetnodeleftcnt(_env, _lp); }
   long getIncumbentNode()            { return Cplex.CPXgetnodeint(_env, _lp); }

   int getNcuts(int cuttype) throws IloException {
      int[] n = new int[1];
      CALL(Cplex.CPXgetnumcuts(_env, _lp, cuttype, n));
      return n[0];
   }

   double getCplexTime() throws IloException { double[] t = new double[1]; return dbl(Cplex.CPXgettime(_env, t), t); }
   double getDetTime() throws IloException   { double[] t = new double[1]; return dbl(Cplex.CPXgetdettime(_env, t), t); }
   int getNumCores() throws IloException {
      int[] n = new int[1];
      CALL(Cplex.CPXgetnumcores(_env, n));
      return n[0];
   }

   String getVersion() throws IloException { return Cplex.CPXversion(_env); }
   int getVersionNumber() throws IloException {
      int[] v = new int[1];
      CALL(Cplex.CPXversionnumber(_env, v));
      return v[0];
   }

   // ------------------------------------------------------------------------------------------
   // basis, starts, sensitivity
   // ------------------------------------------------------------------------------------------

   private static IloCplex.BasisStatus basis(int s) {
      // Codes 0..3 map to the four statuses; any other code gives NotABasicStatus.
      switch ( s ) {
      case 0:  return IloCplex.BasisStatus.AtLower;
      case 1:  return IloCplex.BasisStatus.Basic;
      case 2:  return IloCplex.BasisStatus.AtUpper;
      case 3:  return IloCplex.BasisStatus.FreeOrSuperbasic;
      default: return IloCplex.BasisStatus.NotABasicStatus;
      }
   }

   /** {column statuses, row statuses} of the current basis. */
   private int[][] base() throws IloException {
      // Arrays sized to the current counts; both kinds of status come from one call.
      int[] cstat = new int[getNcols()], rstat = new int[getNrows()];
      CALL(Cplex.CPXgetbase(_env, _lp, cstat, rstat));
      return new int[][] {cstat, rstat};
   }

   /** The position of c in t; UnknownObjectException (of o) when c is no item of t. */
   private static int at(Table t, CplexIndex c, Object o) throws IloException {
      // The column callers pass null for o, so their exception names no object.
      if ( !t.has(c) )
         throw new IloCplex.UnknownObjectException(o);
      return c._index;
   }

   IloCplex.BasisStatus getColumnBasis(CplexIndex c) throws IloException {
      // The whole basis is read even for one column.
      return basis(base()[0][at(_cols, c, null)]);
   }
   IloCplex.BasisStatus[] getColumnBasis(CplexIndex[] c, int start, int len) throws IloException {
      // One basis read serves all len columns.
      int[] cstat = base()[0];
      IloCplex.BasisStatus[] b = new IloCplex.BasisStatus[len];
      for (int i = 0; i < len; i++) b[i] = basis(cstat[at(_cols, c[start+i], null)]);
      return b;
   }
   IloCplex.BasisStatus getRowBasis(CplexIndex r) throws IloException {
      return basis(base()[1][at(_rows, r, null)]);
   }
   IloCplex.BasisStatus[] getRowBasis(CpxRange[] r, int start, int len) throws IloException {
      int[] rstat = base()[1];
      IloCplex.BasisStatus[] b = new IloCplex.BasisStatus[len];
      for (int i = 0; i < len; i++)
         b[i] = basis(rstat[at(_rows, r[start+i].getIndex(), r[start+i])]);
      return b;
   }

   /**
    * Copies a basis in which the given columns and rows have the given statuses; the others keep
    * their status in the current basis, or, without one, columns are at their lower bound and
    * rows basic (the slack basis).
    */
   void setBasis(CplexIndex[] vi, IloCplex.BasisStatus[] vs, int vstart, int vlen,
                 CplexIndex[] ri, IloCplex.BasisStatus[] rs, int rstart, int rlen)
      throws IloException {
      int n = getNcols(), m = getNrows();
      int[] cstat = new int[n], rstat = new int[m];
      // A failed read is not thrown here; the defaults below take its place.
      if ( Cplex.CPXgetbase(_env, _lp, cstat, rstat) != 0 ) {
         java.util.Arrays.fill(cstat, 0);
         java.util.Arrays.fill(rstat, 1);
      }
      // The given index objects are used without a check and take their status from _stat,
      // overriding the current or default entry.
      for (int i = vstart; i < vstart + vlen; i++) cstat[vi[i].getIndex()] = vs[i]._stat;
      for (int i = rstart; i < rstart + rlen; i++) rstat[ri[i].getIndex()] = rs[i]._stat;
      CALL(Cplex.CPXcopybase(_env, _lp, cstat, rstat));
   }

   /** With fix set, deleting rows or columns keeps the basis of the rest. */
   void setFixBasis(boolean fix) { CALLrt(Cplex.CPXsetdeletemode(_env, _lp, fix ? 1 : 0)); }

   /**
    * Start values: x and dj for vars[vf..vf+vl-1], slack and pi for ranges[rf..rf+rl-1], each
    * array read at the positions of its objects; any array may be null.
    */
   void setStart(double[] x, double[] dj, IloNumVar[] vars, int vf, int vl, double[] slack,
                 double[] pi, IloRange[] ranges, int rf, int rl) throws IloException {
      // Every column and row is resolved before the engine is called, so an unknown object changes
      // nothing.
      int[] cind = cols(vars, vf, vl);
      int[] rind = new int[rl];
      for (int i = 0; i < rl; i++) {
         rind[i] = rowOf((CpxRange)ranges[rf+i]);
         if ( rind[i] < 0 ) throw new IloCplex.UnknownObjectException(ranges[rf+i]);
      }
      // Each array is sliced at its objects' offset: x and dj at vf, slack and pi at rf. A null
      // array stays null.
      CALL(Cplex.CPXcopystart(_env, _lp, vl, cind, part(x, vf, vl), part(dj, vf, vl),
                              rl, rind, part(slack, rf, rl), part(pi, rf, rl)));
   }

   private static double[] part(double[] a, int start, int len) {
      if ( a == null ) return null;
      double[] p = new double[len];
      System.arraycopy(a, start, p, 0, len);
      return p;
   }

   /**
    * Writes only into the outputs the caller asked for.
    */
   private static void put(double[] dst, int at, double[] src) { if ( dst != null ) dst[at] = src[0]; }

   void getBoundSA(double[] lblower, double[] lbupper, double[] ublower, double[] ubupper,
                   CplexIndex[] c, int start, int len) throws IloException {
      double[] a = new double[1], b = new double[1], d = new double[1], e = new double[1];
      for (int i = start; i < start + len; i++) {
         // Each column must be current here. One call per column, with results at i - start.
         int j = at(_cols, c[i], null);
         CALL(Cplex.CPXboundsa(_env, _lp, j, j, a, b, d, e));
         put(lblower, i-start, a); put(lbupper, i-start, b); put(ublower, i-start, d); put(ubupper, i-start, e);
      }
   }

   void getObjSA(double[] lower, double[] upper, CplexIndex[] c, int start, int len)
      throws IloException {
      double[] a = new double[1], b = new double[1];
      for (int i = start; i < start + len; i++) {
         int j = at(_cols, c[i], null);
         CALL(Cplex.CPXobjsa(_env, _lp, j, j, a, b));
         put(lower, i-start, a); put(upper, i-start, b);
      }
   }

   void getRangeSA(double[] lblower, double[] lbupper, double[] ublower, double[] ubupper,
                   CpxRange[] r, int start, int len) throws IloException {
      double[] a = new double[1], b = new double[1], d = new double[1], e = new double[1];
      for (int k = start; k < start + len; k++) {
         // Rows are found through the range's index object, so a quadratic range throws here.
         int i = at(_rows, r[k].getIndex(), r[k]);
         CALL(Cplex.CPXrangesa(_env, _lp, i, i, a, b, d, e));
         put(lblower, k-start, a); put(lbupper, k-start, b); put(ublower, k-start, d); put(ubupper, k-start, e);
      }
   }

   void getRHSSA(double[] lower, double[] upper, CpxRange[] r, int start, int len)
      throws IloException {
      double[] a = new double[1], b = new double[1];
      for (int k = start; k < start + len; k++) {
         int i = at(_rows, r[k].getIndex(), r[k]);
         CALL(Cplex.CPXrhssa(_env, _lp, i, i, a, b));
         put(lower, k-start, a); put(upper, k-start, b);
      }
   }

   // ------------------------------------------------------------------------------------------
   // certificates
   // ------------------------------------------------------------------------------------------

   /** The unboundedness direction as sum z_j x_j over its non-zeros. */
   IloLinearNumExpr getRay() throws IloException {
      // Two passes over the dense ray: count the non-zeros, then fill. z {0, 2, 0, -1} gives 2*x1
      // - x3.
      int n = getNcols();
      double[] z = new double[n];
      CALL(Cplex.CPXgetray(_env, _lp, z));
      int k = 0;
      for (int j = 0; j < n; j++) if ( z[j] != 0.0 ) k++;
      double[] val = new double[k];
      CpxNumVar[] v = new CpxNumVar[k];
      for (int j = 0, p = 0; j < n; j++)
         if ( z[j] != 0.0 ) { val[p] = z[j]; v[p++] = getVariable(j); }
      return new CpxLinearNumExpr(val, v, 0, k, 0.0);
   }

   /** The variable or constraint where the simplex method diverged, null if none. */
   IloCopyable getDiverging() throws IloException {
      // The row is checked first; -1 in both means nothing diverged.
      int[] i = new int[1], j = new int[1];
      CALL(Cplex.CPXgetijdiv(_env, _lp, i, j));
      if ( i[0] >= 0 ) return getRange(i[0]);
      if ( j[0] >= 0 ) return getVariable(j[0]);
      return null;
   }

   /** Fills c and coefs with the rows and their Farkas multipliers; returns the proof value. */
   double dualFarkas(IloConstraint[] c, double[] coefs) throws IloException {
      // y has one entry per row. Outputs are filled up to their own lengths, so a shorter array
      // gets a prefix and a null one is skipped.
      int m = getNrows();
      double[] y = new double[m], proof = new double[1];
      CALL(Cplex.CPXdualfarkas(_env, _lp, y, proof));
      for (int i = 0; i < m; i++) {
         if ( c != null && i < c.length ) c[i] = getRange(i);
         if ( coefs != null && i < coefs.length ) coefs[i] = y[i];
      }
      return proof[0];
   }

   void qpIndefCertificate(IloNumVar[] vars, double[] coef) throws IloException {
      // As in dualFarkas: one value per column, with each output filled up to its own length.
      int n = getNcols();
      double[] x = new double[n];
      CALL(Cplex.CPXqpindefcertificate(_env, _lp, x));
      for (int j = 0; j < n; j++) {
         if ( vars != null && j < vars.length ) vars[j] = getVariable(j);
         if ( coef != null && j < coef.length ) coef[j] = x[j];
      }
   }

   void protectVariables(IloNumVar[] vars, int start, int len) throws IloException {
      CALL(Cplex.CPXcopyprotected(_env, _lp, len, cols(vars, start, len)));
   }

   // ------------------------------------------------------------------------------------------
   // conflicts and FeasOpt
   // ------------------------------------------------------------------------------------------

   /** {member type, index} of a constraint; {0, -1} when it has none here. */
   private int[] member(Object c) throws IloException {
      // getCpxType 1 is the lower bound; any other value means the upper.
      if ( c instanceof CpxNumVarBound ) {
         CpxNumVarBound b = (CpxNumVarBound)c;
         return new int[] {b.getCpxType() == 1 ? CON_LOWER_BOUND : CON_UPPER_BOUND, col(b.getCpxVar())};
      }
      if ( c instanceof CpxSOS ) {
         CplexIndex i = ((CpxSOS)c)._index;
         return _sos.has(i) ? new int[] {CON_SOS, i._index} : new int[] {0, -1};
      }
      // A general constraint backed by a range is classed as that range. Otherwise only indicator
      // constraints are recognised.
      if ( c instanceof CpxGC ) {
         CpxRange r = ((CpxGC)c).getGCRange();
         if ( r != null ) return member(r);
         CplexIndex i = ((CpxGC)c).getGCIndex();
         return _inds.has(i) ? new int[] {CON_INDICATOR, i._index} : new int[] {0, -1};
      }
      // The quadratic table is checked before the linear one; a range in neither falls through to
      // {0, -1}.
      if ( c instanceof CpxRange ) {
         CpxRange r = (CpxRange)c;
         CplexIndex i = r.getIndex();
         if ( _qcs.has(i) ) return new int[] {CON_QUADRATIC, i._index};
         if ( _rows.has(i) ) return new int[] {CON_LINEAR, i._index};
      }
      return new int[] {0, -1};
   }

   /** The groups of cons[start..start+len-1], one constraint each: {beg, ind, type}. */
   private int[][] groups(IloConstraint[] cons, int start, int len) throws IloException {
      // One group per constraint with beg[k] = k, so group k holds exactly member k. An unknown
      // constraint throws before the engine is called.
      int[] beg = new int[len], ind = new int[len], type = new int[len];
      for (int k = 0; k < len; k++) {
         int[] m = member(cons[start+k]);
         if ( m[0] == 0 ) throw new IloCplex.UnknownObjectException(cons[start+k]);
         beg[k] = k; type[k] = m[0]; ind[k] = m[1];
      }
      return new int[][] {beg, ind, type};
   }

   private static double[] prefs(double[] p, int start, int len) {
      double[] g = new double[len];
      // Without preferences each group gets 1.0, so len 3 gives {1, 1, 1}.
      for (int k = 0; k < len; k++) g[k] = p == null ? 1.0 : p[start+k];
      return g;
   }

   private void rememberGroups(IloConstraint[] cons, int start, int len) {
      // The map is replaced, not merged. Constraint k of the slice is group k, keyed by identity.
      _conflictGroups = new IdentityHashMap<Object, Integer>();
      for (int k = 0; k < len; k++) _conflictGroups.put(cons[start+k], k);
   }

   /** True when a minimal conflict was found. */
   boolean refineConflict(IloConstraint[] cons, double[] prefs, int start, int len)
      throws IloException {
      // Groups are built first, so an unknown constraint throws before the engine or the cache is
      // touched.
      int[][] g = groups(cons, start, len);
      chg();
      CALL(Cplex.CPXrefineconflictext(_env, _lp, len, len, prefs(prefs, start, len), g[0], g[1], g[2]));
      // Groups are remembered only after the refinement call succeeded.
      rememberGroups(cons, start, len);
      return getCplexStatus() == IloCplex.CplexStatus.ConflictMinimal_Status;
   }
   boolean refineConflict(IloConstraint[] cons, double[] prefs) throws IloException {
      // A length mismatch is reported as the engine's bad-argument error through CALL.
      if ( prefs != null && prefs.length != cons.length ) CALL(BAD_ARGUMENT);
      return refineConflict(cons, prefs, 0, cons.length);
   }

   boolean refineMIPStartConflict(int mipstart, IloConstraint[] cons, double[] prefs, int start,
                                  int len) throws IloException {
      int[][] g = groups(cons, start, len);
      chg();
      CALL(Cplex.CPXrefinemipstartconflictext(_env, _lp, mipstart, len, len,
                                              prefs(prefs, start, len), g[0], g[1], g[2]));
      rememberGroups(cons, start, len);
      return getCplexStatus() == IloCplex.CplexStatus.ConflictMinimal_Status;
   }

   /** Constraints that were not in the last refinement are excluded from its conflict. */
   IloCplex.ConflictStatus[] getConflict(IloConstraint[] cons, int start, int len)
      throws IloException {
      // Statuses are read for the groups of the last refinement. g is also the position in stat,
      // and a constraint with no group gets -1.
      int n = _conflictGroups.size();
      int[] stat = new int[n];
      CALL(Cplex.CPXgetconflictext(_env, _lp, stat, 0, n - 1));
      IloCplex.ConflictStatus[] r = new IloCplex.ConflictStatus[len];
      for (int k = 0; k < len; k++) {
         Integer g = _conflictGroups.get(cons[start+k]);
         r[k] = IloCplex.ConflictStatus.make(g == null ? -1 : stat[g.intValue()]);
      }
      return r;
   }

   void writeConflict(String file) throws IloException { CALL(Cplex.CPXclpwrite(_env, _lp, getBytes(file))); }

   /** True when a feasible relaxation was found. Preferences: negative means no relaxing. */
   boolean feasOpt(IloConstraint[] cons, double[] prefs) throws IloException {
      int len = cons.length;
      if ( prefs != null && prefs.length != len ) CALL(BAD_ARGUMENT);
      int[][] g = groups(cons, 0, len);
      chg();
      CALL(Cplex.CPXfeasoptext(_env, _lp, len, len, prefs(prefs, 0, len), g[0], g[1], g[2]));
      // Success means the solution FeasOpt leaves is primal feasible.
      return isPfeas();
   }

   /**
    * Per-row preferences for relaxing the lower and the upper side, per-column ones for the lower
    * and upper bounds; -1 (no relaxing) for whatever is not given.
    */
   boolean feasOpt(IloRange[] rngs, double[] rnglb, double[] rngub, IloNumVar[] vars,
                   double[] varlb, double[] varub) throws IloException {
      // Dense preference arrays over all rows and columns start at -1, and only the given objects
      // change. One range at row 4 with rnglb {2} sets rl[4] = 2.
      int m = getNrows(), n = getNcols();
      double[] rl = fill(m), ru = fill(m), cl = fill(n), cu = fill(n);
      if ( rngs != null )
         for (int k = 0; k < rngs.length; k++) {
            int i = rowOf((CpxRange)rngs[k]);
            if ( i < 0 ) throw new IloCplex.UnknownObjectException(rngs[k]);
            if ( rnglb != null ) rl[i] = rnglb[k];
            if ( rngub != null ) ru[i] = rngub[k];
         }
      if ( vars != null )
         for (int k = 0; k < vars.length; k++) {
            int j = col(vars[k]);
            if ( varlb != null ) cl[j] = varlb[k];
            if ( varub != null ) cu[j] = varub[k];
         }
      chg();
      CALL(Cplex.CPXfeasopt(_env, _lp, rl, ru, cl, cu));
      return isPfeas();
   }

   private static double[] fill(int n) {
      double[] a = new double[n];
      java.util.Arrays.fill(a, -1.0);
      return a;
   }

   // ------------------------------------------------------------------------------------------
   // MIP starts
   // ------------------------------------------------------------------------------------------

   private static IloCplex.MIPStartEffort effort(int e) {
      // Codes 1..5 map to the named efforts; 0 and any other code give Auto.
      switch ( e ) {
      case 1:  return IloCplex.MIPStartEffort.CheckFeas;
      case 2:  return IloCplex.MIPStartEffort.SolveFixed;
      case 3:  return IloCplex.MIPStartEffort.SolveMIP;
      case 4:  return IloCplex.MIPStartEffort.Repair;
      case 5:  return IloCplex.MIPStartEffort.NoCheck;
      default: return IloCplex.MIPStartEffort.Auto;
      }
   }

   /** Values value[start..start+len-1] for vars at the same positions; returns the position. */
   int addMIPStart(IloNumVar[] vars, double[] value, int start, int len,
                   IloCplex.MIPStartEffort effort, String name) throws IloException {
      // The new start is appended, so the count before the call is its position.
      int pos = getNMIPStarts();
      // One start whose entries begin at 0. A null vars or value is sent as an empty array.
      CALL(Cplex.CPXaddmipstarts(_env, _lp, 1, len, new int[] {0}, vars == null ? new int[0] : cols(vars, start, len),
                                 value == null ? new double[0] : part(value, start, len),
                                 new int[] {effort._value}, new String[] {name}));
      return pos;
   }

   void changeMIPStart(int index, IloNumVar[] vars, double[] value, int start, int len,
                       IloCplex.MIPStartEffort effort) throws IloException {
      CALL(Cplex.CPXchgmipstarts(_env, _lp, 1, new int[] {index}, len, new int[] {0},
                                 vars == null ? new int[0] : cols(vars, start, len),
                                 value == null ? new double[0] : part(value, start, len),
                                 new int[] {effort._value}));
   }

   /** Keeps the start's effort level. */
   void changeMIPStart(int index, IloNumVar[] vars, double[] value, int start, int len)
      throws IloException {
      // The start is read once only for its effort; c, value and mask are null, so nothing else is
      // filled.
      changeMIPStart(index, vars, value, start, len, getMIPStart(index, null, null, null));
   }

   void deleteMIPStarts(int index, int len) throws IloException {
      // index..index + len - 1, inclusive.
      CALL(Cplex.CPXdelmipstarts(_env, _lp, index, index + len - 1));
   }

   int getNMIPStarts() throws IloException { return Cplex.CPXgetnummipstarts(_env, _lp); }

   String getMIPStartName(int index) throws IloException {
      String[] s = new String[1];
      CALL(Cplex.CPXgetmipstartname(_env, _lp, s, index));
      return s[0];
   }

   int getMIPStartIndex(String name) throws IloException {
      int[] i = new int[1];
      CALL(Cplex.CPXgetmipstartindex(_env, _lp, name, i));
      return i[0];
   }

   /**
    * The effort of start index; value[i] and mask[i] (when given) tell the value of column c[i]
    * in it and whether it has one.
    */
   IloCplex.MIPStartEffort getMIPStart(int index, CplexIndex[] c, double[] value, boolean[] mask)
      throws IloException {
      int[] nz = new int[1], beg = new int[1], eff = new int[1], surplus = new int[1];
      // Sizing pass, then a read of exactly the reported size for the one start.
      first(Cplex.CPXgetmipstarts(_env, _lp, nz, beg, null, null, eff, 0, surplus, index, index));
      int space = room(surplus);
      int[] ind = new int[space];
      double[] val = new double[space];
      CALL(Cplex.CPXgetmipstarts(_env, _lp, nz, beg, ind, val, eff, space, surplus, index, index));
      if ( c != null )
         for (int i = 0; i < c.length; i++) {
            boolean found = false;
            for (int k = 0; k < nz[0] && !found; k++)
               if ( ind[k] == c[i].getIndex() ) {
                  found = true;
                  if ( value != null ) value[i] = val[k];
               }
            if ( mask != null ) mask[i] = found;
         }
      return effort(eff[0]);
   }

   void readMIPStarts(String file) throws IloException { CALL(Cplex.CPXreadcopymipstarts(_env, _lp, getBytes(file))); }

   /** Starts begin..end (end is cut to the last start). */
   void writeMIPStarts(String file, int begin, int end) throws IloException {
      // With 3 starts, end 10 is cut to 2.
      CALL(Cplex.CPXwritemipstarts(_env, _lp, getBytes(file), begin, Math.min(end, getNMIPStarts() - 1)));
   }

   // ------------------------------------------------------------------------------------------
   // priorities and branching directions
   // ------------------------------------------------------------------------------------------

   /** {priority, direction} of every column; 0 where none is set. */
   private int[][] order() throws IloException {
      // Columns without an entry in the engine's order keep priority 0 and direction 0.
      int n = getNcols();
      int[] cnt = new int[1], surplus = new int[1];
      first(Cplex.CPXgetorder(_env, _lp, cnt, null, null, null, 0, surplus));
      int space = room(surplus);
      int[] ind = new int[space], pri = new int[space], dir = new int[space];
      CALL(Cplex.CPXgetorder(_env, _lp, cnt, ind, pri, dir, space, surplus));
      int[][] o = new int[2][n];
      // The sparse order is spread over dense per-column arrays.
      for (int k = 0; k < cnt[0]; k++) { o[0][ind[k]] = pri[k]; o[1][ind[k]] = dir[k]; }
      return o;
   }

   private void order(int[][] o) throws IloException {
      int n = o[0].length, cnt = 0;
      // Only columns with a non-zero priority or direction are written back, so a column reset to
      // 0/0 drops out of the order.
      for (int j = 0; j < n; j++) if ( o[0][j] != 0 || o[1][j] != 0 ) cnt++;
      int[] ind = new int[cnt], pri = new int[cnt], dir = new int[cnt];
      for (int j = 0, k = 0; j < n; j++)
         if ( o[0][j] != 0 || o[1][j] != 0 ) { ind[k] = j; pri[k] = o[0][j]; dir[k++] = o[1][j]; }
      CALL(Cplex.CPXcopyorder(_env, _lp, cnt, ind, pri, dir));
   }

   void setPriority(CplexIndex c, int p) throws IloException {
      // Each setter reads the whole order, edits it and copies it all back.
      int[][] o = order(); o[0][c.getIndex()] = p; order(o);
   }
   void setPriorities(CplexIndex[] c, int[] p, int start, int len) throws IloException {
      int[][] o = order();
      for (int i = start; i < start + len; i++) o[0][c[i].getIndex()] = p[i];
      order(o);
   }
   void setDirection(CplexIndex c, int d) throws IloException {
      int[][] o = order(); o[1][c.getIndex()] = d; order(o);
   }
   void setDirections(CplexIndex[] c, int[] d, int start, int len) throws IloException {
      int[][] o = order();
      for (int i = start; i < start + len; i++) o[1][c[i].getIndex()] = d[i];
      order(o);
   }
   int getPriority(CplexIndex c) throws IloException { return order()[0][c.getIndex()]; }
   int getDirection(CplexIndex c) throws IloException { return order()[1][c.getIndex()]; }
   void getPriorities(int[] p, CplexIndex[] c, int start, int len) throws IloException {
      int[][] o = order();
      // Results land at i - start; each call reads the whole order.
      for (int i = start; i < start + len; i++) p[i-start] = o[0][c[i].getIndex()];
   }
   void getDirections(int[] d, CplexIndex[] c, int start, int len) throws IloException {
      int[][] o = order();
      for (int i = start; i < start + len; i++) d[i-start] = o[1][c[i].getIndex()];
   }

   void readOrder(String file) throws IloException  { CALL(Cplex.CPXreadcopyorder(_env, _lp, getBytes(file))); }
   void writeOrder(String file) throws IloException { CALL(Cplex.CPXordwrite(_env, _lp, getBytes(file))); }

   // ------------------------------------------------------------------------------------------
   // parameters
   // ------------------------------------------------------------------------------------------

   /** 1 int, 2 double, 3 string, 4 long. */
   int getParamType(int p) throws IloException {
      int[] t = new int[1];
      CALL(Cplex.CPXgetparamtype(_env, p, t));
      return t[0];
   }

   void setIntParam(int p, int v) throws IloException { CALL(Cplex.CPXsetintparam(_env, p, v)); }
   int getIntParam(int p) throws IloException {
      int[] v = new int[1]; CALL(Cplex.CPXgetintparam(_env, p, v)); return v[0];
   }
   /** {default, min, max}. */
   private int[] infoInt(int p) throws IloException {
      int[] d = new int[1], lo = new int[1], hi = new int[1];
      // Default, minimum and maximum come from one call; each of the three getters below makes
      // that call.
      CALL(Cplex.CPXinfointparam(_env, p, d, lo, hi));
      return new int[] {d[0], lo[0], hi[0]};
   }
   int defIntParam(int p) throws IloException { return infoInt(p)[0]; }
   int minIntParam(int p) throws IloException { return infoInt(p)[1]; }
   int maxIntParam(int p) throws IloException { return infoInt(p)[2]; }

   void setLongParam(int p, long v) throws IloException { CALL(Cplex.CPXsetlongparam(_env, p, v)); }
   long getLongParam(int p) throws IloException {
      long[] v = new long[1]; CALL(Cplex.CPXgetlongparam(_env, p, v)); return v[0];
   }
   private long[] infoLong(int p) throws IloException {
      long[] d = new long[1], lo = new long[1], hi = new long[1];
      CALL(Cplex.CPXinfolongparam(_env, p, d, lo, hi));
      return new long[] {d[0], lo[0], hi[0]};
   }
   long defLongParam(int p) throws IloException { return infoLong(p)[0]; }
   long minLongParam(int p) throws IloException { return infoLong(p)[1]; }
   long maxLongParam(int p) throws IloException { return infoLong(p)[2]; }

   void setDoubleParam(int p, double v) throws IloException { CALL(Cplex.CPXsetdblparam(_env, p, v)); }
   double getDoubleParam(int p) throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetdblparam(_env, p, v), v);
   }
   private double[] infoDouble(int p) throws IloException {
      double[] d = new double[1], lo = new double[1], hi = new double[1];
      CALL(Cplex.CPXinfodblparam(_env, p, d, lo, hi));
      return new double[] {d[0], lo[0], hi[0]};
   }
   double defDoubleParam(int p) throws IloException { return infoDouble(p)[0]; }
   double minDoubleParam(int p) throws IloException { return infoDouble(p)[1]; }
   double maxDoubleParam(int p) throws IloException { return infoDouble(p)[2]; }

   void setStringParam(int p, String v) throws IloException { CALL(Cplex.CPXsetstrparam(_env, p, getBytes(v))); }
   String getStringParam(int p) throws IloException {
      // A fixed 512-byte buffer; getString keeps the text up to the first 0.
      byte[] b = new byte[512]; CALL(Cplex.CPXgetstrparam(_env, p, b)); return getString(b);
   }
   String defStringParam(int p) throws IloException {
      byte[] b = new byte[512]; CALL(Cplex.CPXinfostrparam(_env, p, b)); return getString(b);
   }

   void setDefaults() throws IloException { CALL(Cplex.CPXsetdefaults(_env)); }

   IloCplex.ParameterSet getParameterSet() throws IloException {
      IloCplex.ParameterSet s = new IloCplex.ParameterSet();
      s.extractFrom(this);
      return s;
   }
   void setParameterSet(IloCplex.ParameterSet s) throws IloException { s.applyTo(this); }

   void readParam(String file) throws IloException  { CALL(Cplex.CPXreadcopyparam(_env, getBytes(file))); }
   void writeParam(String file) throws IloException { CALL(Cplex.CPXwriteparam(_env, getBytes(file))); }

   /** Applies the fixed set and gives the ids the tuning must leave as they are. */
   private int[] fixed(IloCplex.ParameterSet fixed) throws IloException {
      // null fixes nothing. Otherwise the fixed values are applied first, and their ids are
      // returned in the map's key order.
      if ( fixed == null ) return new int[0];
      fixed.applyTo(this);
      int[] ids = new int[fixed._params.size()];
      int k = 0;
      for (Iterator it = fixed._params.keySet().iterator(); it.hasNext();)
         ids[k++] = ((Integer)it.next()).intValue();
      return ids;
   }

   /** Tunes the parameters for this problem; returns IloCplex.TuningStatus. */
   int tuneParam(IloCplex.ParameterSet fixed) throws IloException {
      int[] ids = fixed(fixed), stat = new int[1];
      // ids lists the parameters tuning must leave at their applied values; stat receives the
      // tuning status.
      CALL(Cplex.CPXtuneparam(_env, _lp, ids.length, ids, stat));
      return stat[0];
   }

   /** Tunes the parameters for the problems in the given files. */
   int tuneParam(String[] files, IloCplex.ParameterSet fixed) throws IloException {
      int[] ids = fixed(fixed), stat = new int[1];
      byte[][] names = new byte[files.length][];
      // File names go to the engine as UTF-8 bytes.
      for (int i = 0; i < files.length; i++) names[i] = getBytes(files[i]);
      CALL(Cplex.CPXtuneparamprobset(_env, files.length, names, ids.length, ids, stat));
      return stat[0];
   }

   // ------------------------------------------------------------------------------------------
   // solution pool and filters
   // ------------------------------------------------------------------------------------------

   double getSolnPoolMeanObjValue() throws IloException {
      double[] v = new double[1]; return dbl(Cplex.CPXgetsolnpoolmeanobjval(_env, _lp, v), v);
   }
   int getSolnPoolNsolns() throws IloException   { return Cplex.CPXgetsolnpoolnumsolns(_env, _lp); }
   int getSolnPoolNreplaced() throws IloException { return Cplex.CPXgetsolnpoolnumreplaced(_env, _lp); }
   void delSolnPoolSolns(int begin, int end) throws IloException {
      CALL(Cplex.CPXdelsolnpoolsolns(_env, _lp, begin, end));
   }

   IloCplex.FilterIndex addDiversityFilter(double lo, double hi, IloNumVar[] vars, double[] w,
                                           double[] ref, String name) {
      try {
         // An engine error is rethrown unchecked, as the signature declares none.
         CALL(Cplex.CPXadddivfilter(_env, _lp, lo, hi, vars.length, cols(vars, 0, vars.length),
                                    w, ref, name));
      } catch (IloException e) { throw rt(e); }
      // The FilterIndex starts at -1 and gets its position from the table, with the filter name as
      // its owner.
      return (IloCplex.FilterIndex)_filters.add(new IloCplex.FilterIndex(-1), name);
   }

   IloCplex.FilterIndex addRangeFilter(double lo, double hi, IloNumVar[] vars, double[] w,
                                       String name) {
      try {
         CALL(Cplex.CPXaddrangefilter(_env, _lp, lo, hi, vars.length, cols(vars, 0, vars.length),
                                      w, name));
      } catch (IloException e) { throw rt(e); }
      return (IloCplex.FilterIndex)_filters.add(new IloCplex.FilterIndex(-1), name);
   }

   int getNfilters() { return Cplex.CPXgetsolnpoolnumfilters(_env, _lp); }

   IloCplex.FilterIndex getFilterIndex(String name) throws IloException {
      int[] i = new int[1];
      CALL(Cplex.CPXgetsolnpoolfilterindex(_env, _lp, name, i));
      // Maps the engine's position for name to the table's index object, which relies on the table
      // following the engine's filter order.
      return (IloCplex.FilterIndex)_filters.index(i[0]);
   }

   int getFilterType(IloCplex.FilterIndex id) {
      int[] t = new int[1];
      CALLrt(Cplex.CPXgetsolnpoolfiltertype(_env, _lp, t, id.getIndex()));
      return t[0];
   }

   private static final class Filter { double lo, hi; int[] ind; double[] w, ref; }

   private Filter filter(IloCplex.FilterIndex id) {
      int f = id.getIndex();
      int[] cnt = new int[1], surplus = new int[1];
      double[] lo = new double[1], hi = new double[1];
      // The filter's type picks the reader; only diversity filters have reference values.
      boolean div = getFilterType(id) == IloCplex.FilterType.Diversity;
      try {
         first(div ? Cplex.CPXgetsolnpooldivfilter(_env, _lp, lo, hi, cnt, null, null, null, 0, surplus, f)
                   : Cplex.CPXgetsolnpoolrngfilter(_env, _lp, lo, hi, cnt, null, null, 0, surplus, f));
         Filter o = new Filter();
         int space = room(surplus);
         // Buffers sized from the sizing pass; ref stays null for range filters.
         o.ind = new int[space]; o.w = new double[space]; o.ref = div ? new double[space] : null;
         CALL(div ? Cplex.CPXgetsolnpooldivfilter(_env, _lp, lo, hi, cnt, o.ind, o.w, o.ref, space, surplus, f)
                  : Cplex.CPXgetsolnpoolrngfilter(_env, _lp, lo, hi, cnt, o.ind, o.w, space, surplus, f));
         o.lo = lo[0]; o.hi = hi[0];
         return o;
      } catch (IloException e) { throw rt(e); }
   }

   double getFilterLowerBound(IloCplex.FilterIndex id) { return filter(id).lo; }
   double getFilterUpperBound(IloCplex.FilterIndex id) { return filter(id).hi; }
   IloNumVar[] getFilterVars(IloCplex.FilterIndex id)  { return vars(filter(id).ind); }
   double[] getFilterWeights(IloCplex.FilterIndex id)  { return filter(id).w; }
   double[] getFilterRefVals(IloCplex.FilterIndex id)  { return filter(id).ref; }

   void delFilter(IloCplex.FilterIndex id) throws IloException {
      // A filter index not current here is ignored.
      if ( !_filters.has(id) ) return;
      int f = id.getIndex();
      CALL(Cplex.CPXdelsolnpoolfilters(_env, _lp, f, f));
      _filters.remove(f, f);
   }

   /** The filters read replace the ones there were; returns the new ones. */
   IloCplex.FilterIndex[] readFilters(String file) throws IloException {
      CALL(Cplex.CPXreadcopysolnpoolfilters(_env, _lp, getBytes(file)));
      // Old index objects become -1, and a fresh one with no owner is made for each filter now in
      // the engine.
      _filters.clear();
      IloCplex.FilterIndex[] f = new IloCplex.FilterIndex[getNfilters()];
      for (int i = 0; i < f.length; i++)
         f[i] = (IloCplex.FilterIndex)_filters.add(new IloCplex.FilterIndex(-1), null);
      return f;
   }

   void writeFilters(String file) throws IloException { CALL(Cplex.CPXfltwrite(_env, _lp, getBytes(file))); }

   // ------------------------------------------------------------------------------------------
   // files
   // ------------------------------------------------------------------------------------------

   void exportModel(String file, IloCplex cplex) throws IloException {
      // installing the objective passes no name: the file takes it from the model, unless
      // deleteNames dropped it since
      CpxObjective o = (CpxObjective)cplex.getObjective();
      // The name is written for a missing objective (as null) and for one that deleteNames did not
      // unname.
      if ( o == null || o != _unnamed ) CALL(Cplex.CPXchgname(_env, _lp, 'o', 0, o == null ? null : o.getName()));
      CALL(Cplex.CPXwriteprob(_env, _lp, getBytes(file), null));
   }

   void writeSolution(String file, int soln) throws IloException {
      // soln -1 writes the current solution; otherwise that pool member.
      CALL(soln < 0 ? Cplex.CPXsolwrite(_env, _lp, getBytes(file))
                    : Cplex.CPXsolwritesolnpool(_env, _lp, soln, getBytes(file)));
   }
   void writeSolutions(String file) throws IloException { CALL(Cplex.CPXsolwritesolnpoolall(_env, _lp, getBytes(file))); }
   /**
    * The cache is cleared first because the read replaces the solution.
    */
   void readSolution(String file) throws IloException   { chg(); CALL(Cplex.CPXreadcopysol(_env, _lp, getBytes(file))); }
   void writeBasis(String file) throws IloException     { CALL(Cplex.CPXmbasewrite(_env, _lp, getBytes(file))); }
   void readBasis(String file) throws IloException      { CALL(Cplex.CPXreadcopybase(_env, _lp, getBytes(file))); }

   private String name(long lp, char key, int i) {
      String[] s = new String[1];
      // null when the engine reports an error, for instance when the item has no name.
      return Cplex.CPXgetname(_env, lp, key, i, s) == 0 ? s[0] : null;
   }

   /**
    * Reads the file into a problem of its own and builds the model from it in cplex, whose model
    * is cleared first: variables (in column order), objective, ranges, quadratic constraints, SOS
    * and indicator constraints (one-way ones as if-then constraints).
    */
   static void importModel(String file, IloCplex cplex) throws IloException {
      CplexI cpx = cplex._cplexi;
      long env = cpx._env;
      // A separate problem in the same environment, named after the file, receives what is read;
      // finally frees it whatever happens.
      long[] p = new long[1];
      cpx.CALL(Cplex.CPXcreateprob(env, p, file));
      long lp = p[0];
      try {
         cpx.CALL(Cplex.CPXreadcopyprob(env, lp, getBytes(file), null));
         // The model is cleared only after the file was read, so a failed read leaves the current
         // model in place.
         cplex.clearModel();
         int n = Cplex.CPXgetnumcols(env, lp), m = Cplex.CPXgetnumrows(env, lp);
         double[] lb = new double[n], ub = new double[n], obj = new double[n];
         char[] ct = new char[n];
         // Bounds, types and objective are read only when there are columns, avoiding a 0..-1
         // range.
         if ( n > 0 ) {
            cpx.CALL(Cplex.CPXgetlb(env, lp, lb, 0, n - 1));
            cpx.CALL(Cplex.CPXgetub(env, lp, ub, 0, n - 1));
            cpx.CALL(Cplex.CPXgetctype(env, lp, ct, 0, n - 1));
            cpx.CALL(Cplex.CPXgetobj(env, lp, obj, 0, n - 1));
         }
         CpxNumVar[] x = new CpxNumVar[n];
         for (int j = 0; j < n; j++) {
            // A 0 type is read as continuous; 'S' and 'N' give semi-continuous variables.
            byte t = (byte)(ct[j] == 0 ? 'C' : ct[j]);
            String nm = cpx.name(lp, 'c', j);
            x[j] = (t == 'S' || t == 'N') ? new CpxSemiContVar(null, lb[j], ub[j], t, nm)
                                          : new CpxNumVar(null, lb[j], ub[j], t, nm);
            // Added in column order, so x[j] stands for file column j in every lookup below.
            cplex.add(x[j]);
         }
         // objective
         double[] off = new double[1];
         cpx.CALL(Cplex.CPXgetobjoffset(env, lp, off));
         int[] cnt = new int[1], surplus = new int[1];
         // Two passes for the quadratic objective terms.
         cpx.first(Cplex.CPXgetquad(env, lp, cnt, null, null, null, 0, surplus));
         int qs = room(surplus);
         int[] qi = new int[qs], qj = new int[qs];
         double[] qv = new double[qs];
         cpx.CALL(Cplex.CPXgetquad(env, lp, cnt, qi, qj, qv, qs, surplus));
         int ln = 0;
         // Only non-zero coefficients become linear terms.
         for (int j = 0; j < n; j++) if ( obj[j] != 0.0 ) ln++;
         double[] lv = new double[ln];
         CpxNumVar[] lx = new CpxNumVar[ln];
         for (int j = 0, k = 0; j < n; j++) if ( obj[j] != 0.0 ) { lv[k] = obj[j]; lx[k++] = x[j]; }
         // A negative sense code means maximise; anything else means minimise.
         cplex.addObjective(Cplex.CPXgetobjsen(env, lp) < 0 ? IloObjectiveSense.Maximize
                                                            : IloObjectiveSense.Minimize,
                            new CpxQLNumExpr(lv, lx, 0, ln, off[0], qv, pick(x, qi), pick(x, qj), 0, cnt[0]),
                            cpx.name(lp, 'o', 0));
         // ranges
         if ( m > 0 ) {
            // All rows in one block; row i's terms run from s.beg[i] to s.beg[i+1] - 1.
            double[][] b = cpx.rowBounds(lp, 0, m - 1);
            Sparse s = cpx.sparse(lp, false, 0, m - 1);
            for (int i = 0; i < m; i++) {
               int a = s.beg[i], k = s.beg[i+1] - a;
               double[] v = new double[k];
               System.arraycopy(s.val, a, v, 0, k);
               int[] c = new int[k];
               System.arraycopy(s.ind, a, c, 0, k);
               cplex.addRange(b[0][i], new CpxLinearNumExpr(v, pick(x, c), 0, k, 0.0), b[1][i],
                              cpx.name(lp, 'r', i));
            }
         }
         // quadratic constraints
         for (int q = 0, nq = Cplex.CPXgetnumqconstrs(env, lp); q < nq; q++) {
            // Each quadratic constraint is rebuilt as a range over its linear and quadratic parts.
            QC c = cpx.readQC(lp, q);
            cplex.addRange(c.lb, new CpxQLNumExpr(c.lval, pick(x, c.lind), 0, c.lind.length, 0.0,
                                                  c.qval, pick(x, c.q1), pick(x, c.q2), 0, c.q1.length),
                           c.ub, cpx.name(lp, 'q', q));
         }
         // SOS
         for (int k = 0, ns = Cplex.CPXgetnumsos(env, lp); k < ns; k++) {
            SOS o = cpx.readSOS(lp, k);
            // Type '1' gives SOS1; any other type gives SOS2.
            if ( o.type == '1' )
               cplex.addSOS1(pick(x, o.ind), o.wt, cpx.name(lp, 's', k));
            else
               cplex.addSOS2(pick(x, o.ind), o.wt, cpx.name(lp, 's', k));
         }
         // indicator constraints
         for (int k = 0, ni = Cplex.CPXgetnumindconstrs(env, lp); k < ni; k++) {
            int[] iv = new int[1], comp = new int[1], nz = new int[1];
            double[] rhs = new double[1];
            char[] sen = new char[1];
            // surplus from the objective read is reused for this sizing pass.
            cpx.first(Cplex.CPXgetindconstr(env, lp, iv, comp, nz, rhs, sen, null, null, 0, surplus, k));
            int sp = room(surplus);
            int[] ind = new int[sp];
            double[] val = new double[sp];
            cpx.CALL(Cplex.CPXgetindconstr(env, lp, iv, comp, nz, rhs, sen, ind, val, sp, surplus, k));
            IloNumExpr e = new CpxLinearNumExpr(val, pick(x, ind), 0, sp, 0.0);
            // 'L' has no lower side and 'G' no upper; otherwise each side is rhs.
            double rl = sen[0] == 'L' ? -INF : rhs[0], ru = sen[0] == 'G' ? INF : rhs[0];
            if ( comp[0] == 2 )   // both ways: the row's 0/1 term equals the indicator
               cplex.add(cplex.eq(x[iv[0]], (CpxRange)cplex.range(rl, e, ru), cpx.name(lp, 'i', k)));
            else
               cplex.add(cplex.ifThen(cplex.eq(x[iv[0]], comp[0] == 1 ? 0.0 : 1.0),
                                      cplex.range(rl, e, ru), cpx.name(lp, 'i', k)));
         }
      } finally {
         // Frees the read problem whether the import succeeded or threw.
         Cplex.CPXfreeprob(env, p);
      }
   }

   /**
    * Maps file columns to the new variables: ind {2, 0} gives {x[2], x[0]}.
    */
   private static CpxNumVar[] pick(CpxNumVar[] x, int[] ind) {
      CpxNumVar[] v = new CpxNumVar[ind.length];
      for (int i = 0; i < v.length; i++) v[i] = x[ind[i]];
      return v;
   }

   // ------------------------------------------------------------------------------------------
   // callbacks, aborter, asynchronous calls
   // ------------------------------------------------------------------------------------------

   private void callbacks() throws IloException {
      // The engine is given the full current list each time, so it matches every add and remove.
      CALL(Cplex.CPXsetcallbacks(_env, _lp, _callbacks.toArray(new CpxCallback[0])));
   }

   void setCallback(CpxCallback cb) throws IloException {
      // Adding one already present only installs the list again.
      if ( !_callbacks.contains(cb) ) _callbacks.add(cb);
      callbacks();
   }

   void removeCallback(CpxCallback cb) throws IloException {
      _callbacks.remove(cb);
      callbacks();
   }

   /** The peers are freed for use in another IloCplex. */
   void clearCallbacks() throws IloException {
      // The peers are released before the list is emptied, then the empty list is installed.
      for (CpxCallback cb : _callbacks) cb.setCplex(null);
      _callbacks.clear();
      callbacks();
   }

   /** A flag the engine polls while it works; set, it stops the work. */
   public static class AborterI {
      /**
       * A one-element array handed to the engine by use(); setting element 0 is the stop signal.
       * Each method locks the aborter.
       */
      final int[] _flag = new int[1];
      public synchronized void abort() { _flag[0] = 1; }
      public synchronized void clear() { _flag[0] = 0; }
      public synchronized boolean isAborted() { return _flag[0] != 0; }
   }

   void use(AborterI a) throws IloException {
      // null uninstalls. The engine is told before _aborter changes, so a failed call leaves the
      // old one recorded.
      CALL(Cplex.CPXsetterminate(_env, a == null ? null : a._flag));
      _aborter = a;
   }
   /**
    * Only the installed aborter is removed; any other is ignored.
    */
   void remove(AborterI a) throws IloException { if ( a == _aborter ) use(null); }
   AborterI getAborter() { return _aborter; }

   private interface Op { Object run() throws IloException; }

   /** The handle of an operation run in a thread of its own, or at once when not async. */
   final class Handle implements IloCplex.SolveHandle, IloCplex.SolveFixedHandle,
      IloCplex.PopulateHandle, IloCplex.RefineConflictHandle, IloCplex.RefineMIPStartConflictHandle,
      IloCplex.TuneParamHandle, IloCplex.FeasOptHandle {
      private Thread _thread;
      private Object _result;
      private Throwable _error;

      /**
       * Not async: the operation runs now on the caller's thread and its exception leaves the
       * constructor. Async: the thread records either a result or the throwable for join.
       */
      Handle(final Op op, boolean async) throws IloException {
         if ( !async ) { _result = op.run(); return; }
         _thread = new Thread(() -> {
            try { _result = op.run(); } catch (Throwable t) { _error = t; }
         });
         _thread.start();
      }

      /**
       * True for a synchronous handle and once the thread has ended.
       */
      public boolean test() { return _thread == null || !_thread.isAlive(); }

      public void join() throws IloException {
         if ( _thread != null ) {
            try { _thread.join(); }
            catch (InterruptedException e) { throw new IloException("interrupted"); }
         }
         // The worker's failure is rethrown on the joining thread with its own type.
         if ( _error instanceof IloException ) throw (IloException)_error;
         if ( _error instanceof RuntimeException ) throw (RuntimeException)_error;
         if ( _error instanceof Error ) throw (Error)_error;
      }

      /** Stops the operation through the aborter (one is installed for the time if none is). */
      public void kill() throws IloException {
         // An operation that already ended has nothing to stop.
         if ( test() ) return;
         // A temporary aborter is installed when none is and removed after the thread ends.
         AborterI own = _aborter == null ? new AborterI() : null;
         if ( own != null ) use(own);
         _aborter.abort();
         try { _thread.join(); } catch (InterruptedException e) { throw new IloException("interrupted"); }
         if ( own != null ) remove(own);
      }

      /**
       * Every handle kind returns a Boolean except tuning, whose result is an Integer status.
       */
      private boolean bool() throws IloException { join(); return ((Boolean)_result).booleanValue(); }
      public boolean joinSolve() throws IloException { return bool(); }
      public boolean joinSolveFixed() throws IloException { return bool(); }
      public boolean joinPopulate() throws IloException { return bool(); }
      public boolean joinRefineConflict() throws IloException { return bool(); }
      public boolean joinRefineMIPStartConflict() throws IloException { return bool(); }
      public boolean joinFeasOpt() throws IloException { return bool(); }
      public int joinTuneParam() throws IloException { join(); return ((Integer)_result).intValue(); }
   }

   IloCplex.SolveHandle solve(boolean async) throws IloException {
      // Success is the primal feasibility of the solution left behind.
      return new Handle(() -> { solve(); return isPfeas(); }, async);
   }
   IloCplex.SolveFixedHandle solveFixed(int soln, boolean async) throws IloException {
      return new Handle(() -> { solveFixed(soln); return isPfeas(); }, async);
   }
   IloCplex.PopulateHandle populate(boolean async) throws IloException {
      return new Handle(() -> { populate(); return isPfeas(); }, async);
   }
   IloCplex.RefineConflictHandle refineConflict(IloConstraint[] cons, double[] prefs,
                                                boolean async) throws IloException {
      return new Handle(() -> refineConflict(cons, prefs), async);
   }
   IloCplex.RefineConflictHandle refineConflict(IloConstraint[] cons, double[] prefs, int first,
                                                int len, boolean async) throws IloException {
      return new Handle(() -> refineConflict(cons, prefs, first, len), async);
   }
   IloCplex.RefineMIPStartConflictHandle refineMIPStartConflict(int mipstart,
      IloConstraint[] cons, double[] prefs, int first, int len, boolean async) throws IloException {
      return new Handle(() -> refineMIPStartConflict(mipstart, cons, prefs, first, len), async);
   }
   IloCplex.FeasOptHandle feasOpt(IloConstraint[] cons, double[] prefs, boolean async)
      throws IloException {
      return new Handle(() -> feasOpt(cons, prefs), async);
   }
   IloCplex.FeasOptHandle feasOpt(IloRange[] rngs, double[] rnglb, double[] rngub,
                                  IloNumVar[] vars, double[] varlb, double[] varub, boolean async)
      throws IloException {
      return new Handle(() -> feasOpt(rngs, rnglb, rngub, vars, varlb, varub), async);
   }
   IloCplex.TuneParamHandle tuneParam(IloCplex.ParameterSet fixed, boolean async)
      throws IloException {
      return new Handle(() -> tuneParam(fixed), async);
   }

   // ------------------------------------------------------------------------------------------
   // remote configuration and transport
   // ------------------------------------------------------------------------------------------

   /** Returns the handler that was set before. */
   IloCplex.RemoteInfoHandler setRemoteInfoHandler(IloCplex.RemoteInfoHandler h) {
      // Only stored here and returned by the getters.
      IloCplex.RemoteInfoHandler old = _remoteInfoHandler;
      _remoteInfoHandler = h;
      return old;
   }
   IloCplex.RemoteInfoHandler getRemoteInfoHandler() { return _remoteInfoHandler; }
   IloCplex.RemoteInfoHandler removeRemoteInfoHandler() { return setRemoteInfoHandler(null); }

   /**
    * Passed straight to the engine; its status is returned, not thrown.
    */
   int userfunction(int func, int subfunc, byte[] in, int size, int[] status, byte[] out) {
      return Cplex.CPXuserfunction(_env, func, subfunc, in, size, status, out);
   }
   /**
    * The overloads differ only in the value array type, each going to the matching engine call.
    */
   int transportctrl(int code, int[] values)    { return Cplex.CPXtransportctrlint(_env, code, values); }
   int transportctrl(int code, long[] values)   { return Cplex.CPXtransportctrllong(_env, code, values); }
   int transportctrl(int code, double[] values) { return Cplex.CPXtransportctrldbl(_env, code, values); }

   void copyVMConfig(String config) throws IloException { CALL(Cplex.CPXcopyvmconfig(_env, config)); }
   void readVMConfig(String file) throws IloException   { CALL(Cplex.CPXreadcopyvmconfig(_env, getBytes(file))); }
   boolean hasVMConfig() throws IloException {
      int[] has = new int[1]; CALL(Cplex.CPXhasvmconfig(_env, has)); return has[0] != 0;
   }
   void delVMConfig() throws IloException { CALL(Cplex.CPXdelvmconfig(_env)); }

   // ------------------------------------------------------------------------------------------
   // end
   // ------------------------------------------------------------------------------------------

   /** A fresh, empty problem in place of the old one; callbacks stay installed. */
   void endModel() throws IloException {
      // Every table is cleared first, so index objects held by modeling objects read -1.
      Table[] all = {_cols, _rows, _qcs, _sos, _inds, _gcs, _setvars, _setcons, _filters};
      for (Table t : all) t.clear();
      // The old problem is freed and a new one made; the callbacks are installed again because
      // they were set on the old problem handle.
      long[] p = {_lp};
      CALL(Cplex.CPXfreeprob(_env, p));
      CALL(Cplex.CPXcreateprob(_env, p, "ilocplex"));
      _lp = p[0];
      chg();
      callbacks();
   }

   /** Frees the problem and closes the engine; later calls find no handles. */
   void callFinit() {
      // Each handle is freed once and zeroed, so a second call does nothing.
      if ( _lp != 0 ) { Cplex.CPXfreeprob(_env, new long[] {_lp}); _lp = 0; }
      if ( _env != 0 ) { Cplex.CPXcloseCPLEX(new long[] {_env}); _env = 0; }
      chg();
   }
}
