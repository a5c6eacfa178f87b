package ilog.concert;

/**
 * A modeler of integer set variables and their constraints.
 */
public interface IloSetModeler {
}
