package ilog.cplex;

/** Peer of the tuning callback. */
class CpxTuningCallback extends CpxCallback {
   /**
    * All behaviour comes from CpxCallback; this type only names the callback.
    */
   CpxTuningCallback(IloCplex.Callback callback) { super(callback); }
}
