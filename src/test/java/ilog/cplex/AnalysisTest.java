/*
 * Tests the analysis queries of IloCplex on the small LP that create builds before each test. The
 * queries are basis statuses and their file round trip, sensitivity ranges, quality measures, and
 * the certificates for infeasible, unbounded and non-convex problems. Each feature has an error
 * test that calls it before a solve, on a MIP, or on a problem of the wrong kind, and checks the
 * status code through fails. end ends the shared model; the extra models in the certificate test
 * are ended inside that test.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Basis, sensitivity, quality and certificates. */
public class AnalysisTest {
   /**
    * The expected value of every unlimited end of a sensitivity range below.
    */
   private static final double INF = CplexI.INF;
   private static final IloCplex.BasisStatus BASIC = IloCplex.BasisStatus.Basic,
      LOWER = IloCplex.BasisStatus.AtLower;

   private IloCplex cplex;
   private IloNumVar[] v;
   /**
    * Holds the rows in the order they are added, so r[0] is c1 and r[1] is c2.
    */
   private IloRange[] r = new IloRange[2];

   /** max 3x+2y s.t. c1: x+y<=4, c2: x+3y<=6, x,y>=0: optimal at (4,0), basis {x, slack of c2}. */
   @Before
   public void create() throws IloException {
      cplex = new IloCplex();
      v = cplex.numVarArray(2, 0, Double.MAX_VALUE, new String[] {"x", "y"});
      cplex.addMaximize(cplex.scalProd(new double[] {3, 2}, v));
      r[0] = cplex.addLe(cplex.sum(v[0], v[1]), 4, "c1");
      r[1] = cplex.addLe(cplex.sum(v[0], cplex.prod(3, v[1])), 6, "c2");
   }

   @After
   public void end() { cplex.end(); }

   /**
    * Lets fails take a lambda whose body throws the checked IloException.
    */
   private interface Call { void run() throws IloException; }

   /**
    * Passes only when the call throws IloCplexModeler.Exception with the given status. A normal
    * return fails explicitly, and any other exception escapes and fails the test.
    */
   private static void fails(int code, Call c) throws IloException {
      try {
         c.run();
         fail("error " + code + " expected");
      } catch (IloCplexModeler.Exception e) {
         assertEquals(code, e.getStatus());
      }
   }

   @Test
   public void basisOfTheLpIsSetWrittenAndReadBack() throws Exception {
      assertTrue(cplex.solve());
      // At (4,0), x is basic and y sits at its lower bound. c1 is tight, so its slack is at lower,
      // while c2 has slack 2 and is basic.
      assertArrayEquals(new Object[] {BASIC, LOWER}, cplex.getBasisStatuses(v));
      assertArrayEquals(new Object[] {LOWER, BASIC}, cplex.getBasisStatuses(r));
      File f = File.createTempFile("basis", ".txt");
      try {
         cplex.writeBasis(f.getPath());
         // Installing the opposite basis makes the later read prove that the file restored the
         // original one.
         cplex.setBasisStatuses(v, new IloCplex.BasisStatus[] {LOWER, BASIC},
                                r, new IloCplex.BasisStatus[] {BASIC, LOWER});
         assertEquals(BASIC, cplex.getBasisStatus(v[1]));
         assertEquals(LOWER, cplex.getBasisStatus(r[1]));
         cplex.readBasis(f.getPath());
         assertArrayEquals(new Object[] {BASIC, LOWER}, cplex.getBasisStatuses(v));
         assertArrayEquals(new Object[] {LOWER, BASIC}, cplex.getBasisStatuses(r));
      } finally {
         f.delete();
      }
   }

