package ilog.concert;

/**
 * The conjunction of constraints.
 */
public interface IloAnd extends IloConstraint {
}
