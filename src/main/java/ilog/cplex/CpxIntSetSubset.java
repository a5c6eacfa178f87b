/*
 * Represents a subset relation, either between two set variables or between one set variable and a
 * fixed integer set in either direction, and registers it with the CplexI engine. installGC
 * installs the operand set variables first, then adds the constraint and keeps the returned index
 * in _gcIndex. uninstallGC deletes the constraint, uninstalls the operands and clears the index.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

public class CpxIntSetSubset extends CpxGC {
	private static final long serialVersionUID = 12070000L;

	CpxIntSetVar    _setvar1;
	CpxIntSetVar    _setvar2;
	CpxIntSet  _set;
	/**
	 * True only when built with the fixed set as the first argument; it selects which boolean
	 * flags installGC passes to addSetVarDomain.
	 */
	boolean     _inverse;
	boolean     _strict;
	CplexIndex  _gcIndex;

	CpxIntSetSubset(CpxIntSetVar setvar1, CpxIntSetVar setvar2, boolean strict, String name) throws IloException {
		super(name);
		_setvar1 = setvar1;
		_setvar2 = setvar2;
		_set     = null;
		_inverse = false;
		_strict  = strict;
	}

	CpxIntSetSubset(CpxIntSetVar setvar, CpxIntSet set, boolean strict, String name) throws IloException {
		super(name);
		_setvar1 = setvar;
		_setvar2 = null;
		_set     = set;
		_inverse = false;
		_strict  = strict;
	}

	CpxIntSetSubset(CpxIntSet set, CpxIntSetVar setvar, boolean strict, String name) throws IloException {
		super(name);
		_setvar1 = setvar;
		_setvar2 = null;
		_set     = set;
		_inverse = true;
		_strict  = strict;
	}

	void removeVars(CplexIndex index) throws IloException {
	}

	void uninstallGC() throws IloException {
		// The constraint goes before the operand variables it refers to.
		if ( _set == null ) {
			getCplexI().deleteGC(_gcIndex,18);
			// The two-variable form installed both operands, so both are uninstalled here.
			_setvar2.uninstallCon();
		}
		else
			getCplexI().deleteGC(_gcIndex,19);
		_setvar1.uninstallCon();
		_gcIndex = null;
	}

	void installGC(CplexI cpx) throws IloException {
		_setvar1.installCon(cpx);
		if ( _set == null ) {
			_setvar2.installCon(cpx);
			_gcIndex = getCplexI().addSetVarSubset(this,_setvar1._gcIndex,_setvar2._gcIndex,_strict,getName());
		}
		else {
			// The two directions differ only in the flags passed; both send the fixed set's
			// contents as an int array.
			if ( _inverse )
				_gcIndex = getCplexI().addSetVarDomain(this,_setvar1._gcIndex,_set.toArray(),false,true,false,_strict,getName());
			else
				_gcIndex = getCplexI().addSetVarDomain(this,_setvar1._gcIndex,_set.toArray(),true,false,false,_strict,getName());
		}
	}

	CplexIndex getGCIndex() throws IloException {
		return _gcIndex;
	}

	/**
	 * Returns 18 for the two-variable form and 19 for the fixed-set form, the same codes
	 * uninstallGC passes to deleteGC.
	 */
	int getGCExtractedType() throws IloException {
		if ( _set == null )
			return 18;
		else
			return 19;
	}
	public IloCopyable makeCopy(IloCopyManager cpman) throws IloException {
		throw new UnsupportedOperationException("Copies of setvar constraints"
				+ "not supported");
	}
}
