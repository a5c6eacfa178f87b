/*
 * Expression node for the product of two subexpressions. Visitors reach it through visitMult. A
 * copy is rebuilt with the target modeler's prod from copies of both sides. It prints as a
 * parenthesized product.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumExpr;

/**
 * Product of two expressions, left * right.
 */
public class CpxMult extends CpxBinaryExpr {
    CpxMult(CpxNumExpr l, CpxNumExpr r) {
        super(l, r);
    }

    public Object accept(CpxExprVisitor cv) throws IloException {
        return cv.visitMult(this);
    }

    public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
        return cm.getModeler().prod((IloNumExpr)cm.getCopy(_left),
                                    (IloNumExpr)cm.getCopy(_right));
    }

    public String toString() { return "(" + _left + " * " + _right + ")"; }

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
