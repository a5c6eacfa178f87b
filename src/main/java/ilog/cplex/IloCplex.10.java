package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;

public class IloCplex
extends
IloCplexModeler
{

//--------------------------------------------------------------------------
// Properties
//

	CplexI _cplexi;
	
//--------------------------------------------------------------------------
// Status

	/**
	* The solution status of CPLEX.
	*/
	public static class Status
	{
		/**
		 * The constructor is package-private, so callers outside the package can only use the
		 * shared constants below. Those constants are what identity comparisons elsewhere rely on.
		 */
		Status(int value)
		{ _status = value; }
      
		/** Error. */
		public static final Status Error = new Status(-1);
		/** Unknown. */
		public static final Status Unknown = new Status(0);
		/** Feasible. */
		public static final Status Feasible = new Status(1);
		/** Bounded. */
		public static final Status Bounded = new Status(2);
		/** Optimal. */
		public static final Status Optimal = new Status(3);
		/** Infeasible. */
		public static final Status Infeasible = new Status(4);
		/** Unbounded. */
		public static final Status Unbounded = new Status(8);
		/** InfeasibleOrUnbounded. */
		public static final Status InfeasibleOrUnbounded = new Status(12);
      
		int _status;
      
		/** Returns a string representation of the object. */
		@Override
		public String toString ()
		{ 
			// Any code not listed, such as 5, prints as "Error", the same as -1.
			switch ( _status ) {
			case  -1 : return "Error";
			case   0 : return "Unknown";
			case   1 : return "Feasible";
			case   2 : return "Bounded";
			case   3 : return "Optimal";
			case   4 : return "Infeasible";
			case   8 : return "Unbounded";
			// The code 12 is the sum of Infeasible (4) and Unbounded (8).
			case  12 : return "InfeasibleOrUnbounded";
			default  : return "Error";
			}
		}
	}
	
//---------------------------------------------------------------------------
// BranchDirection
//
	/**
	* The direction of a branch.
	*
	* The enumeration class <code>IloCplex.BranchDirection</code> contains
	* the values for the direction of a branch in a callback.
	*/
	
	public
		static abstract class BranchDirection
	{
		/**
		 * Each direction is a separate private subclass, so Up, Down and Global are the only
		 * instances outside this class. They can therefore be compared by identity.
		 */
		private static class _Up extends BranchDirection 
		{ @Override int getValue() { return 1; }
			@Override public String toString () { return "Up"; }
		} 
		
		/** Up branch. */
		public static final BranchDirection Up = new _Up();
		
		private static class _Down extends BranchDirection
		{ @Override int getValue () { return -1; }
			@Override public String toString () { return "Down"; }
		}
		
		/** Down branch. */
		public static final BranchDirection Down = new _Down();
		
		private static class _Global extends BranchDirection
		{ @Override int getValue() { return 0; } 
			@Override public String toString () { return "Global"; }
		}
		
		/** Global branch. */
		public static final BranchDirection Global = new _Global();
		
		/**
		 * The value is package-private and is the number passed to CPLEX: Up is 1, Down is -1 and
		 * Global is 0.
		 */
		abstract int getValue();
		// indexed by direction value + 1
		static BranchDirection[] map = { BranchDirection.Down,
													BranchDirection.Global,
													BranchDirection.Up };
		/**
		 * The lookup index is the direction value plus one, so -1 (Down) maps to 0, 0 (Global) to
		 * 1 and 1 (Up) to 2; any other value throws ArrayIndexOutOfBoundsException. The map must
		 * stay declared after Up, Down and Global, because static fields initialise in textual
		 * order and an earlier map would hold nulls.
		 */
		static BranchDirection getDirection(int val) {
			return map[val + 1];
		}
	}
	
//--------------------------------------------------------------------------
// Callback
//

	/**
	* The base class for CPLEX callbacks.
	*
	* <code>IloCplex.Callback</code> is the abstract base class of all callbacks
	* that can be used with IloCplex. Classes that implement one of IloCplex's
	* callbacks must extend <code>IloCplex.Callback</code> or one of its derived classes.
	*/

	public static abstract
		class Callback
		implements Cloneable
	{

		/**
		 * The base constructor leaves cb null. Each concrete callback family assigns it in its own
		 * constructor before any method here is used.
		 */
		CpxCallback cb;

		/**
		* Constructor
		*/
		Callback ()
		{ }

		/**
		* Subclasses should redefine this method to implement the logic of
		* their callback.
		*/
		protected abstract void main() throws IloException;

		/**
		* Asks CPLEX to stop the optimization.
		*/
		protected void abort ()
		{ cb.abort(); }

		/**
		* Returns the current CPLEX time.
		*/
		public double getCplexTime() throws IloException
		{ return cb.getCplexTime(); }

		/**
		* Returns the current deterministic time.
		*/
		public double getDetTime() throws IloException
		{ return cb.getDetTime(); }

      /**
       * Returns the start time.
       */
      protected double getStartTime() throws IloException
      { return cb.getStartTime(); }

      /**
       * Returns the deterministic start time.
       */
      protected double getStartDetTime() throws IloException
      { return cb.getStartDetTime(); }

      /**
       * Returns the end time.
       */
      protected double getEndTime() throws IloException
      { return cb.getEndTime(); }

      /**
       * Returns the deterministic end time.
       */
      protected double getEndDetTime() throws IloException
      { return cb.getEndDetTime(); }
      
      /** Returns a copy of this callback, or null if it cannot be cloned. */
		final Callback makeClone () 
		{
			// Object.clone makes a shallow copy. Unless a subclass overrides clone, the copy
			// shares the same cb as the original.
			try { 
				return (Callback)clone();
			}
			catch ( Throwable error ) {
				// Any failure, including an Error, is turned into a null return, so callers must
				// check for null.
				return null;
			}
		}
		
	}

//--------------------------------------------------------------------------
// NodeId
//

	/**
	* A node ID.
	*
	* <code>IloCplex.NodeId</code> encapsulates the ID of a branch-and-cut node.
	*/

	public static class NodeId
	{

		/* The ID. */
		long _id;

		NodeId(long id)
		{ _id = id; }

		/** Tests two IDs for equality. */
		@Override
		public boolean equals (Object rhs) {
			// instanceof is false for null, so equals(null) returns false. Any non-NodeId argument
			// also returns false.
			if ( rhs instanceof NodeId )
				return _id == ((NodeId)rhs)._id;
			return false;
		}
		
		/** The string representation of the object. */
		@Override
		public String toString()
		{ return "Node" + _id; }
		
	}

//---------------------------------------------------------------------------
// BranchCallback
//

	/**
	* The base class for branch callbacks.
	*
	* <code>IloCplex.BranchCallback</code> is the abstract base class of all
	* branch callbacks that can be used with IloCplex. Classes that
	* implement branch callbacks must extend <code>IloCplex.BranchCallback</code>
	* and redefine the <code>main</code> method.
	*/

	public static abstract
		class BranchCallback
		extends ControlCallback
	{

		/**  Constructor. */
		protected BranchCallback ()
		{ cb = new CpxBranchCallback(this); }

		/**
		* Returns the number of branches that CPLEX would create.
		*/
		protected int getNbranches()
		{ return ((CpxBranchCallback)cb).getNbranches(); }

		/** Returns the type of the current branch. */
		protected BranchType getBranchType()
		{ return ((CpxBranchCallback)cb).getBranchType(); }

		/**
		* Returns information about the branches CPLEX would make.
		* @param vars    Receives the variables that CPLEX would change for each branch.
		* @param bounds  Receives the bounds that CPLEX would impose for each branch.
		* @param dirs    Receives the directions for each branch.
		* @return        The estimates for each branch.
		*/
		protected double[] getBranches(IloNumVar[][] vars, double[][] bounds,
												 BranchDirection[][] dirs)
		throws IloException
		{ return ((CpxBranchCallback)cb).getBranches(vars, bounds, dirs); }

		/**
		* Returns information about the branches CPLEX would make.
		*
		* @param ranges  Receives the range constraints for each branch.
		* @return        The estimates for each branch.
		*/
		protected double[] getBranches(IloRange[][] ranges)
		throws IloException
		{ return ((CpxBranchCallback)cb).getBranches(ranges); }

		/**
		* Returns whether the current node is integer feasible.
		*/
		protected boolean isIntegerFeasible()
		throws IloException
		{ return ((CpxBranchCallback)cb).isIntegerFeasible(); }

		/**
		* Creates a branch on one variable.
		*
		* @param var    A variable for which this branch will be created.
		* @param bound  A bound that will be applied to the specified variable.
		* @param dir    A direction in which the specified bound will be applied.
		* @param bd     An estimate for the objective value for this branch.
		* @return       Returns the ID of the created branch.
		*/

		protected NodeId makeBranch(IloNumVar var, double bound,
											 BranchDirection dir, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(var, bound, dir, bd, null); }

      /**
       * Creates a branch on one variable.
       *
       * @param var     A variable for which this branch will be created.
       * @param bound   A bound that will be applied to the specified variable.
       * @param dir     A direction in which the specified bound will be applied.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloNumVar var, double bound,
											 BranchDirection dir, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(var, bound, dir, bd, handle); }

      /**
       * Creates a branch on range constraints.
       *
       * @param ranges  The range constraints for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange[] ranges, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(ranges, bd, null); }

      /**
       * Creates a branch on range constraints.
       *
       * @param ranges  The range constraints for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange[] ranges, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(ranges, bd, handle); }

      /**
       * Creates a branch on one range constraint.
       *
       * @param range   The range constraint for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange range, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(range, bd, null); }

      /**
       * Creates a branch on one range constraint.
       *
       * @param range   The range constraint for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange range, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(range, bd, handle); }

		/**
		* Creates a branch on several variables.
		*
		* @param vars   An array of variables.
		* @param bounds The bounds on each variable.
		* @param dirs   The directions in which the bounds will be applied.
		* @param bd     An estimate for the objective value for this branch.
		* @return       Returns the ID of the created branch.
		*/
		protected NodeId makeBranch(IloNumVar[] vars, double[] bounds,
											 BranchDirection[] dirs, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(vars, bounds, dirs, bd, null); }

		/**
		 * Creates a branch on several variables.
		 *
		 * @param vars   An array of variables.
		 * @param bounds The bounds on each variable.
		 * @param dirs   The directions in which the bounds will be applied.
		 * @param bd     An estimate for the objective value for this branch.
		 * @param handle A user-defined object that will be assigned to this node.
		 * @return       Returns the ID of the created branch.
		 */
		protected NodeId makeBranch(IloNumVar[] vars, double[] bounds,
											 BranchDirection[] dirs, double bd, Object handle)
		throws IloException {
			// This passes the caller's handle through; the four-argument overload passes null
			// instead.
			return ((CpxBranchCallback)cb).makeBranch(vars, bounds, dirs,
																	bd, handle);
		}

		/**
		 * Creates the branch with the given index.
		 *
		 * @param index  The index of the branch to create.
		 * @param handle A user-defined object that will be assigned to this node.
		 * @return       Returns the ID of the created branch.
		 */
		protected NodeId makeBranch(int index, Object handle)
		throws IloException{
			// This creates one of the branches CPLEX itself would make, chosen by index. The index
			// is meant to refer to an entry reported by getBranches or counted by getNbranches.
			return ((CpxBranchCallback)cb).makeBranch(index, handle);
		}

      /**
       * Prunes the current node from the search tree.
       */
		protected void prune()
		{ ((CpxBranchCallback)cb).prune(); }
		
	}

//---------------------------------------------------------------------------
// HeuristicCallback
//

	/**
	* The base class for CPLEX heuristic callbacks.
	*
	* Classes that implement heuristic callbacks must
	* extend <code>IloCplex.HeuristicCallback</code>.
	*/

	public static abstract
		class HeuristicCallback
		extends ControlCallback
	{

		/** Constructor. */
		protected HeuristicCallback ()
		{ cb = new CpxHeuristicCallback(this); }

		/**
		* Sets the bounds of a variable.
		*
		* @param var         A variable to which the new bounds will be applied.
		* @param lower       A new lower bound.
		* @param upper       A new upper bound.
		*/

		protected void setBounds(IloNumVar var, double lower, double upper)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setBounds(var, lower, upper); }

		/**
		* Sets the bounds of all the given variables.
		*
		* @param vars        The variables.
		* @param lower       The new lower bounds.
		* @param upper       The new upper bounds.
		*/
		protected void setBounds(IloNumVar[] vars, double[] lower, double[] upper)
		throws IloException
		{ setBounds(vars, lower, upper, 0, vars.length); }

      /**
       * Sets the bounds of a part of the given variables.
       *
       * @param vars        The variables.
       * @param lower       The new lower bounds.
       * @param upper       The new upper bounds.
       * @param start       The index of the first entry to use.
       * @param len         The number of entries to use.
       */
		protected void setBounds(IloNumVar[] vars, double[] lower, double[] upper,
										 int start, int len)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setBounds(vars, lower, upper, start, len); }

		/**
		* Solves the current LP relaxation with the given algorithm.
		*
		* @param alg      An LP algorithm that will be used.
		* @return         Returns true if the status afterwards is
		*                 Feasible or Optimal.
		*/
		protected boolean solve(int alg)
		throws IloException
		{ ((CpxHeuristicCallback)cb).solveAlg(alg);
			// The status is read after solveAlg returns, so it reflects this solve and not an
			// earlier one. It is built from the CPLEX status code plus the primal and dual
			// feasibility flags.
			Status status = getStatus ();
			// Statuses are compared by identity because Status does not override equals. This only
			// works while getStatus returns one of the shared constants; a freshly built Status
			// with the same code would not match.
			return ( status == Status.Feasible
						 || status == Status.Optimal ); }

      /**
       * Solves the current LP relaxation with algorithm 2.
       *
       * @return         Returns true if the status afterwards is
       *                 Feasible or Optimal.
       */
		protected boolean solve()
		throws IloException
		{ return solve (2); }

      /**
       * Returns the status of the last solve() in this callback.
       */
		protected Status getStatus()
		throws IloException
		{ return IloCplex.makeStatus(((CpxHeuristicCallback)cb).getCplexStatus(),
								  ((CpxHeuristicCallback)cb).isPfeas(),
								  ((CpxHeuristicCallback)cb).isDfeas()); }

      /**
       * Returns the CPLEX status of the last solve() in this callback.
       */
		protected CplexStatus getCplexStatus()
		throws IloException
		{ return CplexStatus.getStatus(((CpxHeuristicCallback)cb).getCplexStatus()); }

      /**
       * Returns whether the current solution is dual feasible.
       */
		public boolean isDualFeasible()
		throws IloException
		{ return ((CpxHeuristicCallback)cb).isDfeas(); }

      /**
       * Returns whether the current solution is primal feasible.
       */
		public boolean isPrimalFeasible()
		throws IloException
		{ return ((CpxHeuristicCallback)cb).isPfeas(); }

      /**
       * Sets a solution for a part of the given variables.
       *
       * @param vars    A vector of variables.
       * @param values  A vector of values for the specified variables.
       * @param begin   The index of the first entry to use.
       * @param len     The number of entries to use.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, int begin, int len)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setSolution(vars, values, begin, len); }

      /**
       * Sets a solution for the given variables.
       *
       * @param vars    A vector of variables.
       * @param values  A vector of values for the specified variables.
       */
		protected void setSolution(IloNumVar[] vars, double[] values)
		throws IloException
		{ setSolution(vars, values, 0, vars.length); }

      /**
       * Sets a solution for a part of the given variables, together with
       * its objective value.
       *
       * @param vars        A vector of variables.
       * @param values      A vector of values for the specified variables.
       * @param begin       The index of the first entry to use.
       * @param len         The number of entries to use.
       * @param objval      The objective function value of the proposed
       *                    solution.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, int begin, int len, double objval)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setSolution(vars, values, begin, len, objval); }

      /**
       * Sets a solution for the given variables, together with its
       * objective value.
       *
       * @param vars        A vector of variables.
       * @param values      A vector of values for the specified variables.
       * @param objval      The objective function value of the proposed
       *                    solution.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, double objval)
		throws IloException
		{ setSolution(vars, values, 0, vars.length, objval); }
	}

//--------------------------------------------------------------------------
// TuningCallback
//

	/** The base class for CPLEX tuning callbacks.
	 * Classes that implement tuning callbacks must extend
	 * <code>IloCplex.TuningCallback</code>.
	*/

	public static abstract
		class TuningCallback
		extends Callback
	{

		/**
		* Constructor
		*/
		protected TuningCallback() {
			// TuningCallback extends Callback directly, not ControlCallback, so it sets its own
			// cb. That cb must be a CpxTuningCallback, because getProgress casts to it.
			cb = new CpxTuningCallback(this);
		}

		/**
		* Returns the progress of the tuning.
		*/
		protected double getProgress() throws IloException {
			// The cast throws ClassCastException if cb was replaced by another callback type.
			return ((CpxTuningCallback)cb).getProgress();
		}
	}
	
	/**
	 * All delegating methods below require that end() has not yet been called.
	 */
	public IloLinearNumExpr getRay() throws IloException {
		return _cplexi.getRay();
	}
	
	public IloCopyable getDiverging() throws IloException {
		return _cplexi.getDiverging();
	}
	
	public double dualFarkas(IloConstraint[] c, double[] coefs) throws IloException {
		return _cplexi.dualFarkas(c, coefs);
	}
	
	public void qpIndefCertificate(IloNumVar[] vars, double[] coef) throws IloException {
		_cplexi.qpIndefCertificate(vars, coef);
	}
	
	public void protectVariables(IloNumVar[] vars, int start, int len) throws UnknownObjectException, IloException {
		_cplexi.protectVariables(vars, start, len);
	}
	
	public void protectVariables(IloNumVar[] vars) throws UnknownObjectException, IloException {
		// This uses the whole array, so entries 0 to vars.length-1 are protected. A null vars
		// throws NullPointerException here before anything is delegated.
		protectVariables(vars, 0, vars.length);
	}
	
	// EXCEPTIONS
	public static class UnknownObjectException extends CpxException {
		/**
		 * The same serialVersionUID is used by all exception classes here. Keeping it unchanged
		 * keeps serialized instances compatible.
		 */
		private static final long serialVersionUID = 12070000L;
		Object _obj;
		public UnknownObjectException(Object obj) {
			// -2 is the error code passed to CpxException for an unknown object. The offending
			// object is kept so that getObject can return it.
			super(-2,
					"CPLEX Error: object is unknown to IloCplex"); _obj = obj;
		}
		public Object getObject() { return _obj; }
	}
	public static class UnsupportedObjectException extends CpxException {
		private static final long serialVersionUID = 12070000L;
		Object _obj;
		public UnsupportedObjectException(Object obj) {
			// -3 is the error code passed to CpxException for an unsupported object type, distinct
			// from the -2 used for unknown objects.
			super(-3,
					"CPLEX Error: object type is not supported by IloCplex");
			_obj = obj;
		}
		public Object getObject() { return _obj; }
	}
	public static class MultipleUseException extends IloException {
		private static final long serialVersionUID = 12070000L;
		/**
		 * This exception carries an empty message; only its type tells what went wrong.
		 */
		MultipleUseException() { super(""); }
	}
	public static class CplexEndedException extends IloException {
		private static final long serialVersionUID = 12070000L;
		/**
		 * This exception is for calls made after end() has released the underlying object.
		 */
		CplexEndedException()
		{ super("illegal method invocation after IloCplex.end()"); }
	}
	
	/**
	 * end() can be called more than once. After the first call _cplexi is null and later calls do
	 * nothing.
	 */
	public void end() {
		if ( _cplexi != null ){
			// callFinit runs while the reference is still held; the field is cleared only
			// afterwards.
			_cplexi.callFinit();
			// From here on, every method that delegates to _cplexi dereferences null.
			_cplexi = null;
		}
	}
	
   /**
    * The finalizer releases whatever _cplexi holds if end() was never called. Because end()
    * ignores repeat calls, an explicit end() followed by finalization is harmless.
    */
   @Override
	protected void finalize () { end(); }
		
}
