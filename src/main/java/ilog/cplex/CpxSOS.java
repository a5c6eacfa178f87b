/*
 * Holds a special ordered set in one of two states: installed in a CplexI, with _index as its
 * handle there, or kept outside any solver as an ExternalSOS that carries the type, variables and
 * weights. The constructors choose the state by whether a CplexI is given. installCon and
 * uninstallCon move between the states, reading the data back from the solver before deleting it
 * there. Getters query the solver when installed and return clones of the stored arrays otherwise,
 * and serialization writes the data rather than the solver handle.
 */
package ilog.cplex;

import ilog.concert.IloException;
import ilog.concert.IloNumVar;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Package-private SOS representation.
 */
abstract class CpxSOS extends CpxExtractable {
  private static final long serialVersionUID = 12070000L;
  /** 
   *  Write external object.
   */
  private void writeObject(ObjectOutputStream out) 
    throws IOException
  {
     // An installed SOS would serialize only its solver handle, so an external snapshot is swapped
     // into _index for the write and restored in finally, even when the write fails.
     if (isInstalledExt()) {
        CplexIndex save = _index;
        try {
           _index = new ExternalSOS(getSOSType(), getCpxNumVars(), getValues());
           out.defaultWriteObject();
        } 
        catch (IloException e) {
           // Building the snapshot can fail with IloException, which is reported to the stream
           // caller as an IOException.
           throw new IOException();
        }
        finally {
            _index = save;
        }
     }
     else out.defaultWriteObject();
  }

  CplexIndex  _index; // SOS index in cplex when installed;
      // otherwise an ExternalSOS holding the data.
  
  CpxSOS() { }

  /**
   * Protected "friendly" constructor.
   */
  protected CpxSOS(CplexI cplexI, CplexIndex index, String name) {
    super(name);
    setCplexI(cplexI);
    _index = index;
  }
  
  /**
   * Protected "friendly" constructor.
   */
  protected CpxSOS
    (CplexI cplexI, byte type, 
     CpxNumVar vars[], double vals[], int first, int nb, String name
    ) throws IloException
  {
    super(name);
    // Without a CplexI, the slice of length nb starting at first is copied into new arrays, so
    // later changes to the caller's arrays do not reach this SOS.
    if (cplexI == null) {
      double[] mvals = new double[nb];
      CpxNumVar[] mvars = new CpxNumVar[nb];
      System.arraycopy(vals, first, mvals, 0, nb);
      System.arraycopy(vars, first, mvars, 0, nb);
      _index = new ExternalSOS(type, mvars, mvals);
    } else {
      setCplexI(cplexI);
      cplexI.useVars(vars, first, nb, true);
      _index = cplexI.addSOS(this, type, first, nb, vars, vals, _name);
    }
  }
  
  abstract byte getSOSType(); // '1' or '2'
  
  CpxNumVar[] getCpxNumVars() throws IloException {
    if (isInstalledExt()) {
      CpxNumVar[][] var = new CpxNumVar[1][];
      byte[] type = new byte[1];
      getCplexI().getCpxSOSs(_index.getIndex(), _index.getIndex(), type, var, null);
      return var[0];
    } 
    // Returns a clone so that callers cannot change the stored variables.
    return ((ExternalSOS)_index)._var.clone();
  }

  /**
   *  Returns the variables of the SOS.
   */
  public IloNumVar[] getNumVars() throws IloException {
      return getCpxNumVars();
  }

  /**
   *  Returns the weights of the SOS.
   */
  public double[] getValues() throws IloException {
    if (isInstalledExt()) {
      double[][] val = new double[1][];
      byte[] type = new byte[1];
      getCplexI().getCpxSOSs(_index.getIndex(), _index.getIndex(), type, null, val);
      return val[0];
    } 
    return ((ExternalSOS)_index)._val.clone();
  }

  /**
   * Change the name of the SOS.
   *
   *  \param name The new name of the SOS.
   */
  public void setName(String name) {
    super.setName(name);
    if (isInstalledExt()) 
      getCplexI().setSOSname(_index, name);
  }

