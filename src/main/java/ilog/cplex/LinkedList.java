/*
 * Circular doubly linked list of extractables, built around a sentinel link whose object is null
 * and which starts pointing to itself. _num tracks the count, and iteration goes through
 * ListIterator.
 */
package ilog.cplex;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

class LinkedList implements Serializable {
   private static final long serialVersionUID = 12070000L;
   static class Link implements Serializable {
      private static final long serialVersionUID = 12070000L;
      Link _next;
      Link _prev;
      CpxExtractable _obj;
      Link(CpxExtractable obj) {
         _obj = obj;
         _prev = this;
         _next = this;
      }
      Link(CpxExtractable obj, Link next, Link prev) {
         _obj = obj;
         _next = next;
         _prev = prev;
      }
   }

   transient Link _link  = new Link(null);
   transient int  _num     = 0;

   final boolean add(CpxExtractable obj) {
      // Inserting between the sentinel's predecessor and the sentinel appends at the tail.
      Link link = new Link(obj, _link, _link._prev);
      link._next._prev=link;
      link._prev._next=link;
      _num++;
      return true;
   }

   final boolean remove(CpxExtractable o) {
      ListIterator it = new ListIterator(this);
      while (it.hasNext()) {
         Object obj = it.next();
         // Matching is by identity, and only the first occurrence is removed.
         if (obj == o) {
            it.remove();
            _num--;
            return true;
         }
      }
      return false;
   }

   final int size() { return _num; }

   final ListIterator listIterator() { return new ListIterator(this); }

   final Iterator iterator() { return new ListIterator(this); }

   /**
    * Links are transient, so the count is written first, then each element in order.
    */
   private void writeObject(ObjectOutputStream oos) throws IOException {
      oos.writeInt(size());
      ListIterator it = listIterator();
      while ( it.hasNext() ) {
         oos.writeObject(it.next());
      }
   }

   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      int size = ois.readInt();
      // Field initializers do not run on deserialization, so the sentinel must be rebuilt here;
      // add then counts _num up from 0.
      _link  = new Link(null);
      for ( int k = 0; k < size; k++) {
         add((CpxExtractable)ois.readObject());
      }
   }
}
