package ilog.concert;

/**
 * A column: what a new variable brings to the objects it enters; install puts it there.
 */
public abstract class IloColumn {
   /**
    * Writes var's coefficients into the objects this column was built for.
    */
   public abstract void install(IloNumVar var) throws IloException;
}
