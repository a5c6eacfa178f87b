package ilog.concert;

/**
 * Which bound of a variable is meant: Lower or Upper.
 */
public enum IloNumVarBoundType {
   // -1 names the lower bound, 1 the upper bound.
   Lower(-1), Upper(1);

   private final int _value;

   IloNumVarBoundType(int value) {
      _value = value;
   }

   /**
    * The meaning lies in this value and not in ordinal(), so keep it if the constants are
    * reordered.
    */
   public int getTypeValue() {
      return _value;
   }
}
