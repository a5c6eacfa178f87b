/*
 * Models a bounded constraint lb <= expr <= ub that is either installed in the solver wrapper
 * (CplexI) as a linear row or a quadratic constraint, or held locally as an ExternalRow when no
 * solver owns it. _conIndex holds either the solver index (value zero or more) or the ExternalRow
 * (negative value), and _conUseCnt counts installs, so only the drop from 1 to 0 copies the data
 * out and deletes it, and only the rise from 0 to 1 pushes it back in. Edits check this state:
 * local rows are changed in place, linear installed rows are patched in the solver, and quadratic
 * ones are taken out and reinstalled around the change with the count forced to 1. The range is
 * also a binary variable that installVar can tie to the constraint through _data, and the bound
 * and expression edits call reinstallVar to rebuild that tie.
 */
package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloColumnArray;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarType;
import ilog.concert.IloRange;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Extends CpxSubVar so the range is also a binary variable with bounds 0 and 1, whose column
 * installVar links to whether the constraint holds.
 */
public class CpxRange extends CpxSubVar implements IloRange {
	
	private static final long serialVersionUID = 12070000L;

	// --------------------------------------------------------------------------------
	// end
	// --------------------------------------------------------------------------------
	
	void end() throws IloException {
		// Only a range held by the solver has a row to delete; it is deleted whatever _conUseCnt
		// is, and the count goes straight to 0, so all earlier installs are released at once.
		if ( isInstalledCon() ) {
			if ( isQC() )
				getCplexI().delQC( _conIndex );
			else
				getCplexI().delRows( _conIndex );
			_conIndex    = null;
			_conUseCnt   = 0;
		}
		// Runs whether or not the constraint was installed, so the variable part is ended in both
		// cases.
		super.end();
	}
	
	/**
	 * Batch form of end. Every range in the batch is handled with the solver of range[0]. Ranges
	 * with no solver are skipped, and quadratic ones are deleted one by one through end(). For
	 * plain rows the count is decremented, and only those that reach zero are collected, so all of
	 * their rows go out in one delRows call at the end.
	 */
	static void end(CpxRange[] range, int num) throws IloException {
		if ( num <= 0 )
			return;
		CplexI cpxi = range[0].getCplexI();
		CplexIndex[] index = new CplexIndex[num];
		int n = 0;
		for (int i = 0; i < num; i++) {
			CpxRange r = range[i];
			if ( r.getCplexI() != null ) {
				if ( r.isQC() )
					r.end();
				else {
					r._conUseCnt--;
					if ( r._conUseCnt == 0 ) {
						index[n++] = r.getIndex();
						r.setCplexI( null );
					}
				}
			}
		}
		cpxi.delRows(index, 0, n);
	}
	
	/**
	 * ExternalRow constructors pass a negative index, so a negative value means the range is held
	 * locally and a value of zero or more is a live solver position.
	 */
	boolean isInstalledCon() {
		return _conIndex.getIndex() >= 0;
	}
	
	// --------------------------------------------------------------------------------
	// make copy
	// --------------------------------------------------------------------------------
	
