/*
 * Creates variables, expressions, ranges, logical and integer-set constraints, objectives, SOS
 * sets and columns as Cpx* objects, and forwards add, remove, naming and iteration to the single
 * CpxModel held in _model. Plain factories such as numVar, range, eq or SOS1 return new objects
 * without touching the model. The add-prefixed methods, and the set aggregates sum, min and max
 * over a set variable, also store objects in it. The CplexI handle kept in the model is passed
 * into ranges, SOS sets and matrices built by the add paths, and it decides how addRange records
 * ranges and how delete removes variables. Most overloads reduce to a few core methods: staticSum
 * and the array sum for expressions, makeRange and addRange for ranges, and delete over an array
 * range; integer-typed overloads run the numeric versions and cast the result.
 */
package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloAnd;
import ilog.concert.IloColumn;
import ilog.concert.IloColumnArray;
import ilog.concert.IloConstraint;
import ilog.concert.IloConversion;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntExpr;
import ilog.concert.IloIntSet;
import ilog.concert.IloIntSetVar;
import ilog.concert.IloIntToIntFunction;
import ilog.concert.IloIntToNumFunction;
import ilog.concert.IloIntVar;
import ilog.concert.IloLPMatrix;
import ilog.concert.IloLQIntExpr;
import ilog.concert.IloLQNumExpr;
import ilog.concert.IloLinearIntExpr;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloMPModeler;
import ilog.concert.IloModel;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarType;
import ilog.concert.IloObjective;
import ilog.concert.IloObjectiveSense;
import ilog.concert.IloOr;
import ilog.concert.IloQuadIntExpr;
import ilog.concert.IloQuadNumExpr;
import ilog.concert.IloRange;
import ilog.concert.IloSOS1;
import ilog.concert.IloSOS2;
import ilog.concert.IloSemiContVar;
import ilog.concert.IloSetModeler;

import java.io.Serializable;
import java.util.Iterator;

/**
 * All model state lives in _model, which is the only instance field, so two modelers that share
 * one CpxModel through setModel see the same variables, constraints and objective.
 */
public class IloCplexModeler implements IloModel, IloMPModeler, IloSetModeler, Serializable {
	/**
	 * Carries a numeric status next to the message; the constructor is package-private, so
	 * instances are created by code in ilog.cplex, and callers read the code back through
	 * getStatus.
	 */
	public static class Exception extends IloException implements Serializable  {
		private static final long serialVersionUID = 1207_0000L;
		/**
		 * Set once by the constructor; nothing in this class changes it afterwards.
		 */
		int _status;
		
		Exception(int status, String msg){
			super(msg);
			_status = status;
		}
		
		public int getStatus(){
			return _status;
		}
		
	}
	
    /**
     * Fixed serialization version; changing it makes previously serialized modelers unreadable by
     * this class.
     */
    private static final long serialVersionUID = 1207_0000L;
	/**
	 * Every container operation and every add-prefixed method works on this one model; it starts
	 * empty and is replaced by setModel.
	 */
	CpxModel _model = new CpxModel();                 // model
	
	
	/**
	 * The text form comes entirely from the model, so two modelers sharing a model print the same
	 * text.
	 */
	public String toString() {
		return _model.toString();
	}
	/**
	 * Returns the live model, not a copy, so changes made through it are visible here.
	 */
	public IloModel getModel() throws IloException {
		return _model;
	}
	/**
	 * A null argument starts a fresh empty model; another modeler's model is shared by reference,
	 * not copied, so later additions through either modeler show up in both; any other argument
	 * must be a CpxModel, or the cast throws ClassCastException.
	 */
	public void setModel(IloModel m) throws IloException {
		if (m == null)
			_model = new CpxModel();
		else if (m instanceof IloCplexModeler)
			_model = ((IloCplexModeler)m)._model;
		else
			_model = (CpxModel)m;
	}
	/**
	 * The CplexI handle is stored in the model, not here; null means none is attached, a case that
	 * addRange and delete test for and handle differently.
	 */
	final CplexI getCplexI() {
		return _model.getCplexI();
	}
	final void setCplexI(CplexI cplex) {
		_model.setCplexI(cplex);
	}
	public String getName() {
		return _model.getName();
	}
	public void setName(String name) {
		_model.setName(name);
	}
	/**
	 * The add and remove overloads pass through unchanged, so the handling of null or repeated
	 * items is whatever CpxModel does, and the result is whatever the model returns.
	 */
	public IloAddable add(IloAddable a) throws IloException {
		return _model.add(a);
	}
	public IloAddable[] add(IloAddable[] a) throws IloException {
		return _model.add(a);
	}
	/**
	 * The array overloads with first and num pass the range straight to the model.
	 */
	public IloAddable[] add(IloAddable[] a, int first, int num)
		throws IloException {
			return _model.add(a, first, num);
		}

	public IloAddable remove(IloAddable a) throws IloException {
		return _model.remove(a);
	}
	public IloAddable[] remove(IloAddable[] a)
		throws IloException {
			return _model.remove(a);
		}
	public IloAddable[] remove(IloAddable[] a, int first, int num)
		throws IloException {
			return _model.remove(a, first, num);
		}
	/**
	 * Iteration walks the model's contents as CpxModel exposes them.
	 */
	public Iterator iterator() {
		return _model.iterator();
	}

	/**
	 * Creates a variable with no column and no name; it is not added to the model here.
	 */
	public IloNumVar numVar(double lb, double ub, IloNumVarType type)
		throws IloException {
		return new CpxNumVar(null, lb, ub, type, null);
	}

	public IloNumVar numVar(
		double lb,
		double ub,
		IloNumVarType type,
		String name)
		throws IloException {
		return new CpxNumVar(null, lb, ub, type, name);
	}

	/**
	 * Each element is a separate variable built with the same bounds and type; a count of zero
	 * returns an empty array and a negative count throws NegativeArraySizeException.
	 */
	public IloNumVar[] numVarArray(int count, double lb, double ub, IloNumVarType type)
		throws IloException {
		IloNumVar v[] = new IloNumVar[count];
		for (int i = 0; i < count; i++)
			v[i] = numVar(lb, ub, type);
		return v;
	}

	/**
	 * name must have at least count entries, else ArrayIndexOutOfBoundsException is thrown after
	 * the earlier variables have already been built; extra names are ignored.
	 */
	public IloNumVar[] numVarArray(
		int count,
		double lb,
		double ub,
		IloNumVarType type,
		String[] name)
		throws IloException {
		IloNumVar v[] = new IloNumVar[count];
		for (int i = 0; i < count; i++)
			v[i] = numVar(lb, ub, type, name[i]);
		return v;
	}

