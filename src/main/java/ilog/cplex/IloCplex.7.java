package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloException;
import ilog.concert.IloIntSet;
import ilog.concert.IloIntSetVar;
import ilog.concert.IloNumVar;

import java.io.OutputStream;
import java.io.PrintStream;

public class IloCplex extends IloCplexModeler
{
    CplexI _cplexi;
    private IloCopyManager _copier;
    
    /**
     * Raised when a model object has no index in this IloCplex. The error code is -2, and the
     * offending object is kept for getObject.
     */
    public
    static class UnknownObjectException extends CpxException {
	private static final long serialVersionUID = 12070000L;

	Object _obj;
	public UnknownObjectException(Object o) {
	    super(-2,"CPLEX Error: object is unknown to IloCplex");
	    _obj = o;
	}
	public Object getObject() { return _obj; }
    }


    public
    static abstract class QualityType {
	public static final QualityType MaxPrimalInfeas = new _MaxPrimalInfeas();
	public static final QualityType MaxScaledPrimalInfeas =
	    new _MaxScaledPrimalInfeas();
	public static final QualityType SumPrimalInfeas = new _SumPrimalInfeas();
	public static final QualityType SumScaledPrimalInfeas =
	    new _SumScaledPrimalInfeas();

	public static final QualityType MaxDualInfeas = new _MaxDualInfeas();
	public static final QualityType MaxScaledDualInfeas =
	    new _MaxScaledDualInfeas();
	public static final QualityType SumDualInfeas = new _SumDualInfeas();
	public static final QualityType SumScaledDualInfeas =
	    new _SumScaledDualInfeas();

	public static final QualityType MaxIntInfeas = new _MaxIntInfeas();
	public static final QualityType SumIntInfeas = new _SumIntInfeas();

	public static final QualityType MaxPrimalResidual =
	    new _MaxPrimalResidual();
	public static final QualityType MaxScaledPrimalResidual =
	    new _MaxScaledPrimalResidual();
	public static final QualityType SumPrimalResidual =
	    new _SumPrimalResidual();
	public static final QualityType SumScaledPrimalResidual =
	    new _SumScaledPrimalResidual();

	public static final QualityType MaxDualResidual =
	    new _MaxDualResidual();
	public static final QualityType MaxScaledDualResidual =
	    new _MaxScaledDualResidual();
	public static final QualityType SumDualResidual =
	    new _SumDualResidual();
	public static final QualityType SumScaledDualResidual =
	    new _SumScaledDualResidual();

	public static final QualityType MaxCompSlack = new _MaxCompSlack();
	public static final QualityType SumCompSlack = new _SumCompSlack();

	public static final QualityType MaxX = new _MaxX();
	public static final QualityType MaxScaledX = new _MaxScaledX();
	public static final QualityType MaxPi = new _MaxPi();
	public static final QualityType MaxScaledPi = new _MaxScaledPi();
	public static final QualityType MaxSlack = new _MaxSlack();
	public static final QualityType MaxScaledSlack = new _MaxScaledSlack();
	public static final QualityType MaxRedCost = new _MaxRedCost();
	public static final QualityType MaxScaledRedCost =
	    new _MaxScaledRedCost();

	public static final QualityType SumX = new _SumX();
	public static final QualityType SumScaledX = new _SumScaledX();
	public static final QualityType SumPi = new _SumPi();
	public static final QualityType SumScaledPi = new _SumScaledPi();
	public static final QualityType SumSlack = new _SumSlack();
	public static final QualityType SumScaledSlack = new _SumScaledSlack();
	public static final QualityType SumRedCost = new _SumRedCost();
	public static final QualityType SumScaledRedCost =
	    new _SumScaledRedCost();

	public static final QualityType Kappa = new _Kappa();

	public static final QualityType ObjGap = new _ObjGap();
	public static final QualityType DualObj = new _DualObj();
	public static final QualityType PrimalObj = new _PrimalObj();

