package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumVarType;

/**
 * A class representing a notmember constraint
 */
public class CpxIntSetNotMember extends CpxGC {

	private static final long serialVersionUID = 12070000L;

	CpxIntSetVar _setvar;
	CpxIntSet _set;
	int _element;

	CpxNumVar _indvar; // la boolean variable de l'indicator associee

	CplexIndex _gcIndex;
	
	
	CpxIntSetNotMember(int element, CpxIntSetVar setvar,String name) throws IloException {
		super(name);

		_element = element;
		_setvar = setvar;
		_set = null;
	}

	void removeVars(CplexIndex ind) throws IloException {
		// noop
	}

	void uninstallGC() throws IloException {

		// Code 13 matches CpxIntSetMember since both are created by addSetVarMember. The
		// constraint goes before its operands.
		getCplexI().deleteGC(_gcIndex,13);
		getCplexI().unUseVar(_indvar);
		_indvar = null;
		_setvar.uninstallCon();
		_gcIndex = null;
	}

	void installGC(CplexI cpxi) throws IloException {

		// Only the single-element form can be extracted; the constructor always leaves _set null.
		if(_set!=null)
			throw new IloException("Cannot extract this set constraint");

		_setvar.installCon(cpxi);
		
		// indicator fixed to 0: the element does not belong to the set
		_indvar = new CpxNumVar(null, 0, 0, IloNumVarType.Int, null);
                cpxi.useVar(_indvar,true);
		
		_gcIndex = getCplexI().addSetVarMember(this,_indvar.getVarIndex(),_setvar._gcIndex,_element,getName());

	}

	CplexIndex getGCIndex() throws IloException {
		return _gcIndex;
	}

	int getGCExtractedType() throws IloException {
		return 13;
	}

    public IloCopyable makeCopy (IloCopyManager cm) throws IloException 
    { 
      throw new UnsupportedOperationException("Copies of setvar constraints"+
                                               "not supported");
    }


}