	public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
		// Rebuilds the range in the manager's modeler from the current bounds, a copy of the
		// expression and the name. For an installed range getLB/getUB have already turned solver
		// infinity into ±Double.MAX_VALUE.
		return manager.getModeler().range(getLB(), (IloNumExpr)manager.getCopy(getCpxExpr()), 
										  getUB(),getName());
	}
	
	// --------------------------------------------------------------------------------
	// remove variable
	// --------------------------------------------------------------------------------
	
	void removeVars(CplexIndex index) throws IloException {
		// The expression must be pulled out into an ExternalRow before variables are removed from
		// it, and reinstalled afterwards, so the solver never holds references to removed columns.
		// The count is forced to 1 so the row really comes out, and is restored afterwards.
		CplexI cpxi = getCplexI();
		// t == 0 means the range is already external, so the ExternalRow can be edited directly
		// without a round trip.
		int t = _conUseCnt;
		if ( t > 0 ) {
			_conUseCnt = 1;
			uninstallCon();
		}
		((ExternalRow)_conIndex)._expr.removeVars( index );
		if ( t > 0 ) {
			installCon( cpxi );
			_conUseCnt = t;
		}
	}
	
	/**
	 * Changes only the local copy; when the row is installed in the solver, this method does
	 * nothing.
	 */
	void removeVarsFromSubVar(CplexIndex index) throws IloException {
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex)._expr.removeVars( index );
	}
	
	// --------------------------------------------------------------------------------
	// class ExternalRow
	// --------------------------------------------------------------------------------
	
	class ExternalRow extends CplexIndex {
		
		private static final long serialVersionUID = 12070000L;
		
		/**
		 * Holds both the linear and the quadratic terms; the uninstall paths store an infinite
		 * side in _lb/_ub as ±Double.MAX_VALUE rather than the solver's INF.
		 */
		CpxQLExpr _expr;
		
		double    _lb, _ub;
		
		/**
		 * Empty row; _expr stays null until a caller sets it.
		 */
		ExternalRow() {
			super( -10 );
		}
		
		/**
		 * lin is stored as the linear part by reference, so later edits through this row change
		 * that same object.
		 */
		ExternalRow(double lb, double ub, CpxLinearExpr lin) {
			super( -10 );
			_expr     = new CpxQLNumExpr();
			_lb       = lb;
			_ub       = ub;
			_expr._lin  = lin;
		}
		
		ExternalRow(double lb, double ub, CpxLinearExpr lin, CpxQExpr quad) {
			super( -10 );
			_lb        = lb;
			_ub        = ub;
			_expr      = new CpxQLNumExpr(lin, quad);
			// The expression constructor subtracts the constant from the bounds before it builds
			// this row, so the constant is zeroed here to avoid counting it twice.
			_expr._lin._const = 0.0;
		}
		
		final double getLB() {
			return _lb;
		}
		
		final double getUB() {
			return _ub;
		}
		
		CpxNumExpr getCpxExpr() throws IloException {
			return _expr.makeCopy();
		}
		
		final void clear() throws IloException {
			_expr.clear();
		}
		
		final void setLinearCoef(CpxNumVar var, double coef) throws IloException {
			_expr._lin.setCoef( var, coef );
		}
		
		final void setLinearCoefs(CpxNumVar[] vars, double[] coefs, int start, int len) throws IloException {
			_expr._lin.setCoefs( vars, coefs, start, len );
		}
		
		final void addNewLinearCoef(CpxNumVar var, double coef) throws IloException {
			_expr.addCoef( var, coef );
		}
		
		/**
		 * The appended terms may name variables that are already in the row, so the linear part
		 * has its duplicates removed afterwards; the single-term addNewLinearCoef does not do
		 * this.
		 */
		final void addNewLinearCoefs(CpxNumVar[] vars, double[] coefs, int start, int len) throws IloException {
			_expr.addCoefs( vars, coefs, start, len );
			_expr._lin.removeDuplicates();
		}
		
		final void removeMarked() {
			_expr.removeMarked();
		}
	}
	
	// --------------------------------------------------------------------------------
	// serialization
	// --------------------------------------------------------------------------------
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		// RangeData does not implement Serializable, so _data is detached for the write and put
		// back in the outer finally, even when writing fails.
		RangeData data = _data;
		_data = null;
		try {
			CplexI cplexi = getCplexI();
			if ( cplexi != null ) {
				int conUseCnt = _conUseCnt;
				CplexIndex conIndex = _conIndex;
				try {
					// An installed range is uninstalled first, so the stream carries an
					// ExternalRow with its bounds and terms rather than a solver position; forcing
					// the count to 1 makes uninstallCon really copy the row out and delete it.
					if ( conUseCnt > 0 ) {
						_conUseCnt = 1;
						uninstallCon();
					}
					try {
						out.defaultWriteObject();
					} finally {
						// Reinstalled in finally so the model gets its row back even if writing
						// throws; installCon raises the count from 0 to 1.
						if ( conUseCnt > 0 )
							installCon( cplexi );
					}
				} catch (IloException ex) {
					// writeObject may only throw IOException, so solver errors from the uninstall
					// or the reinstall are reported as one.
					throw  new IOException();
				}
				// This restores the caller's count, undoing the count forced to 1 above; the
				// index stays the one of the reinstalled row.
				_conUseCnt = conUseCnt;
			}
			else
				out.defaultWriteObject();
		} finally {
			_data = data;
		}
	}
	
	// --------------------------------------------------------------------------------
	// make external row
	// --------------------------------------------------------------------------------
	
	private final ExternalRow makeExternalRow(double lb, double ub, CpxLinearNumExpr linear,
											  CpxQExpr quad) {
		// Keeps the given linear and quadratic parts as they are.
		return new ExternalRow( lb, ub, linear, quad );
	}
	
	/**
	 * Builds the linear part from lnum entries starting at lstart, plus a constant; the callers in
	 * this class pass 0.0 for the constant.
	 */
	private final ExternalRow makeExternalRow(double lb, double ub, double[] linCoefs, 
											  CpxNumVar[] linVars, int lstart, int lnum, 
											  double cst) {
		CpxLinearNumExpr lin = new CpxLinearNumExpr(linCoefs, linVars, lstart, lnum, cst);
		return new ExternalRow( lb, ub, lin );
	}

	/**
	 * Both parts are read from index 0, covering linNum and quadNum entries.
	 */
	private final ExternalRow makeExternalRow(double lb, double ub, int linNum, double[] linCoefs, 
											  CpxNumVar[] linVars, int quadNum, double[] quadCoefs, 
											  CpxNumVar[] quadVar1, CpxNumVar[] quadVar2, 
											  double cst) {
		CpxLinearNumExpr lin = new CpxLinearNumExpr(linCoefs, linVars, 0, linNum, cst);
		CpxQuadNumExpr   quad = new CpxQuadNumExpr(quadCoefs, quadVar1, quadVar2, 0, quadNum);
		return new ExternalRow( lb, ub, lin, quad );
	}
	
	/**
	 * Returns the local row itself when the range is external; otherwise it returns a fresh
	 * snapshot read from the solver with infinite bounds mapped to ±Double.MAX_VALUE. Unlike
	 * uninstallCon it deletes nothing, leaves use counts alone and keeps _conIndex unchanged.
	 */
	private final ExternalRow makeExternalRow() throws IloException {
		ExternalRow row;
		if ( !isInstalledCon() )
			row = (ExternalRow)_conIndex;
		else {
			if ( isQC() ) {
				CpxNumVar[][] linVars  = new CpxNumVar[1][];
				CpxNumVar[][] quadVar1 = new CpxNumVar[1][];
				CpxNumVar[][] quadVar2 = new CpxNumVar[1][];
				double[][] linCoefs    = new double[1][];
				double[][] quadCoefs   = new double[1][];
				double[]   lb = new double[1];
				double[]   ub = new double[1];
				getCplexI().getCpxQC(this, lb, ub, linVars, linCoefs, quadVar1, quadVar2, quadCoefs);
				if ( lb[0] <= -CplexI.INF )
					lb[0] = -Double.MAX_VALUE;
				if ( ub[0] >= CplexI.INF )
					ub[0] =  Double.MAX_VALUE;
				// A null array from the solver means there are no terms of that kind, so the count
				// stays 0.
				int lnum = 0;
				if ( linVars[0] != null )
					lnum = linVars[0].length;
				int qnum = 0;
				if ( quadVar1[0] != null )
					qnum = quadVar1[0].length;
				return makeExternalRow(lb[0], ub[0], lnum, linCoefs[0], linVars[0], qnum, 
									   quadCoefs[0], quadVar1[0], quadVar2[0], 0.0);
			}
			else {
				CpxNumVar[][] vars = new CpxNumVar[1][];
				double[][]    coefs = new double[1][];
				double[]      lb = new double[1];
				double[]      ub = new double[1];						
				CpxRange[] tmp = new CpxRange[1];
				tmp[0] = this;
				getCplexI().getCpxRows(tmp, 0, 1, lb, ub, vars, coefs);
				if ( lb[0] <= -CplexI.INF )
					lb[0] = -Double.MAX_VALUE;
				if ( ub[0] >= CplexI.INF )
					ub[0] =  Double.MAX_VALUE;
				return makeExternalRow(lb[0], ub[0], coefs[0], vars[0], 0, coefs[0].length, 0.0);
			}
		}
		return row;
	}
	
	// --------------------------------------------------------------------------------
	// uninstall con
	// --------------------------------------------------------------------------------
	
	void uninstallCon() throws IloException {
		// Each release only decrements the count; the data moves out only on the last release,
		// when the count goes from 1 to 0.
		_conUseCnt--;
		if ( _conUseCnt == 0 ) {
			if ( isQC() ) {
				CpxNumVar[][] linVars  = new CpxNumVar[1][];
				CpxNumVar[][] quadVar1 = new CpxNumVar[1][];
				CpxNumVar[][] quadVar2 = new CpxNumVar[1][];
				double[][] linCoefs    = new double[1][];
				double[][] quadCoefs   = new double[1][];
				double[]   lb = new double[1];
				double[]   ub = new double[1];
				// The constraint is read before it is deleted, because the read needs the live
				// solver index.
				getCplexI().getCpxQC(this, lb, ub, linVars, linCoefs, quadVar1, quadVar2, quadCoefs);
				getCplexI().delQC( _conIndex );
				// Solver infinity becomes ±Double.MAX_VALUE so that init, which maps these back to
				// INF, can later reinstall the row unchanged.
				if ( lb[0] <= -CplexI.INF )
					lb[0] = -Double.MAX_VALUE;
				if ( ub[0] >= CplexI.INF )
					ub[0] =  Double.MAX_VALUE;
				int lnum = 0;
				int qnum = 0;
				// Each variable the constraint used has its use released, which balances the
				// useVars calls that init made.
				if ( linVars[0] != null ) {
					getCplexI().unUseVars( linVars[0], 0, linVars[0].length );
					lnum = linVars[0].length;
				}
				if ( quadVar1[0] != null ) {
					getCplexI().unUseVars( quadVar1[0], 0, quadVar1[0].length );
					qnum = quadVar1[0].length;
				}
				if ( quadVar2[0] != null )
					getCplexI().unUseVars( quadVar2[0], 0, quadVar2[0].length );
				_conIndex  = makeExternalRow(lb[0], ub[0], lnum, linCoefs[0], linVars[0], qnum, 
											 quadCoefs[0], quadVar1[0], quadVar2[0], 0.0);
				// With the solver link cleared, isInstalledCon now sees the ExternalRow's negative
				// index, so every later edit takes the local path.
				setCplexI( null );
			}
			else {
				CpxNumVar[][] vars = new CpxNumVar[1][];
				double[][] coefs   = new double[1][];
				double[]   lb = new double[1];
				double[]   ub = new double[1];						
				CpxRange[] tmp = new CpxRange[1];
				tmp[0] = this;
				// Read before delRows for the same reason as in the quadratic branch.
				getCplexI().getCpxRows(tmp, 0, 1, lb, ub, vars, coefs);
				getCplexI().delRows( _conIndex );
				if ( lb[0] <= -CplexI.INF )
					lb[0] = -Double.MAX_VALUE;
				if ( ub[0] >= CplexI.INF )
					ub[0] =  Double.MAX_VALUE;
				_conIndex  = makeExternalRow(lb[0], ub[0], coefs[0], vars[0], 0, coefs[0].length,
											0.0);
				getCplexI().unUseVars(vars[0], 0, vars[0].length);
				setCplexI( null );
			}
		}
	}
	
	/**
	 * Batch form of uninstallCon. It reads the rows of all num ranges in one getCpxRows call
	 * before anything is deleted, so the positions still match. Plain rows whose count reaches
	 * zero are turned into ExternalRows and deleted together by a single delRows; quadratic ones
	 * go through uninstallCon one at a time.
	 */
	static void uninstallRows(CpxRange[] range, int num) throws IloException {
		if ( num <= 0 )
			return;
		CplexI cpxi = range[0].getCplexI();
		CpxNumVar[][] vars = new CpxNumVar[num][];
		double[][]    coefs = new double[num][];
		double[]      lb = new double[num];
		double[]      ub = new double[num];						
		CplexIndex[] index = new CplexIndex[num];
		int nrows = 0;
		cpxi.getCpxRows(range, 0, num, lb, ub, vars, coefs);
		for (int i = 0; i < num; ++i) {
			CpxRange r = range[i];
			if ( r.getCplexI() != null ) {
				if ( r.isQC() )
					r.uninstallCon();
				else {
					r._conUseCnt--;
					if ( r._conUseCnt == 0 ) {
						if ( lb[i] <= -CplexI.INF )
							lb[i] = -Double.MAX_VALUE;
						if ( ub[i] >= CplexI.INF )
							ub[i] =  Double.MAX_VALUE;
						// The solver index is taken before _conIndex is replaced by the
						// ExternalRow on the next line, because delRows needs the old index.
						index[nrows++] = r.getIndex();
						r._conIndex  = r.makeExternalRow(lb[i], ub[i], coefs[i], vars[i], 0, coefs[i].length, 0.0);
						cpxi.unUseVars(vars[i], 0, vars[i].length);
						r.setCplexI( null );
					}
				}
			}
		}
		cpxi.delRows(index, 0, nrows);
	}
	
	// --------------------------------------------------------------------------------
	// install con
	// --------------------------------------------------------------------------------
	
	void installCon(CplexI cpxi) throws IloException {
		// The check runs before the count is raised.
		cpxi.checkCplexI( this );
		_conUseCnt++;
		// Only the first install, when the count goes from 0 to 1, pushes the ExternalRow into the
		// solver; later calls only count. init then overwrites _conIndex with the solver index and
		// drops the ExternalRow.
		if ( _conUseCnt == 1 ) {
			setCplexI( cpxi );
			ExternalRow row = (ExternalRow)_conIndex;
			// The terms are passed to the solver as parallel arrays, so duplicate variables are
			// merged first.
			row._expr.removeDuplicates();
			// A row with no quadratic terms is added as a plain linear row, and any other row is
			// added as a quadratic constraint.
			if ( row._expr.getQuadNum() == 0 )
				init(cpxi, row._lb, row._ub, row._expr.getLinearNum(), 
					  row._expr.getLinearVals(), row._expr.getLinearVars());
			else
				init(cpxi, row._lb, row._ub, row._expr.getLinearNum(), 
					  row._expr.getLinearVals(), row._expr.getLinearVars(), 
					  row._expr.getQuadNum(), row._expr.getQuadVals(), 
					  row._expr.getQuadVar1(), row._expr.getQuadVar2()
				);
		}
	}

	// --------------------------------------------------------------------------------
	// RangeData
	// --------------------------------------------------------------------------------
	
	static class RangeData {
		/**
		 * _and is set only when both bounds are finite and differ; _rowindex and _gcindex hold the
		 * row, quadratic constraint or indicator that installVar added in the other cases.
		 */
		CpxAnd      _and;
		CplexIndex _gcindex;
		CplexIndex _rowindex;
		
		RangeData() {
			_and   = null;
			_gcindex = null;
			_rowindex = null;
		}
	}
	
	// --------------------------------------------------------------------------------
	// install var/uninstall var
	// --------------------------------------------------------------------------------
	
	boolean isInstalledVar() {
		// The variable side counts as installed exactly while _data is non-null.
		return _data != null;
	}
	
	/**
	 * The rows and indicators of the variable link were built from the old bounds and terms, so
	 * the edit methods call this after each change to tear the link down and build it again.
	 */
	protected void reinstallVar() throws IloException {
		IloCplexModeler cplex = getCplexI().getModeler();
		uninstallVar(cplex);
		installVar(cplex);
	}
	
	/**
	 * Ties this range's binary column to the constraint. It first gathers the bounds and the
	 * expression, from the ExternalRow or from the solver. It then chooses a sense and right-hand
	 * side, or an "and" of two one-sided ranges when both bounds are finite and differ. Quadratic
	 * terms are handled by adding a fresh free variable to the linear part and linking it to those
	 * terms through a quadratic constraint whose bounds are both 0.
	 */
	void installVar(IloCplexModeler cplex) throws IloException {
		CpxQLExpr    expr = null;
		double lb,ub;
		if ( _conIndex.getIndex() < 0 ) {
			ExternalRow row = (ExternalRow)_conIndex;
			expr = row._expr;
			lb   = row._lb;
			ub   = row._ub;
		}
		else if ( getCplexI().isQC(this) ) {
			double[]      lbRef   = new double[1];
			double[]      ubRef   = new double[1];
			double[][]    quadRef = new double[1][];
			CpxNumVar[][] quad1Ref = new CpxNumVar[1][];
			CpxNumVar[][] quad2Ref = new CpxNumVar[1][];
			double[][]    linRef   = new double[1][];
			CpxNumVar[][] linVars = new CpxNumVar[1][];
			getCplexI().getCpxQC(this, lbRef, ubRef, linVars, linRef, quad1Ref, quad2Ref, quadRef);
			int lnum = (linRef[0] == null ? 0 : linRef[0].length);
			int qnum = (quadRef[0] == null ? 0 : quadRef[0].length);
			expr     = new CpxQLNumExpr(linRef[0], linVars[0], 0, lnum, 0.0,
									   quadRef[0], quad1Ref[0], quad2Ref[0], 0, qnum);
			lb       = lbRef[0];
			ub       = ubRef[0];
		}
		else {
			double[]      lbRef = new double[1];
			double[]      ubRef = new double[1];
			CpxRange[]    rngs  = new CpxRange[1]; rngs[0] = this;
			CpxNumVar[][] vars  = new CpxNumVar[1][];
			double[][]    coefs = new double[1][];
			getCplexI().getCpxRows(rngs, 0, 1, lbRef, ubRef, vars, coefs);
			int lnum = (coefs[0] == null ? 0 : coefs[0].length);
			expr     = new CpxQLNumExpr(coefs[0], vars[0], 0, lnum, 0.0,
										null, null, null, 0, 0);
			lb       = lbRef[0];
			ub       = ubRef[0];
		}
		RangeData data = new RangeData();
		double    rhs  = 0.0;
		int       sens = 'E';
		// For example lb = ub = 3 gives 'E' with rhs 3, lb = -INF and ub = 5 gives 'L' with rhs 5,
		// and lb = 2 with ub = INF gives 'G' with rhs 2.
		if ( lb == ub ) {
			rhs  = lb;
			sens = 'E';
		}
		else if ( lb <= -CplexI.INF ) {
			rhs  = ub;
			sens = 'L';
		}
		else if ( ub >= CplexI.INF ) {
			rhs  = lb;
			sens = 'G';
		}
		else {
			// The "and" takes this range's column as its variable index, so a reinstall keeps the
			// column the model refers to. uninstallVar releases only the "and" for this case.
			String andName = null;
			if ( getName() != null) andName = getName() + "_and"; 
			// getExpr is called once for each side, giving the two one-sided constraints separate
			// expression objects.
			data._and = (CpxAnd)cplex.and(cplex.ge(getExpr(), lb), cplex.le(getExpr(), ub),andName);
			data._and._varIndex = _varIndex;
			data._and.setCplexI( getCplexI() );
			data._and.installVar( cplex );
			_varIndex = data._and._varIndex;
			_data = data;
			return;
		}
		int lnum = 0;
		int qnum = 0;
		double[]      quadCoefs = null;
		CpxNumVar[]   quadVar1  = null;
		CpxNumVar[]   quadVar2  = null;
		double[]      linCoefs  = null;
		CpxNumVar[]   linVars   = null;
		CpxNumVar[]   vars      = null;
		if ( expr.getQuadNum() > 0 ) {
			CplexI cpxi = getCplexI();
			qnum        = expr.getQuadNum();
			quadCoefs   = expr.getQuadVals();
			quadVar1    = expr.getQuadVar1();
			quadVar2    = expr.getQuadVar2();
			// The quadratic variables are marked as used before their indices are read for the
			// added quadratic constraint.
			cpxi.useVars( quadVar1, 0, qnum, true );
			cpxi.useVars( quadVar2, 0, qnum, true );
			vars     = new CpxNumVar[1];
			vars[0]  = (CpxNumVar)cpxi.getModeler().numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
			expr.addCoef( vars[0], 1.0 );
		}
		if ( expr.getLinearNum() > 0 ) {
			lnum     = expr.getLinearNum();
			linVars  = expr.getLinearVars();
			linCoefs = expr.getLinearVals();
			getCplexI().useVars( linVars, 0, lnum, true );
		}
		if ( vars != null )  {
			double[]      qc = new double[1]; qc[0] = 1.0;
			int[]         qv = getVarIndices(vars, 0, 1);
			int[]     quadv1 = getVarIndices(quadVar1, 0, qnum);
			int[]     quadv2 = getVarIndices(quadVar2, 0, qnum);
			data._rowindex   = getCplexI().addQC(
				this, 0.0, 0.0, 1, qc, qv, qnum, quadCoefs, quadv1, quadv2, null
			);
		}
		// A single binary variable x, or an integer x within [0, 1], with coefficient 1 in an
		// equality needs no indicator. For rhs 1 the row b - x = 0 makes this range's column b
		// equal to x, and for rhs 0 the row b + x = 1 makes b equal to 1 - x. Any other rhs falls
		// back to an indicator.
		if ( lnum == 1 && sens == 'E' && linCoefs[0] == 1.0 && 
				(linVars[0].getConvType() == 'B' || 
				 (linVars[0].getConvType() == 'I' && 
				  linVars[0].getLB() >= 0.0 && linVars[0].getUB() <= 1.0)) ) {
			// The first entry is this range's own column b, and the second is x.
			int[] tvars = { _varIndex.getValue(), linVars[0].getVarIndexValue() };
			if ( rhs == 1.0 ) {
				double[] tcoefs = { 1.0, -1.0};
				data._rowindex = getCplexI().addRow(this, 0.0, 0.0, 2, tvars, 
													tcoefs, getName() );
			}
			else if ( rhs == 0.0 ) {
				double[] tcoefs = { 1.0, 1.0};
				data._rowindex = getCplexI().addRow(this, 1.0, 1.0, 2, tvars, 
													tcoefs, getName() );
			}
			else 
				data._gcindex = getCplexI().addIndicator(this, _varIndex, lnum, 
														 linCoefs, linVars, (char)sens, 
														 rhs, getName());
		}
		else 
			data._gcindex = getCplexI().addIndicator(this, _varIndex, lnum, linCoefs,
													 linVars, (char)sens, rhs, getName());
		// Set last, so isInstalledVar stays false if any of the additions above throws.
		_data = data;
	}
	
	/**
	 * Undoes installVar. In the "and" case it only releases the "and". Otherwise it reads the
	 * current expression from the same source installVar used, releases the uses of its variables,
	 * and deletes the added row, quadratic constraint or indicator recorded in _data.
	 */
	void uninstallVar(IloCplexModeler cplex) throws IloException {
		if ( _data != null && _data._and != null ) {
			_data._and.uninstallVar( cplex );
			_data = null;
			return;
		}
		CpxQLExpr expr = null;
		if ( _conIndex.getIndex() < 0 ) {
			ExternalRow row = (ExternalRow)_conIndex;
			expr = row._expr;
		} else if ( getCplexI().isQC(this) ) {
			double[]      lbRef   = new double[1];
			double[]      ubRef   = new double[1];
			double[][]    quadRef = new double[1][];
			CpxNumVar[][] quad1Ref = new CpxNumVar[1][];
			CpxNumVar[][] quad2Ref = new CpxNumVar[1][];
			double[][]    linRef   = new double[1][];
			CpxNumVar[][] linVars = new CpxNumVar[1][];
			getCplexI().getCpxQC(this, lbRef, ubRef, linVars, linRef, quad1Ref, quad2Ref, quadRef);
			int lnum           = (linRef[0] == null ? 0 : linRef[0].length);
			int qnum           = (quadRef[0] == null ? 0 : quadRef[0].length);
			expr               = new CpxQLNumExpr(linRef[0], linVars[0], 0, lnum, 0.0,
												  quadRef[0], quad1Ref[0], quad2Ref[0],
												  0, qnum);
		} else {
			double[]      lbRef = new double[1];
			double[]      ubRef = new double[1];
			CpxRange[]    rngs  = new CpxRange[1]; rngs[0] = this;
			CpxNumVar[][] vars  = new CpxNumVar[1][];
			double[][]    coefs = new double[1][];
			getCplexI().getCpxRows(rngs, 0, 1, lbRef, ubRef, vars, coefs);
			int lnum            = (coefs[0] == null ? 0 : coefs[0].length);
			expr                = new CpxQLNumExpr(coefs[0], vars[0], 0, lnum, 0.0,
												   null, null, null, 0, 0);
		}
		int lnum           = 0;
		int qnum           = 0;
		double[] quadCoefs = null;
		CpxNumVar[] quadVar1 = null;
		CpxNumVar[] quadVar2 = null;
		double[] linCoefs    = null;
		CpxNumVar[] linVars  = null;
		if (expr.getLinearNum() > 0) {
			lnum     = expr.getLinearNum();
			linVars  = expr.getLinearVars();
			linCoefs = expr.getLinearVals();
			getCplexI().unUseVars( linVars, 0, lnum );
			if (_data != null && _data._rowindex != null) {
				getCplexI().delRows( _data._rowindex );
			}
		}
		if ( expr.getQuadNum() > 0 ) {
			qnum = expr.getQuadNum();
			quadCoefs = expr.getQuadVals();
			quadVar1  = expr.getQuadVar1();
			quadVar2  = expr.getQuadVar2();
			getCplexI().unUseVars( quadVar1, 0, qnum );
			getCplexI().unUseVars( quadVar2, 0, qnum );
			if (_data._rowindex != null)
				getCplexI().delQC( _data._rowindex );
		}
		if ( _data != null && _data._gcindex != null )
			getCplexI().deleteGC( _data._gcindex, 6 );
		// Cleared last, which marks the variable side as uninstalled.
		_data = null;
	}
	
	// --------------------------------------------------------------------------------
	// is quadratic 
	// --------------------------------------------------------------------------------
	
	final boolean isQC() {
		// An external range is quadratic when its local expression has quadratic terms; for an
		// installed one the solver wrapper is asked.
		if ( !isInstalledCon() )
			return ((ExternalRow)_conIndex)._expr.getQuadNum() > 0;
		else
			return getCplexI().isQC(this);
	}
		
	// --------------------------------------------------------------------------------
	// name
	// --------------------------------------------------------------------------------
	
	public void setName(String name) {
		super.setName(name);
		// When installed, the name is also written to the solver's row or quadratic constraint, so
		// both stay in step.
		if ( isInstalledExt() ) {
			if ( getCplexI().isQC(this) ) 
				getCplexI().setQCname( _conIndex, name );
			else
				getCplexI().setRowName( _conIndex, name );
		}
	}
	
	// --------------------------------------------------------------------------------
	// getLB/getUB/setLB/setUB/setBounds
	// --------------------------------------------------------------------------------
	
	public double getLB() throws IloException {
		if ( !isInstalledCon() )
			return ((ExternalRow)_conIndex).getLB();
		double[] lb = new double[1];
		double[] ub = new double[1];
		if ( getCplexI().isQC(this) )
			getCplexI().getCpxQC(this, lb, ub, null, null, null, null, null);
		else {
			CpxRange[] t = new CpxRange[1]; t[0] = this;
			getCplexI().getRows(t, 0, 1, lb, ub, null, null);
		}
		// Solver infinity is reported as -Double.MAX_VALUE, the same value external rows store.
		return lb[0] <= -CplexI.INF ? -Double.MAX_VALUE : lb[0];
	}
	
	public double getUB() throws IloException {
		if ( !isInstalledCon() )
			return ((ExternalRow)_conIndex).getUB();
		double[] lb = new double[1];
		double[] ub = new double[1];
		if ( getCplexI().isQC(this) )
			getCplexI().getCpxQC(this, lb, ub, null, null, null, null, null);
		else {
			CpxRange[] t = new CpxRange[1]; t[0] = this;
			getCplexI().getRows(t, 0, 1, lb, ub, null, null);
		}
		// Solver infinity is reported as Double.MAX_VALUE, matching external rows.
		return ub[0] >= CplexI.INF ? Double.MAX_VALUE : ub[0];
	}
	
	/**
	 * The new bound is checked against the current upper bound before anything changes, so lb = 5
	 * with ub = 3 throws. Linear rows are updated in place. A quadratic constraint is taken out
	 * with the count forced to 1, its ExternalRow is edited and it is reinstalled, and then the
	 * count is restored.
	 */
	public void setLB(double lb) throws IloException {
		if ( getUB() < lb )
			throw new CpxException( -1, "IloRange has incompatible bounds" );
		if ( isInstalledCon() ) {
			if ( getCplexI().isQC(this) ) {
				CplexI cpxi = getCplexI();
				int t = _conUseCnt;
				_conUseCnt = 1;
				uninstallCon();
				((ExternalRow)_conIndex)._lb = lb;
				installCon(cpxi);
				_conUseCnt = t;
			}
			else
				getCplexI().setLHS( _conIndex, lb );
		} else ((ExternalRow)_conIndex)._lb = lb;
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	/**
	 * Same three paths as setLB, with the new upper bound checked against the current lower bound.
	 */
	public void setUB(double ub) throws IloException {
		if ( ub < getLB() )
			throw new CpxException( -1, "IloRange has incompatible bounds" );
		if ( isInstalledCon() ) {
			if ( getCplexI().isQC(this) ) {
				CplexI cpxi = getCplexI();
				int t = _conUseCnt;
				_conUseCnt = 1;
				uninstallCon();
				((ExternalRow)_conIndex)._ub = ub;
				installCon(cpxi);
				_conUseCnt = t;
			}
			else
				getCplexI().setRHS( _conIndex, ub );
		} else ((ExternalRow)_conIndex)._ub = ub;
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	/**
	 * The two new values are only checked against each other, so one call can move from [0, 1] to
	 * [5, 8]. Calling setLB(5) first would be rejected because the old upper bound is 1.
	 */
	public void setBounds(double lb, double ub) throws IloException {
		if ( ub < lb )
			throw new CpxException( -1, "IloRange has incompatible bounds" );
		if ( isInstalledCon() ) {
			if ( getCplexI().isQC(this) ) {
				CplexI cpxi = getCplexI();
				int t = _conUseCnt;
				_conUseCnt = 1;
				uninstallCon();
				((ExternalRow)_conIndex)._ub = ub;
				((ExternalRow)_conIndex)._lb = lb;
				installCon(cpxi);
				_conUseCnt = t;
			}
			else
				getCplexI().setLRHS( _conIndex, lb, ub );
		} else {
			((ExternalRow)_conIndex)._lb = lb;
			((ExternalRow)_conIndex)._ub = ub;
		}
		if ( isInstalledVar() )
			reinstallVar();
	}

	// --------------------------------------------------------------------------------
	// get expr
	// --------------------------------------------------------------------------------
	
	CpxNumExpr getCpxExpr() throws IloException {
		if ( !isInstalledCon() )
			return ((ExternalRow)_conIndex).getCpxExpr();
		// An installed expression is rebuilt from the solver on every call with a constant of 0,
		// because the constructor moved the constant into the bounds.
		if ( getCplexI().isQC(this) ) {
			double[][]    quadCoefs = new double[1][];
			CpxNumVar[][] quadVar1  = new CpxNumVar[1][];
			CpxNumVar[][] quadVar2  = new CpxNumVar[1][];
			double[][]    linCoefs  = new double[1][];
			CpxNumVar[][] linVars   = new CpxNumVar[1][];
			getCplexI().getCpxQC(this, null, null, linVars, linCoefs, quadVar1,
									quadVar2, quadCoefs);
			int lnum = linCoefs[0] == null ? 0 : linCoefs[0].length;
			int qnum = quadCoefs[0] == null ? 0 : quadCoefs[0].length;
			return new CpxQLNumExpr(linCoefs[0], linVars[0], 0, lnum,0.0,
										quadCoefs[0], quadVar1[0],
										quadVar2[0], 0, qnum);
		}
		else {
			CpxRange[] range = new CpxRange[1]; 
			range[0] = this;
			CpxNumVar[][] vars = new CpxNumVar[1][];
			double[][]    coefs = new double[1][];
			getCplexI().getCpxRows(range, 0, 1, null, null, vars, coefs);
			return new CpxQLNumExpr(coefs[0], vars[0], 0, coefs[0].length,
									0.0, null, null, null, 0, 0);
		}
	}
	
	public IloNumExpr getExpr() throws IloException {
		return getCpxExpr();
	}
	
	// --------------------------------------------------------------------------------
	// clear/set expr
	// --------------------------------------------------------------------------------
	
	public void clearExpr() throws IloException {
		// Bounds are left unchanged. An external row is cleared in place, and a quadratic
		// constraint is taken out and reinstalled around the clear. A linear row keeps its
		// position while each existing coefficient is set to zero through setNZs.
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex).clear();
		else if ( getCplexI().isQC(this) ) {
			CplexI cpxi = getCplexI();
			int t = _conUseCnt;
			_conUseCnt = 1;
			uninstallCon();
			((ExternalRow)_conIndex).clear();
			installCon(cpxi);
			_conUseCnt = t;
		}
		else {
			CpxQLExpr expr = (CpxQLExpr)getCpxExpr();
			int    num =    expr.getLinearNum();
			double[] x = expr.getLinearVals();
			CplexIndex[] rows = new CplexIndex[num];
			CplexIndex[] cols = new CplexIndex[num];
			CpxNumVar[] vars = expr.getLinearVars();
			// Entry i pairs this row with the column of vars[i], so it zeroes that one
			// coefficient.
			for (int i = 0; i < num; ++i) {
				x[i]    = 0.0;
				rows[i] = _conIndex;
				cols[i] = vars[i].getVarIndex();
			}
			getCplexI().setNZs(rows, cols, x, 0, num);
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	public void setExpr(IloNumExpr expr0) throws IloException {
		CpxNumExpr expr = (CpxNumExpr)expr0;
		CpxQextractor ex = new CpxQextractor();
		// Only expressions the Q-extractor can reduce to linear plus quadratic terms are accepted;
		// any other expression throws.
		if ( expr.accept( ex ) == null )
			throw new UnsupportedOperationException("CpxRange for general expressions");
		ex._expr.removeDuplicates();
		// quadratic expression, mirror image of constructor
		if ( ex._expr.getQuadNum() > 0 ) {
			CplexI cpxi = getCplexI();
			int t = _conUseCnt;
			// t == 0 means the row is already external, so it can be edited directly.
			if ( t > 0 ) {
				_conUseCnt = 1;
				uninstallCon();
			}
			ExternalRow row = (ExternalRow)_conIndex;
			row.clear();
			row._expr  = ex._expr;
			if ( t > 0 ) {
				installCon(cpxi);
				_conUseCnt = t;
			}
		}
		else {
			// For a linear expression the row's coefficients are replaced, and then the constant
			// is moved into the bounds. For example x + 2 with bounds [0, 10] leaves x with bounds
			// [-2, 8], and an infinite side stays infinite.
			setCpxExpr(ex._expr.getLinearVars(), ex._expr.getLinearVals(), 
					   0, ex._expr.getLinearNum());
			if (ex._expr.getConst() != 0.0) {
				double lb = getLB();
				if (lb > -CplexI.INF)
					lb -= ex._expr.getConst();
				double ub = getUB();
				if (ub < CplexI.INF)
					ub -= ex._expr.getConst();
				setBounds( lb, ub );
			}
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	public void addToExpr(IloNumExpr expr) throws IloException {
		// Replaces the whole expression with the sum of the current one and expr, so it takes the
		// same paths as setExpr.
		setExpr( IloCplex.staticSum(getCpxExpr(), (CpxNumExpr)expr) );
	}
	

	// --------------------------------------------------------------------------------
	// set linear coefficients
	// --------------------------------------------------------------------------------
	
	public void setLinearCoef(IloNumVar var, double coef) throws IloException {
		setLinearCoef( coef, var );
	}
	
	/**
	 * Only for linear constraints. For an installed row the current terms are read back to look
	 * for v. A new variable with a nonzero coefficient is marked as used and then set, while an
	 * existing one is overwritten, even with zero. A new variable with coefficient zero leaves the
	 * row unchanged.
	 */
	public void setLinearCoef(double coef, IloNumVar var) throws IloException {
		if ( isQC() )
			throw new UnsupportedOperationException("setLinearCoef called for non-linear constraint");
		CpxNumVar v = (CpxNumVar)var;
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex).setLinearCoef(v, coef);
		else {
			int pos = ((CpxQLExpr)getCpxExpr())._lin.find( v );
			if ( pos < 0 && coef != 0.0 ) {
				getCplexI().useVar( v, true );
				getCplexI().setNZ( _conIndex, v.getVarIndex(), coef );
			}
			else if ( pos >= 0 )
				getCplexI().setNZ( _conIndex, v.getVarIndex(), coef );
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	/**
	 * These overloads differ only in argument order and all forward to the four-argument form.
	 */
	public void setLinearCoefs(double[] coefs, IloNumVar[] vars) throws IloException {
		setLinearCoefs(vars, coefs, 0, vars.length);
	}
	
	public void setLinearCoefs(IloNumVar[] vars, double[] coefs) throws IloException {
		setLinearCoefs(vars, coefs, 0, vars.length);
	}
	
	public void setLinearCoefs(double[] coefs, IloNumVar[] vars, int start, int len) throws IloException {
		setLinearCoefs(vars, coefs, start, len);
	}
	
	/**
	 * For an installed row, the variables already in the row are marked, so they reuse their
	 * original index and only new ones are registered through useVar. Unmarking sits in finally,
	 * so the marks are cleared even if a lookup throws.
	 */
	public void setLinearCoefs(IloNumVar[] vars, double[] coefs, int start, int len) throws IloException {
		if ( isQC() )
			throw new UnsupportedOperationException("setLinearCoef called for non-linear constraint");
		if ( !isInstalledCon() ) {
			// The array is sized start + len and filled from start, so its positions line up with
			// coefs, which is also read from start.
			int l = start + len;
			CpxNumVar[] x = new CpxNumVar[l];
			for (int i = start; i < l; ++i)
				x[i] = (CpxNumVar)vars[i];
			((ExternalRow)_conIndex).setLinearCoefs(x, coefs, start, len);
		}
		else {
			int l = start + len;
			CplexIndex[] tvars = new CplexIndex[len+start];
			CplexIndex[] trows = new CplexIndex[len+start];
			CpxQLExpr expr     = (CpxQLExpr)getCpxExpr();
			expr._lin.markVars();
			try {
				for (int i = start; i < l; ++i) {
					CpxNumVar v = (CpxNumVar)vars[i];
					if ( v.isMarked() )
						tvars[i] = v.getOriginalIndex();
					else {
						getCplexI().useVar( v, true );
						tvars[i] = v.getVarIndex();
					}
					trows[i] = _conIndex;
				}
			} finally {
				expr._lin.unmarkVars();
			}
			getCplexI().setNZs(trows, tvars, coefs, start, len);
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	// --------------------------------------------------------------------------------
	// column class
	// --------------------------------------------------------------------------------
	
	private class RngColumn extends IloColumn {
		
		CpxRange _rng;
		double   _val;
		
		RngColumn(CpxRange range, double val) {
			_rng  = range;
			_val = val;
		}
		
		public void install(IloNumVar var) throws IloException {
			_rng.addNewToExpr( (CpxNumVar)var, _val);
		}
	}
	
	/**
	 * The column only records this range and coef; the range does not change until install
	 * receives the variable and passes it to addNewToExpr.
	 */
	public IloColumn makeColumn(double coef) throws IloException {
		return new RngColumn(this, coef);
	}

	private class RngColumnArray extends IloColumnArray {
		
		CpxRange _rng;
		double[] _val;
		
		RngColumnArray(CpxRange range, double[] val) {
			_rng  = range;
			_val  = val;
		}
		
		public void install(IloNumVar[] vars) throws IloException {
			_rng.addNewToExpr(vars, _val, 0, _val.length);
		}
		
		public int getSize() {
			return _val.length;
		}
	}
	
	/**
	 * The coefficients are copied, so later writes to the caller's array do not reach the column;
	 * install pairs vars[i] with v[i], counting from 0.
	 */
	public IloColumnArray makeColumnArray(double[] coef, int start, int len) throws IloException {
		double[] v = new double[len];
		System.arraycopy(coef, start, v, 0, len);
		return  new RngColumnArray(this, v);
	}
	
	// --------------------------------------------------------------------------------
	// getIndex/setIndex
	// --------------------------------------------------------------------------------
	
	final int getIndexValue() {
		return _conIndex._index;
	}
	
	final CplexIndex getIndex() {
		return _conIndex;
	}
	
	/**
	 * Replaces the index without touching _conUseCnt, unlike setIndex.
	 */
	final void overwriteIndex(CplexIndex index) {
		_conIndex = index;
	}
	
	/**
	 * Refuses to replace one non-null index with another, while null clears the index. A solver
	 * index sets the count to 1, and an ExternalRow or null sets it to 0.
	 */
	final void setIndex(CplexIndex index) {
		if (index != null && _conIndex != null) 
			throw new UnsupportedOperationException("CpxRange for with two indices");
		_conIndex = index;
		if ( index != null && !(index instanceof ExternalRow) )
			_conUseCnt = 1;
		else
			_conUseCnt = 0;
	}
	
	// --------------------------------------------------------------------------------
	// add expr
	// --------------------------------------------------------------------------------
	
	void addNewToExpr(CpxNumVar var, double coef) throws IloException {
		// Adds coef as a new entry without first checking whether var is already in the row; on an
		// installed row var is marked as used before addNZ.
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex).addNewLinearCoef( var, coef );
		else {
			getCplexI().useVar( var, true );
			getCplexI().addNZ( _conIndex, var.getVarIndex(), coef );
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	/**
	 * x is filled from start with vars read from index 0, while coefs is read from start. For
	 * example, with start 2 and len 3, x[2..4] = vars[0..2] is paired with coefs[2..4].
	 */
	void addNewToExpr(IloNumVar[] vars, double[] coefs, int start, int len) throws IloException {
		int l = start + len;
		CpxNumVar[] x = new CpxNumVar[l];
		for (int i = start; i < l; ++i)
			x[i] = (CpxNumVar)vars[i - start];
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex).addNewLinearCoefs(x, coefs, start, len);
		else {
			getCplexI().useVars(x, start, len, true);
			int[] t1 = new int[len];
			int[] t2 = new int[len];
			for (int i = 0; i < len; ++i) {
				t2[i] = x[i+start].getVarIndexValue();
				t1[i] = _conIndex.getValue();
			}
			// addNZs reads its arrays from index 0, so when start is not 0 the coefficients are
			// first copied into a fresh array.
			if ( start == 0 )
				getCplexI().addNZs(t1, t2, coefs, len);
			else {
				double[] cs = new double[len];
				System.arraycopy(coefs, start, cs, 0, len);
				getCplexI().addNZs(t1, t2, cs, len);
			}
		}
		if ( isInstalledVar() )
			reinstallVar();
	}
	
	// --------------------------------------------------------------------------------
	// set expr
	// --------------------------------------------------------------------------------
	
	void setCpxExpr(CpxNumVar[] vars, double[] coefs, int start, int len) throws IloException {
		// Replaces the linear terms. On an installed linear row, clearExpr first zeroes every old
		// coefficient and also rebuilds the variable link if there is one; the new entries are
		// added afterwards.
		if ( !isInstalledCon() ) {
			ExternalRow row = (ExternalRow)_conIndex;
			row.clear();
			row.addNewLinearCoefs(vars, coefs, start, len);
		}
		else if ( getCplexI().isQC(this) ) {
			CplexI cpxi = getCplexI();
			int t = _conUseCnt;
			_conUseCnt = 1;
			uninstallCon();
			ExternalRow row = (ExternalRow)_conIndex;
			row.clear();
			row.addNewLinearCoefs(vars, coefs, start, len);
			installCon(cpxi);
			_conUseCnt = t;
		}
		else {
			clearExpr();
			getCplexI().useVars(vars, start, len, true);
			int[] t1 = new int[len+start];
			int[] t2 = new int[len+start];
			int l = start + len;
			for (int i = start; i < l; ++i) {
				t1[i] = _conIndex.getValue();
				t2[i] = vars[i].getVarIndexValue();
			}
			if ( start == 0 )
				getCplexI().addNZs(t1, t2, coefs, len);
			else {
				double[] cs = new double[len];
				System.arraycopy(coefs, start, cs, 0, len);
				getCplexI().addNZs(t1, t2, cs, len);
			}
		}
	}

	// --------------------------------------------------------------------------------
	// remove marked
	// --------------------------------------------------------------------------------
	
	void removeMarked() {
		// Marked variables can be dropped only while the range is external; both installed
		// branches throw.
		if ( !isInstalledCon() )
			((ExternalRow)_conIndex).removeMarked();
		else {
			if ( getCplexI().isQC(this) )
				throw new UnsupportedOperationException("CpxRange.removeMarked()");
			else
				throw new UnsupportedOperationException("CpxRange.removeMarked()");
		}
	}
	
	// --------------------------------------------------------------------------------
	// constructors
	// --------------------------------------------------------------------------------
	
	CpxRange() throws IloException {
		
	}
	
	/**
	 * Wraps an existing index, and any non-null index counts as one install. The superclass call
	 * makes the range a binary variable with bounds 0 and 1.
	 */
	protected CpxRange(CplexIndex index, String name) throws IloException {
		super(0.0, 1.0, IloNumVarType.Bool, name);
		_conIndex  = index;
		if ( index == null )
			_conUseCnt = 0;
		else
			_conUseCnt = 1;
	}
	
	/**
	 * Reads num column positions from var, starting at start. With num 0 it returns an empty array
	 * without touching var, so a null array is accepted then.
	 */
	static int[] getVarIndices(CpxNumVar[] var, int start, int num) throws IloException {
		int[] ind = new int[num];
		for (int i = 0; i < num; ++i)
			ind[i] = var[i + start].getVarIndexValue();
		return ind;
	}
	
	/**
	 * Converts ±Double.MAX_VALUE to the solver's infinity and rejects ub < lb. It then marks every
	 * linear and quadratic variable as used, adds the quadratic constraint, and stores its index
	 * with a count of 1.
	 */
	private void init(CplexI cpxi, double lb, double ub, int lnum, double[] lx, 
					   CpxNumVar[] var,
					   int qnum, double[] qx, CpxNumVar[] qv1, CpxNumVar[] qv2) throws IloException {
		if ( lb <= -Double.MAX_VALUE )
			 lb = -CplexI.INF;
		if ( ub >= Double.MAX_VALUE )
			 ub =  CplexI.INF;
		// For example lb 4 with ub 2 throws here, before any solver state is touched.
		if ( ub < lb )
			throw new CpxException(-1, "IloRange has incompatible bounds");
		setCplexI( cpxi );
		cpxi.useVars( var, 0, lnum, true );		
		cpxi.useVars( qv1, 0, qnum, true );
		cpxi.useVars( qv2, 0, qnum, true );
		_conIndex = cpxi.addQC (
			this, lb, ub, lnum, lx, getVarIndices(var, 0,lnum),
			qnum, qx, getVarIndices(qv1, 0, qnum),
					  getVarIndices(qv2, 0, qnum), _name
		);
		_conUseCnt = 1;
	}
	
	/**
	 * Same steps as the quadratic form, ending in a plain row.
	 */
	private void init(CplexI cpxi, double lb, double ub, int lnum, double[] lx, CpxNumVar[] var) throws IloException {
		if ( lb <= -Double.MAX_VALUE )
			 lb = -CplexI.INF;
		if ( ub >= Double.MAX_VALUE )
			 ub =  CplexI.INF;
		if ( ub < lb )
			throw new CpxException(-1, "IloRange has incompatible bounds");
		setCplexI( cpxi );
		cpxi.useVars(var, 0, lnum, true);
		_conIndex = cpxi.addRow(this,lb, ub, lnum, 
								 getVarIndices(var, 0, lnum),
								 lx, _name );
		_conUseCnt = 1;
	}
	
	/**
	 * An empty range: with a solver it becomes an installed row with no terms, otherwise an
	 * ExternalRow with no terms.
	 */
	protected CpxRange(CplexI cpxi, double lb, double ub, String name) throws IloException {
		super(0.0, 1.0, IloNumVarType.Bool, name);
		if ( cpxi != null )
			init(cpxi, lb, ub, 0, null, null);
		else
			_conIndex = makeExternalRow(lb, ub, null, null, 0, 0, 0.0);
	}
	
	/**
	 * The constant of expr is moved into the finite bounds, so 1 <= x + 3 <= 7 is stored as -2 <=
	 * x <= 4, and infinite sides stay as they are. Duplicates are merged before the terms go to
	 * the solver or into the ExternalRow.
	 */
	protected CpxRange(CplexI cpxi, double lb, CpxNumExpr expr, double ub, String name) throws IloException {
		super(0.0, 1.0, IloNumVarType.Bool, name);
		CpxQextractor ex = new CpxQextractor();
		if ( expr.accept(ex) == null )
			throw new UnsupportedOperationException("CpxRange for general expressions");
		if ( lb > -CplexI.INF )
			lb -= ex._expr.getConst();
		if ( ub < CplexI.INF )
			ub -= ex._expr.getConst();
		ex._expr.removeDuplicates();
		if ( cpxi != null ) {
			if ( ex._expr.getQuadNum() > 0 )
				init(cpxi, lb, ub, ex._expr.getLinearNum(), ex._expr.getLinearVals(),
					  ex._expr.getLinearVars(), ex._expr.getQuadNum(), 
					  ex._expr.getQuadVals(), ex._expr.getQuadVar1(),
					  ex._expr.getQuadVar2());
			else
				init(cpxi, lb, ub, ex._expr.getLinearNum(), ex._expr.getLinearVals(),
					  ex._expr.getLinearVars());
		}
		else
			_conIndex = makeExternalRow(lb, ub, (CpxLinearNumExpr)ex._expr._lin, ex._expr._quad);
	}
	
	// --------------------------------------------------------------------------------
	// toString
	// --------------------------------------------------------------------------------
	
	public String toString() {
		StringBuffer os = new StringBuffer();
		os.append("IloRange ");
		if ( getName() != null )
			os.append( getName() );
		os.append( " : " );
		double lb = -CplexI.INF;
		double ub =  CplexI.INF;
		// Read errors are caught, so a bound that cannot be read prints as infinity, and a failed
		// expression read leaves a single " <= " between the bounds.
		try {
			lb = getLB();
			ub = getUB();
		} catch (Throwable t) {
			
		}
		if ( lb > -CplexI.INF )
			os.append( lb );
		else
			os.append("-infinity");
		try {
			CpxNumExpr e = getCpxExpr();
			os.append( " <= " );
			os.append( e );
			os.append( " <= " );
		} catch(Throwable t) {
			os.append( " <= " );
		}
		if ( ub < CplexI.INF )
			os.append( ub );
		else
			os.append("infinity");
		return os.toString();
	}
	
	// --------------------------------------------------------------------------------
	// private data
	// --------------------------------------------------------------------------------
	
  private CplexIndex _conIndex;
  /**
   * The variable-side state; null while the range is not linked as a variable.
   */
  RangeData          _data;
  /**
   * Number of outstanding installs of the constraint; it is 0 while the range is held as an
   * ExternalRow.
   */
  int                _conUseCnt;
  
}