	public static final QualityType ExactKappa = new _ExactKappa();
	public static final QualityType KappaStable = new _KappaStable();
	public static final QualityType KappaSuspicious = new _KappaSuspicious();
	public static final QualityType KappaUnstable = new _KappaUnstable();
	public static final QualityType KappaIllposed = new _KappaIllposed();
	public static final QualityType KappaMax = new _KappaMax();
	public static final QualityType KappaAttention = new _KappaAttention();

	    /**
	     * Each constant is a single shared instance, so identity comparison works. The int is the
	     * code handed to CplexI.getQuality. The codes are not contiguous (20, 22 and 43 to 50 are
	     * skipped), so they cannot be derived from declaration order and must not be renumbered.
	     */
	    abstract int getValue();
	
	private static class _MaxPrimalInfeas extends QualityType {
	    public String toString() { return "MaxPrimalInfeas"; }
	    int getValue() { return +1; }
	}

	private static class _MaxScaledPrimalInfeas extends QualityType {
	    public String toString() { return "MaxScaledPrimalInfeas"; }
	    int getValue() { return 2; }
	}
	private static class _SumPrimalInfeas extends QualityType {
	    public String toString() { return "SumPrimalInfeas"; }
	    int getValue() { return 3; }
	}
	private static class _SumScaledPrimalInfeas extends QualityType {
	    public String toString() { return "SumScaledPrimalInfeas"; }
	    int getValue() { return 4; }
	}
	private static class _MaxDualInfeas extends QualityType {
	    public String toString() { return "MaxDualInfeas"; }
	    int getValue() { return 5; }
	}
	private static class _MaxScaledDualInfeas extends QualityType {
	    public String toString() { return "MaxScaledDualInfeas"; }
	    int getValue() { return 6; }
	}
	private static class _SumDualInfeas extends QualityType {
	    public String toString() { return "SumDualInfeas"; }
	    int getValue() { return 7; }
	}
	private static class _SumScaledDualInfeas extends QualityType {
	    public String toString() { return "SumScaledDualInfeas"; }
	    int getValue() { return 8; }
	}
	private static class _MaxIntInfeas extends QualityType {
	    public String toString() { return "MaxIntInfeas"; }
	    int getValue() { return 9; }
	}
	private static class _SumIntInfeas extends QualityType {
	    public String toString() { return "SumIntInfeas"; }
	    int getValue() { return 10; }
	}
	private static class _MaxPrimalResidual extends QualityType {
	    public String toString() { return "MaxPrimalResidual"; }
	    int getValue() { return 11; }
	}
	private static class _MaxScaledPrimalResidual extends QualityType {
	    public String toString() { return "MaxScaledPrimalResidual"; }
	    int getValue() { return 12; }
	}
	private static class _SumPrimalResidual extends QualityType {
	    public String toString() { return "SumPrimalResidual"; }
	    int getValue() { return 13; }
	}
	private static class _SumScaledPrimalResidual extends QualityType {
	    public String toString() { return "SumScaledPrimalResidual"; }
	    int getValue() { return 14; }
	}
	private static class _MaxDualResidual extends QualityType {
	    public String toString() { return "MaxDualResidual"; }
	    int getValue() { return 15; }
	}
	private static class _MaxScaledDualResidual extends QualityType {
	    public String toString() { return "MaxScaledDualResidual"; }
	    int getValue() { return 16; }
	}
	private static class _SumDualResidual extends QualityType {
	    public String toString() { return "SumDualResidual"; }
	    int getValue() { return 17; }
	}
	private static class _SumScaledDualResidual extends QualityType {
	    public String toString() { return "SumScaledDualResidual"; }
	    int getValue() { return 18; }
	}
	private static class _MaxCompSlack extends QualityType {
	    public String toString() { return "MaxCompSlack"; }
	    int getValue() { return 19; }
	}
	private static class _SumCompSlack extends QualityType {
	    public String toString() { return "SumCompSlack"; }
	    int getValue() { return 21; }
	}
	private static class _MaxX extends QualityType {
	    public String toString() { return "MaxX"; }
	    int getValue() { return 23; }
	}
	private static class _MaxScaledX extends QualityType {
	    public String toString() { return "MaxScaledX"; }
	    int getValue() { return 24; }
	}
	private static class _MaxPi extends QualityType {
	    public String toString() { return "MaxPi"; }
	    int getValue() { return 25; }
	}
	private static class _MaxScaledPi extends QualityType {
	    public String toString() { return "MaxScaledPi"; }
	    int getValue() { return 26; }
	}
	private static class _MaxSlack extends QualityType {
	    public String toString() { return "MaxSlack"; }
	    int getValue() { return 27; }
	}
	private static class _MaxScaledSlack extends QualityType {
	    public String toString() { return "MaxScaledSlack"; }
	    int getValue() { return 28; }
	}
	private static class _MaxRedCost extends QualityType {
	    public String toString() { return "MaxRedCost"; }
	    int getValue() { return 29; }
	}
	private static class _MaxScaledRedCost extends QualityType {
	    public String toString() { return "MaxScaledRedCost"; }
	    int getValue() { return 30; }
	}
	private static class _SumX extends QualityType {
	    public String toString() { return "SumX"; }
	    int getValue() { return 31; }
	}
	private static class _SumScaledX extends QualityType {
	    public String toString() { return "SumScaledX"; }
	    int getValue() { return 32; }
	}
	private static class _SumPi extends QualityType {
	    public String toString() { return "SumPi"; }
	    int getValue() { return 33; }
	}
	private static class _SumScaledPi extends QualityType {
	    public String toString() { return "SumScaledPi"; }
	    int getValue() { return 34; }
	}
	private static class _SumSlack extends QualityType {
	    public String toString() { return "SumSlack"; }
	    int getValue() { return 35; }
	}
	private static class _SumScaledSlack extends QualityType {
	    public String toString() { return "SumScaledSlack"; }
	    int getValue() { return 36; }
	}
	private static class _SumRedCost extends QualityType {
	    public String toString() { return "SumRedCost"; }
	    int getValue() { return 37; }
	}
	private static class _SumScaledRedCost extends QualityType {
	    public String toString() { return "SumScaledRedCost"; }
	    int getValue() { return 38; }
	}
	private static class _Kappa extends QualityType {
	    public String toString() { return "Kappa"; }
	    int getValue() { return 39; }
	}
	private static class _ObjGap extends QualityType {
	    public String toString() { return "ObjGap"; }
	    int getValue() { return 40; }
	}
	private static class _DualObj extends QualityType {
	    public String toString() { return "DualObj"; }
	    int getValue() { return 41; }
	}
	private static class _PrimalObj extends QualityType {
	    public String toString() { return "PrimalObj"; }
	    int getValue() { return 42; }
	}
	private static class _ExactKappa extends QualityType {
	    public String toString() { return "ExactKappa"; }
	    int getValue() { return 51; }
	}
	private static class _KappaStable extends QualityType {
	    public String toString() { return "KappaStable"; }
	    int getValue() { return 52; }
	}
	private static class _KappaSuspicious extends QualityType {
	    public String toString() { return "KappaSuspicious"; }
	    int getValue() { return 53; }
	}
	private static class _KappaUnstable extends QualityType {
	    public String toString() { return "KappaUnstable"; }
	    int getValue() { return 54; }
	}
	private static class _KappaIllposed extends QualityType {
	    public String toString() { return "KappaIllposed"; }
	    int getValue() { return 55; }
	}
	private static class _KappaMax extends QualityType {
	    public String toString() { return "KappaMax"; }
	    int getValue() { return 56; }
	}
	private static class _KappaAttention extends QualityType {
	    public String toString() { return "KappaAttention"; }
	    int getValue() { return 57; }
	}
    }
    
