/*
 * Loads a native library when the class is first initialized: it tries the remote JNI library
 * first and falls back to the plain one, printing a hint about java.library.path if that also
 * fails. Debug messages go to standard error only when the cplex.initializer.debug system property
 * has a non-blank value.
 */
package ilog.cplex;

/**
 * CPLEX initializer class.
 */
class CplexInitializer {

    private static void debugmsg(String m)
    {
        String property = System.getProperty("cplex.initializer.debug");
        // A missing or whitespace-only property value silences the message.
        if(property == null || property.trim().length() == 0) return;
        System.err.println("[CPLEX INIT] " + m);
    }
    static
    {
        String jniName = "cplex1270remotejni";
        try {
            try {
                debugmsg("Loading " + jniName);
                System.loadLibrary(jniName);
                debugmsg("Library " + jniName + " loaded");
                // Clearing the name records success, so the fallback load below is skipped.
                jniName = null;
            } catch(UnsatisfiedLinkError e) {
                debugmsg("Failed to load " + jniName + ": " + e);
                jniName = "cplex1270";
            } catch(SecurityException e) {
                debugmsg("Failed to load " + jniName + ": " + e);
                jniName = "cplex1270";
            }
            // Only a failed first attempt reaches this second load; its UnsatisfiedLinkError is
            // caught by the outer handler, while a SecurityException from it leaves the static
            // initializer.
            if(jniName != null) {
                System.loadLibrary(jniName);
            }
        }
        catch (UnsatisfiedLinkError e) {
            System.out.println(e.toString());
            System.out.println("java.library.path must point to the directory containing the CPLEX shared library");
            System.out.println("try invoking java with java -Djava.library.path=...");
        }
    };

    /**
     * Nothing assigns this field, so the getter returns null.
     */
    private static String remoteLibraryPath = null;

    /** Gets the remote library path.
      * <p>
      * @return Remote library path
      */
    public static String getRemoteLibraryPath() {
        return remoteLibraryPath;
    }

} // END class CplexInitializer
