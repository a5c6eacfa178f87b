/*
 * Tests how changes to a model reach IloCplex: in-place edits of variables, ranges and objective;
 * adding, removing, deleting and ending objects; switching to the model of another modeler;
 * building variables from columns and rows in an LP matrix; and copying models by Java
 * serialisation and by IloCopyManager. Each test gets its own IloCplex. solve() asserts that a
 * solution exists and returns its objective, so each change is checked through the objective of
 * the next solve. model() and roundTrip() are helpers for the copy test.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Changing, filling and emptying models, columns, LP matrices, copies. */
public class ModelTest {
   /**
    * Passed as -INF for rows with no lower side and as INF for variables with no upper bound.
    */
   private static final double INF = Double.MAX_VALUE;
   private IloCplex cplex;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /**
    * Fails the test at once if solve finds no solution, so callers can compare objectives
    * directly.
    */
   private double solve(IloCplex c) throws IloException {
      assertTrue(c.solve());
      return c.getObjValue();
   }

   @Test
   public void eachChangeInPlaceIsSeenByTheNextSolve() throws IloException {
      CpxNumVar x = (CpxNumVar)cplex.numVar(0, 10, "x"), y = (CpxNumVar)cplex.numVar(0, 10, "y");
      CpxObjective o = (CpxObjective)cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y)));
      CpxRange r = (CpxRange)cplex.addLe(cplex.sum(x, y), 4, "r");
      assertEquals(12, solve(cplex), 1e-6);                  // x = 4
      x.setUB(2);
      assertEquals(10, solve(cplex), 1e-6);                  // x = 2, y = 2
      o.setLinearCoef(y, 5);
      assertEquals(20, solve(cplex), 1e-6);                  // y = 4
      r.setUB(3);
      assertEquals(15, solve(cplex), 1e-6);                  // y = 3
      r.setLinearCoef(y, 3);
      assertEquals(6 + 5.0 / 3, solve(cplex), 1e-6);         // x + 3y <= 3: x = 2, y = 1/3
      r.setBounds(1, 3);
      o.setSense(IloObjectiveSense.Minimize);
      assertEquals(5.0 / 3, solve(cplex), 1e-6);             // x + 3y >= 1: y = 1/3
      // r becomes 1 <= x - y <= 3, and minimising 3x + 5y takes x = 1, y = 0.
      r.setExpr(cplex.diff(x, y));
      assertEquals(3, solve(cplex), 1e-6);                   // 1 <= x - y: x = 1
      o.setExpr(cplex.sum(x, y));
      x.setLB(1.5);
      // x - y >= 1 holds at x = 1.5, y = 0.
      assertEquals(1.5, solve(cplex), 1e-6);
      r.setName("s");
      assertEquals("s", r.getName());
      // r's bounds are [1, 3] here, so a lower bound of 4 would exceed the upper one.
      try {
         r.setLB(4);
         fail("a lower bound above the upper one");
      } catch (IloException e) {
         assertEquals("IloRange has incompatible bounds", e.getMessage());
      }
      CpxRange u = (CpxRange)cplex.addRange(1, y, 3);
      u.setExpr(cplex.diff(y, 5));                           // both bounds move: 6 <= y <= 8
      // The constant -5 moves into the bounds: 1 + 5 = 6 and 3 + 5 = 8.
      assertArrayEquals(new double[] {6, 8}, new double[] {u.getLB(), u.getUB()}, 0);
   }

   @Test
   public void addRemoveDeleteIterateClearEndAndSwitchModels() throws IloException {
      IloNumVar x = cplex.numVar(0, 10, "x"), y = cplex.numVar(0, 10, "y");
      IloObjective o = cplex.addMaximize(cplex.sum(x, y));
      IloRange r1 = cplex.addLe(cplex.sum(x, y), 4, "r1");
      IloRange r2 = cplex.addLe(x, 1, "r2");
      int k = 0;
      // The iterator walks the objects added to the model.
      for (Iterator it = cplex.iterator(); it.hasNext(); k++) it.next();
      assertEquals(3, k);                                    // r1, r2 and the objective
      assertEquals(4, solve(cplex), 1e-6);
      cplex.remove(r1);
      assertEquals(1, cplex.getNrows());
      // Without r1, only r2 caps x at 1, and y rises to its bound of 10.
      assertEquals(11, solve(cplex), 1e-6);                  // x = 1, y = 10
      cplex.add(r1);
      assertEquals(4, solve(cplex), 1e-6);
      cplex.delete(y);                                       // taken out of o and r1 too
      assertEquals(1, cplex.getNcols());
      // Only max x with r1 (x <= 4) and r2 (x <= 1) remain.
      assertEquals(1, solve(cplex), 1e-6);
      cplex.end(r2);
      assertEquals(1, cplex.getNrows());
      // Ending r2 takes it out of the model, so r1 alone gives x = 4.
      assertEquals(4, solve(cplex), 1e-6);
      cplex.clearModel();
      assertEquals(0, cplex.getNrows());
      assertFalse(cplex.iterator().hasNext());
      // The first addMinimize succeeds; only the second is expected to throw.
      try {
         cplex.addMinimize(x);
         cplex.addMinimize(x);
         fail("a second objective");
      } catch (MultipleObjectiveException e) { }

      IloCplexModeler m = new IloCplexModeler();
      IloNumVar z = m.numVar(0, 3, "z");
      m.addMaximize(z);
      m.addLe(z, 2);
      // setModel makes m's objects the ones cplex solves: max z with z <= 2.
      cplex.setModel(m);
      assertEquals(2, solve(cplex), 1e-6);
      Iterator it = cplex.rangeIterator();
      it.next();
      it.remove();                                           // z <= 2 goes, and the count with it
      // Setting m again after the removal leaves only z's bound of 3.
      cplex.setModel(m);
      assertEquals(3, solve(cplex), 1e-6);
      IloCplex other = new IloCplex();
      try {
         // m is already held by cplex, so a second IloCplex cannot take it.
         other.setModel(m);
         fail("m is held by cplex");
      } catch (IloException e) { }
      other.end();
      cplex.addLe(z, 1);                                     // still cplex's own
      assertEquals(1, solve(cplex), 1e-6);

      cplex.clearModel();                                    // r held twice and by an if-then
      x = cplex.numVar(0, 10, "x");
      y = cplex.numVar(0, 10, "y");
      cplex.addMaximize(cplex.sum(x, y));
      IloRange r = cplex.addLe(cplex.sum(x, y), 4, "r");
      cplex.add(r);
      cplex.add(cplex.ifThen(r, cplex.le(x, 3)));
      // Deleting y turns r into x <= 4 in every place that refers to it, including the if-then.
      cplex.delete(y);
      assertEquals(3, solve(cplex), 1e-6);                   // x <= 4 and so x <= 3
   }

   /** max 3x + 2v0 + v1 s.t. x + v0 + v1 <= 4, x + 3v0 <= 3: x = 3, v0 = 0, v1 = 1. */
   @Test
   public void variablesMadeFromColumns() throws IloException {
      // The objective and ranges start with no terms; the columns below fill in the coefficients.
      IloObjective o = cplex.addMaximize();
      IloRange r1 = cplex.addRange(-INF, 4, "r1"), r2 = cplex.addRange(-INF, 3, "r2");
      // x enters the objective with coefficient 3; each install then adds coefficient 1 in r1 and
      // in r2.
      IloNumVar x = cplex.numVar(cplex.column(o, 3), 0, INF, "x");
      cplex.column(r1, 1).install(x);
      cplex.column(r2, 1).install(x);
      // The column array gives v objective coefficients 2 and 1, and each installed array sets the
      // coefficient of each variable in turn (v1 gets 0 in r2).
      IloNumVar[] v = cplex.numVarArray(cplex.columnArray(o, new double[] {2, 1}), 0, 10);
      cplex.columnArray(r1, new double[] {1, 1}).install(v);
      cplex.columnArray(r2, new double[] {3, 0}).install(v);
      assertEquals(3, cplex.getNcols());
      assertEquals(10, solve(cplex), 1e-6);
      assertEquals(3, cplex.getValue(x), 1e-6);
      assertArrayEquals(new double[] {0, 1}, cplex.getValues(v), 1e-6);
   }

   /** max 3x + 2y s.t. x + y <= 4, x + 3y <= 6; then 2x + y <= 4: x = 6/5, y = 8/5. */
   @Test
   public void lpMatrixColumnsRowsAndNonZeros() throws IloException {
      CpxLPMatrix lp = (CpxLPMatrix)cplex.addLPMatrix();
      IloNumVar[] x = cplex.numVarArray(2, 0, 10);
      // Columns are indexed 0 and 1 in the order added, and rows refer to them by those indices.
      lp.addCols(x);
      lp.addRow(-INF, 4, new int[] {0, 1}, new double[] {1, 1});
      lp.addRow(-INF, 6, new int[] {0, 1}, new double[] {1, 3});
      cplex.addMaximize(cplex.scalProd(new double[] {3, 2}, x));
      assertEquals(2, lp.getNrows());
      assertEquals(4, lp.getNNZs());
      // Vertex (4, 0) gives 12, beating (3, 1) at 11.
      assertEquals(12, solve(cplex), 1e-6);
      // Row 0 becomes 2x + y <= 4; with x + 3y <= 6 the optimum is x = 6/5, y = 8/5, giving 3.6 +
      // 3.2 = 6.8.
      lp.setNZ(0, 0, 2);
      assertEquals(2, lp.getNZ(0, 0), 0);
      double[] lb = new double[2], ub = new double[2];
      int[][] ind = new int[2][];
      double[][] val = new double[2][];
      lp.getRows(0, 2, lb, ub, ind, val);
      assertArrayEquals(new int[] {0, 1}, ind[1]);
      assertArrayEquals(new double[] {2, 1}, val[0], 0);
      assertEquals(6, ub[1], 0);
      assertEquals(6.8, solve(cplex), 1e-6);
      try {
         // x[0] already has a column in lp, so adding it again must throw.
         lp.addCols(new IloNumVar[] {x[0]});
         fail("a column twice");
      } catch (NumVarAlreadyInLPMatrixException e) { }
      lp.removeRows(new int[] {9, 9, 1}, 2, 1);              // the list's last entry: row 1
      assertEquals(8, solve(cplex), 1e-6);                   // 2x + y <= 4: y = 4
      lp.removeRows(new int[] {0});                          // every row: x = y = 10
      assertEquals(50, solve(cplex), 1e-6);
   }

   /** The model of max 3x + 2y s.t. x + y <= 4, x + 3y <= 6 (objective 12) in cplex. */
   private IloRange model() throws IloException {
      IloNumVar[] x = cplex.numVarArray(2, 0, 10);
      cplex.addMaximize(cplex.scalProd(new double[] {3, 2}, x));
      cplex.addLe(cplex.sum(x[0], cplex.prod(3, x[1])), 6, "c2");
      return cplex.addLe(cplex.sum(x[0], x[1]), 4, "c1");
   }

   /**
    * Writes o to an in-memory byte stream and reads it back as a new object.
    */
   private static Object roundTrip(Object o) throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(b);
      out.writeObject(o);
      out.close();
      return new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
   }

   @Test
   public void serialisedAndCopiedModelsSolveTheSame() throws Exception {
      IloRange c1 = model();
      assertEquals(12, solve(cplex), 1e-6);
      IloCplex other = new IloCplex();
      // The deserialised copy is handed to other, while the original model stays in cplex.
      other.setModel((IloModel)roundTrip(cplex.getModel()));
      assertEquals(12, solve(other), 1e-6);
      assertEquals(4, ((CpxRange)c1).getUB(), 0);           // the original is still installed
      assertEquals(12, solve(cplex), 1e-6);
      // At x = 4, y = 0 only c1 binds, so its dual equals x's objective coefficient, 3.
      assertEquals(3, cplex.getDual(c1), 1e-6);

      IloCplexModeler m = new IloCplexModeler();
      m.addMaximize(m.numVar(0, 3, "z"));
      other.setModel((IloCplexModeler)roundTrip(m));
      assertEquals(3, solve(other), 1e-6);

      // The IloCopyManager copy carries both rows into other.
      other.setModel((IloModel)new IloCopyManager(other).getCopy((IloCopyable)cplex.getModel()));
      assertEquals(12, solve(other), 1e-6);
      assertEquals(2, other.getNrows());

      cplex.clearModel();                                    // min u^2 + v^2 - 2u: u = 1, v = 0
      IloNumVar u = cplex.numVar(-10, 10, "u"), v = cplex.numVar(-10, 10, "v");
      cplex.addMinimize(cplex.sum(cplex.prod(u, u), cplex.prod(v, v), cplex.prod(-2, u)));
      other.setModel((IloModel)new IloCopyManager(other).getCopy((IloCopyable)cplex.getModel()));
      assertEquals(-1, solve(other), 1e-6);
      // A fresh manager maps u to one copy, uc, which the copied bound and the copied term both
      // refer to.
      IloCopyManager cm = new IloCopyManager(other);         // a bound and a term refer to copies
      IloNumVar uc = (IloNumVar)cm.getCopy(u);
      assertSame(uc, ((CpxNumVarBound)cm.getCopy(cplex.lowerBound(u))).getVar());
      assertSame(uc, ((CpxQTerm)cm.getCopy(cplex.prod(2, u, v))).getVar1());
      other.end();
   }
}
