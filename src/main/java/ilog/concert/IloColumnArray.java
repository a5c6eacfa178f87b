package ilog.concert;

/**
 * The columns of an array of new variables; install puts them in place.
 */
public abstract class IloColumnArray {
   /**
    * The number of new variables these columns are for.
    */
   public abstract int getSize();

   public abstract void install(IloNumVar[] vars) throws IloException;
}
