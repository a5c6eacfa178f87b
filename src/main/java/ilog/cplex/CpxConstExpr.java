/*
 * Numeric expression for a fixed double value, dispatched to visitConst and printed as that
 * number.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModeler;

import java.io.Serializable;

public
class CpxConstExpr implements CpxNumExpr, Serializable {
    CpxConstExpr(double f) {_cnst = f; }
    public double getValue() { return _cnst; }

    public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check {
          throw chk;
    }
    public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
        IloModeler mod = cm.getModeler();
        // A whole value that fits in int is copied as an integer constant, any other as a double:
        // 3.0 gives constant(3), 3.5 gives constant(3.5). Values beyond int range saturate in the
        // cast, fail the comparison and stay double.
        int im = (int)getValue();
        return (im == getValue()) ? mod.constant(im)
                                  : mod.constant(getValue());
    }
    public Object accept(CpxExprVisitor cv) throws IloException {
        return cv.visitConst(this);
    }

    public String toString() { return "" + getValue(); }

    double _cnst;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
