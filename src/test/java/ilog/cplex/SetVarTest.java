/*
 * Checks set variables through IloCplex. Each test builds a small model on a fresh instance,
 * solves it, and compares set values read back as int arrays through elems with exact expected
 * arrays. The first test re-solves after one more constraint; the second checks when a set value
 * can be read.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Set variables and set constraints. */
public class SetVarTest {
   private IloCplex cplex;

   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   private static int[] elems(IloIntSet s) { return ((CpxIntSet)s).toArray(); }

   /**
    * s in {1..4} with 1, t in {2..5}, two elements each, disjoint; max sum(s) + 2 sum(t):
    * s={1,3}, t={4,5} (22). u = s union t, i = u intersect t, strictly u in {1..6}, min(t) = 4,
    * max(s) = 3. With t != {4,5} added: s={1,4}, t={3,5} (21).
    */
   @Test
   public void setConstraintsHoldInTheSolution() throws IloException {
      IloIntSetVar s = cplex.intSetVar(1, 4), t = cplex.intSetVar(2, 5);
      IloIntSetVar u = cplex.intSetVar(1, 6), i = cplex.intSetVar(1, 6);
      cplex.add(cplex.member(1, s));
      cplex.addEq(cplex.card(s), 2);
      cplex.addEq(cplex.card(t), 2);
      cplex.add(cplex.nullIntersect(s, t));
      // t takes its largest pair {4,5}, worth 2·9 = 18. s must hold 1 and cannot share 4 with t,
      // so it adds 3: 1 + 3 + 18 = 22.
      cplex.addMaximize(cplex.sum(cplex.sum(s), cplex.prod(2, cplex.sum(t))));
      cplex.add(cplex.eqUnion(u, s, t));
      cplex.add(cplex.eqIntersection(i, u, t));
      cplex.add(cplex.subset(u, cplex.intSet(1, 6)));
      IloNumVar lo = cplex.numVar(0, 10), hi = cplex.numVar(0, 10);
      // lo and hi equal min(t) = 4 and max(s) = 3 at that solution.
      cplex.add(cplex.eqMin(t, lo));
      cplex.add(cplex.eqMax(s, hi));
      assertTrue(cplex.solve());
      assertEquals(22, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new int[] {1, 3}, elems(cplex.getIntSetValue(s)));
      assertArrayEquals(new int[] {4, 5}, elems(cplex.getIntSetValue(t)));
      assertArrayEquals(new int[] {1, 3, 4, 5}, elems(cplex.getIntSetValue(u)));
      assertArrayEquals(new int[] {4, 5}, elems(cplex.getIntSetValue(i)));
      assertEquals(4, cplex.getValue(lo), 1e-6);
      assertEquals(3, cplex.getValue(hi), 1e-6);

      // With {4,5} cut off, t = {3,5} gives 16 and leaves s = {1,4} worth 5, for a total of 21.
      // That beats t = {2,5} with the same s, which reaches 19.
      cplex.add(cplex.neq(t, cplex.intSet(new int[] {4, 5})));
      assertTrue(cplex.solve());
      assertEquals(21, cplex.getObjValue(), 1e-6);
      assertArrayEquals(new int[] {1, 4}, elems(cplex.getIntSetValue(s)));
      assertArrayEquals(new int[] {3, 5}, elems(cplex.getIntSetValue(t)));
   }

   @Test
   public void setValuesNeedASolutionAndAnExtractedVariable() throws IloException {
      IloIntSetVar s = cplex.intSetVar(1, 3);
      cplex.add(cplex.eq(s, cplex.intSet(new int[] {2})));
      assertThrows(CpxException.class, () -> cplex.getIntSetValue(s));
      assertTrue(cplex.solve());
      assertArrayEquals(new int[] {2}, elems(cplex.getIntSetValue(s)));
      IloIntSetVar other = cplex.intSetVar(1, 3);
      // other was created after the solve and appears in no constraint, so the solved model does
      // not know it.
      assertThrows(IloCplex.UnknownObjectException.class, () -> cplex.getIntSetValue(other));
      // The cast lets addPossible widen other to {1,2,3,5}; maximising ten times the sum then
      // takes all four elements.
      cplex.addMaximize(cplex.sum(other, (IloIntToIntFunction)e -> 10 * e));
      ((CpxIntSetVar)other).addPossible(5);
      cplex.solve();
      assertEquals(110, cplex.getObjValue(), 1e-6);         // 10e for each element, 5 as well
      cplex.clearModel();                                    // must hold 2, may hold 1 to 4
      IloIntSetVar b = cplex.intSetVar(new int[] {2}, new int[] {1, 2, 3, 4});
      // Minimising the size keeps only the required element 2.
      cplex.addMinimize(cplex.card(b));
      assertTrue(cplex.solve());
      assertArrayEquals(new int[] {2}, elems(cplex.getIntSetValue(b)));
   }
}
