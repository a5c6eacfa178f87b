/*
 * Integer-coefficient form of the combined linear and quadratic expression. The constructors
 * create an integer linear part and an integer quadratic part. Each interface method casts the
 * relevant part to its integer interface and forwards the call. Two-variable terms go to _quad,
 * while single-variable terms and the constant go to _lin. Removal clears a variable from the
 * quadratic part before the linear part.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloLQIntExpr;
import ilog.concert.IloLinearIntExpr;
import ilog.concert.IloLinearIntExprIterator;
import ilog.concert.IloQuadIntExpr;
import ilog.concert.IloQuadIntExprIterator;

class CpxQLIntExpr extends CpxQLExpr implements IloLQIntExpr {
	private static final long serialVersionUID = 12070000L;

	CpxQLIntExpr() {
		_lin  = new CpxLinearIntExpr();
		_quad = new CpxQuadIntExpr();
	}

	/**
	 * Builds the linear part from length terms at start plus the constant, and the quadratic part
	 * from length2 terms at start2.
	 */
	protected CpxQLIntExpr(double[] vals, CpxNumVar[] vars, int start, int length, double constant,
		int[] quadVals, CpxNumVar[] vars1, CpxNumVar[] vars2, int start2, int length2) {
		_lin  = new CpxLinearIntExpr(vals,vars,start,length,constant);
		_quad = new CpxQuadIntExpr(quadVals,vars1,vars2,start2,length2);
	}

	/**
	 * The new object's fresh parts are replaced by copies of this object's parts, each made by the
	 * part's own makeCopy.
	 */
	public CpxQLExpr makeCopy() {
		CpxQLExpr toFill = new CpxQLIntExpr();
		toFill._lin = _lin.makeCopy();
		toFill._quad = _quad.makeCopy();
		return toFill;
	}
	public void add(IloQuadIntExpr expr) throws IloException {
		((IloQuadIntExpr)_quad).add(expr);
	}
	/**
	 * Calls addCoef on the quadratic part directly with the int widened to double, instead of the
	 * interface cast the other methods use.
	 */
	public void addTerm(int coef, IloIntVar v1, IloIntVar v2) throws IloException {
		_quad.addCoef((CpxNumVar)v1,(CpxNumVar)v2,coef);
	}
	public void addTerms(int[] coefs, IloIntVar[] v1, IloIntVar[] v2, int start, int length) throws IloException {
		((IloQuadIntExpr)_quad).addTerms(coefs,v1,v2,start,length);
	}
	/**
	 * Uses the whole arrays, with the length of coefs setting the term count; v1 and v2 must hold
	 * at least that many entries.
	 */
	public void addTerms(int[] coefs, IloIntVar[] v1, IloIntVar[] v2) throws IloException {
		addTerms(coefs,v1,v2,0,coefs.length);
	}
	public IloQuadIntExprIterator quadIterator() throws IloException { return ((IloQuadIntExpr)_quad).quadIterator(); }

	public int getConstant() throws IloException { return ((IloLinearIntExpr)_lin).getConstant(); }
	public void setConstant(int cst) throws IloException { ((IloLinearIntExpr)_lin).setConstant(cst); }
		
	public void add(IloLinearIntExpr toAdd) throws IloException {
		((IloLinearIntExpr)_lin).add(toAdd);
	}
	
	public void addTerm(int coef, IloIntVar var) throws IloException {
		((IloLinearIntExpr)_lin).addTerm(coef,var);
	}
	
	public void addTerm(IloIntVar var, int coef) throws IloException {
		((IloLinearIntExpr)_lin).addTerm(var,coef);
	}
	
	public void addTerms(int[] coefs, IloIntVar[] vars, int start, int length) throws IloException {
		((IloLinearIntExpr)_lin).addTerms(coefs,vars,start,length);
	}
	
	public void addTerms(IloIntVar[] vars, int[] coefs, int start, int length) throws IloException {
		((IloLinearIntExpr)_lin).addTerms(vars,coefs,start,length);
	}
	
	public void addTerms(int[] coefs, IloIntVar[] vars) throws IloException {
		((IloLinearIntExpr)_lin).addTerms(coefs,vars);
	}
	
	public void addTerms(IloIntVar[] vars, int[] coefs) throws IloException {
		((IloLinearIntExpr)_lin).addTerms(vars,coefs);
	}
	
	public IloLinearIntExprIterator linearIterator() { return ((IloLinearIntExpr)_lin).linearIterator(); }
	
	/**
	 * All three remove forms clear the quadratic terms before the linear ones; the whole-array
	 * form covers vars from 0 to its length.
	 */
	public void remove(IloIntVar n) throws IloException { 
		((IloQuadIntExpr)_quad).remove((CpxNumVar)n);
		((IloLinearIntExpr)_lin).remove((CpxNumVar)n);
	}

	public void remove(IloIntVar[] vars) throws IloException { 
		((IloQuadIntExpr)_quad).remove(vars,0,vars.length);
		((IloLinearIntExpr)_lin).remove(vars,0,vars.length);
	}
	
	public void remove(IloIntVar[] vars, int start, int length) throws IloException { 
		((IloQuadIntExpr)_quad).remove(vars,start,length);
		((IloLinearIntExpr)_lin).remove(vars,start,length);
	}
}
