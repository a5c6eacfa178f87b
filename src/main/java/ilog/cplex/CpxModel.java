package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModel;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The model of a modeler: the added objects, one list per kind, each in the order of adding, plus
 * the single objective. While the model has a CplexI (the one of its IloCplex), adding installs an
 * object in it and removing uninstalls it; variables are used and released as columns.
 */
class CpxModel extends CpxExtractable implements IloModel {
   private static final long serialVersionUID = 12070000L;

   /**
    * LinkedList is this package's list class; its remove returns whether the object was found.
    */
   LinkedList   _range = new LinkedList();   // CpxRange
   LinkedList   _lp    = new LinkedList();   // CpxLPMatrix
   LinkedList   _conv  = new LinkedList();   // CpxConversion
   LinkedList   _sos1  = new LinkedList();   // CpxSOS1
   LinkedList   _sos2  = new LinkedList();   // CpxSOS2
   LinkedList   _gc    = new LinkedList();   // CpxGC: logical and set constraints
   LinkedList   _var   = new LinkedList();   // variables and any other object
   CpxObjective _obj   = null;

   CpxModel() {
   }

   /**
    * The list that holds objects of the kind of e. Ranges, general constraints and matrices are
    * variables too, so they are tested first.
    */
   private LinkedList listOf(CpxExtractable e) {
      if ( e instanceof CpxRange )      return _range;
      if ( e instanceof CpxGC )         return _gc;
      if ( e instanceof CpxLPMatrix )   return _lp;
      if ( e instanceof CpxConversion ) return _conv;
      if ( e instanceof CpxSOS1 )       return _sos1;
      if ( e instanceof CpxSOS2 )       return _sos2;
      return _var;
   }

   /**
    * A plain variable has no constraint to install: it is used as a column instead.
    */
   private static boolean isPlainVar(CpxExtractable e) {
      // Must exclude the same classes that listOf tests before falling back to _var, or a
      // constraint would be used as a column.
      return e instanceof CpxNumVar && !(e instanceof CpxRange) && !(e instanceof CpxGC)
         && !(e instanceof CpxLPMatrix);
   }

   private static void install(CpxExtractable e, CplexI cpx) throws IloException {
      if ( isPlainVar(e) )
         cpx.useVar((CpxNumVar)e, true);
      else
         e.installCon(cpx);
   }

   private static void uninstall(CpxExtractable e, CplexI cpx) throws IloException {
      if ( isPlainVar(e) )
         cpx.unUseVar((CpxNumVar)e);
      else
         e.uninstallCon();
   }

   /**
    * A second objective is refused with MultipleObjectiveException.
    */
   public IloAddable add(IloAddable a) throws IloException {
      CpxExtractable e = (CpxExtractable)a;
      // Checked before installing, so a refused objective leaves both the model and the CplexI
      // untouched.
      if ( e instanceof CpxObjective && _obj != null )
         throw new MultipleObjectiveException();
      CplexI cpx = getCplexI();
      // Installed before it is listed: if install throws, the model does not hold the object.
      // Without a CplexI the object is only listed, and installCon installs it later.
      if ( cpx != null )
         install(e, cpx);
      if ( e instanceof CpxObjective )
         _obj = (CpxObjective)e;
      else
         listOf(e).add(e);
      return a;
   }

   public IloAddable[] add(IloAddable[] a) throws IloException {
      return add(a, 0, a.length);
   }

   /**
    * Adds a[first] to a[first+num-1].
    */
   public IloAddable[] add(IloAddable[] a, int first, int num) throws IloException {
      // Stops at the first failing add; earlier entries stay added. first+num beyond a.length
      // throws.
      for (int i = first; i < first + num; i++)
         add(a[i]);
      return a;
   }

   /**
    * An object that is not in the model is left as it is.
    */
   public IloAddable remove(IloAddable a) throws IloException {
      CpxExtractable e = (CpxExtractable)a;
      boolean found;
      if ( e instanceof CpxObjective ) {
         // Compared by identity: only the very objective held is removed.
         found = (_obj == e);
         if ( found )
            _obj = null;
      }
      else
         found = listOf(e).remove(e);
      CplexI cpx = getCplexI();
      // Uninstalled only after leaving the list, and only when it was actually there.
      if ( found && cpx != null )
         uninstall(e, cpx);
      return a;
   }

   public IloAddable[] remove(IloAddable[] a) throws IloException {
      return remove(a, 0, a.length);
   }

   /**
    * Removes a[first] to a[first+num-1].
    */
   public IloAddable[] remove(IloAddable[] a, int first, int num) throws IloException {
      for (int i = first; i < first + num; i++)
         remove(a[i]);
      return a;
   }

   /**
    * The lists in the order variables, ranges, matrices, conversions, SOS1, SOS2, general
    * constraints; the objective comes after them.
    */
   private LinkedList[] lists() {
      // Variables come first, so installCon gives them the first columns and uninstallCon, walking
      // backwards, releases them last.
      return new LinkedList[] { _var, _range, _lp, _conv, _sos1, _sos2, _gc };
   }

