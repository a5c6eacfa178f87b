package ilog.concert;

/**
 * An integer expression with a linear and a quadratic part.
 */
public interface IloLQIntExpr {
}
