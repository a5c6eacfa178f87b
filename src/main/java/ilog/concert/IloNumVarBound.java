package ilog.concert;

/**
 * The lower or upper bound of a variable, a constraint of its own (for conflicts and FeasOpt).
 */
public interface IloNumVarBound extends IloConstraint {
}
