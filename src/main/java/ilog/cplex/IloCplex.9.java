package ilog.cplex;
import ilog.concert.IloException;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;
import ilog.concert.IloSOS1;
import ilog.concert.IloSOS2;

public class IloCplex extends IloCplexModeler {
   
   /**
    * The constructor is package-private, so only the shared constants below and package code
    * create instances. There is no equals override, so comparison is by identity.
    */
   public static class Status {
      int _status;
      Status(int status)       { _status = status;  }
      public static final Status Error               = new Status(-1);
      public static final Status Unknown             = new Status(0);
      public static final Status Feasible            = new Status(1);
      public static final Status Bounded             = new Status(2);
      public static final Status Optimal             = new Status(3);
      public static final Status Infeasible          = new Status(4);
      public static final Status Unbounded           = new Status(8);
      public static final Status InfeasibleOrUnbounded 
                                                     = new Status(12);
      /**
       * Codes not listed, -1 included, print as "Error".
       */
      public String toString() {
         switch (_status) {
         case  0: return "Unknown";
         case  1: return "Feasible";
         case  2: return "Bounded";
         case  3: return "Optimal"; 
         case  4: return "Infeasible";
         case  8: return "Unbounded";
         case 12: return "InfeasibleOrUnbounded";
         default: return "Error";
         }
      }        
   }
   
   
   /**
    * An abstract class for callbacks.
    * <p>
    *  <tt>MIPCallback</tt> serves as an abstract class to represent
    *  a callback into a running CPLEX optimizer for a MIP problem.
    */
   public abstract static class MIPCallback extends MIPInfoCallback {
      protected MIPCallback() {
	 // Subclass constructors run after this one and replace cb with their own type. Every cast of
	 // cb in a subclass relies on that replacement; a subclass that keeps this object fails those
	 // casts with ClassCastException.
	 this.cb = new CpxMIPCallback(this);
      }

      /** 
       *  Returns the number of threads available to the user's callback.
       *  
       *  @return The number of user threads.
       */
      protected int getUserThreads() throws IloException {
	 return ((CpxMIPCallback)cb).getUserThreads();
      }

      /** 
       *  Gets the objective coefficient of the specified variable.
       *  
       *  @param var A number variable.
       *  @return The objective coefficient of the variable <code>var</code>.
       */
      protected double getObjCoef(IloNumVar var) throws IloException {
	 return ((CpxMIPCallback)cb).getObjCoef(getIndex(var));
      }

      /** 
       *  Gets the objective coefficients of the specified 
       *  variables.
       *  
       *  @param vars An array of variables.
       *  @return The objective coefficients of the variables <code>vars</code>.
       */
      protected double[] getObjCoefs(IloNumVar[] vars) throws IloException {
	 // The whole array is used; a null vars throws NullPointerException here.
	 return getObjCoefs(vars,0,vars.length);
      }

      /** 
       *  Gets the objective coefficients of the specified
       *  variables.
       *  
       *  @param vars The array holding the variables from which 
       *              values are to be obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the values.
       *  @param len The number of values to be obtained.
       *  @return The objective coefficients of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[]
	 getObjCoefs(IloNumVar[] vars, int s, int len) throws IloException {
	 // vars[s] through vars[s+len-1] are read. For example, s=2, len=3 uses vars[2], vars[3] and
	 // vars[4]. A range past the end throws ArrayIndexOutOfBoundsException before the callback is
	 // reached. len 0 yields an empty result, and a negative len throws
	 // NegativeArraySizeException.
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxMIPCallback)cb).getObjCoefs(result,indices);
	 return result;
      }

      /**
       * Node data that can be released through <code>delete()</code>.
       */
      public static interface NodeData {
	 public void delete();
      }

   }
   
   
   /** 
    * An abstract class for callbacks.
    * <p>
    * <tt>SolveCallback</tt> serves as an abstract class to represent
    * a callback into a running CPLEX optimizer for a user-defined
    * alternative optimization algorithm.
    */
   public abstract static class SolveCallback extends ControlCallback {
      /**
       * Replaces the CpxMIPCallback set by MIPCallback; all casts in this class require the
       * CpxSolveCallback installed here.
       */
      protected SolveCallback() {
	 this.cb = new CpxSolveCallback(this);
      }
      
