/*
 * Exercises parameter handling and LP model files, with a fresh solver for each test. Parameters
 * are changed through one helper that sets one value of each kind. They are then checked through
 * getters, a parameter file, and a parameter set copied to a second solver. LP files are written,
 * compared exactly as text, and imported into a second solver that must solve to the same answer.
 * The failure cases check the status codes for refused values, unreadable files and unsupported
 * exports, and that earlier state survives each failure. All files go into a per-test temporary
 * folder.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Parameters and parameter files, parameter sets, LP model files. */
public class ParamFileTest {
   /**
    * JUnit creates this folder before each test and deletes it afterwards, so files written by one
    * test never reach another.
    */
   @Rule public TemporaryFolder dir = new TemporaryFolder();
   private IloCplex cplex;

   /**
    * Each test gets its own solver instance, and end() after every test releases it even when the
    * test fails.
    */
   @Before
   public void create() throws IloException { cplex = new IloCplex(); }

   @After
   public void end() { cplex.end(); }

   /**
    * Resolves a bare file name inside the per-test folder; the file itself is not created here.
    */
   private String file(String name) { return new File(dir.getRoot(), name).getPath(); }

   /** Threads 2, node limit 100, MIP gap 0.05, presolve on, work directory "/tmp/w". */
   private void change(IloCplex c) throws IloException {
      // Sets one parameter of each kind (int, long, double, boolean and string), so a round trip
      // through a file or a parameter set tests every value type. The 100L literal selects the
      // long overload for the node limit.
      c.setParam(IloCplex.Param.Threads, 2);
      c.setParam(IloCplex.Param.MIP.Limits.Nodes, 100L);
      c.setParam(IloCplex.Param.MIP.Tolerances.MIPGap, 0.05);
      c.setParam(IloCplex.Param.Preprocessing.Presolve, true);
      c.setParam(IloCplex.Param.WorkDir, "/tmp/w");
   }

   @Test
   public void parametersSetDefaultsAndParamFileRestoresThem() throws IloException {
      IloCplex.DoubleParam gap = IloCplex.Param.MIP.Tolerances.MIPGap;
      // Default, minimum and maximum are read before anything changes; the next test's gap of 2.0
      // is refused because it is above this maximum of 1.0.
      assertEquals(1e-4, cplex.getDefault(gap), 0);
      assertEquals(0.0, cplex.getMin(gap), 0);
      assertEquals(1.0, cplex.getMax(gap), 0);
      change(cplex);
      assertEquals(2, cplex.getParam(IloCplex.Param.Threads));
      assertEquals(100L, cplex.getParam(IloCplex.Param.MIP.Limits.Nodes));
      assertEquals(0.05, cplex.getParam(gap), 0);
      assertTrue(cplex.getParam(IloCplex.Param.Preprocessing.Presolve));
      assertEquals("/tmp/w", cplex.getParam(IloCplex.Param.WorkDir));
      // The file is written while all five changes are in force, so readParam below must bring
      // back every one of them.
      cplex.writeParam(file("p.prm"));
      // setDefaults resets every changed value, as the gap returning to 1e-4 shows.
      cplex.setDefaults();
      assertEquals(1e-4, cplex.getParam(gap), 0);
      assertEquals("", cplex.getParam(IloCplex.Param.WorkDir));
      // Threads is set to 7 after the reset, so the read is seen to overwrite a live non-default
      // value and not only fill in defaults.
      cplex.setParam(IloCplex.Param.Threads, 7);
      cplex.readParam(file("p.prm"));
      assertEquals(2, cplex.getParam(IloCplex.Param.Threads));
      assertEquals(100L, cplex.getParam(IloCplex.Param.MIP.Limits.Nodes));
      assertEquals(0.05, cplex.getParam(gap), 0);
      assertTrue(cplex.getParam(IloCplex.Param.Preprocessing.Presolve));
      assertEquals("/tmp/w", cplex.getParam(IloCplex.Param.WorkDir));
      // After the restore the solver still obeys settings made later: with this cap the
      // one-variable LP stops with AbortItLim instead of reaching an optimum.
      cplex.setParam(IloCplex.Param.Simplex.Limits.Iterations, 0);    // no iteration allowed
      cplex.addMinimize(cplex.numVar(1, 2));
      cplex.solve();
      assertEquals(IloCplex.CplexStatus.AbortItLim, cplex.getCplexStatus());
   }

