/*
 * Represents the negation of a constraint by holding that constraint as a CpxSubVar. On
 * extraction, it becomes a range that fixes the sub-variable to zero. Copying is refused: makeCopy
 * throws and needCopy rethrows the check it receives.
 */
package ilog.cplex;

import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

/**
 * Implementation class for IloNot.
 */
public class CpxNot extends CpxGC {
    private static final long serialVersionUID = 12070000L;        

    CpxSubVar _base;

    public CpxNot(CplexI impl, IloConstraint cst, String name)
        throws IloException {
        super(name); 
        // The cast throws ClassCastException if the constraint passed in is not a CpxSubVar.
        _base = (CpxSubVar)cst;
    }

    CpxRange makeRange(CplexI impl) throws IloException {
        CpxLinearNumExpr e = new CpxLinearNumExpr(null, null, 0, 0, 0);
        e.addTerm(_base, 1);
        // Both bounds are 0.0, so the range reads 0 <= 1*_base <= 0 and carries this constraint's
        // name.
        CpxRange r = new CpxRange(null, 0.0, e, 0.0, getName());
        r.setCplexI(getCplexI());
        // The range takes over this constraint's _varIndex instead of getting one of its own.
        r._varIndex = _varIndex;
        return r;
    }

    int getGCExtractedType() throws IloException {
        return 3;
    }

    void removeVars(CplexIndex vi) throws IloException {
        _base.removeVars(vi);
    }

    /**
     * Returns a string representation of this constraint.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("IloNot ");
        if (getName() != null)
            b.append(getName());
        b.append(" {");
        b.append(_base);
        b.append("}");
        return b.toString();
    }

    /**
     * @exclude
     * Copying is not supported for this constraint.
     */
    public IloCopyable makeCopy(IloCopyManager factory) throws IloException {
        throw new UnsupportedOperationException("Copies of not not supported");
    }

    public void needCopy(IloCopyManager.Check check)
        throws IloCopyManager.Check {
        throw check;
    }
}
