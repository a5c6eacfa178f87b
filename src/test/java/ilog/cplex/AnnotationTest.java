/*
 * Tests annotations on the mixed model that create builds. It covers long and double annotations
 * with defaults, values per object, deletion, a write and read round trip, and the partition that
 * writeBendersAnnotation produces. It also checks the error codes for a duplicate or unknown name,
 * an object outside the model, a missing file and a malformed file. Each test gets its own
 * temporary directory, which end empties and removes after ending the model.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Long and double annotations, their files and the Benders annotation. */
public class AnnotationTest {
   private IloCplex cplex;
   private IloNumVar y, x1, x2, x3;
   private IloRange c1, c2;
   /**
    * The temporary directory that holds the annotation files of one test.
    */
   private File dir;

   /** min 3y + x1 + 2x2 + x3 s.t. c1: x1 + x2 >= 3, c2: x3 + 4y >= 4, y binary: 6 at y=1, x1=3. */
   @Before
   public void create() throws Exception {
      cplex = new IloCplex();
      y = cplex.boolVar("y");
      x1 = cplex.numVar(0, 10, "x1");
      x2 = cplex.numVar(0, 10, "x2");
      x3 = cplex.numVar(0, 10, "x3");
      cplex.addMinimize(cplex.sum(cplex.prod(3, y), x1, cplex.prod(2, x2), x3));
      c1 = cplex.addGe(cplex.sum(x1, x2), 3, "c1");
      c2 = cplex.addGe(cplex.sum(x3, cplex.prod(4, y)), 4, "c2");
      dir = Files.createTempDirectory("ann").toFile();
   }

   @After
   public void end() {
      cplex.end();
      // The files are deleted first because File.delete does not remove a directory that still
      // holds files.
      for (File f : dir.listFiles()) f.delete();
      dir.delete();
   }

   private String file(String name) { return new File(dir, name).getPath(); }

   @Test
   public void annotationsKeepValuesByObjectAndRoundTripThroughTheirFile() throws IloException {
      // first is created only to be deleted, which leaves prio as the single long annotation.
      IloCplex.LongAnnotation first = cplex.newLongAnnotation("first");
      IloCplex.LongAnnotation prio = cplex.newLongAnnotation("prio", 5);
      cplex.setAnnotation(prio, x1, 7);
      // Values can also be set on constraints and on the objective, not only on variables.
      cplex.setAnnotation(prio, new IloAddable[] {c1, cplex.getObjective()}, new long[] {9, 1});
      IloSOS1 sos = cplex.addSOS1(new IloNumVar[] {x1, x2}, new double[] {1, 2});
      IloCplex.DoubleAnnotation w = cplex.newDoubleAnnotation("w", 0.5);
      cplex.setAnnotation(w, new IloAddable[] {x2, c2, sos}, new double[] {1.5, 2.5, 3.5});
      cplex.delAnnotation(first);
      assertEquals(1, cplex.getNumLongAnnotations());
      assertTrue(prio.equals(cplex.findLongAnnotation("prio")));
      // y and c2 were never set, so they read the default 5.
      assertArrayEquals(new long[] {5, 7, 9, 5, 1},
                        cplex.getAnnotation(prio, new IloAddable[] {y, x1, c1, c2, cplex.getObjective()}));

      // Both annotations are deleted after the write, so the read must recreate them; the objects
      // are then looked up again by name.
      cplex.writeAnnotations(file("a.ann"));
      cplex.delAnnotation(prio);
      cplex.delAnnotation(w);
      assertFalse(cplex.hasLongAnnotation("prio"));
      cplex.readAnnotations(file("a.ann"));
      prio = cplex.findLongAnnotation("prio");
      w = cplex.findDoubleAnnotation("w");
      assertEquals(5, cplex.getDefaultValue(prio));
      assertEquals("w", cplex.getAnnotationName(w));
      assertArrayEquals(new long[] {5, 7, 9, 1},
                        cplex.getAnnotation(prio, new IloAddable[] {y, x1, c1, cplex.getObjective()}));
      assertArrayEquals(new double[] {0.5, 1.5, 2.5, 3.5},
                        cplex.getAnnotation(w, new IloAddable[] {x1, x2, c2, sos}), 0);
      IloSOS1 sos2 = cplex.addSOS1(new IloNumVar[] {x3, y}, new double[] {1, 2});
      cplex.delete(sos);                                   // sos2 takes its place, not its value
      // The value 3.5 did not carry over to sos2, which reads the default 0.5.
      assertArrayEquals(new double[] {0.5}, cplex.getAnnotation(w, new IloAddable[] {sos2}), 0);
   }

   @Test
   public void bendersAnnotationSplitsIntegersFromLinkedContinuousBlocks() throws IloException {
      cplex.writeBendersAnnotation(file("b.ann"));
      cplex.readAnnotations(file("b.ann"));
      IloCplex.LongAnnotation b = cplex.findLongAnnotation("cpxBendersPartition");
      // y is in block 0, x1 and x2, linked by c1, share block 1, and x3 is alone in block 2.
      assertArrayEquals(new long[] {0, 1, 1, 2}, cplex.getAnnotation(b, new IloAddable[] {y, x1, x2, x3}));
      cplex.setParam(IloCplex.Param.Benders.Strategy, IloCplex.BendersStrategy.Full);
      assertTrue(cplex.solve());
      // The optimum 6 is 3*1 for y plus 3 for x1, with x2 = 0 and x3 = 0 because 4y already meets
      // c2.
      assertEquals(6, cplex.getObjValue(), 1e-6);
      assertEquals(3, cplex.getValue(x1), 1e-6);
   }

   @Test
   public void badNamesObjectsAndFilesAreRefused() throws Exception {
      IloCplex.LongAnnotation a = cplex.newLongAnnotation("a");
      try { cplex.newLongAnnotation("a"); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_DUP_NAME, e.getStatus()); }
      // "a" is a long annotation, so looking it up as a double annotation finds no such name.
      try { cplex.findDoubleAnnotation("a"); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_NO_NAME, e.getStatus()); }
      // minimize(x1) was never added to the model, so it has no index to annotate.
      try { cplex.getAnnotation(a, cplex.minimize(x1)); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_INDEX_RANGE, e.getStatus()); }
      try { cplex.readAnnotations(file("none.ann")); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_FILE, e.getStatus()); }
      // The test expects a to be invalid after the failed read.
      assertFalse(a.isValid());
      // A file with a line the reader cannot parse.
      Files.write(new File(file("bad.ann")).toPath(), "long x a\n".getBytes());
      try { cplex.readAnnotations(file("bad.ann")); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_FILE_FORMAT, e.getStatus()); }
   }
}
