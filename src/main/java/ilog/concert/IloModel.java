package ilog.concert;

/**
 * A model: a collection of addable objects.
 */
public interface IloModel {
}
