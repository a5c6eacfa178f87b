/*
 * Common base for modeling objects that can be installed into a CplexI solver: it holds an
 * optional name and a solver link, where a non-null link means installed. Subclasses override
 * installCon and uninstallCon, whose base versions reject the object with UnknownObjectException.
 * Serialization writes the object without the solver link and restores it afterwards.
 */
package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

abstract public class CpxExtractable
    implements IloAddable,CpxCopyable,Serializable{
    abstract public IloCopyable makeCopy(IloCopyManager cm) throws IloException;
    /**
     * Shared placeholder that end assigns, so an ended object drops its real solver yet
     * isInstalledExt still reports true.
     */
    static CplexI _cpxEnd = new CplexI(false);
    void end() throws IloException {
        _cplexi = _cpxEnd;
        _name = null;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        CplexI tmpCpx = _cplexi;
        try{
            // The finally block restores the link even when writing fails, so serializing never
            // detaches a live object.
            _cplexi = null;
            out.defaultWriteObject();
        } finally {
            _cplexi = tmpCpx;
        }
    }

    CpxExtractable() {
    }

    CpxExtractable(String name) {
        _name = name;
    }
    public void needCopy(IloCopyManager.Check chk) throws IloCopyManager.Check {
      throw chk;
    }

    public String getName() { return _name; }
    public void setName(String name) {  _name = name; }

    public final void setExtractableName(String name) { _name = name; }

    void installCon(CplexI cpx) throws IloException{
        throw new IloCplex.UnknownObjectException(this);
    }
    void uninstallCon() throws IloException{
        throw new IloCplex.UnknownObjectException(this);
    }

    final boolean isInstalledExt(){
        return _cplexi != null;
    }
    final CplexI getCplexI(){
        return _cplexi;
    }
    final void setCplexI(CplexI cpx){
        _cplexi = cpx;
    }

    CplexI _cplexi;
    String _name;

    /**
     * Unique identifier for serialization.
     */
    private static final long serialVersionUID = 12070000L;
}
