package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloLPMatrix;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarBound;
import ilog.concert.IloNumVarBoundType;
import ilog.concert.IloRange;
import java.io.Serializable;

/**
 * Most queries cast the concert interfaces to their Cpx implementations (CpxRange, CpxNumVar,
 * CpxLPMatrix, CpxNumExpr). An object from any other implementation fails with ClassCastException
 * before CPLEX is asked anything.
 */
public class IloCplex extends IloCplexModeler {
  
  /**
   * Every query below goes through this object. It must be set before any method here is called,
   * or the first dereference throws NullPointerException.
   */
  CplexI _cplexi;

  /** Thrown when an object passed to IloCplex is not known to it.
  */
  public static class UnknownObjectException extends CpxException {
    
    /**
     * Keeping this value fixed lets serialized exceptions be read back by the same class.
     */
    private static final long serialVersionUID = 12070000L;
    
    /** Constructor
	@param  obj the unknown object
    */
    public UnknownObjectException(Object obj) {
      // The error code -2 and the message are fixed. Only the stored object tells callers which
      // item was unknown.
      super(-2,"CPLEX Error: object is unknown to IloCplex");
      _obj = obj;
    }
    
    public Object getObject() { return _obj; }
    
    Object _obj;
  }
  /**  Returns the slack values of a range of the given constraints.
       Quadratic constraints are queried one by one, the others in one block.
       @param  ranges  an array of constraints
       @param  start   index of the first constraint in <code>ranges</code>
       @param  length  number of constraints
       @param  type    query type passed on to CPLEX
       @returns an array of double holding one value per constraint,
       or <code>null</code> if <code>length</code> is not positive.
       @throws IloException
       @throws UnknownObjectException if one of <code>ranges</code> does not
       belong to the current model
  */
  public double[] getSlacks(IloRange[] ranges, 
			     int start, 
			     int length, 
			     int type) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array, so callers must check for null.
    if(length <= 0) return null;
    // leng is the exclusive end. ranges[start] through ranges[leng-1] must all exist, or the loop
    // throws ArrayIndexOutOfBoundsException.
    final int leng = start + length;
    final int n = getNrows();
    int lb = n;
    int ub = -1;
    int   i,h;
    CpxRange[] cpxr = new CpxRange[length];
    double[]   r    = new double[length];
    for(i=start;i<leng;i++) {
      cpxr[i-start] = (CpxRange)ranges[i];
      if ( cpxr[i-start].isQC() ) {
        // Quadratic constraints are queried one at a time with their own index. This branch does
        // not check for a negative index before the call.
        r[i-start] = _cplexi.getQCSlack(cpxr[i-start].getIndexValue(), type);
      }
      else {
        h = cpxr[i-start].getIndexValue();
        // A negative index means the constraint is not in the current model. The throw leaves at
        // once, and quadratic slacks already fetched in this loop are lost.
        if(h<0) throw new UnknownObjectException(ranges[i]);
        if(h>ub)   ub = h;
        if(h<lb)   lb = h;
      }
    }
    // This holds only if at least one linear row was seen, because lb starts at the row count and
    // ub at -1. If every constraint is quadratic, the block query is skipped and r already holds
    // all values.
    if(lb<=ub) {
      // One block query covers every row from the smallest to the largest requested index,
      // including rows not asked for. For rows 7 and 3 it fetches rows 3..7, five values, and row
      // 7 is read from whole[4].
      double[] whole = _cplexi.getSlacks(lb,ub,type);
      // Each linear entry is found by its offset from lb, so the result keeps the caller's order,
      // not row order. Quadratic entries were filled in the first loop and are skipped here.
      for(i=0;i<length;i++) if ( ! cpxr[i].isQC() )
        r[i] = whole[cpxr[i].getIndexValue() - lb];
    }
    return r;
  }

  public double[] getInfeasibilities(IloConstraint[] constraints,
                                     int start,
                                     int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null without asking CPLEX.
    if ( length <= 0 ) return null;
    return _cplexi.getInfeasibilities(constraints, start, length);
  }

