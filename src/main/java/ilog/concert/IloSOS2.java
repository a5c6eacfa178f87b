package ilog.concert;

/**
 * A special ordered set of type 2.
 */
public interface IloSOS2 extends IloAddable {
}
