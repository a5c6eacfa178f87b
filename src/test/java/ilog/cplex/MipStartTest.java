/*
 * Tests MIP starts, branching priorities and directions, asynchronous solves stopped by an
 * aborter, and a convex quadratic constraint, each on a fresh IloCplex. knapsack() fills the
 * shared field v and must run before any test that reads it. rootBranch installs a branch
 * callback, solves, and removes the callback again, so repeated calls see only the changed order
 * settings. temp() supplies the file paths for the MIP start and order files that are written out
 * and read back.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** MIP starts, branching order, aborter and handles, and quadratic constraints. */
public class MipStartTest {
   private IloCplex cplex;
   /**
    * Set only by knapsack(); tests that skip knapsack() do not touch it.
    */
   private IloIntVar[] v;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /** max 8a+11b+6c+4d s.t. 5a+7b+4c+3d <= 14, binaries: optimum b=c=d=1 (21), found by branching. */
   private void knapsack() throws IloException {
      v = cplex.boolVarArray(4, new String[] {"a", "b", "c", "d"});
      cplex.addMaximize(cplex.scalProd(new double[] {8, 11, 6, 4}, v));
      cplex.addLe(cplex.scalProd(new double[] {5, 7, 4, 3}, v), 14);
   }

   /**
    * createTempFile makes an empty file with a unique name, and deleteOnExit removes it when the
    * JVM exits.
    */
   private static String temp(String suffix) throws Exception {
      File f = File.createTempFile("search", suffix);
      f.deleteOnExit();
      return f.getPath();
   }

   @Test
   public void partialMIPStartIsCompletedIntoTheFirstIncumbent() throws IloException {
      knapsack();
      final List<double[]> found = new ArrayList<>();
      cplex.use(new IloCplex.IncumbentCallback() {
         protected void main() throws IloException {
            // Records the source and value of each incumbent in the order they are accepted.
            found.add(new double[] {getSolutionSource(), getObjValue()});
         }
      });
      // The partial start b = c = 1 (weight 11) is completed with d = 1 to weight 14 and value 21,
      // so the first and only incumbent is already the optimum and comes from the MIP start.
      cplex.addMIPStart(new IloNumVar[] {v[1], v[2]}, new double[] {1, 1});
      assertTrue(cplex.solve());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertEquals(1, found.size());
      assertArrayEquals(new double[] {IloCplex.SolutionSource.MIPStartSolution, 21}, found.get(0), 1e-6);
   }

   @Test
   public void mipStartsAreChangedDeletedWrittenAndReadBack() throws Exception {
      knapsack();
      cplex.addMIPStart(v, new double[] {1, 1, 0, 0}, IloCplex.MIPStartEffort.CheckFeas, "ab");
      cplex.addMIPStart(new IloNumVar[] {v[2]}, new double[] {1}, "c");
      // Changing start 1 adds d = 1 to the c entry it already has; the mask read back later shows
      // both c and d set.
      cplex.changeMIPStart(1, new IloNumVar[] {v[3]}, new double[] {1});
      assertEquals(1, cplex.getMIPStartIndex("c"));
      String file = temp(".mst");
      cplex.writeMIPStarts(file);
      // Both starts are removed, so the count read back from the file below must come from the
      // file alone.
      cplex.deleteMIPStarts(0, 2);
      assertEquals(0, cplex.getNMIPStarts());
      cplex.readMIPStarts(file);
      assertEquals(2, cplex.getNMIPStarts());
      assertEquals("ab", cplex.getMIPStartName(0));
      double[] val = new double[4];
      boolean[] mask = new boolean[4];
      // getMIPStart returns the effort level and fills val with the values and mask with which
      // variables the start sets.
      assertEquals(IloCplex.MIPStartEffort.CheckFeas, cplex.getMIPStart(0, v, val, mask));
      assertArrayEquals(new double[] {1, 1, 0, 0}, val, 0);
      cplex.getMIPStart(1, v, val, mask);
      assertArrayEquals(new boolean[] {false, false, true, true}, mask);
      try { cplex.getMIPStartIndex("none"); fail(); } catch (IloException e) { }
      // Only indices 0 and 1 exist after the read, so index 2 must throw.
      try { cplex.deleteMIPStarts(2); fail(); } catch (IloException e) { }
      try { cplex.readMIPStarts(file + ".missing"); fail(); } catch (IloException e) { }
   }

   /** Records the first branch the engine offers at the root: {column, direction}. */
   private int[] rootBranch(final IloIntVar[] xy) throws IloException {
      // The column is 0 for x and 1 for y, and stays -1 until the first callback; the direction is
      // 1 for up and -1 for down.
      final int[] first = {-1, 0};
      IloCplex.BranchCallback cb = new IloCplex.BranchCallback() {
         protected void main() throws IloException {
            // Only the first callback, the one at the root, is recorded.
            if ( first[0] >= 0 ) return;
            IloNumVar[][] vars = new IloNumVar[getNbranches()][];
            double[][] bds = new double[vars.length][];
            IloCplex.BranchDirection[][] dirs = new IloCplex.BranchDirection[vars.length][];
            getBranches(vars, bds, dirs);
            first[0] = vars[0][0] == xy[0] ? 0 : 1;
            first[1] = dirs[0][0] == IloCplex.BranchDirection.Up ? 1 : -1;
         }
      };
      cplex.use(cb);
      assertTrue(cplex.solve());
      // Removing the callback keeps it out of later solves, so each call installs exactly one.
      cplex.remove(cb);
      return first;
   }

