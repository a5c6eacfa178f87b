package ilog.concert;

import java.io.Serializable;

/**
 * The sense of an objective: Minimize or Maximize.
 */
public class IloObjectiveSense implements Serializable {
   private static final long serialVersionUID = 12070000L;

   // The values are the engine's sense codes: 1 minimizes, -1 maximizes.
   public static final IloObjectiveSense Minimize = new IloObjectiveSense(1, "Minimize");
   public static final IloObjectiveSense Maximize = new IloObjectiveSense(-1, "Maximize");

   private final int _value;
   private final String _name;

   private IloObjectiveSense(int value, String name) {
      _value = value;
      _name = name;
   }

   public int getValue() {
      return _value;
   }

   public String toString() {
      return _name;
   }

   /**
    * A deserialized sense is replaced by its constant, so == comparisons still hold.
    */
   private Object readResolve() {
      return _value > 0 ? Minimize : Maximize;
   }
}
