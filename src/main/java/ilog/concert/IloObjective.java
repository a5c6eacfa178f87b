package ilog.concert;

/**
 * An objective function.
 */
public interface IloObjective extends IloAddable {
}
