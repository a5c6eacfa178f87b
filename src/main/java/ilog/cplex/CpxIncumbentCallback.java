package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

/** Peer of the incumbent callback: State.x and objValue hold the candidate solution. */
class CpxIncumbentCallback extends CpxMIPCallback {
   CpxIncumbentCallback(IloCplex.Callback callback) { super(callback); }

   /** The solution source (State.source) is what the incumbent callback asks for. */
   int whereFrom() { return (_state == null) ? 0 : _state.source; }

   /**
    * Reads the candidate solution in State.x, not the current incumbent.
    */
   double getX(IloNumVar var) throws IloException { return need(state().x, "solution")[col(var)]; }

   double[] getX(IloNumVar[] vars, int start, int count) throws IloException {
      double[] x = need(state().x, "solution");
      double[] res = new double[count];
      // res has count entries, one per vars[start] to vars[start+count-1].
      pick(x, res, cols(vars, start, count));
      return res;
   }

   /**
    * Without a State, that is outside a callback, reject does nothing.
    */
   void reject() { if ( _state != null ) _state.reject = true; }
}
