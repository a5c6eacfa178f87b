package ilog.concert;

import java.io.Serializable;

/**
 * The type of a numeric variable: continuous (Float), integer (Int) or binary (Bool).
 */
public class IloNumVarType implements Serializable {
   private static final long serialVersionUID = 12070000L;

   // The values index the engine's column type table: 0 continuous, 1 integer, 2 binary.
   public static final IloNumVarType Float = new IloNumVarType(0, "Float");
   public static final IloNumVarType Int   = new IloNumVarType(1, "Int");
   public static final IloNumVarType Bool  = new IloNumVarType(2, "Bool");

   private final int _value;
   private final String _name;

   private IloNumVarType(int value, String name) {
      _value = value;
      _name = name;
   }

   public int getTypeValue() {
      return _value;
   }

   public String toString() {
      return _name;
   }

   /**
    * A deserialized type is replaced by its constant, so == comparisons still hold.
    */
   private Object readResolve() {
      switch (_value) {
      case 0: return Float;
      case 1: return Int;
      default: return Bool;
      }
   }
}