    /**
     * Fields are package-private and filled by CplexI. var or rng may be unset when the measure
     * does not refer to a single variable or constraint.
     */
    public
    static class Quality {
	QualityType type;
	IloNumVar var;
	IloConstraint rng;
	double value;
	
	public double getValue() { return value; }
	public IloNumVar getNumVar() { return var; }
	public IloConstraint getConstraint() { return rng; }
	public String toString() { return Double.toString(value); }
	
	public QualityType getQualityType() { return type; }
    }
    
    /**
     * Passes -1 as the pass argument. The type is stamped onto the result after the call, so
     * getQualityType always returns the requested constant.
     */
    public Quality getQuality(QualityType type) throws IloException {
	Quality q = _cplexi.getQuality(type.getValue(), -1);
	q.type = type;
	return q;
    }
    
    public Quality getQuality(QualityType type, int pass) throws IloException {
	Quality q = _cplexi.getQuality(type.getValue(), pass);
	q.type = type;
	return q;
    }
    
    /**
     * The cast means only CpxIntSetVar instances are accepted. Any other IloIntSetVar fails with
     * ClassCastException.
     */
    public IloIntSet getIntSetValue(IloIntSetVar var)
	throws UnknownObjectException, IloException {
	return _cplexi.getIntSetValue((CpxIntSetVar)var);
    }
    
    
    /**
     * Order matters: CplexI must exist before the copy manager and the superclass hook receive it.
     * The back-reference is set last, once this object is fully wired. usingName is false only for
     * the no-argument constructor.
     */
    private IloCplex(boolean usingName,
		     String dataname,
		     String[] args) throws IloException {
	_cplexi = new CplexI(usingName, dataname,args);
	_copier = new IloCopyManager(this);
	setCplexI(_cplexi);
	_cplexi.setIloCplex(this);
    }
    