   @Test
   public void outOfRangeValuesAndBadParamFilesAreRefused() throws Exception {
      // Threads gets a non-default value so the checks at the end can show that the failed calls
      // leave earlier settings alone.
      cplex.setParam(IloCplex.Param.Threads, 3);
      try {
         cplex.setParam(IloCplex.Param.MIP.Tolerances.MIPGap, 2.0);
         fail("a gap above its maximum");
      } catch (IloCplexModeler.Exception e) {
         assertEquals(Cplex.ERR_PARAM_TOO_BIG, e.getStatus());
      }
      // The refused call left the gap at its default.
      assertEquals(1e-4, cplex.getParam(IloCplex.Param.MIP.Tolerances.MIPGap), 0);
      // The first line is valid but the second asks for a MIPGap of 3, above the maximum;
      // TimeLimit still at 1e75 afterwards shows none of the file is applied when a line fails.
      Files.write(new File(file("bad.prm")).toPath(),
                  "1039 TimeLimit 10\n2009 MIPGap 3\n".getBytes(StandardCharsets.UTF_8));
      // Each pair is a path and its expected status as text: a file that does not exist, and the
      // file with the out-of-range line.
      String[][] bad = {{file("missing.prm"), "1217"}, {file("bad.prm"), "1205"}};
      for (String[] b : bad) {
         try {
            cplex.readParam(b[0]);
            fail(b[0]);
         } catch (IloCplexModeler.Exception e) {
            assertEquals(Integer.parseInt(b[1]), e.getStatus());
         }
      }
      // the setting is left as it was
      assertEquals(3, cplex.getParam(IloCplex.Param.Threads));
      assertEquals(1e75, cplex.getParam(IloCplex.Param.TimeLimit), 0);
   }

   @Test
   public void parameterSetHoldsTheChangedParametersAndCopiesThem() throws IloException {
      // Only parameters changed from their defaults appear in the set, so a size of 5 matches
      // exactly the values that change() sets.
      change(cplex);
      IloCplex.ParameterSet set = cplex.getParameterSet();
      Map<String, Object> got = new HashMap<String, Object>();
      for (Iterator it = set.iterator(); it.hasNext();) {
         IloCplex.Parameter p = (IloCplex.Parameter)it.next();
         // The set's iterator is raw, so each entry is tested against four typed subclasses and
         // anything else is cast to StringParameter. Values are keyed by the parameter's toString
         // so they can be looked up with the Param constants.
         if ( p instanceof IloCplex.IntParameter )
            got.put(((IloCplex.IntParameter)p).getKey().toString(), ((IloCplex.IntParameter)p).getValue());
         else if ( p instanceof IloCplex.LongParameter )
            got.put(((IloCplex.LongParameter)p).getKey().toString(), ((IloCplex.LongParameter)p).getValue());
         else if ( p instanceof IloCplex.DoubleParameter )
            got.put(((IloCplex.DoubleParameter)p).getKey().toString(), ((IloCplex.DoubleParameter)p).getValue());
         else if ( p instanceof IloCplex.BooleanParameter )
            got.put(((IloCplex.BooleanParameter)p).getKey().toString(), ((IloCplex.BooleanParameter)p).getValue());
         else
            got.put(((IloCplex.StringParameter)p).getKey().toString(), ((IloCplex.StringParameter)p).getValue());
      }
      assertEquals(5, got.size());
      assertEquals(2, got.get(IloCplex.Param.Threads.toString()));
      assertEquals(100L, got.get(IloCplex.Param.MIP.Limits.Nodes.toString()));
      assertEquals(0.05, got.get(IloCplex.Param.MIP.Tolerances.MIPGap.toString()));
      assertEquals(true, got.get(IloCplex.Param.Preprocessing.Presolve.toString()));
      assertEquals("/tmp/w", got.get(IloCplex.Param.WorkDir.toString()));

      // The set is edited on its own; the second solver then takes 4 for Threads along with the
      // other four values held in the set.
      set.setParam(IloCplex.Param.Threads, 4);
      assertEquals(4, set.getParam(IloCplex.Param.Threads));
      IloCplex other = new IloCplex();
      other.setParameterSet(set);
      assertEquals(4, other.getParam(IloCplex.Param.Threads));
      assertEquals(100L, other.getParam(IloCplex.Param.MIP.Limits.Nodes));
      assertEquals(0.05, other.getParam(IloCplex.Param.MIP.Tolerances.MIPGap), 0);
      assertTrue(other.getParam(IloCplex.Param.Preprocessing.Presolve));
      assertEquals("/tmp/w", other.getParam(IloCplex.Param.WorkDir));
      other.end();
      try {
         // Asking the set for a parameter it does not hold throws instead of returning a default.
         set.getParam(IloCplex.Param.TimeLimit);
         fail("a parameter not in the set");
      } catch (IloException e) {
         assertEquals("Parameter not in ParameterSet", e.getMessage());
      }
   }