      /**
       * Calls CPLEX to optimize the current model using the specified algorithm.
       *
       * @return <tt>true</tt> if the resulting status is feasible or optimal
       * @param alg The algorithm to use for optimization.
       */
      protected boolean solve(int alg) throws IloException{
	 ((CpxSolveCallback)cb).solveAlg(alg);
	 // The status is read after solveAlg returns, so it reflects the solve just run.
	 Status s = getStatus();
	 // The == comparison is identity, so this is true only when getStatus() returns the shared
	 // Feasible or Optimal instances. Status does not override equals, so an equal-valued new
	 // Status(3) would not match. Bounded, Unknown and every other status give false.
	 return (s == Status.Feasible || s == Status.Optimal);
      }

      /**
       * Calls CPLEX to optimize the current model with algorithm 0.
       *
       * @return <tt>true</tt> if the resulting status is feasible or optimal
       */
      protected boolean solve() throws IloException{
	 // Algorithm code 0 is passed as is; its meaning is left to the callback.
	 return this.solve(0);
      }

      /**
       * Returns the current status of the optimizer, built from the CPLEX
       * status and the primal and dual feasibility.
       *
       * @return The status of the solution currently available.
       */
      protected Status getStatus() throws IloException{
	 // The status is derived from three separate reads: the CPLEX status code and the primal and
	 // dual feasibility flags.
	 return IloCplex.makeStatus(((CpxSolveCallback)cb).getCplexStatus(),
			   ((CpxSolveCallback)cb).isPfeas(),
			   ((CpxSolveCallback)cb).isDfeas());
      }

      /**
       * Returns the current CPLEX status of the optimizer.
       *
       * @return The status of the solution currently available.
       */
      protected CplexStatus getCplexStatus() throws IloException {
	 return CplexStatus
	    .getStatus(((CpxSolveCallback)cb).getCplexStatus());
      }


      /**
       * Returns <tt>true</tt> if there is a feasible solution
       * to the current dual problem.
       */
      public boolean isDualFeasible() throws IloException {
	 return ((CpxSolveCallback)cb).isDfeas();
      }
      
      /**
       * Returns <tt>true</tt> if there is a feasible solution
       * to the current primal problem.
       */
      public boolean isPrimalFeasible() throws IloException {
	 return ((CpxSolveCallback)cb).isPfeas();
      }

      /**
       * Identifies the solution as valid.    
       */
      protected void useSolution() {
	 ((CpxSolveCallback)cb).useSolution();
      }

      /**
       * Provides a starting point for the variables <tt>var</tt> and
       * the slacks of the ranges <tt>cst</tt>, using all elements of
       * both arrays. A <i>null</i> array counts as empty.
       *
       * @param startVar The start values of the variables.
       * @param var The variables.
       * @param startAux The start values of the slacks.
       * @param cst The ranges.
       * @throws IloException
       *           When a CPLEX error occurs.
       */
      protected void setStart(double[] startVar, IloNumVar[] var, double[] startAux, IloRange[] cst)
	 throws IloException {
	 // A null var or cst array is passed with length 0, so that side is skipped. The start value
	 // arrays are not checked here.
	 setStart(startVar, var, 0, (var != null) ? var.length : 0,
		  startAux, cst, 0, (cst != null) ? cst.length : 0);
      }
   
      /**
       * The pairs vBegin/vLength and cBegin/cLength select the slices of var and cst. They are
       * forwarded unchanged to the callback.
       */
      protected void setStart(double[] startVar, IloNumVar[] var, int vBegin, int vLength,
			      double[] startAux, IloRange[] cst, int cBegin, int cLength)
	 throws IloException {
	 ((CpxSolveCallback)cb).setStart(startVar, var, vBegin, vLength,
					 startAux, cst, cBegin, cLength);
      }
   }




   /**
    * An enumerated class that contains integer feasibility status
    * values. 
    */
   public static class IntegerFeasibilityStatus {

      public static final IntegerFeasibilityStatus Feasible = new _Feasible();
      public static final IntegerFeasibilityStatus Implied = new _Implied();
      public static final IntegerFeasibilityStatus Infeasible = new _Infeasible();
      
      // Indexed by the feasibility code returned by the callback.
      static IntegerFeasibilityStatus[] map = {
	 Feasible,
	 Infeasible,
	 Implied
      };

      /**
       * Each subclass overrides only toString. Instances are compared by identity, so all callers
       * share these three objects.
       */
      private static class _Feasible extends IntegerFeasibilityStatus {
         public String toString() {
            return "IntegerFeasible";
         }
      }
      private static class _Implied extends IntegerFeasibilityStatus {
         public String toString() {
            return "ImpliedIntegerFeasible";
         }
      }
      private static class _Infeasible extends IntegerFeasibilityStatus {
         public String toString() {
            return "IntegerInfeasible";
         }
   
      } 
   }



