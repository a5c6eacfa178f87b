package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/**
 * An exception for a failure to install a column for a variable.
 */
public class CouldNotInstallColumnException extends IloException {

   /**
    * Constructs the exception.
    *
    * @param col The column that could not be installed.
    * @param var The variable for which the column could not be installed.
    */
    CouldNotInstallColumnException(IloColumn col, IloNumVar var) {
        // Both references are kept as passed, so the caller can inspect the exact column and
        // variable that failed.
        _col = col;
        _var = var;
    }

   /**
    * Gets the column that was not installed.
    *
    * @return The column that was not installed.
    */
    public IloColumn getColumn()   { return _col; }

   /**
    * Gets the variable for which the column was not installed.
    *
    * @return The variable for which the column was not installed.
    */
    public IloNumVar getNumVar() { return _var; }

   /**
    * Returns a string that &quot;describes&quot; the exception.
    *
    * @return A string that &quot;describes&quot; the exception.
    */
    public String toString() {
        // toString dereferences _col, so an exception built with a null column fails here with a
        // NullPointerException; a null variable just prints as "null".
        return "IloColumn " + _col + " of type " + _col.getClass().getName() +
               " failed to be installed for variable " + _var;
    }

    private IloColumn _col;
    private IloNumVar _var;

   /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