   /**
    * min (x-2)^2 + y^2 + 3n - 2b s.t. demand: x + n >= 3, span: 1 <= y + b <= 2, x in [0, 2.5],
    * y in [-1, 5], n integer in [0, 5], b binary: x = 2, y = 0, n = 1, b = 1, objective 1.
    */
   @Test
   public void lpFileWrittenAndReadBackSolvesTheSame() throws Exception {
      // The stated optimum checks out: x = 2, y = 0, n = 1, b = 1 gives 0 + 0 + 3 - 2 = 1, with
      // demand 2 + 1 = 3 and span 0 + 1 = 1 both tight.
      IloNumVar x = cplex.numVar(0, 2.5, "x");
      IloNumVar y = cplex.numVar(-1, 5, "y");
      IloIntVar n = cplex.intVar(0, 5, "n");
      IloIntVar b = cplex.boolVar("b");
      // (x-2)^2 is entered expanded as x^2 - 4x + 4, which is why the file shows -4 x and the
      // constant 4.
      cplex.addMinimize(cplex.sum(new IloNumExpr[] {cplex.square(x), cplex.prod(-4, x), cplex.constant(4),
                                                    cplex.square(y), cplex.prod(3, n), cplex.prod(-2, b)}), "cost");
      cplex.addGe(cplex.sum(x, n), 3, "demand");
      cplex.addRange(1, cplex.sum(y, b), 2, "span");
      assertTrue(cplex.solve());
      assertEquals(1, cplex.getObjValue(), 1e-6);
      cplex.exportModel(file("m.lp"));
      String text = new String(Files.readAllBytes(new File(file("m.lp")).toPath()), StandardCharsets.UTF_8);
      // The expected text fixes the writer's layout exactly. Quadratic terms are doubled inside
      // brackets and divided by 2, and y gets a 0 linear coefficient. b has no Bounds line because
      // it is listed under Binaries, while n appears in both Bounds and Generals.
      assertEquals("Minimize\n cost: - 4 x + 3 n - 2 b + 0 y + [ 2 x ^ 2 + 2 y ^ 2 ] / 2 + 4\n"
                   + "Subject To\n demand: x + n >= 3\n span: 1 <= b + y <= 2\n"
                   + "Bounds\n 0 <= x <= 2.5\n 0 <= n <= 5\n -1 <= y <= 5\n"
                   + "Generals\n n\nBinaries\n b\nEnd\n", text);

      IloCplex in = new IloCplex();
      in.importModel(file("m.lp"));
      // Four columns and two rows match the written model; n and b are counted separately, as one
      // general integer and one binary.
      assertEquals(4, in.getNcols());
      assertEquals(2, in.getNrows());
      assertEquals(1, in.getNintVars());
      assertEquals(1, in.getNbinVars());
      assertTrue(in.solve());
      assertEquals(1, in.getObjValue(), 1e-6);
      Map<String, Object> byName = new HashMap<String, Object>();
      // Looking elements up by name shows the file kept the names of variables, constraints and
      // the objective; each element is cast to CpxExtractable.
      for (Iterator it = in.iterator(); it.hasNext();) {
         CpxExtractable e = (CpxExtractable)it.next();
         byName.put(e.getName(), e);
      }
      assertEquals(1, in.getValue((IloNumVar)byName.get("n")), 1e-6);
      assertEquals(2, in.getValue((IloNumVar)byName.get("x")), 1e-6);
      CpxRange span = (CpxRange)byName.get("span");
      assertEquals(1, span.getLB(), 0);
      assertEquals(2, span.getUB(), 0);
      assertEquals(IloObjectiveSense.Minimize, ((CpxObjective)byName.get("cost")).getSense());
      in.end();
      // After deleteNames the objective name cost no longer appears in the written file.
      cplex.deleteNames();
      cplex.exportModel(file("n.lp"));
      assertFalse(new String(Files.readAllBytes(new File(file("n.lp")).toPath()), StandardCharsets.UTF_8).contains("cost"));
   }

