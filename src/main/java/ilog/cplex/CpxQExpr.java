/*
 * Stores a quadratic expression as parallel arrays: term i is _val[i] times _firstVars[i] times
 * _secondVars[i], and only the first _num slots are live. Terms are appended without merging, so
 * the same pair can appear more than once. removeDuplicates normalizes the pair order, sorts the
 * terms and sums the duplicates. Removal either compacts the arrays in order or swaps the last
 * term into the gap. QuadIterator walks and edits the arrays in place, and capacity grows by
 * doubling.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumVar;

import java.io.Serializable;
import java.util.NoSuchElementException;

public abstract class CpxQExpr implements CpxNumExpr, Serializable {
	private static final long serialVersionUID = 12070000L;

	int	            _num  = 0;
	double[]        _val  = new double[8];
	CpxNumVar[]     _firstVars = new CpxNumVar[8];
	CpxNumVar[]     _secondVars = new CpxNumVar[8];

	public CpxQExpr() {}
	
	/**
	 * Both constructors start empty and append num terms from position start; the int form
	 * converts each coefficient to double.
	 */
	public CpxQExpr(double[] coefs,
		CpxNumVar[] firstVars,
		CpxNumVar[] secondVars,
		int start,
		int num) {
		this();
		addCoefs(firstVars,secondVars,coefs,start,num);
	}

	public CpxQExpr(int[] coefs,
		CpxNumVar[] firstVars,
		CpxNumVar[] secondVars,
		int start,
		int num) {
		this();
		addCoefs(firstVars,secondVars,coefs,start,num);
	}


	public abstract CpxQExpr makeCopy();
		
	public void needCopy(IloCopyManager.Check c) throws IloCopyManager.Check {
		throw c;
	}
	
	public IloCopyable makeCopy(IloCopyManager m) throws IloException {
		// We know it must be subclassed by a concrete class
		return null;
	}
	
	public Object accept(CpxExprVisitor v) throws IloException { return v.visitQExpr(this); }
	
		
	/**
	 * A variable that is a sub-variable first cleans its own inner expression. A term is then
	 * dropped when either variable's _varIndex is the same object as toRemove. Survivors keep
	 * their order and shift down only once a gap exists; freed slots are cleared.
	 */
	void removeVars(CplexIndex toRemove) throws IloException {
		int pos = 0;
		for (int i = 0; i < _num; i++) {
			// Let the variable handle its own sub-variables
			if (_firstVars[i] instanceof CpxSubVar)
				 _firstVars[i].removeVars(toRemove);
			if (_secondVars[i] instanceof CpxSubVar)
				 _secondVars[i].removeVars(toRemove);
			if ((  _firstVars[i]._varIndex != toRemove) &&
				(  _secondVars[i]._varIndex != toRemove)) {
				if (pos < i) {
					 _firstVars[pos] = _firstVars[i];
					 _secondVars[pos] = _secondVars[i];
					 _val[pos] = _val[i];
				}
				pos++;
			}
		}
		for (int j = pos; j < _num; j++) {
			 _firstVars[j] = null;
			 _secondVars[j] = null;
			 _val[j] = 0.0;
		}
		 _num = pos;
	}

	public final int getNum() {
		return _num;
	}
	
	public final double[] getValues() {
		return _val;
	}
	
	public final CpxNumVar[] getNumVar1() {
		return _firstVars;
	}
	
	public final CpxNumVar[] getNumVar2() {
		return _secondVars;
	}
	
	/**
	 * Grows all three arrays together by doubling until the capacity exceeds _num+num, which
	 * always leaves a spare slot. For example, _num 6 plus 2 with capacity 8 gives 16. Only the
	 * live prefix is copied.
	 */
	void makeSpace(int num) {
		int size = _val.length;
		if ((_num + num) >= size) {
			while ((_num + num) >= size)
				size *= 2;
			double[] new_val  = new  double[size];
			CpxNumVar[] new_firstVars = new CpxNumVar[size];
			CpxNumVar[] new_secondVars = new CpxNumVar[size];
			System.arraycopy(_val,0,new_val,0, _num);
			System.arraycopy(_firstVars,0,new_firstVars,0, _num);
			System.arraycopy(_secondVars,0,new_secondVars,0, _num);
			 _val = new_val;
			 _firstVars = new_firstVars;
			 _secondVars = new_secondVars;
		}
	}

	/**
	 * Gives toFill fresh arrays of the same capacity holding the live terms; the variable objects
	 * themselves are shared.
	 */
	public CpxQExpr copyTo(CpxQExpr toFill) {
		toFill._num  =  _num;	
		toFill._val  = new double[ _val.length];
		toFill._firstVars = new CpxNumVar[ _firstVars.length];
		toFill._secondVars = new CpxNumVar[ _secondVars.length];
		System.arraycopy(_val,0,toFill._val,0, _num);
		System.arraycopy(_firstVars,0,toFill._firstVars,0, _num);
		System.arraycopy(_secondVars,0,toFill._secondVars,0, _num);
		return toFill;
	}
	
	/**
	 * Appends the other expression's terms as they are; matching pairs are not combined.
	 */
	final void add(CpxQExpr that) {
		addCoefs(that._firstVars,that._secondVars,that._val,0,that._num);
	}
	
	void addCoef(CpxNumVar v1,CpxNumVar v2, double val) {
		makeSpace(1);
		_firstVars[ _num] = v1;
		_secondVars[ _num] = v2;
		_val[ _num] = val;
		 _num++;
	}
	
	void addCoefs(CpxNumVar[] v1, CpxNumVar[] v2, double[] val, int start, int num) {
		if (num > 0) {
			makeSpace(num);
			System.arraycopy(v1,start,_firstVars, _num, num);
			System.arraycopy(v2,start,_secondVars, _num, num);
			System.arraycopy(val,start,_val, _num, num);
			 _num += num;
		}
	}


	void addCoefs(CpxNumVar[] v1, CpxNumVar[] v2, int[] val, int start, int num) {
		if (num > 0) {
			makeSpace(num);
			System.arraycopy(v1,start,_firstVars, _num, num);
			System.arraycopy(v2,start,_secondVars, _num, num);
			for (int i=0;i<num;i++)
				_val[ _num + i] = val[start+i];
			 _num += num;
		}
	}
		
	void addCoefs(CpxQExpr other) {
		addCoefs(other._firstVars,other._secondVars, other._val, 0, other._num);
	}
	
	void scaleBy(double scale) {
		for (int i=0;i<_num;i++)
			 _val[i] *= scale;
	}
	
	/**
	 * Fills slot i with the last term, so term order changes; i must be below _num.
	 */
	final void remove(int i) {
		int lastPos  =  --_num;
		_val[i] = _val[lastPos];
		_firstVars[i] = _firstVars[lastPos];
		_secondVars[i] = _secondVars[lastPos];
		_firstVars[lastPos] = null;
		_secondVars[lastPos] = null;
	}
	
	final void removeMarked() {
		int pos  = 0;
		for (int i=0;i<_num;i++) {
			if ( !_firstVars[i].isMarked() && !_secondVars[i].isMarked()) {
				_firstVars[pos] = _firstVars[i];
				_secondVars[pos] = _secondVars[i];
				_val[pos] = _val[i];
				pos++;
			}
		}
		for (int i=pos; i<_num; i++) {
			_firstVars[i] = null;
			_secondVars[i] = null;
		}
		_num = pos;
	}
	
	
	/**
	 * Marks each listed variable with -1, compacts, then unmarks them. The unmarking must follow
	 * removeMarked, which reads the marks.
	 */
	public void remove(IloNumVar[] vars, int start, int num) throws IloException {
		int end = start + num;
		for (int i= start; i<end; i++)
			((CpxNumVar)vars[i]).mark(-1);
		removeMarked();
		for (int i= start; i<end; i++)
			((CpxNumVar)vars[i]).unmark();		
	}
	
	/**
	 * Drops every term containing n in either position and keeps the others in order.
	 */
	void remove(CpxNumVar n) throws IloException {
		int pos = 0;
		for (int i = 0; i < _num; i++) {
			if (( _firstVars[i] != n) && ( _secondVars[i] != n)) {
				_val[pos] = _val[i];
				_firstVars[pos] = _firstVars[i];
				_secondVars[pos] = _secondVars[i];
				pos++;
			}
		}
		for (int j = pos; j < _num; j++) {
			_firstVars[j] = null;
			_secondVars[j] = null;
		}
		_num = pos;
	}
	
	public void clear() throws IloException {
		for (int i=0;i<_num;i++) {
			_firstVars[i] = null;
			_secondVars[i] = null;
		}
		_num = 0;
	}
	
	/**
	 * Shell sort with halving gaps over the three arrays, ordering by the first variable's index
	 * value and then the second's. A second pass sums the weights of adjacent equal pairs. For
	 * example, (2,1) weight 3, (2,1) weight 4 and (3,1) weight 1 become (2,1) weight 7 and (3,1)
	 * weight 1, and the method returns 2. A zero sum stays as a term.
	 */
	static int sortQ(int n, double[] w, CpxNumVar[] v1, CpxNumVar[] v2) throws IloException {
		int i, j, h;
		CpxNumVar varT1, varT2;
		double  valT;

		if (n < 2) return (n);

		for (h = n / 2; h > 0; h /= 2) {
			for (i = 0; i < (n - h); i++) {
				for (j = i; j >= 0; j -= h) {
					if ((v1[j].getVarIndexValue()  <
						 v1[j+h].getVarIndexValue()) ||
						((v1[j].getVarIndexValue() ==
						  v1[j+h].getVarIndexValue()) &&
						 (v2[j].getVarIndexValue()  <=
						  v2[j+h].getVarIndexValue()))) break;

					valT   = w[j+h];
					w[j+h] = w[j];
					w[j]   = valT;

					varT1    = v1[j+h];
					v1[j+h] = v1[j];
					v1[j]   = varT1;
					varT2    = v2[j+h];
					v2[j+h] = v2[j];
					v2[j]   = varT2;
				}
			}
		}

		int k = 0;
		for (i = 1; i < n; i++) {
			if ((v2[i].getVarIndexValue() == v2[k].getVarIndexValue()) &&
				(v1[i].getVarIndexValue() == v1[k].getVarIndexValue())) {
				w[k] += w[i];
			}
			else {
				k++;
				w[k] = w[i];
				v1[k] = v1[i];
				v2[k] = v2[i];
			}
		}
		return (k+1);
	}

	/**
	 * Each variable without a temporary index gets one: i+1 when first met in the first slot of
	 * term i, or -i-1 in the second slot; a variable met earlier keeps its first key. Each pair is
	 * then ordered with the larger key first. With term 0 as (x,y), x gets 1 and y gets -1, so a
	 * later (y,x) is swapped to (x,y). Temporary indexes are removed after sorting.
	 */
	void removeDuplicates() throws IloException{
		for (int i = 0; i < _num; i++) {
			if (!( _firstVars[i].getVarIndex() instanceof TmpIndex))
				(new TmpIndex(i+1)).install( _firstVars[i]);
			if (!( _secondVars[i].getVarIndex() instanceof TmpIndex))
				(new TmpIndex(-i-1)).install( _secondVars[i]);
			if ( _firstVars[i].getVarIndexValue() <  _secondVars[i].getVarIndexValue()) {
				CpxNumVar v =  _firstVars[i];
				 _firstVars[i] =  _secondVars[i];
				 _secondVars[i] = v;
			}

		}
		 _num = sortQ( _num,  _val,  _firstVars,  _secondVars);
		for (int i = 0; i <  _num; i++) {
			if ( _firstVars[i].getVarIndex() instanceof TmpIndex)
				((TmpIndex) _firstVars[i].getVarIndex()).uninstall(_firstVars[i]);
			if (_secondVars[i].getVarIndex() instanceof TmpIndex)
				((TmpIndex) _secondVars[i].getVarIndex()).uninstall(_secondVars[i]);
		}
	}

	/**
	 * Matches the pair in the given order only, scanning from index from; returns -1 when the pair
	 * is absent.
	 */
	public final int findCoef(CpxNumVar var1,CpxNumVar var2, int from) {
		for (int i  = from;i< _num;i++) 
			if (( _firstVars[i] == var1) && ( _secondVars[i] == var2)) return i;
		return -1;
	}
	
	public final void setCoef(int pos,double newCoef) {
		 _val[pos] = newCoef;
	}
	
	/**
	 * Acts on the first ordered match: zero deletes it by swapping in the last term, and nonzero
	 * overwrites it. A missing pair is appended only for a nonzero value.
	 */
	public final void setCoef(CpxNumVar var1,CpxNumVar var2,double newCoef) {
		int pos  = findCoef(var1,var2, 0);
		if (pos < 0) {
			if (newCoef != 0.0)
				addCoef(var1,var2, newCoef);
		}
		else {
			if (newCoef == 0.0)
				remove(pos);
			else
				 _val[pos] = newCoef;
		}
	}
	
	/**
	 * Like findCoef, but accepts the pair in either order.
	 */
	public final int findSymmetricCoef(CpxNumVar var1,CpxNumVar var2, int from) {
		for (int i  = from;i< _num;i++) 
			if ((( _firstVars[i] == var1) && ( _secondVars[i] == var2)) ||
				(( _secondVars[i] == var1) && ( _firstVars[i] == var2))) return i;
		return -1;
	}

	
	/**
	 * Cursor over the live terms, starting at -1 before the first one. The next methods advance
	 * and then read, and the accessors throw when the cursor is outside the live range.
	 */
	public static class QuadIterator  {
		CpxQExpr _qe;
		int _i;
		
		public QuadIterator(CpxQExpr qe) {
			_qe = qe;
			_i = -1;
		}
		
		public double  getCpxValue() throws IllegalStateException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num))
				throw new NoSuchElementException();
			return _qe._val[_i];
		}
		
		public void  setCpxValue(double  v) throws IllegalStateException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num))
				throw new NoSuchElementException();
			_qe._val[_i] = v;
		}

		public CpxNumVar getCpxVar1()  throws NoSuchElementException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num))
				throw new NoSuchElementException();
			return _qe._firstVars[_i];
		}
		
		public CpxNumVar getCpxVar2()  throws NoSuchElementException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num))
				throw new NoSuchElementException();
			return _qe._secondVars[_i];
		}
		
		public CpxNumVar nextCpxVar1()  throws NoSuchElementException {
			++_i;
			return getCpxVar1();
		}
		
		public CpxNumVar nextCpxVar2()  throws NoSuchElementException {
			++_i;
			return getCpxVar2();
		}
		
		public boolean hasNext() {
			return ((_qe != null) && (_i+1 < _qe._num));
		}
		
		/**
		 * Deleting moves the last term into the current slot, so the cursor steps back one and the
		 * next advance visits the moved term.
		 */
		public void remove() throws IllegalStateException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num))
				throw new IllegalStateException();
			_qe.remove(_i--);
		}
		
		/**
		 * Advances first, then reports whether the cursor is on a live term; getCurrent yields the
		 * first variable or null.
		 */
		public boolean MoveNext() {
			 ++_i;
			 return (_qe != null) && (_i < _qe._num);
		}
		
		public Object getCurrent() {
			 if ((_qe == null) || (_i <0) || (_i >= _qe._num))
				 return null;
			 return _qe._firstVars[_i];
		}
		
		public void Reset() {
			 _i = -1;
		}
		
		public void setNumVar1(IloNumVar v) throws IllegalStateException {
			if ((_qe == null) || (_i < 0) ||(_i >= _qe._num)) throw new IllegalStateException();
			_qe._firstVars[_i] = (CpxNumVar)v;
		}

		public void setNumVar2(IloNumVar v) throws IllegalStateException {
			if ((_qe == null) || (_i < 0) || (_i >= _qe._num)) throw new IllegalStateException();
			_qe._secondVars[_i] = (CpxNumVar)v;
		}


	}

	/**
	 * Coefficients 2 and -3 print as (2.0*x*y - 3.0*x*z). A later negative coefficient prints as a
	 * minus sign and its absolute value, and an empty expression gives an empty string.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		if ( _num > 0) {
			buf.append("(");
			for (int i=0; i<_num; i++) {
				double v = _val[i];
				if (i == 0) buf.append(v);
				else if (v < 0) {
					buf.append(" - ");
					buf.append(-v);
				}
				else {
					buf.append(" + ");
					buf.append(v);
				}
				buf.append("*");
				buf.append(_firstVars[i]);
				buf.append("*");
				buf.append(_secondVars[i]);
			}
			buf.append(")");
		}
		return buf.toString();
	}

}