   @Test
   public void branchingPicksByPriorityAndGoesInItsDirection() throws Exception {
      // max x+y s.t. x <= 1.5, y <= 2.3: the root has x = 1.5 (most fractional) and y = 2.3
      IloIntVar[] xy = cplex.intVarArray(2, 0, 10, new String[] {"x", "y"});
      cplex.addMaximize(cplex.sum(xy[0], xy[1]));
      cplex.addLe(xy[0], 1.5);
      cplex.addLe(xy[1], 2.3);
      // With no settings, the first branch is on x in the up direction.
      assertArrayEquals(new int[] {0, 1}, rootBranch(xy));
      cplex.setPriority(xy[1], 5);
      // Priority 5 makes y the first branch even though x is more fractional; it goes down by
      // default.
      assertArrayEquals(new int[] {1, -1}, rootBranch(xy));
      cplex.setDirection(xy[1], IloCplex.BranchDirection.Up);
      assertArrayEquals(new int[] {1, 1}, rootBranch(xy));
      // The integer optimum is x = 1, y = 2.
      assertEquals(3, cplex.getObjValue(), 1e-6);
      String file = temp(".ord");
      cplex.writeOrder(file);
      cplex.delPriority(xy[1]);
      cplex.delDirection(xy[1]);
      // Priority and direction were deleted, so the values checked next can only come from the
      // order file.
      cplex.readOrder(file);
      assertEquals(5, cplex.getPriority(xy[1]));
      assertEquals(IloCplex.BranchDirection.Up, cplex.getDirection(xy[1]));
      try { cplex.setPriority(xy[0], -1); fail(); } catch (IloException e) { }
      try { cplex.readOrder(file + ".missing"); fail(); } catch (IloException e) { }
   }

   @Test
   public void asyncSolveJoinsAndKillStopsWithAbortUser() throws Exception {
      knapsack();
      // solve(true) returns at once; joinSolve waits for the solve and returns its result, after
      // which test reports the solve as done.
      IloCplex.SolveHandle h = cplex.solve(true);
      assertTrue(h.joinSolve());
      assertTrue(h.test());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      final IloCplex.Aborter aborter = cplex.use(new IloCplex.Aborter());
      final CountDownLatch running = new CountDownLatch(1);
      // The callback counts the latch down and then spins until the aborter reports an abort, so
      // the solve stays inside its first callback until kill, and the test relies on kill reaching
      // that aborter.
      cplex.use(new IloCplex.MIPInfoCallback() {
         protected void main() {
            running.countDown();
            while ( !aborter.isAborted() ) Thread.yield();
         }
      });
      h = cplex.solve(true);
      running.await();
      h.kill();
      assertTrue(h.test());
      assertEquals(IloCplex.CplexStatus.AbortUser, cplex.getCplexStatus());
      // The solve is held from its first MIP callback onward, so it stops after very few nodes.
      assertTrue(cplex.getNnodes() < 3);
   }

   @Test
   public void convexQuadraticConstraintIsMetByTangentCuts() throws IloException {
      // min x+y s.t. x^2+y^2 <= 1: x = y = -1/sqrt(2), objective -sqrt(2)
      IloNumVar x = cplex.numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
      IloNumVar y = cplex.numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
      cplex.addMinimize(cplex.sum(x, y));
      IloRange qc = cplex.addLe(cplex.sum(cplex.square(x), cplex.square(y)), 1);
      assertTrue(cplex.solve());
      assertEquals(-Math.sqrt(2), cplex.getObjValue(), 1e-5);
      assertEquals(-Math.sqrt(0.5), cplex.getValue(x), 1e-4);
      assertEquals(-Math.sqrt(0.5), cplex.getValue(y), 1e-4);
      // The optimum lies on the circle, so the constraint is tight.
      assertEquals(0, cplex.getSlack(qc), 1e-5);
      // its dual slack: multiplier 1/sqrt(2) times the gradient (-sqrt(2), -sqrt(2))
      IloLinearNumExprIterator it = cplex.getQCDSlack(qc).linearIterator();
      for (int k = 0; k < 2; k++) {
         it.nextNumVar();
         assertEquals(1, Math.abs(it.getValue()), 1e-3);
      }
      // x^2 + y^2 >= 0.5 is not convex, so solve must throw.
      cplex.addGe(cplex.sum(cplex.square(x), cplex.square(y)), 0.5);
      try { cplex.solve(); fail(); } catch (IloException e) { }
   }
}
