package ilog.cplex;
import ilog.concert.IloException;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;
import ilog.concert.IloSOS1;
import ilog.concert.IloSOS2;

/**
 * This class holds the goal, node evaluator, node id and branching types used during
 * branch-and-bound search.
 */
public class IloCplex extends IloCplexModeler {

	/**
	 * Integer feasibility status of a variable or of a special ordered set:
	 * Feasible, Infeasible or Implied.
	 */
	public static class IntegerFeasibilityStatus {
		/**
		 * The status of an integer feasible variable or set.
		 */
		public static final IntegerFeasibilityStatus Feasible = new _Feasible();

		private static class _Feasible extends IntegerFeasibilityStatus {
			public String toString() {
				return "IntegerFeasible";
			}

		}

		/**
		 * The status of an implied integer feasible variable.
		 */
		public static final IntegerFeasibilityStatus Implied = new _Implied();

		private static class _Implied extends IntegerFeasibilityStatus {
			public String toString() {
				return "ImpliedIntegerFeasible";
			}

		}

		/**
		 * The status of an integer infeasible variable or set.
		 */
		public static final IntegerFeasibilityStatus Infeasible = new _Infeasible();

		private static class _Infeasible extends IntegerFeasibilityStatus {
			public String toString() {
				return "IntegerInfeasible";
			}

		}

		// Indexed by the status code returned by the branch callback.
		static IntegerFeasibilityStatus[] map = { Feasible, Infeasible, Implied };
	};

	/**
	 * Identifier of a node.
	 * <p>
	 * IloCplex.NodeId implements the <code>equals</code>, <code>hashCode</code>
	 * and <code>toString</code> methods of the class <code>Object</code>.
	 */
	public static class NodeId {
		NodeId(long id) {
			_id = id;
		}

		public boolean equals(Object other) {
			// Any NodeId, including a subclass, with the same id is equal. Null and other types
			// give false.
			if (other instanceof NodeId)
				return _id == ((NodeId) other)._id;
			else
				return false;
		}

		public int hashCode() {
			// This folds the high 32 bits into the low 32 bits. Equal ids give equal hash codes,
			// which keeps it consistent with equals.
			return (int) (_id ^ (_id >>> 32));
		}

		public String toString() {
			return "Node" + _id;
		}

		long _id;
	};

	/**
	 * Represents a branching direction: Up, Down or Global.
	 */
	public static abstract class BranchDirection {
		/**
		 * Branch up.
		 */
		public static final BranchDirection Up;
		/**
		 * Branch down.
		 */
		public static final BranchDirection Down;
		/**
		 * Global branching direction.
		 */
		public static final BranchDirection Global;

		private static class _Up extends BranchDirection {
			int getValue() {
				return 1;
			}

			public String toString() {
				return "Up";
			}
		}

		private static class _Down extends BranchDirection {
			int getValue() {
				return -1;
			}

			public String toString() {
				return "Down";
			}
		}

		private static class _Global extends BranchDirection {
			int getValue() {
				return 0;
			}

			public String toString() {
				return "Global";
			}
		}

		static {
			Up = new _Up();
			Down = new _Down();
			Global = new _Global();
		}

		abstract int getValue();

		/**
		 * The order must equal getValue() + 1 for each direction. This array must stay below the
		 * static block. Static initializers run in text order, so moving it above would fill it
		 * with nulls.
		 */
		static BranchDirection[] map = { Down, Global, Up };

		// Maps the direction value -1, 0 or 1 to its direction object.
		static BranchDirection getDirection(int i) {
			// Example: -1 reads map[0] (Down), 0 reads map[1] (Global) and 1 reads map[2] (Up).
			// Any other value throws ArrayIndexOutOfBoundsException.
			return map[i + 1];
		}
	}

	/**
	 * A goal controls the processing of a branch-and-bound node. Its queries
	 * are answered by the incumbent callback of the node if there is one, and
	 * otherwise by its branch callback.
	 */
	abstract public static class Goal implements Cloneable {
		/**
		 * This method is called to process a node.
		 */
		abstract public Goal execute(IloCplex cplex) throws IloException;

		/**
		 * Returns the current value of best objective.
		 */
		protected double getBestObjValue() throws IloException {
			// Every query follows this rule: the incumbent callback wins when the node has one,
			// and the branch callback answers otherwise.
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getBestObjValue();
			else
				return getNode().getBranchCallback().getBestObjValue();
		}

