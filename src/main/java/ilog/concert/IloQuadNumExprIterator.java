package ilog.concert;

/**
 * Iterates over the terms of a quadratic numeric expression; next() moves to the next term.
 */
public interface IloQuadNumExprIterator {
   boolean hasNext();

   /**
    * Call this before the getters, which read the term it moved to.
    */
   Object next();

   IloNumVar getNumVar1();

   IloNumVar getNumVar2();

   double getValue();
}
