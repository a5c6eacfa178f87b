/*
 * Represents a numeric expression that is the sum of a linear part and a quadratic part, held in
 * the _lin and _quad fields inherited from CpxQLExpr. Each linear method forwards to _lin and each
 * quadratic method forwards to _quad, after casting that part to the matching Concert interface.
 * Removal touches both parts. The casts succeed only when the parts implement those interfaces,
 * which the no-argument and array constructors arrange by building numeric parts.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloLQNumExpr;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloLinearNumExprIterator;
import ilog.concert.IloNumVar;
import ilog.concert.IloQuadNumExpr;
import ilog.concert.IloQuadNumExprIterator;

class CpxQLNumExpr extends CpxQLExpr   implements IloLQNumExpr 
{
   private static final long serialVersionUID = 12070000L;

   // Constructors

   CpxQLNumExpr() {
      _lin = new CpxLinearNumExpr();
      _quad = new CpxQuadNumExpr();
   }

   /**
    * Keeps the given parts themselves rather than copies, so later changes made through this
    * expression also show in lin and quad, and the reverse.
    */
   CpxQLNumExpr (CpxLinearExpr lin, CpxQExpr quad){
      this._lin = lin;
      this._quad =  quad;
   }

   /**
    * Builds each part from its own slice: lNb linear terms from index lStart plus the constant,
    * and qNb products from index qStart, where q1Var[i] and q2Var[i] are the two factors of
    * qCoef[i].
    */
   protected CpxQLNumExpr (
      double lCoef[], CpxNumVar lVar[], int lStart, int lNb, double constant,
      double qCoef[], CpxNumVar q1Var[], CpxNumVar q2Var[], int qStart, int qNb
      ){
      this._lin = new CpxLinearNumExpr(lCoef, lVar, lStart, lNb, constant);
      this._quad = new CpxQuadNumExpr(qCoef, q1Var, q2Var, qStart, qNb);
   }

   public CpxQLExpr makeCopy() {
      // Starts from the empty parts made by the default constructor, then replaces both with each
      // part's own makeCopy result.
      CpxQLExpr copy = new CpxQLNumExpr();
      copy._lin = _lin.makeCopy();
      copy._quad = _quad.makeCopy();
      return copy;
   }

   // IloQuadNumExpr methods

   public void add(IloQuadNumExpr expr) throws IloException {
      ((IloQuadNumExpr)_quad).add(expr);
   }

   public void addTerm (double coef, IloNumVar v1, IloNumVar v2)
      throws IloException {
      // Calls addCoef directly, so both variables must be CpxNumVar instances or the cast fails.
      _quad.addCoef((CpxNumVar)v1, (CpxNumVar)v2, coef);
   }

   public void addTerms(double[] coef, IloNumVar[] v1, IloNumVar[] v2, int start, int nb)
      throws IloException {
      ((IloQuadNumExpr)_quad).addTerms(coef, v1, v2, start, nb);
   }

   public void addTerms(double[] coef, IloNumVar[] v1, IloNumVar[] v2)
      throws IloException {
      // Takes the count from coef, so v1 and v2 must hold at least coef.length entries.
      addTerms(coef, v1, v2, 0, coef.length);
   }

   public IloQuadNumExprIterator quadIterator() throws IloException {
      return ((IloQuadNumExpr)_quad).quadIterator();
   }

   // IloLinearNumExpr methods

   public double getConstant() throws IloException {
      return ((IloLinearNumExpr)_lin).getConstant();
   }
   public void setConstant(double constant) throws IloException {
      ((IloLinearNumExpr)_lin).setConstant(constant);
   }

   public void add    (IloLinearNumExpr expr) throws IloException {
      ((IloLinearNumExpr)_lin).add(expr);
   }
   public void addTerm(double coef, IloNumVar var) throws IloException {
      ((IloLinearNumExpr)_lin).addTerm(coef, var);
   }
   public void addTerm(IloNumVar var, double coef) throws IloException {
      ((IloLinearNumExpr)_lin).addTerm(var, coef);
   }
   public void addTerms(double[] coefs, IloNumVar[] vars, int start, int nb) throws IloException {
      ((IloLinearNumExpr)_lin).addTerms(coefs, vars, start, nb);
   }
   public void addTerms(IloNumVar[] vars, double[] coefs, int start, int nb) throws IloException {
      ((IloLinearNumExpr)_lin).addTerms(vars, coefs, start, nb);
   }
   public void addTerms(double[] coefs, IloNumVar[] vars) throws IloException {
      ((IloLinearNumExpr)_lin).addTerms(coefs, vars);
   }
   public void addTerms(IloNumVar[] vars, double[] coefs) throws IloException {
      ((IloLinearNumExpr)_lin).addTerms(vars, coefs);
   }
   public IloLinearNumExprIterator linearIterator() {
      return ((IloLinearNumExpr)_lin).linearIterator();
   }

   /**
    * A variable can appear in either part, so its terms are removed from the quadratic part and
    * then from the linear part.
    */
   public void remove(IloNumVar var) throws IloException {
      ((IloQuadNumExpr)_quad).remove((CpxNumVar)var);
      ((IloLinearNumExpr)_lin).remove((CpxNumVar)var);
   }
   public void remove(IloNumVar[] vars) throws IloException {
      ((IloQuadNumExpr)_quad).remove(vars, 0, vars.length);
      ((IloLinearNumExpr)_lin).remove(vars, 0, vars.length);
   }
   public void remove(IloNumVar[] vars, int first, int nb) throws IloException {
      ((IloQuadNumExpr)_quad).remove(vars, first, nb);
      ((IloLinearNumExpr)_lin).remove(vars, first, nb);
   }

}