   /**
    * max 2x + y - b s.t. q1: x + x^2 + xy + y^2 <= 6, SOS1 {x:1, y:2}, b = 0 -> x + y <= 1, x and
    * y in [0, 10], b binary: x = 2, b = 1, objective 3, also when written and read back.
    */
   @Test
   public void quadraticSosAndIndicatorConstraintsRoundTrip() throws Exception {
      // The optimum checks out: x = 2, y = 0 meets q1 at 2 + 4 + 0 + 0 = 6, and b = 1 switches the
      // indicator off, giving 4 - 1 = 3; b = 0 would force x + y <= 1, worth at most 2.
      IloNumVar x = cplex.numVar(0, 10, "x"), y = cplex.numVar(0, 10, "y");
      IloIntVar b = cplex.boolVar("b");
      cplex.addMaximize(cplex.sum(cplex.prod(2, x), y, cplex.prod(-1, b)));
      cplex.addLe(cplex.sum(x, cplex.square(x), cplex.prod(x, y), cplex.square(y)), 6, "q1");
      cplex.add(cplex.SOS1(new IloNumVar[] {x, y}, new double[] {1, 2}, "s1"));
      cplex.add(cplex.ifThen(cplex.eq(b, 0), cplex.le(cplex.sum(x, y), 1), "i1"));
      cplex.exportModel(file("m.lp"));
      IloCplex in = new IloCplex();
      in.importModel(file("m.lp"));
      // Because of &&, in is solved only after cplex succeeds.
      assertTrue(cplex.solve() && in.solve());
      assertEquals(3, cplex.getObjValue(), 1e-6);
      assertEquals(cplex.getObjValue(), in.getObjValue(), 1e-6);
      // Each count is a non-negative integer, so a product of 1 means exactly one quadratic
      // constraint, one SOS and one indicator came back from the file.
      assertEquals(1, in.getNQCs() * in.getNSOSs() * in.getNindicators());
      // ranges used as 0/1 terms are written "b = 1 <-> row" and read back both ways:
      // min u + v, not(u <= 3), u >= 2 -> v >= 5, u and v in [0, 10]: 8.001
      cplex.clearModel();
      IloNumVar u = cplex.numVar(0, 10, "u"), v = cplex.numVar(0, 10, "v");
      cplex.addMinimize(cplex.sum(u, v));
      cplex.add(cplex.not(cplex.le(u, 3)));
      cplex.add(cplex.ifThen(cplex.ge(u, 2), cplex.ge(v, 5)));
      // u must exceed 3 and then v must be at least 5, so the expected 8.001 is u at 3.001 plus v
      // at 5.
      cplex.exportModel(file("two.lp"));
      // The second solver is reused for this file, and its optimum is compared with the value
      // derived above.
      in.importModel(file("two.lp"));
      assertTrue(cplex.solve() && in.solve());
      assertEquals(8.001, in.getObjValue(), 1e-6);
      in.end();
   }

   @Test
   public void unsupportedMissingOrMalformedModelFilesAreErrors() throws Exception {
      // One variable is added so that an unchanged column count after the failed imports can be
      // checked.
      cplex.addMinimize(cplex.numVar(1, 2, "x"));
      // The file has an .lp name but holds lines the LP reader cannot parse.
      Files.write(new File(file("bad.lp")).toPath(), "NAME model\nROWS\n".getBytes(StandardCharsets.UTF_8));
      try {
         // Only LP output is accepted, so an .mps path is refused and the message names the LP
         // format.
         cplex.exportModel(file("m.mps"));
         fail("an MPS file");
      } catch (IloCplexModeler.Exception e) {
         assertEquals(Cplex.ERR_FILE_TYPE, e.getStatus());
         assertTrue(e.getMessage(), e.getMessage().contains("LP format"));
      }
      // Each pair is a path and its expected status as text: a missing file, then the unparsable
      // one.
      String[][] bad = {{file("missing.lp"), "1217"}, {file("bad.lp"), "1218"}};
      for (String[] f : bad) {
         try {
            cplex.importModel(f[0]);
            fail(f[0]);
         } catch (IloCplexModeler.Exception e) {
            assertEquals(Integer.parseInt(f[1]), e.getStatus());
         }
      }
      assertEquals(1, cplex.getNcols());      // the model is left as it was
      // The LP file cannot carry a lazy constraint, so export refuses the whole model with
      // ERR_NOT_IN_FILE.
      cplex.addLazyConstraint(cplex.le(cplex.numVar(0, 1), 1));
      try {
         cplex.exportModel(file("q.lp"));
         fail("a lazy constraint, which the file would leave out");
      } catch (IloCplexModeler.Exception e) {
         assertEquals(Cplex.ERR_NOT_IN_FILE, e.getStatus());
      }
   }
}
