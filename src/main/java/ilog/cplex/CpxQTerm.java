package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumVar;

import java.io.Serializable;

/** Quadratic term suitable for use in quadratic expression.
 *
 *  @see CpxQLExpr
 */
public class CpxQTerm implements CpxNumExpr, Serializable {

   private static final long serialVersionUID = 12070000L;

   /**
    * The coefficient of the single product term val * var1 * var2.
    */
   double val;
   CpxNumVar var1;
   CpxNumVar var2;

   public final double getVal () {return val;}
   public final CpxNumVar getVar1 () {return var1;}
   public final CpxNumVar getVar2 () {return var2;}

   public Object accept(CpxExprVisitor visitor) throws IloException{
      return visitor.visitQTerm(this);
   }

   //
   // Constructor
   //

   CpxQTerm (double val, CpxNumVar var1, CpxNumVar var2) {
      this.val = val;
      this.var1 = var1;
      this.var2 = var2;
   }

   public IloCopyable makeCopy(IloCopyManager m) throws IloException {
      // The copy is built with the target modeler's prod from the copies of var1 and var2.
      return ((IloMPModeler)m.getModeler()).prod(val, (IloNumVar)m.getCopy(var1),
                                                 (IloNumVar)m.getCopy(var2));
   }

   /**
    * Always throws the check, which reports that this term has to be copied.
    */
   public void needCopy(IloCopyManager.Check c) throws IloCopyManager.Check {
      throw c;
   }

   /**
    * Returns a string representation of this expression.
    */
   public String toString() { return val + " * " + var1 + " * " + var2; }

}
