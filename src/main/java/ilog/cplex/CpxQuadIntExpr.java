package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloMPModeler;
import ilog.concert.IloQuadIntExpr;
import ilog.concert.IloQuadIntExprIterator;

import java.util.NoSuchElementException;

/**
 *  An implementation of IloQuadIntExpr indexed by integer variables.
 */
class CpxQuadIntExpr extends CpxQExpr implements IloQuadIntExpr {

   private static final long serialVersionUID = 12070000L;

   public CpxQExpr makeCopy() { 
      // copyTo fills the new empty expression with this expression's terms.
      return copyTo(new CpxQuadIntExpr());
   }
   
   /**
    * Builds the copy in the target modeler, mapping each variable through m.getCopy so the terms
    * refer to that model's variables.
    */
   public IloCopyable makeCopy(IloCopyManager m) throws IloException {
      IloQuadIntExpr copy = ((IloMPModeler)m.getModeler()).quadIntExpr();
      if (_num > 0) {
         IloIntVar[] x = new IloIntVar[_num];
	 IloIntVar[] y = new IloIntVar[_num];
	 int[] a = new int[_num];
	 for (int i = 0; i < _num; i++) {
	    x[i] = (IloIntVar)m.getCopy(_firstVars[i]);
	    y[i] = (IloIntVar)m.getCopy(_secondVars[i]);
	    // Coefficients are kept as doubles; the cast back to int drops any fractional part, so 2.7
	    // becomes 2.
	    a[i] = (int)_val[i];
	 }
	 copy.addTerms(a, x, y, 0, _num);
      }
      return copy;
   }

   /* IloQuadIntExpr methods */

   public IloQuadIntExprIterator quadIterator() {
      // The iterator walks this expression's stored terms in place, and its setters change those
      // terms.
      return new QuadIntIterator(this);
   }

   class QuadIntIterator 
      extends QuadIterator implements IloQuadIntExprIterator {

      QuadIntIterator (CpxQuadIntExpr expr) {
	 super(expr);
      }

      public IloIntVar getIntVar1() throws NoSuchElementException { 
	 return getCpxVar1(); 
      }
      public IloIntVar getIntVar2() throws NoSuchElementException { 
	 return getCpxVar2(); 
      }
      /**
       * Moves to the next term and returns its first variable.
       */
      public Object next () throws NoSuchElementException {
	 return nextCpxVar1();
      }
      public void setIntVar1(IloIntVar var) { setNumVar1(var); }
      public void setIntVar2(IloIntVar var) { setNumVar2(var); }
      public int     getValue() throws IllegalStateException { 
	 // Truncates the stored double toward zero, so -1.5 reads back as -1.
	 return (int)getCpxValue(); }
      public void    setValue(int val) throws IllegalStateException {
	 setCpxValue(val); }
   }


   /**
    * Constructor of empty expression.
    */
   CpxQuadIntExpr () { }
   
   /**
    * Protected "friendly" constructor.
    */
   protected CpxQuadIntExpr (
      int coefs[], CpxNumVar vars1[], CpxNumVar vars2[], int first, int nb)
   {
      super(coefs, vars1, vars2, first, nb);
   }

   /** Adds a quadratic expression to this quadratic integer expression.
    * @param expr The quadratic integer expression to add.
    */
   public void add(IloQuadIntExpr expr) throws IloException {
      // Each term is added with addTerm, which goes through addCoef and may merge with a matching
      // existing pair, unlike the bulk addTerms.
      IloQuadIntExprIterator i = expr.quadIterator();
      while (i.hasNext()) {
	 // next() must come before the getters, because they read the term that next() made current.
	 i.next();
	 IloIntVar v1 = i.getIntVar1();
	 IloIntVar v2 = i.getIntVar2();
	 int      val = i.getValue();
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
   public void addTerm(int val, IloIntVar var1, IloIntVar var2)
      throws IloException {
      addCoef((CpxNumVar)var1, (CpxNumVar)var2, val);
   }

   /** 
    * Add multiple product terms to this quadratic expression. This
    * method is more efficient than calling
    * IloQuadIntExpr.addTerm(int, IloIntVar, IloIntVar) one at a time.
    *
    * @param val An int array containing the coefficients of the products.
    * @param var1 An IloIntVar array contains the first factors of the products.
    * @param var2 An IloIntVar array contains the second factors of the products.
    * @param first All elements of val, var1, and var2 before index first are ignored.
    * @param nb The number of products added to the expression.
    * @throws IloException If anything goes wrong during coefficient change.
    */
   public void addTerms(
      int[] val, IloIntVar[] var1, IloIntVar[] var2, 
      int first, int nb
      ) throws IloException {
      // A zero or negative count adds nothing and skips growing the arrays.
      if (nb <= 0) return;
      // Grows capacity for nb more entries, so the loop can write from index _num with no bounds
      // checks.
      makeSpace(nb);
      // Terms are appended without merging, so the same variable pair may appear more than once;
      // first + nb must stay within all three arrays.
      int end = first + nb;
      for (int i = first; i < end; i++) {
	 // Each int coefficient is widened to double, because storage is shared with the numeric
	 // expressions.
	 _val[_num] = val[i];
	 _firstVars[_num] = (CpxNumVar)var1[i];
	 _secondVars[_num] = (CpxNumVar)var2[i];
	 _num++;
      }
   }

   public void addTerms(int[] val, IloIntVar[] var1, IloIntVar[] var2) 
      throws IloException {
      addTerms(val, var1, var2, 0, val.length);
   }

   /* IloNumVarContainer methods */

   /**
    * Removes the terms containing the variable from the expression.
    */
   public void remove(IloIntVar var) throws IloException {
      super.remove((CpxNumVar)var);
   }

   /**
    * Removes the elements from the expressions
    */
   public void remove(IloIntVar[] vars) throws IloException {
      remove(vars, 0, vars.length);
   }

   /**
    * Removes the nb variables starting at first from the expression.
    */
   public void remove(IloIntVar[] vars, int first, int nb) throws IloException {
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
