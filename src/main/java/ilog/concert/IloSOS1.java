package ilog.concert;

/**
 * A special ordered set of type 1.
 */
public interface IloSOS1 extends IloAddable {
}
