package ilog.concert;

/**
 * The exception that modelling and solving operations throw.
 */
public class IloException extends Exception {
   /**
    * Kept fixed so that serialized exceptions stay readable across builds.
    */
   private static final long serialVersionUID = 12070000L;

   public IloException() {
      super();
   }

   public IloException(String message) {
      super(message);
   }
}
