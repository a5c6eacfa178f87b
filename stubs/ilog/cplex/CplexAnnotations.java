package ilog.cplex;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): a problem's long and
 * double annotations, their plain text file and the Benders annotation. Values are kept by object;
 * an object with no value of its own has the default.
 */
final class CplexAnnotations {
   /** The long annotation that tells the Benders decomposition: 0 master, k > 0 subproblem k. */
   static final String BENDERS = "cpxBendersPartition";

   private static final class Ann {
      final String name; final Number def;
      final Map<Object, Number> values = new HashMap<Object, Number>();
      Ann(String name, Number def) { this.name = name; this.def = def; }
   }

   /** The objects of object type t (0 objective, 1 column, 2 row, 3 SOS, 4 indicator, 5 QC). */
   private final IntFunction<List<?>> objects;
   private ArrayList<Ann> longs = new ArrayList<Ann>(), dbls = new ArrayList<Ann>();

   CplexAnnotations(IntFunction<List<?>> objects) { this.objects = objects; }

   private List<?> objects(int t) {
      List<?> l = t >= 0 && t <= 5 ? objects.apply(t) : null;
      return l == null ? new ArrayList<Object>() : l;
   }
   private ArrayList<Ann> kind(boolean dbl) { return dbl ? dbls : longs; }
   private Ann ann(boolean dbl, int i) {
      return i >= 0 && i < kind(dbl).size() ? kind(dbl).get(i) : null;
   }

   int count(boolean dbl) { return kind(dbl).size(); }

   int add(boolean dbl, String name, Number def) {
      if ( name == null ) return Cplex.ERR_BAD_ARGUMENT;
      int[] i = new int[1];
      if ( index(dbl, name, i) == 0 ) return Cplex.ERR_DUP_NAME;
      kind(dbl).add(new Ann(name, def));
      return 0;
   }

   int del(boolean dbl, int i) {
      if ( ann(dbl, i) == null ) return Cplex.ERR_INDEX_RANGE;
      kind(dbl).remove(i);
      return 0;
   }

   int index(boolean dbl, String name, int[] i) {
      for (int k = 0; k < kind(dbl).size(); k++)
         if ( kind(dbl).get(k).name.equals(name) ) { i[0] = k; return 0; }
      return Cplex.ERR_NO_NAME;
   }

   int name(boolean dbl, int i, String[] name) {
      Ann a = ann(dbl, i);
      if ( a == null ) return Cplex.ERR_INDEX_RANGE;
      name[0] = a.name;
      return 0;
   }

   /** The default into v[0] (a long[] or double[]). */
   int defval(boolean dbl, int i, Object v) {
      Ann a = ann(dbl, i);
      if ( a == null ) return Cplex.ERR_INDEX_RANGE;
      Array.set(v, 0, a.def);
      return 0;
   }

   /** The values of annotation i for the objects lo..hi of type into v (a long[] or double[]). */
   int get(boolean dbl, int i, int type, Object v, int lo, int hi) {
      Ann a = ann(dbl, i);
      if ( a == null ) return Cplex.ERR_INDEX_RANGE;
      if ( type < 0 || type > 5 ) return Cplex.ERR_BAD_ARGUMENT;
      List<?> objs = objects(type);
      if ( !Cplex.in(lo, hi, objs.size()) ) return Cplex.ERR_INDEX_RANGE;
      for (int k = lo; k <= hi; k++) {
         Number n = a.values.get(objs.get(k));
         Array.set(v, k - lo, n == null ? a.def : n);
      }
      return 0;
   }

   /** Annotation i of the objects ind[0..cnt-1] of type becomes v[k] (a long[] or double[]). */
   int set(boolean dbl, int i, int type, int cnt, int[] ind, Object v) {
      Ann a = ann(dbl, i);
      if ( a == null ) return Cplex.ERR_INDEX_RANGE;
      if ( type < 0 || type > 5 || cnt < 0 ) return Cplex.ERR_BAD_ARGUMENT;
      List<?> objs = objects(type);
      for (int k = 0; k < cnt; k++) if ( ind[k] < 0 || ind[k] >= objs.size() ) return Cplex.ERR_INDEX_RANGE;
      for (int k = 0; k < cnt; k++) a.values.put(objs.get(ind[k]), (Number)Array.get(v, k));
      return 0;
   }

