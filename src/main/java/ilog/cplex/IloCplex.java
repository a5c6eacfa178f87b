package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloModel;
import ilog.concert.IloRange;
import java.io.Serializable;
import java.util.Hashtable;

public class IloCplex extends IloCplexModeler {
   public static class StringParam extends Param {
      public StringParam() { super(); }
      public StringParam(int v, String n) { super(v,n); }
      /**
       * Returns the instance already registered under this id if there is one, so the first
       * registration wins and the name given here is then ignored. If another Param subclass holds
       * the id, the cast throws ClassCastException.
       */
      static StringParam makeParam(int v, String n) {
         StringParam p = (StringParam)findParam(v);
         if (p == null) {
            p = new StringParam(v,n);
            addParam(p);
         }
         return p;
      }
      public final static StringParam WorkDir = makeParam(1064,"WorkDir");
      public final static StringParam FileEncoding = makeParam(1129,"FileEncoding");
      public final static StringParam IntSolFilePrefix = makeParam(2143,"IntSolFilePrefix");
   };
   final static String IBM_COPYRIGHT = "\n\nLicensed Materials - Property of ExampleSoft\n5725-A06 5725-A29 5724-Y48 5724-Y49 5724-Y54 5724-Y55 5655-Y21\nCopyright ExampleSoft Corp. 2001, 2016. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.\n\n";

