/*
 * Declares the double-coefficient counterpart of the linear integer expression: a constant, single
 * terms, terms from parallel arrays and removal, with an iterator over the terms. Every method
 * except linearIterator declares IloException.
 */
package ilog.concert;

/**
 * A linear numeric expression: a constant plus a sum of coef * var terms.
 */
public interface IloLinearNumExpr extends IloNumExpr {
   double getConstant() throws IloException;

   void setConstant(double constant) throws IloException;

   void add(IloLinearNumExpr expr) throws IloException;

   void addTerm(double coef, IloNumVar var) throws IloException;

   void addTerm(IloNumVar var, double coef) throws IloException;

   void addTerms(double[] coefs, IloNumVar[] vars) throws IloException;

   void addTerms(IloNumVar[] vars, double[] coefs) throws IloException;

   /**
    * This and the next overload read a slice of both parallel arrays from the offset start and
    * take num entries. They differ only in argument order.
    */
   void addTerms(double[] coefs, IloNumVar[] vars, int start, int num) throws IloException;

   void addTerms(IloNumVar[] vars, double[] coefs, int start, int num) throws IloException;

   void remove(IloNumVar var) throws IloException;

   void remove(IloNumVar[] vars, int start, int num) throws IloException;

   IloLinearNumExprIterator linearIterator();
}
