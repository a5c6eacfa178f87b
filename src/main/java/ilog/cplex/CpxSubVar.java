/*
 * Reference-counts an auxiliary variable. userInstall adds a reference, and the first one runs
 * installVar; userUninstall drops one, and reaching zero runs uninstallVar, deletes the column and
 * clears its index. Subclasses must override installVar and uninstallVar, whose defaults throw.
 * While either runs, _duringInstall turns nested install and uninstall calls into no-ops that
 * leave the count unchanged. _registerAdd is raised around the work and lowered in finally.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVarType;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 *  A CpxSubVar represents an "auxiliary" variable that is used
 *  as part of a linear expression.
 */
public abstract class CpxSubVar extends CpxNumVar {
   private static final long serialVersionUID = 12070000L;
   private boolean       _duringInstall;
   private int           _refCnt;

   void end() throws IloException {
      // Forcing the count to 1 lets the single userUninstall reach zero and remove the column,
      // however many references remain.
      if (_refCnt > 0) {
         _refCnt = 1;
         userUninstall(_cplexi.getModeler());
      }
      super.end();
   }

   protected CpxSubVar() throws IloException {
      super(0.,0.,IloNumVarType.Float,null);
      _duringInstall = false;
      _refCnt = 0;
   }
   
   protected CpxSubVar(double lb,double ub,IloNumVarType type,String name) throws IloException {
      super(lb,ub,type,name);
      _duringInstall = false;
      _refCnt = 0;
   }

   void incrementRefCnt()
   { _refCnt ++; }
   void incrementRefCnt(int refCnt)
   { _refCnt += refCnt; }

   public void userInstall(IloCplexModeler mdlr) throws IloException {
      if (!_duringInstall) {
	 _refCnt++;
	 if (!_duringInstall && _refCnt == 1) {
	    mdlr.getCplexI()._registerAdd++;
	    _duringInstall = true;
	    try {
	       installVar(mdlr);
	    } finally {
	       mdlr.getCplexI()._registerAdd--;	       
	       _duringInstall = false;
	    }
	 }
      }
   }

   void installVar(IloCplexModeler mdlr) throws IloException {
      throw new IloCplex.UnknownObjectException(this);
   }

   public void userUninstall(IloCplexModeler mdlr) throws IloException {
      if (!_duringInstall) {
	 _refCnt--;
	 if (!_duringInstall && _refCnt == 0) {
	    mdlr.getCplexI()._registerAdd++;
	    _duringInstall = true;
	    try {
	       uninstallVar(mdlr);
	       getCplexI().delColumn(_varIndex);
	       _varIndex = null;
	    } finally {
	       mdlr.getCplexI()._registerAdd--;
	       _duringInstall = false;
	    }
	 }
      }
   }
   void uninstallVar(IloCplexModeler mdlr) throws IloException {
      throw new IloCplex.UnknownObjectException(this);
   }

   void removeVars(CplexIndex index) throws IloException { removeVarsFromSubVar(index); }
   void removeVarsFromSubVar(CplexIndex index) throws IloException {
      throw new UnsupportedOperationException("CpxSubVar.removeVarsFromSubVar not implemented");
   }
   /**
    * Elements are rewritten in place. A variable whose index object is identical to index becomes
    * the constant 0, a remaining sub variable is cleaned recursively, constants are kept, and any
    * other kind throws.
    */
   void removeVarsFromSubExpr(CpxNumExpr[] ev,CplexIndex index) throws IloException {
      for (int k = 0; k < ev.length; k++) {
         if (ev[k] instanceof CpxLinearExpr)
            ((CpxLinearExpr)ev[k]).removeVars(index);
         else if (ev[k] instanceof CpxNumVar) {
            if (((CpxNumVar)ev[k]).getVarIndex() == index)
               ev[k] = new CpxConstExpr(0.);
            if (ev[k] instanceof CpxSubVar)
               ((CpxSubVar)ev[k]).removeVarsFromSubVar(index);
         } else if (ev[k] instanceof CpxConstExpr) {
         } else throw new IloException("removeVarsFromSubExpr Not implemented");
      }
   }

   private void writeObject(ObjectOutputStream oos) throws IOException {
      // The count is written as 0 and restored afterwards, even when writing fails.
      int tmp = _refCnt;
      _refCnt = 0;
      try {
         oos.defaultWriteObject();
      } finally {
         _refCnt = tmp;
      }
   }
}
