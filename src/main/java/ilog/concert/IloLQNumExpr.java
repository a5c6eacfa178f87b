package ilog.concert;

/**
 * A numeric expression with a linear and a quadratic part.
 */
public interface IloLQNumExpr {
}
