package ilog.concert;

/**
 * A change of the type of variables.
 */
public interface IloConversion extends IloAddable {
}
