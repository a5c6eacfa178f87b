package ilog.concert;

/**
 * Iterates over the terms of a linear numeric expression.
 */
public interface IloLinearNumExprIterator {
   boolean hasNext();

   IloNumVar nextNumVar();

   /**
    * The coefficient of the term whose variable nextNumVar returned last.
    */
   double getValue();
}