  class ExternalSOS extends CplexIndex {
      private static final long serialVersionUID = 12070000L;
    ExternalSOS (byte type, CpxNumVar[] var, double[] val) {
      super(-1); _type = type; _var = var; _val = val; 
    }
    byte _type;
    CpxNumVar[] _var;
    double[] _val;
  }

  void uninstallCon() throws IloException {
    // Variables and weights are read before delSOSs, because the solver no longer holds them
    // afterwards; the variables are then released and the link to the solver is cleared.
    if (isInstalledExt()) {
      CplexIndex indexs[] = new CplexIndex[1];
      indexs[0] = _index;
      CpxNumVar[] var = getCpxNumVars();
      ExternalSOS ext = new ExternalSOS(getSOSType(), var, getValues());
      getCplexI().delSOSs(indexs, 0, 1);
      _index = ext;
      getCplexI().unUseVars(var, 0, var.length);
      setCplexI(null);
    }
  }

  void end() throws IloException {
    if (isInstalledExt()) {
      CplexIndex indexs[] = new CplexIndex[1];
      indexs[0] = _index;
      getCplexI().delSOSs(indexs, 0, 1);
    }
    super.end();
  }

  void installCon(CplexI cplexI) throws IloException {
    cplexI.checkCplexI(this);
    // An SOS that is already installed is left as it is; otherwise the ExternalSOS data is added
    // to the solver and the returned index replaces the external form.
    if (!isInstalledExt()) {
      ExternalSOS ext = (ExternalSOS)_index;
      cplexI.useVars(ext._var, 0, ext._var.length, true);
      _index = cplexI.addSOS(this, ext._type, 0, ext._var.length, ext._var, ext._val, _name);
      setCplexI(cplexI);
    }
  }


  /** remove a variable from the SOS. Internal use.
   */
  void  removeVars (CplexIndex idx) throws IloException {
    // Edits happen on the external form, so an installed SOS is taken out first and put back at
    // the end. Entries whose variable's _varIndex is the same object as idx are dropped by
    // compaction: for variables a, b and c with b matching, c moves to slot 1 and the arrays are
    // trimmed to length 2.
    CplexI cpx = getCplexI();
    if (cpx != null)
      uninstallCon();
    ExternalSOS ext = (ExternalSOS)_index;
    int nb = ext._var.length;
    int i = 0;
    for (int k = 0; k < nb; k++) 
      if (ext._var[k]._varIndex != idx) {
	if (i<k) {
	  ext._var[i] = ext._var[k];
	  ext._val[i] = ext._val[k];
	}
	i++;
      }
    if (i < nb) {
      CpxNumVar vars[] = new CpxNumVar[i];
      double[] vals = new double[i];
      System.arraycopy(ext._var, 0, vars, 0, i);
      System.arraycopy(ext._val, 0, vals, 0, i);
      ext._var = vars;
      ext._val = vals;
    }
    if (cpx != null)
      installCon(cpx); // will reset external data 
  }

  int  getIndexValue() { return _index._index; } // Internal use 

  /**  
    *  Returns a description of the SOS.
    */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("IloSOS");
    // Type 49 is the code CpxSOS1 passes and is printed as 1; any other type is printed as 2.
    if (getSOSType() == 49) buf.append("1");
    else buf.append("2");
    
    if (getName() != null)
      buf.append(" " + getName() + " [");
    else 
      buf.append("_" + super.toString() + " [");
    // Any failure while reading the data is swallowed, so the closing bracket is still appended
    // after whatever entries were already written.
    try {
      CpxNumVar[] var = getCpxNumVars();
      double[] val = getValues();
      for (int i = 0; i < var.length; i++) {
	buf.append(var[i]); buf.append(":"); buf.append(val[i]);
	if (i < var.length - 1) {
	  buf.append(",\n               "); 
	}
      }
    } catch (Throwable e) { }
    buf.append("]");
    return buf.toString();
  }


}
