package ilog.concert;

/**
 * A set of integers.
 */
public interface IloIntSet {
}
