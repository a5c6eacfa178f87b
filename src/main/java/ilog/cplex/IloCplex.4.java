package ilog.cplex;
import ilog.concert.IloException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class IloCplex extends IloCplexModeler {
  // +----------------------------------------------------------------------+
  // | The CPLEX instance                                                   |
  // +----------------------------------------------------------------------+
  CplexI _cplexi;


  // ---------------------------------------------------------------
  // Methods used to set and retrieve parameters.
  // ---------------------------------------------------------------
  /**
   * String parameter definitions.
   */
  public static class StringParam extends Param {
    public StringParam() {}
    public StringParam(int value, String name) {
      super(value, name);
    }
    /**
     * Reuses the instance already registered for this id, so each id maps to a single object. If
     * the id was registered under another Param subclass, the cast throws ClassCastException.
     */
    static StringParam makeParam(int value, String name) {
      StringParam p = (StringParam)findParam(value);
      if ( p == null ) {
        p = new StringParam(value, name);
        addParam(p);
      }
      return p;
    }

    public static final StringParam WorkDir = makeParam(1064,"WorkDir");
    public static final StringParam FileEncoding = makeParam(1129,"FileEncoding");
    public static final StringParam IntSolFilePrefix = makeParam(2143,"IntSolFilePrefix");
  };

  /** Queries the default value for the specified double parameter.
   *
   * @param param double parameter of inquiry
   * @exception IloException if double parameter inquiry fails.
   * @see #setParam(IloCplex.DoubleParam, double)
   * @see #getParam(IloCplex.DoubleParam)
   */
  public double getDefault(DoubleParam param) throws IloException {
    // Returns the engine's default for the parameter, not its current value.
    return _cplexi.defDoubleParam(param.getValue());
  };

  /** Sets the desired string parameter.
   *
   * @param param string parameter to set <code>(a Cplex.StringParam)</code>
   * @param value string value to assign
   * @exception IloException if fails to set string parameter.
   * @see #getParam(IloCplex.StringParam)
   */
  public void setParam(StringParam param, String value) throws IloException {
    _cplexi.setStringParam(param.getValue(), value);
  };

  /** Gets the current value of the desired string parameter.
   *
   * @param param string parameter id to retrieve <code>(a Cplex.StringParam)</code>
   * @return the current value of the specified string parameter
   * @exception IloException if fails to get the current value.
   * @see #setParam(IloCplex.StringParam, String)
   */
  public String getParam(StringParam param) throws IloException {
    return _cplexi.getStringParam(param.getValue());
  };


  /** Queries the default value for the specified string parameter.
   *
   * @param param string parameter of inquiry
   * @exception IloException if string parameter inquiry fails.
   * @see #setParam(IloCplex.StringParam, String)
   * @see #getParam(IloCplex.StringParam)
   */
  public String getDefault(StringParam param) throws IloException {
    return _cplexi.defStringParam(param.getValue());
  };

  /** Resets all parameters to their default values; does nothing
   * if there is no CPLEX instance.
   *
   * @exception IloException if fails to reset all parameters.
   */
  public void setDefaults() throws IloException {
    // Without an engine instance there is nothing to reset, so the call is silently ignored.
    if ( _cplexi != null ) {
      _cplexi.setDefaults();
    }
  };

  /**
   * A class for managing sets of parameter changes.
   * @see #getParameterSet()
   * @see #setParameterSet(IloCplex.ParameterSet)
   */
  public static class ParameterSet
                   implements Serializable {
    /**
     * Kept fixed so that serialized parameter sets stay readable.
     */
    private static final long serialVersionUID = 12070000L;

    /**
     * Maps the Integer parameter id to a boxed value: Integer, Long, Double, Boolean or String.
     * The value's class records which typed setter stored it.
     */
    Hashtable _params = new Hashtable();

/** Deletes all parameters from the parameter set.
 *
 * @see #getParameterSet()
 */
    public void clear() {
      _params.clear();
    }

/** Puts an integer value into the parameter set.
 *
 * @see #getParam(IloCplex.IntParam)
 */
    public void setParam(IntParam param, int value) {

   // Parameters that also accept long values are stored as Long.

   Integer key = new Integer(param.getValue());
   // Values for parameters that also accept longs are boxed as Long, so applyTo can route them by
   // the engine's parameter type.
   if ( param.alsoLong() ) {
    if (_params.containsKey(key))
     _params.remove(key);
    _params.put(key, new Long(value));
   }
   else {
    if (_params.containsKey(key))
     _params.remove(key);
    _params.put(key, new Integer(value));
   }
   }

 /** Puts an long value into the parameter set.
 *
 * @see #getParam(IloCplex.LongParam)
 */
 public void setParam(LongParam param, long value) {

   Integer key = new Integer(param.getValue());
   if (_params.containsKey(key))
     _params.remove(key);
   _params.put(key, new Long(value));
  }

/** Puts a string value into the parameter set.
 *
 * @see #getParam(IloCplex.StringParam)
 */
    public void setParam(StringParam param, String value) {

   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, value);
   }

/** Puts a logical value into the parameter set.
 *
 * @see #getParam(IloCplex.BooleanParam)
 */
    public void setParam(BooleanParam param, boolean value) {
   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, new Boolean(value));
    }

