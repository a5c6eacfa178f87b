/*
 * Double-valued linear expression built on the shared term arrays of the base class. Its iterator
 * wraps a base cursor rather than extending it and forwards every call, so removal through the
 * iterator still moves the last term into the gap. makeCopy without arguments duplicates the live
 * terms and constant into new arrays, while the copy-manager variant rebuilds the expression in
 * the target modeler with each variable mapped to its copy.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloLinearNumExprIterator;
import ilog.concert.IloNumVar;

import java.util.NoSuchElementException;

/**
 * Implementation of IloLinearNumExpr.
 */
class CpxLinearNumExpr extends CpxLinearExpr implements IloLinearNumExpr {
	private static final long serialVersionUID = 12070000L;

	public double getConstant() throws IloException { return _const; }
	public void setConstant(double c)   throws IloException { _const = c; }
	public IloLinearNumExprIterator linearIterator() { return new LinNumIterator(this); }

	class LinNumIterator implements IloLinearNumExprIterator {
		CpxLinearExpr.LinIterator it;
		/**
		 * Each iterator owns a fresh cursor positioned before the first term.
		 */
		LinNumIterator(CpxLinearNumExpr sp) { it = new CpxLinearExpr.LinIterator(sp);}
		public final boolean MoveNext() { return it.MoveNext(); }
		public final void Reset()       { it.Reset(); }
		public final Object getCurrent() { return it.getCurrent(); }
		public final IloNumVar nextNumVar() throws NoSuchElementException {return it.nextCpxVar(); }
		public final Object next() throws NoSuchElementException {return it.nextCpxVar(); }
		public final double getValue() throws IllegalStateException {return it.getCpxValue();}
		public final void setValue(double val) throws IllegalStateException {it.setCpxValue(val);}
		public final boolean hasNext() { return it.hasNext(); }
		public final void remove() throws IllegalStateException { it.remove(); }
		public final void setNumVar(IloNumVar var) throws IllegalStateException {it.setNumVar(var); }
	}

	CpxLinearNumExpr() {
		super();
	}

	protected CpxLinearNumExpr(double[] coefs, CpxNumVar[] vars, int start, int len, double c0) {
		super(coefs,vars,start,len,c0);
	}
	public CpxLinearExpr makeCopy() {
		return new CpxLinearNumExpr(_vals,_vars,0,_num,_const);
	}

	public IloCopyable makeCopy(IloCopyManager cpman) throws IloException {
		IloLinearNumExpr newle = cpman.getModeler().linearNumExpr(_const);
		// Sized to _num, so only live terms are mapped to their copies.
		IloNumVar[] vs = new IloNumVar[_num];
		for (int i = 0;i < _num;i++) {
			vs[i] = (IloNumVar)cpman.getCopy(_vars[i]);
		}
		// The coefficient array is passed with count _num, pairing the coefficients by position
		// with the copied variables.
		newle.addTerms(_vals,vs,0,_num);
		return newle;
	}

}
