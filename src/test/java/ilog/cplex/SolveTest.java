/*
 * Solves LP, MIP, QP and quadratically constrained models on a fresh IloCplex per test, then reads
 * back values, duals, reduced costs, slacks, sizes and errors. Tests that need a second model open
 * another IloCplex and end it themselves, since end only closes the field. Expected numbers come
 * from small models worked out by hand, or from a model built around a known point.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Instances, expressions, solves, solution queries and model sizes. */
public class SolveTest {
   private IloCplex cplex;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /** max 3x+2y s.t. x+y<=4, x+3y<=6, x,y>=0; returns {x, y} and the ranges in r. */
   private IloNumVar[] lp(IloRange[] r) throws IloException {
      // Both columns run from 0 to Double.MAX_VALUE, so only the two rows bound them. The corners
      // (0,0), (4,0), (3,1) and (0,2) give 0, 12, 11 and 4, so the optimum is x = 4, y = 0 at 12.
      IloNumVar[] v = cplex.numVarArray(2, 0, Double.MAX_VALUE);
      cplex.addMaximize(cplex.scalProd(new double[] {3, 2}, v));
      // The ranges go out through r so tests can ask for their duals and slacks. At (4,0) c1 is
      // tight and c2 has 6 - 4 = 2 to spare.
      r[0] = cplex.addLe(cplex.sum(v[0], v[1]), 4, "c1");
      r[1] = cplex.addLe(cplex.sum(v[0], cplex.prod(3, v[1])), 6, "c2");
      return v;
   }

