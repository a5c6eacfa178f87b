/*
 * Tests conflict refinement and FeasOpt of IloCplex on small infeasible models, checking the
 * returned flag, the CPLEX status and the result for each constraint. A fresh IloCplex is built
 * before each test and ended after it, so no model state carries from one test to the next.
 * Conflict results are read right after refineConflict or refineMIPStartConflict, and the test
 * expects them to be gone once the model changes. FeasOpt results are read through getObjValue,
 * getValues and getInfeasibilities, and the relaxation is switched between calls through
 * Feasopt.Mode.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Conflict refinement and FeasOpt. */
public class ConflictTest {
   /**
    * Shorthands for the two statuses that fill the expected conflict arrays below.
    */
   private static final IloCplex.ConflictStatus MEMBER = IloCplex.ConflictStatus.Member,
                                                EXCLUDED = IloCplex.ConflictStatus.Excluded;
   private IloCplex cplex;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   @Test
   public void refineConflictKeepsAMinimalInfeasibleSubset() throws Exception {
      // c1 needs x + y >= 8, but c2 caps x at 2 and y can reach at most 3 (or 4 under c3), so the
      // sum is at most 5 or 6.
      IloNumVar x = cplex.numVar(0, 10, "x"), y = cplex.numVar(0, 3, "y");
      IloRange c1 = cplex.addGe(cplex.sum(x, y), 8, "c1");
      IloRange c2 = cplex.addLe(x, 2, "c2");
      IloRange c3 = cplex.addLe(y, 4, "c3");
      // c4 never binds for these bounds, so it cannot be part of any conflict.
      IloRange c4 = cplex.addLe(cplex.diff(x, y), 100, "c4");
      // The last entry is the variable bound y <= 3 rather than a range, so every preference array
      // for cons needs five entries.
      IloConstraint[] cons = {c1, c2, c3, c4, cplex.upperBound(y)};
      // Two preferences for five constraints: the length mismatch is expected to throw.
      assertThrows(IloException.class, () -> cplex.refineConflict(cons, new double[] {1, 1}));
      // c3 and y <= 3 each close a conflict with c1 and c2; c3, of lower preference, goes first
      assertTrue(cplex.refineConflict(cons, new double[] {1, 1, 1, 1, 2}));
      assertEquals(IloCplex.CplexStatus.ConflictMinimal, cplex.getCplexStatus());
      assertArrayEquals(new IloCplex.ConflictStatus[] {MEMBER, MEMBER, EXCLUDED, EXCLUDED, MEMBER},
                        cplex.getConflict(cons));
      // The written conflict is expected to hold the member rows c1 and c2, and to be infeasible
      // on its own when read back.
      File f = File.createTempFile("conflict", ".lp");
      f.deleteOnExit();
      cplex.writeConflict(f.getPath());
      IloCplex read = new IloCplex();
      try {
         read.importModel(f.getPath());
         assertEquals(2, read.getNrows());
         assertFalse(read.solve());
      } finally { read.end(); }

      // Without c2, x may reach 10, so c1 and c3 can both hold; refinement then returns false with
      // status ConflictFeasible, and null preferences are accepted.
      cplex.remove(c2);
      assertFalse(cplex.refineConflict(new IloConstraint[] {c1, c3}, null));
      assertEquals(IloCplex.CplexStatus.ConflictFeasible, cplex.getCplexStatus());
   }

   @Test
   public void refineMIPStartConflictKeepsTheStartFixed() throws IloException {
      IloIntVar[] b = cplex.boolVarArray(2);
      // c2 (sum >= 0) always holds for binaries, so only c1 can clash with the start.
      IloRange c1 = cplex.addLe(cplex.sum(b), 1), c2 = cplex.addGe(cplex.sum(b), 0);
      // The start b = (1, 1) sums to 2 and breaks c1; refining the conflict for start 0 keeps
      // these values fixed.
      cplex.addMIPStart(b, new double[] {1, 1});
      IloConstraint[] cons = {c1, c2};
      assertTrue(cplex.refineMIPStartConflict(0, cons, new double[] {1, 1}));
      assertArrayEquals(new IloCplex.ConflictStatus[] {MEMBER, EXCLUDED}, cplex.getConflict(cons));
   }

   @Test
   public void conflictIsGoneOnceTheModelChanges() throws IloException {
      IloNumVar x = cplex.numVar(0, 1);
      IloRange c = cplex.addGe(x, 2);
      // Before any refinement there is no conflict to read, so getConflict must throw.
      try { cplex.getConflict(c); fail(); } catch (IloException e) { }
      assertTrue(cplex.refineConflict(new IloConstraint[] {c}, null));
      // Any change to the model discards the refined conflict, so both getConflict and
      // writeConflict must throw afterwards.
      cplex.addLe(x, 5);
      try { cplex.getConflict(c); fail(); } catch (IloException e) { }
      try { cplex.writeConflict("never.lp"); fail(); } catch (IloException e) { }
   }