/** Returns the value of an arithmetic expression in the current solution.
    @param expression an arithmetic expression
    @returns the numeric value of the expression
 */

  public double getValue(IloNumExpr expression) throws IloException {
    // This reads the cached values of the current solution. Every variable in the expression must
    // be covered by that cache.
    EvalVisitor eval = new EvalVisitor(_cplexi.getXcache());
    ((CpxNumExpr)expression).accept(eval);
    return eval.getValue();
  }

  /** Returns the value of an arithmetic expression in the solution with index <code>soln</code>.
   */
  public double getValue(IloNumExpr expression, int soln) throws IloException {
    // The buffer has one slot per model column, so any variable's index can be looked up. It is
    // filled with the values of solution soln.
    final double[] data = new double[getNcols()];
    _cplexi.getValuesForExpr(data, soln);
    EvalVisitor eval = new EvalVisitor(data);
    ((CpxNumExpr)expression).accept(eval);
    return eval.getValue();
  }

  public double[] getAX(IloLPMatrix lp) throws UnknownObjectException, IloException {
    // This covers every row of the matrix.
    return getAX(lp,0,lp.getNrows());
  }
  
  /**  Returns a double array containing the lhs of a range of the rows
       of an LP matrix
       @param lp an LP matrix
       @param start index of the first row
       @param length number of rows
       @returns lhs for the rows, or <code>null</code> if <code>length</code>
       is not positive
       @throws IloException
       @throws UnknownObjectException if one of the ranges in
       <code>lp</code> doesn't belong to the current model
  */
  
  public double[] getAX(IloLPMatrix lp, int start, int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array.
    if(length <= 0) return null;
    final int   leng = start + length;
    final int   n = getNrows();
    int   lb = n;
    int   ub = -1;
    CpxLPMatrix lpi = (CpxLPMatrix)lp;
    int   i;
    for(i=start;i<leng;i++) {
      int h = lpi._row[i].getIndexValue();
      // The exception names the whole matrix, not the row, so the caller cannot tell which row was
      // unknown.
      if(h<0) throw new UnknownObjectException(lp);
      if(h>ub)   ub = h;
      if(h<lb)   lb = h;
    }
    // As in getSlacks, rows lb..ub are fetched in one block. For requested rows 2 and 5, whole has
    // four entries, and row 5 sits at whole[3].
    double[] whole = _cplexi.getAX(lb,ub);
    double[] ax = new double[length];
    for(i=0;i<length;i++) {
      // Rows are read again at i+start, so the result position i matches lp row start+i.
      int h = lpi._row[i+start].getIndexValue() - lb;
      ax[i] = whole[h];
    }
    return ax;
  }

  /**  Returns the lhs of a linear constraint.
       @param range a linear constraint.
       @returns the lhs for the linear constraint.
       @throws IloException.
       @throws UnknownObjectException if <code>range</code> doesn't belong
       to the current model.
  */
  public double getAX(IloRange range) throws UnknownObjectException, IloException {
    int h;
    h = ((CpxRange)range).getIndexValue();
    if(h<0) throw new UnknownObjectException(range);
    // Querying the span h..h gives a one-element array.
    double[] res = _cplexi.getAX(h,h);
    return res[0];
  }

  /**  Returns a double array containing the lhs of a set of linear 
       constraints.
       @param ranges an array of linear constraints.
       @returns lhs for the linear constraints defined by the <code>ranges</code>.
       @throws IloException.
       @throws UnknownObjectException if one of the ranges doesn't belong to the
       current model.
  */
  public double[] getAX(IloRange[] ranges) throws UnknownObjectException, IloException {
    // ranges must not be null. All of its entries are used.
    return getAX(ranges,0,ranges.length);
  }
  
  /**  Returns a double array containing the lhs of a set of linear
       constraints
       @param ranges an array of linear constraints
       @param start index of the first constraint
       @param length number of constraints
       @returns lhs for the linear constraints defined by the ranges, or
       <code>null</code> if <code>length</code> is not positive
       @throws IloException
       @throws UnknownObjectException if one of the ranges doesn't belong
       to the current model
  */
  public double[] getAX(IloRange[] ranges,
			 int start, int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array.
    if(length <= 0) return null;
    final int   leng = start + length;
    final int   n = getNrows();
    int   lb = n;
    int   ub = -1;
    CpxRange[] iRange = new CpxRange[length];
    int   i;
    for(i=start;i<leng;i++) {
      iRange[i-start] = (CpxRange)ranges[i];
      int h = iRange[i-start].getIndexValue();
      // The exception carries the offending constraint. Nothing has been queried yet when it is
      // thrown.
      if(h<0) throw new UnknownObjectException(ranges[i]);
      if(h>ub)   ub = h;
      if(h<lb)   lb = h;
    }
    // Rows lb..ub are fetched in one block. ax[i] is taken at offset index-lb, which keeps the
    // order of ranges[start..].
    double[] whole = _cplexi.getAX(lb,ub);
    double[] ax = new double[length];
    for(i=0;i<length;i++) {
      int h = iRange[i].getIndexValue() - lb;
      ax[i] = whole[h];
    }
    return ax;
  }

  /** BasisStatus is used to define the status of a basic solution.
      It is returned by <code>getBasisStatus(IloNumVar)</code> and <code>getBasisStatus(IloConstraint)</code>, as well as by their array 
      overloads.  
      @see #getBasisStatus(IloNumVar var)
      @see #getBasisStatuses(IloNumVar[] vars)
      @see #getBasisStatus(IloConstraint rng)
      @see #getBasisStatuses(IloConstraint[] rng)
      @see #setBasisStatuses(IloNumVar[] vars,
			      BasisStatus[] varStatuses,
			      IloRange[] ranges,
			      BasisStatus[] rangeStatuses)
  */   

  public static class BasisStatus {
    /**
     * The constructor is package-private, so outside code can only use the constants below.
     */
    BasisStatus(int stat) { _stat = stat; }
    int _stat;
    /** This variable/constraint is not a basic variable/slack.
     */
    public static final BasisStatus NotABasicStatus    = new BasisStatus(-1);
    /** This variable/constraint is at its lower bound/lhs.
	It is nonbasic.
    */
    public static final BasisStatus AtLower               = new BasisStatus(0);
    /** This variable/constraint is basic.
     */
    public static final BasisStatus Basic                 = new BasisStatus(1);
    /** This variable/constraint is at its upper bound/rhs.
     */
    public static final BasisStatus AtUpper              = new BasisStatus(2);
    /** This variable is free or it is superbasic or this constraint is free.
     */
    public static final BasisStatus FreeOrSuperbasic     = new BasisStatus(3);

    /**
     * Every code outside 0..3, including -1, prints as NotABasicStatus.
     */
    public String toString() {
      String bs; 
      switch (_stat) {
      case 0: bs = "AtLower"; break;
      case 1: bs = "Basic";   break;
      case 2: bs = "AtUpper"; break;
      case 3: bs = "FreeOrSuperbasic"; break;
      default: 
        bs = "NotABasicStatus"; break;
      }
      return bs;
    }

    /**
     * Equality is by code, so a BasisStatus built inside the package with a known code equals the
     * matching constant.
     */
    public boolean equals(Object o) {
      if(o instanceof BasisStatus) return ((BasisStatus) o)._stat == _stat;
      else return false;
    }
  }
  
  /** Returns the basis status of the given decision variable.
      @returns The basis status of the given decision variable.
      @param var A IloNumVar. 
      @throws IloException
  */
  public BasisStatus getBasisStatus(IloNumVar var) throws IloException {
    return _cplexi.getColumnBasis(((CpxNumVar)var).getVarIndex());
  }

  /** Returns the basis status of a set of decision variables.
      @returns The basis status of a set of decision variables.
      @param vars An array of variables.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloNumVar[] vars) throws IloException {
    // vars must not be null. All of its entries are queried.
    return getBasisStatuses(vars,0,vars.length);
  }

  /** Returns the basis status of a range of decision variables.
      @returns The basis status of a range of decision variables.
      @param vars Array of decision variables.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloNumVar[] vars,
					 int start, int length) throws IloException {
    // ind holds only the requested slice from index 0 up. That is why CplexI is given 0 and length
    // rather than start.
    CplexIndex[] ind = new CplexIndex[length];
    for(int i=0;i<length;i++)
      ind[i] = ((CpxNumVar)vars[i+start]).getVarIndex();

    return _cplexi.getColumnBasis(ind,0,length);
  }
  /** Returns the basis status of a constraint.
      @returns The basis status of a constraint.
      @param range The constraint.
      @throws IloException
  */
  public BasisStatus getBasisStatus(IloConstraint range) throws IloException {

    // Rows are passed as the index object from getIndex, not as the int value from getIndexValue.
    return _cplexi.getRowBasis(((CpxRange)range).getIndex());
  }

  /** Returns the basis status of a set of constraints.
      @returns The basis status of a set of constraints.
      @param r An array of constraint.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloConstraint[] r) throws IloException {
    return getBasisStatuses(r,0,r.length);
  }

  /** Gets the basis statuses for a given range of constraints.
      @returns The basis statuses for the given range of constraints.
      @param r Array of constraints.
      @param start Start index.
      @param length length of the range.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloConstraint[] r,
					 int start, int length) throws IloException {
    // The slice is copied to a zero-based array, and each element is cast to CpxRange. A
    // constraint of any other kind throws ClassCastException.
    CpxRange[] cpxr = new CpxRange[length];

    for (int i=0; i<length; i++)
      cpxr[i] = (CpxRange)r[i+start];

    return _cplexi.getRowBasis(cpxr,0,length);
  }

  /** Sets the statuses of decision variables and of constraints (or slacks).
      @param vars An array of decision variables.
      @param varStat An array of basis status.
      @param ranges Array of constraints.
      @param rngstat Array of basis status.
      @throws IloException
  */
  public void setBasisStatuses(IloNumVar[] vars,BasisStatus[] varStat,
			       IloRange[] ranges,BasisStatus[] rngstat) throws IloException {
    // An IloRange[] is accepted where IloConstraint[] is expected through Java array covariance.
    // Both arrays are used in full, so neither may be null.
    setBasisStatuses(vars,varStat,0,vars.length,ranges,rngstat,0,ranges.length);
  }
  
  /** Sets the statuses of a range of decision variables and of a range of constraints (or slacks).
      @param vars An array of decision variables.
      @param varStat An array of basis status.
      @param vstart Start index of the variables range.
      @param vlength Length of the variables range.
      @param ranges Array of constraints.
      @param rngStat Array of basis status. 
      @param rstart Start index of the constraints range.
      @param rlength Length of the constraints range.
     
      @throws IloException
     
  */
  public void setBasisStatuses(IloNumVar[]   vars,    BasisStatus[] varStat, int vstart, int vlength,
			       IloConstraint[] ranges,BasisStatus[] rngStat, int rstart, int rlength) throws IloException {
    final int vlen = vstart + vlength;
    // vi is sized vstart+vlength and filled only from vstart on. Its positions therefore line up
    // with vars and varStat, and slots below vstart stay null. That is why vstart, not 0, is
    // passed on.
    CplexIndex[] vi = new CplexIndex[vlen];
    for (int i=vstart; i<vlen; i++)
      vi[i] = ((CpxNumVar)vars[i]).getVarIndex();

    final int rlen = rstart + rlength;
    // Same layout as vi: ri matches ranges and rngStat position for position, and entries below
    // rstart stay null.
    CplexIndex[] ri = new CplexIndex[rlen];
    for (int i=rstart; i<rlen; i++)
      ri[i] = ((CpxRange)ranges[i]).getIndex();

    _cplexi.setBasis(vi,varStat,vstart,vlength,ri,rngStat,rstart,rlength);
  }

  /** Defines a starting point for the optimizer for all given variables and constraints.
   *  A <code>null</code> array of variables or constraints is treated as empty.
   *  @param var Array of start values or <code>null</code>.
   *  @param varValue Array of start values or <code>null</code>.
   *  @param vars Can be an array of variables or <code>null</code>.
   *  @param ftvFlow Array of start values or <code>null</code>.
   *  @param eftlow Array of start values or <code>null</code>.
   *  @param ctr Can be an array of constraints or <code>null</code>.
   * 
  */
  public void setStart(double[] var, double[] varValue,
                       IloNumVar[] vars, double[] ftvFlow, double[] eftlow,
                       IloRange[] ctr) throws IloException {
    // Null arrays get length 0 here. The ranged overload also zeroes their start index.
    setStart(var, varValue, vars,
                0, vars != null ? vars.length : 0,
                ftvFlow, eftlow, ctr,
                0, ctr != null ? ctr.length : 0);
  }

  /** Defines a starting point for the optimizer for a range of variables and a range of constraints.
   *  A <code>null</code> array of variables or constraints makes its range empty.
   *  @param var Array of start values or <code>null</code>.
   *  @param varValue Array of start values or <code>null</code>.
   *  @param vars Can be an array of variables or <code>null</code>.
   *  @param varFlow Start index of the variables range.
   *  @param varLen Length of the variables range.
   *  @param ftvFlow Array of start values or <code>null</code>.
   *  @param eftlow Array of start values or <code>null</code>.
   *  @param ctr Can be an array of constraints or <code>null</code>.
   *  @param lhs Start index of the constraints range.
   *  @param lhsLen Length of the constraints range.
   * 
  */
  public void setStart(double[] var, double[] varValue,
                       IloNumVar[] vars,
                       int varFlow, int varLen,
                       double[] ftvFlow, double[] eftlow,
                       IloRange[] ctr,
                       int lhs, int lhsLen) throws IloException {
    // A null variable array forces its range to 0,0 whatever the caller passed. A null array is
    // therefore never paired with a nonzero length. Constraints get the same treatment below.
    int varFirst  = vars != null ? varFlow : 0;
    int varLength = vars != null ? varLen  : 0;
    int lhsFirst  = ctr  != null ? lhs     : 0;
    int lhsLength = ctr  != null ? lhsLen  : 0;
    _cplexi.setStart(var, varValue, vars,
                                            varFirst, varLength,
                                            ftvFlow, eftlow, ctr,
                                            lhsFirst, lhsLength);
  }


  /** Contains the different levels used when writing warm start vectors. 
  */

  public static class WriteLevel {
    /** CPLEX will determine which values to write.
     */
    public static final int Auto                      = 0;
    /** Write one component for each variable.
     */
    public static final int AllVars                 = 1;
    /** Write one component for each nonzero variable.
     */
    public static final int NonzeroVars             = 3;
    /** Write one component for each discrete variable.
     */
    public static final int DiscreteVars            = 2;
    /** Write one component for each nonzero discrete variable.
    */
    public static final int NonzeroDiscreteVars     = 4;
  };





  /** Indicates how carefully to check and complete mixed integer programming (MIP) starts. 
      The values are <code>Auto</code>, <code>CheckFeas</code>, <code>SolveFixed</code>,
      <code>SolveMIP</code>, <code>Repair</code> and <code>NoCheck</code>.
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
  */     

  public static class MIPStartEffort {
    /**
     * The constructor is package-private. Efforts outside this package come only from the
     * constants below.
     */
    MIPStartEffort(int value) { _value = value; }
    /**
     * MIPStartEffort does not override equals, so equals is identity. Two instances with the same
     * code compare unequal.
     */
    int _value;

    public static final MIPStartEffort Auto   = new MIPStartEffort(0);
    public static final MIPStartEffort CheckFeas   = new MIPStartEffort(1);
    public static final MIPStartEffort SolveFixed   = new MIPStartEffort(2);
    public static final MIPStartEffort SolveMIP   = new MIPStartEffort(3);
    public static final MIPStartEffort Repair   = new MIPStartEffort(4);
    public static final MIPStartEffort NoCheck   = new MIPStartEffort(5);
  }

  /** Adds a mixed integer programming (MIP) start to the problem, made of a range of
      variables and their values.
      @param range Can be either an array of variables or <code>null</code>. 
      @param value Is either <code>null</code> or an array of doubles holding the values
      for the variables in <code>range</code>.
      @param startIndex Start index in the arrays.
      @param valueLen Number of variable-value pairs.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value,
			 int startIndex, int valueLen,
			 MIPStartEffort effort,String name) throws IloException {
    return _cplexi.addMIPStart(range,value,startIndex,valueLen,  effort,name);
  }

  /** Adds a mixed integer programming (MIP) start to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start, or <code>null</code>.
      @param value the values for the MIP start.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */

  public int addMIPStart(IloNumVar[] range, double[] value, MIPStartEffort effort, String name)
    throws IloException 
  {
    // A null range means an empty start of length 0. value is passed on unchecked.
    return addMIPStart(range, value, 0, range == null ? 0 : range.length, effort, name);
  }

  /** Adds an empty mixed integer programming (MIP) start to the problem.
      @returns The position of this MIP start.
      @param effort level CPLEX will take for the MIP Start.
      @param name name of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(MIPStartEffort effort, String name) throws IloException {
    // Both arrays are null, so the new start holds no values, only the effort and the name.
    return addMIPStart(null, null, effort, name);
  }


  /** Adds a mixed integer programming (MIP) start without a name to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value, MIPStartEffort effort)
    throws IloException {
    return addMIPStart(range, value, effort, null);
  }

  /** Adds a mixed integer programming (MIP) start without a name and with effort level
      <code>Auto</code> to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], String)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value)
    throws IloException {
    return addMIPStart(range, value, MIPStartEffort.Auto, null);
  }

  /** Adds a mixed integer programming (MIP) start with effort level <code>Auto</code> to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
   */
  public int addMIPStart(IloNumVar[] range, double[] value, String name)
    throws IloException {
    return addMIPStart(range, value, MIPStartEffort.Auto, name);
  }

  /** Adds an empty mixed integer programming (MIP) start without a name to the problem.
      @returns The position of this MIP start.
      @param effort level CPLEX will take for the MIP Start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart(MIPStartEffort effort) throws IloException {
    return addMIPStart(null,null,effort, null);
  }

  /**  Adds an empty mixed integer programming (MIP) start to the problem.
      The MIP Start has an Auto effort level and the given name. 
      @returns The position of this MIP start.
      @param name Name of the MIP Start. 
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart(String name) throws IloException {
    return addMIPStart(null,null,MIPStartEffort.Auto, name);
  }

  /**  Adds an empty mixed integer programming (MIP) start to the problem.
      The MIP Start has an Auto effort level and no name. 
      @returns The position of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart() throws IloException {
    return addMIPStart(null,null,MIPStartEffort.Auto, null);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>.
      @param range contains an array of variables.
      @param value contains an array of values.
      @param startIndex Start Index.
      @param valueLen Length of the range in <code>range</code> and <code>value</code>. 
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value,
			     int startIndex, int valueLen,
			     MIPStartEffort effort) throws IloException {
    _cplexi.changeMIPStart(index, range, value, startIndex, valueLen, effort);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>.
      @param range Specifies the array of variables the start values are given to, or <code>null</code>.
      @param value Array of start values to change in the mixed integer programming (MIP) start.
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value,
                             MIPStartEffort effort) throws IloException {
    // A null range gives length 0, so only the effort is changed.
    _cplexi.changeMIPStart(index, range, value, 0, range == null ? 0 : range.length, effort);
  }


  /**  Deletes <code>length</code> MIP starts in a problem starting at index <code>index</code>.
      @param index A number > = 0.
      @param length Number of MIP starts to delete.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
    
  */
  public void deleteMIPStarts(int index, int length)throws IloException {
    _cplexi.deleteMIPStarts(index, length);
  }

  /**  Deletes the mixed integer programming (MIP) start at position <code>index</code> in the problem object.
      @param index A number > = 0.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
    
  */
  public void deleteMIPStarts(int index) throws IloException {
    // This deletes exactly one start, at position index.
    _cplexi.deleteMIPStarts(index, 1);
  }

  /**  Changes the effort level of an existing mixed integer programming (MIP) start.
      @param index Index of the MIP start declared by <code>addMIPStart</code>.
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
  */
  public void changeMIPStart(int index, MIPStartEffort effort) throws IloException {
    // With null variables and values, only the effort level of start index changes.
    changeMIPStart(index, null, null, effort);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the MIP start declared by <code>addMIPStart</code>.
      @param range the variables of the MIP start, or <code>null</code>.
      @param value the values for the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value) throws IloException {
    // This calls the CplexI overload without an effort, so the stored effort is left as CplexI
    // keeps it.
    _cplexi.changeMIPStart(index, range, value, 0, range == null ? 0 : range.length);
  }


  /**  Gets the number of known mixed integer programming (MIP) starts.
      @returns The number of known mixed integer programming (MIP) starts.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */

  public int getNMIPStarts() throws IloException {
    return _cplexi.getNMIPStarts();
  }



  /**  returns the name of the MIP Start.
      @param index the position of the MIP Start.
      @returns the name of the MIP Start.
      @see #addMIPStart(MIPStartEffort, String)
      @throws IloException
      
  */
  public String getMIPStartName(int index) throws IloException {
    return _cplexi.getMIPStartName(index);
  }

  /**  returns the index of the MIP Start given its name.
      @returns the index of the MIP Start.
      @param name the name of the MIP Start.
      @see #addMIPStart(MIPStartEffort, String)
      @throws IloException
      
  */
  public int getMIPStartIndex(String name) throws IloException {
    return _cplexi.getMIPStartIndex(name);
  }

  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for a range of variables.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param startIndex start index of the range array
      @param valueLen Number of variables in the range
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @param mask    Array telling which variables have a value in the MIP start. This can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, int startIndex, int valueLen, double[] value, boolean[] mask) throws IloException {
    // vari[0] is the variable at range[startIndex]. value and mask are passed on as given, with no
    // offset.
    CplexIndex[] vari = new CplexIndex[valueLen];
    for (int i = 0; i < valueLen; i++) {
      vari[i] = ((CpxNumVar)range[i+startIndex]).getVarIndex();
    }
    return _cplexi.getMIPStart(index, vari, value, mask);
  }


  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for all variables in <code>range</code>.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @param mask    Array telling which variables have a value in the MIP start. This can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, double[] value, boolean[] mask) throws IloException {
    // range must not be null, because its length sets the slice.
    return getMIPStart(index, range, 0, range.length, value, mask);
  }

  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for a range of variables.
      @param index    Index of the mixed integer programming (MIP) start declared by addMIPStart
      @param range   Specifies the variables for which you require values.
      @param startIndex start index of the range array
      @param valueLen Number of variables in the range
      @param value   Array filled with the values of the MIP start. This parameter can be null.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, int startIndex, int valueLen, double[] value) throws IloException {
    return getMIPStart(index, range, startIndex, valueLen, value, null);
  }


  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for all variables in <code>range</code>.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */

  public MIPStartEffort getMIPStart(int index,IloNumVar[] range, double[] value) throws IloException {
    // range must not be null. No mask is requested.
    return getMIPStart(index, range, 0, range.length, value, null);
  }

