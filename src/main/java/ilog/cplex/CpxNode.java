package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloNumVar;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A search node as goals, node evaluators and search limits see it: its goal stack and the
 * engine's state there (a CpxCallback.State, shared with the peers the goals ask).
 * <p>
 * Contract with the engine (CplexI.solve(IloCplex, Goal) hands over the root goal):
 * <ul>
 * <li>Root: new CpxNode(cplex, goal). Per node: solve the relaxation, fill a State as for a
 *     branch callback, call execute(state, false) and act on its result: DONE (stack empty:
 *     integer feasible x is a solution, else branch by default), FAIL (prune), CUTS (add
 *     state.cuts, Row.local for this subtree only, re-solve, refill, call execute again), BRANCH
 *     (children makeChild(0..getNchildren()-1)), DEFAULT (branch as the engine would; child
 *     number i is makeChild(i)). state.solutions holds solutions injected by solution goals.</li>
 * <li>execute(state, true) runs the remaining goals on a candidate incumbent state.x (the goals
 *     then ask the incumbent peer); anything but DONE, or cuts x violates, rejects it.</li>
 * <li>Node selection: a node with hasEvaluator() is rated by evaluate(state, i), where i is its
 *     index in state.open; subsume(cutoff, value) tells whether it leaves the tree.</li>
 * </ul>
 */
class CpxNode {
   /**
    * Results of execute. Only DONE lets the goal loop run on; any other code ends the call at
    * once.
    */
   static final int DONE = 0, FAIL = 1, CUTS = 2, BRANCH = 3, DEFAULT = 4;

   IloCplex                       _cplex;
   ArrayDeque<IloCplex.Goal>      _goals = new ArrayDeque<IloCplex.Goal>();
   ArrayList<IloCplex.SearchLimit> _limits = new ArrayList<IloCplex.SearchLimit>();
   IloCplex.NodeEvaluator         _evaluator;
   int                            _depth, _leftDepth, _rightDepth;
   int                            _result;
   IloCplex.Goal[]                _children;
   boolean                        _limitChecked;
   CpxBranchCallback              _branchCb;
   CpxIncumbentCallback           _incumbentCb;
   CpxNodeCallback                _nodeCb;
   boolean                        _incumbent;

   /**
    * A null goal leaves the stack empty, so the first execute returns DONE.
    */
   CpxNode(IloCplex cplex, IloCplex.Goal goal) {
      this(cplex);
      if ( goal != null ) _goals.push(goal);
   }

   /**
    * The peers wrap no user callback; goals reach the engine state through them, and execute sets
    * that state.
    */
   private CpxNode(IloCplex cplex) {
      _cplex = cplex;
      _branchCb = new CpxBranchCallback(null);
      _incumbentCb = new CpxIncumbentCallback(null);
      _nodeCb = new CpxNodeCallback(null);
      _branchCb.setCplex(cplex);
      _incumbentCb.setCplex(cplex);
      _nodeCb.setCplex(cplex);
   }

   IloCplex             getCplex()             { return _cplex; }
   CpxBranchCallback    getBranchCallback()    { return _branchCb; }
   /**
    * The incumbent peer answers only while execute runs a candidate check; otherwise this gives
    * null.
    */
   CpxIncumbentCallback getIncumbentCallback() { return _incumbent ? _incumbentCb : null; }
   CpxNodeCallback      getNodeCallback()      { return _nodeCb; }
   int    getDepth()      { return _depth; }
   int    getLeftDepth()  { return _leftDepth; }
   int    getRightDepth() { return _rightDepth; }
   int    getNchildren()  { return (_children == null) ? 0 : _children.length; }
   boolean hasGoals()     { return !_goals.isEmpty(); }

