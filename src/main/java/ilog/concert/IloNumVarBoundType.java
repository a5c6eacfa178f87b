package ilog.concert;

import java.io.Serializable;

/**
 * Which bound of a variable is meant: Lower or Upper.
 */
public class IloNumVarBoundType implements Serializable {
   private static final long serialVersionUID = 12070000L;

   // -1 names the lower bound, 1 the upper bound.
   public static final IloNumVarBoundType Lower = new IloNumVarBoundType(-1, "Lower");
   public static final IloNumVarBoundType Upper = new IloNumVarBoundType(1, "Upper");

   private final int _value;
   private final String _name;

   private IloNumVarBoundType(int value, String name) {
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
    * A deserialized bound type is replaced by its constant, so == comparisons still hold.
    */
   private Object readResolve() {
      return _value == -1 ? Lower : Upper;
   }
}
