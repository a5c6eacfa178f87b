package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarType;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Implementation class for IloNumVar.
 */
public class CpxNumVar extends CpxExtractable
    implements CpxNumExpr, IloNumVar, IloIntVar {

    private static final long serialVersionUID = 12070000L;
        
    double  _lb;
    double  _ub;
    byte    _type;
    CplexIndex _varIndex;

    private IloNumVarType _conv;

    /**
     * The column is deleted once and the index nulled first, so a second end() does not delete it
     * again.
     */
    void end() throws IloException {
        if (getCplexI() != null 
            && _varIndex != null) {
            getCplexI().delColumn(_varIndex);
            _varIndex = null;
        }
        super.end();
    }

    /**
     * The column index is cleared only while default serialization runs, so a stream never carries
     * a solver index; the finally block restores it even if writing fails.
     */
    private void writeObject(ObjectOutputStream outs) throws IOException {
        CplexIndex saved = _varIndex;
        try {
            _varIndex = null;
            outs.defaultWriteObject();
        }
        finally {
            _varIndex = saved;
        }
    }

    /**
     * @exclude
     * Returns a copy of this element.
     */
    public IloCopyable makeCopy(IloCopyManager factory) throws IloException {
        IloModeler mdl = factory.getModeler();
        return mdl.numVar(getLB(), getUB(), getType(), getName());
    }

    void removeVars(CplexIndex vi) throws IloException {
        throw new UnsupportedOperationException("this should not happen");
    }

    public Object accept(CpxExprVisitor v) throws IloException {
        return v.visitNumVar(this);
    }

    /**
     * Sets the name of the object.
     *
     * @param name The new name.
     */
    public void setName(String name) {
        super.setName(name);
        if (isInstalledExt() && _varIndex != null)
            getCplexI().setColName(_varIndex, name);
    }

    /**
     * Returns the lower bound of the variable.
     * If the variable type is an IloIntVar, returns the int value
     * converted to a double.
     */
    public double getLB() throws IloException {
        return _lb;
    }
  
    /**
     * Returns the lower bound of the variable.
     * If the variable type is an IloNumVar, returns the double value
     * converted to an int.
     */
    public int getMin() throws IloException {
        // Rounds a nonnegative bound up to the next integer, with 1e-10 of slack: 2.3 gives 3,
        // while 2.0 stays 2 because 2.0 + 1 - 1e-10 truncates to 2.
        if (_lb >= 0.0)
            return (int) (_lb + 1 - 1.e-10);
        // A negative bound truncates toward zero, which rounds it up, and anything at or below
        // -Integer.MAX_VALUE clamps there.
        if (_lb > - Integer.MAX_VALUE)
            return (int)_lb;
        return -Integer.MAX_VALUE;
    }

    /**
     * Returns the upper bound of the variable.
     * If the variable type is an IloIntVar, returns the int value
     * converted to a double.
     */
    public double getUB() throws IloException {
        return _ub;
    }

    /**
     * Returns the upper bound of the variable.
     * If the variable type is an IloNumVar, returns the double value
     * converted to an int.
     */
    public int getMax() throws IloException {
        // Rounds a negative bound down: -2.3 gives -3, while -2.0 stays -2 because of the 1e-10
        // slack.
        if (_ub < 0.0)
            return (int) (_ub - 1 + 1.e-10);
        // A nonnegative bound truncates, which rounds it down, and anything at or above
        // Integer.MAX_VALUE clamps there.
        if (_ub < Integer.MAX_VALUE)
            return (int)_ub;
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the type of the variable.
     */
    public IloNumVarType getType() throws IloException {
        if (_type == 'S' || _type == 'C')
            return IloNumVarType.Float;
        if (_type == 'N' || _type == 'I')
            return IloNumVarType.Int;
        return IloNumVarType.Bool;
    }

    /**
     * Sets the lower bound.
     */
    public void setLB(double lb) throws IloException {
        // Values at or below -1e20 are stored as -1e20, the value toString prints as -infinity.
        if (lb <= -CplexI.INF)
            _lb = -CplexI.INF;
        else
            _lb = lb;
        if (getCplexI() != null) {
            getCplexI().setLB(_varIndex, getCpxLB());
        }
    }

    /**
     * Sets the lower bound.
     * Converts the argument to a double and calls setLB(double).
     */
    public void setMin(int min) throws IloException {
        // Values at or below -Integer.MAX_VALUE become -1e20, so an int minimum maps to an
        // unbounded lower bound.
        if (min <= -Integer.MAX_VALUE)
            setLB(-CplexI.INF);
        else
            setLB(min);
    }

    /**
     * Sets the upper bound.
     */
    public void setUB(double ub) throws IloException {
        // Values at or above 1e20 are stored as 1e20, but the solver below receives the argument
        // as given.
        if (ub >= CplexI.INF)
            _ub = CplexI.INF;
        else
            _ub = ub;
        
        if (getCplexI() != null) {
            getCplexI().setUB(_varIndex, ub);
        }
    }

    /**
     * Sets the upper bound.
     * Converts the argument to a double and calls setUB(double).
     */
    public void setMax(int max) throws IloException {
        // Integer.MAX_VALUE becomes 1e20, so an int maximum maps to an unbounded upper bound.
        if (max >= Integer.MAX_VALUE) 
            setUB(CplexI.INF);
        else
            setUB(max);
    }

    /**
     * Returns the name of this variable, if any. Otherwise
     * returns a textual description.
     */
    public String toString() {
        if (getName() != null) return getName();
        StringBuffer b = new StringBuffer();
        b.append('[');
        if (_lb <= -CplexI.INF)
            b.append("-infinity");
        else {
            // Only type C prints fractional bounds, and every other type prints them cast to long.
            if (_type == 'C')
                b.append(_lb);
            else
                b.append((long)_lb);
        }
        b.append("..");
        if (_ub >= CplexI.INF)
            b.append("infinity");
        else {
            if (_type == 'C')
                b.append(_ub);
            else
                b.append((long)_ub);
        }
        b.append(']');
        return b.toString();
    }
  
    /**
     * Only for use by internal implementation.
     */
    protected CpxNumVar(double lb, double ub, IloNumVarType t, String name)
        throws IloException {
        super(name);
        _lb = lb;
        _ub = ub;
        _type = getTypeByte(t);
    }

    /**
     * Only for use by internal implementation.
     */
    protected CpxNumVar(IloColumn col,
                        double lb,
                        double ub,
                        IloNumVarType t,
                        String name)
        throws IloException {
        this(lb, ub, t, name);
        if (col != null)
            col.install(this);
    }

    protected CpxNumVar(IloColumn col,
                        double lb,
                        double ub,
                        byte type,
                        String name)
        throws IloException {
        super(name);
        _lb = lb;
        _ub = ub;
        _type = type;
        if (col != null)
            col.install(this);
    }

    double getCpxLB() throws IloException {
        return _lb;
    }
  
    double getCpxUB() throws IloException {
        return _ub;
    }
  
    byte getCpxType() throws IloException {
        return getConvType();
    }

    // CPLEX column type codes: continuous, integer, binary
    private static byte[] _TypeByte = {'C', 'I', 'B'};

    static byte getTypeByte(IloNumVarType t) {
        // Indexes the table with the type value, so that value must be 0, 1 or 2.
        return _TypeByte[t.getTypeValue()];
    }

    byte getTypeByte() {
        return _type;
    }

    /**
     * A pending conversion type, when one is set, takes precedence over the declared type.
     */
    final byte getConvType() {
        if (_conv != null)
            return getTypeByte(_conv);
        else
            return getTypeByte();
    }

    /**
     * With newTypes set, each variable gets a conversion and a variable that already has one is
     * rejected; with null, conversions are cleared and the stored types are sent again.
     */
    static void setConversions(CpxConversion conv, 
                               CpxNumVar[] vars,
                               IloNumVarType[] newTypes)
        throws MultipleConversionException, IloException {
        if (vars.length > 0) {
            double[] lbs = new double[vars.length];
            byte[] types = new byte[vars.length];
            CplexIndex[] index = new CplexIndex[vars.length];
            for (int i = 0; i < vars.length; i++) {
                if (newTypes != null) {
                    // The check is per element, so the variables before a throw give back their
                    // new conversion.
                    if (vars[i]._conv != null) {
                        for (int j = 0; j < i; j++)
                            vars[j]._conv = null;
                        throw new MultipleConversionException(vars[i]);
                    }
                    vars[i]._conv = newTypes[i];
                    types[i] = getTypeByte(newTypes[i]);
                    lbs[i] = vars[i]._lb;
                }
                else {
                    vars[i]._conv = null;
                    types[i] = vars[i].getCpxType();
                    lbs[i] = vars[i].getCpxLB();
                }
                index[i] = vars[i]._varIndex;
            }
            // Types are set before lower bounds, and both are skipped when the conversion is not
            // attached to a solver.
            if (conv.getCplexI() != null) {
                conv.getCplexI().setTypes(index, types);
                conv.getCplexI().setLBs(index, lbs);
            } 				
        }
    }
 
    void setIndex(CplexIndex index, CplexI impl)
        throws IloException {
        _varIndex = index;
        setCplexI(impl);
    }
  
    CplexIndex getVarIndex() {
        return _varIndex;
    }

    int getVarIndexValue() throws IloException {
	if(_varIndex == null) {
	    throw new IloCplex.UnknownObjectException(this);
	}
        return _varIndex._index;
    }
    
    CplexIndex getOriginalIndex() throws IloException {
	if(_varIndex == null) {
	    throw new IloCplex.UnknownObjectException(this);
	}
        // Valid only while the variable is marked, since the cast fails for an unmarked index.
        return ((TmpIndex)_varIndex)._orig;
    }

    boolean isMarked() {
        return (_varIndex instanceof TmpIndex);
    }

    /**
     * Marking installs a temporary index numbered next, and unmark removes only such a temporary
     * index.
     */
    void mark(int next) {
        (new TmpIndex(next)).install(this);
    }

    void unmark() {
        if (_varIndex != null && _varIndex instanceof TmpIndex)
            ((TmpIndex)_varIndex).uninstall(this);
    }

}
