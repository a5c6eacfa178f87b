package ilog.concert;

/**
 * A semi-continuous variable.
 */
public interface IloSemiContVar extends IloNumVar {
}
