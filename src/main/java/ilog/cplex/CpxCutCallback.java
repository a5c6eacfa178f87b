/*
 * Collects cuts from lazy-constraint and user-cut callbacks as rows built by row into the State's
 * cut list; both add methods return the range they were given.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloRange;

/** Peer of the lazy constraint (lazy true) and user cut callbacks; cuts go to State.cuts. */
class CpxCutCallback extends CpxControlCallback {
   boolean _lazy;

   CpxCutCallback(IloCplex.Callback callback, boolean lazy) { super(callback); _lazy = lazy; }

   boolean isLazy() { return _lazy; }

   IloRange addCut(IloRange cut, int cutManage) throws IloException {
      state().cuts.add(row(cut, cutManage, false));
      return cut;
   }

   IloRange addLocalCut(IloRange cut) throws IloException {
      // A local cut always uses UseCutForce and the local flag true, so its management cannot be
      // chosen.
      state().cuts.add(row(cut, IloCplex.CutManagement.UseCutForce, true));
      return cut;
   }

   int getSource() { return (_state == null) ? 0 : _state.source; }

   void setUserAction(int action) { if ( _state != null ) _state.userAction = action; }
}