   @Test
   public void feasOptRelaxesToTheLeastWeightedViolation() throws IloException {
      // Without relaxation, x + y reaches at most 3 + 4 = 7, which is 3 short of c1's 10.
      IloNumVar x = cplex.numVar(0, Double.MAX_VALUE, "x"), y = cplex.numVar(0, Double.MAX_VALUE, "y");
      IloNumVar[] xy = {x, y};
      cplex.addMinimize(cplex.sum(cplex.prod(2, x), cplex.prod(3, y)));
      IloRange c1 = cplex.addGe(cplex.sum(x, y), 10), c2 = cplex.addLe(x, 3), c3 = cplex.addLe(y, 4);
      IloRange[] cons = {c1, c2, c3};
      // Four preferences for three ranges must throw.
      assertThrows(IloException.class, () -> cplex.feasOpt(cons, new double[] {1, 2, 1, 1}));
      // MinSum: relaxing c2 costs 1/2 per unit, the others 1
      assertTrue(cplex.feasOpt(cons, new double[] {1, 2, 1}));
      assertEquals(IloCplex.CplexStatus.FeasibleRelaxedSum, cplex.getCplexStatus());
      assertEquals(1.5, cplex.getObjValue(), 1e-6);
      // c2 is relaxed by 3, to x <= 6, and with y = 4 this gives x + y = 10 at a price of 3 * 1/2
      // = 1.5.
      assertArrayEquals(new double[] {6, 4}, cplex.getValues(xy), 1e-6);
      assertArrayEquals(new double[] {0, 3, 0}, cplex.getInfeasibilities(cons), 1e-6);
      // OptSum: of the relaxations of least total violation 3, the one of least 2x + 3y
      cplex.setParam(IloCplex.Param.Feasopt.Mode, IloCplex.Relaxation.OptSum);
      // Relaxing c1 by 3 leaves x = 3, y = 4 at 6 + 12 = 18; relaxing c2 instead costs 24 and c3
      // costs 27.
      assertTrue(cplex.feasOpt(cons, new double[] {1, 1, 1}, new double[] {1, 1, 1}));
      assertEquals(IloCplex.CplexStatus.OptimalRelaxedSum, cplex.getCplexStatus());
      assertEquals(18, cplex.getObjValue(), 1e-4);   // within the Feasopt.Tolerance of phase 1
      assertArrayEquals(new double[] {3, 4}, cplex.getValues(xy), 1e-4);
      // OptInf: relaxing c2 alone counts least (1/2); then the least 2x + 3y
      cplex.setParam(IloCplex.Param.Feasopt.Mode, IloCplex.Relaxation.OptInf);
      assertTrue(cplex.feasOpt(cons, new double[] {1, 2, 1}));
      assertEquals(IloCplex.CplexStatus.OptimalRelaxedInf, cplex.getCplexStatus());
      // Once c2 is the only relaxed constraint, x costs 2 against y's 3, so x alone covers c1: x =
      // 10, y = 0.
      assertArrayEquals(new double[] {10, 0}, cplex.getValues(xy), 1e-4);
      // OptQuad: violations 3/4, 3/2, 3/4 of least price 9/16 + 9/8 + 9/16 leave one point
      cplex.setParam(IloCplex.Param.Feasopt.Mode, IloCplex.Relaxation.OptQuad);
      assertTrue(cplex.feasOpt(cons, new double[] {1, 2, 1}));
      assertEquals(IloCplex.CplexStatus.OptimalRelaxedQuad, cplex.getCplexStatus());
      // x = 3 + 3/2 and y = 4 + 3/4 sum to 9.25, which is 10 - 3/4.
      assertArrayEquals(new double[] {4.5, 4.75}, cplex.getValues(xy), 1e-2);
   }

   /**
    * The timeout fails the test if kill does not end the search.
    */
   @Test(timeout = 10000)
   public void killStopsFeasOpt() throws Exception {
      // 30 binaries, 2 sum x <= 31 and sum x >= 16: the least violation 1 takes a long search
      IloIntVar[] x = cplex.boolVarArray(30);
      cplex.addLe(cplex.prod(2, cplex.sum(x)), 31);
      IloRange[] c = {cplex.addGe(cplex.sum(x), 16)};
      // The trailing true makes feasOpt return a handle at once instead of a result; the sleep
      // gives the search time to start before kill.
      IloCplex.FeasOptHandle h = cplex.feasOpt(c, new double[] {1}, true);
      Thread.sleep(300);
      h.kill();
      assertEquals(IloCplex.CplexStatus.AbortUser, cplex.getCplexStatus());
   }

   @Test
   public void feasOptFailsWhereNothingMayBeRelaxed() throws IloException {
      IloNumVar x = cplex.numVar(0, 1);
      IloRange[] c = {cplex.addGe(x, 2)};
      // A negative preference marks c as not relaxable, so FeasOpt finds no relaxation and the
      // model stays Infeasible.
      assertFalse(cplex.feasOpt(c, new double[] {-1}));
      assertEquals(IloCplex.Status.Infeasible, cplex.getStatus());
   }
}
