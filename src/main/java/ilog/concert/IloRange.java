package ilog.concert;

/**
 * A range constraint: an expression bounded below by lb and above by ub.
 */
public interface IloRange extends IloConstraint {
}
