/*
 * Refers to either the lower or the upper bound of one numeric variable, stored as the variable
 * plus a code of 1 for lower or 2 for upper. getName and toString prefix the bound type to the
 * variable's name or text, while setName renames the variable itself. A copy points to the copy
 * manager's copy of the variable.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarBound;
import ilog.concert.IloNumVarBoundType;

class CpxNumVarBound extends CpxExtractable implements IloNumVarBound {
    private static final long serialVersionUID = 12070000L;        

    CpxNumVar _var;
    // 1 for a lower bound, 2 for an upper bound
    int _type;

    CpxNumVarBound(IloNumVar var, IloNumVarBoundType bound) {
        _var = (CpxNumVar)var;
        // A type value of -1 selects the lower bound; any other value is taken as the upper bound.
        if (bound.getTypeValue() == -1)
            _type = 1;
        else
            _type = 2;
    }

    CpxNumVarBound(IloNumVar var, int type) {
        _var = (CpxNumVar)var;
        // The code is stored unchecked, and getType treats every value other than 1 as an upper
        // bound.
        _type = type;
    }

    public IloNumVar getVar() {
        return _var;
    }

    public final CpxNumVar getCpxVar() {
        return _var;
    }

    public final int getCpxType() {
        return _type;
    }

    public IloNumVarBoundType getType() {
        if (_type == 1)
            return IloNumVarBoundType.Lower;
        else
            return IloNumVarBoundType.Upper;
    }

    public String toString() {
        return getType().toString() + " bound of " + _var.toString();
    }

    public String getName() {
        return getType().toString() + " bound of " + _var.getName();
    }

    public void setName(String name) {
        _var.setName(name);
    }

    public void needCopy(IloCopyManager.Check check)
        throws IloCopyManager.Check {
        throw check;
    }

    /**
     * @exclude
     * Returns a copy of this element.
     */
    public IloCopyable makeCopy(IloCopyManager factory) throws IloException {
        // The copy refers to the manager's copy of the variable.
        return new CpxNumVarBound((IloNumVar)factory.getCopy(_var), _type);
    }
}