    public IloCplex() throws IloException {
	this(false,null,null);
    }
    
    public IloCplex(String dataname, String[] args) throws IloException {
	this(true,dataname,args);
    }
    
    public PrintStream output() {
	return _cplexi.output();
    }
    
    public PrintStream warning() {
	return _cplexi.warning();
    }
    
    public void setOut(OutputStream out) {
	_cplexi.setOut(out);
    }
    
    public void setWarning(OutputStream out) {
	_cplexi.setWarning(out);
    }
    
    /**
     * The result is the primal feasibility flag read after solving, not whether solving ran
     * without error. Failures surface as IloException.
     */
    public boolean solve() throws IloException {
	_cplexi.solve();
	return _cplexi.isPfeas();
    }
    
    /**
     * -1 is forwarded as the presolve argument of solveFixed(int).
     */
    public boolean solveFixed() throws IloException {
	_cplexi.solveFixed(-1);
	return _cplexi.isPfeas();
    }
    
    public boolean solveFixed(int presolve) throws IloException {
	_cplexi.solveFixed(presolve);
	return _cplexi.isPfeas();
    }
    
    public static class TuningStatus {	
	public static final int Complete = 0;
	public static final int Abort = 1;
	public static final int TimeLim = 2;
	public static final int DetTimeLim = 3;
    }
    
    public int tuneParam() throws IloException {
	return _cplexi.tuneParam(null);
    }
    
    public int tuneParam(ParameterSet params) throws IloException {
	return _cplexi.tuneParam(params);
    }
    
    public int tuneParam(String[] fixedparams) throws IloException {
	return _cplexi.tuneParam(fixedparams,null);
    }
    
    public int tuneParam(String[] fixedparams,ParameterSet params) throws IloException {
	return _cplexi.tuneParam(fixedparams,params);
    }
    
    /**
     * All counters return 0 when no CplexI is attached instead of throwing.
     */
    public long getNiterations64() {
	return (_cplexi == null)?0:_cplexi.getNiterations();
    }
    
    public long getNphaseOneIterations64() {
	return (_cplexi == null)?0:_cplexi.getNphaseOneIterations();
    }
    
    public long getNbarrierIterations64() {
	return (_cplexi == null)?0:_cplexi.getNbarrierIterations();
    }
    
    public long getNsiftingIterations64() {
	return (_cplexi == null)?0:_cplexi.getNsiftingIterations();
    }
    
    public long getNsiftingPhaseOneIterations64() {
	return (_cplexi == null)?0:_cplexi.getNsiftingPhaseOneIterations();
    }
    
    public long getNcrossDExch64() {
	return (_cplexi == null)?0:_cplexi.getNcrossDExch();
    }
    
    public long getNcrossDPush64() {
	return (_cplexi == null)?0:_cplexi.getNcrossDPush();
    }
    