   @Test
   public void basisErrors() throws Exception {
      // Before any solve there is no basis to query.
      fails(Cplex.ERR_NO_BASIS, () -> cplex.getBasisStatus(v[0]));
      assertTrue(cplex.solve());
      assertThrows(IloCplex.UnknownObjectException.class,     // a range this model does not hold
                   () -> cplex.getBasisStatus(cplex.le(v[0], 5)));
      // NotABasicStatus is refused as an input status.
      fails(Cplex.ERR_BAD_ARGUMENT, () -> cplex.setBasisStatuses(
         v, new IloCplex.BasisStatus[] {IloCplex.BasisStatus.NotABasicStatus, BASIC},
         r, new IloCplex.BasisStatus[] {BASIC, LOWER}));
      // A path inside a directory that does not exist, so opening the file fails.
      File f = new File(System.getProperty("java.io.tmpdir"), "no-such-dir/basis.txt");
      fails(Cplex.ERR_FILE, () -> cplex.readBasis(f.getPath()));
   }

   @Test
   public void sensitivityRangesOfTheLp() throws IloException {
      assertTrue(cplex.solve());
      double[] lo = new double[2], up = new double[2], lo2 = new double[2], up2 = new double[2];
      cplex.getObjSA(lo, up, v);             // x stays optimal while c_x >= c_y = 2; y while c_y <= 3
      assertArrayEquals(new double[] {2, -INF}, lo, 1e-9);
      assertArrayEquals(new double[] {INF, 3}, up, 1e-9);
      cplex.getRHSSA(lo, up, r);             // x = rhs1 >= 0 and x <= rhs2
      assertArrayEquals(new double[] {0, 4}, lo, 1e-9);
      assertArrayEquals(new double[] {6, INF}, up, 1e-9);
      cplex.getBoundSA(lo, up, lo2, up2, v); // lb of y up to 1: then x+3y = 4+2y reaches 6
      // The order is the lower-bound ranges of x and y, then their upper-bound ranges; the bounds
      // of x may move up to its value 4 from either side.
      assertArrayEquals(new double[] {-INF, -INF, 4, 1, 4, 0, INF, INF},
                        new double[] {lo[0], lo[1], up[0], up[1], lo2[0], lo2[1], up2[0], up2[1]}, 1e-9);
      // The lower bound of c1 may rise to its activity 4, and its upper bound keeps the getRHSSA
      // range 0 to 6.
      cplex.getRangeSA(lo, up, lo2, up2, r);
      assertArrayEquals(new double[] {-INF, 4, 0, 6}, new double[] {lo[0], up[0], lo2[0], up2[0]}, 1e-9);
   }

   @Test
   public void sensitivityErrors() throws IloException {
      double[] lo = new double[2], up = new double[2];
      fails(Cplex.ERR_NO_BASIS, () -> cplex.getObjSA(lo, up, v));
      // Making y integer turns the model into a MIP, which has no sensitivity ranges.
      cplex.add(cplex.conversion(v[1], IloNumVarType.Int));
      assertTrue(cplex.solve());
      fails(Cplex.ERR_NOT_FOR_MIP, () -> cplex.getRHSSA(lo, up, r));
   }

   @Test
   public void qualityOfTheLpSolution() throws IloException {
      assertTrue(cplex.solve());
      // An optimal basis is primal and dual feasible, so both infeasibility maxima are 0.
      assertEquals(0, cplex.getQuality(IloCplex.QualityType.MaxPrimalInfeas).getValue(), 1e-9);
      assertEquals(0, cplex.getQuality(IloCplex.QualityType.MaxDualInfeas).getValue(), 1e-9);
      IloCplex.Quality q = cplex.getQuality(IloCplex.QualityType.MaxX);
      assertEquals(4, q.getValue(), 1e-9);
      assertSame(v[0], q.getNumVar());
      // The duals are 3 on c1 and 0 on c2, so the largest is 3 on c1.
      q = cplex.getQuality(IloCplex.QualityType.MaxPi);
      assertEquals(3, q.getValue(), 1e-9);
      assertSame(r[0], q.getConstraint());
      // The dual objective is 4*3 + 6*0 = 12, equal to the primal value 3*4.
      assertEquals(12, cplex.getQuality(IloCplex.QualityType.DualObj).getValue(), 1e-9);
      // B = [x, -slack of c2] = [[1,0],[1,-1]] is its own inverse: 1-norm 2 each
      assertEquals(4, cplex.getQuality(IloCplex.QualityType.Kappa).getValue(), 1e-9);
   }

