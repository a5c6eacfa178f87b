/*
 * Drives branch-and-cut on small integer models, using static lazy constraints and user cuts and
 * each kind of callback. Callbacks record what they see into final arrays or lists captured from
 * the test. After solve, the assertions compare those records with values worked out from the
 * models. Most tests build their model with knapsack(), which fills the shared field v, or with
 * pair(), which returns its variables. Callbacks are then registered with use() before solving.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** User cuts and lazy constraints, informational and control callbacks. */
public class SearchTest {
   private IloCplex cplex;
   private IloIntVar[] v;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /**
    * max 8a+11b+6c+4d s.t. 5a+7b+4c+3d <= 14, binaries: the root relaxation is a=b=1, c=0.5
    * (22); the optimum is b=c=d=1 (21); without b it is a=c=d=1 (18).
    */
   private void knapsack() throws IloException {
      // The variables are kept in v so the callbacks in each test can read them.
      v = cplex.boolVarArray(4);
      cplex.addMaximize(cplex.scalProd(new double[] {8, 11, 6, 4}, v));
      cplex.addLe(cplex.scalProd(new double[] {5, 7, 4, 3}, v), 14);
   }

   /** max x+y s.t. x+2y <= 14, x,y integer in [0,10]: (10,2); with x-y <= 2 it is (6,4). */
   private IloIntVar[] pair() throws IloException {
      IloIntVar[] xy = cplex.intVarArray(2, 0, 10);
      cplex.addMaximize(cplex.sum(xy[0], xy[1]));
      cplex.addLe(cplex.sum(xy[0], cplex.prod(2, xy[1])), 14);
      return xy;
   }

   @Test
   public void lazyConstraintChangesTheAnswerAndUserCutKeepsIt() throws IloException {
      IloIntVar[] xy = pair();
      // The cut x + y <= 12 is met by (10, 2), so it leaves the answer alone; the lazy row removes
      // (10, 2), since 10 - 2 = 8 > 2.
      cplex.addUserCut(cplex.le(cplex.sum(xy[0], xy[1]), 12));
      cplex.addLazyConstraint(cplex.le(cplex.diff(xy[0], xy[1]), 2));
      // A quadratic lazy constraint is refused.
      assertThrows(IloException.class, () -> cplex.addLazyConstraint(cplex.le(cplex.square(xy[0]), 4)));
      assertTrue(cplex.solve());
      assertEquals(10, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {6, 4}, cplex.getValues(xy), 1e-6);
      // Clearing only the lazy rows brings back (10, 2) at 12; the user cut stays but does not
      // bind.
      cplex.clearLazyConstraints();
      assertTrue(cplex.solve());
      assertEquals(12, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {10, 2}, cplex.getValues(xy), 1e-6);
   }

   @Test
   public void lazyConstraintCallbackAddsWhatTheCandidateViolates() throws IloException {
      final IloIntVar[] xy = pair();
      final List<double[]> seen = new ArrayList<>();
      cplex.use(new IloCplex.LazyConstraintCallback() {
         protected void main() throws IloException {
            double[] x = getValues(xy);
            seen.add(x);
            // Candidates within 1e-6 of x - y <= 2 pass. The first candidate, (10, 2), violates
            // it, and the last one recorded is (6, 4).
            if ( x[0] - x[1] > 2 + 1e-6 ) add(cplex.le(cplex.diff(xy[0], xy[1]), 2));
         }
      });
      assertTrue(cplex.solve());
      assertEquals(10, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {10, 2}, seen.get(0), 1e-6);
      assertArrayEquals(new double[] {6, 4}, seen.get(seen.size() - 1), 1e-6);
   }