   /** 
    * An abstract class for callbacks.
    * <p>
    *  <tt>ControlCallback</tt> serves as an abstract class to 
    *  represent a callback into a running CPLEX optimizer for
    *  purposes of user-controlled branching.
    */
   public abstract static class ControlCallback extends MIPCallback {

      /**
       * Returns the node ID of the current node.
       *
       * @return The id of the current node.
       */
      protected NodeId getNodeId() throws IloException{
	 // A new NodeId is created on each call. Compare ids with equals, not ==.
	 return new NodeId(((CpxControlCallback)cb).getNodeId());
      }


      /** 
       *  Gets the currently active lower bound of the specified variable.
       * 
       *  @param var A number variable.
       *  @return The active lower bound on the varible <code>var</code>.
       */
      protected double getLB(IloNumVar var) throws IloException {
	 return ((CpxControlCallback)cb).getLB(getIndex(var));
      }

      /**
       *  Gets the currently active lower bounds of the specified variables.
       * 
       *  @param vars An array of variables.
       *  @return The active lower bounds of the varibles <code>vars</code>.
       */
      protected double[] getLBs(IloNumVar[] vars) 
	 throws IloException {
	 return getLBs(vars,0,vars.length);
      }
    
      /**
       *  Gets the currently active lower bounds of the specified variables.
       * 
       *  @param vars The array holding the variables for which 
       *              lower bounds are obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the lower bounds.
       *  @param len The number of lower bounds to be obtained.
       *  @return The active lower bounds of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[] getLBs(IloNumVar[] vars,int s,int len) 
	 throws IloException {
	 // Same range rule as getObjCoefs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getLBs(result,indices);
	 return result;
      }

      /** 
       *  Gets the currently active upper bound of the specified variable.
       * 
       *  @param var A number variable.
       *  @return The active upper bound on the varible <code>var</code>.
       */
      protected double getUB(IloNumVar var) throws IloException {
	 return ((CpxControlCallback)cb).getUB(getIndex(var));
      }

      /**
       *  Gets the currently active upper bounds of the specified variables.
       * 
       *  @param vars An array of variables.
       *  @return The active upper bounds of the varibles <code>vars</code>.
       */
      protected double[] getUBs(IloNumVar[] vars) 
	 throws IloException {
	 return getUBs(vars,0,vars.length);
      }
    
      /**
       *  Gets the currently active upper bounds of the specified variables.
       * 
       *  @param vars The array holding the variables for which 
       *              upper bounds are obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the upper bounds.
       *  @param len The number of upper bounds to be obtained.
       *  @return The active upper bounds of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[] getUBs(IloNumVar[] vars,int s,int len) 
	 throws IloException {
	 // Same range rule as getLBs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getUBs(result,indices);
	 return result;
      }
   
      /** 
       * Returns the objective value of the current solution.   
       * 
       * @return The objective value of the current solution.
       */
      protected double getObjValue() throws IloException {
	 return ((CpxControlCallback)cb).getObjValue();
      }
      /**
       * Returns the value of the specified variable in the solution.
       *
       * @param var A variable.
       * @return Returns the value of the variable <tt>var</tt> in the current solution.
       */
      protected double getValue(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getX(getIndex(var));
      }

      /**
       * Returns the values of the variables listed in 
       * <code>vars</code> of this callback.
       *   
       * @param vars An array of variables.
       * @return An array of the values of the variables listed in 
       *         <code>vars</code>.
       */
      protected double[] getValues(IloNumVar[] vars) 
	 throws IloException {
	 return getValues(vars,0,vars.length);
      }

      /** 
       * Returns the values of the variables 
       * in <code>vars</code> starting at index <code>s</code> and 
       * continuing for <code>len</code> values.
       *
       * @param vars An array of variables.
       * @param s Starting index
       * @param len Length of the sequence
       * @return Values of the variables.
       */
      protected double[] getValues(IloNumVar[] vars, int s, int len) 
	 throws IloException {
	 // Same range rule as getLBs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getX(result,indices);
	 return result;
      }

      /** 
       * Get the slack of range <code>range</code>.
       *
       * @param range A range.
       * @return The value of the slack variable of <code>range</code>.
       */
      protected double getSlack(IloRange range) 
	 throws IloException {
	 // Wraps the range in a one-element array so it shares the bulk path.
	 return getSlacks(new IloRange[] { range }, 0, 1)[0];
      }