   @Test
   public void instanceWritesToItsOutputStreamAndHasAVersion() throws IloException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Everything cplex prints through output() lands in out from here on, so the printed text
      // can be compared.
      cplex.setOut(out);
      cplex.output().print("hello");
      assertEquals("hello", out.toString());
      assertFalse(cplex.getVersion().isEmpty());
   }

   @Test
   public void expressionsEvaluateOnTheSolution() throws IloException {
      IloNumVar x = cplex.numVar(1, 1, "x");
      IloIntVar n = cplex.intVar(2, 2, "n");
      IloLinearNumExpr lin = cplex.linearNumExpr(5);
      lin.addTerm(2, x);
      lin.addTerm(-1, n);
      // With x = 1 and n = 2 fixed by their bounds, q adds x·n = 2 and -n² = -4 to lin's 5.
      IloNumExpr q = cplex.sum(lin, cplex.prod(x, n), cplex.negative(cplex.square(n)));
      cplex.addMinimize(cplex.sum(x, n));
      assertTrue(cplex.solve());
      assertEquals(5, cplex.getValue(lin), 1e-9);
      assertEquals(5 + 2 - 4, cplex.getValue(q), 1e-9);
   }


   @Test
   public void sumsOfThreeTermsStartingWithLinearPlusQuadraticSolve() throws IloException {
      IloNumVar x = cplex.numVar(0, 10, "x");
      IloLinearNumExpr l = cplex.linearNumExpr();
      l.addTerm(-4, x);
      IloQuadNumExpr q = cplex.quadNumExpr();
      q.addTerms(new double[] {1}, new IloNumVar[] {x}, new IloNumVar[] {x}, 0, 1);
      // x² - 4x + 1 is least where 2x - 4 = 0, at x = 2 inside [0,10]: 4 - 8 + 1 = -3.
      cplex.addMinimize(cplex.sum(l, q, cplex.constant(1)));
      assertTrue(cplex.solve());
      assertEquals(-3, cplex.getObjValue(), 1e-6);
      assertEquals(2, cplex.getValue(x), 1e-5);

      IloCplex mip = new IloCplex();
      IloIntVar i = mip.intVar(0, 10, "i");
      IloLinearIntExpr li = mip.linearIntExpr();
      li.addTerm(-4, i);
      IloQuadIntExpr qi = mip.quadIntExpr();
      qi.addTerms(new int[] {1}, new IloIntVar[] {i}, new IloIntVar[] {i}, 0, 1);
      mip.addMinimize(mip.sum(new IloIntExpr[] {li, qi, mip.constant(1)}, 0, 3));
      assertTrue(mip.solve());
      assertEquals(-3, mip.getObjValue(), 1e-6);
      assertEquals(2, mip.getValue(i), 1e-6);
      mip.end();
   }
   @Test
   public void solvesLpMipQpAndReportsInfeasible() throws IloException {
      IloNumVar[] v = lp(new IloRange[2]);
      assertTrue(cplex.solve());
      assertEquals(IloCplex.Status.Optimal, cplex.getStatus());
      assertEquals(12, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {4, 0}, cplex.getValues(v), 1e-6);

      IloCplex mip = new IloCplex();
      IloIntVar[] w = mip.intVarArray(2, 0, Integer.MAX_VALUE);
      // At (4,0) the rows use 24 of 24 and 4 of 6, giving 20; (3,1) gives only 19 and (2,2) only
      // 18.
      mip.addMaximize(mip.scalProd(new double[] {5, 4}, w));
      mip.addLe(mip.scalProd(new double[] {6, 4}, w), 24);
      mip.addLe(mip.scalProd(new double[] {1, 2}, w), 6);
      assertTrue(mip.solve());
      assertEquals(20, mip.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {4, 0}, mip.getValues(w), 1e-6);
      mip.end();

      IloCplex qp = new IloCplex();
      IloNumVar x = qp.numVar(-10, 10), y = qp.numVar(-10, 10);
      // x² + y² - x - y is least at (0.5, 0.5), which meets x + y ≥ 1 exactly: 0.25 + 0.25 - 1 =
      // -0.5.
      qp.addMinimize(qp.sum(qp.sum(qp.square(x), qp.square(y)), qp.negative(qp.sum(x, y))));
      qp.addGe(qp.sum(x, y), 1);
      assertTrue(qp.solve());
      assertEquals(-0.5, qp.getObjValue(), 1e-6);
      assertEquals(0.5, qp.getValue(x), 1e-5);
      qp.end();

      // x + y ≥ 5 contradicts c1 (x + y ≤ 4), so the re-solve fails and the status turns to
      // Infeasible.
      cplex.addGe(cplex.sum(v[0], v[1]), 5);
      assertFalse(cplex.solve());
      assertEquals(IloCplex.Status.Infeasible, cplex.getStatus());
   }

   @Test
   public void dualsReducedCostsSlacksOfTheLp() throws IloException {
      IloRange[] r = new IloRange[2];
      IloNumVar[] v = lp(r);
      assertTrue(cplex.solve());
      // c1 prices at 3 because x alone fills it. y's reduced cost is 2 - 3·1 = -1, and c2's slack
      // is the 2 left over.
      assertArrayEquals(new double[] {3, 0}, cplex.getDuals(r), 1e-6);
      assertArrayEquals(new double[] {0, -1}, cplex.getReducedCosts(v), 1e-6);
      assertArrayEquals(new double[] {0, 2}, cplex.getSlacks(r), 1e-6);
      assertEquals(4, cplex.getValue(cplex.sum(v[0], v[1])), 1e-6);
   }

   @Test
   public void dualsOfRowsWithAFixedColumn() throws IloException {
      IloNumVar x = cplex.numVar(0, 0), y = cplex.numVar(0, 10);
      IloRange r = cplex.addLe(cplex.sum(cplex.prod(2, x), y), 7);
      cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y)));
      assertTrue(cplex.solve());
      // x is fixed at 0, so y = 7 fills the row and prices it at y's objective coefficient 2. x's
      // reduced cost is then 3 - 2·2 = -1.
      assertEquals(2, cplex.getDual(r), 1e-6);
      assertArrayEquals(new double[] {-1, 0}, cplex.getReducedCosts(new IloNumVar[] {x, y}), 1e-6);
   }

   @Test
   public void degenerateQpIsSolvedToItsOptimumWithDuals() throws IloException {
      IloNumVar x = cplex.numVar(-Double.MAX_VALUE, 2.5), y = cplex.numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
      IloNumVar n = cplex.numVar(1, 10), b = cplex.numVar(0, 1);
      IloNumExpr xm2 = cplex.sum(x, -2);
      cplex.addMinimize(cplex.sum(new IloNumExpr[] {cplex.prod(xm2, xm2), cplex.prod(y, y), cplex.prod(3, n), cplex.prod(-2, b)}));
      IloRange[] r = {cplex.addGe(cplex.sum(x, n), 3), cplex.addRange(1, cplex.sum(y, b), 2)};
      assertTrue(cplex.solve());
      // (x-2)² and y² vanish at x = 2, y = 0, while n drops to its lower bound 1 and b rises to
      // its upper bound 1: 0 + 0 + 3 - 2 = 1. Both rows hold with equality, but x and y lie
      // strictly inside their bounds with zero gradient, which forces both duals to 0.
      assertEquals(1, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {2, 0, 1, 1}, cplex.getValues(new IloNumVar[] {x, y, n, b}), 1e-6);
      assertArrayEquals(new double[] {0, 0}, cplex.getDuals(r), 1e-6);
   }

   /** min -x + y^2/2 - 2b - s - f/10 s.t. f - n = 0.5, n - x >= -4, n + b + s + f <= 20. */
   @Test(timeout = 20000)
   public void qpWithColumnsUnboundedOnASideIsSolved() throws IloException {
      IloNumVar x = cplex.numVar(-Double.MAX_VALUE, 5), y = cplex.numVar(-3, Double.MAX_VALUE);
      IloNumVar f = cplex.numVar(-Double.MAX_VALUE, Double.MAX_VALUE), n = cplex.numVar(7, Double.MAX_VALUE);
      IloNumVar b = cplex.numVar(0, 1), s = cplex.numVar(0, 6);
      cplex.addEq(cplex.diff(f, n), 0.5);
      cplex.addGe(cplex.diff(n, x), -4);
      cplex.addLe(cplex.sum(new IloNumExpr[] {n, b, s, f}), 20);
      cplex.addMinimize(cplex.sum(new IloNumExpr[] {cplex.negative(x), cplex.prod(0.5, cplex.square(y)),
                                                   cplex.prod(-2, b), cplex.negative(s), cplex.prod(-0.1, f)}));
      assertTrue(cplex.solve());
      // x rises to 5, n stays at 7 so f = 7.5, and y stays at 0. Of the 20 - 14.5 = 5.5 left, b
      // takes 1 and s 4.5: -5 - 2 - 4.5 - 0.75 = -12.25.
      assertEquals(-12.25, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {5, 0, 7.5, 7, 1, 4.5}, cplex.getValues(new IloNumVar[] {x, y, f, n, b, s}), 1e-5);
   }

   /** min c.x over [-10,10]^15 s.t. |x - a_k|^2 <= r_k: a_0 = 0, r_0 = 4, and 7 balls hold x* = -2c/|c| inside. */
   @Test(timeout = 20000)
   public void quadraticallyConstrainedModelIsSolvedToItsOptimum() throws IloException {
      Random rnd = new Random(14);
      double[] c = new double[15], opt = new double[15];
      double norm = 0;
      for (int j = 0; j < 15; j++) {
         c[j] = 2 * rnd.nextDouble() - 1;
         norm += c[j] * c[j];
      }
      norm = Math.sqrt(norm);
      // Over the ball of squared radius 4 around 0, c·x is least at -2c/|c|, with value -2|c|; opt
      // holds that point.
      for (int j = 0; j < 15; j++) opt[j] = -2 * c[j] / norm;
      IloNumVar[] x = cplex.numVarArray(15, -10, 10);
      cplex.addMinimize(cplex.scalProd(c, x));
      IloNumExpr[] g = new IloNumExpr[8];
      double[] r = new double[8];
      for (int k = 0; k < 8; k++) {
         IloNumExpr[] sq = new IloNumExpr[15];
         double d = 0;
         for (int j = 0; j < 15; j++) {
            double a = (k == 0) ? 0 : rnd.nextDouble() - 0.5;
            d += (opt[j] - a) * (opt[j] - a);
            sq[j] = cplex.square(cplex.diff(x[j], a));
         }
         g[k] = cplex.sum(sq);
         // Each further ball contains opt with a squared margin of 0.5, so it leaves the optimum
         // where it is. The box [-10,10] also holds the first ball.
         r[k] = (k == 0) ? 4 : d + 0.5;
         cplex.addLe(g[k], r[k]);
      }
      assertTrue(cplex.solve());
      assertEquals(IloCplex.Status.Optimal, cplex.getStatus());
      assertEquals(-2 * norm, cplex.getObjValue(), 1e-6 * 2 * norm);
      for (int k = 0; k < 8; k++)
         assertTrue(cplex.getValue(g[k]) <= r[k] + 1e-6);
   }

   @Test
   public void sizesAndCountsOfTheMip() throws IloException {
      IloIntVar[] w = cplex.intVarArray(2, 0, 10);
      IloNumVar z = cplex.boolVar();
      cplex.addMaximize(cplex.sum(cplex.scalProd(new double[] {5, 4}, w), z));
      cplex.addLe(cplex.scalProd(new double[] {6, 4}, w), 24);
      cplex.addLe(cplex.sum(cplex.scalProd(new double[] {1, 2}, w), z), 6);
      // The columns are w0, w1 and z, and the rows hold 2 + 3 = 5 nonzeros. z, from boolVar,
      // counts as the binary; the other two count as integers.
      assertEquals(3, cplex.getNcols());
      assertEquals(2, cplex.getNrows());
      assertEquals(5, cplex.getNNZs());
      assertEquals(2, cplex.getNintVars());
      assertEquals(1, cplex.getNbinVars());
      assertTrue(cplex.isMIP());
      assertTrue(cplex.solve());
      // w = (4,0) uses 4 of row two's 6, leaving room for z = 1: 20 + 1 = 21.
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertTrue(cplex.getNnodes64() >= 1);
      assertEquals(21, cplex.getBestObjValue(), 1e-4);
      cplex.setParam(IloCplex.Param.MIP.Limits.Nodes, 0);      // the root only: its x is fractional
      assertFalse(cplex.solve());
      assertEquals(IloCplex.CplexStatus.NodeLimInfeas, cplex.getCplexStatus());
      cplex.remove(cplex.getObjective());
      cplex.addMinimize(cplex.square(z));                    // a quadratic objective stays seen
      cplex.addLe(cplex.square(w[0]), 50);                   // beside a quadratic constraint
      assertTrue(cplex.isQO());
   }

   @Test
   public void errorsForValuesBeforeASolveAndForForeignVariables() throws IloException {
      IloNumVar[] v = lp(new IloRange[2]);
      try {
         // No solve has run yet, so the value query must throw, and with a message.
         cplex.getValue(v[0]);
         fail("a value before any solve");
      } catch (IloException e) {
         assertNotNull(e.getMessage());
      }
      assertTrue(cplex.solve());
      IloCplex other = new IloCplex();
      IloNumVar foreign = other.numVar(0, 1);
      try {
         // foreign belongs to another instance, so the exception must carry that very object.
         cplex.getValue(foreign);
         fail("a variable of another model");
      } catch (IloCplex.UnknownObjectException e) {
         assertSame(foreign, e.getObject());
      }
      other.end();
   }
}