   @Test
   public void userCutCallbackClosesTheRootGap() throws IloException {
      // max x+y s.t. 2x+2y <= 9: the relaxation gives 4.5; the cut x+y <= 4 makes the root integral
      final IloIntVar[] xy = cplex.intVarArray(2, 0, 10);
      cplex.addMaximize(cplex.sum(xy[0], xy[1]));
      cplex.addLe(cplex.sum(cplex.prod(2, xy[0]), cplex.prod(2, xy[1])), 9);
      final int[] calls = new int[1];
      cplex.use(new IloCplex.UserCutCallback() {
         protected void main() throws IloException {
            calls[0]++;
            // The relaxation's x + y = 4.5 exceeds 4, so the first call adds the cut. With the cut
            // the root is integral and no further call or node follows.
            if ( getValue(xy[0]) + getValue(xy[1]) > 4 + 1e-6 ) add(cplex.le(cplex.sum(xy[0], xy[1]), 4), 0);
         }
      });
      assertTrue(cplex.solve());
      assertEquals(4, cplex.getObjValue(), 1e-6);
      assertEquals(0, cplex.getNnodes());
      assertEquals(1, calls[0]);
      assertEquals(1, cplex.getNcuts(IloCplex.CutType.User));
   }

   @Test
   public void infoAndSimplexCallbacksSeeCountsBoundsAndIncumbent() throws IloException {
      knapsack();
      final List<double[]> info = new ArrayList<>();
      // Results go into final arrays because the anonymous callbacks can only capture effectively
      // final locals.
      final double[] inc = new double[4], sumX = new double[1];
      final long[] lp = new long[2];
      cplex.use(new IloCplex.MIPInfoCallback() {
         protected void main() throws IloException {
            info.add(new double[] {getNnodes64(), getNremainingNodes64(), getBestObjValue(),
                                   hasIncumbent() ? getIncumbentObjValue() : Double.NaN});
            // inc and sumX are overwritten on each call that has an incumbent, so they end with
            // the final one: 0 1 1 1, whose values add up to 3.
            if ( hasIncumbent() ) System.arraycopy(getIncumbentValues(v), 0, inc, 0, 4);
            if ( hasIncumbent() ) sumX[0] = getQuality(IloCplex.QualityType.SumX).getValue();
         }
      });
      cplex.use(new IloCplex.SimplexCallback() {
         protected void main() throws IloException {
            lp[0]++;
            // Each call both counts itself and records the iteration count; the two being equal
            // after solve shows one call per simplex iteration.
            lp[1] = getNiterations64();
         }
      });
      assertTrue(cplex.solve());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      double[] first = info.get(0), last = info.get(info.size() - 1);
      assertEquals(0, first[0], 0);
      // The first call is at node 0 with bound 22 from the root relaxation; the last has no nodes
      // left and incumbent 21.
      assertEquals(22, first[2], 1e-6);
      assertEquals(cplex.getNnodes64(), (long)last[0]);
      assertEquals(0, last[1], 0);
      assertEquals(21, last[3], 1e-6);
      assertArrayEquals(new double[] {0, 1, 1, 1}, inc, 1e-6);
      assertEquals(3, sumX[0], 1e-6);
      assertEquals(cplex.getNiterations64(), lp[0]);
      assertEquals(lp[0], lp[1]);
   }

   @Test
   public void abortFromACallbackStopsWithAbortUser() throws IloException {
      knapsack();
      final double[] at = new double[2];
      cplex.use(new IloCplex.MIPInfoCallback() {
         protected void main() throws IloException {
            if ( hasIncumbent() ) {
               at[0] = getIncumbentObjValue();
               at[1] = getNremainingNodes64();
               // Aborting at the first incumbent leaves open nodes, so solve returns true with a
               // Feasible status and that incumbent.
               abort();
            }
         }
      });
      assertTrue(cplex.solve());
      assertEquals(IloCplex.CplexStatus.AbortUser, cplex.getCplexStatus());
      assertEquals(IloCplex.Status.Feasible, cplex.getStatus());
      assertEquals(at[0], cplex.getObjValue(), 1e-6);
      assertTrue(at[1] > 0);
      assertEquals((long)at[1], cplex.getNnodesLeft64());
   }

