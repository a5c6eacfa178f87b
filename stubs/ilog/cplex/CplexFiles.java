/*
 * Writes and reads problem files in the LP text format and parameter files, in the manner of
 * CPXwriteprob, CPXreadcopyprob, CPXwriteparam and CPXreadcopyparam, using only the public
 * functions of Cplex. Unlike CPLEX, this stub handles no problem format but LP. Its parameter
 * files hold "id name value" lines under a '#' header, not CPLEX's own parameter file layout. A
 * parameter file written by CPLEX therefore fails here with ERR_FILE_FORMAT, because its first
 * line neither starts with '#' nor begins with an integer id.
 */
package ilog.cplex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): the files of problems
 * and of parameters. A problem is written in the LP text format and read back from it; the
 * parameters changed from their defaults are written one a line ("id name value") and reading
 * them back restores exactly that setting. Both go through the public functions of Cplex only.
 */
final class CplexFiles {
   private CplexFiles() {}

   private static final double INF = CplexI.INF;

   /** Words of the format that no name may be. */
   private static final HashSet<String> KEYWORDS = new HashSet<String>(Arrays.asList(
      "min", "max", "minimize", "maximize", "minimum", "maximum", "st", "s.t.", "st.", "subject",
      "such", "bound", "bounds", "gen", "general", "generals", "bin", "binary", "binaries", "semi",
      "semis", "sos", "end", "free", "inf", "infinity"));

   // ------------------------------------------------------------------------------------------
   // parameter files
   // ------------------------------------------------------------------------------------------

   /** {id, value} of each parameter changed from its default, in increasing id order. */
   private static int changed(long env, List<Object[]> out) {
      int[] cnt = new int[1], surplus = new int[1];
      int b = Cplex.CPXgetchgparam(env, cnt, null, 0, surplus);
      if ( b != 0 && b != Cplex.ERR_NEGATIVE_SURPLUS ) return b;
      int[] ids = new int[-surplus[0]];
      b = Cplex.CPXgetchgparam(env, cnt, ids, ids.length, surplus);
      for (int k = 0; b == 0 && k < cnt[0]; k++) {
         int[] t = new int[1], i = new int[1];
         long[] l = new long[1];
         double[] d = new double[1];
         byte[] s = new byte[512];
         b = Cplex.CPXgetparamtype(env, ids[k], t);
         if ( b != 0 ) break;
         Object v;
         if ( t[0] == Cplex.PARAM_INT ) { b = Cplex.CPXgetintparam(env, ids[k], i); v = i[0]; }
         else if ( t[0] == Cplex.PARAM_LONG ) { b = Cplex.CPXgetlongparam(env, ids[k], l); v = l[0]; }
         else if ( t[0] == Cplex.PARAM_DOUBLE ) { b = Cplex.CPXgetdblparam(env, ids[k], d); v = d[0]; }
         else { b = Cplex.CPXgetstrparam(env, ids[k], s); v = CplexI.getString(s); }
         out.add(new Object[] {ids[k], v});
      }
      return b;
   }

   private static int set(long env, int id, Object v) {
      if ( v instanceof Integer ) return Cplex.CPXsetintparam(env, id, (Integer)v);
      if ( v instanceof Long )    return Cplex.CPXsetlongparam(env, id, (Long)v);
      if ( v instanceof Double )  return Cplex.CPXsetdblparam(env, id, (Double)v);
      return Cplex.CPXsetstrparam(env, id, CplexI.getBytes((String)v));
   }

   static int writeparam(long env, byte[] file) {
      List<Object[]> ch = new ArrayList<Object[]>();
      int b = changed(env, ch);
      if ( b != 0 ) return b;
      StringBuilder s = new StringBuilder("# Parameters changed from their defaults: id name value\n");
      for (Object[] p : ch) {
         IloCplex.Param q = IloCplex.Param.findParam((Integer)p[0]);
         s.append(p[0]).append(' ').append(q == null ? "-" : q.toString()).append(' ').append(p[1])
          .append('\n');
      }
      return write(file, s);
   }

