/*
 * Special ordered set of type 2, which passes type code 50 to CpxSOS for storage and reporting;
 * copying rebuilds the set through an IloMPModeler.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloSOS2;

/**
 * Package-private special ordered set of type 2.
 */
class CpxSOS2 extends CpxSOS implements IloSOS2 {

  private static final long serialVersionUID = 12070000L;

  protected CpxSOS2 (CplexI cplexI,CplexIndex index,String name) { 
    super(cplexI, index, name); 
  }

  protected CpxSOS2  
    (CplexI cpl, CpxNumVar vars[], double vals[], int first, int nb, String name)
    throws IloException {
    super(cpl, (byte)50, vars, vals, first, nb, name);
  }

  /**
   * Builds the copy with the target modeler's SOS2, replacing each variable with its copy and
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
	
	return mpModel.SOS2(copyVars,getValues(),getName());
     }
     throw new UnsupportedOperationException();
  } 

  /**
   * Must match the 50 given to the base constructor, because uninstalling and serialization
   * rebuild the external form from this value.
   */
  byte getSOSType() { return 50; }
}
