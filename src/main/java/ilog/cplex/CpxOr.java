/*
 * Represents an OR of constraints kept in a linked list inside the ExternalOr stored in _index.
 * Each public add or remove on an attached OR uninstalls the general constraint, changes the list,
 * and reinstalls it on the same solver. makeRange turns the members into a range over their
 * CpxSubVar terms with bounds 1.0 and Double.MAX_VALUE, carrying over the solver link and
 * _varIndex. Copying rebuilds the OR through the target modeler from the current members.
 */
package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModeler;
import ilog.concert.IloOr;

import java.util.Iterator;

public class CpxOr extends CpxGC implements IloOr {
   
   private static final long serialVersionUID = 12070000L;

   CplexIndex _index;
   /**
    * The members always live in an ExternalOr, with or without a CplexI, since the add and remove
    * methods cast _index to it.
    */
   public CpxOr(CplexI cpx,String name)throws IloException  {
      super(name);
      _index = new ExternalOr();
      if ( cpx != null )
         setCplexI(cpx);
   }
   /**
    * Built with index -1. Every method that adds or removes members synchronizes on this list
    * holder.
    */
   class ExternalOr extends CplexIndex {
      
      private static final long serialVersionUID = 12070000L;

      private LinkedList _elements = new LinkedList();
      int size() { return _elements.size();}
      /**
       * Adapts the package's ListIterator to java.util.Iterator.
       */
      private class OrIterator implements Iterator {
         protected ListIterator   _ite;
         protected Object         _object;
      
         public OrIterator( ListIterator ite ){ 
            _ite = ite; 
            _object = null;
         }
         public Object next() {
            _object = _ite.next();
            return _object;	
         }
         public Object getCurrent(){ return _ite.getCurrent();}
         public boolean MoveNext()  { return _ite.MoveNext();}
         public void    Reset() { _ite.Reset();}
         public boolean hasNext()     { 
         	return _ite.hasNext();
         }
         public void remove(){
            // Uninstalls the member at the current link before unlinking it, and turns an
            // IloException into an IllegalStateException because remove cannot throw checked
            // exceptions.
            try{ _ite.link._obj.uninstallCon(); } catch(IloException ex){
               throw new IllegalStateException();
            }
            _ite.remove();
         }
      }
      
      ExternalOr() {
         super(-1);
      }
      public synchronized IloAddable add( IloAddable o ) throws IloException{
         // Members must be CpxExtractable, or the cast throws a ClassCastException.
         _elements.add((CpxExtractable)o);
         return o;
      }
      public synchronized IloAddable[] add(IloAddable[] objs) throws IloException  {
         for (int ii=0;ii<objs.length;ii++)
            add(objs[ii]);
         return objs;
      }
      public synchronized IloAddable remove( IloAddable o)  {
         _elements.remove((CpxExtractable)o);
         return o;
      }
      public synchronized IloAddable[] remove(IloAddable[] objs,
                                              int offset,int len)  {
         // Removes objs[offset] through objs[offset+len-1] and returns the whole array.
         for (int ii=offset;ii<offset+len;ii++)
            remove(objs[ii]);
         return objs;
      }
      public Iterator iterator() { return new OrIterator(_elements.listIterator());}
   }
   
   public synchronized IloConstraint add(IloConstraint cst) throws IloException {
      // The solver is captured first so that the same one is reinstalled after the list changes.
      CplexI cpx = getCplexI();
      if ( cpx != null)
         uninstallGC();
      ((ExternalOr)_index).add(cst);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   /**
    * The whole batch shares one uninstall and reinstall instead of one per constraint.
    */
   public synchronized IloConstraint[] add(IloConstraint[] cst) throws IloException {
   	CplexI cpx = getCplexI();
      if ( cpx != null)
      	uninstallGC();
      for (int ii=0;ii< cst.length;ii++)
         ((ExternalOr)_index).add(cst[ii]);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   /**
    * Only cst[start..start+len-1] are added, but the full array is returned.
    */
   public synchronized IloConstraint[] add(IloConstraint[] cst,int start,int len) throws IloException {
      CplexI cpx = getCplexI();
      if ( cpx != null)
      	uninstallGC();
      for (int ii= start;ii < start+len;ii++)
         ((ExternalOr)_index).add(cst[ii]);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   public synchronized IloConstraint remove(IloConstraint cst) throws IloException {
   	CplexI cpx = getCplexI();
      if ( cpx != null)
      	uninstallGC();
      ((ExternalOr)_index).remove(cst);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   public synchronized IloConstraint[] remove(IloConstraint[] cst) throws IloException {
      CplexI cpx = getCplexI();
      if ( cpx != null)
      	uninstallGC();
      for (int ii=0;ii< cst.length;ii++)
         ((ExternalOr)_index).remove(cst[ii]);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   public synchronized IloConstraint[] remove(IloConstraint[] cst,int start,int len) throws IloException {
   	CplexI cpx = getCplexI();
      if ( cpx != null)
      	uninstallGC();
     	for (int ii= start;ii < start+len;ii++)
         ((ExternalOr)_index).remove(cst[ii]);
      if ( cpx != null )
      	installGC(cpx);
      return cst;
   }

   public Iterator iterator() { return ((ExternalOr)_index).iterator(); }
   
   /**
    * The first member starts the linked expression and the rest are appended. With no members,
    * lexpr stays null and is passed to CpxRange as is.
    */
   CpxRange makeRange(CplexI cpx)  throws IloException {
		Iterator   ite = ((ExternalOr)_index).iterator();
           
      CpxLinkedExpr lexpr = null;
      if ( ite.hasNext() ){
      	lexpr = new CpxLinkedExpr((CpxSubVar)ite.next());
      }

      while ( ite.hasNext() )
      	lexpr.add((CpxSubVar)ite.next());
            
      CpxRange r = new CpxRange(null,1.0,lexpr,Double.MAX_VALUE,getName());
      r.setCplexI(getCplexI());
      r._varIndex = _varIndex;
      return r;
   }
	int getGCExtractedType() throws IloException {
		return  3;
   }
	public  String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("IloOr ");
      if ( getName() != null )
         buf.append(getName());
		buf.append(" {\n");
		for ( Iterator ite =this.iterator() ; ite.hasNext() ; ){
			Object o  = ite.next();
			buf.append(o);
			buf.append('\n');
		}
		buf.append("\n}");
		return buf.toString();
	}
   /**
    * Each member is cast to CpxRange before dropping the variables.
    */
   void removeVars(CplexIndex idx) throws IloException {
      for ( Iterator ite = this.iterator(); ite.hasNext() ; ){
         CpxRange r = (CpxRange)ite.next();
         r.removeVars(idx);
      }
   }

   public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
   	IloModeler m  = manager.getModeler();
    int              jj = 0;
    // Sized from the current member count and filled in iteration order. The members themselves
    // are passed on uncopied.
    IloConstraint[] constraints = new IloConstraint[((ExternalOr)_index).size()];
   	for(Iterator ite = this.iterator(); ite.hasNext();) 
			constraints[jj++] =(IloConstraint)ite.next();
			return m.or(constraints);
   }
    public void needCopy(IloCopyManager.Check check) throws IloCopyManager.Check
    {
        // Throws the given check on every call.
        throw check;
    }
}
