/*
 * Tests the solution pool on one small binary model rebuilt before each test, whose seven feasible
 * points all have different objectives. objectives() reads the whole pool, best first, so each
 * test can compare it with a list worked out from the model. The tests cover pool capacity, the
 * gap and populate limits, range and diversity filters, solution files read back as a MIP start,
 * cancelling an asynchronous populate, and error cases, all on the same solver.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The solution pool, populate and filters. */
public class PoolTest {
   private IloCplex cplex;
   private IloIntVar[] v;

   /** max 4a + 2b + c s.t. a + b + c <= 2, binaries: 7 solutions of objective 6, 5, 4, 3, 2, 1, 0. */
   @Before
   public void create() throws IloException {
      // The seven points are the subsets of at most two of a, b, c: none 0, c 1, b 2, b c 3, a 4,
      // a c 5, a b 6.
      cplex = new IloCplex();
      v = cplex.boolVarArray(3, new String[] {"a", "b", "c"});
      cplex.addMaximize(cplex.scalProd(new double[] {4, 2, 1}, v));
      cplex.addLe(cplex.sum(v), 2);
   }

   @After
   public void end() { cplex.end(); }

   private double[] objectives() throws IloException {
      // Sized by the current pool count, so the result reflects deletions and capacity at the
      // moment of the call.
      double[] o = new double[cplex.getSolnPoolNsolns()];
      for (int i = 0; i < o.length; i++) o[i] = cplex.getObjValue(i);
      return o;
   }

   private static File temp(String suffix) throws Exception {
      // Files go to the default temp directory and are removed only when the JVM exits.
      File f = File.createTempFile("pool", suffix);
      f.deleteOnExit();
      return f;
   }

   @Test
   public void populateFindsTheIntegerSolutionsBestFirst() throws IloException {
      assertTrue(cplex.solve());
      assertArrayEquals(new double[] {6}, objectives(), 1e-6);   // the incumbent
      assertTrue(cplex.populate());
      assertEquals(IloCplex.CplexStatus.OptimalPopulated, cplex.getCplexStatus());
      assertArrayEquals(new double[] {6, 5, 4, 3, 2, 1, 0}, objectives(), 1e-6);
      // Index 1 holds objective 5, the point a = c = 1.
      assertArrayEquals(new double[] {1, 0, 1}, cplex.getValues(v, 1), 1e-6);
      // The mean of 0 through 6 is 21 / 7 = 3.
      assertEquals(3, cplex.getSolnPoolMeanObjValue(), 1e-6);
      assertEquals(6, cplex.getObjValue(), 1e-6);
      assertTrue(cplex.solveFixed(2));                                // fixed at 1 0 0
      assertEquals(4, cplex.getObjValue(), 1e-6);
      // Both ends are inclusive: indices 0 to 3 remove 6, 5, 4 and 3.
      cplex.delSolnPoolSolns(0, 3);
      assertArrayEquals(new double[] {2, 1, 0}, objectives(), 1e-6);

      cplex.setParam(IloCplex.Param.MIP.Pool.Capacity, 2);           // first in, first out
      cplex.solve();
      cplex.populate();
      assertArrayEquals(new double[] {1, 0}, objectives(), 1e-6);
      // Of the seven solutions found, two stay, so five were replaced; the survivors are the last
      // two found, 1 and 0.
      assertEquals(5, cplex.getSolnPoolNreplaced());

      cplex.setParam(IloCplex.Param.MIP.Pool.Capacity, 100);
      cplex.setParam(IloCplex.Param.MIP.Limits.Populate, 1);
      cplex.populate();
      assertEquals(IloCplex.CplexStatus.PopulateSolLim, cplex.getCplexStatus());
      // Only solutions within 2.5 of the best value 6 are kept, so 6, 5 and 4 pass while 3, which
      // is 3 away, does not.
      cplex.setParam(IloCplex.Param.MIP.Pool.AbsGap, 2.5);
      cplex.solve();
      cplex.setParam(IloCplex.Param.MIP.Limits.Populate, 20);
      cplex.populate();
      assertArrayEquals(new double[] {6, 5, 4}, objectives(), 1e-6);
   }