/** Puts a double value into the parameter set.
 *
 * @see #getParam(IloCplex.DoubleParam)
 */
    public void setParam(DoubleParam param, double value) {
   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, new Double(value));
    }

/** Gets an integer parameter from the parameter set.
 *
 * @see #setParam(IloCplex.IntParam, int)
 */
    public int getParam(IntParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   // A parameter that was never put into the set is an error here rather than a default value.
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else {
    // Parameters with alsoLong() were stored as Long by setParam, so they are read back through
    // Long.
    if (param.alsoLong()) {
      return CplexI.truncateLong(((Long)_params.get(key)).intValue());
    }
    else {
    return ((Integer)_params.get(key)).intValue();
    }
   }
    }

    public long getParam(LongParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else {
     return ((Long)_params.get(key)).longValue();
   }
    }

 /** Gets a string parameter from the parameter set.
 *
 * @see #setParam(IloCplex.StringParam, String)
 */
    public String getParam(StringParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
    throw new IloException("Parameter not in ParameterSet");
   else
    return (String)_params.get(key);
    }

 /** Gets a logical parameter from the parameter set.
 *
 * @see #setParam(IloCplex.BooleanParam, boolean)
 */

    public boolean getParam(BooleanParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else
    return ((Boolean)_params.get(key)).booleanValue();
    }

 /** Gets a double parameter from the parameter set.
 *
 * @see #setParam(IloCplex.DoubleParam, double)
 */
    public double  getParam(DoubleParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else
    return ((Double)_params.get(key)).doubleValue();
    }

    /**
     * Pushes every stored value to the engine under its parameter id. The setter is picked by the
     * runtime class of the stored value.
     */
    void applyTo(CplexI cplexi) throws IloException {
      // Hashtable order is unspecified, so parameters are applied in no particular order.
      for (Iterator i = _params.keySet().iterator(); i.hasNext();) {
       Integer key = (Integer) i.next();
       Object value = (Object)_params.get(key);

       // The engine has no boolean setter, so Booleans are sent as int parameters: true as 1,
       // false as 0.
       if (value instanceof Boolean) {
         int v = 0;
         if (((Boolean)value).booleanValue() == true) v = 1;
         cplexi.setIntParam(key.intValue(),v);
       } else {
       if (value instanceof Integer) {
     cplexi.setIntParam(key.intValue(), ((Integer)value).intValue());
         } else {
       // A Long can come from a LongParam or from an IntParam with alsoLong(). The engine's own
       // type decides which setter is used. Type 1 values go through truncateLong to fit an int.
       if (value instanceof Long) {
      // Parameter type 1 is an int parameter
      if (cplexi.getParamType(key.intValue()) == 1) {
           cplexi.setIntParam(key.intValue(), CplexI.truncateLong(((Long)value).longValue()));
          } else {
            cplexi.setLongParam(key.intValue(), ((Long)value).longValue());
          }
         } else {
       if (value instanceof Double) {
      cplexi.setDoubleParam(key.intValue(), ((Double)value).doubleValue());
         } else {
             if (value instanceof String) {
         cplexi.setStringParam(key.intValue(), value.toString());
          }}}}}
      }
     }

    // Collects the parameters that were changed from their defaults.
    void extractFrom(CplexI cplexi) throws IloException {
      // Starts from an empty set, so the result holds only parameters currently changed from their
      // defaults.
      this.clear();
      int [] i0 = new int[1];
      int [] i1 = new int[1];
      int [] paramSupported = new int [1000];
      int [] dumi = new int [1];
      int [] dumi2 = new int [1];
      int [] dumi3 = new int [1];
      int [] i = new int[1];
      long [] l0 = new long[1];
      long [] l1 = new long[1];
      long [] l2 = new long[1];
      long [] l = new long[1];
      double [] d0 = new double[1];
      double [] d1 = new double[1];
      double [] d2 = new double[1];
      double [] d = new double [1];
      // Fills paramSupported with the ids of engine parameters that differ from their defaults and
      // i0[0] with their count. The 1000-slot buffer is the capacity passed in.
      cplexi.CALL (Cplex.CPXgetchgparam (cplexi.getEnv(),i0, paramSupported,1000,i1));
      for (int k=0; k < i0[0]; k++) {
      int p = paramSupported[k];
          int [] ty = new int [1];
      cplexi.CALL (Cplex.CPXgetparamtype (cplexi.getEnv(), p, ty));
      // Parameter types: 1 int, 2 double, 3 string, 4 long
      switch(ty[0]) {
      case 1 : {
        cplexi.CALL (Cplex.CPXinfointparam (cplexi.getEnv(), p, dumi, dumi2, dumi3));
            Cplex.CPXgetintparam (cplexi.getEnv(), p, i); 
            // CPXinfointparam returns default, minimum and maximum, so an int parameter whose
            // range is exactly 0 to 1 is stored as Boolean. Ids 1067 and 2139 are excluded and
            // stay numeric.
            if (dumi3[0] == 1 && dumi2[0] == 0 && p != 1067 &&
          p != 2139
          ) {   // Put boolean cplex parameters
                boolean boo = false;
                if (i[0] == 1) boo = true;
                this._params.put(new Integer(p), new Boolean(boo));
          } else { // Put int parameters
           // Ids 1063 and 2025 are never copied into the set, even when changed.
           if (p != 1063 && p != 2025) {
            Integer key = new Integer(p);
            // An int-typed id registered as a LongParam is stored as Long so that
            // getParam(LongParam) and iterator() can cast it without failing.
            if (Param._revindex.get(key) instanceof LongParam)
             this._params.put(new Integer (p), new Long(i[0]));
            else
             this._params.put(new Integer (p), new Integer(i[0]));
           }
         }
        }
            break;
      case 2 : {
        cplexi.CALL (Cplex.CPXinfodblparam (cplexi.getEnv(), p, d0, d1, d2));
            Cplex.CPXgetdblparam  (cplexi.getEnv(), p, d);
            this._params.put(new Integer(p), new Double(d[0]));
       }
            break;
      case 3 : {
        // The string value is read into a fixed 512-byte buffer before conversion.
        byte []b = new byte [512];
            Cplex.CPXgetstrparam  (cplexi.getEnv(), p, b);
            this._params.put(new Integer(p), CplexI.getString (b));

       }
            break;
      case 4  : {
        cplexi.CALL (Cplex.CPXinfolongparam (cplexi.getEnv(), p, l0, l1, l2));
            Cplex.CPXgetlongparam (cplexi.getEnv(), p, l);
            this._params.put(new Integer(p), new Long(l[0]));
           }
            break;}
           }
    }


    /**
     * Builds a snapshot of typed Parameter objects, so changing the set afterwards does not affect
     * the iterator. Ids with no registered Param are skipped.
     */
    public Iterator iterator() {
        Vector v = new Vector();
        for(Enumeration e = _params.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            Object p = Param._revindex.get(k);
            Object val = _params.get(k);
            if ( p instanceof IloCplex.IntParam ) {
                v.add(new IloCplex.IntParameter((IloCplex.IntParam)p ,((Integer)val).intValue()));
            } else if ( p instanceof IloCplex.LongParam ) {
                v.add(new IloCplex.LongParameter((IloCplex.LongParam)p ,((Long)val).longValue()));
            } else if ( p instanceof IloCplex.DoubleParam ) {
                v.add(new IloCplex.DoubleParameter((IloCplex.DoubleParam)p,((Double)val).doubleValue()));
            } else if ( p instanceof IloCplex.BooleanParam ) {
                v.add(new IloCplex.BooleanParameter((IloCplex.BooleanParam)p,((Boolean)val).booleanValue()));
            } else if ( p instanceof IloCplex.StringParam ) {
                v.add(new IloCplex.StringParameter((IloCplex.StringParam)p,(String)val));
            }
        }
        return v.iterator();
    }
  }

 /**
   * Abstract class for Parameter Definition
   */
  public abstract static class Parameter {
    /**
     * These type codes are local to Parameter and differ from the engine's codes (1 int, 2 double,
     * 3 string, 4 long). For example, DoubleType is 1 here but 1 means int to the engine.
     */
    public final static int IntType = 0;
    public final static int DoubleType = 1;
    public final static int BooleanType = 2;
    public final static int StringType = 3;
    public final static int LongType = 4;

    public final static int UnknownType = 5;

    public abstract int getType();
  }

  /**
   * An integer parameter class.
   */
   public static class IntParameter extends Parameter {
     private IntParam _key;
     private int _value;
     public IntParameter(IntParam key, int value) {
       _key = key;
       _value = value;
     }
     public int getType() { return IntType; }
     public IntParam getKey()  { return _key; }
     public int getValue()     { return _value; }
   };

  /**
   * A long parameter class.
   */
   public static class LongParameter extends Parameter {
     private LongParam _key;
     private long _value;
     public LongParameter(LongParam key, long value) {
       _key = key;
       _value = value;
     }
     public int getType() { return LongType; }
     public LongParam getKey()  { return _key; }
     public long getValue()     { return _value; }
   };

  /**
   * A parameter class for double values.
   */
   public static class DoubleParameter extends Parameter {
     private DoubleParam _key;
     private double _value;
     public DoubleParameter(DoubleParam key, double value) {
       _key = key;
       _value = value;
     }
     public int getType() { return DoubleType; }
     public DoubleParam getKey()  { return _key; }
     public double getValue() { return _value; }
   };

  /**
   * Class for Boolean Parameter.
   */
   public static class BooleanParameter extends Parameter {
     private BooleanParam _key;
     private boolean _value;
     public BooleanParameter(BooleanParam key, boolean value) {
       _key = key;
       _value = value;
     }
     public int getType() { return BooleanType; }
     public BooleanParam getKey() { return _key; }
     public boolean getValue()    { return _value; }
   };

  /**
   * Class for String Parameter Definition.
   */
   public static class StringParameter extends Parameter {
     private StringParam _key;
     private String _value;
     public StringParameter(StringParam key, String value) {
       _key = key;
       _value = value;
     }
     public int getType() { return StringType; }
     public StringParam getKey()    { return _key; }
     public String getValue() { return _value; }
   };



  /** Extracts a parameter set from the cplex object.
   *
   * @see #setParameterSet(IloCplex.ParameterSet)
   */
    public ParameterSet getParameterSet () throws IloException {
   // The engine builds the set, so it reflects only parameters changed from their defaults.
   return _cplexi.getParameterSet();
    }

  /** Loads a parameter set and applies it to the cplex object
   *
   * @see #getParameterSet()
   */
    public void setParameterSet(ParameterSet pset) throws IloException {
   // The engine applies the given set's values on top of its current parameters.
   _cplexi.setParameterSet(pset);
    }

  public static class MIPEmphasis {
    public static final int Balanced = 0;

    public static final int Feasibility = 1;

    public static final int Optimality = 2;

    public static final int BestBound = 3;

    public static final int HiddenFeas = 4;
  }

  /** Returns the Cplex version.
   *
   * @return the Cplex version.
   */
  public String getVersion() throws IloException {
    // Gives an empty string instead of failing when no engine instance exists.
    return _cplexi==null?"":_cplexi.getVersion();
  }

  /**
   * Returns the Cplex version number.
  *
   * @return The Cplex version number.
  */
  public int getVersionNumber() throws IloException {
    // Gives 0 when no engine instance exists.
    return _cplexi==null?0:_cplexi.getVersionNumber();
  }

  /**
   * Values used in setting the MIP variable selection strategy.
   */
