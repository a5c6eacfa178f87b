package ilog.cplex;

import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the engine's native library (see Cplex.java): the remote and virtual
 * machine configuration of an environment, only held: a remote environment solves locally, in
 * this process; nothing here commands another machine or opens a connection.
 */
final class CplexRemote {
   private CplexRemote() {}

   /** transportctrl code: the number of transport arguments the environment holds. */
   static final int TRANSPORT_NARGS = 0;

   private static final class Remote {
      final String transport; final String[] args;
      Remote(String transport, String[] args) { this.transport = transport; this.args = args; }
   }

   private static final Map<Long, Remote> REMOTE = new ConcurrentHashMap<Long, Remote>();
   private static final Map<Long, String> VMCONFIG = new ConcurrentHashMap<Long, String>();

   /**
    * Opens a local environment that holds the remote configuration. No worker sends info, so the
    * RemoteInfoHandler that CplexI keeps is never called.
    */
   static int open(long[] env, String transport, String[] args) {
      if ( transport == null || transport.isEmpty() ) return Cplex.ERR_BAD_ARGUMENT;
      int s = Cplex.CPXopenCPLEX(env);
      if ( s == 0 ) REMOTE.put(env[0], new Remote(transport, args == null ? new String[0] : args.clone()));
      return s;
   }

   /** Answers code from the held configuration into values[0] (an int[], long[] or double[]). */
   static int transportctrl(long env, int code, Object values) {
      Remote r = REMOTE.get(env);
      if ( r == null ) return Cplex.ERR_NOT_REMOTE;
      if ( code != TRANSPORT_NARGS || values == null || Array.getLength(values) < 1 )
         return Cplex.ERR_BAD_ARGUMENT;
      Array.set(values, 0, r.args.length);
      return 0;
   }

   /**
    * A user function runs in the remote worker; the worker here is this process, which has none
    * installed, so every call is refused and in, status and out are left as they are.
    */
   static int userfunction(long env) {
      return REMOTE.containsKey(env) ? Cplex.ERR_NO_USERFUNCTION : Cplex.ERR_NOT_REMOTE;
   }

   /** Keeps the configuration text; one with no text at all is no configuration. */
   static int copyvmconfig(long env, String config) {
      if ( config == null ) return Cplex.ERR_BAD_ARGUMENT;
      if ( config.trim().isEmpty() ) return Cplex.ERR_FILE_FORMAT;
      // The text is kept without being parsed. CPLEX parses it as a virtual machine configuration
      // and rejects malformed text.
      VMCONFIG.put(env, config);
      return 0;
   }

   static int readcopyvmconfig(long env, String file) {
      if ( file == null ) return Cplex.ERR_BAD_ARGUMENT;
      String config;
      try { config = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8); }
      catch (IOException | RuntimeException e) { return Cplex.ERR_FILE; }
      return copyvmconfig(env, config);
   }

   static int hasvmconfig(long env, int[] has) {
      has[0] = VMCONFIG.containsKey(env) ? 1 : 0;
      return 0;
   }

   static int delvmconfig(long env) {
      VMCONFIG.remove(env);
      return 0;
   }
}