   /** Runs goals until the stack is empty or one needs the engine; see the class comment. */
   int execute(CpxCallback.State s, boolean incumbent) throws IloException {
      s.clearDecisions();
      // a candidate check leaves the node as it was
      ArrayDeque<IloCplex.Goal> goals = _goals;
      ArrayList<IloCplex.SearchLimit> limits = _limits;
      IloCplex.NodeEvaluator evaluator = _evaluator;
      int result = _result;
      IloCplex.Goal[] children = _children;
      if ( incumbent ) {
         // The copies take the pops and pushes of the check, so the node's own stack and limit
         // list stay untouched.
         _goals = _goals.clone();
         _limits = new ArrayList<IloCplex.SearchLimit>(_limits);
      }
      _incumbent = incumbent;
      _branchCb._state = s;
      _incumbentCb._state = s;
      _result = DONE;
      _children = null;
      try {
         // Limits are checked once per node, not again when execute resumes after CUTS, and never
         // on a candidate check. setViolated keeps a limit failing for every node that shares the
         // same limit object.
         if ( !incumbent && !_limitChecked ) {
            _limitChecked = true;
            for (IloCplex.SearchLimit lim : _limits) {
               if ( lim.isViolated() || lim.checkNode(this) ) {
                  lim.setViolated();
                  return FAIL;
               }
            }
         }
         // The stack is LIFO: a returned sub-goal runs next, before the older goals below it.
         while ( !_goals.isEmpty() ) {
            IloCplex.Goal goal = _goals.pop();
            IloCplex.Goal sub = goal.executeNode(_cplex, this);
            if ( sub != null ) _goals.push(sub);
            // fail or branch set _result inside executeNode. The sub-goal is already pushed, so it
            // stays on the stack that makeChild copies.
            if ( _result != DONE ) return _result;
            // Cuts stop the loop so the engine can re-solve before the next goal runs; the
            // remaining goals stay on the stack.
            if ( !s.cuts.isEmpty() ) return CUTS;
         }
         return DONE;
      }
      finally {
         // This runs on every exit, exceptions included, so no peer keeps a state after the call.
         _branchCb._state = null;
         _incumbentCb._state = null;
         _incumbent = false;
         if ( incumbent ) {
            _goals = goals;
            _limits = limits;
            // apply during a check may have replaced the evaluator, so it is restored too.
            _evaluator = evaluator;
            _children = children;
            _result = result;
         }
      }
   }

   /**
    * Child number i (0 the left one) of this node. After BRANCH it starts with the i-th goal of
    * the branching goal; otherwise (DEFAULT, or DONE and not integer feasible) with the rest of
    * this node's goals only.
    */
   CpxNode makeChild(int i) {
      CpxNode child = new CpxNode(_cplex);
      // Each child gets its own stack and limit list; the goal and limit objects inside are
      // shared.
      child._goals = _goals.clone();
      child._limits = new ArrayList<IloCplex.SearchLimit>(_limits);
      child._evaluator = _evaluator;
      child._depth = _depth + 1;
      // Only child 0 counts as left. For example, child 2 of a node at depth 3 (left 2, right 1)
      // gets depth 4, left 2, right 2.
      child._leftDepth = _leftDepth + (i == 0 ? 1 : 0);
      child._rightDepth = _rightDepth + (i > 0 ? 1 : 0);
      // i must be below getNchildren(). The branch goal goes on top, so it runs before the
      // inherited goals.
      if ( _result == BRANCH )
         child._goals.push(_children[i]);
      return child;
   }

   boolean hasEvaluator() { return _evaluator != null; }

   /**
    * Call only when hasEvaluator() is true.
    */
   double evaluate(CpxCallback.State s, int index) throws IloException {
      _nodeCb._state = s;
      try { return _evaluator.evaluateNode(this, index); }
      finally { _nodeCb._state = null; }
   }

   boolean subsume(double cutoff, double value) { return _evaluator.callSubsume(cutoff, value); }

   double getValue(CpxNumExpr expr) throws IloException { return _branchCb.getValue(expr); }

   // what the built-in goals do
   void push(IloCplex.Goal goal) { _goals.push(goal); }

   void fail() { _result = FAIL; }

   void branchAsCplex() { _result = DEFAULT; }

   void branch(IloCplex.Goal[] goals) {
      _children = goals;
      _result = BRANCH;
   }

   void addCut(IloConstraint c, boolean local) throws IloException {
      // Valid only during execute, which sets the peer's state and clears it afterwards.
      _branchCb.state().cuts.add(CpxCallback.row(c, 0, local));
   }

   void addSolution(IloNumVar[] vars, double[] vals) throws IloException {
      _branchCb.state().solutions.add(CpxCallback.solution(vars, vals, 0, vars.length, Double.NaN));
   }

   void apply(IloCplex.NodeEvaluator evaluator) {
      // makeClone may return null. The given evaluator is then used as is, and every node that
      // holds it shares it.
      IloCplex.NodeEvaluator ev = evaluator.makeClone();
      _evaluator = (ev == null) ? evaluator : ev;
      _evaluator.initNode(this);
   }

   void limit(IloCplex.SearchLimit limit) {
      // As in apply: a null clone means the same limit object is shared.
      IloCplex.SearchLimit lim = limit.makeClone();
      if ( lim == null ) lim = limit;
      lim.initNode(this);
      _limits.add(lim);
   }
}