   /**
    * Walks every object of the model: each list in the order of lists(), then the objective.
    */
   public Iterator iterator() {
      return new Iterator() {
         LinkedList[]  _lists = lists();
         int           _l     = 0;
         ListIterator  _it    = _lists[0].listIterator();
         // With no objective when the iterator is made, it never returns one.
         boolean       _objDone = (_obj == null);

         public boolean hasNext() {
            // Skips empty lists and stops at the last list; once that is exhausted, the objective
            // remains.
            while ( !_it.hasNext() && _l + 1 < _lists.length )
               _it = _lists[++_l].listIterator();
            return _it.hasNext() || !_objDone;
         }

         public Object next() {
            if ( !hasNext() )
               throw new NoSuchElementException();
            // Objects in the lists come before the objective, which is returned once at the end.
            if ( _it.hasNext() )
               return _it.next();
            _objDone = true;
            return _obj;
         }
      };
   }

   /**
    * All objects of the lists, in the order of lists(); the objective is not among them.
    */
   private CpxExtractable[] toArray() {
      LinkedList[] lists = lists();
      // The size is counted first so the array is sized exactly.
      int n = 0;
      for (int l = 0; l < lists.length; l++)
         n += lists[l].size();
      CpxExtractable[] all = new CpxExtractable[n];
      int k = 0;
      for (int l = 0; l < lists.length; l++) {
         ListIterator it = lists[l].listIterator();
         while ( it.hasNext() )
            all[k++] = (CpxExtractable)it.next();
      }
      return all;
   }

   /**
    * Installs every object in cpx, variables first so they get the first columns, and keeps cpx
    * as the model's CplexI. A model held by another CplexI is refused and left as it is.
    */
   void installCon(CplexI cpx) throws IloException {
      // checkCplexI runs before setCplexI, so a refused model keeps its CplexI. A null cpx only
      // clears the CplexI and installs nothing.
      if ( cpx != null )
         cpx.checkCplexI(this);
      setCplexI(cpx);
      if ( cpx == null )
         return;
      Iterator it = iterator();
      while ( it.hasNext() )
         install((CpxExtractable)it.next(), cpx);
   }

   /**
    * Uninstalls every object, the objective and constraints before the variables, and leaves the
    * model without a CplexI.
    */
   void uninstallCon() throws IloException {
      CplexI cpx = getCplexI();
      if ( cpx != null ) {
         if ( _obj != null )
            uninstall(_obj, cpx);
         CpxExtractable[] all = toArray();
         // Reverse of installing, so each constraint is gone before the variables it uses are
         // released.
         for (int i = all.length - 1; i >= 0; i--)
            uninstall(all[i], cpx);
      }
      // Cleared even when the model had no CplexI.
      setCplexI(null);
   }

   /**
    * Removes every object from the model (uninstalling it when the model has a CplexI); the
    * objects themselves stay usable.
    */
   void emptyModel() throws IloException {
      if ( _obj != null )
         remove(_obj);
      // A snapshot, because remove changes the lists while this loop runs.
      CpxExtractable[] all = toArray();
      remove(all, 0, all.length);
   }

   /**
    * Ends every object of the model, constraints before the variables, and empties the model.
    */
   void endAll() throws IloException {
      CpxExtractable[] all = toArray();
      CpxObjective obj = _obj;
      // The model is emptied before anything is ended, so no ended object is still held by it.
      _range = new LinkedList();
      _lp    = new LinkedList();
      _conv  = new LinkedList();
      _sos1  = new LinkedList();
      _sos2  = new LinkedList();
      _gc    = new LinkedList();
      _var   = new LinkedList();
      _obj   = null;
      if ( obj != null )
         obj.end();
      // Two passes: every constraint and other object ends before any plain variable it may use.
      for (int i = 0; i < all.length; i++)
         if ( !isPlainVar(all[i]) )
            all[i].end();
      for (int i = 0; i < all.length; i++)
         if ( isPlainVar(all[i]) )
            all[i].end();
   }

   /**
    * Takes the deleted variables, whose index is the shared object index, out of every object of
    * a model without CplexI (the variables themselves were removed from the model before).
    */
   void removeVars(CplexIndex index) throws IloException {
      // The objective is not in toArray, so it is handled on its own.
      if ( _obj != null )
         _obj.removeVars(index);
      CpxExtractable[] all = toArray();
      for (int i = 0; i < all.length; i++) {
         CpxExtractable e = all[i];
         // Plain variables and objects of no listed class are left unchanged.
         if ( e instanceof CpxRange )
            ((CpxRange)e).removeVars(index);
         else if ( e instanceof CpxGC )
            ((CpxGC)e).removeVars(index);
         else if ( e instanceof CpxLPMatrix )
            ((CpxLPMatrix)e).removeVars(index);
         else if ( e instanceof CpxConversion )
            ((CpxConversion)e).removeVars(index);
         else if ( e instanceof CpxSOS )
            ((CpxSOS)e).removeVars(index);
         else if ( e instanceof CpxSubVar )
            ((CpxSubVar)e).removeVarsFromSubVar(index);
      }
   }

   /**
    * The copy is a new model holding the copies of the objects.
    */
   public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
      CpxModel copy = new CpxModel();
      copy.setName(getName());
      // Copies are added in iterator order, so the copy's lists keep the same order and the
      // objective is added last.
      Iterator it = iterator();
      while ( it.hasNext() )
         copy.add((IloAddable)cm.getCopy((IloCopyable)it.next()));
      return copy;
   }

   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("IloModel ");
      if ( getName() != null )
         buf.append(getName());
      buf.append(" {\n");
      Iterator it = iterator();
      while ( it.hasNext() ) {
         // One line per object, in iterator order, with the objective last.
         buf.append(it.next());
         buf.append('\n');
      }
      buf.append("}");
      return buf.toString();
   }
}