   @Test
   public void branchCallbackMakesItsOwnBranchesAndPrunes() throws IloException {
      knapsack();
      final IloIntVar b = v[1];
      cplex.use(new IloCplex.BranchCallback() {
         protected void main() throws IloException {
            // A node with b fixed at 1 is pruned, and while b is free the node splits into b = 0
            // and b = 1 children. The expected best is therefore a c d at 18.
            if ( getLB(b) > 0.5 ) prune();
            else if ( getUB(b) > 0.5 ) {
               makeBranch(b, 0, IloCplex.BranchDirection.Down, getObjValue());
               makeBranch(b, 1, IloCplex.BranchDirection.Up, getObjValue());
            }
         }
      });
      assertTrue(cplex.solve());
      assertEquals(18, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {1, 0, 1, 1}, cplex.getValues(v), 1e-6);
   }

   @Test
   public void nodeCallbackChoosesTheNodeTheSolveCallbackGets() throws IloException {
      knapsack();
      final List<Long> chosen = new ArrayList<>(), solved = new ArrayList<>();
      cplex.use(new IloCplex.NodeCallback() {
         protected void main() throws IloException {
            long last = getNremainingNodes64() - 1;       // the worst node by the engine's order
            // Each chosen id is recorded before selection so it can be matched with the nodes the
            // solve callback handles.
            chosen.add(getNodeId(last)._id);
            selectNode(last);
         }
      });
      cplex.use(new IloCplex.SolveCallback() {
         protected void main() throws IloException {
            solved.add(getNodeId()._id);
            solve();
            useSolution();
         }
      });
      assertTrue(cplex.solve());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertEquals(Long.valueOf(0), solved.get(0));
      // The root, id 0, is solved first; after it, each solved node is the one just chosen, in the
      // same order.
      assertEquals(chosen, solved.subList(1, solved.size()));
      assertTrue(chosen.size() > 1);
   }

   @Test
   public void heuristicSolutionBecomesTheFirstIncumbent() throws IloException {
      knapsack();
      final List<Integer> sources = new ArrayList<>();
      cplex.use(new IloCplex.HeuristicCallback() {
         protected void main() throws IloException {
            // The heuristic offers the optimum 0 1 1 1, worth 21, so no later incumbent can
            // improve on it and only one arrives.
            setSolution(v, new double[] {0, 1, 1, 1});
         }
      });
      cplex.use(new IloCplex.IncumbentCallback() {
         protected void main() throws IloException {
            sources.add(getSolutionSource());
            assertEquals(21, getObjValue(), 1e-6);
         }
      });
      assertTrue(cplex.solve());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertEquals(Integer.valueOf(IloCplex.SolutionSource.HeuristicSolution), sources.get(0));
      assertEquals(1, sources.size());
   }

   @Test
   public void incumbentCallbackRejectsASolution() throws IloException {
      // max x s.t. x <= 3.5: the node x <= 3 gives x = 3, which is rejected; x >= 4 is infeasible
      final IloIntVar x = cplex.intVar(0, 10);
      cplex.addMaximize(x);
      cplex.addLe(x, 3.5);
      cplex.use(new IloCplex.IncumbentCallback() {
         // Any candidate with x above 2.5 is rejected. The search offers x = 3 and then finds x >=
         // 4 infeasible, so no incumbent is ever accepted.
         protected void main() throws IloException { if ( getValue(x) > 2.5 ) reject(); }
      });
      assertFalse(cplex.solve());
      assertEquals(IloCplex.Status.Infeasible, cplex.getStatus());
   }

   @Test
   public void anExceptionInACallbackReachesTheCaller() throws IloException {
      knapsack();
      cplex.use(new IloCplex.MIPInfoCallback() {
         // The exception thrown inside main() comes out of solve with its message unchanged.
         protected void main() throws IloException { throw new IloException("stop here"); }
      });
      try {
         cplex.solve();
         fail();
      }
      catch (IloException e) {
         assertEquals("stop here", e.getMessage());
      }
   }
}
