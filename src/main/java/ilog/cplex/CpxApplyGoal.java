package ilog.cplex;

import ilog.concert.IloException;

/** Puts the node evaluator on the node and its subtree. */
class CpxApplyGoal extends IloCplex.Goal {
   IloCplex.NodeEvaluator _evaluator;

   CpxApplyGoal(IloCplex.NodeEvaluator evaluator) { _evaluator = evaluator; }

   public IloCplex.Goal execute(IloCplex cplex) throws IloException {
      // The evaluator is attached to the node rather than run here, so it stays in effect for the
      // whole subtree below this node.
      getNode().apply(_evaluator);
      // No follow-up goal is returned; the evaluator alone carries on.
      return null;
   }
}
