package ilog.cplex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): the SOS, indicator,
 * general (min, max, abs, piecewise linear) and set constraints and the set variables of one
 * problem. A MIP solve sees them as linear rows on extra binary and continuous columns (big-M from
 * the columns' implied bounds); the extra columns and rows are dropped from the result again.
 */
final class CplexLogic {
   static final int MIN = 7, MAX = 8, ABS = 9, PWL = 0;
   /** The linearization tolerance (EpLin): how far a constraint whose indicator is 0 is violated. */
   static final int EP_LIN = 2068;

   /** A set constraint type's number of set variables, for types 13..26. */
   private static final int[] NSETS = {1, 1, 1, 1, 1, 2, 1, 3, 3, 2, 2, 2, 2, 1};

   private static final class Sos { char type; Object[] cols; double[] wt; String name; }

   /**
    * comp 0: var = 1 implies the row; 1: var = 0 implies it; 2 (constraints used as 0/1 terms):
    * var = 1 exactly when the row holds, so var = 0 implies it is violated by at least EpLin.
    */
   private static final class Ind { Object var; int comp; char sense; double rhs; Object[] cols; double[] val; String name; }

   /** res = min/max(coefs[k] x[args[k]] ..., cst), |coefs[0] x[args[0]]|, or PWL(args[0]). */
   private static final class Gen {
      int type; Object res; Object[] args; double[] coefs; double cst;
      double[] x, slopes; double ax, ay; String name;
   }

   /** One binary per element of elems (sorted); req[k]: elems[k] must be in the set. */
   private static final class SetVar { int[] elems, poss; boolean[] req; String name; }

   /** vals: the value of each element (types 15..17); var: a column, null if none. */
   private static final class SetCon {
      int type, flags; SetVar[] sets; Object var; int[] elems; Map<Integer, Double> vals; String name;
   }

   private final List<?> cols;          // the problem's columns, as Cplex.java keeps them
   private final Supplier<Map<?, Integer>> index;   // the index of each of them (Cplex.Lp.index)
   private final Runnable changed;      // the problem changed: its solution is gone
   private final ArrayList<Sos> sos = new ArrayList<Sos>();
   private final ArrayList<Ind> inds = new ArrayList<Ind>();
   private final ArrayList<Gen> gens = new ArrayList<Gen>();
   private final ArrayList<SetVar> setvars = new ArrayList<SetVar>();
   private final ArrayList<SetCon> setcons = new ArrayList<SetCon>();

   // The last extended problem, its user sizes and the columns of its set variables; then the
   // full x of the solution it gave and those columns.
   private CplexSolver.Problem extended;
   private int extN, extM;
   private IdentityHashMap<SetVar, int[]> extCols;
   private double extBig, floor;        // its big-M; the least big-M of the next one (see again)
   private ArrayList<Lin[]> extFar;     // where its big-M stood in for a bound (see Ext.far)
   private CplexSolver.Result solved;
   private double[] solvedX;
   private IdentityHashMap<SetVar, int[]> solvedCols;

   CplexLogic(List<?> cols, Supplier<Map<?, Integer>> index, Runnable changed) {
      this.cols = cols; this.index = index; this.changed = changed;
   }

   /** The count of all SOS, indicator, general and set constraints and set variables. */
   int size() { return sos.size() + inds.size() + gens.size() + setvars.size() + setcons.size(); }
   int numsos()  { return sos.size(); }
   int numinds() { return inds.size(); }
   /** The SOS (t 3) or the indicator constraints (else), for the annotations they carry. */
   List<?> objects(int t) { return t == 3 ? sos : inds; }

   // ------------------------------------------------------------------------------------------
   // helpers
   // ------------------------------------------------------------------------------------------

   private boolean col(int j) { return j >= 0 && j < cols.size(); }
   private boolean cols(int n, int[] ind) {
      for (int k = 0; k < n; k++) if ( !col(ind[k]) ) return false;
      return true;
   }
   private Object[] refs(int[] ind, int from, int n) {
      Object[] r = new Object[n];
      for (int k = 0; k < n; k++) r[k] = cols.get(ind[from+k]);
      return r;
   }

   /** The positions of wt in increasing order of weight (equal ones in their order). */
   private static Integer[] byWeight(double[] wt) {
      Integer[] ord = new Integer[wt.length];
      for (int k = 0; k < ord.length; k++) ord[k] = k;
      Arrays.sort(ord, (a, b) -> Double.compare(wt[a], wt[b]));
      return ord;
   }

   /** Removes items lo..hi of l. */
   private int del(ArrayList<?> l, int lo, int hi) {
      if ( !Cplex.in(lo, hi, l.size()) ) return Cplex.ERR_INDEX_RANGE;
      l.subList(lo, hi + 1).clear();
      changed.run();
      return 0;
   }

   /** The live members of refs/vals (deleted columns dropped) as {indices, values}. */
   private static Object[] live(Object[] refs, double[] vals, Map<?, Integer> idx) {
      int n = 0;
      for (Object o : refs) if ( idx.containsKey(o) ) n++;
      int[] ind = new int[n];
      double[] val = new double[n];
      for (int k = 0, t = 0; k < refs.length; k++)
         if ( idx.containsKey(refs[k]) ) { ind[t] = idx.get(refs[k]); val[t++] = vals[k]; }
      return new Object[] {ind, val};
   }

   // ------------------------------------------------------------------------------------------
   // SOS
   // ------------------------------------------------------------------------------------------

   int addsos(int numsos, int numsosnz, char[] type, int[] beg, int[] ind, double[] wt,
              String[] names) {
      if ( numsos < 0 || numsosnz < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int s = 0; s < numsos; s++) {
         int end = s + 1 < numsos ? beg[s+1] : numsosnz;
         if ( (type[s] != '1' && type[s] != '2') || beg[s] < 0 || beg[s] > end || end > numsosnz )
            return Cplex.ERR_BAD_ARGUMENT;
      }
      if ( !cols(numsosnz, ind) ) return Cplex.ERR_INDEX_RANGE;
      for (int s = 0; s < numsos; s++) {
         Sos o = new Sos();
         int end = s + 1 < numsos ? beg[s+1] : numsosnz;
         o.type = type[s];
         o.cols = refs(ind, beg[s], end - beg[s]);
         o.wt = Arrays.copyOfRange(wt, beg[s], end);
         o.name = names == null ? null : names[s];
         sos.add(o);
      }
      changed.run();
      return 0;
   }

   int getsos(int[] nz, char[] type, int[] beg, int[] ind, double[] wt, int space, int[] surplus,
              int lo, int hi) {
      if ( !Cplex.in(lo, hi, sos.size()) ) return Cplex.ERR_INDEX_RANGE;
      Map<?, Integer> idx = index.get();
      Object[][] l = new Object[hi - lo + 1][];
      int total = 0;
      for (int s = lo; s <= hi; s++) {
         l[s-lo] = live(sos.get(s).cols, sos.get(s).wt, idx);
         total += ((int[])l[s-lo][0]).length;
      }
      surplus[0] = space - total;
      if ( surplus[0] < 0 ) { nz[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      int pos = 0;
      for (int s = lo; s <= hi; s++) {
         int[] i = (int[])l[s-lo][0];
         if ( type != null ) type[s-lo] = sos.get(s).type;
         if ( beg != null ) beg[s-lo] = pos;
         if ( i.length > 0 ) {
            System.arraycopy(i, 0, ind, pos, i.length);
            System.arraycopy((double[])l[s-lo][1], 0, wt, pos, i.length);
         }
         pos += i.length;
      }
      nz[0] = total;
      return 0;
   }

   int delsos(int lo, int hi) { return del(sos, lo, hi); }

   /**
    * Per SOS, 1 when x (the problem's columns first) meets it (see Ext.sos: a member counts as
    * non-zero beyond the feasibility tolerance), else 0, as a branch callback reads it.
    */
   int[] sosFeas(double[] x) {
      Map<?, Integer> idx = index.get();
      int[] f = new int[sos.size()];
      for (int s = 0; s < f.length; s++) {
         Object[] l = live(sos.get(s).cols, sos.get(s).wt, idx);
         int[] ind = (int[])l[0];
         Integer[] ord = byWeight((double[])l[1]);
         int first = ord.length, last = -1;          // the non-zero members, in the weights' order
         for (int t = 0; t < ord.length; t++)
            if ( Math.abs(x[ind[ord[t]]]) > CplexSolver.FEASTOL ) { first = Math.min(first, t); last = t; }
         f[s] = last - first <= (sos.get(s).type == '1' ? 0 : 1) ? 1 : 0;
      }
      return f;
   }

   /** Sets (chg) or reads the name of SOS (key 's') or indicator constraint ('i') i. */
   int name(char key, int i, String[] name, boolean chg) {
      if ( i < 0 || i >= (key == 's' ? sos.size() : inds.size()) ) return Cplex.ERR_INDEX_RANGE;
      if ( key == 's' ) { if ( chg ) sos.get(i).name = name[0]; else name[0] = sos.get(i).name; }
      else if ( chg ) inds.get(i).name = name[0]; else name[0] = inds.get(i).name;
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // indicator constraints
   // ------------------------------------------------------------------------------------------

   int addind(int indvar, int comp, int nz, double rhs, char sense, int[] ind, double[] val,
              String name) {
      if ( nz < 0 || comp < 0 || comp > 2 || "LGE".indexOf(sense) < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !col(indvar) || !cols(nz, ind) ) return Cplex.ERR_INDEX_RANGE;
      Ind c = new Ind();
      c.var = cols.get(indvar); c.comp = comp; c.sense = sense; c.rhs = rhs;
      c.cols = refs(ind, 0, nz); c.val = Arrays.copyOf(val, nz); c.name = name;
      inds.add(c);
      changed.run();
      return 0;
   }

   int getind(int[] indvar, int[] comp, int[] nz, double[] rhs, char[] sense, int[] ind,
              double[] val, int space, int[] surplus, int i) {
      if ( i < 0 || i >= inds.size() ) return Cplex.ERR_INDEX_RANGE;
      Ind c = inds.get(i);
      Map<?, Integer> idx = index.get();
      Object[] l = live(c.cols, c.val, idx);
      int[] li = (int[])l[0];
      if ( indvar != null ) indvar[0] = idx.containsKey(c.var) ? idx.get(c.var) : -1;
      if ( comp != null ) comp[0] = c.comp;
      if ( rhs != null ) rhs[0] = c.rhs;
      if ( sense != null ) sense[0] = c.sense;
      surplus[0] = space - li.length;
      if ( surplus[0] < 0 ) { nz[0] = 0; return Cplex.ERR_NEGATIVE_SURPLUS; }
      if ( li.length > 0 ) {
         System.arraycopy(li, 0, ind, 0, li.length);
         System.arraycopy((double[])l[1], 0, val, 0, li.length);
      }
      nz[0] = li.length;
      return 0;
   }

   int delinds(int lo, int hi) { return del(inds, lo, hi); }

   /**
    * How far x (the solution's when null) violates indicators lo..hi where they are active: the
    * row when it is implied, and for comp 2 the row's violation by EpLin when the variable is 0;
    * negative below a lower side, positive above an upper side.
    */
   int indinfeas(long env, double[] x, CplexSolver.Result sol, double[] infeas, int lo, int hi) {
      if ( x == null && (sol == null || sol.x == null) ) return Cplex.ERR_NO_SOLN;
      if ( !Cplex.in(lo, hi, inds.size()) ) return Cplex.ERR_INDEX_RANGE;
      if ( x == null ) x = sol.x;
      double eps = eplin(env);
      Map<?, Integer> idx = index.get();
      for (int i = lo; i <= hi; i++) {
         Ind c = inds.get(i);
         Object[] l = live(c.cols, c.val, idx);
         double ax = CplexSolver.dot((int[])l[0], (double[])l[1], x);
         boolean one = idx.containsKey(c.var) && x[idx.get(c.var)] > 0.5;
         double v = 0.0;
         if ( one != (c.comp == 1) )
            v = Cplex.infeas(ax, CplexSolver.rowLo(c.sense, c.rhs, 0.0), CplexSolver.rowUp(c.sense, c.rhs, 0.0));
         else if ( c.comp == 2 ) {
            if ( c.sense == 'L' && ax < c.rhs + eps ) v = ax - c.rhs - eps;
            if ( c.sense == 'G' && ax > c.rhs - eps ) v = ax - c.rhs + eps;
            if ( c.sense == 'E' && Math.abs(ax - c.rhs) < eps )
               v = ax >= c.rhs ? ax - c.rhs - eps : ax - c.rhs + eps;
         }
         infeas[i-lo] = v;
      }
      return 0;
   }

   private static double eplin(long env) { return (Double)Cplex.param(env, EP_LIN); }

   // ------------------------------------------------------------------------------------------
   // general constraints
   // ------------------------------------------------------------------------------------------

   int addgen(int type, int res, int n, int[] args, double[] coefs, double cst, String name) {
      if ( (type != MIN && type != MAX && type != ABS) || n < 0 || (type == ABS && n != 1) )
         return Cplex.ERR_BAD_ARGUMENT;
      if ( !col(res) || !cols(n, args) ) return Cplex.ERR_INDEX_RANGE;
      Gen g = new Gen();
      g.type = type; g.res = cols.get(res); g.args = refs(args, 0, n);
      g.coefs = coefs == null ? filled(n, 1.0) : Arrays.copyOf(coefs, n);
      g.cst = cst; g.name = name;
      gens.add(g);
      changed.run();
      return 0;
   }

   private static double[] filled(int n, double v) {
      double[] a = new double[n];
      Arrays.fill(a, v);
      return a;
   }

   /** res = f(arg): breakpoints x[0..n-1] (non-decreasing), n+1 slopes, f(anchorX) = anchorY. */
   int addpwl(int res, int arg, int n, double[] x, double[] slopes, double anchorX,
              double anchorY, String name) {
      if ( n < 0 || slopes == null || slopes.length < n + 1 || (n > 0 && x.length < n) )
         return Cplex.ERR_BAD_ARGUMENT;
      for (int k = 1; k < n; k++) if ( x[k] < x[k-1] ) return Cplex.ERR_BAD_ARGUMENT;
      if ( !col(res) || !col(arg) ) return Cplex.ERR_INDEX_RANGE;
      Gen g = new Gen();
      g.type = PWL; g.res = cols.get(res); g.args = new Object[] {cols.get(arg)};
      g.coefs = new double[] {1.0};
      g.x = Arrays.copyOf(x == null ? new double[0] : x, n);
      g.slopes = Arrays.copyOf(slopes, n + 1);
      g.ax = anchorX; g.ay = anchorY; g.name = name;
      gens.add(g);
      changed.run();
      return 0;
   }

   int delgens(int lo, int hi) { return del(gens, lo, hi); }

   /**
    * The nodes (X, Y) of a piecewise linear function: its breakpoints, a step where two have the
    * same X (the slope between them is the step's height), and the ends at lo and hi when these
    * lie beyond the breakpoints. At a step, the anchor is taken on the left.
    */
   private static double[][] nodes(Gen g, double lo, double hi) {
      int n = g.x.length;
      ArrayList<double[]> l = new ArrayList<double[]>();
      double y = 0.0;
      for (int k = 0; k < n; k++) {
         if ( k > 0 ) y += g.x[k] > g.x[k-1] ? g.slopes[k] * (g.x[k] - g.x[k-1]) : g.slopes[k];
         l.add(new double[] {g.x[k], y});
      }
      double off = g.ay - raw(l, g.slopes, g.ax);
      double first = n > 0 ? g.x[0] : g.ax, last = n > 0 ? g.x[n-1] : g.ax;
      if ( lo < first ) l.add(0, new double[] {lo, raw(l, g.slopes, lo)});
      if ( hi > last ) l.add(new double[] {hi, raw(l, g.slopes, hi)});
      if ( l.isEmpty() ) l.add(new double[] {g.ax, 0.0});
      double[][] r = l.toArray(new double[0][]);
      for (double[] p : r) p[1] += off;
      return r;
   }

   /** f(a) for the nodes l found so far, whose first node is at value 0 (or f(x) = s0 x). */
   private static double raw(ArrayList<double[]> l, double[] s, double a) {
      if ( l.isEmpty() ) return s[0] * a;
      double[] f = l.get(0), z = l.get(l.size()-1);
      if ( a < f[0] ) return f[1] + s[0] * (a - f[0]);
      if ( a > z[0] ) return z[1] + s[s.length-1] * (a - z[0]);
      for (int k = 0; k < l.size(); k++) {
         double[] p = l.get(k);
         if ( p[0] == a ) return p[1];
         if ( p[0] > a ) {
            double[] q = l.get(k-1);
            return q[1] + (p[1] - q[1]) * (a - q[0]) / (p[0] - q[0]);
         }
      }
      return z[1];
   }

   // ------------------------------------------------------------------------------------------
   // set variables and set constraints
   // ------------------------------------------------------------------------------------------

   /** The set variable over possible and required (which are in the set). */
   private static SetVar setvar(SetVar v, int np, int[] possible, int nr, int[] required) {
      TreeSet<Integer> all = new TreeSet<Integer>();
      for (int k = 0; k < np; k++) all.add(possible[k]);
      for (int k = 0; k < nr; k++) all.add(required[k]);
      v.poss = Arrays.copyOf(possible, np);
      v.elems = new int[all.size()];
      v.req = new boolean[all.size()];
      int t = 0;
      for (int e : all) v.elems[t++] = e;
      for (int k = 0; k < nr; k++) v.req[Arrays.binarySearch(v.elems, required[k])] = true;
      return v;
   }

   int addsetvar(int np, int[] possible, int nr, int[] required, String name) {
      if ( np < 0 || nr < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      SetVar v = setvar(new SetVar(), np, possible, nr, required);
      v.name = name;
      setvars.add(v);
      changed.run();
      return 0;
   }

   /** Refused when a sum, min or max over the set has no value for one of its new elements. */
   int chgsetvar(int i, int np, int[] possible, int nr, int[] required) {
      if ( i < 0 || i >= setvars.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( np < 0 || nr < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      int[] elems = setvar(new SetVar(), np, possible, nr, required).elems;
      for (SetCon c : setcons) if ( c.sets[0] == setvars.get(i) && !valued(c, elems) ) return Cplex.ERR_BAD_ARGUMENT;
      setvar(setvars.get(i), np, possible, nr, required);
      changed.run();
      return 0;
   }

   /** The elements of set variable i in the solution sol, ascending. */
   int setvarx(CplexSolver.Result sol, int i, int[] cnt, int[] elems) {
      if ( i < 0 || i >= setvars.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( sol == null || sol.x == null || sol != solved ) return Cplex.ERR_NO_SOLN;
      SetVar v = setvars.get(i);
      int[] c = solvedCols.get(v);
      if ( c == null ) return Cplex.ERR_NO_SOLN;
      int n = 0;
      for (int k = 0; k < c.length; k++) if ( solvedX[c[k]] > 0.5 ) n++;
      if ( elems.length < n ) return Cplex.ERR_NEGATIVE_SURPLUS;
      n = 0;
      for (int k = 0; k < c.length; k++) if ( solvedX[c[k]] > 0.5 ) elems[n++] = v.elems[k];
      cnt[0] = n;
      return 0;
   }

   int delsetvars(int lo, int hi) { return del(setvars, lo, hi); }

   /**
    * type 13 member (var = 1 when elems[0] is in the set), 14 card (var = |set|), 15 sum,
    * 16 min, 17 max (var = sum/min/max of vals over the set, vals[k] belonging to the k-th
    * possible element), 18 subset (sets[0] in sets[1]; flags 8 strict), 19 domain (flags 1 set in
    * elems, 2 elems in set, 4 negated, 8 strict), 20 union, 21 intersection (sets[0] = sets[1]
    * op sets[2]), 22 null intersection, 23 intersecting, 24 equal, 25 not equal, 26 not equal to
    * elems.
    */
   int addsetcon(int type, int nsets, int[] sets, int var, int nelems, int[] elems, double[] vals,
                 int flags, String name) {
      if ( type < 13 || type > 26 || nsets != NSETS[type-13] || nelems < 0
           || (type == 13 && nelems != 1) ) return Cplex.ERR_BAD_ARGUMENT;
      for (int k = 0; k < nsets; k++)
         if ( sets[k] < 0 || sets[k] >= setvars.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( type <= 17 && !col(var) ) return Cplex.ERR_INDEX_RANGE;
      SetCon c = new SetCon();
      c.type = type; c.flags = flags; c.name = name;
      c.sets = new SetVar[nsets];
      for (int k = 0; k < nsets; k++) c.sets[k] = setvars.get(sets[k]);
      c.var = type <= 17 ? cols.get(var) : null;
      c.elems = nelems == 0 ? new int[0] : Arrays.copyOf(elems, nelems);
      if ( type >= 15 && type <= 17 ) {
         int[] poss = c.sets[0].poss;                   // vals follow these
         if ( vals == null || vals.length < poss.length ) return Cplex.ERR_BAD_ARGUMENT;
         c.vals = new HashMap<Integer, Double>();
         for (int k = 0; k < poss.length; k++) c.vals.put(poss[k], vals[k]);
         if ( !valued(c, c.sets[0].elems) ) return Cplex.ERR_BAD_ARGUMENT;
      }
      setcons.add(c);
      changed.run();
      return 0;
   }

   /** False when c has values (types 15..17) but none for one of elems. */
   private static boolean valued(SetCon c, int[] elems) {
      if ( c.vals != null ) for (int e : elems) if ( !c.vals.containsKey(e) ) return false;
      return true;
   }

   /** Set constraint i (types 15..17) takes vals[k] for elems[k], keeping its other values. */
   int chgsetconvals(int i, int n, int[] elems, double[] vals) {
      if ( i < 0 || i >= setcons.size() ) return Cplex.ERR_INDEX_RANGE;
      if ( setcons.get(i).vals == null || n < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      for (int k = 0; k < n; k++) setcons.get(i).vals.put(elems[k], vals[k]);
      changed.run();
      return 0;
   }

   int delsetcons(int lo, int hi) { return del(setcons, lo, hi); }

   // ------------------------------------------------------------------------------------------
   // the linear form for a solve
   // ------------------------------------------------------------------------------------------

   /**
    * Adds the rows and columns that state this problem's SOS, indicator, general and set
    * constraints and set variables to q, the problem a MIP solve gets (q.ctype set).
    */
   void extend(CplexSolver.Problem q, long env) {
      if ( q != extended ) extend(q, env, null, null, null);
   }

   /**
    * extend for a copy of the problem (conflicts, FeasOpt): the SOS s with leave[0][s] and the
    * indicators i with leave[1][i] are left out; those with soft[0][s] or soft[1][i] may be
    * violated, by violation columns (>= 0) in the rows that state them, listed in viol as
    * {column, 0 (SOS) or 1 (indicator), index}. null arrays: none.
    */
   void extend(CplexSolver.Problem q, long env, boolean[][] leave, boolean[][] soft, List<int[]> viol) {
      extended = null;
      if ( size() == 0 || q.ctype == null ) return;
      Ext b = new Ext(q, eplin(env), floor);
      b.viol = viol;
      Map<?, Integer> idx = index.get();
      for (SetVar v : setvars) b.setvar(v);
      for (int pass = 0; pass < 3; pass++) {     // bounds implied by rows and results
         b.propagate();
         for (Gen g : gens) if ( idx.containsKey(g.res) && idx.containsKey(g.args[0]) ) b.implied(g, idx);
         for (SetCon c : setcons) if ( c.var != null && idx.containsKey(c.var) ) b.implied(c, idx);
      }
      for (int t = 0; t < sos.size() + inds.size(); t++) {
         int kind = t < sos.size() ? 0 : 1, i = kind == 0 ? t : t - sos.size();
         if ( leave != null && leave[kind][i] ) continue;
         b.item = soft != null && soft[kind][i] ? new int[] {kind, i} : null;
         if ( kind == 0 ) b.sos(sos.get(i), idx);
         else if ( idx.containsKey(inds.get(i).var) ) b.ind(inds.get(i), idx);
      }
      b.item = null;
      for (Gen g : gens) if ( idx.containsKey(g.res) && idx.containsKey(g.args[0]) ) b.gen(g, idx);
      for (SetCon c : setcons)
         if ( b.sets.keySet().containsAll(Arrays.asList(c.sets)) && (c.var == null || idx.containsKey(c.var)) )
            b.setcon(c, idx);
      b.finish();
      extended = q; extN = b.n0; extM = b.m0; extCols = b.sets; extBig = b.big; extFar = b.far;
   }

   /**
    * Where r, the result of solving q, sits at a big-M that stood in for an infinite bound, or q
    * is infeasible while it has one, extends q again with a big-M 1e3 times as large (while it
    * is at most 1e12) and says so: q is then to be solved again.
    */
   boolean again(CplexSolver.Problem q, CplexSolver.Result r, long env) {
      // In this stub, a constraint whose bound is infinite gets a big-M in its place, and again
      // stops raising that big-M once it passes 1e12. A solution that needs an indicator's
      // expression beyond the last big-M therefore stays cut off. CPLEX, unlike this stub, states
      // indicator and SOS constraints on unbounded columns without any big-M.
      if ( q != extended || extBig > 1e12 ) return false;
      boolean at = r.stat == 103 && !extFar.isEmpty();
      if ( r.x != null ) for (Lin[] f : extFar) at |= f[0].value(r.x) >= extBig * (1 - 1e-6);
      if ( !at ) return false;
      q.resize(extN, extM);
      floor = 1e3 * extBig;
      extend(q, env, null, null, null);
      floor = 0.0;
      return true;
   }

   /**
    * False when r's x, its integer columns rounded, breaks a row that a big-M of the extension of
    * q relaxes where its binaries are 0: a big-M as large as again makes it lets the tolerances
    * stand for a solution.
    */
   boolean holds(CplexSolver.Problem q, CplexSolver.Result r) {
      if ( q != extended || r.x == null ) return true;
      double[] y = r.x.clone();
      for (int j = 0; j < q.ncols; j++) if ( q.ctype[j] == 'B' || q.ctype[j] == 'I' ) y[j] = Math.rint(y[j]);
      for (Lin[] f : extFar) {
         double s = 1.0 + Math.abs(f[0].cst);
         for (Map.Entry<Integer, Double> e : f[0].t.entrySet()) s += Math.abs(e.getValue() * y[e.getKey()]);
         if ( f[1] != null && Math.rint(f[1].value(y)) == 0.0 && f[0].value(y) > 1e-6 * s ) return false;
      }
      return true;
   }

   /**
    * Fixes the integer columns that extend added to q at the values that state what x, the values
    * of the problem's own columns, does (for CPXsolvefixed): found by a solve of q with its own
    * columns fixed at x. False when that solve finds none.
    */
   boolean fix(CplexSolver.Problem q, double[] x, CplexSolver.Limits lim) {
      if ( q != extended || q.ncols == extN ) return true;
      double[] lb = q.lb, ub = q.ub;
      q.lb = Arrays.copyOf(x, q.ncols); q.ub = q.lb.clone();
      System.arraycopy(lb, extN, q.lb, extN, q.ncols - extN);
      System.arraycopy(ub, extN, q.ub, extN, q.ncols - extN);
      CplexSolver.Result r = CplexSolver.solve(q, lim);
      q.lb = lb; q.ub = ub;
      if ( r.x == null ) return false;
      for (int j = extN; j < q.ncols; j++) if ( q.ctype[j] != 'C' ) q.lb[j] = q.ub[j] = Math.rint(r.x[j]);
      return true;
   }

   /**
    * Keeps the full x of r, the result of solving q, when q was extended, and cuts x, dj, slack
    * and pi of r back to the problem's own columns and rows.
    */
   void trim(CplexSolver.Problem q, CplexSolver.Result r) {
      if ( q != extended ) return;
      solved = r; solvedX = r.x; solvedCols = extCols;
      if ( r.x != null ) r.x = Arrays.copyOf(r.x, extN);
      if ( r.dj != null ) r.dj = Arrays.copyOf(r.dj, extN);
      if ( r.slack != null ) r.slack = Arrays.copyOf(r.slack, extM);
      if ( r.pi != null ) r.pi = Arrays.copyOf(r.pi, extM);
   }

   /**
    * Where a bound a big-M needs is infinite even after propagation, this one stands in: far
    * beyond the model's own numbers (the finite bounds lo, hi of q's first columns, its
    * right-hand sides and these over each coefficient of their rows), yet small enough for the
    * integrality tolerance; again makes it larger where a solve needs that.
    */
   static double big(CplexSolver.Problem q, double[] lo, double[] hi) {
      double mag = 0.0;
      for (int j = 0; j < lo.length && j < hi.length; j++)
         for (double v : new double[] {lo[j], hi[j]}) if ( Math.abs(v) < CplexSolver.INF ) mag = Math.max(mag, Math.abs(v));
      for (int i = 0; i < q.nrows; i++) {
         double r = Math.abs(q.rhs[i]);
         if ( r < CplexSolver.INF ) mag = Math.max(mag, r);
         for (double a : q.rowval[i]) if ( r < CplexSolver.INF && a != 0.0 ) mag = Math.max(mag, r / Math.abs(a));
      }
      return Math.min(1e7, 1e3 * (1.0 + mag));
   }

   /** A linear expression: column -> coefficient (columns below 0 are the constant 0), constant. */
   private static final class Lin {
      final LinkedHashMap<Integer, Double> t = new LinkedHashMap<Integer, Double>();
      double cst;
      Lin add(int j, double v) {
         if ( j >= 0 && v != 0.0 ) t.merge(j, v, Double::sum);
         return this;
      }
      Lin add(double v) { cst += v; return this; }
      Lin add(Lin l, double f) {
         for (Map.Entry<Integer, Double> e : l.t.entrySet()) add(e.getKey(), f * e.getValue());
         cst += f * l.cst;
         return this;
      }
      double value(double[] x) {
         double v = cst;
         for (Map.Entry<Integer, Double> e : t.entrySet()) v += e.getValue() * x[e.getKey()];
         return v;
      }
   }
   private static Lin lin(int j, double v) { return new Lin().add(j, v); }

   /** Builds the extension of one problem. */
   private static final class Ext {
      final CplexSolver.Problem q;
      final int n0, m0;
      final double eps, big;
      double[] lo, hi;                   // implied bounds of all columns
      final StringBuilder types = new StringBuilder();
      final ArrayList<Double> lbs = new ArrayList<Double>(), ubs = new ArrayList<Double>();
      final ArrayList<Lin> rows = new ArrayList<Lin>();
      final StringBuilder senses = new StringBuilder();
      final ArrayList<Double> rhs = new ArrayList<Double>();
      final IdentityHashMap<SetVar, int[]> sets = new IdentityHashMap<SetVar, int[]>();
      final ArrayList<Lin[]> far = new ArrayList<Lin[]>();   // {d, off} per big-M bound: d >= big at it, <= 0 where off is 0
      List<int[]> viol;                  // the violation columns (see extend)
      int[] item;                        // {kind, index} of the SOS or indicator being stated when soft

      Ext(CplexSolver.Problem q, double eps, double floor) {
         this.q = q; this.eps = eps;
         n0 = q.ncols; m0 = q.nrows;
         lo = new double[n0]; hi = new double[n0];
         for (int j = 0; j < n0; j++) {
            lo[j] = q.lb[j] > -CplexSolver.INF ? q.lb[j] : Double.NEGATIVE_INFINITY;
            hi[j] = q.ub[j] < CplexSolver.INF ? q.ub[j] : Double.POSITIVE_INFINITY;
            if ( q.ctype[j] == 'S' || q.ctype[j] == 'N' ) lo[j] = Math.min(lo[j], 0.0);
            if ( q.ctype[j] == 'B' ) { lo[j] = Math.max(lo[j], 0.0); hi[j] = Math.min(hi[j], 1.0); }
         }
         big = Math.max(floor, big(q, lo, hi));
      }

      int col(double lb, double ub, char type) {
         int j = n0 + types.length();
         types.append(type); lbs.add(lb); ubs.add(ub);
         if ( j >= lo.length ) { lo = Arrays.copyOf(lo, 2 * j + 8); hi = Arrays.copyOf(hi, 2 * j + 8); }
         lo[j] = lb; hi[j] = ub;
         return j;
      }
      int bin() { return col(0.0, 1.0, 'B'); }

      void row(Lin a, char sense, double r) {
         rows.add(a); senses.append(sense); rhs.add(r - a.cst);
      }

      /** Least (max false) or greatest (max true) value of a over the implied bounds. */
      double bound(Lin a, boolean max) {
         double s = a.cst;
         for (Map.Entry<Integer, Double> e : a.t.entrySet()) {
            double c = e.getValue(), l = lo[e.getKey()], u = hi[e.getKey()];
            s += (c > 0) == max ? c * u : c * l;
         }
         return s;
      }

      /**
       * a sense r must hold where off is 0; off is a sum of binaries (and a constant) that is at
       * least 1 elsewhere, where the row is relaxed by M off.
       */
      void when(Lin a, char sense, double r, Lin off) {
         if ( sense != 'G' ) {
            double m = bound(a, true) - r;
            if ( Double.isInfinite(m) ) { m = big; far.add(new Lin[] {new Lin().add(a, 1.0).add(-r), off}); }
            if ( m > 0 ) row(new Lin().add(a, 1.0).add(off, -m).add(soft(), -1.0), 'L', r);
         }
         if ( sense != 'L' ) {
            double m = r - bound(a, false);
            if ( Double.isInfinite(m) ) { m = big; far.add(new Lin[] {new Lin().add(a, -1.0).add(r), off}); }
            if ( m > 0 ) row(new Lin().add(a, 1.0).add(off, m).add(soft(), 1.0), 'G', r);
         }
      }

      /** A violation column of the soft item being stated (see extend); -1 when it must hold. */
      int soft() {
         if ( item == null ) return -1;
         int e = col(0.0, CplexSolver.INF, 'C');
         viol.add(new int[] {e, item[0], item[1]});
         return e;
      }

      /** Tightens the implied bounds of the columns by the problem's own rows. */
      void propagate() {
         for (int pass = 0; pass < 10; pass++) {
            boolean any = false;
            for (int i = 0; i < m0; i++) {
               int[] ind = q.rowind[i];
               double[] val = q.rowval[i];
               double rl = CplexSolver.rowLo(q.sense[i], q.rhs[i], q.rngval[i]);
               double ru = CplexSolver.rowUp(q.sense[i], q.rhs[i], q.rngval[i]);
               for (int k = 0; k < ind.length; k++) {
                  double min = 0.0, max = 0.0;          // the other terms
                  for (int t = 0; t < ind.length; t++) {
                     if ( t == k ) continue;
                     double c = val[t], l = lo[ind[t]], u = hi[ind[t]];
                     min += c > 0 ? c * l : c * u;
                     max += c > 0 ? c * u : c * l;
                  }
                  double c = val[k], a = (rl - max) / c, b = (ru - min) / c;
                  double nl = c > 0 ? a : b, nu = c > 0 ? b : a;
                  int j = ind[k];
                  if ( !Double.isNaN(nl) && nl > lo[j] + 1e-9 * (1 + Math.abs(nl)) ) { lo[j] = nl; any = true; }
                  if ( !Double.isNaN(nu) && nu < hi[j] - 1e-9 * (1 + Math.abs(nu)) ) { hi[j] = nu; any = true; }
               }
            }
            if ( !any ) break;
         }
      }

      void tighten(int j, double l, double u) {
         lo[j] = Math.max(lo[j], l); hi[j] = Math.min(hi[j], u);
      }

      /** The bounds of the result of g that its arguments imply. */
      void implied(Gen g, Map<?, Integer> idx) {
         int r = idx.get(g.res);
         double l = Double.POSITIVE_INFINITY, u = Double.NEGATIVE_INFINITY;
         if ( g.type == PWL ) {
            int a = idx.get(g.args[0]), n = g.x.length;
            double al = lo[a] > Double.NEGATIVE_INFINITY ? lo[a] : (n > 0 ? g.x[0] : g.ax);
            double au = hi[a] < Double.POSITIVE_INFINITY ? hi[a] : (n > 0 ? g.x[n-1] : g.ax);
            for (double[] p : nodes(g, al, au)) { l = Math.min(l, p[1]); u = Math.max(u, p[1]); }
            double s0 = g.slopes[0], sn = g.slopes[n];
            boolean left = lo[a] == Double.NEGATIVE_INFINITY, right = hi[a] == Double.POSITIVE_INFINITY;
            if ( (left && s0 > 0) || (right && sn < 0) ) l = Double.NEGATIVE_INFINITY;
            if ( (left && s0 < 0) || (right && sn > 0) ) u = Double.POSITIVE_INFINITY;
            tighten(r, l, u);
            return;
         }
         if ( g.type == MIN ) { l = u = Double.POSITIVE_INFINITY; }
         if ( g.type == MAX ) { l = u = Double.NEGATIVE_INFINITY; }
         boolean any = false;
         for (int k = 0; k < g.args.length; k++) {
            if ( !idx.containsKey(g.args[k]) ) continue;
            any = true;
            Lin t = lin(idx.get(g.args[k]), g.coefs[k]);
            double tl = bound(t, false), tu = bound(t, true);
            if ( g.type == MIN ) { l = Math.min(l, tl); u = Math.min(u, tu); }
            else if ( g.type == MAX ) { l = Math.max(l, tl); u = Math.max(u, tu); }
            else {
               l = tl <= 0 && tu >= 0 ? 0.0 : Math.min(Math.abs(tl), Math.abs(tu));
               u = Math.max(Math.abs(tl), Math.abs(tu));
            }
         }
         if ( g.type != ABS && Math.abs(g.cst) < CplexSolver.INF ) {
            any = true;
            if ( g.type == MIN ) { l = Math.min(l, g.cst); u = Math.min(u, g.cst); }
            else { l = Math.max(l, g.cst); u = Math.max(u, g.cst); }
         }
         if ( any ) tighten(r, l, u);
      }

      /** The bounds of the column of c that its set implies. */
      void implied(SetCon c, Map<?, Integer> idx) {
         int j = idx.get(c.var);
         SetVar v = c.sets[0];
         int nreq = 0;
         for (boolean b : v.req) if ( b ) nreq++;
         if ( c.type == 14 ) tighten(j, nreq, v.elems.length);
         else if ( c.type == 15 ) {
            double l = 0.0, u = 0.0;
            for (int k = 0; k < v.elems.length; k++) {
               double w = val(c, v.elems[k]);
               if ( w < 0 || v.req[k] ) l += w;
               if ( w > 0 || v.req[k] ) u += w;
            }
            tighten(j, l, u);
         }
         else if ( c.type == 16 || c.type == 17 ) {
            double l = Double.POSITIVE_INFINITY, u = Double.NEGATIVE_INFINITY;
            for (int e : v.elems) { l = Math.min(l, val(c, e)); u = Math.max(u, val(c, e)); }
            if ( v.elems.length > 0 ) tighten(j, l, u);
         }
      }

      /** The value given for element e in c. */
      static double val(SetCon c, int e) { return c.vals.get(e); }

      // ---------------------------------------------------------------------------------------

      /** SOS1: at most one member non-zero; SOS2: at most two, adjacent in the weights' order. */
      void sos(Sos s, Map<?, Integer> idx) {
         Object[] l = live(s.cols, s.wt, idx);
         int[] ind = (int[])l[0];
         Integer[] ord = byWeight((double[])l[1]);
         int k = ind.length, ny = s.type == '1' ? k : k - 1;
         if ( ny < 1 || (s.type == '2' && k <= 2) ) return;
         int[] y = new int[ny];
         Lin one = new Lin();
         for (int t = 0; t < ny; t++) { y[t] = bin(); one.add(y[t], 1.0); }
         row(one, 'L', 1.0);
         for (int t = 0; t < k; t++) {
            Lin off = s.type == '1' ? lin(y[t], 1.0)
                                    : new Lin().add(t > 0 ? y[t-1] : -1, 1.0).add(t < ny ? y[t] : -1, 1.0);
            when(lin(ind[ord[t]], 1.0), 'E', 0.0, off);
         }
      }

      void ind(Ind c, Map<?, Integer> idx) {
         Object[] l = live(c.cols, c.val, idx);
         int[] ind = (int[])l[0];
         double[] val = (double[])l[1];
         Lin a = new Lin();
         for (int k = 0; k < ind.length; k++) a.add(ind[k], val[k]);
         int b = idx.get(c.var);
         Lin on = c.comp == 1 ? lin(b, 1.0) : new Lin().add(b, -1.0).add(1.0);   // 0 where implied
         when(a, c.sense, c.rhs, on);
         if ( c.comp != 2 ) return;
         Lin off = lin(b, 1.0);                                    // 0 where b = 0
         if ( c.sense == 'L' ) when(a, 'G', c.rhs + eps, off);
         else if ( c.sense == 'G' ) when(a, 'L', c.rhs - eps, off);
         else {
            int w = bin();                                         // above (1) or below (0)
            when(a, 'G', c.rhs + eps, new Lin().add(b, 1.0).add(w, -1.0).add(1.0));
            when(a, 'L', c.rhs - eps, new Lin().add(b, 1.0).add(w, 1.0));
         }
      }

      void gen(Gen g, Map<?, Integer> idx) {
         int r = idx.get(g.res);
         if ( g.type == PWL ) { pwl(g, r, idx.get(g.args[0])); return; }
         ArrayList<Lin> terms = new ArrayList<Lin>();
         for (int k = 0; k < g.args.length; k++)
            if ( idx.containsKey(g.args[k]) ) terms.add(lin(idx.get(g.args[k]), g.coefs[k]));
         if ( g.type == ABS ) {
            Lin t = terms.get(0);
            int z = bin();                                         // 1 where t >= 0
            row(new Lin().add(r, 1.0).add(t, -1.0), 'G', 0.0);
            row(new Lin().add(r, 1.0).add(t, 1.0), 'G', 0.0);
            when(new Lin().add(r, 1.0).add(t, -1.0), 'L', 0.0, new Lin().add(z, -1.0).add(1.0));
            when(new Lin().add(r, 1.0).add(t, 1.0), 'L', 0.0, lin(z, 1.0));
            return;
         }
         if ( Math.abs(g.cst) < CplexSolver.INF ) terms.add(new Lin().add(g.cst));
         if ( terms.isEmpty() ) return;
         char side = g.type == MIN ? 'L' : 'G', tight = g.type == MIN ? 'G' : 'L';
         Lin one = new Lin();
         for (Lin t : terms) {
            int z = bin();                                         // 1 where res = t
            one.add(z, 1.0);
            Lin d = new Lin().add(r, 1.0).add(t, -1.0);
            row(d, side, 0.0);
            when(d, tight, 0.0, new Lin().add(z, -1.0).add(1.0));
         }
         row(one, 'E', 1.0);
      }

      /** res = f(arg) as a convex combination of two neighbouring nodes, chosen by binaries. */
      void pwl(Gen g, int r, int a) {
         int n = g.x.length;
         double first = n > 0 ? g.x[0] : g.ax, last = n > 0 ? g.x[n-1] : g.ax;
         double l = lo[a] > Double.NEGATIVE_INFINITY ? lo[a] : Math.min(first, g.ax) - big;
         double u = hi[a] < Double.POSITIVE_INFINITY ? hi[a] : Math.max(last, g.ax) + big;
         if ( lo[a] == Double.NEGATIVE_INFINITY ) far.add(new Lin[] {lin(a, -1.0).add(l + big), null});
         if ( hi[a] == Double.POSITIVE_INFINITY ) far.add(new Lin[] {lin(a, 1.0).add(big - u), null});
         double[][] p = nodes(g, l, u);
         int k = p.length;
         int[] lam = new int[k];
         Lin sum = new Lin(), x = lin(a, -1.0), f = lin(r, -1.0);
         for (int t = 0; t < k; t++) {
            lam[t] = col(0.0, 1.0, 'C');
            sum.add(lam[t], 1.0); x.add(lam[t], p[t][0]); f.add(lam[t], p[t][1]);
         }
         row(sum, 'E', 1.0); row(x, 'E', 0.0); row(f, 'E', 0.0);
         Lin[] near = new Lin[k];                                  // the segments each node is on
         for (int t = 0; t < k; t++) near[t] = lin(lam[t], 1.0);
         Lin one = new Lin();
         boolean seg = false;
         for (int t = 0; t + 1 < k; t++) seg |= p[t][0] < p[t+1][0];
         for (int t = 0; t < k; t++) {
            if ( seg && (t + 1 == k || p[t][0] == p[t+1][0]) ) continue;
            int z = bin();
            one.add(z, 1.0);
            near[t].add(z, -1.0);
            if ( seg ) near[t+1].add(z, -1.0);
         }
         row(one, 'E', 1.0);
         for (Lin c : near) row(c, 'L', 0.0);
      }

      // ---------------------------------------------------------------------------------------

      void setvar(SetVar v) {
         int[] c = new int[v.elems.length];
         for (int k = 0; k < c.length; k++) c[k] = col(v.req[k] ? 1.0 : 0.0, 1.0, 'B');
         sets.put(v, c);
      }

      /** The column of element e of v, -1 when e cannot be in v. */
      int z(SetVar v, int e) {
         int k = Arrays.binarySearch(v.elems, e);
         return k >= 0 ? sets.get(v)[k] : -1;
      }

      /** The sum of the binaries of v over its elements in (or, with in false, not in) es. */
      Lin count(SetVar v, TreeSet<Integer> es, boolean in) {
         Lin s = new Lin();
         for (int e : v.elems) if ( es == null || es.contains(e) == in ) s.add(z(v, e), 1.0);
         return s;
      }

      void setcon(SetCon c, Map<?, Integer> idx) {
         SetVar v = c.sets[0], w = c.sets.length > 1 ? c.sets[1] : null;
         int j = c.var == null ? -1 : idx.get(c.var);
         TreeSet<Integer> es = new TreeSet<Integer>();
         for (int e : c.elems) es.add(e);
         TreeSet<Integer> all = new TreeSet<Integer>();
         for (SetVar s : c.sets) for (int e : s.elems) all.add(e);
         switch ( c.type ) {
         case 13: row(lin(z(v, c.elems[0]), 1.0).add(j, -1.0), 'E', 0.0); break;
         case 14: row(count(v, null, true).add(j, -1.0), 'E', 0.0); break;
         case 15: {
            Lin s = lin(j, -1.0);
            for (int e : v.elems) s.add(z(v, e), val(c, e));
            row(s, 'E', 0.0);
            break;
         }
         case 16: case 17: {
            row(count(v, null, true), 'G', 1.0);
            Lin pick = new Lin(), is = lin(j, -1.0);
            for (int e : v.elems) {
               int y = bin();                                      // e gives the value
               pick.add(y, 1.0); is.add(y, val(c, e));
               row(lin(y, 1.0).add(z(v, e), -1.0), 'L', 0.0);
               when(lin(j, 1.0), c.type == 16 ? 'L' : 'G', val(c, e), new Lin().add(z(v, e), -1.0).add(1.0));
            }
            row(pick, 'E', 1.0);
            row(is, 'E', 0.0);
            break;
         }
         case 18:
            for (int e : v.elems) row(lin(z(v, e), 1.0).add(z(w, e), -1.0), 'L', 0.0);
            if ( (c.flags & 8) != 0 ) row(count(w, null, true).add(count(v, null, true), -1.0), 'G', 1.0);
            break;
         case 19: domain(c, v, es); break;
         case 20: case 21:
            for (int e : all) {
               Lin r = lin(z(v, e), 1.0);
               int a = z(w, e), b = z(c.sets[2], e);
               if ( c.type == 20 ) {
                  row(new Lin().add(r, 1.0).add(a, -1.0), 'G', 0.0);
                  row(new Lin().add(r, 1.0).add(b, -1.0), 'G', 0.0);
                  row(new Lin().add(r, 1.0).add(a, -1.0).add(b, -1.0), 'L', 0.0);
               }
               else {
                  row(new Lin().add(r, 1.0).add(a, -1.0), 'L', 0.0);
                  row(new Lin().add(r, 1.0).add(b, -1.0), 'L', 0.0);
                  row(new Lin().add(r, 1.0).add(a, -1.0).add(b, -1.0), 'G', -1.0);
               }
            }
            break;
         case 22:
            for (int e : all) row(lin(z(v, e), 1.0).add(z(w, e), 1.0), 'L', 1.0);
            break;
         case 23: {
            Lin s = new Lin();
            for (int e : all) {
               if ( z(v, e) < 0 || z(w, e) < 0 ) continue;
               int y = bin();                                      // e is in both
               s.add(y, 1.0);
               row(lin(y, 1.0).add(z(v, e), -1.0), 'L', 0.0);
               row(lin(y, 1.0).add(z(w, e), -1.0), 'L', 0.0);
            }
            row(s, 'G', 1.0);
            break;
         }
         case 24:
            for (int e : all) row(lin(z(v, e), 1.0).add(z(w, e), -1.0), 'E', 0.0);
            break;
         case 25: {
            Lin s = new Lin();
            for (int e : all) {
               int y = bin();                                      // e is in just one of them
               s.add(y, 1.0);
               row(lin(y, 1.0).add(z(v, e), -1.0).add(z(w, e), -1.0), 'L', 0.0);
               row(lin(y, 1.0).add(z(v, e), 1.0).add(z(w, e), 1.0), 'L', 2.0);
            }
            row(s, 'G', 1.0);
            break;
         }
         case 26:
            row(count(v, es, false).add(count(v, es, true), -1.0), 'G', 1.0 - es.size());
            break;
         }
      }

      /**
       * v in es (flags 1), es in v (2), strictly (8): each a row on the count of elements; negated
       * (4), at least one of these rows fails.
       */
      void domain(SetCon c, SetVar v, TreeSet<Integer> es) {
         ArrayList<Object[]> atoms = new ArrayList<Object[]>();   // {Lin, sense, rhs, negated rhs}
         boolean sub = (c.flags & 1) != 0, sup = (c.flags & 2) != 0, strict = (c.flags & 8) != 0;
         Lin out = count(v, es, false), inside = count(v, es, true);
         if ( sub ) atoms.add(new Object[] {out, 'L', 0.0, 1.0});
         if ( sup ) atoms.add(new Object[] {inside, 'G', (double)es.size(), es.size() - 1.0});
         if ( strict && sub ) atoms.add(new Object[] {inside, 'L', es.size() - 1.0, (double)es.size()});
         if ( strict && sup ) atoms.add(new Object[] {out, 'G', 1.0, 0.0});
         if ( (c.flags & 4) == 0 ) {
            for (Object[] t : atoms) row((Lin)t[0], (Character)t[1], (Double)t[2]);
            return;
         }
         Lin one = new Lin();
         for (Object[] t : atoms) {
            int y = bin();                                         // this one fails
            one.add(y, 1.0);
            when((Lin)t[0], (Character)t[1] == 'L' ? 'G' : 'L', (Double)t[3], new Lin().add(y, -1.0).add(1.0));
         }
         row(one, 'G', 1.0);
      }

      /** Writes the new columns and rows into q. */
      void finish() {
         int n = n0 + types.length(), m = m0 + rows.size();
         q.resize(n, m);
         for (int j = n0; j < n; j++) {
            q.lb[j] = lbs.get(j - n0); q.ub[j] = ubs.get(j - n0); q.ctype[j] = types.charAt(j - n0);
         }
         for (int i = m0; i < m; i++) {
            Lin a = rows.get(i - m0);
            q.rowind[i] = new int[a.t.size()]; q.rowval[i] = new double[a.t.size()];
            int k = 0;
            for (Map.Entry<Integer, Double> e : a.t.entrySet()) {
               q.rowind[i][k] = e.getKey(); q.rowval[i][k++] = e.getValue();
            }
            q.sense[i] = senses.charAt(i - m0); q.rhs[i] = rhs.get(i - m0);
         }
      }
   }
}