/** Gets the effort level of the mixed integer programming (MIP) start at position <code>index</code>.
    @param index A number that must be greater than or equal to 0.
    @returns the effort level of the MIP start.
    @throws IloException
    @see #getMIPStart(int, IloNumVar[], int, int, double[], boolean[])
    @see #getMIPStart(int, IloNumVar[], int, int, double[])
    @see #getMIPStart(int, IloNumVar[], double[], boolean[])
    @see #getMIPStart(int, IloNumVar[], double[])
    @see #addMIPStart(String)
    @see #addMIPStart(MIPStartEffort, String)
    @see #addMIPStart()
    @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
    @see #addMIPStart(IloNumVar[], double[])
    @see #addMIPStart(IloNumVar[], double[], String)
    @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
    @see #changeMIPStart(int, IloNumVar[], double[])
    @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
    @see #refineMIPStartConflict(int, IloConstraint[], double[] )
    
    
 */
  public MIPStartEffort getMIPStart(int index) throws IloException {
    // No variables, values or mask are passed, so only the effort level comes back.
    return _cplexi.getMIPStart(index, null, null, null);
  }


  /** Relaxation kinds used by FeasOpt.
  */
  public static class Relaxation {
    /**
     * These are mode codes passed on to CPLEX: a Min and an Opt value for each of the sum,
     * infeasibility count and quadratic measures.
     */
    public static final int MinSum =   0;
    public static final int OptSum =   1;
    public static final int MinInf =   2;
    public static final int OptInf =   3;
    public static final int MinQuad =  4;
    public static final int OptQuad =  5;
  };
  
  /** Looks for a feasible relaxation of an infeasible model.
      @param preferences The constraints that may be relaxed.
      @param pens A double array containing the preferences of each constraint. 
      @returns The result reported by CPLEX.
      @throws IloException
      @see #refineConflict(IloConstraint[], double[])
      
   */
  public boolean feasOpt(IloConstraint[] preferences, double[] pens) throws IloException {
    return _cplexi.feasOpt(preferences, pens);
  }

  /** Looks for a feasible relaxation of an infeasible model by relaxing the given
      constraints and variable bounds.
      @returns The result reported by CPLEX.
      @param rngs Constraints that may be relaxed, or <code>null</code>.
      @param rnglb Preferences for relaxing the lower sides of the constraints.
      @param rngub Preferences for relaxing the upper sides of the constraints.
      @param vars Variables whose bounds may be relaxed, or <code>null</code>.
      @param varlb Preferences for relaxing the lower bounds of the variables.
      @param varub Preferences for relaxing the upper bounds of the variables.
      @throws IloException
      
   */
  public boolean feasOpt(IloRange[] rngs, double[] rnglb, double[] rngub,
		         IloNumVar[] vars, double[] varlb, double[] varub) throws IloException {
    return _cplexi.feasOpt(rngs, rnglb, rngub, vars, varlb, varub);
  }
  /** Looks for a feasible relaxation of an infeasible model by relaxing variable bounds only.
      @param vars Variables whose bounds may be relaxed.
      @param varlb Preferences for relaxing the lower bounds of the variables.
      @param varub Preferences for relaxing the upper bounds of the variables.
      @throws IloException
      
   */
  public boolean feasOpt(IloNumVar[] vars, double[] varlb,
                         double[] varub) throws IloException {
    // The constraint side is null, so only variable bounds may be relaxed.
    return feasOpt(null, null, null, vars, varlb, varub);
  }
  /** Looks for a feasible relaxation of an infeasible model by relaxing constraints only.
      @param rngs Constraints that may be relaxed.
      @param rnglb Preferences for relaxing the lower sides of the constraints.
      @param rngub Preferences for relaxing the upper sides of the constraints.
      @throws IloException
      
   */
  public boolean feasOpt(IloRange[] rngs, double[] rnglb,
                         double[] rngub) throws IloException {
    // The variable side is null, so only the constraints may be relaxed.
    return feasOpt(rngs, rnglb, rngub, null, null, null);
  }

  public IloNumVarBound bound(IloNumVar var, IloNumVarBoundType type) {
    return new CpxNumVarBound(var, type);
  }

  // 1 selects the lower bound
  public IloNumVarBound lowerBound(IloNumVar var) {
    return new CpxNumVarBound(var, 1);
  }

  // 2 selects the upper bound
  public IloNumVarBound upperBound(IloNumVar var) {
    return new CpxNumVarBound(var, 2);
  }

  /** ConflictStatus is used in the context of conflict refinement to define the status of a constraint with 
      respect to infeasibility. This data structure is used by the
      <code>getConflict()</code> methods.
      @see #getConflict(IloConstraint)
      @see #getConflict(IloConstraint[] )
      @see #getConflict(IloConstraint[] , int, int)
      @see #refineConflict(IloConstraint[],double[] )
      @see #refineConflict(IloConstraint[], double[] , int, int)
   */
  public static class ConflictStatus implements Serializable {

    /**
     * Deserialization builds a new instance with the same _stat, so ConflictStatus values must be
     * compared with equals, not ==.
     */
    private static final long serialVersionUID = 12070000L;

    /**
     * The constructor is private, so only the three constants below exist in memory, with codes
     * -1, 0 and 3.
     */
    private ConflictStatus(int stat) { _stat = stat; }

    private int _stat;

    // Folds the raw conflict status codes into the three public values.
    static ConflictStatus make(int status) {
      // Raw codes 0..2 become PossibleMember and 3..5 become Member. Any other code, negatives
      // included, becomes Excluded.
      switch (status) {
      case 0:
      case 1:
      case 2: return PossibleMember;
      case 3:
      case 4:
      case 5: return Member;
      default : return Excluded;
      }
    }

    /** This constraint/bound is excluded from the conflict.
     */
    public static final ConflictStatus Excluded        = new ConflictStatus(-1);
    /** This constraint/bound is possibly a member of the conflict.
     */
    public static final ConflictStatus PossibleMember  = new ConflictStatus( 0);
    /** This constraint/bound is a member of the conflict.
     */
    public static final ConflictStatus Member          = new ConflictStatus( 3);

    /**
     * Any code other than 0 or 3 prints as Excluded.
     */
    public String toString() {
      String s = "Excluded";
      switch (_stat) {
      case 0: s = "PossibleMember"; break;
      case 3: s = "Member" ; break;
      }
      return s;
    }

    /**  Returns <code>true</code> if the ConflictStatus <code>o</code> is the same as this one (<code>this</code>).
	@returns <code>true</code> if the ConflictStatus are the same, <code>false</code> if not.
	@param o A ConflictStatus object.
    */
    public boolean equals(Object o) {
      // Equality depends only on the code, so a deserialized copy equals its constant.
      if (o instanceof ConflictStatus)
        return (_stat == ((ConflictStatus)o)._stat);
      else
        return false;
    }
  }

  /** Refines an infeasible model to find a minimal set of contraints that is infeasible.
      The constraints are passed in <code>cstrs</code>. A preference value can
      be given for each constraint.
      @param  cstrs Array of constraints. 
      @param  value Array of preference values of the constraints.
      @returns The status of the refinement.
      @throws IloException
      @see #feasOpt
   */
  public boolean refineConflict(IloConstraint[] cstrs, double[] value
                    ) throws IloException {
    return _cplexi.refineConflict(cstrs, value);
  }

  /** Refines an infeasible model to find a minimal set of contraints that is infeasible.
      The constraints are a range of <code>cstrs</code>. A preference value can
      be given for each constraint.
      @param  cstrs Array of constraints. 
      @param  value Array of preference values of the constraints.
      @param startIndex Start index of the range of constraints.
      @param length Length of the range.
      @returns The status of the refinement.
      @throws IloException
      @see #feasOpt
   */
  public boolean refineConflict(IloConstraint[] cstrs, double[] value,int startIndex,int length
                    ) throws IloException {
    return  _cplexi.refineConflict(cstrs, value, startIndex, length);
  }



  
  /** Refines an infeasible mip start to find a minimal set of contraints that is infeasible.
      The constraints are given in <code>cstrs</code>. A preference value is given for each constraint.
      @param  mipstartindex Index of the MIP start.
      @param  cstrs    An array of constraints.
      @param  value Array of preference values of the constraints.
      @throws IloException.
      @see #refineConflict
   */
  public boolean refineMIPStartConflict(int mipstartindex, IloConstraint[] cstrs,
                            double[] value) throws IloException {
    // cstrs must not be null, because its full length is used as the range.
    return _cplexi.refineMIPStartConflict(mipstartindex,cstrs,value,0,
		                                                                            cstrs.length);
  }

  /** Refines an infeasible mip start to find a minimal set of contraints that is infeasible.
      The constraints are a range of <code>cstrs</code>. A preference value is given for each constraint.
      @param  mipstartindex Index of the MIP start.
      @param  cstrs    An array of constraints.
      @param  value Array of preference values of the constraints.
      @param startIndex Start index.
      @param length Length of the range of <code>cstrs</code>.
      @throws IloException.
      @see #refineConflict
   */
  public boolean refineMIPStartConflict(int mipstartindex, IloConstraint[] cstrs,
                            double[] value, int startIndex, int length) throws IloException {
    return _cplexi.refineMIPStartConflict(mipstartindex,cstrs,value,startIndex,
		                                                                            length);
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether particular constraints are in the minimal
      set.
      @param rng An array of constraints. 
      @returns An array of <code>ConflictStatus</code>.
      @throws IloException
      @see #refineConflict
   */
  public ConflictStatus[] getConflict(IloConstraint[] rng)throws IloException {
    // rng must not be null. All of its elements are queried.
    return _cplexi.getConflict(rng,0,rng.length);
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether a particular constraint is in the minimal
      set.
      @param rng A constraint.
      @returns The <code>ConflictStatus</code> of the constraint.
      @throws IloException
      @see #refineConflict
   */
  public ConflictStatus getConflict(IloConstraint rng) throws IloException {
    // A single constraint is wrapped in a one-element array, and the first status is returned.
    IloConstraint[] rng2 = new IloConstraint[1];
    rng2[0] = rng;
    return _cplexi.getConflict(rng2,0,1)[0];
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether particular constraints are in the minimal
      set.
      @param cons An array of constraints.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
      @see #refineConflict
      
   */
  public ConflictStatus[] getConflict(IloConstraint[] cons, int start, int length)throws IloException {
    return _cplexi.getConflict(cons, start, length);
  }

  /**  Fills <code>lb1</code>, <code>ub1</code>, <code>lb0</code> and
      <code>ub0</code> with the bound sensitivity data of a range of variables.
      The calling code must allocate the arrays.
      @param lb1 first array to fill
      @param ub1 second array to fill
      @param lb0 third array to fill
      @param ub0 fourth array to fill
      @param vars An array of variables.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
      @see IloCplex#getRangeSA(double[], double[], double[], double[], IloRange[])
      @see IloCplex#getRangeSA(double[], double[], double[], double[], IloLPMatrix)
      
   */
  public void getBoundSA(double[] lb1, double[] ub1, double[] lb0,
			    double[] ub0, IloNumVar[] vars, int start, int length) throws IloException {
    // The slice is copied from index 0 up, so CplexI gets 0 and length. The four result arrays are
    // passed unchanged and must be allocated by the caller.
    CplexIndex[] vari = new CplexIndex[length];
    for(int i=0;i<length;i++)
      vari[i] = ((CpxNumVar)vars[i+start]).getVarIndex();
    _cplexi.getBoundSA(lb1, ub1, lb0, ub0, vari, 0, length);
  }

  public void getBoundSA(double[] lb1,double[] ub1,double[] lb0,
		   double[] ub0,IloLPMatrix lp, int start, int length) throws IloException{
    
    // The matrix's column variables are used, so start and length count columns of lp.
    getBoundSA(lb1,ub1,lb0,ub0,((CpxLPMatrix)lp)._var, start, length);
  }

  public void getBoundSA(double[] lb1,double[] ub1,double[] lb0,
                         double[] ub0,IloLPMatrix lp) throws IloException{
    // This covers every column of the matrix.
    getBoundSA(lb1, ub1, lb0, ub0, lp, 0, lp.getNcols());
  }

  public void getBoundSA(double[] lb1, double[] ub1, double[] lb0,
                         double[] ub0, IloNumVar[] vars) throws IloException {
    getBoundSA(lb1, ub1, lb0, ub0, vars, 0, vars.length);
  }
  

  /** Fills <code>lb</code> and <code>ub</code> with the objective sensitivity data
      of a range of variables.
      The calling code must allocate the two arrays.
      @param  lb first array to fill.
      @param  ub second array to fill.
      @param vars Array of variables.
      @param start Start index.
      @param length Length of the range.
      @throws IloException
   */
  public void getObjSA(double[] lb,  double[] ub, 
		       IloNumVar[] vars, int start, int length) throws IloException {
    // The slice is copied from index 0 up, so CplexI gets 0 and length. lb and ub must be
    // allocated by the caller.
    CplexIndex[] vari = new CplexIndex[length];
    for(int i=0;i<length;i++)
      vari[i] = ((CpxNumVar)vars[i+start]).getVarIndex();
    _cplexi.getObjSA(lb,ub,vari,0,length);
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloLPMatrix mat) throws IloException {
    getObjSA(lb, ub, mat,0, mat.getNcols());
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloLPMatrix mat, int start, int length) throws IloException {
    // The matrix's column variables are used, so start and length count columns.
    getObjSA(lb, ub, ((CpxLPMatrix)mat)._var, start, length);
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloNumVar[] vars) throws IloException {
    getObjSA(lb, ub, vars, 0, vars.length);
  }



  /** Fills <code>lb1</code>, <code>ub1</code>, <code>lb0</code>, and <code>ub0</code>
      with the range sensitivity data of a range of constraints.
      @param lb1 first array to fill.
      @param ub1 second array to fill.
      @param lb0 third array to fill.
      @param ub0 fourth array to fill.
      @param rngs Array of constraints.
      @param startIndex start index.
      @param len length of the range.
      @throws IloException
     
   */
  public void getRangeSA(double[] lb1,        double[] ub1,
			    double[] lb0, double[] ub0,
			    IloRange[] rngs, int startIndex, int len) throws IloException {
    // The slice is copied and cast to CpxRange, so CplexI gets 0 and len.
    CpxRange[] ranges = new CpxRange[len];
    for (int i=0; i<len;i++)
      ranges[i] = ((CpxRange)rngs[i+startIndex]);

    _cplexi.getRangeSA(lb1, ub1, lb0, ub0, ranges, 0, len);
  }

  public void getRangeSA(double[] lb1,        double[] ub1,
                                        double[] lb0, double[] ub0,
                                        IloRange[] rngs) throws IloException {
    getRangeSA(lb1,ub1,lb0,ub0,rngs,0,rngs.length);
  }

  public void getRangeSA(double[] lb1,        double[] ub1,
                                        double[] lb0, double[] ub0,
                                        IloLPMatrix lp, int startIndex, int len) throws IloException {
  // Unlike the array overload, the matrix rows are passed without a copy, together with
  // startIndex.
  _cplexi.getRangeSA(lb1,ub1,lb0,ub0,((CpxLPMatrix)lp)._row, startIndex,len);
  }

  public void getRangeSA(double[] lb1,        double[] ub1,
                                        double[] lb0, double[] ub0,
                                        IloLPMatrix lp) throws IloException {
    // This covers every row of the matrix.
    getRangeSA(lb1,ub1,lb0,ub0,lp,0,lp.getNrows());
  }
  
  public void getRHSSA(double[] lb1, double[] ub1,
		    IloRange[] rngs,int startIndex,int len) throws IloException {
    // The slice is copied and cast to CpxRange, so CplexI gets 0 and len.
    CpxRange[] ranges = new CpxRange[len];
    for (int i=0; i<len;i++)
      ranges[i] = ((CpxRange)rngs[i+startIndex]);

    _cplexi.getRHSSA(lb1,ub1,ranges,0,len);
  }

  public void getRHSSA(double[] lb1,        double[] ub1,
		       IloRange[] rngs)throws IloException{
    getRHSSA(lb1,ub1,rngs,0,rngs.length);
  }
  
  public void getRHSSA(double[] lb1,        double[] ub1,
		       IloLPMatrix lp)throws IloException{
    // This covers every row of the matrix.
    getRHSSA(lb1,ub1,lp, 0, lp.getNrows());
  }

  public void getRHSSA(double[] lb1,        double[] ub1,
		       IloLPMatrix lp,int startIndex,int len)throws IloException{
    // Matrix rows are passed without a copy, together with startIndex.
    _cplexi.getRHSSA(lb1,ub1,((CpxLPMatrix)lp)._row,startIndex,len);
  }
  
}
