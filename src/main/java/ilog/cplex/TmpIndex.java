/*
 * Swaps itself in as a variable's or a range's index and saves the previous index in _orig for
 * uninstall to restore. With one saved slot, calls must pair.
 */
package ilog.cplex;

class TmpIndex extends CplexIndex {
   private static final long serialVersionUID = 12070000L;
   CplexIndex _orig = null;
   TmpIndex(int value) { super(value); }
   void install(CpxNumVar var) { 
      _orig = var._varIndex;
      var._varIndex = this; 
   }
   void uninstall(CpxNumVar var) {
      var._varIndex = _orig;
      _orig = null;
   }
   void install(CpxRange r) { 
      _orig = r.getIndex();
      r.overwriteIndex(this); 
   }
   void uninstall(CpxRange r) {
      r.overwriteIndex(_orig);
      _orig = null;
   }
}
