package ilog.cplex;

import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntExpr;

/**
 * Common type of every numeric expression of this package. It is an IloIntExpr as well, so the
 * int overloads of the modeler can cast the results of the numeric builders.
 */
public interface CpxNumExpr extends IloIntExpr, IloCopyable {
    /**
     * Calls the visit method of v that matches this node and returns what it returns.
     */
    Object accept(CpxExprVisitor v) throws IloException;
}
