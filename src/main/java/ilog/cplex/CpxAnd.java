/*
 * Models a logical AND of constraints. The members live in an ExternalAnd list stored in _index.
 * When the AND is attached to a CplexI, each add or remove first uninstalls the general
 * constraint, edits the list and then reinstalls it, so the installed form follows the new
 * membership. makeRange turns the members into one range over their sum, and copying rebuilds the
 * AND through the target modeler's and.
 */
package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloAnd;
import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModeler;

import java.util.Iterator;

// Represented as a range: the sum of the member constraints must be at least their count
public
class CpxAnd extends CpxGC implements IloAnd {
    /**
     * Set to an ExternalAnd in the constructor; the methods below cast it back to that type.
     */
    CplexIndex _index;

    public CpxAnd(CplexI cpx, String name) throws IloException{
        super(name);
        _index = new ExternalAnd();
        // A null cpx leaves the AND unattached, so later edits only change the member list.
        if(cpx!= null){
            setCplexI(cpx);

        }
    }
    /**
     * Holds the member constraints, with or without a CplexI; the index of -1 marks it as not a
     * solver index.
     */
    class ExternalAnd extends CplexIndex {

        /**
         * Wraps a ListIterator over the member list; remove uninstalls the current member
         * constraint before unlinking it.
         */
        private class AndIterator implements Iterator {
            protected ListIterator _ite;
            protected Object      _object;
            public AndIterator(ListIterator ite) {_ite = ite; _object = null;}
            public Object next() { _object = _ite.next(); return _object;}
            public boolean hasNext() { return _ite.hasNext();}
            public Object getCurrent() {return _ite.getCurrent(); }
    	    public boolean MoveNext() {return _ite.MoveNext(); }
    	    public void Reset() {_ite.Reset(); }
            public void remove() {
                // Iterator.remove cannot declare IloException, so a failure is rethrown as an
                // unchecked IllegalStateException without the original cause.
                try{
                    _ite.link._obj.uninstallCon();
                } catch (  IloException e ) {
                    throw new IllegalStateException();
                }
                _ite.remove();
            }
        }

        int size(){
            return _elements.size();
        }
        ExternalAnd() {
            super(-1);
        }

        public synchronized IloAddable add(IloAddable c) throws IloException{
            // The cast accepts only CpxExtractable members; any other IloAddable raises
            // ClassCastException.
            _elements.add((CpxExtractable) c);
            return c;
        }

        public synchronized IloAddable remove(IloAddable c){
            _elements.remove((CpxExtractable) c);
            return c;
        }

        public Iterator iterator(){
            return new AndIterator(_elements.listIterator());
        }

        private LinkedList _elements = new LinkedList();

        /** Java&reg; Version Unique identifier for serialization. */
        private static final long serialVersionUID = 12070000L;
    }

    /**
     * The constraint leaves the solver before the list changes and returns after, so the installed
     * range is rebuilt from the current members; an unattached AND only edits the list.
     */
    public synchronized IloConstraint add(IloConstraint c) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        ((ExternalAnd)_index).add(c);
        if (cpx!=null)
            installGC(cpx);
        return c;
    }

    public synchronized IloConstraint[] add(IloConstraint[] c) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        for( int i=0; i< c.length;i++){
            ((ExternalAnd)_index).add(c[i]);
        }
        if (cpx!=null)
            installGC(cpx);

        return c;
    }

     /**
      * Adds c[start] through c[start+count-1]; e.g. start 2 and count 3 add indices 2, 3 and 4.
      * The whole array is returned, not just that slice.
      */
     public synchronized IloConstraint[] add(IloConstraint[] c, int start, int count) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        for( int i=start; i< start+count;i++){
            ((ExternalAnd)_index).add(c[i]);
        }
        if (cpx!=null)
            installGC(cpx);

        return c;

    }
    public  synchronized IloConstraint remove(IloConstraint c) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        ((ExternalAnd)_index).remove(c);
        if (cpx!=null)
            installGC(cpx);
        return c;
    }

    public  synchronized IloConstraint[] remove(IloConstraint[] c) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        for( int i=0; i< c.length;i++){
            ((ExternalAnd)_index).remove(c[i]);
        }
        if (cpx!=null)
            installGC(cpx);
        return c;
    }

    /**
     * Removes the same slice the matching add takes: c[start] through c[start+count-1].
     */
    public synchronized  IloConstraint[] remove(IloConstraint[] c, int start, int count) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!=null)
            uninstallGC();
        for( int i=start; i< start+count;i++){
            ((ExternalAnd)_index).remove(c[i]);
        }
        if (cpx!=null)
            installGC(cpx);
        return c;
    }


    /**
     * Iterates the live member list; removing through it also uninstalls the member, as
     * AndIterator.remove shows.
     */
    public Iterator iterator(){
        return ((ExternalAnd)_index).iterator();

    }

    /**
     * Returns null when there are no members, leaving installGC and installVar nothing to install.
     * Otherwise every member becomes a term of one linked sum with lower bound nbVar and upper
     * bound Double.MAX_VALUE; e.g. three members give 3 <= m1 + m2 + m3.
     */
    CpxRange makeRange(CplexI cpx) throws IloException{
        Iterator ite = ((ExternalAnd)_index).iterator();
        CpxRange range = null;
        if(ite.hasNext()){
            // Members must be CpxSubVar, since each one is added as a term of the sum.
            CpxLinkedExpr expr = new CpxLinkedExpr((CpxSubVar)ite.next());
            int nbVar=1;
            while(ite.hasNext()){
                expr.add((CpxSubVar)ite.next());
                    nbVar++;
                }
            range = new CpxRange(null, nbVar, expr, Double.MAX_VALUE,getName());
            range.setCplexI(getCplexI());
            // The range shares this AND's solver and variable index.
            range._varIndex = _varIndex;

        }

        return range;
    }

    /**
     * Reports type code 3, the same code CpxIfThen returns.
     */
    int getGCExtractedType() throws IloException{
        return 3;
    }

    /**
     * Casts each member to CpxRange, so a member of another type raises ClassCastException here.
     */
    void removeVars(CplexIndex idx) throws IloException{
        Iterator ite = this.iterator();
        while (ite.hasNext()){
            CpxRange range = (CpxRange) ite.next();
            range.removeVars(idx);
        }
    }

    /**
     * Prints one member per line between braces, adding the name only when one is set.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("IloAnd ");
        if(getName() != null)
            buf.append(getName());
        buf.append(" {\n");
        Iterator i = this.iterator();
        while(i.hasNext()){
            Object item = i.next();
            buf.append(item);
            buf.append('\n');
        }
        buf.append("\n}");
        return buf.toString();
    }

    /**
     * Copies the members in iteration order into an array sized from the list and builds a new AND
     * from them; the members are passed as they are, not through cm.getCopy.
     */
    public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
         int nb = 0;
         IloModeler mod = cm.getModeler();
         IloConstraint[] cstrTab = new IloConstraint[((ExternalAnd)_index).size()];
         Iterator i = iterator();
         while(i.hasNext()){
            cstrTab[nb++] = (IloConstraint)i.next();
         }
         return mod.and(cstrTab);
   }

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
