/*
 * Tests goal-driven branch and bound on a four-item binary knapsack that create() builds anew for
 * each test: a hand-written branching goal, built-in and, or, fail and cut goals, solution goals
 * under a search limit, and node evaluators. The inner class Branch reads the shared field v, so
 * it relies on create() having filled v before any solve. Because Branch returns an and of a
 * two-way branch and itself, goal execution carries on in every child node until the node is
 * integer feasible.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Goals, node evaluators and search limits. */
public class GoalTest {
   private IloCplex cplex;
   /**
    * The four binaries a, b, c, d of the knapsack, shared with Branch.
    */
   private IloIntVar[] v;

   /**
    * max 8a+11b+6c+4d s.t. 5a+7b+4c+3d <= 14, binaries: the root relaxation is a=b=1, c=0.5
    * (22); the optimum is b=c=d=1 (21); a=b=1 gives 19, a=c=d=1 18.
    */
   @Before
   public void create() throws IloException {
      cplex = new IloCplex();
      v = cplex.boolVarArray(4);
      cplex.addMaximize(cplex.scalProd(new double[] {8, 11, 6, 4}, v));
      cplex.addLe(cplex.scalProd(new double[] {5, 7, 4, 3}, v), 14);
   }

   @After
   public void end() { cplex.end(); }

   /** Branches on the first fractional variable: x <= floor or x >= ceil, then itself again. */
   private class Branch extends IloCplex.Goal {
      public IloCplex.Goal execute(IloCplex c) throws IloException {
         // At an integer-feasible node there is nothing to branch on, so a null goal ends the work
         // at this node.
         if ( isIntegerFeasible() ) return null;
         double[] x = getValues(v);
         int j = 0;
         while ( Math.abs(x[j] - Math.rint(x[j])) < 1e-6 ) j++;
         // Anding the branch with this makes the same goal run again in each child.
         return c.and(c.or(c.leGoal(v[j], Math.floor(x[j])), c.geGoal(v[j], Math.ceil(x[j]))), this);
      }
   }

   @Test
   public void branchingGoalOfAndOrFindsTheOptimum() throws IloException {
      assertTrue(cplex.solve(new Branch()));
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {0, 1, 1, 1}, cplex.getValues(v), 1e-6);
      // checking the solution goal's candidate keeps the branches made at its node
      assertTrue(cplex.solve(cplex.and(cplex.solutionGoal(v, new double[] {1, 1, 0, 0}), new Branch())));
      assertEquals(21, cplex.getObjValue(), 1e-6);
   }

   @Test
   public void failGoalAndGlobalCutGoalSteerTheSearch() throws IloException {
      IloCplex c = cplex;
      // The left branch fixes b to 1 and then fails, so it is pruned; the right branch without b
      // is best at a = c = d = 1, with weight 12 and value 18.
      assertTrue(c.solve(c.or(c.and(c.geGoal(v[1], 1), c.failGoal()), c.leGoal(v[1], 0))));
      assertEquals(18, c.getObjValue(), 1e-6);
      // The global cut c + d <= 1 rules out b = c = d, leaving a = b = 1 (weight 12, value 19) as
      // the best; branchAsCplex lets default branching finish the search.
      assertTrue(c.solve(c.and(c.globalCutGoal(c.le(c.sum(v[2], v[3]), 1)), c.branchAsCplex())));
      assertEquals(19, c.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {1, 1, 0, 0}, c.getValues(v), 1e-6);
   }

   @Test
   public void searchLimitKeepsTheSolutionGoalsSolution() throws IloException {
      IloCplex.SearchLimit rootOnly = new IloCplex.SearchLimit() {
         // Answering true below the root confines the search to the root, where the solution
         // goal's a = b = 1 (weight 12) is accepted.
         public boolean check() { return getDepth() > 0; }
      };
      IloCplex.Goal g = cplex.solutionGoal(v, new double[] {1, 1, 0, 0});
      assertTrue(cplex.solve(cplex.limitSearch(g, rootOnly)));
      assertEquals(19, cplex.getObjValue(), 1e-6);
      // an infeasible solution is not taken
      assertFalse(cplex.solve(cplex.limitSearch(cplex.solutionGoal(v, new double[] {1, 1, 1, 0}), rootOnly)));
   }

   @Test
   public void nodeEvaluatorRatesTheOpenNodesAndSubsumesThem() throws IloException {
      final List<double[]> rated = new ArrayList<>();
      IloCplex.NodeEvaluator deepest = new IloCplex.NodeEvaluator() {
         protected double evaluate() throws IloException {
            // The first node rated is expected at depth 1 and to carry 22, the value of the root
            // relaxation.
            rated.add(new double[] {getDepth(), getObjValue()});
            // Minus the depth, so nodes are ranked by depth alone.
            return -getDepth();
         }
      };
      assertTrue(cplex.solve(cplex.apply(new Branch(), deepest)));
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {1, 22}, rated.get(0), 1e-6);
      IloCplex.NodeEvaluator none = new IloCplex.NodeEvaluator() {
         protected double evaluate() { return 0; }
         protected boolean subsume(double cutoff, double value) { return true; }
      };
      assertFalse(cplex.solve(cplex.apply(new Branch(), none)));
   }

   @Test
   public void withoutDefaultSearchDoneGoalsEndTheNode() throws IloException {
      // Both goals only restate bounds the binaries already have, so with default search CPLEX
      // completes the search itself and reaches 21; with it off, nothing branches at the
      // fractional root and no solution is found.
      IloCplex.Goal nothing = cplex.and(cplex.leGoal(v[0], 1), cplex.leGoal(v[1], 1));
      assertTrue(cplex.solve(nothing));
      assertEquals(21, cplex.getObjValue(), 1e-6);
      cplex.setDefaultSearch(false);
      assertFalse(cplex.solve(nothing));
   }
}
