package ilog.concert;

/**
 * The disjunction of constraints.
 */
public interface IloOr extends IloConstraint {
}