   @Test
   public void filtersChooseTheSolutionsAndAreWrittenAndReadBack() throws Exception {
      // Weights 1, 1, 1 bound a + b + c to [2, 3], so only pairs pass: a b 6, a c 5, b c 3.
      IloCplex.FilterIndex r = cplex.addRangeFilter(2, 3, v, new double[] {1, 1, 1}, "two");
      cplex.populate();
      assertArrayEquals(new double[] {6, 5, 3}, objectives(), 1e-6);
      File f = temp(".flt");
      cplex.writeFilters(f.getPath());
      cplex.delFilter(r);
      assertEquals(0, cplex.getNfilters());
      // The filter read back keeps its name, type, bound and variables from the file.
      IloCplex.FilterIndex[] read = cplex.readFilters(f.getPath());
      assertEquals(1, read.length);
      assertEquals(read[0], cplex.getFilterIndex("two"));
      assertEquals(IloCplex.FilterType.Range, cplex.getFilterType(read[0]));
      assertEquals(2, cplex.getRangeFilterLowerBound(read[0]), 0);
      assertArrayEquals(v, cplex.getFilterVars(read[0]));
      cplex.delFilter(read[0]);

      // With reference 1 1 0, the number of differing variables must lie between 2 and 3. So a c,
      // b c, c and none pass (5, 3, 1, 0), while a b, a and b are too close.
      IloCplex.FilterIndex d = cplex.addDiversityFilter(2, 3, v, null, new double[] {1, 1, 0});
      cplex.solve();                             // its incumbent 1 1 0 is not diverse enough
      assertEquals(0, cplex.getSolnPoolNsolns());
      cplex.populate();
      assertArrayEquals(new double[] {5, 3, 1, 0}, objectives(), 1e-6);
      assertArrayEquals(new double[] {1, 1, 0}, cplex.getDiversityFilterRefVals(d), 0);
      // Null reference values are refused with an IllegalStateException that wraps the status.
      try { cplex.addDiversityFilter(2, 3, v, null, null); fail(); }
      catch (IllegalStateException e) { assertEquals(Cplex.ERR_BAD_ARGUMENT, ((CpxException)e.getCause()).getStatus()); }
   }

   @Test
   public void solutionsAreWrittenAndReadBackAsAMipStart() throws Exception {
      cplex.solve();
      cplex.populate();
      File all = temp(".sol"), one = temp(".sol");
      cplex.writeSolutions(all.getPath());
      // Each of the seven pool solutions starts with a line beginning with solution.
      assertEquals(7, Files.readAllLines(all.toPath()).stream().filter(l -> l.startsWith("solution")).count());
      // Solution 2 is objective 4, a alone; reading it back makes it MIP start 0.
      cplex.writeSolution(one.getPath(), 2);
      cplex.readSolution(one.getPath());
      double[] start = new double[3];
      cplex.getMIPStart(0, v, start);
      assertArrayEquals(new double[] {1, 0, 0}, start, 0);
   }

   @Test(timeout = 10000)
   public void killStopsPopulate() throws Exception {
      IloCplex big = new IloCplex();                 // max sum x s.t. 2 sum x <= 31, 30 binaries: a long search
      try {
         IloIntVar[] x = big.boolVarArray(30);
         big.addMaximize(big.sum(x));
         big.addLe(big.prod(2, big.sum(x)), 31);
         // populate(true) returns at once with a handle, and the sleep lets the search run before
         // kill. The timeout fails the test if kill never stops it.
         IloCplex.PopulateHandle h = big.populate(true);
         Thread.sleep(300);
         h.kill();
         assertEquals(IloCplex.CplexStatus.AbortUser, big.getCplexStatus());
      } finally { big.end(); }
   }

   @Test
   public void poolErrors() throws Exception {
      // The mean is refused before any solve; after one solve the pool holds only index 0, so
      // index 1 fails.
      try { cplex.getSolnPoolMeanObjValue(); fail(); } catch (IloException e) { }
      cplex.solve();
      try { cplex.getObjValue(1); fail(); } catch (IloException e) { }
      try { cplex.getFilterIndex("none"); fail(); } catch (IloException e) { }
      File f = temp(".flt");
      // The filter names a variable the model does not have.
      Files.write(f.toPath(), "range 0 1\n  nosuchvar 1\n".getBytes());
      try { cplex.readFilters(f.getPath()); fail(); } catch (IloException e) { }
      IloCplex lp = new IloCplex();
      try {
         // A model with only a continuous variable cannot be populated.
         lp.addMaximize(lp.numVar(0, 1));
         try { lp.populate(); fail(); } catch (IloException e) { }
      } finally { lp.end(); }
   }
}
