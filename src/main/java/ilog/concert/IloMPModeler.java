/*
 * Extends the basic modeler with factories for mathematical programming objects: semi-continuous
 * variables, quadratic expressions, nonlinear expression forms, type conversions, special ordered
 * sets and an LP matrix. Each factory declares IloException.
 */
package ilog.concert;

/**
 * A modeler for mathematical programming.
 */
public interface IloMPModeler extends IloModeler {
   IloSemiContVar semiContVar(double sclb, double ub, IloNumVarType type, String name) throws IloException;

   IloQuadNumExpr quadNumExpr() throws IloException;

   IloQuadIntExpr quadIntExpr() throws IloException;

   IloNumExpr sum(IloNumExpr e1, IloNumExpr e2) throws IloException;

   IloNumExpr prod(double coef, IloNumVar var1, IloNumVar var2) throws IloException;

   IloNumExpr abs(IloNumExpr expr) throws IloException;

   /**
    * max and min each come in two forms: an expression bounded against a constant, and an array of
    * expressions.
    */
   IloNumExpr max(IloNumExpr expr, double value) throws IloException;

   IloNumExpr max(IloNumExpr[] exprs) throws IloException;

   IloNumExpr min(IloNumExpr expr, double value) throws IloException;

   IloNumExpr min(IloNumExpr[] exprs) throws IloException;

   IloNumExpr piecewiseLinear(IloNumExpr expr, double[] points, double[] slopes, double a, double fa)
      throws IloException;

   /**
    * This overload adds offsets into points and slopes plus a single count num. The shorter one
    * above takes the arrays whole.
    */
   IloNumExpr piecewiseLinear(IloNumExpr expr, double[] points, int startPoints, int num,
                              double[] slopes, int startSlopes, double a, double fa)
      throws IloException;

   IloConversion conversion(IloNumVar[] vars, IloNumVarType[] types, String name) throws IloException;

   /**
    * SOS1 and SOS2 take the same arguments: the variables, one weight per variable and a name.
    */
   IloSOS1 SOS1(IloNumVar[] vars, double[] weights, String name) throws IloException;

   IloSOS2 SOS2(IloNumVar[] vars, double[] weights, String name) throws IloException;

   IloLPMatrix LPMatrix(String name) throws IloException;
}
