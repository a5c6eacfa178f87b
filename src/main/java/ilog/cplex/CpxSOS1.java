/*
 * Special ordered set of type 1, which passes type code 49 to CpxSOS for storage and reporting;
 * copying rebuilds the set through an IloMPModeler.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloSOS1;

/** Package-private special ordered set of type 1. */
class CpxSOS1 extends CpxSOS implements IloSOS1  {

  private static final long serialVersionUID = 12070000L;

  protected CpxSOS1 (CplexI cplexI,CplexIndex index,String name) { 
    super(cplexI, index, name); 
  }
  
  protected CpxSOS1 (
    CplexI cpl, CpxNumVar vars[], double vals[], int first, int nb, String name)
    throws IloException {
    super(cpl, (byte)49, vars, vals, first, nb, name);
  }

  /**
   * Builds the copy with the target modeler's SOS1, replacing each variable with its copy and
   * keeping the same weights and name; any other kind of modeler causes
   * UnsupportedOperationException.
   */
  public IloCopyable makeCopy(IloCopyManager m) throws IloException {
     Object modeler = m.getModeler();

     if (modeler instanceof IloMPModeler) {
	IloMPModeler mpModel = (IloMPModeler) modeler;
	IloNumVar[] vars = getNumVars();

	IloNumVar[] copyVars = new IloNumVar[vars.length];
	for (int i=0;i<vars.length;i++)
	  copyVars[i]= (IloNumVar) m.getCopy(vars[i]);
	
	return mpModel.SOS1(copyVars,getValues(),getName());
     }
     throw new UnsupportedOperationException();
  }   

  /**
   * Must match the 49 given to the base constructor, because uninstalling and serialization
   * rebuild the external form from this value.
   */
  byte getSOSType() { return 49; }

}
