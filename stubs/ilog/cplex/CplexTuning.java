package ilog.cplex;

import java.util.HashSet;
import java.util.Set;
import java.util.function.DoublePredicate;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): parameter tuning. It tries
 * a few settings of the honoured parameters that change the search's work (the MIP gaps) and keeps
 * those with the fewest iterations and nodes that still end each solve as the first one did.
 */
final class CplexTuning {
   private CplexTuning() {}

   static final int TUNE_MEASURE = 1110, TUNE_TIME_LIMIT = 1112, TUNE_DET_TIME_LIMIT = 1139;
   static final int COMPLETE = 0, ABORT = 1, TIME_LIM = 2, DET_TIME_LIM = 3;   // IloCplex.TuningStatus
   /** The parameters tried, each followed by the values tried. */
   static final double[][] TRIES = {{Cplex.MIP_GAP, 1e-4, 1e-3, 1e-2}, {Cplex.ABS_MIP_GAP, 1e-6, 1e-2, 1}};

   /** What the solves of one setting took, and how they ended. */
   private static final class Run {
      double cost; boolean aborted; int[] stat; double[] obj; boolean[] hasx;
   }

   /**
    * Tunes the parameters for the problems lps, leaving those in fixed as they are; stat[0] gets
    * the IloCplex.TuningStatus. abort runs the tuning callbacks with the progress made (0 to 1)
    * before each solve and tells whether one of them aborts.
    */
   static int tune(long env, long[] lps, int cnt, int[] fixed, int[] stat, DoublePredicate abort) {
      Set<Integer> fix = new HashSet<Integer>();
      for (int k = 0; k < cnt; k++) {
         int b = Cplex.CPXgetparamtype(env, fixed[k], new int[1]);
         if ( b != 0 ) return b;
         fix.add(fixed[k]);
      }
      int[] measure = new int[1];
      double[] tilim = new double[1], detlim = new double[1], t0 = new double[1], d0 = new double[1];
      Cplex.CPXgetintparam(env, TUNE_MEASURE, measure);
      Cplex.CPXgetdblparam(env, TUNE_TIME_LIMIT, tilim);
      Cplex.CPXgetdblparam(env, TUNE_DET_TIME_LIMIT, detlim);
      Cplex.CPXgettime(env, t0);
      Cplex.CPXgetdettime(env, d0);
      int total = 1, done = 0;
      for (double[] p : TRIES)
         if ( !fix.contains((int)p[0]) ) {
            double[] v = new double[1];
            Cplex.CPXgetdblparam(env, (int)p[0], v);
            for (int k = 1; k < p.length; k++) if ( p[k] != v[0] ) total++;
         }
      stat[0] = COMPLETE;
      Run best = null;
      for (int i = -1; i < TRIES.length && stat[0] == COMPLETE; i++) {   // i = -1: as it is set
         int id = i < 0 ? -1 : (int)TRIES[i][0];
         if ( fix.contains(id) ) continue;
         double[] keep = new double[1];
         if ( i >= 0 ) Cplex.CPXgetdblparam(env, id, keep);
         for (int k = i < 0 ? 0 : 1; k < (i < 0 ? 1 : TRIES[i].length); k++) {
            if ( i >= 0 && TRIES[i][k] == keep[0] ) continue;
            stat[0] = stop(env, abort.test((double)done++ / total), t0[0], d0[0], tilim[0], detlim[0]);
            if ( stat[0] != COMPLETE ) break;
            if ( i >= 0 ) Cplex.CPXsetdblparam(env, id, TRIES[i][k]);
            Run r = new Run();
            int b;
            try {
               b = run(env, lps, measure[0] == 2, r);
               if ( b == 0 && !r.aborted && (best == null || (r.cost < best.cost && same(r, best))) ) {
                  if ( i >= 0 ) keep[0] = TRIES[i][k];
                  best = r;
               }
            }
            finally { if ( i >= 0 ) Cplex.CPXsetdblparam(env, id, keep[0]); }   // the best so far
            if ( b != 0 ) return b;
            if ( r.aborted ) { stat[0] = ABORT; break; }
         }
      }
      return 0;
   }

   /** Tunes for the problems in the model files (read into problems of their own for the time). */
   static int tune(long env, int nfiles, byte[][] files, int cnt, int[] fixed, int[] stat,
                   DoublePredicate abort) {
      if ( nfiles <= 0 || files == null || files.length < nfiles ) return Cplex.ERR_BAD_ARGUMENT;
      long[] lps = new long[nfiles];
      try {
         for (int k = 0; k < nfiles; k++) {
            long[] lp = new long[1];
            int b = Cplex.CPXcreateprob(env, lp, "tune" + k);
            lps[k] = lp[0];
            if ( b == 0 ) b = Cplex.CPXreadcopyprob(env, lp[0], files[k], null);
            if ( b != 0 ) return b;
         }
         return tune(env, lps, cnt, fixed, stat, abort);
      }
      finally {
         for (long lp : lps) if ( lp != 0 ) Cplex.CPXfreeprob(env, new long[] {lp});
      }
   }

   /** Solves each problem; cost: the sum (minmax: the largest) of iterations plus nodes. */
   private static int run(long env, long[] lps, boolean minmax, Run r) {
      r.stat = new int[lps.length];
      r.obj = new double[lps.length];
      r.hasx = new boolean[lps.length];
      for (int k = 0; k < lps.length; k++) {
         long lp = lps[k];
         int t = Cplex.CPXgetprobtype(env, lp);
         int b = t == CplexI.PROB_MILP || t == CplexI.PROB_MIQP || t == CplexI.PROB_MIQCP ? Cplex.CPXmipopt(env, lp)
            : (t == CplexI.PROB_LP ? Cplex.CPXlpopt(env, lp) : Cplex.CPXqpopt(env, lp));
         if ( b != 0 ) return b;
         r.stat[k] = Cplex.CPXgetstat(env, lp);
         r.aborted |= r.stat[k] == 13 || r.stat[k] == 113 || r.stat[k] == 114;   // stopped by the user
         double[] obj = new double[1];
         r.hasx[k] = Cplex.CPXgetobjval(env, lp, obj) == 0;
         r.obj[k] = obj[0];
         // The cost here counts iterations plus nodes, whereas CPLEX tuning compares settings by
         // solve time.
         double c = Cplex.CPXgetitcnt(env, lp) + Cplex.CPXgetnodecnt(env, lp);
         r.cost = minmax ? Math.max(r.cost, c) : r.cost + c;
      }
      return 0;
   }

   /** Whether r ends each solve as b does: with the same objective value, or the same status. */
   private static boolean same(Run r, Run b) {
      for (int k = 0; k < r.stat.length; k++) {
         if ( r.hasx[k] != b.hasx[k] ) return false;
         if ( r.hasx[k] ? Math.abs(r.obj[k] - b.obj[k]) > 1e-6 * (1 + Math.abs(b.obj[k]))
                        : r.stat[k] != b.stat[k] ) return false;
      }
      return true;
   }

   /** ABORT, TIME_LIM or DET_TIME_LIM when the tuning must stop, else COMPLETE. */
   private static int stop(long env, boolean aborted, double t0, double d0, double tilim, double detlim) {
      double[] t = new double[1], d = new double[1];
      Cplex.CPXgettime(env, t);
      Cplex.CPXgetdettime(env, d);
      if ( aborted ) return ABORT;
      if ( t[0] - t0 >= tilim ) return TIME_LIM;
      if ( d[0] - d0 >= detlim ) return DET_TIME_LIM;
      return COMPLETE;
   }
}