   @Test
   public void certificatesOfInfeasibleUnboundedAndNonConvexProblems() throws IloException {
      // c1: x+y <= 4 and c3: x+y >= 5; -1 c1 + 1 c3 gives 0 >= 1
      cplex.addGe(cplex.sum(v[0], v[1]), 5, "c3");
      assertFalse(cplex.solve());
      IloConstraint[] c = new IloConstraint[3];
      double[] y = new double[3];
      assertEquals(1, cplex.dualFarkas(c, y), 1e-9);
      assertArrayEquals(new double[] {-1, 0, 1}, y, 1e-9);
      // c is filled in model order, so its middle entry is c2, whose multiplier is 0.
      assertSame(r[1], c[1]);

      // max x - y s.t. x - 2y <= 1 grows along (1, 0.5)
      IloCplex u = new IloCplex();
      IloNumVar[] w = u.numVarArray(2, 0, Double.MAX_VALUE);
      u.addMaximize(u.diff(w[0], w[1]));
      u.addLe(u.diff(w[0], u.prod(2, w[1])), 1);
      // Along (1, 0.5), x - 2y stays at 0 and x - y grows by 0.5 per unit step.
      u.solve();
      assertEquals(IloCplex.Status.Unbounded, u.getStatus());
      Map<IloNumVar, Double> ray = new HashMap<IloNumVar, Double>();
      for (IloLinearNumExprIterator it = u.getRay().linearIterator(); it.hasNext();)
         ray.put(it.nextNumVar(), it.getValue());
      assertEquals(1, ray.get(w[0]), 1e-9);
      assertEquals(0.5, ray.get(w[1]), 1e-9);
      assertSame(w[0], u.getDiverging());
      u.end();

      // min x^2 - y^2 is not convex: y^2 has the negative eigenvalue
      IloCplex q = new IloCplex();
      IloNumVar[] z = q.numVarArray(2, -1, 1);
      q.addMinimize(q.diff(q.square(z[0]), q.square(z[1])));
      fails(Cplex.ERR_Q_NOT_CONVEX, () -> q.solve());
      IloNumVar[] at = new IloNumVar[2];
      double[] x = new double[2];
      // Along (0,1), x^2 - y^2 takes the value -1, so this direction shows the objective is not
      // convex.
      q.qpIndefCertificate(at, x);
      assertArrayEquals(z, at);
      assertArrayEquals(new double[] {0, 1}, x, 1e-9);
      q.end();
   }

   @Test
   public void qualityAndCertificateErrors() throws IloException {
      assertTrue(cplex.solve());
      // An optimal LP is neither unbounded, infeasible nor non-convex, so each certificate query
      // fails. getDiverging returns null instead of throwing.
      fails(Cplex.ERR_NOT_UNBOUNDED, () -> cplex.getRay());
      fails(Cplex.ERR_NOT_INFEASIBLE, () -> cplex.dualFarkas(new IloConstraint[2], new double[2]));
      fails(Cplex.ERR_Q_CONVEX, () -> cplex.qpIndefCertificate(new IloNumVar[2], new double[2]));
      assertNull(cplex.getDiverging());
      cplex.add(cplex.conversion(v[1], IloNumVarType.Int));
      assertTrue(cplex.solve());
      // Dual infeasibility is an LP measure and is refused once y is integer.
      fails(Cplex.ERR_NOT_FOR_MIP, () -> cplex.getQuality(IloCplex.QualityType.MaxDualInfeas));
   }
}
