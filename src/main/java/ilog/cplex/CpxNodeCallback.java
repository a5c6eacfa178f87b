/*
 * Gives a node callback access to the open nodes listed in State.open, addressed either by their
 * position in that array or by node id, and stores the chosen position in State.selected. Every
 * accessor goes through node, which rejects a missing array or an out-of-range index with a
 * CpxException. The ById variants first turn the id into a position with index and then call the
 * positional method.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/** Peer of the node callback: the open nodes in State.open; the choice goes to State.selected. */
class CpxNodeCallback extends CpxMIPCallback {
   CpxNodeCallback(IloCplex.Callback callback) { super(callback); }

   /**
    * The check covers both ends and a null array, so the cast to int below only sees indices
    * smaller than the array length.
    */
   OpenNode node(long index) throws IloException {
      OpenNode[] open = state().open;
      if ( open == null || index < 0 || index >= open.length )
         throw new CpxException(-1, "CPLEX Error: node index out of range");
      return open[(int)index];
   }

   /**
    * A linear scan over the open nodes, so each ById call costs time in proportion to their
    * number; if two nodes share an id, the first one wins.
    */
   long index(long id) throws IloException {
      OpenNode[] open = state().open;
      for (int i = 0; open != null && i < open.length; i++)
         if ( open[i].id == id ) return i;
      throw new CpxException(-1, "CPLEX Error: node " + id + " is not open");
   }

   long   getNodeId(long index)            throws IloException { return node(index).id; }
   double getObjValue(long index)          throws IloException { return node(index).objValue; }
   double getEstimatedObjValue(long index) throws IloException { return node(index).estimate; }
   int    getDepth(long index)             throws IloException { return node(index).depth; }
   double getInfeasibilitySum(long index)  throws IloException { return node(index).infeasibilitySum; }
   int    getNinfeasibilities(long index)  throws IloException { return node(index).ninfeasibilities; }
   Object getNodeData(long index)          throws IloException { return node(index).data; }

   /**
    * A negative branchVar is returned as null. Any other value is used as a column index and
    * resolved through getCplexI().
    */
   IloNumVar getBranchVar(long index) throws IloException {
      int j = node(index).branchVar;
      return (j < 0) ? null : getCplexI().getVariable(j);
   }

   /**
    * Returns the data held before the replacement.
    */
   Object setNodeData(long index, Object data) throws IloException {
      OpenNode n = node(index);
      Object old = n.data;
      n.data = data;
      return old;
   }

   /**
    * node(index) is called only for its range check, so an invalid index throws before
    * State.selected is changed.
    */
   void selectNode(long index) throws IloException { node(index); _state.selected = index; }

   long   getNodeNumber(long id)               throws IloException { return index(id); }
   double getObjValueById(long id)             throws IloException { return getObjValue(index(id)); }
   double getEstimatedObjValueById(long id)    throws IloException { return getEstimatedObjValue(index(id)); }
   int    getDepthById(long id)                throws IloException { return getDepth(index(id)); }
   double getInfeasibilitySumById(long id)     throws IloException { return getInfeasibilitySum(index(id)); }
   int    getNinfeasibilitiesById(long id)     throws IloException { return getNinfeasibilities(index(id)); }
   void   selectNodeById(long id)              throws IloException { selectNode(index(id)); }
   IloNumVar getBranchVarById(long id)         throws IloException { return getBranchVar(index(id)); }
   Object getNodeDataById(long id)             throws IloException { return getNodeData(index(id)); }
}