      /** 
       * Get the slack values of ranges in <code>range</code>.
       *
       * @param ranges An array of ranges.
       * @return The value of the slack variables of <code>ranges</code>.
       */
      protected double[] getSlacks(IloRange[] ranges) 
	 throws IloException {
	 return getSlacks(ranges, 0, ranges.length);
      }
      
      /** 
       * Get the slack values of ranges in <code>range</code> 
       * starting at index <code>s</code> and 
       * continuing for <code>len</code> values.
       *
       * @param ranges An array of ranges.
       * @param s Starting index
       * @param len Length of the sequence
       * @return The value of the slack variables of <code>ranges</code>.
       */
      protected double[] getSlacks(IloRange[] ranges, int s, int len)
	 throws IloException {
	 // The full row and quadratic slack vectors are fetched on every call, however few ranges are
	 // asked for. getSlack(range) therefore costs as much as reading all slacks.
	 double rowslack[] = new double[getNrows()];
	 double qcslack[] = new double[getNQCs()];
	 ((CpxControlCallback)cb).getSlacks(rowslack,qcslack);
	 int i;
	 double result[] = new double[len];
	 for (i = 0; i < len; i++) {
	    // The cast requires ranges built by this modeler; any other IloRange implementation throws
	    // ClassCastException. Quadratic constraints are looked up in qcslack and linear ones in
	    // rowslack, each by its own index.
	    CpxRange range = (CpxRange) ranges[i+s];
	    if (range.isQC())
	       result[i] = qcslack[range.getIndexValue()];
	    else
	       result[i] = rowslack[range.getIndexValue()];
	 }
	 return result;
      }


      protected double getValue(IloNumExpr expr) 
	 throws IloException {
	 CpxControlCallback thisCb = (CpxControlCallback)cb;
	 // Every column value is fetched so that the visitor can evaluate any variable that appears in
	 // expr.
	 int n = thisCb.getCplexI().getNcols();
	 double[] values = new double[n];
	 thisCb.getX(values);
	 EvalVisitor v = new EvalVisitor(values);
	 ((CpxNumExpr)expr).accept(v);
	 return v.getValue(); 
      }
      /**
       * Final, so subclasses cannot replace it. It still dispatches to getValue(IloNumExpr), so an
       * override of that method is what runs.
       */
      final double callGetValue(IloNumExpr expr) 
	 throws IloException{
	 return getValue(expr);
      }

      /**
       * Returns the down pseudo-cost value of the specified variable.
       *
       * @param var A variable.
       * @return The down pseudo-cost of the variable <tt>var</tt>.
       */
      protected double getDownPseudoCost(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getDownPseudoCost(getIndex(var));
      }

      /**
       * Returns the up pseudo-cost value of the specified variable.
       *
       * @param var A variable.
       * @return The up pseudo-cost of the variable <tt>var</tt>.
       */
      protected double getUpPseudoCost(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getUpPseudoCost(getIndex(var));
      }

      /**
       * Returns the integer feasibility status of the specified variable.
       *
       * @param var A variable.
       * @return Returns the feasibility status of the variable <tt>var</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getFeasibility(IloNumVar var) 
	 throws IloException 
      {
	 int i = ((CpxControlCallback)cb).getFeasibility(getIndex(var));
	 // Any code outside 0..2 throws ArrayIndexOutOfBoundsException here instead of yielding a
	 // status.
	 return IntegerFeasibilityStatus.map[i];
      }
    
      /**
       * Returns the integer feasibility status of the variables listed in
       * <code>vars</code> in the current solution.
       *
       * @param vars An array of variables.
       * @return Returns the feasibility status of the variables <tt>var</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars)
	 throws IloException {
	 return getFeasibilities(vars,0,vars.length);
      }

      /** 
       * Returns the integer feasibility status of the
       * variables in <code>vars</code> starting at 
       * index <code>s</code> and continuing for <code>len</code> values
       * in the current solution.
       *
       * @param vars An array of variables.
       * @param s Starting index
       * @param len Length of the sequence
       * @return Feasibility status values of the variables.
       */
      protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars, 
							    int s, 
							    int len)
	 throws IloException {
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 int[] result = new int[len];
	 ((CpxControlCallback)cb).getFeasibilities(result,indices);
	 IntegerFeasibilityStatus[] r = new IntegerFeasibilityStatus[len];
	 for(int i=0;i<len;i++){
	    // Each code from the callback indexes the map directly, so result[i] must be 0, 1 or 2.
	    r[i] = IntegerFeasibilityStatus.map[result[i]];
	 }
	 return r;
      }