   /**
    * Keep this fixed so that instances serialized earlier still deserialize.
    */
   private static final long serialVersionUID = 12070000L;
   CplexI _cplexi;
   private IloCopyManager _copier;
   public static final int IncumbentId = -1;
   /**
    * Copying is not supported, so this always throws.
    */
   public IloCopyable makeCopy(IloCopyManager m)
                    throws IloException {
      throw new UnsupportedOperationException();
   }
   /**
    * This always rethrows the given check.
    */
   public void needCopy(IloCopyManager.Check check) throws IloCopyManager.Check {
      throw check;
   }
   public IloCopyable getCopy(IloCopyable from)
                        throws IloException {
      return from.makeCopy(_copier);
   }
   public void setModel(IloModel m)
               throws IloException {
      _model.uninstallCon();
      super.setModel(m);
      _model.installCon(_cplexi);
   }
   public void deleteNames() throws IloException {
      // Both the model's name and the names held by _cplexi are cleared.
      _model.setName(null);
      _cplexi.deleteNames();
   }
   public IloRange addUserCut(IloRange rng)
                       throws IloException{
      addUserCuts(new IloRange[]{rng},0,1);
      return rng;
   }
   public IloRange[] addUserCuts(IloRange[] rngs)
                       throws IloException{
      return addUserCuts(rngs,0,rngs.length);
   }
   public IloRange[] addUserCuts(IloRange[] rngs,int f,int l)
                       throws IloException{
      // The last argument picks the cut pool: 0 here for user cuts, 1 in addLazyConstraints.
      // delCuts uses the same selector.
      _cplexi.addCuts(rngs,f,l,0);
      return rngs;
   }
   public void clearUserCuts() throws IloException {
      _cplexi.delCuts(0);
   }
   public IloRange addLazyConstraint(IloRange rng)
                       throws IloException{
      addLazyConstraints(new IloRange[]{rng},0,1);
      return rng;
   }
   public IloRange[] addLazyConstraints(IloRange[] rngs)
                       throws IloException{
      return addLazyConstraints(rngs,0,rngs.length);
   }
   public IloRange[] addLazyConstraints(IloRange[] rngs,int f,int l)
                       throws IloException{
      _cplexi.addCuts(rngs,f,l,1);
      return rngs;
   }
   public void clearLazyConstraints() throws IloException{
      _cplexi.delCuts(1);
   }
   /**
    * The addCut family and clearCuts act on lazy constraints, not on user cuts.
    */
   public IloRange addCut(IloRange rng) throws IloException{
      return addLazyConstraint(rng);
   }
   public IloRange[] addCuts(IloRange[] rngs) throws IloException{
      return addLazyConstraints(rngs,0,rngs.length);
   }
   public IloRange[] addCuts(IloRange[] rngs,int f,int l)
      throws IloException {
      return addLazyConstraints(rngs,f,l);
   }
   public void clearCuts() throws IloException {
      clearLazyConstraints();
   }
   public void exportModel(String filename) throws IloException {
      _cplexi.exportModel(filename, this);
   }
   public void importModel(String filename) throws IloException {
      CplexI.importModel(filename, this);
   }
   public void clearModel() throws IloException {
      _model.emptyModel();
   }
   public void endModel() throws IloException {
      _model.endAll();
      _cplexi.endModel();
   }
   /**
    * Ranges and numeric variables are collected and ended in one batch each, while any other
    * element is ended at once during the loop. So those go first, then ranges, then variables.
    * Both arrays are sized len as an upper bound, and only their first rup and nup slots are
    * filled. An element that is neither class and not a CpxExtractable throws ClassCastException,
    * and a null element throws NullPointerException.
    */
   public void end(ilog.concert.IloAddable[] xs,int first,int len) throws IloException{
      CpxRange[] rngs = new CpxRange[len];
      int rup = 0;
      CpxNumVar[] nvs = new CpxNumVar[len];
      int nup = 0;
      for (int i=0;i<len;i++){
         if (xs[i+first] instanceof CpxRange)
            rngs[rup++] = (CpxRange)xs[i+first];
         else if (xs[i+first] instanceof CpxNumVar)
            nvs[nup++] = (CpxNumVar)xs[i+first];
         else
            ((CpxExtractable)xs[i+first]).end();
      }
      if (rup > 0) CpxRange.end(rngs,rup);
      if (nup > 0) delete(nvs,0,nup);
   }
   public void end(ilog.concert.IloAddable[] xs) throws IloException{
      end(xs,0,xs.length);
   }
   public void end(ilog.concert.IloAddable x) throws IloException{
      end(new ilog.concert.IloAddable[]{x});
   }
   /**
    * These counters report 0 when no _cplexi is attached.
    */
   public int getNcols() { return (_cplexi==null) ? 0 : _cplexi.getNcols(); }
   public int getNrows() { return (_cplexi==null) ? 0 : _cplexi.getNrows(); }
   public int getNQCs()  { return (_cplexi==null) ? 0 : _cplexi.getNQCs(); }
   /**
    * The SOS1 and SOS2 counts come from the model's own lists rather than from _cplexi.
    */
   public int getNSOS1()  { return _model._sos1.size(); }
   public int getNSOS2()  { return _model._sos2.size(); }
   public int getNSOSs() { return (_cplexi==null) ? 0 : _cplexi.getNSOSs(); }
   public int getNindicators() { return (_cplexi==null) ? 0 : _cplexi._getNinds(); }
   public int getNLCs() { return (_cplexi==null) ? 0 : _cplexi._getNLCs(); }
   public int getNUCs() { return (_cplexi==null) ? 0 : _cplexi._getNUCs();}
   public int getNNZs() { return (_cplexi==null) ? 0 : _cplexi.getNNZs(); }
   public int getNintVars() { return (_cplexi==null) ? 0 : _cplexi.getNintVars(); }
   public int getNbinVars() { return (_cplexi==null) ? 0 : _cplexi.getNbinVars(); }
   public int getNsemiContVars() { return (_cplexi==null) ? 0 : _cplexi.getNsemiContVars(); }
   public int getNsemiIntVars() { return (_cplexi==null) ? 0 : _cplexi.getNsemiIntVars(); }
   /**
    * Unlike the counters above, these read _cplexi with no null check.
    */
   public boolean isMIP() { return _cplexi.isMIP(); }
   public boolean isQO() { return _cplexi.isQO(); }
   public boolean isQC() { return _cplexi.isQC(); }
    /**
     * Only the package can build instances, and makeStatus returns only the shared constants, so
     * identity comparison with them holds.
     */
    public static class Status {
      int _status;
      Status(int s) { _status = s; }
      public static final Status Error = new Status(-1);
      public static final Status Unknown = new Status(0);
      public static final Status Feasible = new Status(1);
      public static final Status Bounded = new Status(2);
      public static final Status Optimal = new Status(3);
      public static final Status Infeasible = new Status(4);
      public static final Status Unbounded = new Status(8);
      public static final Status InfeasibleOrUnbounded = new Status(12);
      /**
       * This must stay in step with the constants above, and any other value prints as Error.
       */
      public String toString() {
         switch(_status) {
         case -1: return "Error";
         case 0:  return "Unknown";
         case 1:  return "Feasible";
         case 2:  return "Bounded";
         case 3:  return "Optimal";
         case 4:  return "Infeasible";
         case 8:  return "Unbounded";
         case 12: return "InfeasibleOrUnbounded";
         default:
            return "Error";
         }
      }
   };
   /**
    * Maps an integer status code plus the primal (p) and dual (d) feasibility flags to one of the
    * shared Status constants, and any code not listed yields Error. Where both flags are tested,
    * both true gives Optimal, only p gives Feasible, only d gives Bounded and neither gives
    * Unknown. For example, code 10 with p true and d false gives Feasible. Cases that test only d
    * can never yield Unknown or Bounded, whatever p is.
    */
   static Status makeStatus(int status,boolean p,boolean d) {
      switch(status) {
      case  0: return Status.Unknown;
      case  1: return Status.Optimal;
      case  2: return Status.Unbounded;
      case  3: return Status.Infeasible;
      case  4: return Status.InfeasibleOrUnbounded;
      case  5: return Status.Optimal;
      case  6: return Status.Unknown;
      case 10: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 11: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 13: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 14: return Status.Unknown;
      case 15: return Status.Infeasible;
      case 16: return Status.Unknown;
      case 17: return Status.Infeasible;
      case 18: return Status.Unknown;
      case 19: return Status.Infeasible;
      case 21: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 22: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 23: return (d) ? Status.Optimal : Status.Feasible;
      case 24: return (p) ? Status.Feasible : Status.Unknown;
      case 25: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 30: return Status.Feasible;
      case 31: return Status.Infeasible;
      case 32: return Status.Unknown;
      case 33: return Status.Unknown;
      case 34: return Status.Unknown;
      case 35: return Status.Unknown;
      case 36: return Status.Unknown;
      case 37: return Status.Unknown;
      case 38: return Status.Unknown;
      case 39: return Status.Unknown;
      case 102: return Status.Optimal;
      case 104: return (d) ? Status.Optimal : Status.Feasible;
      case 105: return (d) ? Status.Optimal : Status.Feasible;
      case 106: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 109: return (d) ? Status.Optimal : Status.Feasible;
      case 110: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 111: return (d) ? Status.Optimal : Status.Feasible;
      case 112: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 116: return (d) ? Status.Optimal : Status.Feasible;
      case 117: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 126: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case 128: return (d) ? Status.Optimal : Status.Feasible;
      case 129: return Status.Optimal;
      case 130: return Status.Optimal;
      case 133: return Status.Unbounded;
      default:
         return Status.Error;
      }
   }
   /**
    * The code is read first, then both feasibility flags, and all three are passed to makeStatus.
    */
   public Status getStatus() throws IloException {
      int cur = getCplexIntStatus();
      return makeStatus(cur,_cplexi.isPfeas(),_cplexi.isDfeas());
   }
   public boolean isPrimalFeasible() throws IloException {
      return _cplexi.isPfeas();
   }
   public boolean isDualFeasible() throws IloException {
      return _cplexi.isDfeas();
   }
    /**
     * These are plain int codes, not a contiguous range, and the values 7 to 10 are unused.
     */
    public static class Algorithm {
      public final static int None = -1;
      public final static int Auto = 0;
      public final static int Primal = 1;
      public final static int Dual = 2;
      public final static int Network = 3;
      public final static int Barrier = 4;
      public final static int Sifting = 5;
      public final static int Concurrent = 6;
      public final static int FeasOpt = 11;
      public final static int MIP = 12;
   };
    public static class Param implements Serializable {
      protected int _value = -1;
      protected String _name = null;
      public int getValue() { return _value; }
      public String toString() { return _name; }
      /**
       * This must stay declared before every makeParam-initialised field of Param. CPUmask
       * initialises StringParam while Param is still initialising, so a later declaration would
       * leave this null at the first addParam.
       */
      public static Hashtable _revindex = new Hashtable();
      public Param() {}
      public Param(int p,String n) {
         _value=p;_name=n;
      }
      public static Param findParam(int v) {
         return (Param)_revindex.get(new Integer(v));
      }
      /**
       * put replaces any entry with the same id. Callers go through makeParam, which checks
       * findParam first, to keep the first instance.
       */
      static void addParam(Param p) {
         _revindex.put(new Integer(p.getValue()),p);
      }
      /**
       * Equality compares only the id and ignores the name.
       */
      public boolean equals(Object o) {
         return o instanceof Param && ((Param)o).getValue() == getValue();
      }
    public final static IntParam Advance = IntParam.makeParam(1001,"IloCplex.Param.Advance");
    /**
     * Holder classes with private constructors register their parameters only when first loaded.
     * Until one of its fields is touched, findParam returns null for that holder's ids.
     */
    public final static class Barrier {
      private Barrier() {}
    public final static IntParam Algorithm = IntParam.makeParam(3007,"IloCplex.Param.Barrier.Algorithm");
    public final static IntParam ColNonzeros = IntParam.makeParam(3009,"IloCplex.Param.Barrier.ColNonzeros");
    public final static DoubleParam ConvergeTol = DoubleParam.makeParam(3002,"IloCplex.Param.Barrier.ConvergeTol");
    public final static IntParam Crossover = IntParam.makeParam(3018,"IloCplex.Param.Barrier.Crossover");
    public final static IntParam Display = IntParam.makeParam(3010,"IloCplex.Param.Barrier.Display");
    public final static class Limits {
      private Limits() {}
    public final static LongParam Corrections = LongParam.makeParam(3013,"IloCplex.Param.Barrier.Limits.Corrections");
    public final static DoubleParam Growth = DoubleParam.makeParam(3003,"IloCplex.Param.Barrier.Limits.Growth");
    public final static LongParam Iteration = LongParam.makeParam(3012,"IloCplex.Param.Barrier.Limits.Iteration");
    public final static DoubleParam ObjRange = DoubleParam.makeParam(3004,"IloCplex.Param.Barrier.Limits.ObjRange");
    } // Barrier.Limits
    public final static IntParam Ordering = IntParam.makeParam(3014,"IloCplex.Param.Barrier.Ordering");
    public final static DoubleParam QCPConvergeTol = DoubleParam.makeParam(3020,"IloCplex.Param.Barrier.QCPConvergeTol");
    public final static IntParam StartAlg = IntParam.makeParam(3017,"IloCplex.Param.Barrier.StartAlg");
    } // Barrier
    public final static class Benders {
      private Benders() {}
    public final static IntParam Strategy = IntParam.makeParam(1501,"IloCplex.Param.Benders.Strategy");
    public final static class Tolerances {
      private Tolerances() {}
    public final static DoubleParam feasibilitycut = DoubleParam.makeParam(1509,"IloCplex.Param.Benders.Tolerances.feasibilitycut");
    public final static DoubleParam optimalitycut = DoubleParam.makeParam(1510,"IloCplex.Param.Benders.Tolerances.optimalitycut");
    } // Benders.Tolerances
    public final static IntParam WorkerAlgorithm = IntParam.makeParam(1500,"IloCplex.Param.Benders.WorkerAlgorithm");
    } // Benders
    public final static IntParam ClockType = IntParam.makeParam(1006,"IloCplex.Param.ClockType");
    public final static class Conflict {
      private Conflict() {}
    public final static IntParam Algorithm = IntParam.makeParam(1073,"IloCplex.Param.Conflict.Algorithm");
    public final static IntParam Display = IntParam.makeParam(1074,"IloCplex.Param.Conflict.Display");
    } // Conflict
    public final static StringParam CPUmask = StringParam.makeParam(1144,"IloCplex.Param.CPUmask");
    public final static DoubleParam DetTimeLimit = DoubleParam.makeParam(1127,"IloCplex.Param.DetTimeLimit");
    public final static class DistMIP {
      private DistMIP() {}
    public final static class Rampup {
      private Rampup() {}
    public final static DoubleParam DetTimeLimit = DoubleParam.makeParam(2164,"IloCplex.Param.DistMIP.Rampup.DetTimeLimit");
    public final static IntParam Duration = IntParam.makeParam(2163,"IloCplex.Param.DistMIP.Rampup.Duration");
    public final static DoubleParam TimeLimit = DoubleParam.makeParam(2165,"IloCplex.Param.DistMIP.Rampup.TimeLimit");
    } // DistMIP.Rampup
    } // DistMIP
    public final static class Emphasis {
      private Emphasis() {}
    public final static BooleanParam Memory = BooleanParam.makeParam(1082,"IloCplex.Param.Emphasis.Memory");
    public final static IntParam MIP = IntParam.makeParam(2058,"IloCplex.Param.Emphasis.MIP");
    public final static BooleanParam Numerical = BooleanParam.makeParam(1083,"IloCplex.Param.Emphasis.Numerical");
    } // Emphasis
    public final static class Feasopt {
      private Feasopt() {}
    public final static IntParam Mode = IntParam.makeParam(1084,"IloCplex.Param.Feasopt.Mode");
    public final static DoubleParam Tolerance = DoubleParam.makeParam(2073,"IloCplex.Param.Feasopt.Tolerance");
    } // Feasopt
    } // IloCplex.Param
}