   /** The parameters of the file on the defaults; on any fault the setting is left as it was. */
   static int readcopyparam(long env, byte[] file) {
      List<Object[]> old = new ArrayList<Object[]>();
      int b = changed(env, old);
      if ( b != 0 ) return b;
      List<String> lines = new ArrayList<String>();
      b = read(file, lines);
      if ( b != 0 ) return b;
      List<Object[]> ps = new ArrayList<Object[]>();
      for (String line : lines) {
         if ( line.trim().isEmpty() || line.trim().startsWith("#") ) continue;
         String[] f = line.split(" ", 3);
         if ( f.length < 2 ) return Cplex.ERR_FILE_FORMAT;
         String v = f.length == 3 ? f[2] : "";
         int[] t = new int[1];
         try {
            int id = Integer.parseInt(f[0]);
            b = Cplex.CPXgetparamtype(env, id, t);
            if ( b != 0 ) return b;
            ps.add(new Object[] {id, t[0] == Cplex.PARAM_INT ? Integer.valueOf(v)
                                   : (t[0] == Cplex.PARAM_LONG ? Long.valueOf(v)
                                   : (t[0] == Cplex.PARAM_DOUBLE ? Double.valueOf(v) : v))});
         } catch (NumberFormatException e) { return Cplex.ERR_FILE_FORMAT; }
      }
      Cplex.CPXsetdefaults(env);
      for (Object[] p : ps) {
         b = set(env, (Integer)p[0], p[1]);
         if ( b != 0 ) {
            Cplex.CPXsetdefaults(env);
            for (Object[] o : old) set(env, (Integer)o[0], o[1]);
            return b;
         }
      }
      return 0;
   }

   private static int write(byte[] file, CharSequence s) {
      return file == null ? Cplex.ERR_BAD_ARGUMENT : write(CplexI.getString(file), s);
   }

   private static int read(byte[] file, List<String> lines) {
      if ( file == null ) return Cplex.ERR_BAD_ARGUMENT;
      List<String> l = lines(CplexI.getString(file));
      if ( l == null ) return Cplex.ERR_FILE;
      lines.addAll(l);
      return 0;
   }

   // The plain text files of the other parts of the stand-in are written and read here too:
   // solutions and filters (CplexPool), bases (CplexAnalysis), annotations (CplexAnnotations),
   // MIP starts and branching orders (CplexSearch).

   /** s into file (UTF-8); 0, or ERR_FILE when it cannot be written. */
   static int write(String file, CharSequence s) {
      try { Files.write(Paths.get(file), s.toString().getBytes(StandardCharsets.UTF_8)); }
      catch (IOException | RuntimeException e) { return Cplex.ERR_FILE; }
      return 0;
   }

