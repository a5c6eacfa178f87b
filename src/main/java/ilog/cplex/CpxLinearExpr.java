/*
 * Stores a linear expression as parallel growable arrays of variables and coefficients, of which
 * only the first _num slots are live, plus a constant. Terms are appended without merging, so a
 * variable can appear more than once until removeDuplicates or removeDuplicatesSafe folds the
 * repeats together. Several methods rely on per-variable marks that record a term's position, so
 * marks have to be cleared before another operation tests them. LinIterator walks the live slots
 * by position and can read, replace or remove the current term; removal moves the last term into
 * the gap, so term order is not kept.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloLinearNumExprIterator;
import ilog.concert.IloNumVar;

import java.io.Serializable;
import java.util.NoSuchElementException;

public abstract class CpxLinearExpr implements CpxNumExpr, Serializable {
	private static final long serialVersionUID = 12070000L;
	/**
	 * Capacity can exceed _num; makeSpace replaces both arrays when it grows them, so arrays
	 * obtained earlier from getNumVars or getValues no longer reflect later changes.
	 */
	double[] _vals;     // is mutable
	CpxNumVar[]        _vars;   // is mutable
	/**
	 * Count of live terms; slots at or beyond it are spare capacity.
	 */
	int                _num;
	double             _const;

	/**
	 * Always rethrows the check it is given.
	 */
	public void needCopy(IloCopyManager.Check access) throws IloCopyManager.Check {
		throw access;
	}
	public abstract IloCopyable makeCopy(IloCopyManager cpman) throws IloException;

	public abstract CpxLinearExpr makeCopy();
	public Object accept(CpxExprVisitor vis) throws IloException {
		return vis.visitLinearExpr(this);
	}

	/**
	 * Compacts in place, keeping the order of the survivors: each CpxSubVar term first applies the
	 * same removal to itself, then any term whose variable has the given index is dropped.
	 */
	void removeVars(CplexIndex index) throws IloException {
		int to = 0;
		for (int from = 0;from < _num;from++) {
			if (_vars[from] instanceof CpxSubVar)
				_vars[from].removeVars(index);
			if (_vars[from]._varIndex == index)
				continue;
			if (to < from) {
				_vars[to] = _vars[from];
				_vals[to] = _vals[from];
			}
			to++;
		}
		_num = to;
	}

	public void addTerm(double coef, IloNumVar v) throws IloException {
		makeSpace(1);
		_vars[_num] = (CpxNumVar)v;
		_vals[_num] = coef;
		_num++;
	}

	public void addTerm(IloNumVar v,double coef) throws IloException {
		addTerm(coef,v);
	}

	/**
	 * The coefficients are copied in one block and the variables one at a time; e.g. start 2 and
	 * len 3 append entries 2 to 4 after the current _num. A len of zero or less adds nothing.
	 */
	public void addTerms(double[] coefs, IloNumVar[] vars, int start, int len) throws IloException {
		if (len > 0) {
			makeSpace(len);
			System.arraycopy(coefs,start,_vals,_num,len);
			// From here on len holds the end bound start+len.
			len += start;
			for (int i = start;i < len;i++)
				_vars[_num++] = (CpxNumVar)vars[i];
		}
	}

	public void addTerms(int[] coefs, IloNumVar[] vars, int start, int len) throws IloException {
		if (len > 0) {
			makeSpace(len);
			len += start;
			for (int i = start;i < len;i++) {
				_vals[_num] = coefs[i];
				_vars[_num++] = (CpxNumVar)vars[i];
			}
		}
	}

	public void addTerms(IloNumVar[] vars, double[] coefs, int start, int len) throws IloException {
		addTerms(coefs,vars,start,len);
	}

	public void addTerms(double[] coefs, IloNumVar[] vars) throws IloException {
		addTerms(coefs,vars,0,coefs.length);
	}

	public void addTerms(IloNumVar[] vars, double[] coefs) throws IloException {
		addTerms(coefs,vars,0,coefs.length);
	}

	public void add(IloLinearNumExpr add) throws IloException {
		_const += add.getConstant();
		IloLinearNumExprIterator it = add.linearIterator();
		while (it.hasNext())
			addTerm(it.nextNumVar(),it.getValue());
	}

	public void remove(IloNumVar v) throws IloException {
		remove((CpxNumVar)v);
	}

	public void remove(IloNumVar[] vars) throws IloException {
		remove(vars,0,vars.length);
	}

	/**
	 * Order-keeping compaction of the unmarked terms; freed tail slots are set to null so dropped
	 * variables are no longer referenced.
	 */
	final void removeMarked() {
		int to = 0;
		for (int from = 0;from < _num;from++) {
			if (!_vars[from].isMarked()) {
				_vars[to] = _vars[from];
				_vals[to] = _vals[from];
				to++;
			}
		}
		for (int i = to;i < _num;i++)
			_vars[i] = null;
		_num = to;
	}
	/**
	 * Marking every listed variable first lets a single pass drop all their occurrences; the marks
	 * are cleared afterwards.
	 */
	public void remove(IloNumVar[] vars, int start, int len) throws IloException {
		len += start;
		for (int i = start;i < len;i++)
			((CpxNumVar)vars[i]).mark(-1);
		removeMarked();
		for (int i = start;i < len;i++)
			((CpxNumVar)vars[i]).unmark();
	}

	/**
	 * Keeps the arrays' capacity and only drops the variable references.
	 */
	public void clear() throws IloException {
		for (int i = 0;i < _num;i++)
			_vars[i] = null;
		_num = 0;
		_const = 0;
	}

	public static class LinIterator {
		CpxLinearExpr _sp;
		int                _i;
		public LinIterator(CpxLinearExpr sp) {
			_sp = sp;
			// The cursor starts before the first term; nextCpxVar and MoveNext advance it.
			_i  = -1;
		}
		public double getCpxValue() throws IllegalStateException {
			if (_i < 0 || _i >= _sp._num)
				throw new NoSuchElementException();
			return _sp._vals[_i];
		}
		public void setCpxValue(double val) throws IllegalStateException {
			if (_i < 0 || _i >= _sp._num)
				throw new NoSuchElementException();
			_sp._vals[_i] = val;
		}
		public CpxNumVar nextCpxVar() throws NoSuchElementException {
			_i++;
			if (_i >= _sp._num)
				throw new NoSuchElementException();
			return _sp._vars[_i];
		}

		public boolean hasNext() {
			return _i+1 < _sp._num;
		}

		/**
		 * remove(int) moves the last term into slot _i, so stepping _i back makes the next advance
		 * visit the moved term.
		 */
		public void remove() throws IllegalStateException {
			if (_i < 0 || _i >= _sp._num)
				throw new IllegalStateException();
			_sp.remove(_i--);
		}
		public boolean MoveNext() {
			_i++;
			return _i < _sp._num;
		}
		public Object getCurrent() {
			// Returns null once the cursor has moved past the last term.
			if ( _i < _sp._num )
				return _sp._vars[_i];
			return null;
		}
		public void Reset() { _i = -1; }
		public void setNumVar(IloNumVar var) throws IllegalStateException {
			if ( _i < 0 || _i >= _sp._num )
				throw new IllegalStateException();
			_sp._vars[_i] = (CpxNumVar)var;
		}
	}

	public double getCpxConstant() { return _const; }

	public void addTerm(int coef, IloIntVar v) throws IloException {
		addTerm((double)coef,(IloNumVar)v);
	}
	public void addTerm(IloIntVar v,int coef) throws IloException {
		addTerm((double)coef,(IloNumVar)v);
	}

	public void addTerms(int[] coefs, IloIntVar[] vars, int start, int len) throws IloException {
		if (len > 0) {
			makeSpace(len);
			len += start;
			for (int i = start;i < len;i++) {
				_vals[_num] = coefs[i];
				_vars[_num++] = (CpxNumVar)vars[i];
			}
		}
	}

	public void addTerms(IloIntVar[] vars, int[] coefs, int start, int len) throws IloException {
		addTerms(coefs,vars,start,len);
	}

	public void addTerms(int[] coefs, IloIntVar[] vars) throws IloException {
		addTerms(coefs,vars,0,coefs.length);
	}

	public void addTerms(IloIntVar[] vars, int[] coefs) throws IloException {
		addTerms(coefs,vars,0,coefs.length);
	}

	public void remove(IloIntVar v) throws IloException { remove((IloNumVar)v); }
	public void remove(IloIntVar[] vars) throws IloException { remove((IloNumVar[])vars); }
	public void remove(IloIntVar[] vars, int start, int len) throws IloException {
		remove((IloNumVar[])vars,start,len);
	}

	/**
	 * Capacity starts at 128 and doubles until it holds len; e.g. len 300 grows 128 to 256 to 512.
	 * The given arrays' elements are copied into new arrays.
	 */
	protected CpxLinearExpr(double[] coefs, CpxNumVar[] vars, int start, int len, double ct) {
		_const = ct;
		int alen = 128;
		while (alen < len) alen *= 2;
		_num  = len;
		_vals = new double[alen];
		_vars = new CpxNumVar[alen];
		if ( len > 0 ) {
			System.arraycopy(coefs, start, _vals, 0, len);
			System.arraycopy(vars,  start, _vars, 0, len);
		}
	}

	CpxLinearExpr() {
		this(null,null,0,0,0);
	}

	void makeSpace(int i) {
		int alen = _vals.length;
		// Grows while _num+i would reach capacity, so at least one spare slot remains; e.g.
		// capacity 128, _num 127 and i 1 doubles to 256.
		if (_num+i < alen)
			return;
		while (_num+i >= alen)
			alen *= 2;
		double[]   nv = new double[alen];
		CpxNumVar[]      nvars = new CpxNumVar[alen];
		System.arraycopy(_vals, 0, nv,    0, _num);
		System.arraycopy(_vars, 0, nvars, 0, _num);
		_vals = nv;
		_vars = nvars;
	}
	void scaleBy(double c) {
		for (int i = 0;i < _num;i++)
			_vals[i] *= c;
	}

	/**
	 * Compares by identity and returns the first position of nv, or -1 if absent.
	 */
	final int find(CpxNumVar nv) {
		for (int i = 0;i < _num;i++)
			if (_vars[i] == nv)
				return i;
		return -1;
	}

	public final void setCoef(int i,double coef) {
		_vals[i] = coef;
	}
	final void addCoef(CpxNumVar column,double value) {
		makeSpace(1);
		_vars[_num] = column;
		_vals[_num] = value;
		_num++;
	}
	final void addCoefs(CpxNumVar[] columns,double[] values,
			int start, int len) {
		makeSpace(len);
		// keep the order !
		System.arraycopy(columns,start,_vars,_num,len);
		System.arraycopy(values, start,_vals,_num,len);
		_num += len;
	}
	void addCoefs(CpxLinearExpr lexpr) throws IloException {
		addCoefs(lexpr._vars,lexpr._vals,0,lexpr._num);
	}
	public void setCoef(CpxNumVar cv, double coef) throws IloException {
		int i;
		// Updates only the first occurrence of cv, and appends a new term when cv is absent.
		for (i = 0;i < _num;i++)
			if (_vars[i] == cv)
				break;
		if (i == _num)
			addCoef(cv,coef);
		else
			_vals[i] = coef;
	}
	/**
	 * Each variable's mark stores its current position, which setCoefs reads back for marked
	 * variables.
	 */
	void markVars() {
		for (int i = 0;i < _num;i++)
			_vars[i].mark(i);
	}

	void unmarkVars() {
		for (int i = 0;i < _num;i++)
			_vars[i].unmark();
	}

	/**
	 * Overwrites the coefficient of a variable already present and appends any other; the new slot
	 * is marked at once, so a column repeated later in the input updates it instead of being
	 * appended again. The finally block clears the marks even if an exception is thrown.
	 */
	public void setCoefs(CpxNumVar[] columns,double[] coefs, int start, int len) throws IloException {
		int oldnum = _num;
		markVars();
		try {
			len += start;
			for (int i = start;i < len;i++) {
				if (columns[i].isMarked()) {
					int  idx    = columns[i].getVarIndexValue();
					_vals[idx] = coefs[i];
				}
				else {
					// Reserves room for all remaining columns at once.
					makeSpace(len-i);
					_vars[_num] = columns[i];
					_vals[_num] = coefs[i];
					_vars[_num].mark(_num);
					_num++;
				}
			}
		} finally {
			unmarkVars();
		}
	}

	/**
	 * Constant-time removal in which the last term fills slot i; e.g. terms a, b, c after
	 * remove(0) become c, b.
	 */
	public void remove(int i) {
		_num--;
		_vals[i] = _vals[_num];
		_vars[i] = _vars[_num];
		_vars[_num] = null;
	}
	/**
	 * Drops every occurrence of cv while keeping the order of the other terms.
	 */
	public void remove(CpxNumVar cv) throws IloException {
		int to = 0;
		for (int from = 0;from < _num;from++) {
			if (_vars[from] == cv)
				continue;
			_vals[to] = _vals[from];
			_vars[to] = _vars[from];
			to++;
		}
		for (int i = to;i < _num;i++)
			_vars[i] = null;
		_num = to;
	}

	/**
	 * These getters expose the backing arrays themselves; only the first getNum entries are
	 * meaningful.
	 */
	CpxNumVar[] getNumVars() { return _vars; }
	double[]    getValues()  { return _vals; }
	int         getNum()     { return _num;  }
	final double getConst()  { return _const;}

	/**
	 * ndx must be indexable by every variable's index value. The backward pass leaves ndx holding
	 * each variable's first position, and later repeats add their coefficient into that slot; e.g.
	 * x:2, y:1, x:3 becomes x:5, y:1 with _num 2.
	 */
	synchronized void removeDuplicatesSafe(int[] ndx) throws IloException {
		int to = 0;
		// record the first position of every variable
		for (int from = _num-1;from >= 0;from--)
			ndx[_vars[from].getVarIndexValue()] = from;
		for (int from = 0;from < _num;from++) {
			int i = _vars[from].getVarIndexValue();
			if (ndx[i] != from) {
				_vals[ndx[i]] += _vals[from];
			}
			else {
				// After a slot has been dropped the survivors shift left, so ndx follows the move
				// and later repeats still add into the right slot.
				if (to != from) {
					_vars[to] = _vars[from];
					_vals[to] = _vals[from];
					ndx[i] = to;
				}
				to++;
			}
		}
		_num = to;
	}

	void removeDuplicates() throws IloException { removeDuplicates(this); }


	/**
	 * Uses marks instead of a lookup array: a first occurrence is marked with its compacted
	 * position, and later repeats add into that slot. The variables must be unmarked on entry, and
	 * finally clears the marks again.
	 */
	synchronized static void removeDuplicates(CpxLinearExpr expr) throws IloException {
		int to = 0;
		try {
			for (int from = 0;from < expr._num;from++) {
				if (expr._vars[from].isMarked())
					expr._vals[expr._vars[from].getVarIndexValue()] += expr._vals[from];
				else {
					expr._vars[from].mark(to);
					if (to != from) {
						expr._vars[to] = expr._vars[from];
						expr._vals[to] = expr._vals[from];
					}
					to++;
				}
			}
			for (int i = to;i < expr._num;i++)
				expr._vars[i] = null;
			expr._num = to;
		} finally {
			expr.unmarkVars();
		}
	}

	/**
	 * With no terms only the constant is printed; otherwise each later coefficient's sign becomes
	 * the joining operator and a zero constant is left out, e.g. (2.0*x - 3.0*y + 1.0).
	 */
	public String toString() {
		if (_num == 0)
			return ""+_const;
		StringBuffer buf = new StringBuffer();
		buf.append("(");
		for (int i=0; i < _num; i++) {
			double c = _vals[i];
			if (i==0) {
				buf.append(c);
			} else if (c < 0) {
				buf.append(" - ");
				buf.append(-c);
			} else {
				buf.append(" + ");
				buf.append(c);
			}
			buf.append("*");
			buf.append(_vars[i]);
		}
		if (_const > 0) {
			buf.append(" + ");
			buf.append(_const);
		} else if (_const < 0) {
			buf.append(" - ");
			buf.append(-_const);
		}
		buf.append(")");
		return buf.toString();
	}
}
