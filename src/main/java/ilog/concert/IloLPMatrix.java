package ilog.concert;

/**
 * A matrix of linear ranges over variables.
 */
public interface IloLPMatrix extends IloAddable {
   int getNcols() throws IloException;

   int getNrows() throws IloException;

   /**
    * Counts only the non-zero coefficients, not rows times columns.
    */
   int getNNZs() throws IloException;

   int addRows(IloRange[] ranges) throws IloException;
}