   /** The lines of file (UTF-8), null when it cannot be read. */
   static List<String> lines(String file) {
      try { return Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8); }
      catch (IOException | RuntimeException e) { return null; }
   }

   // ------------------------------------------------------------------------------------------
   // LP files: writing
   // ------------------------------------------------------------------------------------------

   /** 0 for the LP format (by type, else by the file's extension), else ERR_FILE_TYPE. */
   private static int type(byte[] file, byte[] type) {
      if ( file == null ) return Cplex.ERR_BAD_ARGUMENT;
      String t = type != null ? CplexI.getString(type) : CplexI.getString(file);
      if ( type == null ) t = t.lastIndexOf('.') < 0 ? "" : t.substring(t.lastIndexOf('.') + 1);
      // Only "lp" is accepted, whether it comes from the type argument or from the file's
      // extension, so any other type gives ERR_FILE_TYPE in this stub, whereas CPLEX also writes
      // and reads other formats such as MPS and SAV.
      return t.equalsIgnoreCase("lp") ? 0 : Cplex.ERR_FILE_TYPE;
   }

   private static String num(double v) {
      if ( v >= INF ) return "+inf";
      if ( v <= -INF ) return "-inf";
      if ( v == Math.rint(v) && Math.abs(v) < 1e15 ) return Long.toString((long)v);
      return Double.toString(v);
   }

   /** " + 3 x", " - x" (first: "3 x", "- x"); line breaks every few terms. */
   private static void term(StringBuilder s, boolean first, double v, String x, int k) {
      if ( k > 0 && k % 8 == 0 ) s.append("\n  ");
      s.append(first ? (v < 0 ? "- " : "") : (v < 0 ? " - " : " + "));
      if ( Math.abs(v) != 1.0 || x.isEmpty() ) s.append(num(Math.abs(v))).append(x.isEmpty() ? "" : " ");
      s.append(x);
   }

   /** "[ 3 x ^ 2 - x * y ]": the terms times f. */
   private static String quad(int[] qi, int[] qj, double[] qv, double f, String[] x) {
      StringBuilder s = new StringBuilder("[ ");
      for (int k = 0; k < qv.length; k++)
         term(s, k == 0, f * qv[k], qi[k] == qj[k] ? x[qi[k]] + " ^ 2" : x[qi[k]] + " * " + x[qj[k]], k);
      return s.append(" ]").toString();
   }

   /**
    * One constraint after head (its label, and an indicator's "b = 1 -> "): its terms from
    * ind/val a..e, then q; ranges, and rows without terms ("0"), are written two-sided.
    */
   private static void row(StringBuilder s, String head, char sen, double rhs, double rng,
                           int[] ind, double[] val, int a, int e, String q, String[] x) {
      s.append(' ').append(head);
      boolean two = sen == 'R' || (a == e && q.isEmpty());
      double lo = CplexSolver.rowLo(sen, rhs, rng), up = CplexSolver.rowUp(sen, rhs, rng);
      if ( two ) s.append(num(lo)).append(" <= ");
      for (int k = a; k < e; k++) term(s, k == a, val[k], x[ind[k]], k - a);
      if ( a == e && q.isEmpty() ) s.append('0');
      s.append(a == e || q.isEmpty() ? "" : " + ").append(q);
      if ( two ) s.append(" <= ").append(num(up)).append('\n');
      else s.append(sen == 'G' ? " >= " : (sen == 'E' ? " = " : " <= ")).append(num(rhs)).append('\n');
   }

   /** "name: ", or "" for a name the reader would not read back. */
   private static String label(String name) { return legal(name) ? name + ": " : ""; }

   /** A name the reader reads back as the same single name. */
   private static boolean legal(String name) {
      if ( name == null || name.indexOf('\\') >= 0 || KEYWORDS.contains(name.toLowerCase()) ) return false;
      List<String> t = tokens(name);
      return t.size() == 1 && t.get(0).equals(name) && isName(name);
   }

   static int writeprob(long env, long lp, byte[] file, byte[] type) {
      double[] off = new double[1];
      int b = Cplex.CPXgetobjoffset(env, lp, off);
      if ( b == 0 ) b = type(file, type);
      if ( b != 0 ) return b;
      // what the file cannot hold is refused rather than left out
      int ns = Cplex.CPXgetnumsos(env, lp), ni = Cplex.CPXgetnumindconstrs(env, lp);
      // Lazy constraints make the write fail with ERR_NOT_IN_FILE in this stub, although CPLEX
      // writes them to an LP file under a Lazy Constraints section.
      if ( Cplex.logic(env, lp).size() > ns + ni || Cplex.CPXgetnumlazyconstraints(env, lp) > 0 )
         return Cplex.ERR_NOT_IN_FILE;
      int n = Cplex.CPXgetnumcols(env, lp), m = Cplex.CPXgetnumrows(env, lp);
      double[] obj = new double[n], lb = new double[n], ub = new double[n];
      char[] ct = new char[n];
      if ( n > 0 ) {
         Cplex.CPXgetobj(env, lp, obj, 0, n - 1); Cplex.CPXgetlb(env, lp, lb, 0, n - 1);
         Cplex.CPXgetub(env, lp, ub, 0, n - 1); Cplex.CPXgetctype(env, lp, ct, 0, n - 1);
      }
      // column names: a missing, unreadable or repeated one becomes x<j+1> (made unique)
      String[] x = new String[n];
      HashSet<String> used = new HashSet<String>();
      for (int j = 0; j < n; j++) {
         String[] s = new String[1];
         Cplex.CPXgetname(env, lp, 'c', j, s);
         if ( legal(s[0]) && used.add(s[0]) ) x[j] = s[0];
      }
      for (int j = 0; j < n; j++) {
         if ( x[j] != null ) continue;
         String g = "x" + (j + 1);
         while ( used.contains(g) ) g = "_" + g;
         used.add(g); x[j] = g;
      }
      StringBuilder s = new StringBuilder();
      s.append(Cplex.CPXgetobjsen(env, lp) < 0 ? "Maximize\n" : "Minimize\n");
      String[] on = new String[1];
      Cplex.CPXgetname(env, lp, 'o', 0, on);
      s.append(' ').append(legal(on[0]) ? on[0] + ": " : "");
      // every column, zero or not, so that the reader finds them in their order
      for (int j = 0; j < n; j++) term(s, j == 0, obj[j], x[j], j);
      int[] cnt = new int[1], surplus = new int[1];
      Cplex.CPXgetquad(env, lp, cnt, null, null, null, 0, surplus);
      int qs = Math.max(0, -surplus[0]);
      int[] qi = new int[qs], qj = new int[qs];
      double[] qv = new double[qs];
      Cplex.CPXgetquad(env, lp, cnt, qi, qj, qv, qs, surplus);
      if ( qs > 0 ) s.append(" + ").append(quad(qi, qj, qv, 2, x)).append(" / 2");
      if ( off[0] != 0.0 || n == 0 ) term(s, n == 0, off[0], "", 1);
      s.append("\nSubject To\n");
      if ( m > 0 ) {
         char[] sen = new char[m];
         double[] rhs = new double[m], rng = new double[m];
         Cplex.CPXgetsense(env, lp, sen, 0, m - 1); Cplex.CPXgetrhs(env, lp, rhs, 0, m - 1);
         Cplex.CPXgetrngval(env, lp, rng, 0, m - 1);
         int nz = Cplex.CPXgetnumnz(env, lp);
         int[] beg = new int[m + 1], ind = new int[nz];
         double[] val = new double[nz];
         Cplex.CPXgetrows(env, lp, cnt, beg, ind, val, nz, surplus, 0, m - 1);
         beg[m] = nz;
         for (int i = 0; i < m; i++) {
            String[] rn = new String[1];
            Cplex.CPXgetname(env, lp, 'r', i, rn);
            row(s, label(rn[0]), sen[i], rhs[i], rng[i], ind, val, beg[i], beg[i+1], "", x);
         }
      }
      // quadratic constraints: their terms in brackets, as the objective's but without the / 2
      for (int q = 0, nq = Cplex.CPXgetnumqconstrs(env, lp); q < nq; q++) {
         int[] ln = new int[1], qn = new int[1], ls = new int[1], lq = new int[1];
         double[] rhs = new double[1], rng = new double[1];
         char[] sen = new char[1];
         String[] nm = new String[1];
         Cplex.CPXgetqconstr(env, lp, ln, qn, rhs, sen, rng, null, null, 0, ls, null, null, null, 0, lq, q);
         int[] li = new int[-ls[0]], q1 = new int[-lq[0]], q2 = new int[q1.length];
         double[] lv = new double[li.length], qval = new double[q1.length];
         Cplex.CPXgetqconstr(env, lp, ln, qn, rhs, sen, rng, li, lv, li.length, ls, q1, q2, qval, q1.length, lq, q);
         Cplex.CPXgetname(env, lp, 'q', q, nm);
         row(s, label(nm[0]), sen[0], rhs[0], rng[0], li, lv, 0, li.length, quad(q1, q2, qval, 1, x), x);
      }
      // indicator constraints: "b = 1 -> row", "b = 0 -> row", and "b = 1 <-> row" (both ways)
      for (int k = 0; k < ni; k++) {
         int[] iv = new int[1], comp = new int[1], nz = new int[1], sp = new int[1];
         double[] rhs = new double[1];
         char[] sen = new char[1];
         String[] nm = new String[1];
         Cplex.CPXgetindconstr(env, lp, iv, comp, nz, rhs, sen, null, null, 0, sp, k);
         int[] ind = new int[-sp[0]];
         double[] val = new double[ind.length];
         Cplex.CPXgetindconstr(env, lp, iv, comp, nz, rhs, sen, ind, val, ind.length, sp, k);
         Cplex.CPXgetname(env, lp, 'i', k, nm);
         row(s, label(nm[0]) + x[iv[0]] + (comp[0] == 1 ? " = 0" : " = 1") + (comp[0] == 2 ? " <-> " : " -> "),
             sen[0], rhs[0], 0, ind, val, 0, ind.length, "", x);
      }
      StringBuilder bd = new StringBuilder(), gen = new StringBuilder(), bin = new StringBuilder(),
                    semi = new StringBuilder();
      for (int j = 0; j < n; j++) {
         double dub = ct[j] == 'B' ? 1.0 : INF;
         if ( lb[j] == ub[j] ) bd.append(' ').append(x[j]).append(" = ").append(num(lb[j])).append('\n');
         else if ( lb[j] <= -INF && ub[j] >= INF ) bd.append(' ').append(x[j]).append(" free\n");
         else if ( lb[j] != 0.0 || (ub[j] < INF ? ub[j] != dub : dub < INF) )
            bd.append(' ').append(num(lb[j])).append(" <= ").append(x[j]).append(" <= ")
              .append(num(ub[j])).append('\n');
         if ( ct[j] == 'I' || ct[j] == 'N' ) gen.append(' ').append(x[j]).append('\n');
         if ( ct[j] == 'B' ) bin.append(' ').append(x[j]).append('\n');
         if ( ct[j] == 'S' || ct[j] == 'N' ) semi.append(' ').append(x[j]).append('\n');
      }
      if ( bd.length() > 0 ) s.append("Bounds\n").append(bd);
      if ( gen.length() > 0 ) s.append("Generals\n").append(gen);
      if ( bin.length() > 0 ) s.append("Binaries\n").append(bin);
      if ( semi.length() > 0 ) s.append("Semi-Continuous\n").append(semi);
      if ( ns > 0 ) s.append("SOS\n");
      for (int k = 0; k < ns; k++) {
         int[] nz = new int[1], beg = new int[1], sp = new int[1];
         char[] t = new char[1];
         String[] nm = new String[1];
         Cplex.CPXgetsos(env, lp, nz, t, beg, null, null, 0, sp, k, k);
         int[] ind = new int[-sp[0]];
         double[] wt = new double[ind.length];
         Cplex.CPXgetsos(env, lp, nz, t, beg, ind, wt, ind.length, sp, k, k);
         Cplex.CPXgetname(env, lp, 's', k, nm);
         s.append(' ').append(label(nm[0])).append('S').append(t[0]).append("::");
         for (int e = 0; e < ind.length; e++) s.append(' ').append(x[ind[e]]).append(':').append(num(wt[e]));
         s.append('\n');
      }
      s.append("End\n");
      return write(file, s);
   }

   // ------------------------------------------------------------------------------------------
   // LP files: reading
   // ------------------------------------------------------------------------------------------

   private static boolean isRel(String t) { return t != null && "<>=".indexOf(t.charAt(0)) >= 0; }
   private static boolean isNum(String t) {
      return t != null && (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.'
                           || t.equalsIgnoreCase("inf") || t.equalsIgnoreCase("infinity"));
   }
   private static boolean isName(String t) {
      return t != null && !isNum(t) && !isRel(t) && "+-*/^:[]".indexOf(t.charAt(0)) < 0;
   }

   /**
    * Numbers (with exponent), relations, the operators + - * / ^ : [ ] and names: a name runs up to
    * white space or an operator; a '[' inside it opens a ']' that belongs to it (x[1]).
    */
   private static List<String> tokens(String s) {
      List<String> t = new ArrayList<String>();
      int i = 0, n = s.length();
      while ( i < n ) {
         char c = s.charAt(i);
         int k = i + 1;
         if ( Character.isWhitespace(c) ) { i++; continue; }
         if ( Character.isDigit(c) || c == '.' ) {
            while ( k < n && (Character.isDigit(s.charAt(k)) || s.charAt(k) == '.') ) k++;
            if ( k < n && (s.charAt(k) == 'e' || s.charAt(k) == 'E') ) {
               int e = k + 1;
               if ( e < n && (s.charAt(e) == '+' || s.charAt(e) == '-') ) e++;
               if ( e < n && Character.isDigit(s.charAt(e)) ) {
                  k = e;
                  while ( k < n && Character.isDigit(s.charAt(k)) ) k++;
               }
            }
         }
         else if ( "<>=".indexOf(c) >= 0 )
            while ( k < n && "<>=".indexOf(s.charAt(k)) >= 0 ) k++;
         else if ( "+-*/^:[]".indexOf(c) < 0 ) {
            int depth = 0;
            for (; k < n; k++) {
               char d = s.charAt(k);
               if ( Character.isWhitespace(d) || "+-*/^:<>=".indexOf(d) >= 0 ) break;
               if ( d == '[' ) depth++;
               if ( d == ']' && depth-- == 0 ) break;
            }
         }
         t.add(s.substring(i, k));
         i = k;
      }
      return t;
   }

   /** The tokens of one section, read front to back; a fault throws IllegalArgumentException. */
   private static final class In {
      final List<String> t; int i;
      In(List<String> t) { this.t = t; }
      String peek(int k) { return i + k < t.size() ? t.get(i + k) : null; }
      boolean more() { return i < t.size(); }
      String next() {
         if ( i >= t.size() ) throw new IllegalArgumentException();
         return t.get(i++);
      }
      boolean is(String s) { return s.equals(peek(0)); }
      void expect(String s) { if ( !s.equals(next()) ) throw new IllegalArgumentException(); }
      /** Signs, then a number or inf; ahead tells whether a relation follows it. */
      boolean numAhead() {
         int k = 0;
         while ( "+".equals(peek(k)) || "-".equals(peek(k)) ) k++;
         return isNum(peek(k)) && isRel(peek(k + 1));
      }
      double number() {
         double s = 1;
         while ( is("+") || is("-") ) if ( next().equals("-") ) s = -s;
         String v = next();
         if ( v.equalsIgnoreCase("inf") || v.equalsIgnoreCase("infinity") ) return s * INF;
         return s * Double.parseDouble(v);
      }
      String name() {
         String v = next();
         if ( !isName(v) ) throw new IllegalArgumentException();
         return v;
      }
      String rel() {
         String v = next();
         if ( v.startsWith("<") || v.endsWith("<") ) return "<";
         if ( v.startsWith(">") || v.endsWith(">") ) return ">";
         if ( v.equals("=") ) return "=";
         throw new IllegalArgumentException();
      }
      /** A "name:" label, or null. */
      String label() {
         if ( isName(peek(0)) && ":".equals(peek(1)) ) { String l = next(); next(); return l; }
         return null;
      }
   }

   /** The problem as read: columns by name in the order they appear. */
   private static final class Prob {
      final LinkedHashMap<String, Integer> col = new LinkedHashMap<String, Integer>();
      final ArrayList<double[]> bnd = new ArrayList<double[]>();   // {obj, lb, ub, bounded}
      final ArrayList<Character> type = new ArrayList<Character>();
      final ArrayList<double[]> quad = new ArrayList<double[]>();  // {i, j, v}
      final ArrayList<Map<Integer, Double>> rows = new ArrayList<Map<Integer, Double>>();
      final ArrayList<double[]> rb = new ArrayList<double[]>();    // {lb, ub}
      final ArrayList<String> rname = new ArrayList<String>();
      // {name, lin, {lb, ub}, quad, null} of quadratic, {name, lin, {lb, ub}, null, {column,
      // complemented}} of indicator constraints; {name, type, weights by column} of SOS
      final ArrayList<Object[]> cons = new ArrayList<Object[]>(), sos = new ArrayList<Object[]>();
      int sense = 0; double off; String objname;

      int col(String name) {
         Integer j = col.get(name);
         if ( j != null ) return j;
         col.put(name, bnd.size());
         bnd.add(new double[] {0, 0, INF, 0});
         type.add('C');
         return bnd.size() - 1;
      }

      /** Terms up to a relation or the end into lin (and quad when not null); the constant. */
      double expr(In in, Map<Integer, Double> lin, List<double[]> quad) {
         double c = 0;
         while ( in.more() && !isRel(in.peek(0)) ) {
            double s = 1;
            while ( in.is("+") || in.is("-") ) if ( in.next().equals("-") ) s = -s;
            if ( in.is("[") ) {
               if ( quad == null ) throw new IllegalArgumentException();
               in.next();
               ArrayList<double[]> t = new ArrayList<double[]>();
               while ( !in.is("]") ) {
                  double v = 1;
                  while ( in.is("+") || in.is("-") ) if ( in.next().equals("-") ) v = -v;
                  if ( isNum(in.peek(0)) ) v *= in.number();
                  int a = col(in.name()), b;
                  if ( in.is("^") ) { in.next(); if ( in.number() != 2 ) throw new IllegalArgumentException(); b = a; }
                  else { in.expect("*"); b = col(in.name()); }
                  t.add(new double[] {a, b, s * v});
               }
               in.next();
               double f = 1;
               if ( in.is("/") ) { in.next(); f = 1 / in.number(); }
               for (double[] e : t) { e[2] *= f; quad.add(e); }
               continue;
            }
            double v = isNum(in.peek(0)) ? in.number() : 1;
            if ( isName(in.peek(0)) ) {
               int j = col(in.name());
               Double o = lin.get(j);
               lin.put(j, (o == null ? 0 : o) + s * v);
            }
            else c += s * v;
         }
         return c;
      }
   }

   /**
    * These are the only section headings this stub knows. The Lazy Constraints and User Cuts
    * headings of CPLEX's LP format are not among them, so such a heading and the lines under it
    * are tokenized into whatever section came before them instead of being read as a section of
    * their own.
    */
   private static final String[][] SECTIONS = {
      {"minimize", "minimum", "min"}, {"maximize", "maximum", "max"},
      {"subject to", "such that", "s.t.", "st.", "st"}, {"bounds", "bound"},
      {"generals", "general", "gen"}, {"binaries", "binary", "bin"},
      {"semi-continuous", "semis", "semi"}, {"sos"}, {"end"}};
   private static final int MIN = 0, MAX = 1, ROWS = 2, BOUNDS = 3, GEN = 4, BIN = 5, SEMI = 6, SOS = 7,
                            END = 8;

   /** The problem of the file, or an IllegalArgumentException for what is not of the format. */
   private static Prob parse(List<String> lines) {
      List<List<String>> sec = new ArrayList<List<String>>();
      for (int k = 0; k < SECTIONS.length; k++) sec.add(new ArrayList<String>());
      Prob p = new Prob();
      int cur = -1;
      for (String line : lines) {
         int c = line.indexOf('\\');
         String l = (c >= 0 ? line.substring(0, c) : line).trim();
         String low = l.toLowerCase().replaceAll("\\s+", " ");
         for (int k = 0; k < SECTIONS.length; k++)
            for (String w : SECTIONS[k])
               if ( low.equals(w) || low.startsWith(w + " ") ) {
                  if ( k <= MAX ) { if ( p.sense != 0 ) throw new IllegalArgumentException(); p.sense = k == MIN ? 1 : -1; }
                  String[] r = l.split("\\s+", w.split(" ").length + 1);
                  cur = k; l = r.length > w.split(" ").length ? r[r.length - 1] : ""; k = SECTIONS.length; break;
               }
         if ( cur == END ) break;
         if ( cur < 0 && !l.trim().isEmpty() ) throw new IllegalArgumentException();
         if ( cur >= 0 ) sec.get(cur == MAX ? MIN : cur).addAll(tokens(l));
      }
      if ( p.sense == 0 ) throw new IllegalArgumentException();
      In in = new In(sec.get(MIN));
      p.objname = in.label();
      Map<Integer, Double> obj = new LinkedHashMap<Integer, Double>();
      p.off = p.expr(in, obj, p.quad);
      if ( in.more() ) throw new IllegalArgumentException();
      for (Map.Entry<Integer, Double> e : obj.entrySet()) p.bnd.get(e.getKey())[0] = e.getValue();
      in = new In(sec.get(ROWS));
      while ( in.more() ) {
         String name = in.label();
         double[] ind = null;
         if ( "=".equals(in.peek(1)) && ("<".equals(in.peek(3)) || "-".equals(in.peek(3)) && ">".equals(in.peek(4))) ) {
            int j = p.col(in.name());
            in.next();
            double v = in.number();
            boolean both = in.is("<");
            if ( both ) in.next();
            in.expect("-"); in.expect(">");
            if ( (v != 0 && v != 1) || (both && v == 0) ) throw new IllegalArgumentException();
            ind = new double[] {j, both ? 2 : 1 - v};
         }
         double lo = -INF, up = INF;
         if ( in.numAhead() ) {
            double v = in.number();
            String r = in.rel();
            if ( !r.equals(">") ) lo = v;
            if ( !r.equals("<") ) up = v;
         }
         Map<Integer, Double> lin = new LinkedHashMap<Integer, Double>();
         List<double[]> q = new ArrayList<double[]>();
         double c = p.expr(in, lin, ind == null ? q : null);
         String r = in.rel();
         double v = in.number();
         if ( !r.equals("<") ) lo = Math.max(lo, v);
         if ( !r.equals(">") ) up = Math.min(up, v);
         double[] rb = {lo <= -INF ? lo : lo - c, up >= INF ? up : up - c};
         if ( ind != null || !q.isEmpty() ) p.cons.add(new Object[] {name, lin, rb, q, ind});
         else { p.rows.add(lin); p.rname.add(name); p.rb.add(rb); }
      }
      in = new In(sec.get(BOUNDS));
      while ( in.more() ) {
         double[] b;
         if ( in.numAhead() ) {
            double v = in.number();
            String r = in.rel();
            b = p.bnd.get(p.col(in.name()));
            if ( !r.equals(">") ) b[1] = v;
            if ( !r.equals("<") ) b[2] = v;
         }
         else {
            b = p.bnd.get(p.col(in.name()));
            if ( "free".equalsIgnoreCase(in.peek(0)) ) { in.next(); b[1] = -INF; b[2] = INF; }
            else if ( !isRel(in.peek(0)) ) throw new IllegalArgumentException();
         }
         if ( isRel(in.peek(0)) ) {
            String r = in.rel();
            double v = in.number();
            if ( !r.equals("<") ) b[1] = v;
            if ( !r.equals(">") ) b[2] = v;
         }
         b[3] = 1;
      }
      for (int k : new int[] {GEN, BIN, SEMI}) {
         in = new In(sec.get(k));
         while ( in.more() ) {
            int j = p.col(in.name());
            char t = p.type.get(j);
            p.type.set(j, k == GEN ? (t == 'S' ? 'N' : 'I') : (k == BIN ? 'B' : (t == 'I' ? 'N' : 'S')));
            if ( k == BIN && p.bnd.get(j)[3] == 0 ) p.bnd.get(j)[2] = 1;
         }
      }
      // "name: S1:: x:1 y:2"; the name may be left out
      in = new In(sec.get(SOS));
      while ( in.more() ) {
         String name = ":".equals(in.peek(2)) ? null : in.label();
         String t = in.next().toUpperCase();
         if ( !t.equals("S1") && !t.equals("S2") ) throw new IllegalArgumentException();
         in.expect(":"); in.expect(":");
         Map<Integer, Double> w = new LinkedHashMap<Integer, Double>();
         while ( in.more() && !":".equals(in.peek(2)) && !":".equals(in.peek(3)) ) {
            int j = p.col(in.name());
            in.expect(":");
            w.put(j, in.number());
         }
         p.sos.add(new Object[] {name, t.charAt(1), w});
      }
      return p;
   }

   private static int[] ints(Collection<Integer> c) { return c.stream().mapToInt(Integer::intValue).toArray(); }
   private static double[] dbls(Collection<Double> c) { return c.stream().mapToDouble(Double::doubleValue).toArray(); }
   /** Item k of each {i, j, v} quadratic term of t. */
   private static int[] ints(List<double[]> t, int k) { return t.stream().mapToInt(e -> (int)e[k]).toArray(); }
   private static double[] dbls(List<double[]> t, int k) { return t.stream().mapToDouble(e -> e[k]).toArray(); }

   @SuppressWarnings("unchecked")
   static int readcopyprob(long env, long lp, byte[] file, byte[] type) {
      int b = Cplex.CPXgetobjoffset(env, lp, new double[1]);
      if ( b == 0 ) b = type(file, type);
      List<String> lines = new ArrayList<String>();
      if ( b == 0 ) b = read(file, lines);
      if ( b != 0 ) return b;
      Prob p;
      try { p = parse(lines); }
      catch (IllegalArgumentException e) { return Cplex.ERR_FILE_FORMAT; }
      // the problem read replaces the one there was
      int m = Cplex.CPXgetnumrows(env, lp), n = Cplex.CPXgetnumcols(env, lp);
      if ( m > 0 ) Cplex.CPXdelrows(env, lp, 0, m - 1);
      int[] all = new int[n];
      Arrays.fill(all, 1);
      Cplex.CPXdelsetcols(env, lp, all);
      if ( Cplex.CPXgetnumsos(env, lp) > 0 ) Cplex.CPXdelsos(env, lp, 0, Cplex.CPXgetnumsos(env, lp) - 1);
      if ( Cplex.CPXgetnumindconstrs(env, lp) > 0 )
         Cplex.CPXdelindconstrs(env, lp, 0, Cplex.CPXgetnumindconstrs(env, lp) - 1);
      n = p.bnd.size(); m = p.rows.size();
      double[] obj = new double[n], lb = new double[n], ub = new double[n];
      char[] ct = new char[n];
      String[] names = p.col.keySet().toArray(new String[n]);
      for (int j = 0; j < n; j++) {
         double[] c = p.bnd.get(j);
         obj[j] = c[0]; lb[j] = c[1]; ub[j] = c[2]; ct[j] = p.type.get(j);
      }
      Cplex.CPXnewcols(env, lp, n, obj, lb, ub, ct, names);
      int nz = 0;
      for (Map<Integer, Double> r : p.rows) nz += r.size();
      int[] beg = new int[m], ind = new int[nz], ri = new int[m];
      double[] val = new double[nz], rhs = new double[m], rng = new double[m];
      char[] sen = new char[m];
      nz = 0;
      for (int i = 0; i < m; i++) {
         beg[i] = nz; ri[i] = i;
         for (Map.Entry<Integer, Double> e : p.rows.get(i).entrySet()) { ind[nz] = e.getKey(); val[nz++] = e.getValue(); }
         CplexSolver.toRow(p.rb.get(i)[0], p.rb.get(i)[1], sen, rhs, rng, i);
      }
      Cplex.CPXaddrows(env, lp, 0, m, nz, rhs, sen, beg, ind, val, null, p.rname.toArray(new String[m]));
      Cplex.CPXchgrngval(env, lp, m, ri, rng);
      Cplex.CPXcopyquad(env, lp, p.quad.size(), ints(p.quad, 0), ints(p.quad, 1), dbls(p.quad, 2));
      char[] s = new char[1];
      double[] r = new double[1], g = new double[1];
      for (Object[] c : p.cons) {
         Map<Integer, Double> lin = (Map<Integer, Double>)c[1];
         List<double[]> q = (List<double[]>)c[3];
         double[] rb = (double[])c[2], t = (double[])c[4];
         int[] li = ints(lin.keySet());
         double[] lv = dbls(lin.values());
         CplexSolver.toRow(rb[0], rb[1], s, r, g, 0);
         b = t != null ? Cplex.CPXaddindconstr(env, lp, (int)t[0], (int)t[1], li.length, r[0], s[0], li, lv, (String)c[0])
           : Cplex.CPXaddqconstr(env, lp, li.length, q.size(), r[0], s[0], g[0], li, lv,
                                 ints(q, 0), ints(q, 1), dbls(q, 2), (String)c[0]);
         if ( b != 0 ) return Cplex.ERR_FILE_FORMAT;    // e.g. an indicator on a range
      }
      for (Object[] o : p.sos) {
         Map<Integer, Double> w = (Map<Integer, Double>)o[2];
         Cplex.CPXaddsos(env, lp, 1, w.size(), new char[] {(Character)o[1]}, new int[] {0}, ints(w.keySet()),
                         dbls(w.values()), new String[] {(String)o[0]});
      }
      Cplex.CPXchgobjsen(env, lp, p.sense);
      Cplex.CPXchgobjoffset(env, lp, p.off);
      return Cplex.CPXchgname(env, lp, 'o', 0, p.objname);
   }
}
