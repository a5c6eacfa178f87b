/*
 * Checks how a solver built with a transport name and arguments differs from a local one.
 * Remote-only calls report the transport's argument count on the remote solver and fail with
 * ERR_NOT_REMOTE on a local one. A VM configuration is held once read from a file or copied from a
 * string, until it is deleted.
 */
package ilog.cplex;

import static org.junit.Assert.*;

import ilog.concert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Remote configuration and transport, virtual machine configuration. */
public class RemoteTest {

   @Test
   public void remoteInstanceHoldsItsTransportAndSolvesLocally() throws Exception {
      // The model still solves: max 3x + 2y with x + y <= 4 puts all 4 on x, giving 12.
      IloCplex cplex = new IloCplex("processtransport", new String[] {"-worker=w1", "-stdio"});
      IloNumVar x = cplex.numVar(0, 10), y = cplex.numVar(0, 10);
      cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y)));
      cplex.addLe(cplex.sum(x, y), 4);
      assertTrue(cplex.solve());
      assertEquals(12, cplex.getObjValue(), 1e-6);
      int[] n = new int[1];
      double[] d = new double[1];
      // The transport was given two arguments, and the count can be read into an int or a double
      // array.
      cplex.transportctrl(CplexRemote.TRANSPORT_NARGS, n);
      cplex.transportctrl(CplexRemote.TRANSPORT_NARGS, d);
      assertEquals(2, n[0]);
      assertEquals(2.0, d[0], 0);
      byte[] out = new byte[4];
      // With no user function the call returns a status instead of throwing, and the output buffer
      // stays all zero.
      assertEquals(Cplex.ERR_NO_USERFUNCTION, cplex.userfunction(1, 0, new byte[] {1}, 1, new int[1], out));
      assertArrayEquals(new byte[4], out);
      try { cplex.transportctrl(7, new long[1]); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_BAD_ARGUMENT, e.getStatus()); }
      cplex.end();
   }

   @Test
   public void vmConfigIsHeldAfterReadOrCopyUntilDeleted() throws Exception {
      IloCplex cplex = new IloCplex();
      File f = File.createTempFile("vmconfig", ".cfg");
      Files.write(f.toPath(), "<vmc><machine name=\"a\"/></vmc>\n".getBytes());
      // A configuration can come from a file or a string and is cleared by delVMConfig.
      assertFalse(cplex.hasVMConfig());
      cplex.readVMConfig(f.getPath());
      assertTrue(cplex.hasVMConfig());
      cplex.delVMConfig();
      assertFalse(cplex.hasVMConfig());
      cplex.copyVMConfig("<vmc/>");
      assertTrue(cplex.hasVMConfig());
      f.delete();
      // f was deleted just above, so the read fails with ERR_FILE; a blank string fails as a
      // format error.
      try { cplex.readVMConfig(f.getPath()); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_FILE, e.getStatus()); }
      try { cplex.copyVMConfig(" \n"); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_FILE_FORMAT, e.getStatus()); }
      cplex.end();
   }

   @Test
   public void localInstanceHasNoTransport() throws IloException {
      IloCplex cplex = new IloCplex();
      try { cplex.transportctrl(CplexRemote.TRANSPORT_NARGS, new int[1]); fail(); }
      catch (CpxException e) {
         assertEquals(Cplex.ERR_NOT_REMOTE, e.getStatus());
         assertTrue(e.getMessage().contains("no remote connection"));
      }
      // userfunction reports ERR_NOT_REMOTE as its return value, while transportctrl throws it.
      assertEquals(Cplex.ERR_NOT_REMOTE, cplex.userfunction(1, 0, new byte[0], 0, new int[1], new byte[0]));
      cplex.end();
      // A null transport name is refused at construction.
      try { new IloCplex(null, new String[0]); fail(); }
      catch (CpxException e) { assertEquals(Cplex.ERR_BAD_ARGUMENT, e.getStatus()); }
   }
}
