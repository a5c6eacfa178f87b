/*
 * Models a variable equal to a piecewise-linear function of another expression. setPWL checks and
 * stores the breakpoints, the slopes, and an anchor point with its value. installVar wraps the
 * base expression in a sub-expression, registers that sub-expression, and adds the function
 * through the solver interface, keeping the returned index. uninstallVar later uses that index to
 * delete the function. makeCopy rebuilds an equivalent function through the copy manager's
 * modeler.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVarType;

public class CpxPWLVar extends CpxSubVar {
	private static final long serialVersionUID = 12070000L;

	private CpxNumExpr    _base;
	private double[] _point;
	private double[] _slope;
	private double   _aPoint;
	private double   _valueAtA;
	private String 	 _conName;
	CplexIndex 		 _gcIndex;
	CpxSubExpr       _subExpr;

	public CpxPWLVar(double lb, double ub, IloNumVarType type, String s) throws IloException {
		super(lb,ub,type,s);
	}

	public CpxPWLVar(CpxNumExpr expr,
		double[] x,
		int      startx,
		int      length,
		double[] y,
		int      starty,
		double   aPoint,
		double   valueAtA,
		String   s) throws IloException {
		// The variable's own bounds are unlimited and continuous. Passing null as the name makes
		// installVar fall back to getName() for the constraint name.
		super((-Double.MAX_VALUE), Double.MAX_VALUE, IloNumVarType.Float, s);
		setPWL(expr,x,startx,length,y,starty,aPoint,valueAtA,null);
	}

	void setPWL(CpxNumExpr expr, double[] x,
		int      startx,
		int      length,
		double[] y,
		int      starty,
		double   aPoint,
		double   valueAtA, String s) throws IloException {
		 _base   = null;
		 _point = null;
		 _slope = null;
		 _aPoint = Double.NaN;
		 _valueAtA = Double.NaN;
		 _conName = null;
		// Fields are reset before the checks, so a rejected call leaves the variable with no
		// function. With length 3, x needs startx+3 entries and y needs starty+4, because one more
		// slope than breakpoints is read.
		if ((startx + length) > x.length)
			throw new ArrayIndexOutOfBoundsException(startx + length);
		if ((starty + length + 1) > y.length)
		   throw new ArrayIndexOutOfBoundsException(starty + length + 1);
		// Two spare slots past the breakpoints hold fixed values. makeCopy and installVar read
		// only the first length points.
		_point = new double[length + 2];
		_slope = new double[length + 1];
		for (int i = 0; i < (_point.length - 2); i++) {
			 _point[i] = x[i + startx];
			 _slope[i] = y[i + starty];
			 // Breakpoints must be non-decreasing; equal neighbours pass this check.
			 if (i >= 1 && ( _point[i-1] > _point[i] ) )
				throw new IloException("Points in piecewiseLinear must be ordered");
		 }
		 _slope[length] = y[starty + length];
		 _point[length] = -1.0;
		_point[length + 1] = 1.0;
		 _base  = expr;
		 _aPoint = aPoint;
		 _valueAtA = valueAtA;
		 _conName = s;
	}
	
	public IloCopyable makeCopy(IloCopyManager m) throws IloException {
		IloMPModeler  modeler = (IloMPModeler)m.getModeler();
		return modeler.piecewiseLinear((IloNumExpr)m.getCopy(_base), _point, 0, _point.length - 2, _slope, 0, _aPoint, _valueAtA);
	}
	
	public void needCopy(IloCopyManager.Check c) throws IloCopyManager.Check {
		throw c;
	}
	
	void removeVarsFromSubVar(CplexIndex index) throws IloException {
		 // The one-element array lets removeVarsFromSubExpr replace the base expression, which is
		 // then read back.
		 CpxNumExpr[] tmpbase = { _base };
		 removeVarsFromSubExpr(tmpbase, index);
		 _base = tmpbase[0];
	}
	
	void installVar(IloCplexModeler m) throws IloException {
		// installVar must run before uninstallVar, which releases the sub-expression and deletes
		// the function by the stored index.
		double[] xPts = new double[_point.length - 2];
		  System.arraycopy(_point, 0, xPts, 0, xPts.length);
		 _subExpr = new CpxSubExpr(_base,null);
		CpxNumVar[] comp = { _subExpr };
		// The sub-expression is registered first; addPWL then reads its variable index.
		getCplexI().useVars(comp, 0, 1, true);
		 _gcIndex = getCplexI().addPWL(this,_varIndex, xPts, _slope, _aPoint, _valueAtA, 
			_subExpr.getVarIndex(), (_conName != null ? _conName : getName()));
	}
	
	void uninstallVar(IloCplexModeler m) throws IloException {
		getCplexI().unUseVar(_subExpr);
		 _subExpr = null;
		getCplexI().deleteGC(_gcIndex,9);
		 _gcIndex = null;
	}
	public Object accept(CpxExprVisitor v) throws IloException { return v.visitNumVar(this); }
		
}
