package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Logical constraints, PWL/abs/min/max, SOS, semi-continuous and conversions. */
public class LogicTest {
   private IloCplex cplex;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /**
    * max 3x+2y, x,y integer in [0,10], not(x>=8), x>=5 => y<=2, y<=9 and x>=1, x<=3 or y<=8:
    * x=4,y=8 (28). A penalty of 5 on the 0/1 term (x>=4) then makes x=3,y=9 (27) best.
    * min t + 5b, t >= 0 unbounded, 0.0001t >= 4, b = 0 => t <= 10: b = 1, t = 40000 (40005).
    */
   @Test
   public void logicalConstraintsAndZeroOneTermsAreRespected() throws IloException {
      IloIntVar x = cplex.intVar(0, 10, "x"), y = cplex.intVar(0, 10, "y");
      IloObjective obj = cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y)));
      // Stands for x <= 7.
      cplex.add(cplex.not(cplex.ge(x, 8)));
      cplex.add(cplex.ifThen(cplex.ge(x, 5), cplex.le(y, 2)));
      cplex.add(cplex.and(cplex.le(y, 9), cplex.ge(x, 1)));
      cplex.add(cplex.or(cplex.le(x, 3), cplex.le(y, 8)));
      assertTrue(cplex.solve());
      assertEquals(28, cplex.getObjValue(), 1e-6);
      assertEquals(4, cplex.getValue(x), 1e-6);
      assertEquals(8, cplex.getValue(y), 1e-6);

      cplex.remove(obj);
      // Casting a constraint to an expression gives its 0/1 truth value; x = 4, y = 8 now scores
      // 28 - 5 = 23.
      cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y),
                                  cplex.prod(-5, (IloNumExpr)cplex.ge(x, 4))));
      assertTrue(cplex.solve());
      assertEquals(27, cplex.getObjValue(), 1e-6);
      assertEquals(3, cplex.getValue(x), 1e-6);
      assertEquals(9, cplex.getValue(y), 1e-6);

      // an or of ranges, installed a second time, still holds x to [0,2] (x >= 8 is excluded)
      IloConstraint o = cplex.or(cplex.range(0, x, 2), cplex.range(8, x, 10));
      cplex.add(o);
      cplex.remove(o);
      cplex.add(o);
      assertTrue(cplex.solve());
      // With y = 9 this scores 6 + 18 = 24.
      assertEquals(2, cplex.getValue(x), 1e-6);

      cplex.clearModel();
      IloNumVar t = cplex.numVar(0, Double.MAX_VALUE);
      IloIntVar b = cplex.boolVar();
      cplex.addGe(cplex.prod(0.0001, t), 4);
      // 0.0001t >= 4 makes t >= 40000, so t <= 10 cannot hold and b must be 1.
      cplex.add(cplex.ifThen(cplex.eq(b, 0), cplex.le(t, 10)));
      cplex.addMinimize(cplex.sum(t, cplex.prod(5, b)));
      cplex.solve();
      assertEquals(40005, cplex.getObjValue(), 1e-6);

      cplex.clearModel();                                    // max x + 10 (2 <= x <= 5), then <= 4
      x = cplex.intVar(0, 10, "x");
      CpxRange r = (CpxRange)cplex.range(2, x, 5);
      // The range as a 0/1 term pays 10 while 2 <= x <= 5: x = 5 gives 15.
      cplex.addMaximize(cplex.sum(x, cplex.prod(10, (IloNumExpr)r)));
      assertTrue(cplex.solve());
      assertEquals(15, cplex.getObjValue(), 1e-6);
      // Changing the range's bound changes the term: x = 4 now gives 14, and x = 10 only 10.
      r.setUB(4);
      assertTrue(cplex.solve());
      assertEquals(14, cplex.getObjValue(), 1e-6);
   }

   /** min 2b - x, x in [0,10], b = 0 => x <= 1: the pool's second solution and its fixed LP keep x <= 1. */
   @Test
   public void poolAndFixedSolveKeepTheLogicalConstraints() throws IloException {
      IloIntVar b = cplex.boolVar("b");
      IloNumVar x = cplex.numVar(0, 10, "x");
      cplex.add(cplex.ifThen(cplex.eq(b, 0), cplex.le(x, 1)));
      cplex.addMinimize(cplex.diff(cplex.prod(2, b), x));
      assertTrue(cplex.populate());
      // Solution 0 has b = 1, x = 10 (2 - 10); solution 1 has b = 0 and so x <= 1 (-1).
      assertEquals(-8, cplex.getObjValue(0), 1e-6);
      assertEquals(-1, cplex.getObjValue(1), 1e-6);
      assertTrue(cplex.solveFixed(1));
      assertEquals(1, cplex.getValue(x), 1e-6);
   }

   @Test
   public void contradictoryLogicalConstraintsAreInfeasible() throws IloException {
      IloNumVar x = cplex.numVar(0, 10, "x");
      cplex.addMinimize(x);
      // x >= 5 together with x < 3 leaves no point.
      cplex.add(cplex.and(cplex.ge(x, 5), cplex.not(cplex.ge(x, 3))));
      assertFalse(cplex.solve());
      assertEquals(IloCplex.Status.Infeasible, cplex.getStatus());
      // With no solution, reading a value throws.
      assertThrows(IloException.class, () -> cplex.getValue(x));
   }

   /**
    * f(t) = 1 + |t-3| up to 6, then a step up to 8 and flat; min f(x) + |y-7| - z subject to
    * max(x,y) <= 5, min(x,y) >= 4, f(z) <= 5 in [0,10]: x=4, y=5, z=6, objective 2 + 2 - 6.
    * u >= 0 unbounded with 0.0001u >= 4: min |u-1| is 39999, min of |u| as a PWL 40000.
    */
   @Test
   public void piecewiseLinearAbsMinMaxInObjectiveAndConstraints() throws IloException {
      IloNumVar x = cplex.numVar(0, 10), y = cplex.numVar(0, 10), z = cplex.numVar(0, 10);
      double[] pts = {3, 6, 6}, slopes = {-1, 1, 4, 0};
      // Anchored at f(3) = 1; the slope 4 between the repeated breakpoints 6 is a jump from 4 to
      // 8.
      cplex.addMinimize(cplex.sum(cplex.piecewiseLinear(x, pts, slopes, 3, 1),
                                  cplex.abs(cplex.diff(y, 7)), cplex.negative(z)));
      // max <= 5 and min >= 4 keep both x and y in [4, 5].
      cplex.addLe(cplex.max(x, y), 5);
      cplex.addGe(cplex.min(x, y), 4);
      // f(z) <= 5 holds only up to z = 6, where f is still 4 before the step.
      cplex.addLe(cplex.piecewiseLinear(z, pts, slopes, 3, 1), 5);
      assertTrue(cplex.solve());
      assertEquals(-2, cplex.getObjValue(), 1e-6);
      assertEquals(4, cplex.getValue(x), 1e-6);
      assertEquals(5, cplex.getValue(y), 1e-6);
      assertEquals(6, cplex.getValue(z), 1e-6);

      cplex.clearModel();                                    // breaks 0, 2, 4 with values 0, 4, 5
      IloNumVar t = cplex.numVar(3, 3);
      // Points start at index 1 and take 3 of each array, so the 99s are skipped; slope -1 before
      // 0 and 0 after 4. At t = 3, halfway from (2, 4) to (4, 5): 4.5.
      cplex.addMinimize(cplex.piecewiseLinear(t, -1, new double[] {99, 0, 2, 4}, 1, 3,
                                              new double[] {99, 0, 4, 5}, 1, 0));
      assertTrue(cplex.solve());
      assertEquals(4.5, cplex.getObjValue(), 1e-6);
      IloCplex other = new IloCplex();                       // a copy is the same function
      other.setModel((IloModel)new IloCopyManager(other).getCopy((IloCopyable)cplex.getModel()));
      assertTrue(other.solve());
      assertEquals(4.5, other.getObjValue(), 1e-6);
      other.end();

      cplex.clearModel();
      IloNumVar u = cplex.numVar(0, Double.MAX_VALUE);
      cplex.addGe(cplex.prod(0.0001, u), 4);
      // u >= 40000, so |u - 1| is at least 39999.
      IloObjective o = cplex.addMinimize(cplex.abs(cplex.diff(u, 1)));
      cplex.solve();
      assertEquals(39999, cplex.getObjValue(), 1e-6);
      cplex.remove(o);
      // One breakpoint 0 with slopes -1 and 1 through (0, 0) is |u|.
      cplex.addMinimize(cplex.piecewiseLinear(u, new double[] {0}, new double[] {-1, 1}, 0, 0));
      cplex.solve();
      assertEquals(40000, cplex.getObjValue(), 1e-6);
   }

   /**
    * max x1+2x2+3x3 + 3y1+y2+2y3+3y4, x in [0,4] with sum <= 10 and SOS1, y in [0,1] with SOS2:
    * x3=4 and y3=y4=1 (17); without the SOS1, x=(2,4,4) (27). u, w >= 0 unbounded in an SOS1
    * with 0.0001(u+w) >= 4: min u + 2w is 40000.
    */
   @Test
   public void sos1AndSos2LimitTheNonZeros() throws IloException {
      IloNumVar[] x = cplex.numVarArray(3, 0, 4), y = cplex.numVarArray(4, 0, 1);
      cplex.addMaximize(cplex.sum(cplex.scalProd(new double[] {1, 2, 3}, x),
                                  cplex.scalProd(new double[] {3, 1, 2, 3}, y)));
      cplex.addLe(cplex.sum(x), 10);
      // SOS1 lets one x be nonzero, so x3 = 4 (12); SOS2 lets two adjacent y be nonzero, y3 + y4
      // giving 5 against 4 for y1 + y2.
      IloSOS1 s1 = cplex.addSOS1(x, new double[] {1, 2, 3});
      cplex.addSOS2(y, new double[] {1, 2, 3, 4});
      assertTrue(cplex.solve());
      assertEquals(17, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new double[] {0, 0, 4}, cplex.getValues(x), 1e-6);
      assertArrayEquals(new double[] {0, 0, 1, 1}, cplex.getValues(y), 1e-6);
      cplex.remove(s1);
      assertTrue(cplex.solve());
      // x3 = x2 = 4 and x1 = 2 fill the sum of 10: 22 from x, plus 5 from y.
      assertEquals(27, cplex.getObjValue(), 1e-6);

      cplex.clearModel();
      IloNumVar[] uw = cplex.numVarArray(2, 0, Double.MAX_VALUE);
      // Only one of u, w may be nonzero; u, the cheaper, takes all 40000.
      cplex.addSOS1(uw, new double[] {1, 2});
      cplex.addGe(cplex.prod(0.0001, cplex.sum(uw)), 4);
      cplex.addMinimize(cplex.scalProd(new double[] {1, 2}, uw));
      cplex.solve();
      assertEquals(40000, cplex.getObjValue(), 1e-6);
   }

   /**
    * max x - s: s semi-continuous (0 or in [2,5]) with s >= 1 is 2; x integer with 2x <= 7 is 3,
    * 3.5 once a conversion makes it continuous, and 3 again when the conversion is removed.
    */
   @Test
   public void semiContinuousVariablesAndConversions() throws IloException {
      IloSemiContVar s = cplex.semiContVar(2, 5, IloNumVarType.Float);
      IloIntVar x = cplex.intVar(0, 10);
      cplex.addMaximize(cplex.diff(x, s));
      // s >= 1 rules out the 0 of s, leaving its least value 2.
      cplex.addGe(s, 1);
      cplex.addLe(cplex.prod(2, x), 7);
      assertTrue(cplex.solve());
      assertEquals(2, cplex.getValue(s), 1e-6);
      assertEquals(3, cplex.getValue(x), 1e-6);
      IloConversion c = cplex.conversion(x, IloNumVarType.Float);
      // Continuous x meets 2x <= 7 exactly at 3.5; objective 3.5 - 2.
      cplex.add(c);
      assertTrue(cplex.solve());
      assertEquals(3.5, cplex.getValue(x), 1e-6);
      assertEquals(1.5, cplex.getObjValue(), 1e-6);
      cplex.remove(c);
      assertTrue(cplex.solve());
      assertEquals(3, cplex.getValue(x), 1e-6);
   }
}
