package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloQuadNumExpr;
import ilog.concert.IloQuadNumExprIterator;

import java.util.NoSuchElementException;

/**
 *  An implementation of IloQuadNumExpr indexed by numeric variables.
 */
class CpxQuadNumExpr extends CpxQExpr implements IloQuadNumExpr {

   private static final long serialVersionUID = 12070000L;

   public CpxQExpr makeCopy() { 
      // copyTo fills the new empty expression with this expression's terms.
      return copyTo(new CpxQuadNumExpr());
   }
   
   /**
    * Builds the copy in the target modeler, mapping each variable through m.getCopy so the terms
    * refer to that model's variables.
    */
   public IloCopyable makeCopy(IloCopyManager m) throws IloException {
      IloQuadNumExpr copy = ((IloMPModeler)m.getModeler()).quadNumExpr();
      if (_num > 0) {
         IloNumVar[] x = new IloNumVar[_num];
	 IloNumVar[] y = new IloNumVar[_num];
	 double[] a = new double[_num];
	 for (int i = 0; i < _num; i++) {
	    x[i] = (IloNumVar)m.getCopy(_firstVars[i]);
	    y[i] = (IloNumVar)m.getCopy(_secondVars[i]);
	    a[i] = _val[i];
	 }
	 copy.addTerms(a, x, y, 0, _num);
      }
      return copy;
   }

   /* IloQuadNumExpr methods */

   public IloQuadNumExprIterator quadIterator() {
      // The iterator walks this expression's stored terms in place, and its setters change those
      // terms.
      return new QuadNumIterator(this);
   }

   class QuadNumIterator 
      extends QuadIterator implements IloQuadNumExprIterator {

      QuadNumIterator (CpxQuadNumExpr expr) {
	 super(expr);
      }

      public IloNumVar getNumVar1() throws NoSuchElementException { 
	 return getCpxVar1(); 
      }
      public IloNumVar getNumVar2() throws NoSuchElementException { 
	 return getCpxVar2(); 
      }
      /**
       * Moves to the next term and returns its first variable.
       */
      public Object next () throws NoSuchElementException {
	 return nextCpxVar1();
      }
      /**
       * Calls the QuadIterator version through super, since a plain call here would call this
       * method again.
       */
      public void setNumVar1(IloNumVar var) { super.setNumVar1(var); }
      public void setNumVar2(IloNumVar var) { super.setNumVar2(var); }
      public double  getValue() throws IllegalStateException { 
	 return getCpxValue(); }
      public void    setValue(double val) throws IllegalStateException {
	 setCpxValue(val); }
   }


   /**
    * Constructor of empty expression.
    */
   CpxQuadNumExpr () { }
   
   /**
    * Protected "friendly" constructor.
    */
   protected CpxQuadNumExpr (
      double coefs[], CpxNumVar vars1[], CpxNumVar vars2[], int first, int nb)
   {
      super(coefs, vars1, vars2, first, nb);
   }

   /** Adds a quadratic expression to this quadratic numeric expression.
    * @param expr The quadratic numeric expression to add.
    */
   public void add(IloQuadNumExpr expr) throws IloException {
      // Each term is added with addTerm, which goes through addCoef and may merge with a matching
      // existing pair, unlike the bulk addTerms.
      IloQuadNumExprIterator i = expr.quadIterator();
      while (i.hasNext()) {
	 // next() must come before the getters, because they read the term that next() made current.
	 i.next();
	 IloNumVar v1 = i.getNumVar1();
	 IloNumVar v2 = i.getNumVar2();
	 double    val = i.getValue();
	 addTerm(val, v1, v2);
      }
   }

   /**
    * Adds a possibly weighted product of two variables to this quadratic expression.
    * @param val The coefficient associated with the product.
    * @param var1 The first variable whose product is added to the expression.
    * @param var2 The second variable whose product is added to the expression.
    * @throws IloException if the multiplication or addition failed.
    */
   public void addTerm(double val, IloNumVar var1, IloNumVar var2)
      throws IloException {
      addCoef((CpxNumVar)var1, (CpxNumVar)var2, val);
   }

   /** 
    * Add multiple product terms to this quadratic expression. This
    * method is more efficient than calling
    * IloQuadNumExpr.addTerm(double, IloNumVar, IloNumVar) one at a time.
    *
    * @param val A double array containing the coefficients of the products.
    * @param var1 An IloNumVar array contains the first factors of the products.
    * @param var2 An IloNumVar array contains the second factors of the products.
    * @param first All elements of val, var1, and var2 before index first are ignored.
    * @param nb The number of products added to the expression.
    * @throws IloException If anything goes wrong during coefficient change.
    */
   public void addTerms(
      double[] val, IloNumVar[] var1, IloNumVar[] var2, 
      int first, int nb
      ) throws IloException {
      // A zero or negative count adds nothing and skips growing the arrays.
      if (nb <= 0) return;
      // Capacity must be reserved before the arraycopy, which writes nb values from index _num.
      makeSpace(nb);
      // The coefficients are bulk-copied; _num is still the old count here and rises only in the
      // loop below, so both writes start at the same slot.
      System.arraycopy(val, first, _val, _num, nb);
      // Terms are appended without merging, so the same variable pair may appear more than once.
      int end = first + nb;
      for (int i = first; i < end; i++) {
	 _firstVars[_num] = (CpxNumVar)var1[i];
	 _secondVars[_num] = (CpxNumVar)var2[i];
	 _num++;
      }
   }

   public void addTerms(double[] val, IloNumVar[] var1, IloNumVar[] var2) 
      throws IloException {
      addTerms(val, var1, var2, 0, val.length);
   }

   /* IloNumVarContainer methods */

   /**
    * Removes the terms containing the variable from the expression.
    */
   public void remove(IloNumVar var) throws IloException {
      super.remove((CpxNumVar)var);
   }

   /**
    * Removes the elements from the expressions
    */
   public void remove(IloNumVar[] vars) throws IloException {
      remove(vars, 0, vars.length);
   }

   /**
    * Removes the nb variables starting at first from the expression.
    */
   public void remove(IloNumVar[] vars, int first, int nb) throws IloException {
      int end = first + nb;
      // Every variable to remove is marked -1 so that removeMarked can drop their terms in one
      // pass.
      for (int k = first; k < end; k++) ((CpxNumVar)vars[k]).mark(-1);
      removeMarked();
      // Marks are cleared afterwards; otherwise the variables would stay flagged for later
      // operations.
      for (int k = first; k < end; k++) 
	 ((CpxNumVar)vars[k]).unmark();
   }

}