public static class VariableSelect {
    /**
     * Negative values are valid settings, as are those in PrimalPricing, ParallelMode and others.
     */
    public final static int MinInfeas = -1;
    public final static int DefaultVarSel = 0;
    public final static int MaxInfeas = 1;
    public final static int Pseudo = 2;
    public final static int Strong = 3;
    public final static int PseudoReduced = 4;

}

/**
* Values used in setting the MIP node selection strategy.
 */
public static class NodeSelect {
    public final static int DFS = 0;
    public final static int BestBound =1;
    public final static int BestEst = 2;
    public final static int BestEstAlt = 3;
}


    /**
     * An enumeration type for fixing parameters
     * that control distributed MIP rampup durations.
     */
public static class DistMIPRampupDuration {

    public final static int RampupDisabled = -1;
    public final static int RampupAuto = 0;
    public final static int RampupDynamic = 1;
    public final static int RampupInfinite = 2;
}



/** Values used in the Primal Pricing
*/
public static class PrimalPricing {
   public final static int Partial = -1;

   public final static int Auto = 0;

   public final static int Devex = 1;

   public final static int Steep = 2;

   public final static int SteepQStart = 3;

   public final static int Full = 4;
};

/** Values used to set the Conflict Algorithm Parameter
 */
public static class ConflictAlgorithm {
   public final static int Auto = 0;

