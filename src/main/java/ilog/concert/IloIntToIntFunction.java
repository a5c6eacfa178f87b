package ilog.concert;

import java.io.Serializable;

/**
 * A function from int to int.
 * Serializable, as the set constraints that hold one are.
 */
public interface IloIntToIntFunction extends Serializable {
   /**
    * CplexI.setValues calls this for each element a set variable may hold.
    */
   int value(int i);
}