      /**
       * Returns the integer feasibility status of the specified
       * SOS1 in the current solution.
       *
       * @param sos An SOS
       * @return Returns the feasibility status of <tt>sos</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS1 sos)
	 throws IloException {
	 int i = ((CpxControlCallback)cb).getSOSFeasibility(getIndex(sos));
	 // Only code 1 maps to Feasible. Every other code, 0 and 2 included, is reported as
	 // Infeasible, so Implied is never returned for an SOS.
	 if ( i == 1) {
	    return IntegerFeasibilityStatus.Feasible;
	 } else {
	    return IntegerFeasibilityStatus.Infeasible;
	 }
      }
    
      /**
       * Returns the integer feasibility status of the specified
       * SOS2 in the current solution.
       *
       * @param sos An SOS
       * @return Returns the feasibility status of <tt>sos</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS2 sos)
	 throws IloException {
	 int i = ((CpxControlCallback)cb).getSOSFeasibility(getIndex(sos));
	 // Same mapping as the SOS1 overload: only 1 is Feasible, anything else is Infeasible.
	 if ( i == 1) {
	    return IntegerFeasibilityStatus.Feasible;
	 } else {
	    return IntegerFeasibilityStatus.Infeasible;
	 }
      }

      /** 
       * Returns the user data of the current node.
       */
      protected Object getNodeData()
	 throws IloException 
      {
	 return ((CpxControlCallback) cb).getNodeData();
      }

