/*
 * Combines a linear part _lin and a quadratic part _quad into one expression. Clearing, removal
 * and duplicate handling are applied to both parts, and the getters forward to whichever part
 * holds the data. The methods here assume that a subclass has set both parts.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloMPModeler;
import ilog.concert.IloQuadNumExpr;

import java.io.Serializable;

public abstract class CpxQLExpr implements CpxNumExpr, Serializable {
	private static final long serialVersionUID = 12070000L;
	
	CpxLinearExpr _lin;
	CpxQExpr _quad;
	
	public void needCopy(IloCopyManager.Check c) throws IloCopyManager.Check {
		throw c;
	}
	
	public Object accept(CpxExprVisitor v) throws IloException { return v.visitQLExpr(this); }
	
	public abstract CpxQLExpr makeCopy();
		
	/**
	 * Builds the copy as the modeler's sum of copies of the two parts.
	 */
	public IloCopyable makeCopy(IloCopyManager m) throws IloException {
		IloMPModeler modeler = (IloMPModeler)m.getModeler();
		return modeler.sum((IloLinearNumExpr)m.getCopy(_lin),(IloQuadNumExpr)m.getCopy(_quad));
	}

	public void clear() throws IloException { 
		_lin.clear(); _quad.clear();
	}
	
	/**
	 * Removes n from the quadratic terms first, then from the linear ones.
	 */
	public void remove(CpxNumVar n) throws IloException { 
		_quad.remove(n); _lin.remove(n);
	}
	
	final void removeDuplicates() throws IloException { 
		_lin.removeDuplicates(); _quad.removeDuplicates();
	}
	
	final void removeMarked()  { 
		_lin.removeMarked(); _quad.removeMarked();
	}
	
	void removeVars(CplexIndex toRemove) throws IloException { 
		_lin.removeVars(toRemove); _quad.removeVars(toRemove);
	}
	
	final double getConst() {return _lin.getConst(); }
	
	final int getLinearNum() { return _lin.getNum(); }
	
	final double[] getLinearVals() { return _lin.getValues(); }
	
	final CpxNumVar[] getLinearVars() { return _lin.getNumVars(); }
	
	public final void addCoef(CpxNumVar var, double coef) { 
		_lin.addCoef(var, coef);
	}
	
	public final void addCoefs(CpxNumVar[] vars, double[] coefs, int start, int num) { 
		_lin.addCoefs(vars, coefs, start, num);
	}

	final int getQuadNum() { return _quad.getNum(); }
	
	final double[] getQuadVals() { return _quad.getValues(); }
	
	final CpxNumVar[] getQuadVar1() { return _quad.getNumVar1(); }
	
	final CpxNumVar[] getQuadVar2() { return _quad.getNumVar2(); }
	
	/**
	 * Both parts are printed, joined by a plus inside parentheses, only when the quadratic part
	 * has terms and the linear part has terms or a nonzero constant. Otherwise only the quadratic
	 * part is printed, or the linear one when there are no quadratic terms.
	 */
	public String toString() {
		if (getQuadNum() > 0)
			if ( (getLinearNum() > 0) || (getConst() != 0))
				return "(" + _lin.toString()+ " + " + _quad.toString() + ")";
			else return _quad.toString();
		else return _lin.toString();			
	}
}
