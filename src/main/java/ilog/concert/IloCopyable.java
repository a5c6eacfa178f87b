package ilog.concert;

/**
 * An object that a copy manager can copy into another modeler.
 */
public interface IloCopyable {
   /**
    * IloCopyManager.getCopy calls this once per object and then reuses the result.
    */
   IloCopyable makeCopy(IloCopyManager manager) throws IloException;

   void needCopy(IloCopyManager.Check check) throws IloCopyManager.Check;
}
