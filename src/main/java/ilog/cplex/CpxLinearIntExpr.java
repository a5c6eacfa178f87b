/*
 * Integer-typed linear expression whose coefficients and constant live as doubles in the base
 * class and are cast to int when read, which truncates toward zero. Its iterator extends the base
 * cursor and converts values to and from int. makeCopy without arguments duplicates the live terms
 * into new arrays, while the copy-manager variant rebuilds the expression in the target modeler
 * with each variable replaced by its copy.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloLinearIntExpr;
import ilog.concert.IloLinearIntExprIterator;

import java.util.NoSuchElementException;

/**
 * Implementation of IloLinearIntExpr.
 */
class CpxLinearIntExpr extends CpxLinearExpr implements IloLinearIntExpr {
	private static final long serialVersionUID = 12070000L;

	/**
	 * The cast truncates, so a stored 2.7 is returned as 2.
	 */
	public int getConstant() throws IloException { return (int)_const; }
	public void setConstant(int c)   throws IloException { _const = c; }
	public IloLinearIntExprIterator linearIterator() { return new LinIntIterator(this); }

	class LinIntIterator extends CpxLinearExpr.LinIterator implements IloLinearIntExprIterator {
		LinIntIterator(CpxLinearIntExpr sp) { super(sp);}
		public IloIntVar nextIntVar() throws NoSuchElementException {return nextCpxVar(); }
		public Object next() throws NoSuchElementException {return nextCpxVar(); }
		public void setIntVar(IloIntVar var) {setNumVar(var);}
		public int getValue() throws IllegalStateException {
			return (int)getCpxValue();
		}
		public void setValue(int val) throws IllegalStateException {
			setCpxValue(val);
		}
	}

	CpxLinearIntExpr() {
		super();
	}

	protected CpxLinearIntExpr(double[] coefs, CpxNumVar[] vars, int start, int len, double c0) {
		super(coefs,vars,start,len,c0);
	}
	public CpxLinearExpr makeCopy() {
		return new CpxLinearIntExpr(_vals,_vars,0,_num,_const);
	}

	public IloCopyable makeCopy(IloCopyManager cpman) throws IloException {
		IloLinearIntExpr newle = cpman.getModeler().linearIntExpr((int)_const);
		IloIntVar[] vs = new IloIntVar[_vars.length];
		int[] vals = new int[_vals.length];
		for (int i = 0;i < _vars.length;i++) {
			vs[i] = (IloIntVar)cpman.getCopy(_vars[i]);
			vals[i] = (int)_vals[i];
		}
		// Only the first _num converted terms are added to the new expression.
		newle.addTerms(vals,vs,0,_num);
		return newle;
	}

	public void add(IloLinearIntExpr add) throws IloException {
		_const += add.getConstant();
		IloLinearIntExprIterator it = add.linearIterator();
		while (it.hasNext())
			addTerm(it.nextIntVar(),it.getValue());
	}

}
