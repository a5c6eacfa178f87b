/*
 * Holds an integer set variable as two mutable sets: the elements it may contain and those it must
 * contain. Each add or remove edits the local set and, if the variable is currently installed,
 * asks CplexI to refresh the engine's copy through changeSetVar. installGC registers the variable
 * and keeps the returned index, which uninstallGC deletes under type code 12, the same code
 * getGCExtractedType reports.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntSetVar;

/**
 * Implementation of IloIntSetVar.
 */
public class CpxIntSetVar extends CpxGC implements IloIntSetVar {
	private static final long serialVersionUID = 12070000L;
	/**
	 * _possible bounds the elements the variable may take and _required lists those it must
	 * contain; the two-argument constructor starts _required as an empty set.
	 */
	CpxIntSet _possible, _required;
	CpxIntSetCardVar    _card;

	CplexIndex  _gcIndex;

	CpxIntSetVar(CpxIntSet possible, String name) throws IloException {
		super(name);
		_possible = possible;
		_required = new CpxIntSet();
		_card     = null;
	}

	CpxIntSetVar(CpxIntSet possible, CpxIntSet required, String name) throws IloException {
		super(name);
		_possible = possible;
		_required = required;
		_card     = null;
	}

	public CpxIntSetCardVar getCardVar() throws IloException {
		// Built on first request and reused afterwards, so every caller gets the same cardinality
		// variable.
		if ( _card == null )
			_card = new CpxIntSetCardVar(this,null);
		return _card;
	}

	// set of possible elements
	public boolean isPossible(int what) throws IloException {
		return _possible.contains(what);
	}

	int getPossibleSize() throws IloException {
		return _possible.size();
	}
	public void addPossible(int what) throws IloException {
		_possible.add(what);
		if ( isInstalledCon() )
			getCplexI().changeSetVar(this);
	}
	public void removePossible(int what) throws IloException {
		_possible.remove(what);
		if ( isInstalledCon() )
			getCplexI().changeSetVar(this);
	}

	// set of required elements, may be null
	public boolean isRequired(int what) throws IloException {
		// Returns false when _required is null instead of dereferencing it.
		return _required != null && _required.contains(what);
	}
	public void addRequired(int what) throws IloException {
		_required.add(what);
		if ( isInstalledCon() )
			getCplexI().changeSetVar(this);
	}
	public void removeRequired(int what) throws IloException {
		_required.remove(what);
		if ( isInstalledCon() )
			getCplexI().changeSetVar(this);
	}

	int getRequiredSize() throws IloException {
		return _required.size();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SetVar ( ");
		sb.append(_possible);
		// The required set is appended directly after the possible set, with no separator between
		// them.
		if ( _required != null )
			sb.append(_required);
		sb.append(" ) ");
		return sb.toString();
	}

	int[] getPossibleArray()  throws IloException { return _possible.toArray(); }
	int[] getRequiredArray()  throws IloException { return _required.toArray(); }

	void removeVars(CplexIndex index) throws IloException {
	}

	void uninstallGC() throws IloException {
		getCplexI().deleteGC(_gcIndex,12);
		_gcIndex = null;
	}

	void installGC(CplexI cpx) throws IloException {
		// The index stays null until installation and is reset to null by uninstallGC.
		_gcIndex =getCplexI().addSetVar(this,getName());
	}

	CplexIndex getGCIndex() throws IloException {
		return _gcIndex;
	}

	int getGCExtractedType() throws IloException {
		return 12;
	}
	public IloCopyable makeCopy(IloCopyManager cpman) throws IloException {
		throw new UnsupportedOperationException("Copies of setvar "
				+ "not supported");
	}
}
