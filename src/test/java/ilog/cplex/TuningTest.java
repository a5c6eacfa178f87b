/*
 * Tunes one small binary knapsack, built afresh in create, and checks which gap settings tuning
 * leaves behind. work solves with the current settings and measures the effort, so a tuned setting
 * can be compared with the defaults. Further tests tune with a fixed parameter, from a model file,
 * and under callbacks, aborters and limits that stop tuning early.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tuning. */
public class TuningTest {
   private static final IloCplex.DoubleParam GAP = IloCplex.Param.MIP.Tolerances.MIPGap,
                                             ABSGAP = IloCplex.Param.MIP.Tolerances.AbsMIPGap;
   private IloCplex cplex;

   /**
    * max 54a + 81b + 92c + 30d s.t. 5a + 8b + 9c + 3d <= 17, binary: 176 at a = c = d = 1. The
    * LP bound 54 + 92 + 81*3/8 = 176.375 is within 1% (and within 1) of 176, not within 0.1%:
    * with those gaps the search stops at the first incumbent.
    */
   @Before
   public void create() throws IloException {
      cplex = new IloCplex();
      IloIntVar[] x = cplex.boolVarArray(4);
      cplex.addMaximize(cplex.scalProd(new double[] {54, 81, 92, 30}, x));
      cplex.addLe(cplex.scalProd(new double[] {5, 8, 9, 3}, x), 17);
   }

   @After
   public void end() { cplex.end(); }

   /**
    * The effort of one solve is nodes plus iterations. Asserting 176 first keeps a setting that
    * stops at a worse solution from passing as faster.
    */
   private long work() throws IloException {
      assertTrue(cplex.solve());
      assertEquals(176, cplex.getObjValue(), 1e-6);
      return cplex.getNnodes64() + cplex.getNiterations64();
   }

   @Test
   public void tuningKeepsTheSettingWithTheLeastWorkAndReportsProgress() throws IloException {
      final List<Double> seen = new ArrayList<Double>();
      cplex.use(new IloCplex.TuningCallback() {
         protected void main() throws IloException { seen.add(getProgress()); }
      });
      long before = work();
      assertEquals(IloCplex.TuningStatus.Complete, cplex.tuneParam());
      // A relative gap of 1% already stops at the first incumbent. The absolute gap stays at 1e-6,
      // and the callback saw five reports, from 0 to 0.8 in steps of 0.2.
      assertEquals(1e-2, cplex.getParam(GAP), 0);
      assertEquals(1e-6, cplex.getParam(ABSGAP), 0);
      assertEquals(Arrays.asList(0.0, 0.2, 0.4, 0.6, 0.8), seen);
      assertTrue(work() < before);
   }

   @Test
   public void fixedParametersAreAppliedAndLeftAsTheyAre() throws IloException {
      IloCplex.ParameterSet fixed = new IloCplex.ParameterSet();
      fixed.setParam(GAP, 1e-3);
      assertEquals(IloCplex.TuningStatus.Complete, cplex.tuneParam(fixed));
      assertEquals(1e-3, cplex.getParam(GAP), 0);
      // With the relative gap held at 0.1%, too tight for 176.375 against 176, the early stop
      // comes from an absolute gap of 1, which covers the 0.375.
      assertEquals(1, cplex.getParam(ABSGAP), 0);
   }

   @Test
   public void tuningTheProblemsOfModelFiles() throws Exception {
      File f = File.createTempFile("tuning", ".lp");
      cplex.exportModel(f.getPath());
      IloCplex other = new IloCplex();
      // A second instance tunes the problem written to the file rather than a model of its own.
      assertEquals(IloCplex.TuningStatus.Complete, other.tuneParam(new String[] {f.getPath()}));
      assertEquals(1e-2, other.getParam(GAP), 0);
      f.delete();
      // The file has just been deleted, so tuning it fails with the file error; an empty list
      // fails as a bad argument.
      try { other.tuneParam(new String[] {f.getPath()}); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_FILE, e.getStatus()); }
      try { other.tuneParam(new String[0]); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_BAD_ARGUMENT, e.getStatus()); }
      other.end();
   }

   @Test
   public void abortAndLimitsStopTheTuning() throws IloException {
      IloCplex.TuningCallback stop = new IloCplex.TuningCallback() {
         protected void main() throws IloException { if ( getProgress() > 0.3 ) abort(); }
      };
      cplex.use(stop);
      assertEquals(IloCplex.TuningStatus.Abort, cplex.tuneParam());
      // Aborted tuning leaves GAP at 1e-4 instead of the 1e-2 a completed run sets.
      assertEquals(1e-4, cplex.getParam(GAP), 0);
      cplex.remove(stop);
      IloCplex.Aborter aborter = cplex.use(new IloCplex.Aborter());
      // The aborter is triggered before tuning starts, so tuning reports Abort.
      aborter.abort();
      assertEquals(IloCplex.TuningStatus.Abort, cplex.tuneParam());
      cplex.remove(aborter);
      // A deterministic limit of one tick ends tuning before it completes.
      cplex.setParam(IloCplex.Param.Tune.DetTimeLimit, 1);
      assertEquals(IloCplex.TuningStatus.DetTimeLim, cplex.tuneParam());
   }
}
