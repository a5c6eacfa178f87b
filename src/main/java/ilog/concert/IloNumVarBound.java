package ilog.concert;

/**
 * The lower or upper bound of a variable.
 */
public interface IloNumVarBound {
}