   public final static int Fast = 1;

   public final static int Propagate = 2;

   public final static int Presolve = 3;

   public final static int IIS = 4;

 public final static int LimitedSolve = 5;

 public final static int Solve = 6;
};

/** Values used in Benders Decomposition Strategy Parameter.
  */
public static class BendersStrategy {
   public final static int Off = -1;

   public final static int Auto = 0;

   public final static int User = 1;

   public final static int Workers = 2;

   public final static int Full = 3;

}

/** Values used in Data Check Mode Parameter
  */
public static class DataCheck {

        public final static int Off = 0;

        public final static int Warn = 1;

        public final static int Assist = 2;

}

/**  Enumeration of values used to set the dual pricing algorithm when resolving a problem.
  */
public static class DualPricing {

   public final static int Auto = 0;

   public final static int Full = 1;

   public final static int Steep = 2;

   public final static int FullSteep = 3;

   public final static int SteepQStart = 4;

   public final static int Devex = 5;

}


 /** Parallel optimizer mode Values
  * <BR>
  */

public static class ParallelMode {

   public final static int Auto = 0;

   public final static int Deterministic = 1;

   public final static int Opportunistic = -1;

}

 /**
  * An enumeration type for fixing the search strategy of MIP.
  * <BR>
  */
public static class MIPSearch {
   public final static int Auto = 0;

