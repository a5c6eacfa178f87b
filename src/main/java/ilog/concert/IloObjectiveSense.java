package ilog.concert;

/**
 * The sense of an objective: Minimize or Maximize.
 */
public enum IloObjectiveSense {
   // The values are the engine's sense codes: 1 minimizes, -1 maximizes.
   Minimize(1), Maximize(-1);

   private final int _value;

   IloObjectiveSense(int value) {
      _value = value;
   }

   /**
    * CplexI.setObjective passes this as is to CPXchgobjsen.
    */
   public int getValue() {
      return _value;
   }
}
