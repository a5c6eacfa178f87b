package ilog.cplex;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Cursor over a LinkedList. link is the node last returned; it starts at the list's sentinel,
 * which stands before the first node, and the walk ends when the next node is the sentinel again.
 */
class ListIterator implements Iterator {
   LinkedList _list;
   LinkedList.Link link;

   ListIterator(LinkedList list) {
      _list = list;
      link  = list._link;
   }

   /**
    * The list is circular through the sentinel, so the last node's _next is the sentinel.
    */
   public boolean hasNext() { return link._next != _list._link; }

   public Object next() {
      if ( !hasNext() )
         throw new NoSuchElementException();
      link = link._next;
      return link._obj;
   }

   /**
    * The object of the node last returned; null before the first next and at the end.
    */
   public Object getCurrent() { return link._obj; }

   /**
    * There is no end check. On the sentinel this returns false, and one more call moves on to the
    * first node again.
    */
   public boolean MoveNext() {
      link = link._next;
      return link != _list._link;
   }

   /**
    * Back before the first node, as right after construction.
    */
   public void Reset() { link = _list._link; }

   /**
    * Unlinks the node last returned and steps back to its predecessor, so next goes on with the
    * node that followed it. The list's count is left to the caller (LinkedList.remove lowers it).
    */
   public void remove() {
      // This also throws on a second remove after the first node was removed, since link is then
      // the sentinel.
      if ( link == _list._link )
         throw new IllegalStateException();
      link._prev._next = link._next;
      link._next._prev = link._prev;
      link = link._prev;
   }
}
