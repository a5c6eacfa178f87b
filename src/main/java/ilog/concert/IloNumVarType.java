package ilog.concert;

/**
 * The type of a numeric variable: continuous (Float), integer (Int) or binary (Bool).
 */
public enum IloNumVarType {
   // The values index the engine's column type table: 0 continuous, 1 integer, 2 binary.
   Float(0), Int(1), Bool(2);

   private final int _value;

   IloNumVarType(int value) {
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
