package ilog.concert;

import java.io.Serializable;

/**
 * A function from int to double.
 * Serializable, as the set constraints that hold one are.
 */
public interface IloIntToNumFunction extends Serializable {
   /**
    * CplexI.setValues consults this only when no int function is given.
    */
   double value(int i);
}