		/**
		 * Returns the current relative objective gap.
		 */
		protected double getMIPRelativeGap() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getMIPRelativeGap();
			else
				return getNode().getBranchCallback().getMIPRelativeGap();
		}

		// Index of a variable, range or SOS in the CPLEX problem.
		final int getIndex(IloNumVar var) throws IloException {
			// Only CpxNumVar instances are accepted here.
			return ((CpxNumVar) var).getVarIndexValue();
		}

		final int getIndex(IloRange range) throws IloException {
			return ((CpxRange) range).getVarIndexValue();
		}

		final int getIndex(IloSOS1 sos) throws IloException {
			return ((CpxSOS) sos).getIndexValue();
		}

		final int getIndex(IloSOS2 sos) throws IloException {
			return ((CpxSOS) sos).getIndexValue();
		}

		final Goal executeNode(IloCplex cplex, CpxNode node) throws IloException {
			// The node is stored before execute runs, because every query method reads it through
			// getNode(). If a query is called outside execute on a fresh goal or a clone,
			// getNode() is null and throws NullPointerException.
			_node = node;
			return execute(cplex);
		}

		/**
		 * Returns the node to be processed
		 */
		final CpxNode getNode() {
			return _node;
		}

		final Goal makeClone() {
			try {
				Goal clone = (Goal) clone();
				// Object.clone copies fields shallowly, so the copy would still point at this
				// goal's node. Clearing it leaves the copy unbound until executeNode gives it its
				// own node.
				clone._node = null;
				return clone;
			} catch (Throwable exception) {
				return null;
			}
		}

		CpxNode _node = null;

