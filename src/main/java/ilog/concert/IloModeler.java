/*
 * Declares the factory methods shared by modelers: variables with bounds and a type, constants,
 * linear expressions, products and negation, ranges, objectives and logical combinations of
 * constraints. Each method declares IloException.
 */
package ilog.concert;

/**
 * The factory of variables, expressions and constraints.
 */
public interface IloModeler extends IloModel {
   IloNumVar numVar(double lb, double ub, IloNumVarType type, String name) throws IloException;

   /**
    * constant is overloaded on the argument type: a double gives a numeric expression, an int an
    * integer expression.
    */
   IloNumExpr constant(double value) throws IloException;

   IloIntExpr constant(int value) throws IloException;

   IloLinearNumExpr linearNumExpr(double constant) throws IloException;

   IloLinearIntExpr linearIntExpr(int constant) throws IloException;

   IloNumExpr negative(IloNumExpr expr) throws IloException;

   IloNumExpr prod(IloNumExpr e1, IloNumExpr e2) throws IloException;

   /**
    * The bounds come in lb, expr, ub order, so the range reads lb <= expr <= ub.
    */
   IloRange range(double lb, IloNumExpr expr, double ub, String name) throws IloException;

   IloObjective objective(IloObjectiveSense sense, IloNumExpr expr, String name) throws IloException;

   IloAnd and(IloConstraint[] cons) throws IloException;

   IloOr or(IloConstraint[] cons) throws IloException;

   IloConstraint ifThen(IloConstraint cond, IloConstraint then) throws IloException;
}
