/*
 * Models a semi-continuous or semi-integer variable whose semi-continuous lower bound _sclb is
 * kept apart from the ordinary lower bound, and turns the pair into the type and lower bound the
 * engine receives. setTypeBounds pushes that result when an engine instance is attached. getCpxLB
 * and getCpxType compute the same result from the stored fields. The setters store their value
 * first, then resync.
 */
package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloSemiContVar;

public class CpxSemiContVar extends CpxNumVar implements IloSemiContVar {
   private static final long serialVersionUID = 12070000L;
   double _sclb;
   protected CpxSemiContVar(IloColumn column, double sclb, double ub, byte type, String name) throws IloException {
      // The ordinary lower bound starts at 0, and the column is installed below only after _sclb
      // has been assigned.
      super(null, 0., ub, type, name);
      _sclb = sclb;
      if (column != null)
         column.install(this);
   }

   void setTypeBounds() throws IloException {
      byte ctp = getConvType();
      double lb = getLB();
      double sclb = _sclb;
      // 'S' = semi-continuous, 'N' = semi-integer; 'C' = continuous, 'I' = integer
      if (ctp == 'S' || ctp == 'N') {
         // A positive ordinary bound or a negative _sclb drops the semi type: lb=2, sclb=1 gives
         // type 'C' with bound 2, while lb=0, sclb=3 keeps 'S' with bound 3.
         if ( lb > 0. || sclb < 0.) {
            if (lb < sclb)
               lb = sclb;
            if (ctp == 'S')
               ctp = 'C';
            else
               ctp = 'I';
         } else
            lb = sclb;
      }
      getCplexI().setType(_varIndex,ctp);
      getCplexI().setLB(_varIndex,lb);
   }

   public double getSemiContLB() throws IloException { return _sclb; }
   public void setSemiContLB(double sclb) throws IloException {
      _sclb = sclb;
      if (getCplexI() != null)
         setTypeBounds();
   }
   double getCpxUB() throws IloException {
      return getUB();
   }

   /**
    * This must stay in step with setTypeBounds, making the same bound choice from the stored
    * fields.
    */
   double getCpxLB() throws IloException {
      byte ctp = getConvType();
      if (ctp == 'S' || ctp == 'N') {
         if (_lb > 0. || _sclb < 0.) {
            if (_lb < _sclb)
               return _sclb;
         } else
            return _sclb;
      }
      return _lb;
   }

   byte getCpxType() throws IloException {
      byte ctp = getConvType();
      if (ctp == 'S' || ctp == 'N') {
         if ( _lb > 0. || _sclb < 0.) {
            if (ctp == 'S') return 'C';
            else return 'I';
         }
      }
      return ctp;
   }

   public void setLB(double lb) throws IloException {
      _lb = lb;
      if (getCplexI() != null)
         setTypeBounds();
   }

   public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
      return ((IloMPModeler)(manager.getModeler())).semiContVar(getSemiContLB(),getUB(),getType(),getName());
   }
   public String toString() {
      if (getName()==null)
         return "Ilo"+_type+"SemiContVar_"+super.toString()+"["+_lb+","+_sclb+","+_ub+"]";
      else
         return "Ilo"+_type+"SemiContVar_"+getName()+"["+_lb+","+_sclb+","+_ub+"]";
   }
}