   public final static int Traditional = 1;

   public final static int Dynamic = 2;

 }

 /** Values for the optimality target of a continuous problem.
  */
 public static class OptimalityTarget {
   public final static int Auto = 0;

   public final static int OptimalConvex = 1;

   public final static int FirstOrder = 2;

   public final static int OptimalGlobal = 3;
 }      ;


    public static class CalcQCPDuals {
  public final static int No = 0;

  public final static int IfPossible = 1;

  public final static int Force = 2;
    }    ;

 // Whether the basis is fixed up when the model is modified.
 public static class DeleteMode {
    /**
     * Private constructor: LeaveBasis and FixBasis are the only instances, so they are compared by
     * identity.
     */
    private DeleteMode() {}
    
    public static final DeleteMode LeaveBasis = new DeleteMode();
    public static final DeleteMode FixBasis   = new DeleteMode();
 }

 /**
  * LeaveBasis is the starting mode; the engine is not told about it until setDeleteMode is called.
  */
 private DeleteMode _deleteMode = DeleteMode.LeaveBasis;

 public void setDeleteMode(DeleteMode dmode) {
    // The field is assigned before the engine call. Any value other than FixBasis, including null,
    // turns basis fixing off.
    _deleteMode = dmode;
    if ( _deleteMode == DeleteMode.FixBasis ) {
        _cplexi.setFixBasis(true);
    } else {
        _cplexi.setFixBasis(false);
   }
 }

 public DeleteMode getDeleteMode() {
   return _deleteMode;
 }

};
