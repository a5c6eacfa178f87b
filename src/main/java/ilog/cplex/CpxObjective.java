/*
 * Holds an objective as a sense plus a combined linear and quadratic expression (_expr), and keeps
 * a CplexI in step with it while the object is installed. Each mutator edits _expr first, then
 * either pushes just the changed coefficients to the solver or, for wholesale changes, uninstalls
 * and reinstalls the whole objective. installCon and uninstallCon are the matched pair: one loads
 * the solver objective and registers every variable occurrence, the other blanks it and releases
 * those occurrences. The column helpers defer adding a coefficient until a variable is installed,
 * and serialization keeps only the sense and the expression.
 */
package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloColumnArray;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloMPModeler;
import ilog.concert.IloModeler;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloObjective;
import ilog.concert.IloObjectiveSense;

public class CpxObjective extends CpxExtractable implements IloObjective {
   
   private static final long serialVersionUID = 12070000L;

   IloObjectiveSense _sense;
   /**
    * _lin holds the linear terms plus the constant _const and _quad holds the quadratic terms; the
    * constructor always creates a CpxQLNumExpr here.
    */
   CpxQLExpr _expr;
   
   /**
    * An IloMPModeler copy reuses the copied linear part and copies the quadratic terms through
    * the manager too, since the linear copy passed to objective() carries none of them.
    */
   public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
   	IloModeler m  = manager.getModeler();
   	if ( m instanceof IloMPModeler ){
   		IloLinearNumExpr copyOfLin = (IloLinearNumExpr)manager.getCopy(_expr._lin);
   		CpxQExpr csq = (CpxQExpr)manager.getCopy(_expr._quad);
   		CpxObjective o =(CpxObjective)m.objective(_sense, copyOfLin,getName());
   		// The quadratic part of the new objective is set directly, so no solver call is made for
   		// it.
   		o._expr._quad = csq;
   		return o;
   	}else
   		return m.objective(_sense, (IloNumExpr)manager.getCopy(getExpr()),
               						  getName());
    }

   void end() throws IloException {
      if ( isInstalledExt()) {
         // Loads an objective with no terms and a zero constant and detaches, but unlike
         // uninstallCon it does not release the variables the expression uses.
         getCplexI().setObjective(getSense(),0,null,null,0,null,null,null,0.0);
         setCplexI(null);
      }
   }
   public void setName(String name) {
      super.setName(name);
      if ( isInstalledExt())
         getCplexI().setObjName(name);
   }
   void removeVars(CplexIndex idx) throws IloException {
      _expr._lin.removeVars(idx);
      _expr._quad.removeVars(idx);
   }
   public IloObjectiveSense getSense() { return _sense;}

   public void setSense(IloObjectiveSense sense) throws IloException {
      // The solver is updated before the field, so if setSense throws, _sense keeps its old value.
      if ( isInstalledExt()) 
         getCplexI().setSense(sense.getValue());
      _sense = sense;
   }
   
   public IloNumExpr getExpr() throws IloException {
      return _expr.makeCopy();
   }
   
   public void setExpr(IloNumExpr expr) throws IloException {
   	// The solver is captured before uninstallCon, which detaches it, so the same solver can be
   	// reinstalled at the end.
   	CplexI cplex = getCplexI();  
      uninstallCon();
      _expr.clear();
      if (expr != null) {
         CpxQextractor extractor = new CpxQextractor(this);
         CpxNumExpr e = (CpxNumExpr) expr;
         // By this point _expr is already cleared and uninstalled, so a throw leaves an empty
         // objective that is detached from the solver.
         if (e.accept(extractor) == null)
            throw new UnsupportedOperationException("CpxObjective for general expressions");
         _expr._lin.removeDuplicates();
         _expr._quad.removeDuplicates();
      }  
      if ( cplex != null )
      	installCon(cplex);
   }
   public void setLinearCoef(double c, IloNumVar dv) throws IloException {
      setLinearCoef(dv,c);
   }
   /**
    * A zero coefficient for an absent variable changes nothing, here or in the solver.
    */
   public void setLinearCoef(IloNumVar dv, double c) throws IloException  {
      CpxNumVar var = (CpxNumVar)dv;
      int index = _expr._lin.find(var);
      // Three cases: an absent variable with a nonzero coefficient is registered and appended, a
      // present one with a nonzero coefficient is overwritten, and a present one with zero is
      // dropped from the linear part.
      if ( index < 0 ) {
         if ( c == 0.0 )
            return;
         if ( isInstalledExt())
            getCplexI().useVar(var,true);
         _expr._lin.addCoef(var,c);
      }
      else if ( c != 0.0 ) {
         _expr._lin.setCoef(index,c);
      }
      else
         _expr._lin.remove(index);
      // This runs in all three cases, so a dropped term is sent to the solver as a zero
      // coefficient.
      if ( isInstalledExt() )
         getCplexI().setObjCoef(var.getVarIndex(),c);
   }
   public void setQuadCoef(double   c,
                           CpxNumVar  v1,
                           CpxNumVar  v2) throws IloException  {
   	// A negative index means the pair has no term yet.
   	int index = _expr._quad.findSymmetricCoef(v1,v2,0);
      if ( index < 0 ) {
         if ( c != 0.0) {
            _expr._quad.addCoef(v1,v2,c);
            if ( isInstalledExt())
            	if ( _expr.getQuadNum() > 1){
                  getCplexI().useVar(v1,true);
            		// A square term registers its variable once, matching the single unUseVar in
            		// the removal branch.
            		if ( v1 != v2 ) getCplexI().useVar(v2,true);
                  getCplexI().setObjQCoef(v1.getVarIndex(),v2.getVarIndex(),c);
            	}else {
                  CplexI cpx = getCplexI();
                  uninstallCon();
                  installCon(cpx);
         		}
         }
      }else {
         if ( c != 0.0 ){
            _expr._quad.setCoef(index,c);
            if ( isInstalledExt() )
               getCplexI().setObjQCoef(v1.getVarIndex(),v2.getVarIndex(),c);
         }else {
            _expr._quad.remove(index);
            if ( isInstalledExt()){
            	// With quadratic terms left, only this coefficient is zeroed and its variables
            	// released. With none left, a full reload sends the objective as purely linear.
            	if ( _expr.getQuadNum() > 0 ) {
                  getCplexI().setObjQCoef(v1.getVarIndex(),v2.getVarIndex(),0.0);
            		getCplexI().unUseVar(v1);
            		if ( v1 != v2 ) getCplexI().unUseVar(v2);
            	}else{
                  CplexI cpx = getCplexI();
                  uninstallCon();
                  installCon(cpx);
            	}
            }
         }
      }
   }
   public void setLinearCoefs(double[] coefs, IloNumVar[] vars) throws IloException  {
      setLinearCoefs(vars,coefs,0,vars.length);
   }
   public void setLinearCoefs(IloNumVar[] vars, double[] coefs) throws IloException  {
      setLinearCoefs(vars,coefs,0,vars.length);
   }
   public void setLinearCoefs(double[] coefs,
                              IloNumVar[] vars,
                              int          start,
                              int          len) throws IloException  {
      setLinearCoefs(vars,coefs,start,len);
   }
   public void setLinearCoefs(IloNumVar[] vars,
                              double[] coefs,
                              int      start,
                              int      len) throws IloException  {
      
      // After markVars, variables already in the linear part test as marked, and getVarIndexValue
      // gives the position that setCoef expects.
      _expr._lin.markVars();
      // Sized start+len so vars, coefs and inds share the index i. Slots below start stay null,
      // and setObjCoefs reads only start..start+len-1.
      CplexIndex[] inds = new CplexIndex[start+len];
      int eidx = start+len;
      for (int i = start; i < eidx; i++) {
         CpxNumVar var = (CpxNumVar)vars[i];
         if ( var.isMarked() ) {
            _expr._lin.setCoef(var.getVarIndexValue(),coefs[i]);
            inds[i] = var.getOriginalIndex();
         }else{
            // When not installed, inds[i] stays null, which is harmless because setObjCoefs is
            // then never called.
            if ( isInstalledExt() ){
               getCplexI().useVar(var,true);
               inds[i] = var.getVarIndex();
            }  
            var.mark(-1);
            _expr._lin.addCoef(var,coefs[i]);
         }
      }
      
      _expr._lin.unmarkVars();
      // Zero coefficients are sent to the solver here, before they are pruned from _expr below.
      if ( isInstalledExt() )
         getCplexI().setObjCoefs(inds,coefs,start,len);
      
      double[]    cvals = _expr._lin.getValues();
      CpxNumVar[] cvars = _expr._lin.getNumVars();
      int         clen  = _expr._lin.getNum();
         
      // Shifts nonzero terms left in order, then shortens _num and nulls the tail. For example,
      // values [2,0,5] become [2,5] with _num 2 and cvars[2] null.
      int nb =0;
      for (int ii = 0; ii < clen; ii++)
         if ( (cvals[ii] != 0.0) ){
            cvals[nb] = cvals[ii];
            cvars[nb] = cvars[ii];
            nb++;
         }
      _expr._lin._num = nb;
      for (int ii = nb; ii < clen; ii++) {
         cvars[ii] = null;
      }
   }
   /**
    * Unlike setExpr, nothing is cleared first, so the new terms accumulate onto the existing ones.
    * expr must be non-null, because it is cast and visited.
    */
   public void addToExpr(IloNumExpr expr) throws IloException {
      CplexI cpx = getCplexI();
      uninstallCon();
      CpxQextractor extractor = new CpxQextractor(this);
      CpxNumExpr e = (CpxNumExpr) expr;
      // On a throw, any terms already extracted remain, and the objective stays detached from the
      // solver.
      if ( e.accept(extractor) == null )
         throw new UnsupportedOperationException("CpxObjective for general expressions");
      _expr._lin.removeDuplicates();
      if ( cpx != null )
      	installCon(cpx);
   }
   
   public void clearExpr()  throws IloException {
      CplexI cpx = getCplexI();
      uninstallCon();
      _expr._lin.clear();
      _expr._quad.clear();
      // The constant is reset too, so a reinstall loads an empty objective with an unchanged
      // sense.
      _expr._lin._const = 0.0;
      if ( cpx != null )
      	installCon(cpx);
   }
   /**
    * Holds one coefficient until install is called with the new variable, which adds it through
    * addNewToExpr.
    */
   private class ObjColumn extends IloColumn {
      CpxObjective _obj;
      double       _val;
      ObjColumn(CpxObjective obj,double val) throws IloException {
         _obj = obj;
         _val = val;
      }
      public void install(IloNumVar var) throws IloException {
         _obj.addNewToExpr((CpxNumVar)var,_val);
      }
   }
   public IloColumn makeColumn(double c) throws IloException  {
      return new ObjColumn(this,c);
   }
   
   private class ObjColumnArray extends IloColumnArray {
      CpxObjective _obj;
      double[]     _val;
      int          _start;
      int          _num;
      ObjColumnArray(CpxObjective obj,
                     double[]     val,
                     int          start,
                     int          num) throws IloException {
         _obj = obj;
         _val = val;
         _start = start;
         _num   = num;
      }
      public int getSize() { return _num;}
      public void install(IloNumVar[] vars) throws IloException {
         double[] values = new double[_num];
         // Copies the slice to a zero-based array so it lines up with vars[0.._num-1]. For
         // example, start 3 with num 2 takes _val[3] and _val[4].
         System.arraycopy(_val,_start,values,0,_num);
         _obj.addNewToExpr(vars,values,0,_num);
      }
   }
   public IloColumnArray makeColumnArray(double[] values,
                                         int start,int num) throws IloException {
      return new ObjColumnArray(this,values,start,num);
   }
   

   protected CpxObjective(IloObjectiveSense objsense,CpxNumExpr obj, String name) throws IloException {
      super(name);
      _sense = objsense;
      // _expr must exist before setExpr, which begins by clearing it.
      _expr  = new CpxQLNumExpr();
      if ( obj != null)
         setExpr(obj);
   }
   
   void deleteColumn(CpxNumVar var) throws IloException {
   	_expr.remove(var);
   }   
   
   /**
    * Marks the variables with -1, removes marked terms from both parts, then unmarks them. The
    * solver is not touched.
    */
   public void deleteColumns(CpxNumVar[] vars,
                             int offset,
                             int len) throws IloException {
		int tot = offset+len;   
      for (int ii=offset;ii<tot;ii++)
   		vars[ii].mark(-1);
   	_expr._lin.removeMarked();
   	_expr._quad.removeMarked();
   	for (int ii=offset;ii<tot;ii++)
   		vars[ii].unmark();
   }
   
   CpxNumVar[] getVars() throws IloException {
   	int lnum = _expr.getLinearNum();
   	int qnum = _expr.getQuadNum();
   	// Layout is [linear vars | first quadratic vars | second quadratic vars]. For example, 2
   	// linear terms and 1 quadratic term give length 4. A variable is listed once per occurrence,
   	// so useVars and unUseVars stay balanced.
   	CpxNumVar[] inst = new CpxNumVar[lnum + 2*qnum];
   	if ( lnum > 0 )
   		System.arraycopy(_expr.getLinearVars(),0,inst,0,lnum);
   	if ( qnum > 0 ){
   		System.arraycopy(_expr.getQuadVar1(),0,inst,lnum,qnum);
   		System.arraycopy(_expr.getQuadVar2(),0,inst,lnum+qnum,qnum);
   	}
   	return inst;
   }
   void addNewToExpr(CpxNumVar var,double fval) throws IloException  {
      _expr._lin.addCoef(var,fval);
      if ( isInstalledExt() ) {
         getCplexI().useVar(var,true);
         getCplexI().setObjCoef(var.getVarIndex(),fval);
      }
   }
   void addNewToExpr(IloNumVar[] vars,double[] fval,
                     int offset,int len) throws IloException  {
      int tot = offset +len;

      // Indexed like vars, so slots below offset stay null, and only offset..tot-1 are passed on.
      CpxNumVar[] temp = new CpxNumVar[tot];
      for (int ii=offset;ii<tot;ii++)
   		temp[ii] = (CpxNumVar)vars[ii];

      _expr._lin.addCoefs(temp,fval,offset,len);
      if ( isInstalledExt() ) {
         getCplexI().useVars(temp,offset,len,true);
         CplexIndex[] inds = new CplexIndex[tot];
         for (int ii=offset;ii<tot;ii++)
            inds[ii] = temp[ii].getVarIndex();
         getCplexI().setObjCoefs(inds,fval,offset,len);
      }
   }
   void installCon(CplexI cpx) throws IloException {
      cpx.checkCplexI(this);
      // An early return keeps a second install from registering the variables twice.
      if ( isInstalledExt() )
         return;
      setCplexI(cpx);
      // Variables are registered before their indices are read below.
      CpxNumVar[] inst = getVars();
      if ( inst != null )
         cpx.useVars(inst,0,inst.length,true);
      int lnum = _expr._lin.getNum();
      CplexIndex[] indices = new CplexIndex[lnum];
      CpxNumVar[] linvar = _expr._lin.getNumVars();
      for (int ii=0;ii<lnum;ii++)
         indices[ii] = linvar[ii].getVarIndex();
      int qnum = _expr._quad.getNum();
      if ( qnum > 0 ){
         CpxNumVar[] qvar1  = _expr._quad.getNumVar1();
         CpxNumVar[] qvar2  = _expr._quad.getNumVar2();
         CplexIndex[] qinds1 = new CplexIndex[qnum];
         CplexIndex[] qinds2 = new CplexIndex[qnum];
         for (int ii=0;ii<qnum;ii++) {
            qinds1[ii] = qvar1[ii].getVarIndex();
            qinds2[ii] = qvar2[ii].getVarIndex();
         }
         // Both branches pass the same sense and constant; only this one carries the quadratic
         // arrays.
         cpx.setObjective(getSense(),lnum,indices,_expr.getLinearVals(),
                          qnum,_expr.getQuadVals(),qinds1,qinds2,_expr._lin._const);
      }else {
         cpx.setObjective(getSense(),lnum,indices,_expr._lin.getValues(),
                          0,null,null,null,_expr._lin._const);
      }
   }
   void uninstallCon() throws IloException {
      if ( isInstalledExt() ) {
         // Order matters: the objective is blanked first, then each occurrence from getVars is
         // released, and only then is the solver link dropped.
         getCplexI().setObjective(getSense(),0,null,null,0,null,null,null,0.0);
         CpxNumVar[] inst = getVars();
         if ( inst != null )
         	getCplexI().unUseVars(inst,0,inst.length);
         setCplexI(null);
      }
   }
   public String toString(){
   	StringBuffer buf = new StringBuffer();
      if ( _sense == IloObjectiveSense.Minimize )
         buf.append("IloMinimize ");
      else
         buf.append("IloMaximize ");
      if ( getName() != null )
         buf.append(getName());
   	buf.append(" : ");
   	// Negative quadratic values print with their own sign, and others get a "+". For example,
   	// value 2 on x and y prints " +2.0*x*y".
   	buf.append(_expr._lin);
   	for (int ii =0 ;ii<_expr._quad._num;ii++)	{
   		buf.append(" ");
   		double d = _expr._quad._val[ii];
   		if ( d < 0.)
   			buf.append(d);
   		else{
   			buf.append("+");
   			buf.append(d);
   		}
   		buf.append("*");
   		buf.append(_expr._quad._firstVars[ii]);
   		buf.append("*");
   		buf.append(_expr._quad._secondVars[ii]);
   	}
   	return buf.toString();
   }
   private void writeObject(java.io.ObjectOutputStream s)
   throws java.io.IOException
   {
      // The sense is written as 1 for Minimize and -1 for anything else; the name and the solver
      // link are not written.
      if ( _sense == IloObjectiveSense.Minimize )
         s.writeInt(1);
      else
         s.writeInt(-1);
      s.writeObject(_expr); 
   }
   private void readObject(java.io.ObjectInputStream s)
   throws java.io.IOException, ClassNotFoundException
   {
     int sense = s.readInt();
     // Any positive value reads back as Minimize, and any other value as Maximize.
     if ( sense > 0 )
        _sense = IloObjectiveSense.Minimize;
     else 
        _sense = IloObjectiveSense.Maximize;
     _expr = (CpxQLExpr)s.readObject();
   }   
}