      /** 
       * Sets the user data of the current node.
       * 
       * @param data The data to be associated with the node.
       * @return The object returned by the underlying callback.
       */
      protected Object setNodeData(Object data) throws IloException {
	 // Whatever the underlying callback returns is passed back unchanged.
	 return ((CpxControlCallback) cb).setNodeData(data);
      }
      
   }


   /**
    * Plain int codes passed straight to addCut. The methods that take them perform no range check
    * on the value.
    */
   public static class CutManagement {
      public static final int UseCutForce  = 0;
      public static final int UseCutPurge  = 1;
      public static final int UseCutFilter = 2;
   }


   /** 
    * An abstract class to generate lazily-evaluated constraints.
    * <p>
    * <tt>LazyConstraintCallback</tt> serves as an abstract class
    * to represent a callback into a running CPLEX optimizer to
    * generate lazy constraints.    
    */
   public abstract static class LazyConstraintCallback extends ControlCallback {
      protected IloRange add(IloRange cut)
	 throws IloException {
	 // Uses UseCutForce (0), matching add(cut, CutManagement.UseCutForce).
	 return ((CpxCutCallback)cb).addCut(cut,CutManagement.UseCutForce);
      }

      /**
       * Adds a range, managed by CPLEX as given by <code>cutManage</code>.
       *
       * @param cut The range to be added.
       * @param cutManage Determines how CPLEX manages this constraint upon addition.  The options are:
       *        {@link IloCplex.CutManagement#UseCutForce},  {@link IloCplex.CutManagement#UseCutFilter} and  {@link
       *     	  IloCplex.CutManagement#UseCutPurge}.
       */
      protected IloRange add(IloRange cut, int cutManage)
	 throws IloException {
	 return ((CpxCutCallback)cb).addCut(cut,cutManage);
      }

      /**
       * Adds a range as a local cut.
       *
       * @param cut The range to be added as a local cut constraint.
       */
      protected IloRange addLocal(IloRange cut)
	 throws IloException {
	 return ((CpxCutCallback)cb).addLocalCut(cut);
      }

      /**
       * Checks whether the current node is unbounded.
       *
       * @return <tt>true</tt> if the current node is unbounded.
       */
      protected boolean isUnboundedNode() {
	 // The where-from code is compared with 116 exactly; no other value counts as an unbounded
	 // node.
	 return ((CpxMIPCallback)cb).whereFrom()
	    == 116;
      }

      /**
       * Returns the source of the current solution.
       * Unrecognized source codes are reported as 117.
       *
       * @return The source of the current solution.
       */
      protected int getSolutionSource() {
	 // Only 111, 117, 118 and 119 pass through; every other source code collapses to 117. A newly
	 // recognized source needs its own case here.
	 switch (((CpxCutCallback)cb).getSource()) {
	 case 111: return 111;
	 case 117: return 117;
	 case 118:return 118;
	 case 119:return 119;
	 default: return 117;
	 }
      }
	    
      protected LazyConstraintCallback() {
	 // The same cut-callback type is built here with true and in UserCutCallback with false. That
	 // flag is the only construction difference shown between the two.
	 this.cb = new CpxCutCallback(this,true);
      }
   }
   
   /**
    * An abstract class for callbacks.
   * <p>
    * <tt>UserCutCallback</tt> serves as an abstract class to
    * represent a callback into a running CPLEX optimizer to
   * generate a user cut.
    */ 
   public abstract static class UserCutCallback extends ControlCallback {
      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @param cutManage Determines how CPLEX manages the cut upon addition.
       * <p>
       * The options are {@link IloCplex.CutManagement#UseCutForce}, {@link IloCplex.CutManagement#UseCutFilter} and  {@link
    *     IloCplex.CutManagement#UseCutPurge}.
       * @return The range returned by CPLEX.
       */
      protected IloRange add(IloRange cut, int cutManage)
	 throws IloException {
	 return ((CpxCutCallback)cb).addCut(cut,cutManage);
      }

      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @param local Passed to CPLEX as cut management 1 if <tt>true</tt>, else 0.
       * @return The range returned by CPLEX.
       */
      @Deprecated
      protected IloRange add(IloRange cut, boolean local)
	 throws IloException {
	 // true sends 1 and false sends 0, the same values as UseCutPurge and UseCutForce.
	 return ((CpxCutCallback)cb).addCut(cut,local?1:0);
      }
      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model as a local cut.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @return The range returned by CPLEX.
       */
      protected IloRange addLocal(IloRange cut)
	 throws IloException {
	 return ((CpxCutCallback)cb).addLocalCut(cut);
      }

      /**
       * Determines whether the invocation occurs after the cut loop of CPLEX.
       *
       * @return <tt>true</tt> if the method is controlled after the cut loop of CPLEX is finished.
       */
      protected boolean isAfterCutLoop(){
	 // Only where-from code 114 reports true.
	 return ((CpxMIPCallback)cb).whereFrom()
	    == 114;
      }
 
      /**
       * Aborts further separation of the CPLEX cut loop.
       */
      protected void abortCutLoop() {
	 ((CpxCutCallback)cb).setUserAction(3);
      }
   
      protected UserCutCallback() {
	 // Built with false, in contrast to the true used by LazyConstraintCallback.
	 this.cb = new CpxCutCallback(this,false);
      }
   }


   /**
    * The constructor installs a CpxProbingInfoCallback, which the casts in getPhase and
    * getProgress rely on.
    */
   public abstract static class ProbingInfoCallback extends MIPInfoCallback {
      protected ProbingInfoCallback() {
	 this.cb = new CpxProbingInfoCallback(this);
      }

      /**
       * Returns the current phase of the probing phase of CPLEX.
       *
       * @return The phase of CPLEX.
       */
      protected int getPhase() throws IloException {
	 return ((CpxProbingInfoCallback)cb).getPhase();
      }
      
      /**
       * Returns the current progress of CPLEX during the probe phase.
       *
       * @return The progress in the probe phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxProbingInfoCallback)cb).getProgress();
      }
   }

   /**
    * Probing control variant: cb is a CpxProbingCallback, as the casts below require.
    */
   public abstract static class ProbingCallback extends MIPCallback {
      protected ProbingCallback() {
	 this.cb = new CpxProbingCallback(this);
      }

      /**
       * Returns the current phase of the probing phase of CPLEX.
       *
       * @return The phase of CPLEX.
       */
      protected int getPhase() throws IloException {
	 return ((CpxProbingCallback)cb).getPhase();
      }
      
      /**
       * Returns the current progress of CPLEX during the probe phase.
       *
       * @return The progress in the probe phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxProbingCallback)cb).getProgress();
      }
   }


   /**
    * cb is a CpxFractionalCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class FractionalCutInfoCallback extends MIPInfoCallback {
      protected FractionalCutInfoCallback() {
	 this.cb = new CpxFractionalCutInfoCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of fractional cuts.
       *
       * @return The progress in the cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFractionalCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFractionalCutCallback, as the cast in getProgress requires.
    */
   public abstract static class FractionalCutCallback extends MIPCallback {
      protected FractionalCutCallback() {
	 this.cb = new CpxFractionalCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of fractional cuts.
       *
       * @return The progress in the cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFractionalCutCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFlowMIRCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class FlowMIRCutInfoCallback extends MIPInfoCallback {
      protected FlowMIRCutInfoCallback() {
	 this.cb = new CpxFlowMIRCutInfoCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of flow cover and MIR cuts.
       *
       * @return The progress in the flow cover and MIR cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFlowMIRCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFlowMIRCutCallback, as the cast in getProgress requires.
    */
   public abstract static class FlowMIRCutCallback extends MIPCallback {
      protected FlowMIRCutCallback() {
	 this.cb = new CpxFlowMIRCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of flow cover and MIR cuts.
       *
       * @return The progress in the flow cover and MIR cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFlowMIRCutCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxDisjunctiveCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class DisjunctiveCutInfoCallback extends MIPInfoCallback {
      protected DisjunctiveCutInfoCallback() {
	 this.cb = new CpxDisjunctiveCutInfoCallback(this);
      }

      /**
       * Returns the current progress of CPLEX during generation of disjunctive cuts.
       *
       * @return The progress in the disjunctive cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxDisjunctiveCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxDisjunctiveCutCallback, as the cast in getProgress requires.
    */
   public abstract static class DisjunctiveCutCallback extends MIPCallback {
      protected DisjunctiveCutCallback() {
	 this.cb = new CpxDisjunctiveCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of disjunctive cuts.
       *
       * @return The progress in the disjunctive cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxDisjunctiveCutCallback)cb).getProgress();
      }
   }

   /**
    * Identity of a node is its long _id alone. Two NodeId objects with the same _id are equal even
    * though they are distinct instances.
    */
   public static class NodeId {
      long _id;
      NodeId(long id) { _id = id; }
      public boolean equals(Object o) {
	 if (o instanceof NodeId) {
	    return _id == (((NodeId)o)._id);
	 }
	 return false;
      }
      
      /**
       * For example, _id 42 prints as "Node42".
       */
      public String toString() {
	 return "Node"+_id;
      }
   }

   /**
    * cb is a CpxNodeCallback, as every cast in this class requires.
    */
   public abstract static class NodeCallback extends MIPCallback {
      protected NodeCallback() {
	 this.cb = new CpxNodeCallback(this);
      }

      /**
       * Returns a unique ID of the node that you select.
       *
       * @param index An index of a node.
       * @return A unique ID of a node.
       */
      protected NodeId getNodeId(long index)
	 throws IloException 
      {
	 // The index-based methods take a position argument, while the NodeId overloads below forward
	 // id._id to the ...ById calls. Both kinds select nodes, so keep them distinct.
	 return new NodeId(((CpxNodeCallback)cb).getNodeId(index));
      }

      /**
       * Returns the objective value of the LP relaxation of the selected node.
       * 
       * @param index An index of a node.
       * @return The objective value of the LP relaxation of the selected node.
       */
      protected double getObjValue(long index)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getObjValue(index);
      }

      /**
       * Returns the estimated integer objective value of the selected node.
       *
       * @param index An index of a node.
       * @return The estimated objective value of the IP.
       */
      protected double getEstimatedObjValue(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getEstimatedObjValue(index);

      }

      /**
       * Returns the depth of the selected node.
       *
       * @param index An index of a node.
       * @return The depth of the selected node.
       */
      protected int getDepth(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getDepth(index);
      }

      /**
       * Returns the total sum of infeasibilities of the node.
       * 
       * @param index An index of a node.
       * @return The sum of infeasibilities of the node.
       */
      protected double getInfeasibilitySum(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getInfeasibilitySum(index);
      }

      /**
       * Returns the total number of infeasibilities of the selected node.
       *
       * @param index An index of a node.
       * @return The total number of infeasibilities at the selected node.
       */
      protected int getNinfeasibilities(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getNinfeasibilities(index);
      }

      /**
       * Selects a node from the active set of nodes for solving.
       *
       * @param index An index of a node.
       */
      protected void selectNode(long index)
	 throws IloException 
      {
	 ((CpxNodeCallback)cb).selectNode(index);
      }

      /**
       * Returns the variable on which the selected node branches.
       * 
       * @param index An index of a node.
       * @return The variable on which the selected node branches.
       */
      protected IloNumVar getBranchVar(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getBranchVar(index);
      }
      /** 
       * Returns a handle to the data specified by the user for the selected node.
       * 
       * @param index The number that represents this node.
       * @return A Object created by the user for the node.
       */
      protected Object getNodeData(long index)
	 throws IloException 
      {
	 return ((CpxNodeCallback) cb).getNodeData(index);
      }

      /** 
       * Sets the user data of the selected node.
       * 
       * @param index The number that represents this node.
       * @param data The data to be associated with the node.
       * @return The object returned by the underlying callback.
       */
      protected Object setNodeData(long index, Object data) throws IloException {
	 return ((CpxNodeCallback) cb).setNodeData(index, data);
      }
      

      /**
       * Returns the number of the node with the given id, truncated to an int.
       *
       * @return The number of the node.
       */
      protected int getNodeNumber(NodeId id) throws IloException {
	 // The long node number is passed through CplexI.truncateLong. Use getNodeNumber64 when
	 // numbers may exceed the int range.
	 return CplexI.truncateLong(getNodeNumber64(id));
      }

      protected long getNodeNumber64(NodeId id) throws IloException {
	 // Only the raw _id of the NodeId is forwarded.
	 return ((CpxNodeCallback)cb).getNodeNumber(id._id);
      }

      /**
       * Returns the objective value of the LP relaxation of the selected node.
       * 
       * @param id An id of a node.
       * @return The objective value of the LP relaxation of the selected node.
       */
      protected double getObjValue(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getObjValueById(id._id);
      }

      /**
       * Returns the estimated integer objective value of the selected node.
       *
       * @param id An id of a node.
       * @return The estimated objective value of the IP.
       */
      protected double getEstimatedObjValue(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getEstimatedObjValueById(id._id);
      }

      /**
       * Returns the depth of the selected node.
       *
       * @param id An id of a node.
       * @return The depth of the selected node.
       */
      protected int getDepth(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getDepthById(id._id);
      }

      /**
       * Returns the total sum of infeasibilities of the node.
       * 
       * @param id An id of a node.
       * @return The sum of infeasibilities of the node.
       */
      protected double getInfeasibilitySum(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getInfeasibilitySumById(id._id);
      }

      /**
       * Returns the total number of infeasibilities of the selected node.
       *
       * @param id An id of a node.
       * @return The total number of infeasibilities at the selected node.
       */
      protected int getNinfeasibilities(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getNinfeasibilitiesById(id._id);
      }

      /**
       * Selects a node from the active set of nodes for solving.
       *
       * @param id An id of a node.
       */
      protected void selectNode(NodeId id)
	 throws IloException 
      {
	 ((CpxNodeCallback)cb).selectNodeById(id._id);	
      }

      /**
       * Returns the variable on which the selected node branches.
       * 
       * @param id An id of a node.
       * @return The variable on which the selected node branches.
       */
      protected IloNumVar getBranchVar(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getBranchVarById(id._id);
      }
      /** 
       * Returns a handle to the data specified by the user for the selected node.
       * 
       * @param id The  id to be looked up.
       * @return A Object created by the user for the node.
       */
      protected Object getNodeData(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback) cb).getNodeDataById(id._id);
      }
   }

   /**
    * Equality is by _type, so any BranchType built with code 49 equals BranchOnSOS1, whichever
    * subclass it is.
    */
   public static class BranchType {
      int _type;
      BranchType(int type) { _type = type; }
      public boolean equals(Object o) {
	 if (o instanceof BranchType) {
	    return _type == ((BranchType)o)._type;
	 }
	 return false;
      }
      static private class _BranchOnVariable extends BranchType {
	 /**
	  * Code 48 must match case 48 in the base toString.
	  */
	 _BranchOnVariable() { super(48); }
	 public String toString() {
	    return "BranchOnVariable";
	 }
      }

      public static final BranchType BranchOnVariable = new _BranchOnVariable();
      static private class _BranchOnAny extends BranchType {
	 /**
	  * Code 65 must match case 65 in the base toString.
	  */
	 _BranchOnAny() { super(65); }
	 public String toString() {
	    return "BranchOnAny";
	 }
      }
      public static final BranchType BranchOnAny = new _BranchOnAny();
      static private class _BranchOnSOS1 extends BranchType {
	 /**
	  * Code 49 must match case 49 in the base toString.
	  */
	 _BranchOnSOS1() { super(49); }
	 public String toString() {
	    return "BranchOnSOS1";
	 }
      }
      public static final BranchType BranchOnSOS1 = new _BranchOnSOS1();
      static private class _BranchOnSOS2 extends BranchType {
	 /**
	  * Code 50 must match case 50 in the base toString.
	  */
	 _BranchOnSOS2() { super(50); }
	 public String toString() {
	    return "BranchOnSOS2";
	 }
      }
      public static final BranchType BranchOnSOS2 = new _BranchOnSOS2();
      /**
       * This switch duplicates the codes passed by the subclass constructors, so both must change
       * together. An unknown code prints as "BranchOnVariable" but still differs from
       * BranchOnVariable under equals.
       */
      public String toString() {
	 switch (_type) {
	 case 48 : return "BranchOnVariable";
	 case 49 : return "BranchOnSOS1";
	 case 50 : return "BranchOnSOS2";
	 case 65 : return "BranchOnAny";
	 default : return "BranchOnVariable";
	 }
      }
   }

}
