/*
 * Changes the type of one or more variables, keeping parallel arrays in which _type[i] is the
 * target type of _var[i]. Installing registers the variables with the solver and records the
 * conversion on them through CpxNumVar.setConversions; uninstalling clears those records with null
 * types and releases the variables. removeVars drops every entry for a removed variable,
 * uninstalling first and reinstalling afterwards when attached.
 */
package ilog.cplex;

import ilog.concert.IloConversion;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloMPModeler;
import ilog.concert.IloModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarType;

public
class CpxConversion extends CpxExtractable
                    implements IloConversion {

    private void makeArrays(int sz) {
        _var = new CpxNumVar[sz];
        _type = new IloNumVarType[sz];
    }
    /**
     * Copies the first nbVar entries of both arrays, so later changes to the caller's arrays do
     * not reach this object; an array shorter than nbVar throws IndexOutOfBoundsException.
     */
    protected CpxConversion(int nbVar,
                            CpxNumVar[]  vars,
                            IloNumVarType[] types,
                            String name     ) {
        super(name);
        makeArrays(nbVar);
        System.arraycopy(types, 0, _type, 0, nbVar);
        System.arraycopy(vars, 0, _var, 0, nbVar);
    }
    /**
     * Gives all nbVar variables the same target type.
     */
    protected CpxConversion(int nbVar, CpxNumVar[] vars, IloNumVarType type, String name) {
        super(name);
        makeArrays(nbVar);

        for(int i=0 ;i < nbVar ;i++){
            _type[i] = type;
        }
        System.arraycopy(vars, 0, _var, 0, nbVar);

    }
    protected CpxConversion(CpxNumVar var, IloNumVarType type, String name) {
        super(name);
        makeArrays(1);
        _var[0]  = var;
        _type[0] = type;
    }


    /**
     * Matches by reference, not equals, returning the type of the first match, or null when the
     * variable is not part of this conversion.
     */
    public IloNumVarType getType(IloNumVar var) {
        int i,n = _var.length;
        for( i=0; i< n; i++){
            if(_var[i] == var)
                return _type[i];
        }
        return null;
    }

    void removeVars(CplexIndex idx) throws IloException{
        CplexI cpx = getCplexI();
        if(cpx!= null){
            uninstallCon();
        }

        int i;
        // Compacts both arrays in one pass: each kept entry moves left by the number removed
        // before it. E.g. with a, b, c where only b carries idx, sumLost becomes 1 at b and c
        // moves into slot 1.
        int sumLost = 0;
        int n = _var.length;
        for( i=0; i<n; i++)
        {
            // Index objects are compared by reference.
            if(_var[i]._varIndex == idx){
                sumLost++;
            }
            else{
                if(sumLost > 0){
                    _var[i - sumLost] = _var[i];
                    _type[i - sumLost] = _type[i];
                }
            }
        }
        // New arrays are made only when something was removed, trimmed to n - sumLost entries.
        if(sumLost > 0){
            CpxNumVar[] tmpVarTab = new CpxNumVar[n - sumLost];
            IloNumVarType[] tmpTypeTab = new IloNumVarType[n - sumLost];

            System.arraycopy(_var, 0, tmpVarTab, 0, n - sumLost);
            System.arraycopy(_type, 0, tmpTypeTab, 0, n - sumLost);

            _var  = tmpVarTab ;
            _type = tmpTypeTab ;
        }
        // Reinstalls with the CplexI saved before uninstallCon cleared the link.
        if(cpx!= null){
            installCon(cpx);
        }
    }

    /**
     * checkCplexI runs before the installed test; an already installed conversion is left
     * unchanged, so a second install does not register its variables twice.
     */
    void installCon(CplexI cpx) throws IloException{
        cpx.checkCplexI(this);
        if (!isInstalledExt()){
            setCplexI(cpx);
            cpx.useVars(_var,0, _var.length,true);
            CpxNumVar.setConversions(this,_var, _type);
        }
    }

    /**
     * Does nothing when not installed; the type records are cleared before the variables are
     * released and the solver link dropped.
     */
    void uninstallCon() throws IloException{
        if(isInstalledExt()){
            CpxNumVar.setConversions(this,_var, null);
            getCplexI().unUseVars(_var,0, _var.length);

            setCplexI(null);
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("IloConversion");
        if (getName() != null) {
            buf.append(" " + getName() + "[");
        } else buf.append("_" + super.toString() + "[");
        int i;
        int n = _var.length;
        for (i=0; i< n; i++) {
            buf.append(_var[i]);
            buf.append(":");
            buf.append(_type[i]);
            if(i<n-1) buf.append(",\n               ");
        }
        buf.append("]");

        return buf.toString();
    }

    /**
     * Only an IloMPModeler can build a conversion; any other modeler gets
     * UnsupportedOperationException. The variables are passed as they are, not through cm.getCopy.
     */
    public IloCopyable makeCopy(IloCopyManager cm) throws IloException {
      IloModeler mod = cm.getModeler();
      if ( (mod instanceof IloMPModeler))
        return (((IloMPModeler)mod).conversion(_var,_type,this.getName()));
      else throw new UnsupportedOperationException();
   }

    CpxNumVar[] _var;
    IloNumVarType[] _type;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;

}