		/**
		 * Returns the current value of the cutoff.
		 */
		final protected double getCutoff() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCutoff();
			else
				return getNode().getBranchCallback().getCutoff();
		}

		/**
		 * Returns the objective value of the current incumbent.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is a
		 * current incumbent.
		 */
		final protected double getIncumbentObjValue() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjValue();
			else
				return getNode().getBranchCallback().getIncumbentObjValue();
		}

		/**
		 * Returns the value of the current incumbent for a variable.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is
		 * an incumbent available.
		 */
		final protected double getIncumbentValue(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getIncumbentValue(getIndex(var));
		}

		/**
		 * Returns the values of the current incumbent for variables.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is
		 * a current incumbent.
		 */
		final protected double[] getIncumbentValues(IloNumVar[] vars) throws IloException {
			return getIncumbentValues(vars, 0, vars.length);
		}

		final protected double[] getIncumbentValues(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				// The indices are gathered first so the branch callback is called once for the
				// whole slice. A len of 0 gives an empty array. If start + len is past
				// vars.length, ArrayIndexOutOfBoundsException is thrown.
				double _values[] = new double[len];
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					// The cast in getIndex throws ClassCastException for a variable that is not a
					// CpxNumVar.
					_indices[i] = getIndex(vars[i + start]);
				}
				getNode().getBranchCallback().getIncumbentValues(_values, _indices);
				return _values;
			}
		}

		/**
		 * A node with an incumbent callback is reported as integer feasible without asking CPLEX.
		 */
		final protected boolean isIntegerFeasible() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return true;
			else
				return getNode().getBranchCallback().isIntegerFeasible();
		}

		/**
		 * Returns whether Cplex can provide an incumbent solution.
		 */
		final protected boolean hasIncumbent() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().hasIncumbent();
			else
				return getNode().getBranchCallback().hasIncumbent();
		}

		/**
		 * Returns the number of nodes processed in the optimization.
		 */
		final protected int getNnodes() throws IloException {
			// This is the int view of getNnodes64. How counts beyond the int range are narrowed is
			// left to CplexI.truncateLong.
			return CplexI.truncateLong(getNnodes64());
		}
		
		/**
		 * Returns the number of unprocessed nodes in the branch-and-cut tree.
		 */
		final protected int getNremainingNodes() throws IloException {
			return CplexI.truncateLong(getNremainingNodes64());
		}

		/**
		 * Returns the number of nodes processed in the optimization.
		 * <p>
		 * This method is identical to <code>getNnodes</code>, except
		 * that it returns a long instead of an int.
		 */
		final protected long getNnodes64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNnodes();
			else
				return getNode().getBranchCallback().getNnodes();
		}

		/**
		 * Returns the number of unprocessed nodes in the branch-and-cut tree.
		 * <p>
		 * This method is identical to <code>getNremainingNodes</code>, except
		 * that it returns a long instead of an int.
		 */
		final protected long getNremainingNodes64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNremainingNodes();
			else
				return getNode().getBranchCallback().getNremainingNodes();
		}

		/**
		 * Returns the number of iterations performed in the optimization.
		 */
		final protected int getNiterations() throws IloException {
			return CplexI.truncateLong(getNiterations64());
		}

		/**
		 * Returns the number of iterations performed in the optimization.
		 * <p>
		 * This method is identical to <code>getNiterations</code>,
		 * except that it returns a long instead of an int.
		 */
		final protected long getNiterations64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNiterations();
			else
				return getNode().getBranchCallback().getNiterations();
		}

		/**
		 * Returns the number of cuts of a given type added during
		 * optimization.
		 * 
		 * @param c
		 *            The constant denoting the type of cuts.
		 */
		protected int getNcuts(int c) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcuts(c);
			else
				return getNode().getBranchCallback().getNcuts(c);
		}

		/**
		 * Returns the number of clique cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNcliques() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcliques();
			else
				return getNode().getBranchCallback().getNcliques();
		}

		/**
		 * Returns the number of cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNcovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcovers();
			else
				return getNode().getBranchCallback().getNcovers();
		}

		/**
		 * Returns the number of flow cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNflowCovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNflowCovers();
			else
				return getNode().getBranchCallback().getNflowCovers();
		}

		/**
		 * Returns the number of flow path cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNflowPaths() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNflowPaths();
			else
				return getNode().getBranchCallback().getNflowPaths();
		}

		/**
		 * Returns the number of GUB cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNGUBcovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNGUBcovers();
			else
				return getNode().getBranchCallback().getNGUBcovers();
		}

		/**
		 * Returns the number of fractional cuts applied during
		 * optimization.
		 */
		@Deprecated
		final protected int getNfractionalCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNfractionalCuts();
			else
				return getNode().getBranchCallback().getNfractionalCuts();
		}

		/**
		 * Returns the number of disjunctive cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNdisjunctiveCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNdisjunctiveCuts();
			else
				return getNode().getBranchCallback().getNdisjunctiveCuts();
		}

		/**
		 * Returns the number of Mixed Integer Rounding (MIR) cuts applied
		 * during optimization.
		 */
		@Deprecated
		final protected int getNMIRs() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNMIRs();
			else
				return getNode().getBranchCallback().getNMIRs();
		}

		/**
		 * Returns the number of implied bound cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNimpliedBounds() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNimpliedBounds();
			else
				return getNode().getBranchCallback().getNimpliedBounds();
		}

		/**
		 * Returns the number of zero-half cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNzeroHalfCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNzeroHalfCuts();
			else
				return getNode().getBranchCallback().getNzeroHalfCuts();
		}

		/**
		 * Returns the preferred branching direction for a variable.
		 */
		final protected BranchDirection getDirection(IloNumVar var)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCplex().getDirection(
						var);
			else
				return getNode().getBranchCallback().getCplex()
						.getDirection(var);
		}

		/**
		 * Returns the branching priority of a variable.
		 */
		final protected int getPriority(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCplex().getPriority(
						var);
			else
				return getNode().getBranchCallback().getCplex().getPriority(var);
		}

		/**
		 * Returns the current lower bound for a variable.
		 */
		final protected double getLB(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getLB(getIndex(var));
		}

		/**
		 * Returns the current lower bounds for variables in an array of
		 * variables.
		 */
		final protected double[] getLBs(IloNumVar[] vars) throws IloException {
			return getLBs(vars, 0, vars.length);
		}

		final protected double[] getLBs(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getLBs(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the current upper bound for a variable.
		 */
		final protected double getUB(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getUB(getIndex(var));
		}

		/**
		 * Returns the current upper bounds for variables in an array of
		 * variables.
		 */
		final protected double[] getUBs(IloNumVar[] vars) throws IloException {
			return getUBs(vars, 0, vars.length);
		}

		final protected double[] getUBs(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getUBs(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the current objective value.
		 */
		final protected double getObjValue() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjValue();
			else
				return getNode().getBranchCallback().getObjValue();
		}

		/**
		 * Returns the current value of a variable.
		 */
		final protected double getValue(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getX(getIndex(var));
		}

		/**
		 * Returns the current values of variables in an array of
		 * variables.
		 */
		final protected double[] getValues(IloNumVar[] vars) throws IloException {
			return getValues(vars, 0, vars.length);
		}

		final protected double[] getValues(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getX(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the slack of a range.
		 */
		final protected double getSlack(IloRange range) throws IloException {
			// A single range is handled as a one-element slice starting at 0.
			return getSlacks(new IloRange[] { range }, 0, 1)[0];
		}

		/**
		 * Returns the slacks of an array of range.
		 */
		final protected double[] getSlacks(IloRange[] ranges) throws IloException {
			return getSlacks(ranges, 0, ranges.length);
		}

		final protected double[] getSlacks(IloRange[] ranges, int start, int len)
				throws IloException {
			// The slack arrays cover every linear row and every quadratic constraint, so even
			// getSlack for one range fetches all of them.
			double rngS[] = new double[getNode().getCplex().getNrows()];
			double rngC[] = new double[getNode().getCplex().getNQCs()];
			if (getNode().getIncumbentCallback() != null)
				getNode().getIncumbentCallback().getSlacks(rngS, rngC);
			else
				getNode().getBranchCallback().getSlacks(rngS, rngC);

			double[] slacks = new double[len];
			CpxRange rnge;
			for (int i = 0; i < len; i++) {
				rnge = (CpxRange) ranges[i + start];
				// Quadratic and linear constraints have separate index spaces. The kind of the
				// range picks which array its index reads.
				if (rnge.isQC())
					slacks[i] = rngC[rnge.getIndexValue()];
				else
					slacks[i] = rngS[rnge.getIndexValue()];
			}

			return slacks;
		}

		/**
		 * Returns the value of an expression at the current node.
		 */
		final protected double getValue(IloNumExpr expr) throws IloException {
			return getNode().getValue((CpxNumExpr) expr);
		}

		/**
		 * Returns the current objective coefficient for a variable.
		 */
		final protected double getObjCoef(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjCoef(
						getIndex(var));
			else
				return getNode().getBranchCallback().getObjCoef(getIndex(var));
		}

		/**
		 * Returns the objective coefficients for an array of variables.
		 */
		final protected double[] getObjCoefs(IloNumVar[] vars) throws IloException {
			return getObjCoefs(vars, 0, vars.length);
		}

		final protected double[] getObjCoefs(IloNumVar[] vars, int start, int len)
				throws IloException {
			// The indices are built before the branch on the callback, because both callbacks take
			// index arrays here.
			int _indices[] = new int[len];

			for (int i = 0; i < len; i++) {
				_indices[i] = getIndex(vars[i + start]);
			}
			double[] _values = new double[len];
			if (getNode().getIncumbentCallback() != null)
				getNode().getIncumbentCallback().getObjCoefs(_values, _indices);
			else
				getNode().getBranchCallback().getObjCoefs(_values, _indices);
			return _values;
		}

		/**
		 * Returns the down pseudo cost for a variable. Returns 0.0 at a node
		 * with an incumbent callback.
		 */
		final protected double getDownPseudoCost(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return 0.;
			else
				return getNode().getBranchCallback().getDownPseudoCost(
						getIndex(var));
		}

		/**
		 * Returns the up pseudo cost for a variable. Returns 0.0 at a node
		 * with an incumbent callback.
		 */
		final protected double getUpPseudoCost(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return 0.;
			else
				return getNode().getBranchCallback().getUpPseudoCost(
						getIndex(var));
		}

		/**
		 * Returns the integer feasibility status of a variable, such as
		 * infeasible or feasible or implied.
		 */
		final protected IntegerFeasibilityStatus getFeasibility(IloNumVar var)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getFeasibility(
						getIndex(var));
				// The code is a direct index into IntegerFeasibilityStatus.map: 0 is Feasible, 1
				// is Infeasible and 2 is Implied. Any other code throws
				// ArrayIndexOutOfBoundsException.
				return IntegerFeasibilityStatus.map[status];
			}
		}

		/**
		 * Returns the integer feasibility status of variables such as
		 * infeasible or feasible or implied.
		 */
		final protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars)
				throws IloException {
			return getFeasibilities(vars, 0, vars.length);
		}

		final protected IntegerFeasibilityStatus[] getFeasibilities(
				IloNumVar[] vars, int start, int len) throws IloException {
			IntegerFeasibilityStatus[] _statuses = null;
			int[] _indices = null;
			int[] _feas = null;
			// At an incumbent node every entry is Feasible and vars is never read.
			if (getNode().getIncumbentCallback() != null) {
				_statuses = new IntegerFeasibilityStatus[len];
				for (int i = 0; i < len; i++) {
					_statuses[i] = IntegerFeasibilityStatus.Feasible;
				}
				return _statuses;
			} else {
				_indices = new int[len];
				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				_feas = new int[len];
				getNode().getBranchCallback().getFeasibilities(_feas, _indices);

				_statuses = new IntegerFeasibilityStatus[len];
				for (int i = 0; i < len; i++) {
					// Each code must be 0, 1 or 2, the same as in getFeasibility.
					_statuses[i] = IntegerFeasibilityStatus.map[_feas[i]];
				}
				return _statuses;
			}
		}

		/**
		 * Returns the integer feasibility status of a SOS1 (Special Order Set
		 * with type 1), feasible or infeasible.
		 */
		final protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS1 sos)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getSOSFeasibility(
						getIndex(sos));
				// For sets, only code 1 means Feasible and every other code is Infeasible. This
				// differs from the variable mapping, where 1 indexes Infeasible.
				if (status != 1) {
					return IntegerFeasibilityStatus.Infeasible;
				} else {
					return IntegerFeasibilityStatus.Feasible;
				}
			}
		}

		/**
		 * Returns the integer feasibility status of a SOS2 (Special Order Set
		 * with type 2), feasible or infeasible.
		 */
		final protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS2 sos)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getSOSFeasibility(
						getIndex(sos));
				// Same rule as for SOS1: only code 1 is Feasible.
				if (status != 1) {
					return IntegerFeasibilityStatus.Infeasible;
				} else {
					return IntegerFeasibilityStatus.Feasible;
				}
			}
		}

		/**
		 * Returns the node identifier of the current node.
		 */
		final protected NodeId getNodeId() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return new NodeId(getNode().getIncumbentCallback().getNodeId());
			else
				return new NodeId(getNode().getBranchCallback().getNodeId());
		}

		/**
		 * Returns the number of branches at the current node.
		 */
		final protected int getNbranches() throws IloException {
			// A node with an incumbent callback reports no branches.
			if (getNode().getIncumbentCallback() != null)
				return 0;
			else
				return getNode().getBranchCallback().getNbranches();
		}

		/**
		 * Returns the type of branching at the current node.
		 */
		final protected BranchType getBranchType() throws IloException {
			// A node with an incumbent callback always reports BranchOnVariable.
			if (getNode().getIncumbentCallback() != null)
				return BranchType.BranchOnVariable;
			else
				return getNode().getBranchCallback().getBranchType();
		}

		protected double[] getBranches(IloNumVar[][] vars,
				double[][] bounds, IloCplex.BranchDirection[][] dirs)
				throws IloException {
			// This returns null at a node with an incumbent callback, so callers must check before
			// using the result.
			if (getNode().getIncumbentCallback() != null)
				return null;
			else
				return getNode().getBranchCallback().getBranches(vars, bounds,
						dirs);
		}

		protected double[] getBranches(IloRange[][] rngs)
				throws IloException {
			// Unlike the other queries, this one has no incumbent-callback path and always asks
			// the branch callback.
			return getNode().getBranchCallback().getBranches(rngs);
		}
	}

	/**
	 * Creates and returns a goal to execute two or more goals.
	 */
	final public Goal and(Goal a, Goal b) {
		return new CpxAndGoal(a, b);
	}

	final public Goal and(Goal a, Goal b, Goal c) {
		// The goals nest to the left, so and(a, b, c) builds And(And(a, b), c).
		return new CpxAndGoal(new CpxAndGoal(a, b), c);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(a, b), c), d);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d, Goal e) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(
				a, b), c), d), e);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d, Goal e, Goal f) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(
				new CpxAndGoal(a, b), c), d), e), f);
	}
	
	/**
	 * Creates and returns a goal that is equivalent to a disjunction over
	 * the given goals.
	 */
	final public Goal or(Goal g1, Goal g2) {
		// Both branches get the limit 1e+20, the same value the four-argument form takes
		// explicitly.
		return new CpxOrGoal(g1, g2, 1e+20, 1e+20);
	}
	
	/**
	 * Creates and returns a goal that is equivalent to a disjunction over
	 * the given goals, with a limit value for each of them.
	 */
	final Goal or(Goal g1, Goal g2, double limit1, double limit2) {
		return new CpxOrGoal(g1, g2, limit1, limit2);
	}

	final public Goal or(Goal g1, Goal g2, Goal g3) {
		// Unlike and, these nest to the right, so or(g1, g2, g3) builds Or(g1, Or(g2, g3)).
		return or(g1, or(g2, g3));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4) {
		return or(g1, or(g2, g3, g4));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4, Goal g5) {
		return or(g1, or(g2, g3, g4, g5));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4, Goal g5, Goal g6) {
		return or(g1, or(g2, g3, g4, g5, g6));
	}

	final public Goal branchAsCplex() {
		return new CpxBranchAsCplex();
	}
	
	/**
	 *  A node evaluator is used to indicate how to order the open nodes
     *  in a search tree.
	 * <p>
	 * Specific Node evaluators need to be extended to implement a cost function.
	 * 
	 */
	abstract public static class NodeEvaluator implements Cloneable {
		/**
		 * This method evaluates a node.
		 */
		abstract protected double evaluate() throws IloException;
		
		public final int getId() { return _id; }

		/**
		 * This method indicates if a node should be removed from the search tree or not.
		 * 
		 * @param cutoff
		 *            is the cutoff.
		 * @param value
		 *            is an estimate of the value of the node.
		 * 
		 * @return True if the sub-tree should be excluded from search.
		 */
		protected boolean subsume(double cutoff, double value) {
			// The default prunes only when the estimate is strictly above the cutoff. A value
			// equal to the cutoff is kept.
			return (value > cutoff);
		}

		/**
		 * This method is called when the evaluator is initialized with a node.
		 */
		protected void init() {
		}

		/**
		 * This method is used internally to pass the current node to be processed.
		 */
		void initNode(CpxNode node) {
			// The node and the flag are set before init() runs, so init() can already use the
			// node-based queries.
			_node = node;
			_isInit = true;
			init();
		}

		final boolean callSubsume(double cutoff, double value) {
			return subsume(cutoff, value);
		}

		final boolean isInit() {
			return _isInit;
		}

		/**
		 * This method is used internally to pass the current node to be processed.
		 */
		final double evaluateNode(CpxNode node, int id) throws IloException {
			// The node and its index are set before evaluate() runs. The query methods below read
			// the node callback at _nIndex, which stays -1 until the first call here.
			_node = node;
			_nIndex = id;
			return evaluate();
		}

		/**
		 * Node objective value
		 */
		final protected double getObjValue() throws IloException {
			// This must be called only from evaluate(), because _node and _nIndex are set by
			// evaluateNode.
			return getNode().getNodeCallback().getObjValue(_nIndex);
		}

		/**
		 * Node estimate
		 */
		final protected double getEstimatedObjValue() throws IloException {
			return getNode().getNodeCallback().getEstimatedObjValue(_nIndex);
		}

		/**
		 * Node depth
		 */
		final protected int getDepth() throws IloException {
			return getNode().getNodeCallback().getDepth(_nIndex);
		}

		/**
		 * Node sum of infeasibilities
		 */
		final protected double getInfeasibilitySum() throws IloException {
			return getNode().getNodeCallback().getInfeasibilitySum(_nIndex);
		}

		/**
		 * Node number of infeasibles
		 */
		final protected int getNinfeasibilities() throws IloException {
			return getNode().getNodeCallback().getNinfeasibilities(_nIndex);
		}

		/**
		 * Node branch variable
		 */
		final protected IloNumVar getBranchVar() throws IloException {
			return getNode().getNodeCallback().getBranchVar(_nIndex);
		}

		/**
		 * Return the depth of the left subtree.
		 * 
		 * @return the depth
		 */
		final protected int getLeftDepth() {
			// This reads the depth from the node itself, not from the node callback, so _nIndex is
			// not used.
			return _node.getLeftDepth();
		}

		/**
		 * Return the depth of the right subtree.
		 * 
		 * @return the depth
		 */
		final protected int getRightDepth() {
			return _node.getRightDepth();
		}

		/**
		 * Returns the node to be processed.
		 */
		final CpxNode getNode() {
			return _node;
		}

		final NodeEvaluator makeClone() {
			try {
				NodeEvaluator clone = (NodeEvaluator) clone();
				// The shallow copy keeps _nIndex, _isInit and _id but drops the node, which is set
				// again by initNode or evaluateNode.
				clone._node = null;
				return clone;
			} catch (Throwable exception) {
				return null;
			}
		}

		CpxNode _node;
		int _nIndex = -1;
		/**
		 * This becomes true on the first initNode and is never reset here.
		 */
		boolean _isInit = false;
		protected NodeEvaluator () {
		}
		/**
		 * The id stays -1 unless it is set elsewhere in the package. getId returns it as is.
		 */
		int _id = -1;
	}

}
