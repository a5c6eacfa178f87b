package ilog.cplex;

import ilog.concert.IloNumVar;

/**
 * Raised with code -3 when one variable gets more than one type conversion.
 */
public class MultipleConversionException  extends CpxException {
   private static final long serialVersionUID = 12070000L;
   IloNumVar[] _vars;
   /** Constructor.
    *  @param vars An array containing the variable that created the exception.
    */
   public MultipleConversionException(IloNumVar[] vars) {
      super(-3,"CPLEX Error: multiple type conversions on a variable");
      _vars = vars;
   }

   /** Constructor.
    *  @param var The variable that created the exception.
    */
   public MultipleConversionException(IloNumVar var) {
      // A single variable is wrapped in a one-element array so getNumVars always returns an array.
      super(-3,"CPLEX Error: multiple type conversions on a variable");
      _vars = new IloNumVar[1];
      _vars[0] = var;

   }
   
   /** Retrieve an array of the variable that raised the exception.
    */
   public IloNumVar[] getNumVars() {
      return _vars;
   }
}