    public long getNcrossPExch64() {
	return (_cplexi == null)?0:_cplexi.getNcrossPExch();
    }
    
    public long getNcrossPPush64() {
	return (_cplexi == null)?0:_cplexi.getNcrossPPush();
    }
    
    /**
     * The int variants pass the 64-bit count through CplexI.truncateLong to fit the return type.
     * Use the methods with the 64 suffix when counts can exceed the int range.
     */
    public int getNiterations() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNiterations());
    }
    
    public int getNphaseOneIterations() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNphaseOneIterations());
    }
    
    public int getNbarrierIterations() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNbarrierIterations());
    }
    
    public int getNsiftingIterations() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNsiftingIterations());
    }
    
    public int getNsiftingPhaseOneIterations() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNsiftingPhaseOneIterations());
    }
    
    public int getNcrossDExch() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNcrossDExch());
    }
    
    public int getNcrossDPush() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNcrossDPush());
    }
    
    public int getNcrossPExch() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNcrossPExch());
    }
    
    public int getNcrossPPush() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNcrossPPush());
    }
    
    public int getNdualSuperbasics() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNdualSuperbasics());
    }
    
    public int getNprimalSuperbasics() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNprimalSuperbasics());
    }
    
    public int getNnodes() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNnodes());
    }
    
    public int getNnodesLeft() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getNnodesLeft());
    }
    
    public int getIncumbentNode() {
	return (_cplexi == null)?0:CplexI.truncateLong(_cplexi.getIncumbentNode());
    }
    
    public long getNnodes64() {
	return (_cplexi == null)?0:_cplexi.getNnodes();
    }
    
    public long getNnodesLeft64() {
	return (_cplexi == null)?0:_cplexi.getNnodesLeft();
    }
    
    public long getIncumbentNode64() {
	return (_cplexi == null)?0:_cplexi.getIncumbentNode();
    }
    
    
    /**
     * These are plain int codes handed to getNcuts. Declaration order does not follow value order,
     * for example MCF is 10 but is listed before MIR at 5. Keep the numbers as they are.
     */
    public static class CutType {
	public static final int Cover = 0;
	public static final int GUBCover = 1;
	public static final int FlowCover = 2;
	public static final int CliqueCover = 3;
	public static final int Frac = 4;
	public static final int MCF = 10;
	public static final int MIR = 5;
	public static final int FlowPath = 6;
	public static final int Disj = 7;
	public static final int ImplBd = 8;
	public static final int ZeroHalf = 9;
	public static final int LocalCover = 11;
	public static final int Tighten = 12;
	public static final int ObjDisj = 13;
	public static final int LiftProj = 14;
	public static final int User = 15;
	public static final int Table = 16;
	public static final int SolnPool = 17;
    }
    
    public int getNcuts(int cuttype) throws IloException {
	return _cplexi.getNcuts(cuttype);
    }

    public static abstract class BranchDirection {
	abstract int getValue();
	private static class _Up extends BranchDirection {
	    int getValue() { return +1; }
	    public String toString() { return "Up"; }
	}
	public static final BranchDirection Up = new _Up();
	private static class _Down extends BranchDirection {
	    int getValue() { return -1; }
	    public String toString() { return "Down"; }
	}
	public static final BranchDirection Down = new _Down();
	private static class _Global extends BranchDirection {
	    int getValue() { return  0; }
	    public String toString() { return "Global"; }
	}
	/**
	 * Keep Down, Global and Up declared above map. Static initializers run in textual order, so
	 * moving map above any of them would fill that slot with null.
	 */
	public static final BranchDirection Global = new _Global();


	// indexed by direction value + 1
	static BranchDirection map[] = {
	    Down, Global, Up
	};
	/**
	 * Maps a native direction value back to its constant: -1 gives Down, 0 gives Global, +1 gives
	 * Up. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	static BranchDirection getDirection(int val) {
	    return map[val + 1];
	}
    }
    
    /**
     * Looks up the index first, so an unknown variable raises UnknownObjectException before CplexI
     * is called.
     */
    public void setPriority(IloNumVar var,int priority) throws IloException {
	CplexIndex ind = getIndexOrException(var);
	_cplexi.setPriority(ind,priority);
    }
    
    /**
     * Applies to the whole array, so priorities needs at least vars.length entries.
     */
    public void setPriorities(IloNumVar[] vars,int[] priorities) throws IloException {
	setPriorities(vars,priorities,0,vars.length);
    }
    
    /**
     * priorities is read at the same positions as vars. The index array keeps the caller's offset
     * instead of being compacted.
     */
    public void setPriorities(IloNumVar[] vars,int[] priorities,
			      int offset,int count) throws IloException {
	CplexIndex[] ind = getIndexOrException(vars,offset,count);
	_cplexi.setPriorities(ind,priorities,offset,count);
    }
    
    /**
     * Only CpxNumVar instances are accepted; any other IloNumVar fails the cast with
     * ClassCastException. A null index or a negative index value means the variable is not in this
     * model.
     */
    private
    final CplexIndex getIndexOrException(IloNumVar var) throws IloException {
	CplexIndex ind = ((CpxNumVar)var).getVarIndex();
	if (ind == null || ind.getValue() < 0)
	    throw new UnknownObjectException(var);
	return ind;
    }
    
    /**
     * The result has length offset + count and is filled only at positions offset..offset+count-1;
     * lower slots stay null. Callers must pass the same offset and count on, so the index array
     * lines up with the caller's value arrays. Example: offset 2, count 3 gives length 5 with
     * slots 2 to 4 set.
     */
    private
    final CplexIndex[] getIndexOrException(IloNumVar[] vars,
					       int offset,
					       int count) throws IloException {
	int last = offset + count;
	CplexIndex[] ind = new CplexIndex[last];
	// Stops at the first unknown variable with UnknownObjectException. Indices already looked up
	// are discarded, and nothing reaches _cplexi.
	for (int i = offset; i < last; i++) {
	    ind[i] = getIndexOrException(vars[i]);
	}
	return ind;
    }
    
    public void setDirection(IloNumVar var,BranchDirection dir) throws IloException {
	CplexIndex ind = getIndexOrException(var);
	_cplexi.setDirection(ind,dir.getValue());
    }
    
    /**
     * dir needs at least vars.length entries.
     */
    public void setDirections(IloNumVar[] vars,BranchDirection[] dir) throws IloException {
	setDirections(vars,dir,0,vars.length);
    }
    
    /**
     * dirs is read at the same positions as vars, offset..offset+count-1, so both arrays need at
     * least offset + count entries.
     */
    public void setDirections(IloNumVar[] vars,BranchDirection[] dirs,
			      int offset,int count) throws IloException {
	// Directions are converted before the variables are checked, so a null entry in dirs throws
	// NullPointerException before any unknown variable is reported.
	int last = offset+count;
	int[] intdir = new int[last];
	for (int i = offset; i < last; i++) {
	    intdir[i] = dirs[i].getValue();
	}
	CplexIndex[] ind = getIndexOrException(vars,offset,count);
	_cplexi.setDirections(ind,intdir,offset,count);
    }
    
    /**
     * A priority of 0 stands for no priority.
     */
    public void delPriority(IloNumVar var) throws IloException {
	setPriority(var,0);
    }
    
    public void delPriorities(IloNumVar[] vars) throws IloException {
	delPriorities(vars,0,vars.length);
    }
    
    /**
     * Clearing a priority is expressed as setting it to 0, the same convention delPriority uses.
     */
    public void delPriorities(IloNumVar[] vars,int offset,int count) throws IloException {
	int last = offset+count;
	int[] intdir = new int[last];
	for (int i = offset; i < last; i++)
	    intdir[i] = 0;
	setPriorities(vars,intdir,offset,count);
    }
    
    /**
     * Clearing a direction resets it to Global, whose value is 0.
     */
    public void delDirection(IloNumVar var) throws IloException {
	setDirection(var,BranchDirection.Global);	
    }
    
    /**
     * Covers the whole array, from position 0 for vars.length entries.
     */
    public void delDirections(IloNumVar[] vars) throws IloException {
	delDirections(vars,0,vars.length);
    }

}
