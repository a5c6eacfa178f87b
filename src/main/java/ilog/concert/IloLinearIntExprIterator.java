package ilog.concert;

/**
 * Iterates over the terms of a linear integer expression.
 */
public interface IloLinearIntExprIterator {
   boolean hasNext();

   IloIntVar nextIntVar();

   /**
    * The coefficient of the term whose variable nextIntVar returned last.
    */
   int getValue();
}
