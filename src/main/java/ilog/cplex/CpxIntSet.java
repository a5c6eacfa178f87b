package ilog.cplex;

import ilog.concert.IloIntSet;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Set of integers kept as a sorted array without repeats; only the first _num entries are used.
 */
public class CpxIntSet implements IloIntSet, Serializable {
   private static final long serialVersionUID = 12070000L;

   int[] _elems;
   int   _num;

   /**
    * The empty set.
    */
   CpxIntSet() {
      // Starts with room for 8; add doubles the capacity when it is full.
      _elems = new int[8];
      _num   = 0;
   }

   /**
    * All integers from low to high, both included; empty when high is below low.
    */
   CpxIntSet(int low, int high) {
      // Example: low 3 and high 5 give {3, 4, 5} with _num 3.
      _num   = (high >= low) ? high - low + 1 : 0;
      _elems = new int[Math.max(_num, 8)];
      for (int i = 0; i < _num; i++)
         _elems[i] = low + i;
   }

   /**
    * The integers of e; repeats count once.
    */
   CpxIntSet(int[] e) {
      _elems = new int[Math.max(e.length, 8)];
      _num   = 0;
      // add keeps the order and drops repeats, so e need not be sorted: {4, 2, 4} gives {2, 4}.
      for (int i = 0; i < e.length; i++)
         add(e[i]);
   }

   public boolean contains(int what) {
      // The search covers only the used part, because slots from _num on hold leftover values.
      return Arrays.binarySearch(_elems, 0, _num, what) >= 0;
   }

   public void add(int what) {
      int pos = Arrays.binarySearch(_elems, 0, _num, what);
      if ( pos >= 0 )
         return;
      // binarySearch returns -(insertion point) - 1 when the value is absent, so -3 means insert
      // at position 2.
      pos = -pos - 1;
      if ( _num == _elems.length ) {
         int[] ne = new int[2 * _elems.length];
         System.arraycopy(_elems, 0, ne, 0, _num);
         _elems = ne;
      }
      // Shifts the tail one slot right to free pos; the growth above guarantees the room.
      System.arraycopy(_elems, pos, _elems, pos + 1, _num - pos);
      _elems[pos] = what;
      _num++;
   }

   public void remove(int what) {
      int pos = Arrays.binarySearch(_elems, 0, _num, what);
      if ( pos < 0 )
         return;
      // Shifts the tail left over pos; the old last slot keeps a stale copy beyond _num.
      System.arraycopy(_elems, pos + 1, _elems, pos, _num - pos - 1);
      _num--;
   }

   public int size() { return _num; }

   /**
    * The elements in increasing order, in a new array.
    */
   public int[] toArray() {
      int[] a = new int[_num];
      System.arraycopy(_elems, 0, a, 0, _num);
      return a;
   }

   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("{");
      for (int i = 0; i < _num; i++) {
         if ( i > 0 )
            buf.append(", ");
         buf.append(_elems[i]);
      }
      buf.append("}");
      return buf.toString();
   }
}
