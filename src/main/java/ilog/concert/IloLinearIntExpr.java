/*
 * Declares the integer-coefficient side of linear expressions: a constant, single terms, terms
 * from parallel arrays and removal, with an iterator over the terms. Every method except
 * linearIterator declares IloException.
 */
package ilog.concert;

/**
 * A linear integer expression: a constant plus a sum of coef * var terms.
 */
public interface IloLinearIntExpr extends IloIntExpr {
   int getConstant() throws IloException;

   void setConstant(int constant) throws IloException;

   void add(IloLinearIntExpr expr) throws IloException;

   /**
    * This overload and the next take the same coefficient and variable, only in opposite order.
    * The array forms below pair up the same way.
    */
   void addTerm(int coef, IloIntVar var) throws IloException;

   void addTerm(IloIntVar var, int coef) throws IloException;

   void addTerms(int[] coefs, IloIntVar[] vars) throws IloException;

   void addTerms(IloIntVar[] vars, int[] coefs) throws IloException;

   void addTerms(int[] coefs, IloIntVar[] vars, int start, int num) throws IloException;

   void addTerms(IloIntVar[] vars, int[] coefs, int start, int num) throws IloException;

   void remove(IloIntVar var) throws IloException;

   void remove(IloIntVar[] vars, int start, int num) throws IloException;

   IloLinearIntExprIterator linearIterator();
}
