package ilog.concert;

/**
 * An integer set variable.
 */
public interface IloIntSetVar {
}