	/**
	 * Element i takes lb[i], ub[i] and type[i], so all three arrays must reach index count-1.
	 */
	public IloNumVar[] numVarArray(
		int count,
		double[] lb,
		double[] ub,
		IloNumVarType[] type)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb[i], ub[i], type[i]);
			return v;
		}
	public IloNumVar[] numVarArray(
		int count,
		double[] lb,
		double[] ub,
		IloNumVarType[] type,
		String[] name)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb[i], ub[i], type[i], name[i]);
			return v;
		}

	/**
	 * Float is the default type for the overloads that take none.
	 */
	public IloNumVar numVar(double lb, double ub, String name)
		throws IloException {
		return numVar(lb, ub, IloNumVarType.Float, name);
	}
	public IloNumVar numVar(double lb, double ub)
		throws IloException {
		return numVar(lb, ub, IloNumVarType.Float);
	}

	public IloNumVar[] numVarArray(int count, double lb, double ub)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb, ub);
			return v;
		}
	public IloNumVar[] numVarArray(int count, double[]lb, double[] ub)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb[i], ub[i]);
			return v;
		}
	public IloNumVar[] numVarArray(
		int count,
		double lb,
		double ub,
		String[] name)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb, ub, name[i]);
			return v;
		}
	public IloNumVar[] numVarArray(
		int count,
		double[] lb,
		double[] ub,
		String[] name)
		throws IloException {
			IloNumVar v[] = new IloNumVar[count];
			for (int i = 0; i < count; i++)
				v[i] = numVar(lb[i], ub[i], name[i]);
			return v;
		}

	/**
	 * Integer bounds at or beyond ±Integer.MAX_VALUE are widened to ±Double.MAX_VALUE, leaving
	 * that side unbounded; intVar(0, Integer.MAX_VALUE, "n") gets bounds 0.0 and Double.MAX_VALUE,
	 * while intVar(-5, 10, "n") keeps -5.0 and 10.0. Integer.MIN_VALUE also passes the lower test.
	 * Returning the CpxNumVar as an IloIntVar works because that class implements both roles.
	 */
	public IloIntVar intVar(int lb, int ub, String name)
		throws IloException {
		return (CpxNumVar)numVar(
			lb<= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb, 
			ub>=Integer.MAX_VALUE ? Double.MAX_VALUE : ub, 
			IloNumVarType.Int, name);
	}
	/**
	 * Same bound widening as the named form.
	 */
	public IloIntVar intVar(int lb, int ub)
		throws IloException {
		return (CpxNumVar)numVar(
			lb<= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb, 
			ub>=Integer.MAX_VALUE ? Double.MAX_VALUE : ub, 
			IloNumVarType.Int);
	}

	/**
	 * Bounds are widened once before the loop rather than per element; each variable is a distinct
	 * object with identical bounds.
	 */
	public IloIntVar[] intVarArray(int count, int lb, int ub)
		throws IloException {
		IloIntVar v[] = new IloIntVar[count];
        double lbv = lb<= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb;
        double ubv = ub>=Integer.MAX_VALUE ? Double.MAX_VALUE : ub;
		for (int i = 0; i < count; i++)
			v[i] = (IloIntVar)numVar(lbv, ubv, IloNumVarType.Int);
		return v;
	}
	/**
	 * Per-element bounds go through intVar, so each pair is widened on its own:
	 * lb[i]=Integer.MIN_VALUE and ub[i]=7 give -Double.MAX_VALUE and 7.0.
	 */
	public IloIntVar[] intVarArray(int count, int[] lb, int[] ub)
		throws IloException {
			IloIntVar v[] = new IloIntVar[count];
			for (int i = 0; i < count; i++)
				v[i] = intVar(lb[i], ub[i]);
			return v;
		}

	public IloIntVar[] intVarArray(
		int count,
		int lb,
		int ub,
		String[] name)
		throws IloException {
			double lbv = lb<= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb;
			double ubv = ub>=Integer.MAX_VALUE ? Double.MAX_VALUE : ub;
			IloIntVar v[] = new IloIntVar[count];
			for (int i = 0; i < count; i++)
				v[i] = (IloIntVar)numVar(lbv, ubv, IloNumVarType.Int, name[i]);
			return v;
		}
	public IloIntVar[] intVarArray( 
		int count,
        int[] lb,
		int[] ub,
		String[] name)
		throws IloException {
		IloIntVar[] v = new IloIntVar[count];
		for (int i = 0; i < count; i++)
			v[i] = intVar(lb[i], ub[i], name[i]);
        return v;
	}
	/**
	 * Bool variables get bounds 0 and 1 with no caller override.
	 */
	public IloIntVar boolVar(String name) 
			 throws IloException {
		return (CpxNumVar)numVar(0.0, 1.0, IloNumVarType.Bool, name);
	}
	public IloIntVar boolVar() 
			 throws IloException {
		return (CpxNumVar)numVar(0.0, 1.0, IloNumVarType.Bool);
	}
	/**
	 * Each pass builds a new unnamed 0-1 variable.
	 */
	public IloIntVar[] boolVarArray(int count) 
				 throws IloException {
        IloIntVar[] v = new IloIntVar[count];
        for (int i = 0; i < count; i++){
            v[i] = boolVar();
        }
        return v;
	}
	public IloIntVar[] boolVarArray(int count,String[] name) 
				 throws IloException {
        IloIntVar[] v = new IloIntVar[count];
        for (int i = 0; i < count; i++){
            v[i] = boolVar(name[i]);
        }
        return v;
	}
	public IloObjective minimize(IloNumExpr e, String name)
		throws IloException {
		return objective(IloObjectiveSense.Minimize, e, name);
	}

	public IloObjective maximize(IloNumExpr e, String name)
		throws IloException {
		return objective(IloObjectiveSense.Maximize, e, name);
	}

	/**
	 * The expression is cast to CpxNumExpr, so an expression of another implementation throws
	 * ClassCastException; a null expression passes the cast, which the no-expression overloads
	 * further down rely on.
	 */
	public IloObjective objective(IloObjectiveSense s, IloNumExpr e, String name)
		throws IloException {
		return new CpxObjective(s, (CpxNumExpr)e, name);
	}

	public IloObjective minimize(IloNumExpr e) 
		throws IloException {
		return minimize(e, null);
	}
	public IloObjective maximize(IloNumExpr e)
		throws IloException {
		return maximize(e, null);
	}

	public IloObjective objective(IloObjectiveSense s, IloNumExpr e)
		throws IloException {
		return objective(s, e, null);
	}

	/**
	 * The objective is built and then added to the model; if add throws, the exception propagates
	 * and the caller gets no objective.
	 */
	public IloObjective addObjective(
		IloObjectiveSense s,
		IloNumExpr e,
		String name)
		throws IloException {
			IloObjective o = objective(s, e, name);
			add(o);
		return o;
	}

	public IloObjective addMinimize(IloNumExpr e)
		throws IloException {
		return addObjective(IloObjectiveSense.Minimize, e, null);
	}
	public IloObjective addMaximize(IloNumExpr e)
		throws IloException {
		return addObjective(IloObjectiveSense.Maximize, e, null);
	}
	public IloObjective addObjective(IloObjectiveSense s, IloNumExpr e)
		throws IloException {
		return addObjective(s, e, null);
	}

	/**
	 * Starts an empty linear expression whose constant is 0.0; the next overload sets the constant
	 * to c instead.
	 */
	public IloLinearNumExpr linearNumExpr() throws IloException {
		return new CpxLinearNumExpr(null, null, 0, 0, 0.0);
	}
	public IloLinearNumExpr linearNumExpr(double c) throws IloException {
		return new CpxLinearNumExpr(null, null, 0, 0, c);
	}
	/**
	 * The term count is taken from v, not from c, and starts at index 0.
	 */
	public IloLinearNumExpr scalProd(double[] c, IloNumVar[] v)
		throws IloException {
			return scalProd(c, v, 0, v.length);
		}

	public IloLinearNumExpr scalProd(IloNumVar[] v, double[] c)
		throws IloException {
			return scalProd(c, v, 0, v.length);
		}
	/**
	 * Builds a fresh empty linear expression and appends the terms for indices first to
	 * first+num-1 through addTerms; the variable-first overload below only swaps the arguments
	 * back.
	 */
	public IloLinearNumExpr scalProd(
		double[] c,
		IloNumVar[] v,
		int first,
		int num)
		throws IloException {
			CpxLinearNumExpr  e =
				new CpxLinearNumExpr(null, null, 0, 0, 0.0);
			e.addTerms(c, v, first, num);
			return e;
		}
	public IloLinearNumExpr scalProd(
		IloNumVar[] v,
		double[] c,
		int first,
		int num)
		throws IloException {
			return scalProd(c, v, first, num);
		}


	/**
	 * Integer coefficients with numeric variables go to the int[] range overload further down,
	 * which still yields a numeric linear expression.
	 */
	public IloLinearNumExpr scalProd(int[] c, IloNumVar[] v)
		throws IloException {
			return scalProd(c, v, 0, v.length);
		}

	public IloLinearNumExpr scalProd(IloNumVar[] v, int[] c)
		throws IloException {
			return scalProd(c, v, 0, v.length);
		}
	/**
	 * Integer linear expression holding only the constant c.
	 */
	public IloLinearIntExpr linearIntExpr(int c) throws IloException {
		return new CpxLinearIntExpr(null, null, 0, 0, c);
	}

	public IloLinearIntExpr scalProd(int[] c, IloIntVar[] v)
		throws IloException {
		return scalProd(c, v, 0, v.length);
	}
	public IloLinearIntExpr scalProd(IloIntVar[] v, int[] c)
		throws IloException {
			return scalProd(c, v, 0, v.length);
		}
	/**
	 * Same pattern for integer coefficients and integer variables, giving an IloLinearIntExpr that
	 * starts from a zero constant.
	 */
	public IloLinearIntExpr scalProd(
		int[] c,
		IloIntVar[] v,
		int first,
		int num)
		throws IloException {
			CpxLinearIntExpr e =
				new CpxLinearIntExpr(null, null, 0, 0, 0.);
			e.addTerms(c, v, first, num);
			return e;
		}
	public IloLinearIntExpr scalProd(
		IloIntVar[] v,
		int[] c,
		int first,
		int num)
		throws IloException {
			return scalProd(c, v, first, num);
		}

	/**
	 * Quadratic integer dot product over the whole of v; w is indexed up to v.length-1, so it must
	 * be at least that long.
	 */
	public IloIntExpr scalProd(IloIntVar[] v, IloIntVar[] w)
		throws IloException {
		return scalProd(v, w, 0, v.length);
	}
	/**
	 * Terms first to first+num-1 are used. A count of zero or less returns the integer zero
	 * expression. For example, first=2 and num=3 sums
	 * v[2]*w[2] + v[3]*w[3] + v[4]*w[4]. With at least one term, the result is a chain of pairwise
	 * sums of quadratic products.
	 */
	public IloIntExpr scalProd(
		IloIntVar[] v,
		IloIntVar[] w,
		int first,
		int num)
		throws IloException {
		if (num <= 0)
			return intExpr();
		IloIntExpr e = prod(v[first], w[first]);
		for (int i = first + 1; i < first + num; i++)
			e = sum(e, prod(v[i], w[i]));
		return e;
	}
	/**
	 * Wraps the expression in a CpxNegative node; the cast rejects expressions of other
	 * implementations.
	 */
	public IloNumExpr negative(IloNumExpr e)
		throws IloException {
		return new CpxNegative((CpxNumExpr)e);
	}

	/**
	 * A double operand becomes a CpxConstExpr first, so every binary numeric sum reaches staticSum
	 * with two expression objects.
	 */
	public IloNumExpr sum(IloNumExpr e, double v)
		throws IloException {
			return sum(e, constant(v));
	}
	public IloNumExpr sum(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return staticSum((CpxNumExpr)e, (CpxNumExpr)f);
		}

	/**
	 * Chooses the result shape by operand types. A linear operand with a quadratic one, in either
	 * order, becomes a CpxQLNumExpr with the linear part first. Otherwise the result is a
	 * CpxLinkedExpr: when e is not linked it is wrapped and f appended; when only f is unlinked, f
	 * is wrapped and e appended, so the stored order becomes f then e.
	 */
	static CpxNumExpr staticSum(CpxNumExpr e, CpxNumExpr f)
		throws IloException {
		// linear + quad
		if( (e instanceof CpxLinearExpr) && 
			(f instanceof CpxQExpr) ) 
			return new CpxQLNumExpr( (CpxLinearExpr)e, (CpxQExpr)f );
		if( (f instanceof CpxLinearExpr) && 
			(e instanceof CpxQExpr) ) 
			return new CpxQLNumExpr( (CpxLinearExpr)f, (CpxQExpr)e );
		CpxLinkedExpr ef = null;

		// wrap the non-linked operand, or copy both when both are linked
		if (!(e instanceof CpxLinkedExpr)) {
			ef = new CpxLinkedExpr(e);
			ef.add(f);
		} else if (!(f instanceof CpxLinkedExpr)) {
			ef = new CpxLinkedExpr(f);
			ef.add(e);
		}else { 
			// Copying both keeps e and f usable as separate expressions after the call; summing a
			// linked expression with itself still builds from two distinct copies.
			ef = ((CpxLinkedExpr)e).makeCopy();
			ef.add(((CpxLinkedExpr)f).makeCopy());
		} 
		return ef;
	}
	public IloNumExpr sum(double v, IloNumExpr e)
		throws IloException {
			return sum(constant(v), e);

	}

	/**
	 * The fixed-arity sums pack their arguments into a new array and defer to sum(IloNumExpr[],
	 * int, int), so three or more terms end in one linked expression rather than nested pairwise
	 * sums.
	 */
	public IloNumExpr sum(IloNumExpr e1, IloNumExpr e2, IloNumExpr e3)
		throws IloException {
			IloNumExpr[] e = new IloNumExpr[3];
			e[0] = e1;
			e[1] = e2;
			e[2] = e3;
			return sum(e, 0, 3);
		}
	public IloNumExpr sum(
		IloNumExpr e1,
		IloNumExpr e2,
		IloNumExpr e3,
		IloNumExpr e4)
		throws IloException {
			IloNumExpr[] e = new IloNumExpr[4];
			e[0] = e1;
			e[1] = e2;
			e[2] = e3;
			e[3] = e4;
			return sum(e, 0, 4);
		}
	public IloNumExpr sum(
		IloNumExpr e1,
		IloNumExpr e2,
		IloNumExpr e3,
		IloNumExpr e4,
		IloNumExpr e5)
		throws IloException {
			IloNumExpr[] e = new IloNumExpr[5];
			e[0] = e1;
			e[1] = e2;
			e[2] = e3;
			e[3] = e4;
			e[4] = e5;
			return sum(e, 0, 5);
		}
	public IloNumExpr sum(
		IloNumExpr e1,
		IloNumExpr e2,
		IloNumExpr e3,
		IloNumExpr e4,
		IloNumExpr e5,
		IloNumExpr e6)
		throws IloException {
			IloNumExpr[] e = new IloNumExpr[6];
			e[0] = e1;
			e[1] = e2;
			e[2] = e3;
			e[3] = e4;
			e[4] = e5;
			e[5] = e6;
			return sum(e, 0, 6);
		}
	public IloNumExpr sum(
		IloNumExpr e1,
		IloNumExpr e2,
		IloNumExpr e3,
		IloNumExpr e4,
		IloNumExpr e5,
		IloNumExpr e6,
		IloNumExpr e7)
		throws IloException {
			IloNumExpr[] e = new IloNumExpr[7];
			e[0] = e1;
			e[1] = e2;
			e[2] = e3;
			e[3] = e4;
			e[4] = e5;
			e[5] = e6;
			e[6] = e7;
			return sum(e, 0, 7);
		}
	public IloNumExpr sum(
		IloNumExpr e1,
		IloNumExpr e2,
		IloNumExpr e3,
		IloNumExpr e4,
		IloNumExpr e5,
		IloNumExpr e6,
		IloNumExpr e7,
		IloNumExpr e8)
		throws IloException {
		IloNumExpr[] e = new IloNumExpr[8];
		e[0] = e1;
		e[1] = e2;
		e[2] = e3;
		e[3] = e4;
		e[4] = e5;
		e[5] = e6;
		e[6] = e7;
		e[7] = e8;
		return sum(e, 0, 8);
	}	
	/**
	 * Subtracting an int adds its negation through the int sum overload: diff(x, 3) becomes x plus
	 * the constant -3.0.
	 */
	public IloIntExpr diff(IloIntExpr e, int v)
		throws IloException {
			return sum(e, -v);
	}
	public IloNumExpr diff(IloNumExpr e, double v)
		throws IloException {
		return sum(e, -v);
	}

	/**
	 * e minus f is built as e plus negative(f); no separate subtraction node exists.
	 */
	public IloNumExpr diff(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return sum(e, negative(f));
		}
	/**
	 * A constant left operand becomes a CpxConstExpr and then follows the
	 * expression-minus-expression path.
	 */
	public IloNumExpr diff(double v, IloNumExpr e)
		throws IloException {
			return diff(constant(v), e);
		}

	/**
	 * An empty conjunction; the null array is never read because num is 0 and the loop does not
	 * run.
	 */
	public final IloAnd and() throws IloException {
		return and(null,0,0,null);
	}
	/**
	 * The overloads without a range use the whole array, so a null array throws
	 * NullPointerException on c.length.
	 */
	public final IloAnd and(IloConstraint[] c) throws IloException {
		return and(c,0,c.length,null);
	}
	public final IloAnd and(IloConstraint[] c, String name) throws IloException {
		return and(c,0,c.length,name);
	}
	public final IloAnd and(
		IloConstraint[] c,
		int first,
		int num) throws IloException {
		return and(c, first, num, null);
	}
	/**
	 * num is a count of constraints taken from index first onward, so c[first .. first+num-1]
	 * must exist.
	 */
	public final IloAnd and(
		IloConstraint[] c,
		int first,
		int num,
		String name) throws IloException {
		CpxAnd a = new CpxAnd(null, name);
        for (int i = 0; i < num; i++)
			a.add(c[i+first]);
		return a;
	}
	/**
	 * The two-constraint forms build a two-element array and take the array path with the given
	 * name or null.
	 */
	public final IloAnd and(IloConstraint c, IloConstraint d) throws IloException {
		return and(new IloConstraint[]{c, d},null);
	}
	public final IloAnd and(IloConstraint c, IloConstraint d, String name) throws IloException {
		return and(new IloConstraint[]{c, d},name);
	}
	/**
	 * Empty disjunction, with the same null-array reasoning as and().
	 */
	public final IloOr or() throws IloException {
		return or(null,0,0,null);
	}
	public final IloOr or( IloConstraint[] c) throws IloException {
		return or(c,0,c.length,null);
	}
	public final IloOr or( IloConstraint[] c, String name)  throws IloException {
		return or(c,0,c.length,name);
	}
	public final IloOr or (
		IloConstraint[] c,
		int first,
		int num)  throws IloException {
		return or(c, first, num, null);
	}
	/**
	 * Same range rule as and: num counts elements starting at first.
	 */
	public final IloOr or (
		IloConstraint[] c,
		int first,
		int num,
		String name) throws IloException {
		CpxOr a = new CpxOr(null, name);
        for (int i = 0; i < num; i++)
			a.add(c[i+first]);
		return a;
	}
	public final IloOr or(IloConstraint c, IloConstraint d)  throws IloException {
		return or(new IloConstraint[]{c, d},null);
	}
	public final IloOr or(IloConstraint c, IloConstraint d, String name)  throws IloException {
		return or(new IloConstraint[]{c, d},name);
	}

	public final IloConstraint ifThen(
		IloConstraint c1,
		IloConstraint c2)  throws IloException {
		return ifThen(c1, c2, null);
	}
	/**
	 * Builds a CpxIfThen from c1 to c2; it is not added to the model here.
	 */
	public final IloConstraint ifThen(
		IloConstraint c1,
		IloConstraint c2,
		String name) throws IloException {
		return new CpxIfThen(null, c1, c2, name);
	}
	public final IloConstraint not(IloConstraint c)
		throws IloException {
			return not(c, null);
	}
	/**
	 * Negation node with the given name; nothing is added to the model.
	 */
	public final IloConstraint not(IloConstraint c, String name)
		throws IloException {
			return new CpxNot(null, c, name);
	}
	/**
	 * Integer set built by CpxIntSet from the two ends low and high.
	 */
	public IloIntSet intSet(int low, int high) throws IloException {
		return new CpxIntSet(low, high);
	}

	public IloIntSet intSet(int[] e) throws IloException {
		return new CpxIntSet(e);
	}
	/**
	 * The (String) cast on null selects the named overload; a bare null would match both the
	 * String and the IloIntSet overloads.
	 */
	public IloIntSetVar intSetVar(IloIntSet set) throws IloException {
		return intSetVar(set, (String)null);
	}
	public IloIntSetVar intSetVar(IloIntSet set, String name)
		throws IloException {
		return new CpxIntSetVar((CpxIntSet)set, name);
	}
	public IloIntSetVar intSetVar(
		IloIntSet lb,
		IloIntSet ub)
		throws IloException {
		return intSetVar(lb, ub, null);
	}

	public IloIntSetVar intSetVar(IloIntSet lb, IloIntSet ub, String name)
		throws IloException {
		return new CpxIntSetVar((CpxIntSet)ub, (CpxIntSet)lb, name);
	}

	/**
	 * Array and bound overloads first turn their arguments into CpxIntSet objects through intSet
	 * and then use the set-based forms.
	 */
	public IloIntSetVar intSetVar(int[] set) throws IloException {
		return intSetVar(intSet(set));
	}
	public IloIntSetVar intSetVar(int[] set, String name)
		throws IloException {
		return intSetVar(intSet(set), name);
	}
	public IloIntSetVar intSetVar(int low, int high) throws IloException {
		return intSetVar(intSet(low, high));
	}
	public IloIntSetVar intSetVar(int low, int high, String name)
		throws IloException {
		return intSetVar(intSet(low, high), name);
	}
	public IloIntSetVar intSetVar(
		int[] lb,
		int[] ub)
		throws IloException {
		return intSetVar(intSet(lb), intSet(ub));
	}
	public IloIntSetVar intSetVar(int[] lb, int[] ub, String name)
		throws IloException {
		return intSetVar(intSet(lb), intSet(ub), name);
	}
	public IloIntSetVar[] intSetVarArray(int count) throws IloException {
		return new IloIntSetVar[count];
	}
	/**
	 * Membership constraints take the value and the set variable and carry no name.
	 */
	public IloConstraint member(int val, IloIntSetVar var)
		throws IloException {
		return new CpxIntSetMember(val, (CpxIntSetVar)var, null);
	}
	public IloConstraint notMember(int val, IloIntSetVar var)
		throws IloException {
		return new CpxIntSetNotMember(val, (CpxIntSetVar)var, null);
	}
	/**
	 * cardinality and card both return what getCardVar returns for the same set variable.
	 */
	public IloIntExpr cardinality(IloIntSetVar var) throws IloException {
		return ((CpxIntSetVar)var).getCardVar();
	}
	public IloIntVar card(IloIntSetVar var) throws IloException {
		return ((CpxIntSetVar)var).getCardVar();
	}

	
	/**
	 * The eqSum overloads only build the constraint; the set sum methods below also add it to the
	 * model.
	 */
	public IloConstraint eqSum(IloIntSetVar var, IloNumVar result, IloIntToIntFunction f) 
		throws IloException {
		return new CpxIntSetEqSum((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqSum( 
		IloIntSetVar var, IloNumVar result, IloIntToNumFunction f) throws IloException {
		return new CpxIntSetEqSum((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqSum( 
		IloIntSetVar var, IloNumVar result) throws IloException {
		return new CpxIntSetEqSum((CpxIntSetVar)var, (CpxNumVar)result, null);
	}
	/**
	 * Introduces a result variable whose ±Integer.MAX_VALUE bounds intVar widens to
	 * ±Double.MAX_VALUE, and adds the constraint tying it to the set's sum to the model at once,
	 * so calling this changes the model even if the returned expression is never used.
	 */
	public IloIntExpr sum(IloIntSetVar var,IloIntToIntFunction f)
		throws IloException {
		IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
		add(eqSum(var,result,f));
		return result;
	}
	/**
	 * Numeric version: the result variable is continuous with bounds ±Double.MAX_VALUE, and the
	 * constraint is added at once.
	 */
	public IloNumExpr sum(IloIntSetVar var, IloIntToNumFunction f)
		throws IloException {
		IloNumVar result = numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
		add(eqSum(var,result,f));
		return result;
	}
	public IloIntExpr sum(IloIntSetVar var)
		throws IloException {
		IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
		add(eqSum(var,result));
		return result;
	}

	
	/**
	 * eqMin overloads mirror eqSum, building CpxIntSetEqMin.
	 */
	public IloConstraint eqMin(IloIntSetVar var, IloNumVar result, IloIntToIntFunction f) 
		throws IloException {
			return new CpxIntSetEqMin((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqMin( 
		IloIntSetVar var, IloNumVar result, IloIntToNumFunction f) throws IloException {
			return new CpxIntSetEqMin((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqMin( 
		IloIntSetVar var, IloNumVar result) throws IloException {
			return new CpxIntSetEqMin((CpxIntSetVar)var, (CpxNumVar)result, null);
	}
	/**
	 * Like the set sum, adds its defining constraint to the model as a side effect and returns the
	 * new variable.
	 */
	public IloIntExpr min(IloIntSetVar var,IloIntToIntFunction f)
		throws IloException {
			IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
			add(eqMin(var,result,f));
			return result;
	}
	public IloNumExpr min(IloIntSetVar var, IloIntToNumFunction f)
		throws IloException {
			IloNumVar result = numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
			add(eqMin(var,result,f));
			return result;
	}
	public IloIntExpr min(IloIntSetVar var)
		throws IloException {
			IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
			add(eqMin(var,result));
			return result;
	}

	
	/**
	 * eqMax overloads mirror eqSum, building CpxIntSetEqMax.
	 */
	public IloConstraint eqMax(IloIntSetVar var, IloNumVar result, IloIntToIntFunction f) 
		throws IloException {
			return new CpxIntSetEqMax((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqMax( 
		IloIntSetVar var, IloNumVar result, IloIntToNumFunction f) throws IloException {
			return new CpxIntSetEqMax((CpxIntSetVar)var, (CpxNumVar)result,f, null);
	}
	public IloConstraint eqMax( 
		IloIntSetVar var, IloNumVar result) throws IloException {
			return new CpxIntSetEqMax((CpxIntSetVar)var, (CpxNumVar)result, null);
	}
	/**
	 * Like the set sum and min, the constraint is added to the model before the variable is
	 * returned.
	 */
	public IloIntExpr max(IloIntSetVar var,IloIntToIntFunction f)
		throws IloException {
			IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
			add(eqMax(var,result,f));
			return result;
	}
	public IloNumExpr max(IloIntSetVar var, IloIntToNumFunction f)
		throws IloException {
			IloNumVar result = numVar(-Double.MAX_VALUE, Double.MAX_VALUE);
			add(eqMax(var,result,f));
			return result;
	}
	public IloIntExpr max(IloIntSetVar var)
		throws IloException {
			IloIntVar result = intVar(-Integer.MAX_VALUE, Integer.MAX_VALUE);
			add(eqMax(var,result));
			return result;
	}

	/**
	 * subset and subsetEq build the same CpxIntSetSubset class and differ only in the boolean
	 * third argument, true here and false for subsetEq; each form accepts a set variable or a
	 * fixed set on either side.
	 */
	public IloConstraint subset(IloIntSetVar e1, IloIntSetVar e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSetVar)e1, 
			(CpxIntSetVar)e2, 
			true, null);
	}

	public IloConstraint subset(IloIntSetVar e1, IloIntSet e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSetVar)e1, 
			(CpxIntSet)e2, 
			true, null);
	}
	public IloConstraint subset(IloIntSet e1, IloIntSetVar e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSet)e1, 
			(CpxIntSetVar)e2, 
			true, null);
	}
	public IloConstraint subsetEq(IloIntSetVar e1, IloIntSetVar e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSetVar)e1, 
			(CpxIntSetVar)e2, 
			false, null);
	}
	public IloConstraint subsetEq(IloIntSetVar e1, IloIntSet e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSetVar)e1, 
			(CpxIntSet)e2, 
			false, null);
	}
	public IloConstraint subsetEq(IloIntSet e1, IloIntSetVar e2) 
								throws IloException { 
		return new CpxIntSetSubset(
			(CpxIntSet)e1, 
			(CpxIntSetVar)e2, 
			false, null);
	}
	/**
	 * Arguments pass to CpxIntSetEqUnion in the order given; nothing is added to the model.
	 */
	public IloConstraint eqUnion(
		IloIntSetVar e1,
		IloIntSetVar e2,
		IloIntSetVar e3) throws IloException {
		return new CpxIntSetEqUnion(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2,
			(CpxIntSetVar)e3, null);
	}
	public IloConstraint eqIntersection(
		IloIntSetVar e1,
		IloIntSetVar e2,
		IloIntSetVar e3) throws IloException {
		return new CpxIntSetEqIntersection(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2,
			(CpxIntSetVar)e3, null);
	}
	/**
	 * nullIntersect and intersect build distinct constraint classes from the same two set
	 * variables.
	 */
	public IloConstraint nullIntersect(IloIntSetVar e1, IloIntSetVar e2)
		throws IloException {
		 return new CpxIntSetNullIntersect(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2, null);
	}

	public IloConstraint intersect(IloIntSetVar e1, IloIntSetVar e2)
		throws IloException {
		 return new CpxIntSetIntersect(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2, null);
	}
	public IloConstraint eq(IloIntSetVar e1, IloIntSetVar e2)
		throws IloException {
		 return new CpxIntSetEq(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2, null);
	}
	public IloConstraint eq(IloIntSetVar e1, IloIntSet e2)
		throws IloException {
		 return new CpxIntSetEq(
			(CpxIntSetVar)e1,
			(CpxIntSet)e2, null);
	}
	/**
	 * A fixed set on the left is handled by swapping to the variable-first form, so both orders
	 * build a CpxIntSetEq with the variable first.
	 */
	public IloConstraint eq(IloIntSet e1, IloIntSetVar e2)
		throws IloException {
		 return eq(e2,e1);
	}
	public IloConstraint neq(IloIntSetVar e1, IloIntSetVar e2)
		throws IloException {
		 return new CpxIntSetNEq(
			(CpxIntSetVar)e1,
			(CpxIntSetVar)e2, null);
	}
	public IloConstraint neq(IloIntSetVar e1, IloIntSet e2)
		throws IloException {
		 return new CpxIntSetNEq(
			(CpxIntSetVar)e1,
			(CpxIntSet)e2, null);
	}
	/**
	 * Same swap as eq, for the not-equal constraint.
	 */
	public IloConstraint neq(IloIntSet e1, IloIntSetVar e2)
		throws IloException {
		 return neq(e2, e1);
		 }


	/**
	 * A scaled product of two variables becomes one CpxQTerm carrying c; the two reordered
	 * overloads below only move c to the front.
	 */
	public IloNumExpr prod(double c, IloNumVar v, IloNumVar w)
		throws IloException {
			return new CpxQTerm(c, (CpxNumVar)v, (CpxNumVar)w);
		}
	public IloNumExpr prod(IloNumVar v, double c, IloNumVar w)
		throws IloException {
		return prod(c, v, w);
	}
	public IloNumExpr prod( IloNumVar v, IloNumVar w, double c)
		throws IloException {
		return prod(c, v, w);
	}

	/**
	 * A product with a number wraps d in a CpxConstExpr and builds a general CpxMult, not a scaled
	 * term.
	 */
	public IloNumExpr prod(IloNumExpr e, double d)
		throws IloException {
		return prod(e, constant(d));
		}
	public IloNumExpr prod(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return new CpxMult((CpxNumExpr)e, (CpxNumExpr)f);
		}
	public IloNumExpr prod(double d, IloNumExpr e)
		throws IloException{
			return prod(constant(d), e);
	}
	/**
	 * Squaring passes the same expression object as both factors of a CpxMult.
	 */
	public IloNumExpr square(IloNumExpr e) throws IloException {
		return prod(e, e);
	}

	public IloNumExpr constant(double d) throws IloException {
		return new CpxConstExpr(d);
	}
	/**
	 * Zero expression as a CpxConstExpr of 0.0; intExpr reaches the same constant path.
	 */
	public IloNumExpr numExpr() throws IloException {
		return new CpxConstExpr(0.);
	}

	/**
	 * The integer-typed arithmetic methods below run the numeric version and cast the result to
	 * IloIntExpr; the cast succeeds only when the object built there also implements IloIntExpr,
	 * otherwise ClassCastException is thrown.
	 */
	public IloIntExpr negative(IloIntExpr e) throws IloException {
		return (IloIntExpr)negative((IloNumExpr)e);
	}
	/**
	 * With e cast to IloNumExpr, the call resolves to sum(IloNumExpr, double), so v is widened:
	 * sum(x, 2) builds x plus the constant 2.0.
	 */
	public IloIntExpr sum(IloIntExpr e, int v)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e, v);
	}
	public IloIntExpr sum(int v, IloIntExpr e)
		throws IloException {
		return (IloIntExpr)sum(v, (IloNumExpr)e);
	}
	public IloIntExpr sum(IloIntExpr e, IloIntExpr f)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e, (IloNumExpr)f);
		}
	/**
	 * Fixed-arity int sums cast each argument up so the numeric array form does the work.
	 */
	public IloIntExpr sum(IloIntExpr e1, IloIntExpr e2, IloIntExpr e3)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3);
	}
	public IloIntExpr sum(
		IloIntExpr e1,
		IloIntExpr e2,
		IloIntExpr e3,
		IloIntExpr e4)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3, (IloNumExpr)e4);
	}
	public IloIntExpr sum(
		IloIntExpr e1,
		IloIntExpr e2,
		IloIntExpr e3,
		IloIntExpr e4,
		IloIntExpr e5)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3, (IloNumExpr)e4, (IloNumExpr)e5);
	}
	public IloIntExpr sum(
		IloIntExpr e1,
		IloIntExpr e2,
		IloIntExpr e3,
		IloIntExpr e4,
		IloIntExpr e5,
		IloIntExpr e6)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3, (IloNumExpr)e4, (IloNumExpr)e5, (IloNumExpr)e6);
	}
	public IloIntExpr sum(
		IloIntExpr e1,
		IloIntExpr e2,
		IloIntExpr e3,
		IloIntExpr e4,
		IloIntExpr e5,
		IloIntExpr e6,
		IloIntExpr e7)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3, (IloNumExpr)e4, (IloNumExpr)e5, (IloNumExpr)e6, (IloNumExpr)e7);
	}
	public IloIntExpr sum(
		IloIntExpr e1,
		IloIntExpr e2,
		IloIntExpr e3,
		IloIntExpr e4,
		IloIntExpr e5,
		IloIntExpr e6,
		IloIntExpr e7,
		IloIntExpr e8)
		throws IloException {
		return (IloIntExpr)sum((IloNumExpr)e1, (IloNumExpr)e2, (IloNumExpr)e3, (IloNumExpr)e4, (IloNumExpr)e5, (IloNumExpr)e6, (IloNumExpr)e7, (IloNumExpr)e8);
	}
	public IloIntExpr diff(IloIntExpr e, IloIntExpr f)
		throws IloException {
		return
				(IloIntExpr)diff((IloNumExpr)e, (IloNumExpr)f);
		}
	/**
	 * v is widened to double and the constant-minus-expression path is used.
	 */
	public IloIntExpr diff(int v, IloIntExpr e)
		throws IloException {
		return
			(IloIntExpr)diff(v, (IloNumExpr)e);
	}


	/**
	 * i is widened to double, so an integer product becomes a CpxMult with a CpxConstExpr factor.
	 */
	public IloIntExpr prod(IloIntExpr e, int i)
		throws IloException {
		return (IloIntExpr)prod((IloNumExpr)e, i);
		}
	public IloIntExpr prod(IloIntExpr e, IloIntExpr f)
		throws IloException {
		return (IloIntExpr)prod((IloNumExpr)e, (IloNumExpr)f);
		}
	public IloIntExpr prod(int i, IloIntExpr e)
		throws IloException {
		return (IloIntExpr)prod(i, (IloNumExpr)e);
		}
	public IloIntExpr square(IloIntExpr e) throws IloException {
		return (IloIntExpr)square((IloNumExpr)e);
	}
	/**
	 * The int is widened to double before the constant is built; constant(7) holds 7.0.
	 */
	public IloIntExpr constant(int i) throws IloException {
		return (IloIntExpr)constant((double)i);
	}
	public IloIntExpr intExpr() throws IloException {
		return (IloIntExpr)constant(0.);
	}

	/**
	 * Same as numVar without a column, except that the column is handed to CpxNumVar.
	 */
	public IloNumVar numVar(
		IloColumn column,
		double lb,
		double ub,
		IloNumVarType type)
		throws IloException {

		return new CpxNumVar(column, lb, ub, type, null);
		}

	public IloNumVar numVar(
		IloColumn column,
		double lb,
		double ub,
		IloNumVarType type,
		String name)
		throws IloException {

		return new CpxNumVar(column, lb, ub, type, name);
		}
	
	/**
	 * Builds as many variables as col.getSize() reports and only then calls install, so the
	 * variables exist before install receives them; a bound, type or name array shorter than that
	 * size throws before install runs.
	 */
	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb,
		double ub,
		IloNumVarType type)
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, type);
			col.install(v);
			return v;
		}

	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb,
		double ub,
		IloNumVarType type,
		String name[])
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, type, name);
			col.install(v);
			return v;
		}


	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb[],
		double ub[],
		IloNumVarType type[])
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, type);
			col.install(v);
			return v;
		}

	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double[] lb,
		double[] ub,
		IloNumVarType[] type,
		String[] name)
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, type,name);
			col.install(v);
			return v;
		}

	/**
	 * Float is again the default type when a column is given.
	 */
	public IloNumVar numVar(
		IloColumn column,
		double lb,
		double ub,
		String name)
		throws IloException {

		return numVar(column, lb, ub, IloNumVarType.Float,name);
		}
	
	public IloNumVar numVar(
		IloColumn column,
		double lb,
		double ub)
		throws IloException {

		return numVar(column, lb, ub, IloNumVarType.Float);
		}
	
	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb,
		double ub)
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub);
			col.install(v);
			return v;
		}

	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb[],
		double ub[])
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub);
			col.install(v);
			return v;
		}

	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb,
		double ub,
		String name[])
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, name);
			col.install(v);
			return v;
		}

	public IloNumVar[] numVarArray(
		IloColumnArray col,
		double lb[],
		double ub[],
		String[] name)
		throws IloException {
			IloNumVar v[] = numVarArray(col.getSize(), lb, ub, name);
			col.install(v);
			return v;
		}
	/**
	 * Column-based int variables use the same ±Integer.MAX_VALUE widening as intVar without a
	 * column.
	 */
	public IloIntVar intVar(
		IloColumn column,
		int lb,
		int ub)		
		throws IloException {
		return (CpxNumVar)
			numVar(column,
				lb <= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb, 
				ub >= Integer.MAX_VALUE ? Double.MAX_VALUE : ub, IloNumVarType.Int);
		}
	public IloIntVar intVar(
		IloColumn column,
		int lb,
		int ub,
		String name)		
		throws IloException {
		return (CpxNumVar)numVar(column,
			lb <= -Integer.MAX_VALUE ? -Double.MAX_VALUE : lb, 
			ub >= Integer.MAX_VALUE ? Double.MAX_VALUE : ub,
			IloNumVarType.Int,name);
		}
	/**
	 * The column-array int overloads build through the count-based intVarArray overloads and then
	 * install the result.
	 */
	public IloIntVar[] intVarArray(
			IloColumnArray col,
		int lb,
		int ub,
		String[] name)		
		throws IloException {
			IloIntVar v[] = intVarArray(col.getSize(), lb, ub, name);
			col.install(v);
			return v;
		}
	public IloIntVar[] intVarArray(
			IloColumnArray col,
		int[] lb,
		int[] ub,
		String[] name)		
		throws IloException {
			IloIntVar v[] = intVarArray(col.getSize(), lb, ub, name);
			col.install(v);
			return v;
		}
	public IloIntVar[] intVarArray(
			IloColumnArray col,
		int lb,
		int ub)		
		throws IloException {
			IloIntVar v[] = intVarArray(col.getSize(), lb, ub);
			col.install(v);
			return v;
		}
	public IloIntVar[] intVarArray(
			IloColumnArray col,
		int[] lb,
		int[] ub)		
		throws IloException {
			IloIntVar v[] = intVarArray(col.getSize(), lb, ub);
			col.install(v);
			return v;
		}			
		
	/**
	 * Column-based bool variables keep bounds 0 and 1.
	 */
	public IloIntVar boolVar(IloColumn column, String name) 
			 throws IloException {
			 	return (CpxNumVar)numVar(column, 0.0, 1.0, IloNumVarType.Bool, name);
			 }
	public IloIntVar boolVar(IloColumn column) 
			 throws IloException {
			 	return (CpxNumVar)numVar(column, 0.0, 1.0, IloNumVarType.Bool);
			 }
	public IloIntVar[] boolVarArray(
			IloColumnArray col) 
			 throws IloException {
			 	IloIntVar v[] = boolVarArray(col.getSize());
			 	col.install(v);
			 	return v;
			 }
	public IloIntVar[] boolVarArray(
			IloColumnArray col,
			String[] name) 
			 throws IloException {
			 	IloIntVar v[] = boolVarArray(col.getSize(), name);
			 	col.install(v);
			 	return v;
			 }
	/**
	 * Uses the whole breaks array: first1 and first2 are 0, and the argument named last1 is
	 * breaks.length, so it acts as a count of breaks, not an index.
	 */
	public IloNumExpr piecewiseLinear(
		IloNumExpr e,
		double[] breaks,
		double[] slopes,
		double b,
		double f)
		throws IloException {
			return piecewiseLinear(e, breaks, 0, breaks.length,
									slopes, 0, b, f);
		}
	/**
	 * Hands breaks, slopes, the first slope b and the last slope f to CpxPWLVar unchanged, with no
	 * name.
	 */
	public IloNumExpr piecewiseLinear( 
		IloNumExpr e,
		double[] breaks,
		int first1,
		int last1,
		double[] slopes,
		int first2,
		double b,
		double f)
		throws IloException {
		return new CpxPWLVar((CpxNumExpr)e,
							 breaks, first1, last1,
							 slopes, first2, b, f, null);
	}
		
	/**
	 * The breaks-and-values form, with b before the arrays, again covers the whole breaks array.
	 */
	public IloNumExpr piecewiseLinear(
		IloNumExpr e,
		double b,
		double[] breaks,
		double[] values,
		double f)
		throws IloException {
			return piecewiseLinear(e, b,
										   breaks, 0, breaks.length, 
										   values, 0, f);
		}
	/**
	 * Values are turned into slopes first; CpxPWLVar then gets the new slopes array from index 0,
	 * and in the places where the slope form passes b and f it gets nearZero and nearZeroValue,
	 * while b and f sit inside m.slopes as its first and last entries.
	 */
	public IloNumExpr piecewiseLinear( 
		IloNumExpr e,
		double b,
		double[] breaks,
		int first1,
		int last1,
		double[] values,
		int first2,
		double f)
		throws IloException {
			PWLBreaks2Slopes m = new PWLBreaks2Slopes(b, breaks, first1, last1,
										   values, first2, f);
			return new CpxPWLVar((CpxNumExpr)e,
										  breaks, first1, last1,
										  m.slopes, 0, m.nearZero, m.nearZeroValue, null);
		}
	/**
	 * Converts breakpoint values into slopes. slopes has last1+1 entries: b first, f last, and
	 * between them one entry per pair of neighbouring breaks. nearZero and nearZeroValue record
	 * one point on the function: the single break and its value when there is one, else the
	 * midpoint nearest zero of a segment of non-zero width, with the average of its two values,
	 * which on a straight segment is the value there.
	 */
	final static class PWLBreaks2Slopes {
		double nearZero;
		double nearZeroValue;
		double[] slopes;
		public PWLBreaks2Slopes (double b, double[] breaks, int first1, int last1,
										   double[] values, int first2, double f){
			int i;
			// With exactly one break the loop below does no work, so that break and its value are
			// the recorded point.
			if( last1 == 1 ) {
				nearZero = breaks[first1];
				nearZeroValue = values[first2];
				}
			else {
				// Starting from Double.MAX_VALUE lets any finite midpoint replace it; if every
				// pair of neighbouring breaks is equal, it stays there with value 0.0.
				nearZero = Double.MAX_VALUE;
				nearZeroValue = 0.0;
				}


			// Worked example: b=0, breaks {0,2,4}, values {0,4,6}, f=1 give slopes {0, 2, 1, 1};
			// midpoint 1 beats midpoint 3, so nearZero=1 and nearZeroValue=2. With last1 of 0 the
			// array has one slot and f overwrites b.
			slopes = new double[last1+1];
			slopes[0] = b;
			// The loop reads last1 breaks from first1 and as many values from first2.
			for( i = 1; i < last1; i++ )
				if( breaks[first1+i] != breaks[first1+i-1] ) {
					// Only segments of non-zero width compete for the recorded point; the test is
					// strict, so on a tie the earlier midpoint stays.
					double middle = 0.5 * (breaks[first1+i-1] + breaks[first1+i]);
					if( Math.abs(middle) < Math.abs(nearZero) ) {
						nearZero = middle;
						nearZeroValue = 0.5*(values[first2+i-1] + values[first2+i]);
						}

					// Slope is rise over run: values 4 and 6 at breaks 2 and 4 give (6-4)/(4-2) =
					// 1. Equal neighbouring breaks cannot be divided by, so their slot takes the
					// plain value difference, a step at that break: values 2 and 5 at a repeated
					// break 1 store 3.
					slopes[i] =
						(values[first2+i] - values[first2+i-1]) / (breaks[first1+i] - breaks[first1+i-1]);
					}
				else
					slopes[i] = values[first2+i] - values[first2+i-1];
			// The loop writes indices 1 to last1-1, so for last1 of 1 or more this last slot is
			// free for f.
			slopes[last1] = f;

			}
		}

	/**
	 * Both the numeric and the integer abs build a CpxAbsExpr; the integer return type works
	 * because that class also serves as an IloIntExpr.
	 */
	public IloNumExpr abs(IloNumExpr e) throws IloException {
		return new CpxAbsExpr(e, null);
	}

	public IloIntExpr abs(IloIntExpr e) throws IloException {
		return new CpxAbsExpr(e, null);
	}

	/**
	 * Passes -Double.MAX_VALUE in the constant slot that max(e, d) fills with d; no finite double
	 * lies below that value.
	 */
	public IloNumExpr max(IloNumExpr e1, IloNumExpr e2) throws IloException {
		IloNumExpr[] array = new IloNumExpr[2];
		array[0] = e1;
		array[1] = e2;
		return new CpxMaxExpr(array, -Double.MAX_VALUE, null);
	}
	public IloNumExpr max(IloNumExpr e, double d) throws IloException {
		IloNumExpr[] array = new IloNumExpr[1];
		array[0] = e;
		return new CpxMaxExpr(array, d, null);
	}
	public IloNumExpr max(double d, IloNumExpr e) throws IloException {
		return max(e, d);
	}

	/**
	 * The caller's array itself goes to CpxMaxExpr; no copy is made here.
	 */
	public IloNumExpr max(IloNumExpr[] array) throws IloException {
		return new CpxMaxExpr(array, -Double.MAX_VALUE, null);
	}
	
	public IloIntExpr max(IloIntExpr e1, IloIntExpr e2) throws IloException {
		IloNumExpr[] array = new IloNumExpr[2];
		array[0] = e1;
		array[1] = e2;
		return new CpxMaxExpr(array, -Double.MAX_VALUE, null);
	}
	/**
	 * The int bound is widened to double for the constant slot: max(x, 3) passes 3.0.
	 */
	public IloIntExpr max(IloIntExpr e, int d) throws IloException {
		IloNumExpr[] array = new IloNumExpr[1];
		array[0] = e;
		return new CpxMaxExpr(array, d, null);
	}
	public IloIntExpr max(int d, IloIntExpr e) throws IloException {
		return max(e, d);
	}

	public IloIntExpr max(IloIntExpr[] array) throws IloException {
		return new CpxMaxExpr(array, -Double.MAX_VALUE, null);
	}
	
	/**
	 * min mirrors max, with Double.MAX_VALUE in the constant slot when no constant is given.
	 */
	public IloNumExpr min(IloNumExpr e1, IloNumExpr e2) throws IloException {
		IloNumExpr[] array = new IloNumExpr[2];
		array[0] = e1;
		array[1] = e2;
		return new CpxMinExpr(array, Double.MAX_VALUE, null);
	}
	public IloNumExpr min(IloNumExpr e, double d) throws IloException {
		IloNumExpr[] array = new IloNumExpr[1];
		array[0] = e;
		return new CpxMinExpr(array, d, null);
	}
	public IloNumExpr min(double d, IloNumExpr e) throws IloException {
		return min(e, d);
	}

	public IloNumExpr min(IloNumExpr[] array) throws IloException {
		return new CpxMinExpr(array, Double.MAX_VALUE, null);
	}
	
	public IloIntExpr min(IloIntExpr e1, IloIntExpr e2) throws IloException {
		IloNumExpr[] array = new IloNumExpr[2];
		array[0] = e1;
		array[1] = e2;
		return new CpxMinExpr(array, Double.MAX_VALUE, null);
	}
	public IloIntExpr min(IloIntExpr e, int d) throws IloException {
		IloNumExpr[] array = new IloNumExpr[1];
		array[0] = e;
		return new CpxMinExpr(array, d, null);
	}
	public IloIntExpr min(int d, IloIntExpr e) throws IloException {
		return min(e, d);
	}

	public IloIntExpr min(IloIntExpr[] array) throws IloException {
		return new CpxMinExpr(array, Double.MAX_VALUE, null);
	}
	/**
	 * Objective edits cast to CpxObjective and forward; an objective of another implementation
	 * throws ClassCastException.
	 */
	public void addToExpr(IloObjective o, IloNumExpr e) throws IloException {
		((CpxObjective)o).addToExpr(e);
	}
	/**
	 * The coefficient-first and variable-first orders reach different CpxObjective methods; the f
	 * and l bounds of the range overloads pass through as given.
	 */
	public void setLinearCoef(
		IloObjective o,
		double c,
		IloNumVar v)
		throws IloException {
			((CpxObjective)o).setLinearCoef(c, v);
		}

	public void setLinearCoef(IloObjective o, IloNumVar v, double c)
		throws IloException {
			((CpxObjective)o).setLinearCoef(v, c);			
		}
	public void setLinearCoefs(IloObjective o, double[] c, IloNumVar[] v)
		throws IloException {
			((CpxObjective)o).setLinearCoefs(c, v);
		}
	public void setLinearCoefs(IloObjective o, IloNumVar[] v, double[] c)
		throws IloException {
			((CpxObjective)o).setLinearCoefs(v, c);			
		}
	public void setLinearCoefs(
		IloObjective o,
		double[] c,
		IloNumVar[] v,
		int f,
		int l)
		throws IloException {
			((CpxObjective)o).setLinearCoefs(c, v, f, l);
		}
	public void setLinearCoefs(
		IloObjective o,
		IloNumVar[] v,
		double[] c,
		int f,
		int l)
		throws IloException {
			((CpxObjective)o).setLinearCoefs(v, c, f, l);
		}

	/**
	 * Without a column, semiContVar passes null for it.
	 */
	public IloSemiContVar semiContVar(
		double lb,
		double ub,
		IloNumVarType ktype,
		String name)
		throws IloException {
		return semiContVar(null, lb, ub, ktype, name);
	}
	public IloSemiContVar semiContVar(
		double lb,
		double ub,
		IloNumVarType ktype)
		throws IloException {
		return semiContVar(null, lb, ub, ktype, null);
	}
	/**
	 * Float maps to the type code 'S' and any other kind to 'N'; for Bool an upper bound above 1.0
	 * is lowered to 1.0, so semiContVar(0, 5, Bool) ends with bounds 0 and 1, while Int keeps 5.
	 */
	public IloSemiContVar semiContVar(
		IloColumn col,
		double lb,
		double ub,
		IloNumVarType ktype,
		String name)
		throws IloException {
			byte type;
			if(ktype == IloNumVarType.Float )
				type='S';
			else {
				type = 'N';
				if( ktype == IloNumVarType.Bool && ub > 1.0 )
					ub = 1.0;
				}
			return new CpxSemiContVar(col, lb, ub, type, name);
		}
	public IloSemiContVar semiContVar(
		IloColumn col,
		double lb,
		double ub,
		IloNumVarType ktype)
		throws IloException {
		return semiContVar(col, lb, ub, ktype, null);
	}
	/**
	 * Each element is a separate semi-continuous variable built through the no-column path; a
	 * count of zero gives an empty array.
	 */
	public IloSemiContVar[] semiContVarArray(
		int count, 
		double lb,
		double ub,
		IloNumVarType ktype)
		throws IloException {
			IloSemiContVar v[] = new IloSemiContVar[count];
			for( int i = 0; i < count; ++i )
				v[i] = semiContVar(lb, ub, ktype);
			return v;
	}
	public IloSemiContVar[] semiContVarArray(
		int count,
		double[] lb,
		double[] ub,
		IloNumVarType[] kind)
		throws IloException {
			IloSemiContVar v[] = new IloSemiContVar[count];
				for( int i = 0; i < count; ++i )
					v[i] = semiContVar(lb[i], ub[i], kind[i]);
				return v;
		}
	public IloSemiContVar[] semiContVarArray(
		int count,
		double lb,
		double ub,
		IloNumVarType ktype,
		String[] name)
		throws IloException {
			IloSemiContVar v[] = new IloSemiContVar[count];
			for( int i = 0; i < count; ++i )
				v[i] = semiContVar(lb, ub, ktype, name[i]);
			return v;
		}
	public IloSemiContVar[] semiContVarArray(
		int count,
		double[] lb,
		double[] ub,
		IloNumVarType[] kind,
		String[] name)
		throws IloException {
			IloSemiContVar v[] = new IloSemiContVar[count];
				for( int i = 0; i < count; ++i )
					v[i] = semiContVar(lb[i], ub[i], kind[i],name[i]);
				return v;
		}
		
	/**
	 * Size comes from the column array, and install runs after all variables exist.
	 */
	public IloSemiContVar[] semiContVarArray(
		IloColumnArray col,
		double lb,
		double ub,
		IloNumVarType ktype)
		throws IloException {
			IloSemiContVar v[] = semiContVarArray(col.getSize(), lb, ub, ktype);
			col.install(v);
			return v;
	}
	public IloSemiContVar[] semiContVarArray(
		IloColumnArray col,
		double[] lb,
		double[] ub,
		IloNumVarType[] kind)
		throws IloException {
			IloSemiContVar v[] = semiContVarArray(col.getSize(), lb, ub, kind);
			col.install(v);
			return v;
		}
	public IloSemiContVar[] semiContVarArray(
		IloColumnArray col,
		double lb,
		double ub,
		IloNumVarType ktype,
		String[] name)
		throws IloException {
			IloSemiContVar v[] = semiContVarArray(col.getSize(), lb, ub, ktype, name);
			col.install(v);
			return v;
		}
	public IloSemiContVar[] semiContVarArray(
		IloColumnArray col,
		double[] lb,
		double[] ub,
		IloNumVarType[] kind,
		String[] name)
		throws IloException {
			IloSemiContVar v[] = semiContVarArray(col.getSize(), lb, ub, kind, name);
			col.install(v);
			return v;
		}
		
	/**
	 * Objectives without an expression pass null as the expression, which the CpxNumExpr cast in
	 * objective accepts.
	 */
	public IloObjective minimize() throws IloException {
		return minimize(null, null);
		}
	public IloObjective maximize() throws IloException {
		return maximize(null, null);
	}
	public IloObjective minimize(String name) throws IloException {
		return minimize(null, name);
	}
	public IloObjective maximize(String name) throws IloException {
		return maximize(null, name);
	}

	public IloObjective objective(IloObjectiveSense s) throws IloException {
		return objective(s, null, null);
	}
	public IloObjective objective(IloObjectiveSense s, String name)
		throws IloException {
		return objective(s, null, name);
	}
		
	public IloObjective addMinimize(IloNumExpr e, String name)
		throws IloException {
		return addObjective(IloObjectiveSense.Minimize, e, name);
	}
	public IloObjective addMaximize(IloNumExpr e, String name)
		throws IloException {
			return addObjective(IloObjectiveSense.Maximize, e, name);
	}
	/**
	 * Adds an objective with no expression to the model at once.
	 */
	public IloObjective addMinimize() throws IloException {
		return addObjective(IloObjectiveSense.Minimize, null, null);
	}
	public IloObjective addMaximize() throws IloException {
		return addObjective(IloObjectiveSense.Maximize, null, null);
	}
	public IloObjective addObjective(IloObjectiveSense s)
		throws IloException {
			return addObjective(s, null, null);
	}
	public IloObjective addMinimize(String name) throws IloException {
		return addObjective(IloObjectiveSense.Minimize, null, name);
	}
	public IloObjective addMaximize(String name) throws IloException {
		return addObjective(IloObjectiveSense.Maximize, null, name);
	}
	public IloObjective addObjective(IloObjectiveSense s, String name)
		throws IloException {
			return addObjective(s, null, name);
	}
	/**
	 * Conversion of a single variable to another type; the object is built but not added.
	 */
	public IloConversion conversion(
		IloNumVar v,
		IloNumVarType type,
		String name)
		throws IloException {
			return new CpxConversion((CpxNumVar)v, type, name);
		}
	public IloConversion conversion(IloNumVar v, IloNumVarType type)
		throws IloException {
			return new CpxConversion((CpxNumVar)v, type, null);
	}
	/**
	 * Copies the variables into a CpxNumVar array, casting each; a variable of another
	 * implementation throws ClassCastException before any conversion exists. One type applies to
	 * the whole array; the overload below takes a type array instead.
	 */
	public IloConversion conversion(
		IloNumVar[] v,
		IloNumVarType type,
		String name)
		throws IloException {
			int count = v.length;
			CpxNumVar[] array = new CpxNumVar[count];
			for( int i = 0; i < count; i++ )
				array[i] = (CpxNumVar)v[i];
			return new CpxConversion(count, array, type, name);
			}
	public IloConversion conversion(IloNumVar[] v, IloNumVarType type)
		throws IloException {
			return conversion(v, type, null);
	}
	public IloConversion conversion(
		IloNumVar[] v,
		IloNumVarType[] type,
		String name)
		throws IloException {
			int count = v.length;
			CpxNumVar[] array = new CpxNumVar[count];
			for( int i = 0; i < count; i++ )
				array[i] = (CpxNumVar)v[i];
			return new CpxConversion(count, array, type, name);
			}
	public IloConversion conversion(IloNumVar[] v, IloNumVarType[] type)
		throws IloException {
			return conversion(v, type, null);
	}
	/**
	 * Built with the current CplexI handle and added to the model; the result of add is cast back
	 * to IloLPMatrix.
	 */
	public IloLPMatrix addLPMatrix(String s) throws IloException {
		return (IloLPMatrix)add(new CpxLPMatrix(getCplexI(), s));
	}
	public IloLPMatrix addLPMatrix() throws IloException {
		return addLPMatrix(null);
	}
	/**
	 * Matrix with no CplexI handle, not added to the model.
	 */
	public IloLPMatrix LPMatrix(String s) throws IloException {
		return new CpxLPMatrix(null, s);
		}
	public IloLPMatrix LPMatrix() throws IloException {
		return LPMatrix(null);
	}
	/**
	 * A null expression builds a range with bounds only; otherwise the expression is cast to
	 * CpxNumExpr. Every caller in this class passes null for cplex, so these ranges carry no
	 * handle.
	 */
	private final IloRange makeRange(
		CplexI cplex,
		double lb,
		IloNumExpr e,
		double ub,
		String name) throws IloException {
		CpxRange r;
		if( e == null )
			r = new CpxRange(cplex, lb, ub, name);
		else
			r = new CpxRange(cplex, lb, (CpxNumExpr)e, ub, name);
		return r;
	}
	/**
	 * Same construction as makeRange, but callers pass the model's CplexI handle.
	 */
	private final IloRange addRange(
		CplexI cplex,
		double lb,
		IloNumExpr e,
		double ub,
		String name)
		throws IloException {
		CpxRange r;
		if( e == null )
			r = new CpxRange(cplex, lb, ub, name);
		else
			r = new CpxRange(cplex, lb, (CpxNumExpr)e, ub, name);
		// The range is appended to _model._range when no handle is attached or when its
		// _registerAdd is -1; for any other _registerAdd value this method leaves that list
		// unchanged.
		if(getCplexI() == null || getCplexI()._registerAdd == -1)		
			_model._range.add(r);
		return r;
	}

	/**
	 * The add-range overloads all pass getCplexI(); lb and ub are used as given, and with no
	 * expression the range holds bounds only.
	 */
	public IloRange addRange(
		double lb,
		IloNumExpr e,
		double ub,
		String name)
		throws IloException {
		return addRange(getCplexI(), lb, e, ub, name);
		}
	public IloRange addRange(double lb, IloNumExpr e, double ub)
		throws IloException {
			return addRange(getCplexI(), lb, e, ub, null);
	}
	public IloRange addRange(double lb, double ub, String name)
		throws IloException {
			return addRange(getCplexI(), lb, null, ub, name);
	}
	public IloRange addRange(double lb, double ub)
		throws IloException {
		return addRange(getCplexI(), lb, null, ub, null);
	}
	/**
	 * Equality to a number sets both bounds to it: addEq(x, 4) is the range 4 ≤ x ≤ 4.
	 */
	public IloRange addEq(IloNumExpr e, double bound)
		throws IloException {
		return addRange(getCplexI(), bound, e, bound, null);
	}
	public IloRange addEq(IloNumExpr e, double bound, String name)
		throws IloException {
			return addRange(getCplexI(), bound, e, bound, name);
	}
	/**
	 * Expression equality moves everything to one side: the range is 0 ≤ e - f ≤ 0, with e - f
	 * built by diff.
	 */
	public IloConstraint addEq(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return addRange(getCplexI(), 0, diff(e,f), 0,null);
		}
	public IloConstraint addEq(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return addRange(getCplexI(), 0, diff(e,f), 0,name);
		}
	public IloRange addEq(double bound, IloNumExpr e)
		throws IloException {
			return addRange(getCplexI(), bound, e, bound, null);
	}
	public IloRange addEq(double bound, IloNumExpr e, String name)
		throws IloException {
			return addRange(getCplexI(), bound, e, bound, name);
	}
	/**
	 * addGe(e, bound) is bound ≤ e ≤ Double.MAX_VALUE: addGe(x, 3) gives the range [3,
	 * Double.MAX_VALUE].
	 */
	public IloRange addGe(IloNumExpr e, double bound)
		throws IloException {
		return addRange(getCplexI(), bound, e, Double.MAX_VALUE, null);
	}
	public IloRange addGe(IloNumExpr e, double bound, String name)
		throws IloException {
			return addRange(getCplexI(), bound, e, Double.MAX_VALUE, name);
	}
	/**
	 * e ≥ f becomes 0 ≤ e - f with upper bound Double.MAX_VALUE.
	 */
	public IloConstraint addGe(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return addRange(getCplexI(), 0, diff(e,f), Double.MAX_VALUE,null);
		}
	public IloConstraint addGe(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return addRange(getCplexI(), 0, diff(e,f), Double.MAX_VALUE, name);
		}
	/**
	 * With the number first the meaning is bound ≥ e: addGe(3, x) gives [-Double.MAX_VALUE, 3].
	 */
	public IloRange addGe(double bound, IloNumExpr e)
		throws IloException {
		return addRange(getCplexI(), -Double.MAX_VALUE, e, bound, null);
	}
	public IloRange addGe(double bound, IloNumExpr e, String name)
		throws IloException {
			return addRange(getCplexI(), -Double.MAX_VALUE, e, bound, name);
	}
	/**
	 * addLe(e, bound) is e ≤ bound with lower bound -Double.MAX_VALUE.
	 */
	public IloRange addLe(IloNumExpr e, double bound)
		throws IloException {
		return addRange(getCplexI(), -Double.MAX_VALUE, e, bound, null);
	}
	public IloRange addLe(IloNumExpr e, double bound, String name)
		throws IloException {
			return addRange(getCplexI(), -Double.MAX_VALUE, e, bound, name);
	}
	/**
	 * e ≤ f becomes -Double.MAX_VALUE ≤ e - f ≤ 0.
	 */
	public IloConstraint addLe(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return addRange(getCplexI(), -Double.MAX_VALUE, diff(e,f), 0,null);
		}
	public IloConstraint addLe(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return addRange(getCplexI(), -Double.MAX_VALUE, diff(e,f), 0,name);
		}
	/**
	 * With the number first the meaning is bound ≤ e: addLe(3, x) gives [3, Double.MAX_VALUE].
	 */
	public IloRange addLe(double bound, IloNumExpr e)
		throws IloException {
			return addRange(getCplexI(), bound, e,  Double.MAX_VALUE,null);
	}
	public IloRange addLe(double bound, IloNumExpr e, String name)
		throws IloException {
			return addRange(getCplexI(), bound, e,  Double.MAX_VALUE, name);
	}
	/**
	 * The range, eq, ge and le factories build the same bounds as their add-prefixed twins, but
	 * with no CplexI handle and without putting the range into the model.
	 */
	public IloRange range(
		double lb,
		IloNumExpr e,
		double ub,
		String name)
		throws IloException {
		return makeRange(null, lb, e, ub, name);
		}
	public IloRange range(double lb, IloNumExpr e, double ub)
		throws IloException {
			return makeRange(null, lb, e, ub, null);
	}
	public IloRange range(double lb, double ub, String name)
		throws IloException {
			return makeRange(null, lb, null, ub, name);
	}
	public IloRange range(double lb, double ub)
		throws IloException {
		return makeRange(null, lb, null, ub, null);
	}
	public IloRange eq(IloNumExpr e, double bound)
		throws IloException {
		return makeRange(null, bound, e, bound, null);
	}
	public IloRange eq(IloNumExpr e, double bound, String name)
		throws IloException {
			return makeRange(null, bound, e, bound, name);
	}
	public IloConstraint eq(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return makeRange(null, 0, diff(e,f), 0,null);
		}
	public IloConstraint eq(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return makeRange(null, 0, diff(e,f), 0,name);
		}
	public IloRange eq(double bound, IloNumExpr e)
		throws IloException {
			return makeRange(null, bound, e, bound, null);
	}
	public IloRange eq(double bound, IloNumExpr e, String name)
		throws IloException {
			return makeRange(null, bound, e, bound, name);
	}
	public IloRange ge(IloNumExpr e, double bound)
		throws IloException {
		return makeRange(null, bound, e, Double.MAX_VALUE, null);
	}
	public IloRange ge(IloNumExpr e, double bound, String name)
		throws IloException {
			return makeRange(null, bound, e, Double.MAX_VALUE, name);
	}
	public IloConstraint ge(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return makeRange(null, 0, diff(e,f), Double.MAX_VALUE,null);
		}
	public IloConstraint ge(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return makeRange(null, 0, diff(e,f), Double.MAX_VALUE, name);
		}
	public IloRange ge(double bound, IloNumExpr e)
		throws IloException {
		return makeRange(null, -Double.MAX_VALUE, e, bound, null);
	}
	public IloRange ge(double bound, IloNumExpr e, String name)
		throws IloException {
			return makeRange(null, -Double.MAX_VALUE, e, bound, name);
	}
	public IloRange le(IloNumExpr e, double bound)
		throws IloException {
		return makeRange(null, -Double.MAX_VALUE, e, bound, null);
	}
	public IloRange le(IloNumExpr e, double bound, String name)
		throws IloException {
			return makeRange(null, -Double.MAX_VALUE, e, bound, name);
	}
	public IloConstraint le(IloNumExpr e, IloNumExpr f)
		throws IloException {
			return makeRange(null, -Double.MAX_VALUE, diff(e,f), 0,null);
		}
	public IloConstraint le(IloNumExpr e, IloNumExpr f, String name)
		throws IloException {
			return makeRange(null, -Double.MAX_VALUE, diff(e,f), 0,name);
		}
	public IloRange le(double bound, IloNumExpr e)
		throws IloException {
			return makeRange(null, bound, e,  Double.MAX_VALUE,null);
	}
	public IloRange le(double bound, IloNumExpr e, String name)
		throws IloException {
			return makeRange(null, bound, e,  Double.MAX_VALUE, name);
	}
	/**
	 * Range edits cast to CpxRange and forward; a range of another implementation throws
	 * ClassCastException.
	 */
	public void addToExpr(IloRange r, IloNumExpr e) throws IloException {
		((CpxRange)r).addToExpr(e);
	}
	public void setLinearCoef(
		IloRange r,
		double c,
		IloNumVar v)
		throws IloException {
			((CpxRange)r).setLinearCoef(c, v);
		}

	public void setLinearCoef(IloRange r, IloNumVar v, double c)
		throws IloException {
			((CpxRange)r).setLinearCoef(v, c);			
		}
	public void setLinearCoefs(IloRange r, double[] c, IloNumVar[] v)
		throws IloException {
			((CpxRange)r).setLinearCoefs(c, v);
		}
	public void setLinearCoefs(IloRange r, IloNumVar[] v, double[] c)
		throws IloException {
			((CpxRange)r).setLinearCoefs(v, c);			
		}
	public void setLinearCoefs(
		IloRange r,
		double[] c,
		IloNumVar[] v,
		int f,
		int l)
		throws IloException {
			((CpxRange)r).setLinearCoefs(c, v, f, l);
		}
	public void setLinearCoefs(
		IloRange r,
		IloNumVar[] v,
		double[] c,
		int f,
		int l)
		throws IloException {
			((CpxRange)r).setLinearCoefs(v, c, f, l);
		}
	/**
	 * Both argument orders reach one CpxObjective call with c first and both variables cast to
	 * CpxNumVar.
	 */
	public void setQuadCoef(IloObjective o, double c, IloNumVar v, IloNumVar w)
		throws IloException {
			((CpxObjective)o).setQuadCoef(c, (CpxNumVar)v, (CpxNumVar)w);	
		}
	public void setQuadCoef(IloObjective o, IloNumVar v, IloNumVar w, double c)
		throws IloException {
			((CpxObjective)o).setQuadCoef(c, (CpxNumVar)v, (CpxNumVar)w);	
		}
		
	/**
	 * The short SOS overloads take the whole arrays from index 0 and pass name null when none is
	 * given.
	 */
	public IloSOS1 addSOS1(IloNumVar[] v, double[] w) throws IloException {
		return addSOS1(v, w, 0, v.length, null);
	}
	public IloSOS1 addSOS1(IloNumVar[] v, double[] w, int first, int num)
		throws IloException {
			return addSOS1(v, w, first, num, null);
	}
	public IloSOS1 addSOS1(IloNumVar[] v, double[] w, String name)
		throws IloException {
			return addSOS1(v, w, 0, v.length, name);
	}
	
	/**
	 * The copy array has first+num slots and fills indices first to first+num-1. For example,
	 * first=1 and num=2 copies vv[1] and vv[2] into v[1] and v[2], and v[0]
	 * stays null. The SOS is added to the model straight away.
	 */
	public IloSOS1 addSOS1(
		IloNumVar[] vv,
		double[] w,
		int first,
		int num,
		String name)
		throws IloException {
		CpxNumVar[] v = new CpxNumVar [first + num];
        for (int i = first; i < num + first; i++)
        	v[i] = (CpxNumVar)vv[i];
		// The set is built with the current CplexI handle and handed to _model.add directly.
		CpxSOS1 s = new CpxSOS1(getCplexI(), v, w, first,num, name);
		_model.add(s);
		return s;
	}
	public IloSOS1 SOS1(IloNumVar[] v, double[] w) throws IloException {
		return SOS1(v, w, 0, v.length, null);
	}
	public IloSOS1 SOS1(IloNumVar[] v, double[] w, int first, int num)
		throws IloException {
			return SOS1(v, w, first, num, null);
	}
	public IloSOS1 SOS1(IloNumVar[] v, double[] w, String name)
		throws IloException {
			return SOS1(v, w, 0, v.length, name);
	}
	/**
	 * Same copying as addSOS1, but with no CplexI handle and nothing added to the model.
	 */
	public IloSOS1 SOS1(
		IloNumVar[] vv,
		double[] w,
		int first,
		int num,
		String name)
		throws IloException {
		CpxNumVar[] v = new CpxNumVar [first + num];
        for (int i = first; i < num + first; i++)
        	v[i] = (CpxNumVar)vv[i];
		return new CpxSOS1(null, v, w, first,num, name);
	}
	public IloSOS2 addSOS2(IloNumVar[] v, double[] w)
		throws IloException {
			return addSOS2(v, w, 0, v.length, null);
	}
	public IloSOS2 addSOS2(IloNumVar[] v, double[] w, int first, int num)
		throws IloException {
			return addSOS2(v, w, first, num, null);
		}
	public IloSOS2 addSOS2(IloNumVar[] v, double[] w, String name)
		throws IloException {
			return addSOS2(v, w, 0, v.length, name);
	}
	/**
	 * Follows the addSOS1 layout: the copy array is first+num long with the leading first slots
	 * left null, built with the CplexI handle and added at once.
	 */
	public IloSOS2 addSOS2(
		IloNumVar[] vv,
		double[] w,
		int first,
		int num,
		String name)
		throws IloException {
		CpxNumVar[] v = new CpxNumVar [first + num];
        for (int i = first; i < num + first; i++)
        	v[i] = (CpxNumVar)vv[i];
		CpxSOS2 s = new CpxSOS2(getCplexI(), v, w, first,num, name);
		_model.add(s);		
		return s;
		}
	public IloSOS2 SOS2(IloNumVar[] v, double[] w)
		throws IloException {
			return SOS2(v, w, 0, v.length, null);
	}
	public IloSOS2 SOS2(IloNumVar[] v, double[] w, int first, int num)
		throws IloException {
			return SOS2(v, w, first, num, null);
		}
	public IloSOS2 SOS2(IloNumVar[] v, double[] w, String name)
		throws IloException {
			return SOS2(v, w, 0, v.length, name);
	}
	/**
	 * SOS2 with a null handle, not added to the model.
	 */
	public IloSOS2 SOS2(
		IloNumVar[] vv,
		double[] w,
		int first,
		int num,
		String name)
		throws IloException {
		CpxNumVar[] v = new CpxNumVar [first + num];
        for (int i = first; i < num + first; i++)
        	v[i] = (CpxNumVar)vv[i];
		return new CpxSOS2(null, v, w, first,num, name);
		}
		
	/**
	 * Columns are made by the range, objective or matrix they refer to; these methods only cast
	 * and forward, so an argument of another implementation throws ClassCastException.
	 */
	public IloColumn column(
		IloRange r,
		double c)
		throws IloException {
			return ((CpxRange)r).makeColumn(c);
		}
	/**
	 * Whole coefficient array: first is 0 and num is c.length.
	 */
	public IloColumnArray columnArray(
		IloRange r,
		double c[])
		throws IloException {
			return columnArray(r, c, 0, c.length);
		}
	public IloColumnArray columnArray(
		IloRange r,
		double c[],
		int first,
		int num)
		throws IloException {
			return ((CpxRange)r).makeColumnArray(c, first, num);
		}
	public IloColumn column(
		IloObjective o,
		double c)
		throws IloException {
			return ((CpxObjective)o).makeColumn(c);
		}
	public IloColumnArray columnArray(
		IloObjective o,
		double c[])
		throws IloException {
			return columnArray(o, c, 0, c.length);
		}
	public IloColumnArray columnArray(
		IloObjective o,
		double c[],
		int first,
		int num)
		throws IloException {
			return ((CpxObjective)o).makeColumnArray(c, first, num);
		}
	public IloColumn column(IloLPMatrix m)
		throws IloException {
			return ((CpxLPMatrix)m).makeColumn();
		}
	public IloColumn column(
		IloLPMatrix m,
		int[] r,
		double[] v)
		throws IloException {
			return column(m, r, v, 0, r.length);
		}
	public IloColumn column(
		IloLPMatrix m,
		int[] r,
		double[] v,
		int first,
		int num)
		throws IloException {
			return ((CpxLPMatrix)m).makeColumn(r, v, first, num);
		}
		
	public IloColumnArray columnArray(
		IloLPMatrix m,
		int size,
		int[][] r,
		double[][] v)
		throws IloException {
			return ((CpxLPMatrix)m).makeColumnArray(size, r, v);
		}		
	/**
	 * Passes null for both the row and the value arrays.
	 */
	public IloColumnArray columnArray(
		IloLPMatrix m,
		int size)
		throws IloException {
			return columnArray(m, size, null, null);
		}		
	/**
	 * A single item is wrapped in a one-element array and goes through the range form of delete.
	 */
	public void delete(IloCopyable o) throws IloException {
		delete(new IloCopyable[] {o}, 0, 1);
	}
	public void delete(IloCopyable[] array) throws IloException {
		delete(array, 0, array.length);
	}
	/**
	 * Items are sorted into variables to delete, ranges still in use by a matrix,
	 * and extractables to take out of the model. Order matters: model removal first, then matrix
	 * rows, then solver columns, then every structure that refers to the deleted variables.
	 */
	public void delete(IloCopyable[] array, int first, int num)
		throws IloException {
		// Each buffer is sized num, the most any category can hold, and filled from index 0 with
		// its own counter.
		CpxNumVar[] toDelete = new CpxNumVar[num];
		CpxRange[] rangeToDelete = new CpxRange[num];
		CpxExtractable[] toRemove = new CpxExtractable[num];
		int count = 0;
		int countRange = 0;
		int countRemove = 0;
		int limit = num + first;
		for( int i = first; i < limit; ++i ) {
			if( array[i] instanceof CpxNumVar &&
				!(array[i] instanceof CpxRange))  {
				CpxNumVar v = (CpxNumVar)array[i];
				// With a handle attached, a variable without an index is skipped, so only indexed
				// variables reach delColumns; with no handle every variable is kept.
				if(getCplexI() == null || v.getVarIndex() != null)
					toDelete[count++] = v;
			}
			if( array[i] instanceof CpxExtractable )  {
				// A range with a positive use count has the count set to 1 and is recorded for row
				// deletion; every extractable, range or not, is also queued for removal.
				if( array[i] instanceof CpxRange &&
					((CpxRange)array[i])._conUseCnt > 0 )  {
					((CpxRange)array[i])._conUseCnt=1;
					rangeToDelete[countRange++] = (CpxRange)array[i];
				}
				toRemove[countRemove++] = (CpxExtractable)array[i];
			}
		}

		if( countRemove > 0 ) {
			// Model removal runs before any matrix change.
			remove(toRemove, 0, countRemove);
			if( countRange > 0 ) {
				// The recorded ranges are marked with the value then given to deleteRows on every
				// matrix, and set back to 0 afterwards, so the mark does not outlast this call.
				for( int j = 0; j < countRange; ++j )
					rangeToDelete[j]._conUseCnt = -11;
				Iterator iterator = LPMatrixIterator();
				while( iterator.hasNext() ) {
					CpxLPMatrix m = (CpxLPMatrix)iterator.next();
					m.deleteRows(-11);
				}
				for( int j = 0; j < countRange; ++j )
					rangeToDelete[j]._conUseCnt = 0;
			}
		}

		// Columns go to the handle first, then one shared CplexIndex is placed in every deleted
		// variable's _varIndex, and each removeVars call below receives that same index object;
		// the indexes are cleared to null at the end whichever branch ran.
		if( count > 0 ) {
			if( getCplexI() != null) {
				getCplexI().delColumns(toDelete, 0, count);
			}
			CplexIndex index = new CplexIndex(-1);
			for( int i = 0; i < count; ++i )
				toDelete[i]._varIndex = index;
			if( getCplexI() != null ) {
				Iterator iterator = LPMatrixIterator();
				while( iterator.hasNext() ) {
					CpxLPMatrix m = (CpxLPMatrix)iterator.next();
					m.removeVars(index);
				}
				iterator = conversionIterator();
				while( iterator.hasNext() ) {
					CpxConversion c = (CpxConversion)iterator.next();
					c.removeVars(index);
				}
				if( getObjective() != null ) {
					CpxObjective o = (CpxObjective)getObjective();
					o.removeVars(index);
				}
				iterator = gcIterator();
				while( iterator.hasNext() ) {
					CpxGC gc = (CpxGC)iterator.next();
					gc.removeVars(index);
				}
				// Variables held in the handle's columns are scanned, and each CpxSubVar among
				// them is told to drop the deleted variables; getNcols is read again on every
				// pass.
				for( int i = 0; i < getCplexI().getNcols(); ++i ) {
					if( getCplexI().getVariable(i) instanceof CpxSubVar )  {
						CpxSubVar iv = (CpxSubVar)getCplexI().getVariable(i);
						iv.removeVarsFromSubVar(index);
					}
				}
			} else {
				// With no handle, the model itself removes the marked variables.
				_model.removeVars(index);
			}
			for( int i = 0; i < count; ++i )
				toDelete[i]._varIndex = null;
			}
		}

  /**
   * Integer coefficients with numeric variables: the ints go to addTerms on a fresh numeric linear
   * expression.
   */
  public IloLinearNumExpr scalProd(int[] c, IloNumVar[] v, int first, int num)
    throws IloException {
    CpxLinearNumExpr e = new CpxLinearNumExpr(null, null, 0, 0, 0.0);
    e.addTerms(c, v, first, num);
    return e;
  }

  public IloLinearNumExpr scalProd(IloNumVar[] v, int[] c, int first, int num)
    throws IloException {
    return scalProd(c, v, first, num);
  }

  /**
   * Quadratic dot product of two numeric variable arrays over v's length; w must have at least
   * v.length entries.
   */
  public IloNumExpr scalProd(IloNumVar[] v, IloNumVar[] w)
    throws IloException {
    return scalProd(v, w, 0, v.length);
  }

  /**
   * Same chain as the integer version: num of 0 or less returns a 0.0 constant, one term returns a
   * single product, and each further term wraps the previous result in another pairwise sum;
   * first=0, num=2 gives v[0]*w[0] + v[1]*w[1].
   */
  public IloNumExpr scalProd(IloNumVar[] v, IloNumVar[] w, int first, int num)
    throws IloException {
    if (num <= 0)
      return numExpr();
    IloNumExpr e = prod(v[first], w[first]);
    for (int i = first + 1; i < first + num; i++)
      e = sum(e, prod(v[i], w[i]));
    return e;
  }

  /**
   * Empty expression factories for linear, quadratic and linear-plus-quadratic forms, each
   * starting with no terms.
   */
  public IloLinearIntExpr linearIntExpr()
    throws IloException {
    return new CpxLinearIntExpr(null, null, 0, 0, 0.0);
  }

  public IloQuadNumExpr quadNumExpr()
    throws IloException {
    return new CpxQuadNumExpr(null, null, null, 0, 0);
  }

  public IloQuadIntExpr quadIntExpr()
    throws IloException {
    return new CpxQuadIntExpr(null, null, null, 0, 0);
  }

  public IloLQNumExpr lqNumExpr()
    throws IloException {
    return new CpxQLNumExpr();
  }

  public IloLQIntExpr lqIntExpr()
    throws IloException {
    return new CpxQLIntExpr();
  }

  /**
   * num is a count from first. Zero gives constant 0, and one returns the element itself, not a
   * copy. Three or more start from a pairwise sum and append the rest; a pairwise sum that is not
   * linked, such as a linear plus a quadratic expression, is wrapped first, as staticSum does.
   */
  public IloNumExpr sum(IloNumExpr[] ee, int first, int num)
    throws IloException {
    if (num == 0)
      return constant(0.0);
    if (num == 1)
      return ee[first];

    if (num == 2)
      return sum(ee[first], ee[first+1]);

    CpxNumExpr ef = (CpxNumExpr)sum(ee[first], ee[first+1]);
    // The pairwise sum may not be linked, so it is wrapped to get a list for the remaining terms;
    // for five inputs, items 2, 3 and 4 are appended in that order.
    CpxLinkedExpr e = ef instanceof CpxLinkedExpr ? (CpxLinkedExpr)ef : new CpxLinkedExpr(ef);
    for (int i = 2; i < num; i++)
      e.add((CpxNumExpr)ee[first+i]);
    return e;
  }

  public IloNumExpr sum(IloNumExpr[] ee)
    throws IloException {
    return sum(ee, 0, ee.length);
  }

  /**
   * Integer arrays follow the same steps; the zero case uses the int constant(0), and the
   * two-element case goes through the int pairwise sum.
   */
  public IloIntExpr sum(IloIntExpr[] ee, int first, int num)
    throws IloException {
    if (num == 0)
      return constant(0);
    if (num == 1)
      return ee[first];

    if (num == 2)
      return sum(ee[first], ee[first+1]);

    CpxNumExpr ef = (CpxNumExpr)sum(ee[first], ee[first+1]);
    CpxLinkedExpr e = ef instanceof CpxLinkedExpr ? (CpxLinkedExpr)ef : new CpxLinkedExpr(ef);
    for (int i = 2; i < num; i++)
      e.add((CpxNumExpr)ee[first+i]);
    return e;
  }

  /**
   * An IloIntExpr[] can be passed as IloNumExpr[] because Java arrays are covariant; the numeric
   * sum then covers the whole array and its result is cast back.
   */
  public IloIntExpr sum(IloIntExpr[] ee)
    throws IloException {
    return (IloIntExpr)sum((IloNumExpr[])ee);
  }
  
  /**
   * Adapts the model's own list iterator to java.util.Iterator; getCurrent, MoveNext and Reset
   * forward to the wrapped iterator as well.
   */
  private static class CplexIterator implements Iterator {
		protected ListIterator _ite;
		protected Object _object;
	
		public CplexIterator(ListIterator el) {
			_ite = el;
			_object = null;
		}

	/**
	 * Keeps the last returned element in _object.
	 */
	public Object next() { _object = _ite.next(); return _object;}
	public boolean hasNext() { return _ite.hasNext(); }
	public Object getCurrent()
		 { return _ite.getCurrent();}
	public boolean MoveNext()
		 { return _ite.MoveNext();}
	public void Reset()
		 { _ite.Reset();}
	/**
	 * Removal uninstalls the current link's object first and only then unlinks it and decrements
	 * the list's element count; an IloException from the uninstall becomes an
	 * IllegalStateException before the list is touched.
	 */
	public void remove() {
			// throws IllegalState
	try {
			_ite.link._obj.uninstallCon();
			}catch (IloException ex) {throw new IllegalStateException(); }
			_ite.remove();
			_ite._list._num--;
	}
}
    /**
     * Each iterator wraps a fresh list iterator over one list inside the model; LPMatrixIterator,
     * conversionIterator and gcIterator are the ones delete walks.
     */
    public Iterator LPMatrixIterator() {
		return new CplexIterator(_model._lp.listIterator());
    }
	public Iterator rangeIterator() {
		return new CplexIterator(_model._range.listIterator());
	}
	public Iterator conversionIterator() {
		 return new CplexIterator(_model._conv.listIterator());
	}
	public Iterator SOS1iterator() {
		return new CplexIterator(_model._sos1.listIterator());
	}
	public Iterator SOS2iterator() {
		return new CplexIterator(_model._sos2.listIterator());
	}
	/**
	 * Private; delete uses it to reach the entries of _model._gc.
	 */
	private Iterator gcIterator() {
		return new CplexIterator(_model._gc.listIterator());
	}
	/**
	 * Objective stored in the model; delete checks it for null before use.
	 */
	public IloObjective getObjective() {
		return _model._obj;
		}
	
	/**
	 * Copy checks are rethrown as given, and makeCopy throws UnsupportedOperationException, so a
	 * copy manager cannot copy a modeler.
	 */
	public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check { throw chk; }
	public IloCopyable makeCopy(IloCopyManager mgr) throws IloException {
		throw new UnsupportedOperationException();
	}

}
