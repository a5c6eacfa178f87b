package ilog.concert;

import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Copies objects into a modeler, making each object's copy once and handing out the same copy
 * whenever that object is asked for again.
 */
public class IloCopyManager implements Serializable {
   /**
    * Kept fixed so that serialized managers stay readable across builds.
    */
   private static final long serialVersionUID = 12070000L;

   /**
    * Thrown by needCopy to say that an object must be copied.
    */
   public static class Check extends Exception {
      private static final long serialVersionUID = 12070000L;
   }

   private final IloModeler _modeler;
   /**
    * Keys are matched by reference, so equal but distinct objects get copies of their own.
    */
   private final Map<IloCopyable, IloCopyable> _copies = new IdentityHashMap<IloCopyable, IloCopyable>();

   public IloCopyManager(IloModeler modeler) {
      _modeler = modeler;
   }

   /**
    * The modeler in which the copies are made.
    */
   public IloModeler getModeler() {
      return _modeler;
   }

   /**
    * Returns the copy already made for obj, or makes it with obj.makeCopy(this) and remembers it.
    */
   public IloCopyable getCopy(IloCopyable obj) throws IloException {
      IloCopyable copy = _copies.get(obj);
      if (copy == null) {
         // A null copy is not remembered, so makeCopy runs again on the next request.
         copy = obj.makeCopy(this);
         _copies.put(obj, copy);
      }
      return copy;
   }
}
