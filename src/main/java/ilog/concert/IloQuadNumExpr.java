package ilog.concert;

/**
 * A quadratic numeric expression: a sum of coef * var1 * var2 terms.
 */
public interface IloQuadNumExpr extends IloNumExpr {
   void add(IloQuadNumExpr expr) throws IloException;

   /**
    * Term k is coefs[k]*vars1[k]*vars2[k] for k in start..start+num-1.
    */
   void addTerms(double[] coefs, IloNumVar[] vars1, IloNumVar[] vars2, int start, int num)
      throws IloException;

   void remove(IloNumVar var) throws IloException;

   void remove(IloNumVar[] vars, int start, int num) throws IloException;

   IloQuadNumExprIterator quadIterator() throws IloException;
}
