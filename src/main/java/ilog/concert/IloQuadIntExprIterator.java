package ilog.concert;

/**
 * Iterates over the terms of a quadratic integer expression; next() moves to the next term.
 */
public interface IloQuadIntExprIterator {
   boolean hasNext();

   /**
    * Call this before the getters, which read the term it moved to.
    */
   Object next();

   IloIntVar getIntVar1();

   IloIntVar getIntVar2();

   int getValue();
}