   // ------------------------------------------------------------------------------------------
   // files: per annotation a line "long|double <default> <name>", then one line
   // "<object type> <index> <value>" per object whose value is not the default
   // ------------------------------------------------------------------------------------------

   private void write(StringBuilder s, Ann a, boolean dbl) {
      s.append((dbl ? "double " : "long ") + a.def + " " + a.name + "\n");
      for (int t = 0; t <= 5; t++) {
         List<?> objs = objects(t);
         for (int k = 0; k < objs.size(); k++) {
            Number n = a.values.get(objs.get(k));
            if ( n != null && !n.equals(a.def) ) s.append(t + " " + k + " " + n + "\n");
         }
      }
   }

   /**
    * This stub writes a plain text format of its own, one line per annotation and per non-default
    * value. CPLEX writes annotation files as XML, so neither can read the other's files.
    */
   int write(String file) {
      if ( file == null ) return Cplex.ERR_BAD_ARGUMENT;
      StringBuilder s = new StringBuilder();
      for (Ann a : longs) write(s, a, false);
      for (Ann a : dbls) write(s, a, true);
      return CplexFiles.write(file, s);
   }

   /** Replaces all annotations by those of the file; after an error there are none (as the caller holds). */
   int read(String file) {
      longs = new ArrayList<Ann>();
      dbls = new ArrayList<Ann>();
      List<String> lines = CplexFiles.lines(file);
      if ( lines == null ) return Cplex.ERR_FILE;
      ArrayList<Ann> l = new ArrayList<Ann>(), d = new ArrayList<Ann>();
      Ann cur = null;
      boolean dbl = false;
      try {
         for (String line : lines) {
            if ( line.trim().isEmpty() ) continue;
            String[] f = line.trim().split(" ", 3);
            if ( f[0].equals("long") || f[0].equals("double") ) {
               dbl = f[0].equals("double");
               if ( f.length < 3 ) return Cplex.ERR_FILE_FORMAT;
               cur = new Ann(f[2], dbl ? (Number)Double.parseDouble(f[1]) : (Number)Long.parseLong(f[1]));
               for (Ann a : dbl ? d : l) if ( a.name.equals(cur.name) ) return Cplex.ERR_DUP_NAME;
               (dbl ? d : l).add(cur);
               continue;
            }
            if ( cur == null || f.length < 3 ) return Cplex.ERR_FILE_FORMAT;
            List<?> objs = objects(Integer.parseInt(f[0]));
            int k = Integer.parseInt(f[1]);
            if ( k < 0 || k >= objs.size() ) return Cplex.ERR_INDEX_RANGE;
            cur.values.put(objs.get(k), dbl ? (Number)Double.parseDouble(f[2]) : (Number)Long.parseLong(f[2]));
         }
      }
      catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
      longs = l;
      dbls = d;
      return 0;
   }

   /**
    * Writes the Benders annotation: the problem's own when it has one, else the decomposition
    * the engine makes by itself: the integer columns form the master (0), and the continuous
    * columns fall into subproblems 1, 2, ..., one for each set of them that rows link together.
    */
   int writeBenders(CplexSolver.Problem q, String file) {
      if ( file == null ) return Cplex.ERR_BAD_ARGUMENT;
      int[] i = new int[1];
      Ann a;
      if ( index(false, BENDERS, i) == 0 ) a = longs.get(i[0]);
      else {
         a = new Ann(BENDERS, 0L);
         int[] part = new int[q.ncols];                       // union-find over the columns
         for (int j = 0; j < q.ncols; j++) part[j] = j;
         for (int[] row : q.rowind) {
            int first = -1;
            for (int j : row) {
               if ( q.ctype != null && q.ctype[j] != 'C' ) continue;
               if ( first < 0 ) first = root(part, j);
               else part[root(part, j)] = first = root(part, first);
            }
         }
         List<?> cols = objects(1);
         HashMap<Integer, Long> sub = new HashMap<Integer, Long>();
         for (int j = 0; j < q.ncols; j++) {
            if ( q.ctype != null && q.ctype[j] != 'C' ) continue;
            Long s = sub.get(root(part, j));
            if ( s == null ) sub.put(root(part, j), s = (long)sub.size() + 1);
            a.values.put(cols.get(j), s);
         }
      }
      StringBuilder s = new StringBuilder();
      write(s, a, false);
      return CplexFiles.write(file, s);
   }

   private static int root(int[] part, int j) {
      while ( part[j] != j ) j = part[j] = part[part[j]];
      return j;
   }
}
