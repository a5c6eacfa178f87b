/*
 * Abstract base for numeric expressions built from a left and a right operand expression;
 * subclasses supply how they are visited and copied.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

import java.io.Serializable;

abstract public class CpxBinaryExpr implements CpxNumExpr, CpxCopyable,
                                               Serializable {
    CpxNumExpr _left;
    CpxNumExpr _right;

    CpxBinaryExpr(CpxNumExpr l , CpxNumExpr r) {
        _left = l;
        _right = r;
    }
    /**
     * Always throws the check it receives, so a copy manager treats every binary expression as
     * needing a copy.
     */
    public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check {
      throw chk;
    }
    public CpxNumExpr getLeft() { return _left; }
    public CpxNumExpr getRight() { return _right; }

    abstract public Object accept(CpxExprVisitor cv) throws IloException;

    abstract public IloCopyable makeCopy(IloCopyManager cm) throws IloException;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
