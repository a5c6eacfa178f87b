/*
 * Exposes, during a branch callback, the branches the engine proposes and records the branches the
 * user makes. getNbranches and both getBranches methods read the proposals from the current State
 * and turn column indices into variables. Each makeBranch builds a Branch, and add stamps it with
 * the next node id and appends it to State.branches for the engine to read after main() returns.
 * Outside the callback the State readers throw, while getNbranches, getBranchType and prune fall
 * back quietly.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;

/**
 * Peer of the branch callback. The engine's own branches come from State.branch*; the user's
 * branches go to State.branches, each with an id drawn from State.nextNodeId.
 */
class CpxBranchCallback extends CpxControlCallback {
   CpxBranchCallback(IloCplex.Callback callback) { super(callback); }

   /**
    * Zero outside the callback or when the engine proposes no branches, so the loops in
    * getBranches then do nothing.
    */
   int getNbranches() {
      return (_state == null || _state.branchVars == null) ? 0 : _state.branchVars.length;
   }

   IloCplex.BranchType getBranchType() {
      // Outside the callback code 48 is used, giving BranchOnVariable; any unlisted code maps
      // there too.
      switch ( (_state == null) ? 48 : _state.branchType ) {
      case 49: return IloCplex.BranchType.BranchOnSOS1;
      case 50: return IloCplex.BranchType.BranchOnSOS2;
      case 65: return IloCplex.BranchType.BranchOnAny;
      default: return IloCplex.BranchType.BranchOnVariable;
      }
   }

   boolean isIntegerFeasible() throws IloException { return state().integerFeasible; }

   IloNumVar var(int j) throws IloException { return getCplexI().getVariable(j); }

   /**
    * The caller must size the outer arrays to at least getNbranches(); each row i is allocated
    * here.
    */
   double[] getBranches(IloNumVar[][] vars, double[][] bounds, IloCplex.BranchDirection[][] dirs)
      throws IloException {
      State s = state();
      int n = getNbranches();
      for (int i = 0; i < n; i++) {
         int k = s.branchVars[i].length;
         vars[i] = new IloNumVar[k];
         dirs[i] = new IloCplex.BranchDirection[k];
         bounds[i] = s.branchBounds[i].clone();
         for (int l = 0; l < k; l++) {
            vars[i][l] = var(s.branchVars[i][l]);
            dirs[i][l] = IloCplex.BranchDirection.getDirection(s.branchDirs[i][l]);
         }
      }
      // Without engine estimates every branch gets 0.0, e.g. n = 2 returns {0.0, 0.0}.
      return (s.branchEst == null) ? new double[n] : s.branchEst.clone();
   }

   double[] getBranches(IloRange[][] ranges) throws IloException {
      State s = state();
      int n = getNbranches();
      for (int i = 0; i < n; i++) {
         int k = s.branchVars[i].length;
         ranges[i] = new IloRange[k];
         for (int l = 0; l < k; l++) {
            IloNumVar x = var(s.branchVars[i][l]);
            double b = s.branchBounds[i][l];
            int d = s.branchDirs[i][l];
            // Direction 1 sets the lower bound, so x >= b; -1 gives x <= b; 0 fixes x == b. E.g. d
            // = -1, b = 3 yields x <= 3.
            ranges[i][l] = (d > 0) ? _cplex.ge(x, b) : (d < 0) ? _cplex.le(x, b) : _cplex.eq(x, b);
         }
      }
      return (s.branchEst == null) ? new double[n] : s.branchEst.clone();
   }

   private IloCplex.NodeId add(Branch b, double bd, Object handle) throws IloException {
      State s = state();
      // Post-increment: this branch gets the current nextNodeId and the counter moves on, so ids
      // stay distinct within this State.
      b.id = s.nextNodeId++;
      b.estimate = bd;
      b.data = handle;
      s.branches.add(b);
      return new IloCplex.NodeId(b.id);
   }

   IloCplex.NodeId makeBranch(IloNumVar var, double bound, IloCplex.BranchDirection dir,
                              double bd, Object handle) throws IloException {
      return makeBranch(new IloNumVar[] { var }, new double[] { bound },
                        new IloCplex.BranchDirection[] { dir }, bd, handle);
   }

   IloCplex.NodeId makeBranch(IloNumVar[] vars, double[] bounds, IloCplex.BranchDirection[] dirs,
                              double bd, Object handle) throws IloException {
      Branch b = new Branch();
      // Bounds are cloned, so later changes to the caller's array leave the recorded branch
      // unchanged.
      b.vars = cols(vars, 0, vars.length);
      b.bounds = bounds.clone();
      b.dirs = new int[dirs.length];
      for (int i = 0; i < dirs.length; i++) b.dirs[i] = dirs[i].getValue();
      return add(b, bd, handle);
   }

   IloCplex.NodeId makeBranch(IloRange range, double bd, Object handle) throws IloException {
      return makeBranch(new IloRange[] { range }, bd, handle);
   }

   IloCplex.NodeId makeBranch(IloRange[] ranges, double bd, Object handle) throws IloException {
      Branch b = new Branch();
      b.rows = new Row[ranges.length];
      // Each row gets manage code 0 and local true; row() throws on non-range or quadratic
      // constraints.
      for (int i = 0; i < ranges.length; i++) b.rows[i] = row(ranges[i], 0, true);
      return add(b, bd, handle);
   }

   /** One of the engine's own branches, as listed by getBranches. */
   IloCplex.NodeId makeBranch(int index, Object handle) throws IloException {
      State s = state();
      if ( index < 0 || index >= getNbranches() )
         throw new CpxException(-1, "CPLEX Error: branch index out of range");
      Branch b = new Branch();
      b.vars = s.branchVars[index].clone();
      b.bounds = s.branchBounds[index].clone();
      b.dirs = s.branchDirs[index].clone();
      // Copies are stored, so the engine's proposal in State stays unchanged; missing estimates
      // become 0.0.
      return add(b, (s.branchEst == null) ? 0.0 : s.branchEst[index], handle);
   }

   /**
    * Does nothing outside the callback.
    */
   void prune() { if ( _state != null ) _state.prune = true; }
}
