package ilog.concert;

/**
 * A quadratic integer expression: a sum of coef * var1 * var2 terms.
 */
public interface IloQuadIntExpr extends IloIntExpr {
   void add(IloQuadIntExpr expr) throws IloException;

   /**
    * Term k is coefs[k]*vars1[k]*vars2[k] for k in start..start+num-1.
    */
   void addTerms(int[] coefs, IloIntVar[] vars1, IloIntVar[] vars2, int start, int num)
      throws IloException;

   void remove(IloIntVar var) throws IloException;

   void remove(IloIntVar[] vars, int start, int num) throws IloException;

   IloQuadIntExprIterator quadIterator() throws IloException;
}
