package ilog.cplex;

import ilog.concert.IloException;

import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * Splits an expression into constant, linear and quadratic parts, which it adds to _expr: the
 * constant goes to _expr._lin._const, the terms to _expr._lin and _expr._quad. A term whose
 * variable (or unordered pair of variables) is already there adds to that entry's coefficient
 * (CpxObjective.addToExpr relies on this for the quadratic part, which it does not merge after).
 * Each visit returns this, or null when the expression is of degree above two; the callers then
 * refuse it.
 */
class CpxQextractor implements CpxExprVisitor {
   /**
    * With the objective constructor this is the objective's own expression, so every add changes
    * it directly.
    */
   CpxQLExpr _expr;
   // factor applied to the terms of the node being visited (negation flips it)
   private double _scale = 1.0;
   // position of each variable in _expr._lin, and of each pair in _expr._quad; built on first use
   private IdentityHashMap<CpxNumVar,Integer> _linPos;
   private HashMap<Pair,Integer>              _quadPos;

   /**
    * Unordered pair of variables compared by identity, so x*y and y*x are one term.
    */
   private static final class Pair {
      final CpxNumVar _a, _b;
      Pair(CpxNumVar a, CpxNumVar b) { _a = a; _b = b; }
      public boolean equals(Object o) {
         Pair p = (Pair)o;
         return (_a == p._a && _b == p._b) || (_a == p._b && _b == p._a);
      }
      public int hashCode() {
         // The sum is symmetric, so (a,b) and (b,a) hash alike, as equals requires.
         return System.identityHashCode(_a) + System.identityHashCode(_b);
      }
   }

   CpxQextractor() {
      _expr = new CpxQLNumExpr();
   }

   /**
    * Adds to the objective's own expression.
    */
   CpxQextractor(CpxObjective obj) {
      _expr = obj._expr;
   }

   private void addLin(CpxNumVar var, double coef) {
      CpxLinearExpr lin = _expr._lin;
      if ( _linPos == null ) {
         _linPos = new IdentityHashMap<CpxNumVar,Integer>();
         for (int i = 0; i < lin._num; i++)
            if ( !_linPos.containsKey(lin._vars[i]) )
               _linPos.put(lin._vars[i], i);
      }
      Integer pos = _linPos.get(var);
      if ( pos != null )
         lin._vals[pos] += coef;
      else {
         // This records lin._num before addCoef, which relies on addCoef appending at that
         // position.
         _linPos.put(var, lin._num);
         lin.addCoef(var, coef);
      }
   }

   private void addQuad(CpxNumVar v1, CpxNumVar v2, double coef) {
      CpxQExpr quad = _expr._quad;
      if ( _quadPos == null ) {
         _quadPos = new HashMap<Pair,Integer>();
         for (int i = 0; i < quad._num; i++) {
            Pair p = new Pair(quad._firstVars[i], quad._secondVars[i]);
            if ( !_quadPos.containsKey(p) )
               _quadPos.put(p, i);
         }
      }
      Pair p = new Pair(v1, v2);
      Integer pos = _quadPos.get(p);
      if ( pos != null )
         quad._val[pos] += coef;
      else {
         // This relies on addCoef appending at quad._num, as in addLin.
         _quadPos.put(p, quad._num);
         quad.addCoef(v1, v2, coef);
      }
   }

   private void addLinear(CpxLinearExpr e, double scale) {
      int num = e._num;
      for (int i = 0; i < num; i++)
         addLin(e._vars[i], scale * e._vals[i]);
      // The constant is scaled like the terms, so a negated expression also flips its constant.
      _expr._lin._const += scale * e._const;
   }

   private void addQuadratic(CpxQExpr e, double scale) {
      int num = e._num;
      for (int i = 0; i < num; i++)
         addQuad(e._firstVars[i], e._secondVars[i], scale * e._val[i]);
   }

   public Object visitNumVar(CpxNumVar var) throws IloException {
      addLin(var, _scale);
      return this;
   }

   public Object visitConst(CpxConstExpr c) throws IloException {
      _expr._lin._const += _scale * c.getValue();
      return this;
   }

   public Object visitLinearExpr(CpxLinearExpr expr) throws IloException {
      addLinear(expr, _scale);
      return this;
   }

   public Object visitQExpr(CpxQExpr expr) throws IloException {
      addQuadratic(expr, _scale);
      return this;
   }

   public Object visitQLExpr(CpxQLExpr expr) throws IloException {
      addLinear(expr._lin, _scale);
      addQuadratic(expr._quad, _scale);
      return this;
   }

   public Object visitQTerm(CpxQTerm term) throws IloException {
      addQuad(term.getVar1(), term.getVar2(), _scale * term.getVal());
      return this;
   }

   /**
    * The links are walked from first up to and including last, since last.next is not cleared.
    */
   public Object visitLinkedExpr(CpxLinkedExpr expr) throws IloException {
      for (CpxLinkedExpr.Link l = expr.first; l != null; l = (l == expr.last) ? null : l.next)
         if ( l.expr.accept(this) == null )
            return null;
      return this;
   }

   public Object visitNegative(CpxNegative expr) throws IloException {
      _scale = -_scale;
      Object res = expr.getExpr().accept(this);
      _scale = -_scale;
      return res;
   }

   /**
    * Both factors are extracted on their own and multiplied out term by term; a product of degree
    * above two gives null. For example (x + 2) * (y - 1) adds x*y - x + 2y - 2.
    */
   public Object visitMult(CpxMult expr) throws IloException {
      // The factors are extracted at scale 1 into fresh expressions; _scale is applied once, when
      // the product terms are added here.
      CpxQextractor le = new CpxQextractor();
      if ( expr.getLeft().accept(le) == null )
         return null;
      CpxQextractor re = new CpxQextractor();
      if ( expr.getRight().accept(re) == null )
         return null;
      CpxLinearExpr ll = le._expr._lin;
      CpxLinearExpr rl = re._expr._lin;
      CpxQExpr      lq = le._expr._quad;
      CpxQExpr      rq = re._expr._quad;
      // A quadratic factor times anything non-constant would exceed degree two. For example,
      // (x*y)*z is refused, while (x*y)*3 is kept.
      if ( (lq._num > 0 && (rl._num > 0 || rq._num > 0)) || (rq._num > 0 && ll._num > 0) )
         return null;
      double lc = ll._const;
      double rc = rl._const;
      _expr._lin._const += _scale * lc * rc;
      // A zero constant is skipped so that no zero-coefficient terms are added.
      if ( rc != 0.0 ) {
         for (int i = 0; i < ll._num; i++)
            addLin(ll._vars[i], _scale * ll._vals[i] * rc);
         addQuadratic(lq, _scale * rc);
      }
      if ( lc != 0.0 ) {
         for (int j = 0; j < rl._num; j++)
            addLin(rl._vars[j], _scale * rl._vals[j] * lc);
         addQuadratic(rq, _scale * lc);
      }
      // x*x lands on the pair (x,x), so it merges with an existing square term.
      for (int i = 0; i < ll._num; i++)
         for (int j = 0; j < rl._num; j++)
            addQuad(ll._vars[i], rl._vars[j], _scale * ll._vals[i] * rl._vals[j]);
      return this;
   }
}
