package ilog.concert;

/**
 * A numeric variable.
 */
public interface IloNumVar extends IloNumExpr, IloAddable {
}
