package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloConstraint;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloIntSet;
import ilog.concert.IloIntSetVar;
import ilog.concert.IloIntVar;
import ilog.concert.IloLPMatrix;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloModel;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarBound;
import ilog.concert.IloNumVarBoundType;
import ilog.concert.IloObjective;
import ilog.concert.IloRange;
import ilog.concert.IloSOS1;
import ilog.concert.IloSOS2;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The CPLEX solver engine for models built with Concert.
 * <p>
 * Besides solving, it gives access to branching priorities and directions,
 * reading and writing of auxiliary files, and optimization callbacks.
*/
public class IloCplex extends IloCplexModeler {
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
      CpxModel old = _model;
      _model.uninstallCon();
      super.setModel(m);
      try { _model.installCon(_cplexi); }
      catch (IloException e) { _model = old; _model.installCon(_cplexi); throw e; }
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
    * Maps an integer status code plus the primal (p) and dual (d) feasibility flags to one of the
    * shared Status constants, and any code not listed yields Error. Where both flags are tested,
    * both true gives Optimal, only p gives Feasible, only d gives Bounded and neither gives
    * Unknown. For example, code 10 with p true and d false gives Feasible. Cases that test only d
    * can never yield Unknown or Bounded, whatever p is.
    */
   static Status makeStatus(int status,boolean p,boolean d) {
      switch(status) {
      case CplexStatus.Unknown_Status: return Status.Unknown;
      case CplexStatus.Optimal_Status: return Status.Optimal;
      case CplexStatus.Unbounded_Status: return Status.Unbounded;
      case CplexStatus.Infeasible_Status: return Status.Infeasible;
      case CplexStatus.InfOrUnbd_Status: return Status.InfeasibleOrUnbounded;
      case CplexStatus.OptimalInfeas_Status: return Status.Optimal;
      case CplexStatus.NumBest_Status: return Status.Unknown;
      case CplexStatus.AbortItLim_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.AbortTimeLim_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.AbortUser_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.FeasibleRelaxedSum_Status: return Status.Unknown;
      case CplexStatus.OptimalRelaxedSum_Status: return Status.Infeasible;
      case CplexStatus.FeasibleRelaxedInf_Status: return Status.Unknown;
      case CplexStatus.OptimalRelaxedInf_Status: return Status.Infeasible;
      case CplexStatus.FeasibleRelaxedQuad_Status: return Status.Unknown;
      case CplexStatus.OptimalRelaxedQuad_Status: return Status.Infeasible;
      case CplexStatus.AbortPrimObjLim_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.AbortDualObjLim_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.Feasible_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.FirstOrder_Status: return (p) ? Status.Feasible : Status.Unknown;
      case CplexStatus.AbortDetTimeLim_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.ConflictFeasible_Status: return Status.Feasible;
      case CplexStatus.ConflictMinimal_Status: return Status.Infeasible;
      case CplexStatus.ConflictAbortContradiction_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortTimeLim_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortItLim_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortNodeLim_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortObjLim_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortMemLim_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortUser_Status: return Status.Unknown;
      case CplexStatus.ConflictAbortDetTimeLim_Status: return Status.Unknown;
      case CplexStatus.OptimalTol_Status: return Status.Optimal;
      case CplexStatus.SolLim_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.NodeLimFeas_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.NodeLimInfeas_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.FailFeas_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.FailInfeas_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.MemLimFeas_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.MemLimInfeas_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.FailFeasNoTree_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.FailInfeasNoTree_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.AbortRelaxed_Status: return (p && d) ? Status.Optimal : ((p) ? Status.Feasible : ((d) ? Status.Bounded : Status.Unknown));
      case CplexStatus.PopulateSolLim_Status: return (d) ? Status.Optimal : Status.Feasible;
      case CplexStatus.OptimalPopulated_Status: return Status.Optimal;
      case CplexStatus.OptimalPopulatedTol_Status: return Status.Optimal;
      case CplexStatus.RelaxationUnbounded_Status: return Status.Unbounded;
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
    /**
     * Serves two roles: a namespace of nested holder classes whose static fields are the parameter
     * constants, and the base class of the typed parameters such as StringParam and BooleanParam.
     * Every constant is created through a makeParam factory, never by a public constructor.
     */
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

        /**
         * A nested static class is initialized on its own first use, not when its enclosing class
         * is. The ids in MIP.Cuts, for example, are registered only once some code touches
         * MIP.Cuts. Until then, looking those ids up in the registry does not find them.
         */
        public static final class MIP
        {

            public static final class Cuts
            {

                public static final IntParam BQP;
                public static final IntParam Cliques;
                public static final IntParam Covers;
                public static final IntParam Disjunctive;
                public static final IntParam FlowCovers;
                public static final IntParam Gomory;
                public static final IntParam GUBCovers;
                public static final IntParam Implied;
                public static final IntParam LiftProj;
                public static final IntParam LocalImplied;
                public static final IntParam MCFCut;
                public static final IntParam MIRCut;
                public static final IntParam PathCut;
                public static final IntParam RLT;
                public static final IntParam ZeroHalfCut;

                private Cuts()
                {
                }

                /**
                 * Each static final field above must be assigned exactly once in this block, or
                 * the class does not compile. Adding a constant means adding both the declaration
                 * and its makeParam call.
                 */
                static 
                {
                    BQP = IntParam.makeParam(2195, "IloCplex.Param.MIP.Cuts.BQP");
                    Cliques = IntParam.makeParam(2003, "IloCplex.Param.MIP.Cuts.Cliques");
                    Covers = IntParam.makeParam(2005, "IloCplex.Param.MIP.Cuts.Covers");
                    Disjunctive = IntParam.makeParam(2053, "IloCplex.Param.MIP.Cuts.Disjunctive");
                    FlowCovers = IntParam.makeParam(2040, "IloCplex.Param.MIP.Cuts.FlowCovers");
                    Gomory = IntParam.makeParam(2049, "IloCplex.Param.MIP.Cuts.Gomory");
                    GUBCovers = IntParam.makeParam(2044, "IloCplex.Param.MIP.Cuts.GUBCovers");
                    Implied = IntParam.makeParam(2041, "IloCplex.Param.MIP.Cuts.Implied");
                    LiftProj = IntParam.makeParam(2152, "IloCplex.Param.MIP.Cuts.LiftProj");
                    LocalImplied = IntParam.makeParam(2181, "IloCplex.Param.MIP.Cuts.LocalImplied");
                    MCFCut = IntParam.makeParam(2134, "IloCplex.Param.MIP.Cuts.MCFCut");
                    MIRCut = IntParam.makeParam(2052, "IloCplex.Param.MIP.Cuts.MIRCut");
                    PathCut = IntParam.makeParam(2051, "IloCplex.Param.MIP.Cuts.PathCut");
                    RLT = IntParam.makeParam(2196, "IloCplex.Param.MIP.Cuts.RLT");
                    ZeroHalfCut = IntParam.makeParam(2111, "IloCplex.Param.MIP.Cuts.ZeroHalfCut");
                }
            }


            /**
             * Declared between the nested classes but assigned in MIP's own static block further
             * down. They are registered only when MIP itself is initialized, not when any nested
             * class is.
             */
            public static final IntParam Display;
            public static final LongParam Interval;

            public static final class Limits
            {

                public static final IntParam AggForCut;
                public static final IntParam AuxRootThreads;
                public static final LongParam CutPasses;
                public static final DoubleParam CutsFactor;
                public static final IntParam EachCutLimit;
                public static final IntParam GomoryCand;
                public static final LongParam GomoryPass;
                public static final LongParam Nodes;
                public static final DoubleParam PolishTime;
                public static final IntParam Populate;
                public static final DoubleParam ProbeDetTime;
                public static final DoubleParam ProbeTime;
                public static final LongParam RepairTries;
                public static final LongParam Solutions;
                public static final IntParam StrongCand;
                public static final LongParam StrongIt;
                public static final LongParam SubMIPNodeLim;
                public static final DoubleParam TreeMemory;

                private Limits()
                {
                }

                static 
                {
                    AggForCut = IntParam.makeParam(2054, "IloCplex.Param.MIP.Limits.AggForCut");
                    AuxRootThreads = IntParam.makeParam(2139, "IloCplex.Param.MIP.Limits.AuxRootThreads");
                    CutPasses = LongParam.makeParam(2056, "IloCplex.Param.MIP.Limits.CutPasses");
                    CutsFactor = DoubleParam.makeParam(2033, "IloCplex.Param.MIP.Limits.CutsFactor");
                    EachCutLimit = IntParam.makeParam(2102, "IloCplex.Param.MIP.Limits.EachCutLimit");
                    GomoryCand = IntParam.makeParam(2048, "IloCplex.Param.MIP.Limits.GomoryCand");
                    GomoryPass = LongParam.makeParam(2050, "IloCplex.Param.MIP.Limits.GomoryPass");
                    Nodes = LongParam.makeParam(2017, "IloCplex.Param.MIP.Limits.Nodes");
                    PolishTime = DoubleParam.makeParam(2066, "IloCplex.Param.MIP.Limits.PolishTime");
                    Populate = IntParam.makeParam(2108, "IloCplex.Param.MIP.Limits.Populate");
                    ProbeDetTime = DoubleParam.makeParam(2150, "IloCplex.Param.MIP.Limits.ProbeDetTime");
                    ProbeTime = DoubleParam.makeParam(2065, "IloCplex.Param.MIP.Limits.ProbeTime");
                    RepairTries = LongParam.makeParam(2067, "IloCplex.Param.MIP.Limits.RepairTries");
                    Solutions = LongParam.makeParam(2015, "IloCplex.Param.MIP.Limits.Solutions");
                    StrongCand = IntParam.makeParam(2045, "IloCplex.Param.MIP.Limits.StrongCand");
                    StrongIt = LongParam.makeParam(2046, "IloCplex.Param.MIP.Limits.StrongIt");
                    SubMIPNodeLim = LongParam.makeParam(2062, "IloCplex.Param.MIP.Limits.SubMIPNodeLim");
                    TreeMemory = DoubleParam.makeParam(2027, "IloCplex.Param.MIP.Limits.TreeMemory");
                }
            }


            public static final IntParam OrderType;

            public static final class PolishAfter
            {

                public static final DoubleParam AbsMIPGap;
                public static final DoubleParam DetTime;
                public static final DoubleParam MIPGap;
                public static final LongParam Nodes;
                public static final LongParam Solutions;
                public static final DoubleParam Time;

                private PolishAfter()
                {
                }

                static 
                {
                    AbsMIPGap = DoubleParam.makeParam(2126, "IloCplex.Param.MIP.PolishAfter.AbsMIPGap");
                    DetTime = DoubleParam.makeParam(2151, "IloCplex.Param.MIP.PolishAfter.DetTime");
                    MIPGap = DoubleParam.makeParam(2127, "IloCplex.Param.MIP.PolishAfter.MIPGap");
                    Nodes = LongParam.makeParam(2128, "IloCplex.Param.MIP.PolishAfter.Nodes");
                    Solutions = LongParam.makeParam(2129, "IloCplex.Param.MIP.PolishAfter.Solutions");
                    Time = DoubleParam.makeParam(2130, "IloCplex.Param.MIP.PolishAfter.Time");
                }
            }


            public static final class Pool
            {

                public static final DoubleParam AbsGap;
                public static final IntParam Capacity;
                public static final IntParam Intensity;
                public static final DoubleParam RelGap;
                public static final IntParam Replace;

                private Pool()
                {
                }

                static 
                {
                    AbsGap = DoubleParam.makeParam(2106, "IloCplex.Param.MIP.Pool.AbsGap");
                    Capacity = IntParam.makeParam(2103, "IloCplex.Param.MIP.Pool.Capacity");
                    Intensity = IntParam.makeParam(2107, "IloCplex.Param.MIP.Pool.Intensity");
                    RelGap = DoubleParam.makeParam(2105, "IloCplex.Param.MIP.Pool.RelGap");
                    Replace = IntParam.makeParam(2104, "IloCplex.Param.MIP.Pool.Replace");
                }
            }


            public static final class Strategy
            {

                public static final DoubleParam Backtrack;
                public static final LongParam BBInterval;
                public static final IntParam Branch;
                public static final IntParam Dive;
                public static final IntParam File;
                public static final IntParam FPHeur;
                public static final LongParam HeuristicFreq;
                public static final IntParam KappaStats;
                public static final BooleanParam LBHeur;
                public static final IntParam MIQCPStrat;
                public static final IntParam NodeSelect;
                public static final BooleanParam Order;
                public static final IntParam PresolveNode;
                public static final IntParam Probe;
                public static final LongParam RINSHeur;
                public static final IntParam Search;
                public static final IntParam VariableSelect;

                private Strategy()
                {
                }

                static 
                {
                    Backtrack = DoubleParam.makeParam(2002, "IloCplex.Param.MIP.Strategy.Backtrack");
                    BBInterval = LongParam.makeParam(2039, "IloCplex.Param.MIP.Strategy.BBInterval");
                    Branch = IntParam.makeParam(2001, "IloCplex.Param.MIP.Strategy.Branch");
                    Dive = IntParam.makeParam(2060, "IloCplex.Param.MIP.Strategy.Dive");
                    File = IntParam.makeParam(2016, "IloCplex.Param.MIP.Strategy.File");
                    FPHeur = IntParam.makeParam(2098, "IloCplex.Param.MIP.Strategy.FPHeur");
                    HeuristicFreq = LongParam.makeParam(2031, "IloCplex.Param.MIP.Strategy.HeuristicFreq");
                    KappaStats = IntParam.makeParam(2137, "IloCplex.Param.MIP.Strategy.KappaStats");
                    // Shares id 2063 with BooleanParam.LBHeur, so both fields refer to one
                    // registered object.
                    LBHeur = BooleanParam.makeParam(2063, "IloCplex.Param.MIP.Strategy.LBHeur");
                    MIQCPStrat = IntParam.makeParam(2110, "IloCplex.Param.MIP.Strategy.MIQCPStrat");
                    NodeSelect = IntParam.makeParam(2018, "IloCplex.Param.MIP.Strategy.NodeSelect");
                    // Shares id 2020 with BooleanParam.MIPOrdInd.
                    Order = BooleanParam.makeParam(2020, "IloCplex.Param.MIP.Strategy.Order");
                    PresolveNode = IntParam.makeParam(2037, "IloCplex.Param.MIP.Strategy.PresolveNode");
                    Probe = IntParam.makeParam(2042, "IloCplex.Param.MIP.Strategy.Probe");
                    RINSHeur = LongParam.makeParam(2061, "IloCplex.Param.MIP.Strategy.RINSHeur");
                    Search = IntParam.makeParam(2109, "IloCplex.Param.MIP.Strategy.Search");
                    VariableSelect = IntParam.makeParam(2028, "IloCplex.Param.MIP.Strategy.VariableSelect");
                }
            }


            public static final class Tolerances
            {

                public static final DoubleParam AbsMIPGap;
                public static final DoubleParam Linearization;
                public static final DoubleParam Integrality;
                public static final DoubleParam LowerCutoff;
                public static final DoubleParam MIPGap;
                public static final DoubleParam ObjDifference;
                public static final DoubleParam RelObjDifference;
                public static final DoubleParam UpperCutoff;

                private Tolerances()
                {
                }

                static 
                {
                    AbsMIPGap = DoubleParam.makeParam(2008, "IloCplex.Param.MIP.Tolerances.AbsMIPGap");
                    Linearization = DoubleParam.makeParam(2068, "IloCplex.Param.MIP.Tolerances.Linearization");
                    Integrality = DoubleParam.makeParam(2010, "IloCplex.Param.MIP.Tolerances.Integrality");
                    LowerCutoff = DoubleParam.makeParam(2006, "IloCplex.Param.MIP.Tolerances.LowerCutoff");
                    MIPGap = DoubleParam.makeParam(2009, "IloCplex.Param.MIP.Tolerances.MIPGap");
                    ObjDifference = DoubleParam.makeParam(2019, "IloCplex.Param.MIP.Tolerances.ObjDifference");
                    RelObjDifference = DoubleParam.makeParam(2022, "IloCplex.Param.MIP.Tolerances.RelObjDifference");
                    UpperCutoff = DoubleParam.makeParam(2007, "IloCplex.Param.MIP.Tolerances.UpperCutoff");
                }
            }


            /**
             * Assigns only the three fields declared directly in MIP. The nested holders register
             * their own ids in their own initializers.
             */
            static 
            {
                Display = IntParam.makeParam(2012, "IloCplex.Param.MIP.Display");
                Interval = LongParam.makeParam(2013, "IloCplex.Param.MIP.Interval");
                OrderType = IntParam.makeParam(2032, "IloCplex.Param.MIP.OrderType");
            }

            /**
             * A private constructor with no instances: the class exists only to group constants.
             */
            private MIP()
            {
            }
        }


        public static final class Network
        {

            public static final IntParam Display;
            public static final LongParam Iterations;
            public static final IntParam NetFind;
            public static final IntParam Pricing;

            public static final class Tolerances
            {

                public static final DoubleParam Feasibility;
                public static final DoubleParam Optimality;

                private Tolerances()
                {
                }

                static 
                {
                    Feasibility = DoubleParam.makeParam(5003, "IloCplex.Param.Network.Tolerances.Feasibility");
                    Optimality = DoubleParam.makeParam(5002, "IloCplex.Param.Network.Tolerances.Optimality");
                }
            }


            static 
            {
                Display = IntParam.makeParam(5005, "IloCplex.Param.Network.Display");
                Iterations = LongParam.makeParam(5001, "IloCplex.Param.Network.Iterations");
                // Assigned with the others in Network's static block, so it is registered whenever
                // Network is initialized, even though its id lies outside the range of its
                // neighbours.
                NetFind = IntParam.makeParam(1022, "IloCplex.Param.Network.NetFind");
                Pricing = IntParam.makeParam(5004, "IloCplex.Param.Network.Pricing");
            }

            private Network()
            {
            }
        }


        public static final IntParam NodeAlgorithm;
        public static final IntParam OptimalityTarget;

        public static final class Output
        {

            public static final BooleanParam CloneLog;
            public static final StringParam IntSolFilePrefix;
            public static final BooleanParam MPSLong;
            public static final IntParam WriteLevel;

            private Output()
            {
            }

            static 
            {
                // Shares id 1132 with BooleanParam.CloneLog and id 1081 with
                // BooleanParam.MPSLongNum, through the same find-or-create lookup.
                CloneLog = BooleanParam.makeParam(1132, "IloCplex.Param.Output.CloneLog");
                // StringParam.makeParam is called here, so StringParam's own static fields,
                // including one with this id, are initialized before this lookup completes.
                IntSolFilePrefix = StringParam.makeParam(2143, "IloCplex.Param.Output.IntSolFilePrefix");
                MPSLong = BooleanParam.makeParam(1081, "IloCplex.Param.Output.MPSLong");
                WriteLevel = IntParam.makeParam(1114, "IloCplex.Param.Output.WriteLevel");
            }
        }


        public static final IntParam Parallel;

        public static final class Preprocessing
        {

            public static final IntParam Aggregator;
            public static final IntParam BoundStrength;
            public static final IntParam CoeffReduce;
            public static final IntParam Dependency;
            public static final IntParam Dual;
            public static final LongParam Fill;
            public static final IntParam Linear;
            public static final IntParam NumPass;
            public static final BooleanParam Presolve;
            public static final IntParam QCPDuals;
            public static final BooleanParam QPMakePSD;
            public static final IntParam QToLin;
            public static final IntParam Reduce;
            public static final IntParam Relax;
            public static final IntParam RepeatPresolve;
            public static final IntParam Symmetry;

            private Preprocessing()
            {
            }

            static 
            {
                Aggregator = IntParam.makeParam(1003, "IloCplex.Param.Preprocessing.Aggregator");
                BoundStrength = IntParam.makeParam(2029, "IloCplex.Param.Preprocessing.BoundStrength");
                CoeffReduce = IntParam.makeParam(2004, "IloCplex.Param.Preprocessing.CoeffReduce");
                Dependency = IntParam.makeParam(1008, "IloCplex.Param.Preprocessing.Dependency");
                Dual = IntParam.makeParam(1044, "IloCplex.Param.Preprocessing.Dual");
                Fill = LongParam.makeParam(1002, "IloCplex.Param.Preprocessing.Fill");
                Linear = IntParam.makeParam(1058, "IloCplex.Param.Preprocessing.Linear");
                NumPass = IntParam.makeParam(1052, "IloCplex.Param.Preprocessing.NumPass");
                // Shares id 1030 with BooleanParam.PreInd.
                Presolve = BooleanParam.makeParam(1030, "IloCplex.Param.Preprocessing.Presolve");
                QCPDuals = IntParam.makeParam(4003, "IloCplex.Param.Preprocessing.QCPDuals");
                // Shares id 4010 with BooleanParam.QPmakePSDInd.
                QPMakePSD = BooleanParam.makeParam(4010, "IloCplex.Param.Preprocessing.QPMakePSD");
                QToLin = IntParam.makeParam(4012, "IloCplex.Param.Preprocessing.QToLin");
                Reduce = IntParam.makeParam(1057, "IloCplex.Param.Preprocessing.Reduce");
                Relax = IntParam.makeParam(2034, "IloCplex.Param.Preprocessing.Relax");
                RepeatPresolve = IntParam.makeParam(2064, "IloCplex.Param.Preprocessing.RepeatPresolve");
                Symmetry = IntParam.makeParam(2059, "IloCplex.Param.Preprocessing.Symmetry");
            }
        }


        public static final IntParam RandomSeed;

        public static final class Read
        {

            public static final IntParam Constraints;
            public static final IntParam DataCheck;
            public static final StringParam FileEncoding;
            public static final LongParam Nonzeros;
            public static final LongParam QPNonzeros;
            public static final IntParam Scale;
            public static final IntParam Variables;

            private Read()
            {
            }

            static 
            {
                Constraints = IntParam.makeParam(1021, "IloCplex.Param.Read.Constraints");
                DataCheck = IntParam.makeParam(1056, "IloCplex.Param.Read.DataCheck");
                // Id 1129 is also requested by StringParam.FileEncoding. Both calls ask for a
                // StringParam, so the cast in makeParam holds.
                FileEncoding = StringParam.makeParam(1129, "IloCplex.Param.Read.FileEncoding");
                Nonzeros = LongParam.makeParam(1024, "IloCplex.Param.Read.Nonzeros");
                QPNonzeros = LongParam.makeParam(4001, "IloCplex.Param.Read.QPNonzeros");
                Scale = IntParam.makeParam(1034, "IloCplex.Param.Read.Scale");
                Variables = IntParam.makeParam(1023, "IloCplex.Param.Read.Variables");
            }
        }


        public static final IntParam RootAlgorithm;

        public static final class Sifting
        {

            public static final IntParam Algorithm;
            public static final IntParam Display;
            public static final LongParam Iterations;

            private Sifting()
            {
            }

            static 
            {
                Algorithm = IntParam.makeParam(1077, "IloCplex.Param.Sifting.Algorithm");
                Display = IntParam.makeParam(1076, "IloCplex.Param.Sifting.Display");
                Iterations = LongParam.makeParam(1078, "IloCplex.Param.Sifting.Iterations");
            }
        }


        public static final class Simplex
        {

            public static final IntParam Crash;
            public static final IntParam DGradient;
            public static final IntParam Display;

            public static final class Limits
            {

                public static final LongParam Iterations;
                public static final DoubleParam LowerObj;
                public static final IntParam Perturbation;
                public static final IntParam Singularity;
                public static final DoubleParam UpperObj;

                private Limits()
                {
                }

                static 
                {
                    Iterations = LongParam.makeParam(1020, "IloCplex.Param.Simplex.Limits.Iterations");
                    LowerObj = DoubleParam.makeParam(1025, "IloCplex.Param.Simplex.Limits.LowerObj");
                    Perturbation = IntParam.makeParam(1028, "IloCplex.Param.Simplex.Limits.Perturbation");
                    Singularity = IntParam.makeParam(1037, "IloCplex.Param.Simplex.Limits.Singularity");
                    UpperObj = DoubleParam.makeParam(1026, "IloCplex.Param.Simplex.Limits.UpperObj");
                }
            }


            public static final class Perturbation
            {

                public static final DoubleParam Constant;
                public static final BooleanParam Indicator;

                private Perturbation()
                {
                }

                static 
                {
                    Constant = DoubleParam.makeParam(1015, "IloCplex.Param.Simplex.Perturbation.Constant");
                    // Shares id 1027 with BooleanParam.PerInd.
                    Indicator = BooleanParam.makeParam(1027, "IloCplex.Param.Simplex.Perturbation.Indicator");
                }
            }


            public static final IntParam PGradient;
            public static final IntParam Pricing;
            public static final IntParam Refactor;

            public static final class Tolerances
            {

                public static final DoubleParam Feasibility;
                public static final DoubleParam Markowitz;
                public static final DoubleParam Optimality;

                private Tolerances()
                {
                }

                static 
                {
                    Feasibility = DoubleParam.makeParam(1016, "IloCplex.Param.Simplex.Tolerances.Feasibility");
                    Markowitz = DoubleParam.makeParam(1013, "IloCplex.Param.Simplex.Tolerances.Markowitz");
                    Optimality = DoubleParam.makeParam(1014, "IloCplex.Param.Simplex.Tolerances.Optimality");
                }
            }


            static 
            {
                Crash = IntParam.makeParam(1007, "IloCplex.Param.Simplex.Crash");
                DGradient = IntParam.makeParam(1009, "IloCplex.Param.Simplex.DGradient");
                Display = IntParam.makeParam(1019, "IloCplex.Param.Simplex.Display");
                PGradient = IntParam.makeParam(1029, "IloCplex.Param.Simplex.PGradient");
                Pricing = IntParam.makeParam(1010, "IloCplex.Param.Simplex.Pricing");
                Refactor = IntParam.makeParam(1031, "IloCplex.Param.Simplex.Refactor");
            }

            private Simplex()
            {
            }
        }


        public static final IntParam SolutionType;
        public static final IntParam Threads;
        public static final DoubleParam TimeLimit;

        public static final class Tune
        {

            public static final DoubleParam DetTimeLimit;
            public static final IntParam Display;
            public static final IntParam Measure;
            public static final IntParam Repeat;
            public static final DoubleParam TimeLimit;

            private Tune()
            {
            }

            static 
            {
                DetTimeLimit = DoubleParam.makeParam(1139, "IloCplex.Param.Tune.DetTimeLimit");
                Display = IntParam.makeParam(1113, "IloCplex.Param.Tune.Display");
                Measure = IntParam.makeParam(1110, "IloCplex.Param.Tune.Measure");
                Repeat = IntParam.makeParam(1111, "IloCplex.Param.Tune.Repeat");
                TimeLimit = DoubleParam.makeParam(1112, "IloCplex.Param.Tune.TimeLimit");
            }
        }


        public static final StringParam WorkDir;
        public static final DoubleParam WorkMem;

        /**
         * Calling StringParam.makeParam from here triggers StringParam's initialization, and
         * StringParam's superclass is this class, which is already being initialized. The JVM lets
         * that nested initialization proceed on the same thread, so StringParam's short-named
         * fields register before WorkDir is looked up here.
         */
        static 
        {
            NodeAlgorithm = IntParam.makeParam(2026, "IloCplex.Param.NodeAlgorithm");
            OptimalityTarget = IntParam.makeParam(1131, "IloCplex.Param.OptimalityTarget");
            Parallel = IntParam.makeParam(1109, "IloCplex.Param.Parallel");
            RandomSeed = IntParam.makeParam(1124, "IloCplex.Param.RandomSeed");
            RootAlgorithm = IntParam.makeParam(1062, "IloCplex.Param.RootAlgorithm");
            SolutionType = IntParam.makeParam(1147, "IloCplex.Param.SolutionType");
            Threads = IntParam.makeParam(1067, "IloCplex.Param.Threads");
            TimeLimit = DoubleParam.makeParam(1039, "IloCplex.Param.TimeLimit");
            // StringParam.WorkDir requests the same id, 1064. Both fields end up as one object.
            WorkDir = StringParam.makeParam(1064, "IloCplex.Param.WorkDir");
            WorkMem = DoubleParam.makeParam(1065, "IloCplex.Param.WorkMem");
        }
    } // IloCplex.Param


    /**
     * A parameter whose instances are shared per id through makeParam. Code outside this class
     * should obtain instances from the constants, not from the public constructors.
     */
    public static class StringParam extends Param {

        /**
         * Builds an instance that is not registered: nothing here calls addParam, so findParam
         * will not return it.
         */
        public StringParam() {
        }

        /**
         * Also unregistered. Constructing a second object for an id already in use leaves
         * makeParam still returning the registered one.
         */
        public StringParam(int id, String name) {
            super(id, name);
        }

        /**
         * Returns the single registered object for an id, creating and registering it only on the
         * first request. A later call with the same id gets that first object back and ignores its
         * name argument, so the name an id keeps is whichever call reached it first.
         */
        static StringParam makeParam(int id, String name) {
            // The cast requires every registration of an id to use this same subclass. If an id
            // was first registered as another parameter type, this throws ClassCastException.
            // Inside a static initializer that surfaces as ExceptionInInitializerError, and the
            // holder class becomes unusable.
            StringParam param = (StringParam)findParam(id);
            // Only a miss creates an instance, so repeated or aliased requests for one id never
            // produce two objects.
            if (param == null) {
                param = new StringParam(id, name);
                addParam(param);
            }
            return param;
        }

        /**
         * These three ids are also requested by Param.WorkDir, Param.Read.FileEncoding and
         * Param.Output.IntSolFilePrefix. Whichever of the two classes runs its initializer first
         * fixes the stored name, either the short one here or the dotted path.
         */
        public static final StringParam WorkDir = makeParam(1064, "WorkDir");
        public static final StringParam FileEncoding = makeParam(1129, "FileEncoding");
        public static final StringParam IntSolFilePrefix = makeParam(2143, "IntSolFilePrefix");
    }

    /**
     * Same registration scheme as StringParam. Several of its ids are shared with boolean fields
     * under Param's nested holders.
     */
    public static class BooleanParam extends Param {

        public BooleanParam() {
        }

        /**
         * Like the StringParam constructor, this creates an object outside the registry.
         */
        public BooleanParam(int id, String name) {
            super(id, name);
        }

        /**
         * Same find-or-create rule as StringParam.makeParam: one object per id, with the first
         * name given winning.
         */
        static BooleanParam makeParam(int id, String name) {
            // Fails with ClassCastException if the id is already held by a non-boolean parameter
            // type.
            BooleanParam param = (BooleanParam)findParam(id);
            if (param == null) {
                param = new BooleanParam(id, name);
                addParam(param);
            }
            return param;
        }

        /**
         * These short-named fields reuse ids also requested from Param's nested holders. Both
         * CloneLog fields use 1132, PreInd and Preprocessing.Presolve use 1030, and MIPOrdInd and
         * MIP.Strategy.Order use 2020. Because makeParam returns the existing registration, each
         * pair refers to one object, and its name depends on which class initialized first.
         */
        public static final BooleanParam CloneLog = makeParam(1132, "CloneLog");
        public static final BooleanParam PreInd = makeParam(1030, "PreInd");
        public static final BooleanParam MIPOrdInd = makeParam(2020, "MIPOrdInd");
        public static final BooleanParam MPSLongNum = makeParam(1081, "MPSLongNum");
        public static final BooleanParam LBHeur = makeParam(2063, "LBHeur");
        public static final BooleanParam PerInd = makeParam(1027, "PerInd");
        public static final BooleanParam QPmakePSDInd = makeParam(4010, "QPmakePSDInd");
        /**
         * These two ids are requested only here, so these objects always carry these short names.
         */
        public static final BooleanParam MemoryEmphasis = makeParam(1082, "MemoryEmphasis");
        public static final BooleanParam NumericalEmphasis = makeParam(1083, "NumericalEmphasis");
    }
/*
 * Interface for setting and getting Cplex parameters in Java programs
 * <p/>
 * This file contains a set of Java classes that let you
 * modify the Cplex parameters in your Cplex programs. You set a
 * parameter value using the {@link IloCplex#setParam(IntParam, int)} method of an
 * {@link IloCplex} object.
 * <p/>
 * You can also get the current value of a parameter.
 * Example: <code>myCplex.getParam(IntParam.RootAlg)</code> returns the
 * current value of the {@code RootAlg} parameter.
 * <p/>
 * Parameters come as {@code IloCplex.IntParam}, {@code IloCplex.LongParam},
 * {@code IloCplex.BooleanParam}, {@code IloCplex.DoubleParam} and
 * {@code IloCplex.StringParam} parameters.
 */

    /**
     * Encapsulates integer parameters
     *
     */
    public static class IntParam extends Param {
        /**
         * The no-arg form is used by the deprecated alias subclasses, which supply their id and
         * name by overriding getValue and toString.
         */
        public IntParam() {
            super();
        }

        /**
         * Used by makeParam. The string is the display name; every entry below passes the same
         * text as its field name.
         */
        public IntParam(int i, String s) {
            super(i, s);
        }

        /* package */
        static IntParam makeParam(int i, String s) {
            // The id lookup makes each id map to one shared instance, so repeated calls with the
            // same id return the object made first. The cast throws ClassCastException if that id
            // was registered by another Param subclass, so an id must belong to only one parameter
            // type.
            IntParam param = (IntParam) findParam(i);
            // Only an id that is not yet registered is created and passed to addParam. A second
            // call with the same id but a different name keeps the first name.
            if (param == null) {
                param = new IntParam(i, s);
                addParam(param);
            }
            return param;
        }

        /**
         * Plain integer parameters return false. Only the deprecated aliases below, which share an
         * id with a LongParam, override this to return true.
         */
        public boolean alsoLong() {
            return false;
        }

        /**
         * Each id appears only once across all makeParam calls, in this class and the sibling
         * classes, so the cast in makeParam always matches. For example, 1001 is AdvInd only.
         */
        public static final IntParam AdvInd = makeParam(1001, "AdvInd");
        public static final IntParam RootAlg = makeParam(1062, "RootAlg");
        public static final IntParam NodeAlg = makeParam(2026, "NodeAlg");
        public static final IntParam MIPEmphasis = makeParam(2058, "MIPEmphasis");
        public static final IntParam AggInd = makeParam(1003, "AggInd");
        public static final IntParam ClockType = makeParam(1006, "ClockType");
        public static final IntParam CraInd = makeParam(1007, "CraInd");
        public static final IntParam DataCheck = makeParam(1056, "DataCheck");
        public static final IntParam DepInd = makeParam(1008, "DepInd");
        public static final IntParam PreDual = makeParam(1044, "PreDual");
        public static final IntParam PrePass = makeParam(1052, "PrePass");
        public static final IntParam PreLinear = makeParam(1058, "PreLinear");
        public static final IntParam RelaxPreInd = makeParam(2034, "RelaxPreInd");
        public static final IntParam RepeatPresolve = makeParam(2064, "RepeatPresolve");
        public static final IntParam Symmetry = makeParam(2059, "Symmetry");
        public static final IntParam DPriInd = makeParam(1009, "DPriInd");
        public static final IntParam PriceLim = makeParam(1010, "PriceLim");
        public static final IntParam SimDisplay = makeParam(1019, "SimDisplay");
        public static final IntParam NetFind = makeParam(1022, "NetFind");
        public static final IntParam PerLim = makeParam(1028, "PerLim");
        public static final IntParam PPriInd = makeParam(1029, "PPriInd");
        public static final IntParam ReInv = makeParam(1031, "ReInv");
        public static final IntParam ScaInd = makeParam(1034, "ScaInd");
        public static final IntParam Threads = makeParam(1067, "Threads");
        public static final IntParam AuxRootThreads = makeParam(2139, "AuxRootThreads");
        public static final IntParam ParallelMode = makeParam(1109, "ParallelMode");
        public static final IntParam SingLim = makeParam(1037, "SingLim");
        public static final IntParam Reduce = makeParam(1057, "Reduce");
        public static final IntParam CalcQCPDuals = makeParam(4003, "CalcQCPDuals");
        public static final IntParam ColReadLim = makeParam(1023, "ColReadLim");
        public static final IntParam RowReadLim = makeParam(1021, "RowReadLim");
        public static final IntParam WriteLevel = makeParam(1114, "WriteLevel");
        public static final IntParam RandomSeed = makeParam(1124, "RandomSeed");
        public static final IntParam SiftDisplay = makeParam(1076, "SiftDisplay");
        public static final IntParam SiftAlg = makeParam(1077, "SiftAlg");
        public static final IntParam BrDir = makeParam(2001, "BrDir");
        public static final IntParam Cliques = makeParam(2003, "Cliques");
        public static final IntParam CoeRedInd = makeParam(2004, "CoeRedInd");
        public static final IntParam Covers = makeParam(2005, "Covers");
        public static final IntParam MIPDisplay = makeParam(2012, "MIPDisplay");
        public static final IntParam NodeFileInd = makeParam(2016, "NodeFileInd");
        public static final IntParam NodeSel = makeParam(2018, "NodeSel");
        public static final IntParam VarSel = makeParam(2028, "VarSel");
        public static final IntParam BndStrenInd = makeParam(2029, "BndStrenInd");
        public static final IntParam FPHeur = makeParam(2098, "FPHeur");
        public static final IntParam MIPOrdType = makeParam(2032, "MIPOrdType");
        public static final IntParam FlowCovers = makeParam(2040, "FlowCovers");
        public static final IntParam ImplBd = makeParam(2041, "ImplBd");
        public static final IntParam Probe = makeParam(2042, "Probe");
        public static final IntParam GUBCovers = makeParam(2044, "GUBCovers");
        public static final IntParam StrongCandLim = makeParam(2045, "StrongCandLim");
        public static final IntParam FracCand = makeParam(2048, "FracCand");
        public static final IntParam FracCuts = makeParam(2049, "FracCuts");
        public static final IntParam PreslvNd = makeParam(2037, "PreslvNd");
        public static final IntParam FlowPaths = makeParam(2051, "FlowPaths");
        public static final IntParam MIRCuts = makeParam(2052, "MIRCuts");
        public static final IntParam DisjCuts = makeParam(2053, "DisjCuts");
        public static final IntParam ZeroHalfCuts = makeParam(2111, "ZeroHalfCuts");
        public static final IntParam MCFCuts = makeParam(2134, "MCFCuts");
        public static final IntParam LiftProjCuts = makeParam(2152, "LiftProjCuts");
        public static final IntParam AggCutLim = makeParam(2054, "AggCutLim");
        public static final IntParam EachCutLim = makeParam(2102, "EachCutLim");
        public static final IntParam DiveType = makeParam(2060, "DiveType");
        public static final IntParam MIPSearch = makeParam(2109, "MIPSearch");
        public static final IntParam MIQCPStrat = makeParam(2110, "MIQCPStrat");
        public static final IntParam SolnPoolCapacity = makeParam(2103, "SolnPoolCapacity");
        public static final IntParam SolnPoolReplace = makeParam(2104, "SolnPoolReplace");
        public static final IntParam SolnPoolIntensity = makeParam(2107, "SolnPoolIntensity");
        public static final IntParam PopulateLim = makeParam(2108, "PopulateLim");
        public static final IntParam BarAlg = makeParam(3007, "BarAlg");
        public static final IntParam BarColNz = makeParam(3009, "BarColNz");
        public static final IntParam BarDisplay = makeParam(3010, "BarDisplay");
        public static final IntParam BarOrder = makeParam(3014, "BarOrder");
        public static final IntParam BarCrossAlg = makeParam(3018, "BarCrossAlg");
        public static final IntParam BarStartAlg = makeParam(3017, "BarStartAlg");
        public static final IntParam NetPPriInd = makeParam(5004, "NetPPriInd");
        public static final IntParam NetDisplay = makeParam(5005, "NetDisplay");
        public static final IntParam ConflictDisplay = makeParam(1074, "ConflictDisplay");
        public static final IntParam FeasOptMode = makeParam(1084, "FeasOptMode");
        public static final IntParam TuningMeasure = makeParam(1110, "TuningMeasure");
        public static final IntParam TuningRepeat = makeParam(1111, "TuningRepeat");
        public static final IntParam TuningDisplay = makeParam(1113, "TuningDisplay");
        public static final IntParam MIPKappaStats = makeParam(2137, "MIPKappaStats");
        public static final IntParam OptimalityTarget = makeParam(1131, "OptimalityTarget");
        public static final IntParam RampupDuration = makeParam(2163, "RampupDuration");

        /**
         * Deprecated alias of LongParam.AggFill. The id and name come from the overrides below,
         * not from constructor arguments, so 1002 and "AggFill" must stay equal to the LongParam
         * entry.
         */
        private static class _AggFill extends IntParam {
            /**
             * The alias is built with new rather than makeParam, so it is never passed to addParam
             * here.
             */
            @Override
            public String toString() {
                return "AggFill";
            }

            @Override
            public int getValue() {
                return 1002;
            }

            /**
             * true marks this id as one whose value may exceed int; callers can reach the same id
             * through LongParam.AggFill.
             */
            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.AggFill instead
         */
        @Deprecated
        public static final IntParam AggFill = new _AggFill();

        /**
         * Deprecated alias of LongParam.NzReadLim. 1024 and "NzReadLim" must match that entry.
         */
        private static class _NzReadLim extends IntParam {
            @Override
            public String toString() {
                return "NzReadLim";
            }

            @Override
            public int getValue() {
                return 1024;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.NzReadLim instead
         */
        @Deprecated
        public static final IntParam NzReadLim = new _NzReadLim();

        /**
         * Deprecated alias of LongParam.QPNzReadLim. 4001 and "QPNzReadLim" must match that entry.
         */
        private static class _QPNzReadLim extends IntParam {
            @Override
            public String toString() {
                return "QPNzReadLim";
            }

            @Override
            public int getValue() {
                return 4001;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.QPNzReadLim instead
         */
        @Deprecated
        public static final IntParam QPNzReadLim = new _QPNzReadLim();

        /**
         * Deprecated alias of LongParam.ItLim. 1020 and "ItLim" must match that entry.
         */
        private static class _ItLim extends IntParam {
            @Override
            public String toString() {
                return "ItLim";
            }

            @Override
            public int getValue() {
                return 1020;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.ItLim instead
         */
        @Deprecated
        public static final IntParam ItLim = new _ItLim();

        /**
         * Deprecated alias of LongParam.SiftItLim. 1078 and "SiftItLim" must match that entry.
         */
        private static class _SiftItLim extends IntParam {
            @Override
            public String toString() {
                return "SiftItLim";
            }

            @Override
            public int getValue() {
                return 1078;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.SiftItLim instead
         */
        @Deprecated
        public static final IntParam SiftItLim = new _SiftItLim();

        /**
         * Deprecated alias of LongParam.BarItLim. 3012 and "BarItLim" must match that entry.
         */
        private static class _BarItLim extends IntParam {
            @Override
            public String toString() {
                return "BarItLim";
            }

            @Override
            public int getValue() {
                return 3012;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.BarItLim instead
         */
        @Deprecated
        public static final IntParam BarItLim = new _BarItLim();

        /**
         * Deprecated alias of LongParam.BarMaxCor. 3013 and "BarMaxCor" must match that entry.
         */
        private static class _BarMaxCor extends IntParam {
            @Override
            public String toString() {
                return "BarMaxCor";
            }

            @Override
            public int getValue() {
                return 3013;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.BarMaxCor instead
         */
        @Deprecated
        public static final IntParam BarMaxCor = new _BarMaxCor();

        /**
         * Deprecated alias of LongParam.BBInterval. 2039 and "BBInterval" must match that entry.
         */
        private static class _BBInterval extends IntParam {
            @Override
            public String toString() {
                return "BBInterval";
            }

            @Override
            public int getValue() {
                return 2039;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.BBInterval instead
         */
        @Deprecated
        public static final IntParam BBInterval = new _BBInterval();

        /**
         * Deprecated alias of LongParam.CutPass. 2056 and "CutPass" must match that entry.
         */
        private static class _CutPass extends IntParam {
            @Override
            public String toString() {
                return "CutPass";
            }

            @Override
            public int getValue() {
                return 2056;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.CutPass instead
         */
        @Deprecated
        public static final IntParam CutPass = new _CutPass();

        /**
         * Deprecated alias of LongParam.FracPass. 2050 and "FracPass" must match that entry.
         */
        private static class _FracPass extends IntParam {
            @Override
            public String toString() {
                return "FracPass";
            }

            @Override
            public int getValue() {
                return 2050;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.FracPass instead
         */
        @Deprecated
        public static final IntParam FracPass = new _FracPass();

        /**
         * Deprecated alias of LongParam.HeurFreq. 2031 and "HeurFreq" must match that entry.
         */
        private static class _HeurFreq extends IntParam {
            @Override
            public String toString() {
                return "HeurFreq";
            }

            @Override
            public int getValue() {
                return 2031;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.HeurFreq instead
         */
        @Deprecated
        public static final IntParam HeurFreq = new _HeurFreq();

        /**
         * Deprecated alias of LongParam.MIPInterval. 2013 and "MIPInterval" must match that entry.
         */
        private static class _MIPInterval extends IntParam {
            @Override
            public String toString() {
                return "MIPInterval";
            }

            @Override
            public int getValue() {
                return 2013;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.MIPInterval instead
         */
        @Deprecated
        public static final IntParam MIPInterval = new _MIPInterval();

        /**
         * Deprecated alias of LongParam.NodeLim. 2017 and "NodeLim" must match that entry.
         */
        private static class _NodeLim extends IntParam {
            @Override
            public String toString() {
                return "NodeLim";
            }

            @Override
            public int getValue() {
                return 2017;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.NodeLim instead
         */
        @Deprecated
        public static final IntParam NodeLim = new _NodeLim();

        /**
         * Deprecated alias of LongParam.IntSolLim. 2015 and "IntSolLim" must match that entry.
         */
        private static class _IntSolLim extends IntParam {
            @Override
            public String toString() {
                return "IntSolLim";
            }

            @Override
            public int getValue() {
                return 2015;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.IntSolLim instead
         */
        @Deprecated
        public static final IntParam IntSolLim = new _IntSolLim();

        /**
         * Deprecated alias of LongParam.StrongItLim. 2046 and "StrongItLim" must match that entry.
         */
        private static class _StrongItLim extends IntParam {
            @Override
            public String toString() {
                return "StrongItLim";
            }

            @Override
            public int getValue() {
                return 2046;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.StrongItLim instead
         */
        @Deprecated
        public static final IntParam StrongItLim = new _StrongItLim();

        /**
         * Deprecated alias of LongParam.RINSHeur. 2061 and "RINSHeur" must match that entry.
         */
        private static class _RINSHeur extends IntParam {
            @Override
            public String toString() {
                return "RINSHeur";
            }

            @Override
            public int getValue() {
                return 2061;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.RINSHeur instead
         */
        @Deprecated
        public static final IntParam RINSHeur = new _RINSHeur();

        /**
         * Deprecated alias of LongParam.SubMIPNodeLim. 2062 and "SubMIPNodeLim" must match that
         * entry.
         */
        private static class _SubMIPNodeLim extends IntParam {
            @Override
            public String toString() {
                return "SubMIPNodeLim";
            }

            @Override
            public int getValue() {
                return 2062;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.SubMIPNodeLim instead
         */
        @Deprecated
        public static final IntParam SubMIPNodeLim = new _SubMIPNodeLim();

        /**
         * Deprecated alias of LongParam.RepairTries. 2067 and "RepairTries" must match that entry.
         */
        private static class _RepairTries extends IntParam {
            @Override
            public String toString() {
                return "RepairTries";
            }

            @Override
            public int getValue() {
                return 2067;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.RepairTries instead
         */
        @Deprecated
        public static final IntParam RepairTries = new _RepairTries();

        /**
         * Deprecated alias of LongParam.PolishAfterNode. 2128 and "PolishAfterNode" must match
         * that entry.
         */
        private static class _PolishAfterNode extends IntParam {
            @Override
            public String toString() {
                return "PolishAfterNode";
            }

            @Override
            public int getValue() {
                return 2128;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.PolishAfterNode instead
         */
        @Deprecated
        public static final IntParam PolishAfterNode = new _PolishAfterNode();

        /**
         * Deprecated alias of LongParam.PolishAfterIntSol. 2129 and "PolishAfterIntSol" must match
         * that entry.
         */
        private static class _PolishAfterIntSol extends IntParam {
            @Override
            public String toString() {
                return "PolishAfterIntSol";
            }

            @Override
            public int getValue() {
                return 2129;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.PolishAfterIntSol instead
         */
        @Deprecated
        public static final IntParam PolishAfterIntSol = new _PolishAfterIntSol();

        /**
         * Deprecated alias of LongParam.NetItLim. 5001 and "NetItLim" must match that entry.
         */
        private static class _NetItLim extends IntParam {
            @Override
            public String toString() {
                return "NetItLim";
            }

            @Override
            public int getValue() {
                return 5001;
            }

            @Override
            public boolean alsoLong() {
                return true;
            }
        }

        /**
         * @deprecated use LongParam.NetItLim instead
         */
        @Deprecated
        public static final IntParam NetItLim = new _NetItLim();

    }

    /**
     * Encapsulates parameters that can only be {@code long}
     *
     */
    public static class LongParam extends Param {
        public LongParam() {
            super();
        }

        public LongParam(int i, String s) {
            super(i, s);
        }

        /* package */
        static LongParam makeParam(int i, String s) {
            // This follows the same registry rule as IntParam.makeParam. An id already registered
            // as another Param subclass makes the cast throw.
            LongParam param = (LongParam) findParam(i);
            if (param == null) {
                param = new LongParam(i, s);
                addParam(param);
            }
            return param;
        }

        /**
         * Every entry here has a deprecated IntParam alias with the same id and name. A change to
         * an id must be made in both places.
         */
        public static final LongParam AggFill = makeParam(1002, "AggFill");
        public static final LongParam NzReadLim = makeParam(1024, "NzReadLim");
        public static final LongParam QPNzReadLim = makeParam(4001, "QPNzReadLim");
        public static final LongParam ItLim = makeParam(1020, "ItLim");
        public static final LongParam SiftItLim = makeParam(1078, "SiftItLim");
        public static final LongParam BarItLim = makeParam(3012, "BarItLim");
        public static final LongParam BarMaxCor = makeParam(3013, "BarMaxCor");
        public static final LongParam BBInterval = makeParam(2039, "BBInterval");
        public static final LongParam CutPass = makeParam(2056, "CutPass");
        public static final LongParam FracPass = makeParam(2050, "FracPass");
        public static final LongParam HeurFreq = makeParam(2031, "HeurFreq");
        public static final LongParam MIPInterval = makeParam(2013, "MIPInterval");
        public static final LongParam NodeLim = makeParam(2017, "NodeLim");
        public static final LongParam IntSolLim = makeParam(2015, "IntSolLim");
        public static final LongParam StrongItLim = makeParam(2046, "StrongItLim");
        public static final LongParam RINSHeur = makeParam(2061, "RINSHeur");
        public static final LongParam SubMIPNodeLim = makeParam(2062, "SubMIPNodeLim");
        public static final LongParam RepairTries = makeParam(2067, "RepairTries");
        public static final LongParam PolishAfterNode = makeParam(2128, "PolishAfterNode");
        public static final LongParam PolishAfterIntSol = makeParam(2129, "PolishAfterIntSol");
        public static final LongParam NetItLim = makeParam(5001, "NetItLim");
    }

    /**
     * Encapsulates parameters that can only be {@code double}
     *
     */
    public static class DoubleParam extends Param {
        public DoubleParam() {
            super();
        }

        public DoubleParam(int i, String s) {
            super(i, s);
        }

        /* package */
        static DoubleParam makeParam(int i, String s) {
            // This follows the same registry rule as IntParam.makeParam, so each double id is
            // created once and then shared.
            DoubleParam param = (DoubleParam) findParam(i);
            if (param == null) {
                param = new DoubleParam(i, s);
                addParam(param);
            }
            return param;
        }

        public static final DoubleParam EpMrk = makeParam(1013, "EpMrk");
        public static final DoubleParam EpOpt = makeParam(1014, "EpOpt");
        public static final DoubleParam EpPer = makeParam(1015, "EpPer");
        public static final DoubleParam EpRHS = makeParam(1016, "EpRHS");
        public static final DoubleParam NetEpOpt = makeParam(5002, "NetEpOpt");
        public static final DoubleParam NetEpRHS = makeParam(5003, "NetEpRHS");
        public static final DoubleParam TiLim = makeParam(1039, "TiLim");
        public static final DoubleParam DetTiLim = makeParam(1127, "DetTiLim");
        public static final DoubleParam TuningTiLim = makeParam(1112, "TuningTiLim");
        public static final DoubleParam TuningDetTiLim = makeParam(1139, "TuningDetTiLim");
        public static final DoubleParam BtTol = makeParam(2002, "BtTol");
        public static final DoubleParam CutLo = makeParam(2006, "CutLo");
        public static final DoubleParam CutUp = makeParam(2007, "CutUp");
        public static final DoubleParam EpGap = makeParam(2009, "EpGap");
        public static final DoubleParam EpInt = makeParam(2010, "EpInt");
        public static final DoubleParam EpAGap = makeParam(2008, "EpAGap");
        public static final DoubleParam EpRelax = makeParam(2073, "EpRelax");
        public static final DoubleParam ObjDif = makeParam(2019, "ObjDif");
        public static final DoubleParam ObjLLim = makeParam(1025, "ObjLLim");
        public static final DoubleParam ObjULim = makeParam(1026, "ObjULim");
        public static final DoubleParam PolishTime = makeParam(2066, "PolishTime");
        public static final DoubleParam PolishAfterEpAGap = makeParam(2126, "PolishAfterEpAGap");
        public static final DoubleParam PolishAfterEpGap = makeParam(2127, "PolishAfterEpGap");
        public static final DoubleParam PolishAfterTime = makeParam(2130, "PolishAfterTime");
        public static final DoubleParam PolishAfterDetTime = makeParam(2151, "PolishAfterDetTime");
        public static final DoubleParam ProbeTime = makeParam(2065, "ProbeTime");
        public static final DoubleParam ProbeDetTime = makeParam(2150, "ProbeDetTime");
        public static final DoubleParam RelObjDif = makeParam(2022, "RelObjDif");
        public static final DoubleParam CutsFactor = makeParam(2033, "CutsFactor");
        public static final DoubleParam TreLim = makeParam(2027, "TreLim");
        public static final DoubleParam SolnPoolGap = makeParam(2105, "SolnPoolGap");
        public static final DoubleParam SolnPoolAGap = makeParam(2106, "SolnPoolAGap");
        public static final DoubleParam WorkMem = makeParam(1065, "WorkMem");
        public static final DoubleParam BarEpComp = makeParam(3002, "BarEpComp");
        public static final DoubleParam BarQCPEpComp = makeParam(3020, "BarQCPEpComp");
        public static final DoubleParam BarGrowth = makeParam(3003, "BarGrowth");
        public static final DoubleParam BarObjRng = makeParam(3004, "BarObjRng");
        public static final DoubleParam EpLin = makeParam(2068, "EpLin");
        public static final DoubleParam RampupDettimeLim = makeParam(2164, "RampupDettimeLim");
        public static final DoubleParam RampupWalltimeLim = makeParam(2165, "RampupWalltimeLim");
    }


    /**
     * Set the value of an integer parameter.
     *
     * @param param An integer parameter.
     * @param n     An integer.
     * @see IloCplex#getParam(IntParam)
     */
    public void setParam(IntParam param, int n) throws IloException {
        // The parameter id comes from getValue. This class does no range check on n; getMin and
        // getMax expose the bounds.
        _cplexi.setIntParam(param.getValue(), n);
    }

    /**
     * Get the current value of an integer parameter.
     * <p/>
     * If the user did not set this parameter, the default value is
     * returned.
     *
     * @param param An integer parameter.
     * @return The current value of the parameter.
     * @see IloCplex#setParam(IntParam, int)
     */
    public int getParam(IntParam param) throws IloException {
        return _cplexi.getIntParam(param.getValue());
    }

    /**
     * Get the minimum value of this parameter.
     * <p/>
     *
     * @param param An integer parameter.
     * @return The minimum value of the parameter.
     */
    public int getMin(IntParam param) throws IloException {
        return _cplexi.minIntParam(param.getValue());
    }

    /**
     * Get the maximum value of an integer parameter
     * <p/>
     *
     * @param param An integer parameter.
     * @return The maximum value of the parameter.
     */
    public int getMax(IntParam param) throws IloException {
        return _cplexi.maxIntParam(param.getValue());
    }

    /**
     * Get the default value of an integer parameter
     * <p/>
     *
     * @param param An integer parameter.
     * @return The default value of the parameter.
     */
    public int getDefault(IntParam param) throws IloException {
        return _cplexi.defIntParam(param.getValue());
    }

    /**
     * Set the value of a long parameter.
     * <p/>
     * This function sets a parameter that can take either long
     * or integer values. You may use {@link #setParam(IntParam, int)}
     * to set a pure integer parameter.
     *
     * @param param A long parameter.
     * @param n     A long integer.
     * @see IloCplex#getParam(LongParam)
     */
    public void setParam(LongParam param, long n) throws IloException {
        // A type code of 1 means the engine holds this id as an int. Because setIntParam takes an
        // int, the long is narrowed through CplexI.truncateLong. Any other code goes to the long
        // setter unchanged.
        if (_cplexi.getParamType(param.getValue()) == Cplex.PARAM_INT) {
            _cplexi.setIntParam(param.getValue(), CplexI.truncateLong(n));
        } else {
            _cplexi.setLongParam(param.getValue(), n);
        }
    }

    /**
     * Get the current value of a long parameter.
     * <p/>
     * If the user did not set this parameter, the default value is
     * returned.
     * <p/>
     *
     * @param param A long parameter.
     * @return The current value of the parameter.
     * @see IloCplex#setParam(LongParam, long)
     */
    public long getParam(LongParam param) throws IloException {
        // This uses the same type switch as the setter, so a value is read back through the setter
        // it was written with. An int result widens to long without loss.
        if (_cplexi.getParamType(param.getValue()) == Cplex.PARAM_INT) {
            return _cplexi.getIntParam(param.getValue());
        } else {
            return _cplexi.getLongParam(param.getValue());
        }
    }

    /**
     * Get the minimum value of a long parameter.
     * <p/>
     *
     * @param param A long parameter.
     * @return The minimum value of the parameter.
     */
    public long getMin(LongParam param) throws IloException {
        // The minimum follows the same type switch. For an int-typed id the int bound is widened
        // to long.
        if (_cplexi.getParamType(param.getValue()) == Cplex.PARAM_INT) {
            return _cplexi.minIntParam(param.getValue());
        } else {
            return _cplexi.minLongParam(param.getValue());
        }
    }

    /**
     * Get the maximum value of a long parameter.
     * <p/>
     *
     * @param param A long parameter.
     * @return The maximum value of the parameter.
     */
    public long getMax(LongParam param) throws IloException {
        // The maximum follows the same type switch. An int-typed id reports its int bound widened
        // to long.
        if (_cplexi.getParamType(param.getValue()) == Cplex.PARAM_INT) {
            return _cplexi.maxIntParam(param.getValue());
        } else {
            return _cplexi.maxLongParam(param.getValue());
        }
    }

    /**
     * Get the default value of a long parameter.
     * <p/>
     *
     * @param param A long parameter.
     * @return The default value of the parameter.
     */
    public long getDefault(LongParam param) throws IloException {
        // The default follows the same type switch as the other long accessors.
        if (_cplexi.getParamType(param.getValue()) == Cplex.PARAM_INT) {
            return _cplexi.defIntParam(param.getValue());
        } else {
            return _cplexi.defLongParam(param.getValue());
        }
    }

    /**
     * Set the value of a boolean parameter.
     * <p/>
     * <p>A boolean parameter is a special integer parameter.</p>
     * <p>setParam(p, v) is equivalent to setParam(p, v?1:0).</p>
     *
     * @param param A boolean parameter.
     * @param b     A boolean value.
     * @see IloCplex#getParam(BooleanParam)
     */
    public void setParam(BooleanParam param, boolean b) throws IloException {
        // Only 0 or 1 is ever written for a boolean parameter.
        if (b) {
            _cplexi.setIntParam(param.getValue(), 1);
        } else {
            _cplexi.setIntParam(param.getValue(), 0);
        }
    }

    /**
     * Get the current value of a boolean parameter.
     * <p/>
     * <p>A boolean parameter is a special integer parameter.</p>
     * <p>getParam(p) returns true if and only if the underlying integer
     * value is 1. </p>
     * <p>If the user did not set this parameter, the default value is
     * returned.</p>
     *
     * @param param A boolean parameter.
     * @return The current value of the parameter.
     * @see IloCplex#setParam(BooleanParam, boolean)
     */
    public boolean getParam(BooleanParam param) throws IloException {
        // Only an underlying value of exactly 1 reads as true. Any other int, such as 2 or -1
        // written through another path, reads as false.
        return _cplexi.getIntParam(param.getValue()) == 1;
    }

    /**
     * Get the default value of a boolean parameter.
     * <p/>
     *
     * @param param A boolean parameter.
     * @return The default value of the parameter.
     */
    public boolean getDefault(BooleanParam param) throws IloException {
        // The default uses the same rule: it is true only when the default int is 1.
        return _cplexi.defIntParam(param.getValue()) == 1;
    }

    /**
     * Set the value of a {@code double} parameter.
     * <p/>
     *
     * @param param A real parameter.
     * @param v     A real number.
     * @see IloCplex#getParam(DoubleParam)
     */
    public void setParam(DoubleParam param, double v) throws IloException {
        // The value is passed through unchanged. Every accessor in this class dereferences
        // _cplexi, so that field must be set before any parameter call.
        _cplexi.setDoubleParam(param.getValue(), v);
    }

    /**
     * Get the current value of a {@code double} parameter.
     * <p/>
     * If the user did not set this parameter, the default value is
     * returned.
     *
     * @param param A real parameter.
     * @return The current value of the parameter.
     * @see IloCplex#setParam(DoubleParam, double)
     */
    public double getParam(DoubleParam param) throws IloException {
        return _cplexi.getDoubleParam(param.getValue());
    }

    /**
     * Get the minimum value of a {@code double} parameter.
     * <p/>
     *
     * @param param A real parameter.
     * @return The minimum value of the parameter.
     */
    public double getMin(DoubleParam param) throws IloException {
        return _cplexi.minDoubleParam(param.getValue());
    }

    /**
     * Get the maximum value of a {@code double} parameter.
     * <p/>
     *
     * @param param A real parameter.
     * @return The maximum value of the parameter.
     */
    public double getMax(DoubleParam param) throws IloException {
        return _cplexi.maxDoubleParam(param.getValue());
    }



  /** Queries the default value for the specified double parameter.
   *
   * @param param double parameter of inquiry
   * @exception IloException if double parameter inquiry fails.
   * @see #setParam(IloCplex.DoubleParam, double)
   * @see #getParam(IloCplex.DoubleParam)
   */
  public double getDefault(DoubleParam param) throws IloException {
    // Returns the engine's default for the parameter, not its current value.
    return _cplexi.defDoubleParam(param.getValue());
  };

  /** Sets the desired string parameter.
   *
   * @param param string parameter to set <code>(a Cplex.StringParam)</code>
   * @param value string value to assign
   * @exception IloException if fails to set string parameter.
   * @see #getParam(IloCplex.StringParam)
   */
  public void setParam(StringParam param, String value) throws IloException {
    _cplexi.setStringParam(param.getValue(), value);
  };

  /** Gets the current value of the desired string parameter.
   *
   * @param param string parameter id to retrieve <code>(a Cplex.StringParam)</code>
   * @return the current value of the specified string parameter
   * @exception IloException if fails to get the current value.
   * @see #setParam(IloCplex.StringParam, String)
   */
  public String getParam(StringParam param) throws IloException {
    return _cplexi.getStringParam(param.getValue());
  };


  /** Queries the default value for the specified string parameter.
   *
   * @param param string parameter of inquiry
   * @exception IloException if string parameter inquiry fails.
   * @see #setParam(IloCplex.StringParam, String)
   * @see #getParam(IloCplex.StringParam)
   */
  public String getDefault(StringParam param) throws IloException {
    return _cplexi.defStringParam(param.getValue());
  };

  /** Resets all parameters to their default values; does nothing
   * if there is no CPLEX instance.
   *
   * @exception IloException if fails to reset all parameters.
   */
  public void setDefaults() throws IloException {
    // Without an engine instance there is nothing to reset, so the call is silently ignored.
    if ( _cplexi != null ) {
      _cplexi.setDefaults();
    }
  };

  /**
   * A class for managing sets of parameter changes.
   * @see #getParameterSet()
   * @see #setParameterSet(IloCplex.ParameterSet)
   */
  public static class ParameterSet
                   implements Serializable {
    /**
     * Kept fixed so that serialized parameter sets stay readable.
     */
    private static final long serialVersionUID = 12070000L;

    /**
     * Maps the Integer parameter id to a boxed value: Integer, Long, Double, Boolean or String.
     * The value's class records which typed setter stored it.
     */
    Hashtable _params = new Hashtable();

/** Deletes all parameters from the parameter set.
 *
 * @see #getParameterSet()
 */
    public void clear() {
      _params.clear();
    }

/** Puts an integer value into the parameter set.
 *
 * @see #getParam(IloCplex.IntParam)
 */
    public void setParam(IntParam param, int value) {

   // Parameters that also accept long values are stored as Long.

   Integer key = new Integer(param.getValue());
   // Values for parameters that also accept longs are boxed as Long, so applyTo can route them by
   // the engine's parameter type.
   if ( param.alsoLong() ) {
    if (_params.containsKey(key))
     _params.remove(key);
    _params.put(key, new Long(value));
   }
   else {
    if (_params.containsKey(key))
     _params.remove(key);
    _params.put(key, new Integer(value));
   }
   }

 /** Puts an long value into the parameter set.
 *
 * @see #getParam(IloCplex.LongParam)
 */
 public void setParam(LongParam param, long value) {

   Integer key = new Integer(param.getValue());
   if (_params.containsKey(key))
     _params.remove(key);
   _params.put(key, new Long(value));
  }

/** Puts a string value into the parameter set.
 *
 * @see #getParam(IloCplex.StringParam)
 */
    public void setParam(StringParam param, String value) {

   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, value);
   }

/** Puts a logical value into the parameter set.
 *
 * @see #getParam(IloCplex.BooleanParam)
 */
    public void setParam(BooleanParam param, boolean value) {
   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, new Boolean(value));
    }

/** Puts a double value into the parameter set.
 *
 * @see #getParam(IloCplex.DoubleParam)
 */
    public void setParam(DoubleParam param, double value) {
   Integer key = new Integer(param.getValue());
   if ( _params.containsKey(key) )
    _params.remove(key);
   _params.put(key, new Double(value));
    }

/** Gets an integer parameter from the parameter set.
 *
 * @see #setParam(IloCplex.IntParam, int)
 */
    public int getParam(IntParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   // A parameter that was never put into the set is an error here rather than a default value.
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else {
    // Parameters with alsoLong() were stored as Long by setParam, so they are read back through
    // Long.
    if (param.alsoLong()) {
      return CplexI.truncateLong(((Long)_params.get(key)).longValue());
    }
    else {
    return ((Integer)_params.get(key)).intValue();
    }
   }
    }

    public long getParam(LongParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else {
     return ((Long)_params.get(key)).longValue();
   }
    }

 /** Gets a string parameter from the parameter set.
 *
 * @see #setParam(IloCplex.StringParam, String)
 */
    public String getParam(StringParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
    throw new IloException("Parameter not in ParameterSet");
   else
    return (String)_params.get(key);
    }

 /** Gets a logical parameter from the parameter set.
 *
 * @see #setParam(IloCplex.BooleanParam, boolean)
 */

    public boolean getParam(BooleanParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else
    return ((Boolean)_params.get(key)).booleanValue();
    }

 /** Gets a double parameter from the parameter set.
 *
 * @see #setParam(IloCplex.DoubleParam, double)
 */
    public double  getParam(DoubleParam param) throws IloException {
   Integer key = new Integer(param.getValue());
   if (!_params.containsKey(key))
     throw new IloException("Parameter not in ParameterSet");
   else
    return ((Double)_params.get(key)).doubleValue();
    }

    /**
     * Pushes every stored value to the engine under its parameter id. The setter is picked by the
     * runtime class of the stored value.
     */
    void applyTo(CplexI cplexi) throws IloException {
      // Hashtable order is unspecified, so parameters are applied in no particular order.
      for (Iterator i = _params.keySet().iterator(); i.hasNext();) {
       Integer key = (Integer) i.next();
       Object value = _params.get(key);

       // The engine has no boolean setter, so Booleans are sent as int parameters: true as 1,
       // false as 0.
       if (value instanceof Boolean) {
         int v = 0;
         if (((Boolean)value).booleanValue()) v = 1;
         cplexi.setIntParam(key.intValue(),v);
       } else {
       if (value instanceof Integer) {
     cplexi.setIntParam(key.intValue(), ((Integer)value).intValue());
         } else {
       // A Long can come from a LongParam or from an IntParam with alsoLong(). The engine's own
       // type decides which setter is used. Type 1 values go through truncateLong to fit an int.
       if (value instanceof Long) {
      // Parameter type 1 is an int parameter
      if (cplexi.getParamType(key.intValue()) == Cplex.PARAM_INT) {
           cplexi.setIntParam(key.intValue(), CplexI.truncateLong(((Long)value).longValue()));
          } else {
            cplexi.setLongParam(key.intValue(), ((Long)value).longValue());
          }
         } else {
       if (value instanceof Double) {
      cplexi.setDoubleParam(key.intValue(), ((Double)value).doubleValue());
         } else {
             if (value instanceof String) {
         cplexi.setStringParam(key.intValue(), value.toString());
          }}}}}
      }
     }

    // Collects the parameters that were changed from their defaults.
    void extractFrom(CplexI cplexi) throws IloException {
      // Starts from an empty set, so the result holds only parameters currently changed from their
      // defaults.
      this.clear();
      int [] cnt = new int[1];
      int [] surplus = new int[1];
      int [] ids = new int [1000];
      int [] idef = new int [1];
      int [] imin = new int [1];
      int [] imax = new int [1];
      int [] i = new int[1];
      long [] l0 = new long[1];
      long [] l1 = new long[1];
      long [] l2 = new long[1];
      long [] l = new long[1];
      double [] d0 = new double[1];
      double [] d1 = new double[1];
      double [] d2 = new double[1];
      double [] d = new double [1];
      // Fills ids with the ids of engine parameters that differ from their defaults and
      // cnt[0] with their count. The 1000-slot buffer is the capacity passed in.
      cplexi.CALL (Cplex.CPXgetchgparam (cplexi.getEnv(),cnt, ids,1000,surplus));
      for (int k=0; k < cnt[0]; k++) {
      int p = ids[k];
          int [] ty = new int [1];
      cplexi.CALL (Cplex.CPXgetparamtype (cplexi.getEnv(), p, ty));
      // Parameter types: 1 int, 2 double, 3 string, 4 long
      switch(ty[0]) {
      case Cplex.PARAM_INT : {
        cplexi.CALL (Cplex.CPXinfointparam (cplexi.getEnv(), p, idef, imin, imax));
            Cplex.CPXgetintparam (cplexi.getEnv(), p, i); 
            // CPXinfointparam returns default, minimum and maximum, so an int parameter whose
            // range is exactly 0 to 1 is stored as Boolean. Ids 1067 and 2139 are excluded and
            // stay numeric.
            if (imax[0] == 1 && imin[0] == 0 && p != 1067 &&
          p != 2139
          ) {   // Put boolean cplex parameters
                boolean on = false;
                if (i[0] == 1) on = true;
                this._params.put(new Integer(p), new Boolean(on));
          } else { // Put int parameters
           // Ids 1063 and 2025 are never copied into the set, even when changed.
           if (p != 1063 && p != 2025) {
            Integer key = new Integer(p);
            // An int-typed id registered as a LongParam is stored as Long so that
            // getParam(LongParam) and iterator() can cast it without failing.
            if (Param._revindex.get(key) instanceof LongParam)
             this._params.put(new Integer (p), new Long(i[0]));
            else
             this._params.put(new Integer (p), new Integer(i[0]));
           }
         }
        }
            break;
      case Cplex.PARAM_DOUBLE : {
        cplexi.CALL (Cplex.CPXinfodblparam (cplexi.getEnv(), p, d0, d1, d2));
            Cplex.CPXgetdblparam  (cplexi.getEnv(), p, d);
            this._params.put(new Integer(p), new Double(d[0]));
       }
            break;
      case Cplex.PARAM_STRING : {
        // The string value is read into a fixed 512-byte buffer before conversion.
        byte []b = new byte [512];
            Cplex.CPXgetstrparam  (cplexi.getEnv(), p, b);
            this._params.put(new Integer(p), CplexI.getString (b));

       }
            break;
      case Cplex.PARAM_LONG : {
        cplexi.CALL (Cplex.CPXinfolongparam (cplexi.getEnv(), p, l0, l1, l2));
            Cplex.CPXgetlongparam (cplexi.getEnv(), p, l);
            this._params.put(new Integer(p), new Long(l[0]));
           }
            break;}
           }
    }


    /**
     * Builds a snapshot of typed Parameter objects, so changing the set afterwards does not affect
     * the iterator. Ids with no registered Param are skipped.
     */
    public Iterator iterator() {
        Vector v = new Vector();
        for(Enumeration e = _params.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            Object p = Param._revindex.get(k);
            Object val = _params.get(k);
            if ( p instanceof IloCplex.IntParam ) {
                v.add(new IloCplex.IntParameter((IloCplex.IntParam)p ,((Integer)val).intValue()));
            } else if ( p instanceof IloCplex.LongParam ) {
                v.add(new IloCplex.LongParameter((IloCplex.LongParam)p ,((Long)val).longValue()));
            } else if ( p instanceof IloCplex.DoubleParam ) {
                v.add(new IloCplex.DoubleParameter((IloCplex.DoubleParam)p,((Double)val).doubleValue()));
            } else if ( p instanceof IloCplex.BooleanParam ) {
                v.add(new IloCplex.BooleanParameter((IloCplex.BooleanParam)p,((Boolean)val).booleanValue()));
            } else if ( p instanceof IloCplex.StringParam ) {
                v.add(new IloCplex.StringParameter((IloCplex.StringParam)p,(String)val));
            }
        }
        return v.iterator();
    }
  }

 /**
   * Abstract class for Parameter Definition
   */
  public abstract static class Parameter {
    /**
     * These type codes are local to Parameter and differ from the engine's codes (1 int, 2 double,
     * 3 string, 4 long). For example, DoubleType is 1 here but 1 means int to the engine.
     */
    public final static int IntType = 0;
    public final static int DoubleType = 1;
    public final static int BooleanType = 2;
    public final static int StringType = 3;
    public final static int LongType = 4;

    public final static int UnknownType = 5;

    public abstract int getType();
  }

  /**
   * An integer parameter class.
   */
   public static class IntParameter extends Parameter {
     private IntParam _key;
     private int _value;
     public IntParameter(IntParam key, int value) {
       _key = key;
       _value = value;
     }
     public int getType() { return IntType; }
     public IntParam getKey()  { return _key; }
     public int getValue()     { return _value; }
   };

  /**
   * A long parameter class.
   */
   public static class LongParameter extends Parameter {
     private LongParam _key;
     private long _value;
     public LongParameter(LongParam key, long value) {
       _key = key;
       _value = value;
     }
     public int getType() { return LongType; }
     public LongParam getKey()  { return _key; }
     public long getValue()     { return _value; }
   };

  /**
   * A parameter class for double values.
   */
   public static class DoubleParameter extends Parameter {
     private DoubleParam _key;
     private double _value;
     public DoubleParameter(DoubleParam key, double value) {
       _key = key;
       _value = value;
     }
     public int getType() { return DoubleType; }
     public DoubleParam getKey()  { return _key; }
     public double getValue() { return _value; }
   };

  /**
   * Class for Boolean Parameter.
   */
   public static class BooleanParameter extends Parameter {
     private BooleanParam _key;
     private boolean _value;
     public BooleanParameter(BooleanParam key, boolean value) {
       _key = key;
       _value = value;
     }
     public int getType() { return BooleanType; }
     public BooleanParam getKey() { return _key; }
     public boolean getValue()    { return _value; }
   };

  /**
   * Class for String Parameter Definition.
   */
   public static class StringParameter extends Parameter {
     private StringParam _key;
     private String _value;
     public StringParameter(StringParam key, String value) {
       _key = key;
       _value = value;
     }
     public int getType() { return StringType; }
     public StringParam getKey()    { return _key; }
     public String getValue() { return _value; }
   };



  /** Extracts a parameter set from the cplex object.
   *
   * @see #setParameterSet(IloCplex.ParameterSet)
   */
    public ParameterSet getParameterSet () throws IloException {
   // The engine builds the set, so it reflects only parameters changed from their defaults.
   return _cplexi.getParameterSet();
    }

  /** Loads a parameter set and applies it to the cplex object
   *
   * @see #getParameterSet()
   */
    public void setParameterSet(ParameterSet pset) throws IloException {
   // The engine applies the given set's values on top of its current parameters.
   _cplexi.setParameterSet(pset);
    }

  public static class MIPEmphasis {
    public static final int Balanced = 0;

    public static final int Feasibility = 1;

    public static final int Optimality = 2;

    public static final int BestBound = 3;

    public static final int HiddenFeas = 4;
  }

  /** Returns the Cplex version.
   *
   * @return the Cplex version.
   */
  public String getVersion() throws IloException {
    // Gives an empty string instead of failing when no engine instance exists.
    return _cplexi==null?"":_cplexi.getVersion();
  }

  /**
   * Returns the Cplex version number.
  *
   * @return The Cplex version number.
  */
  public int getVersionNumber() throws IloException {
    // Gives 0 when no engine instance exists.
    return _cplexi==null?0:_cplexi.getVersionNumber();
  }

  /**
   * Values used in setting the MIP variable selection strategy.
   */
public static class VariableSelect {
    /**
     * Negative values are valid settings, as are those in PrimalPricing, ParallelMode and others.
     */
    public final static int MinInfeas = -1;
    public final static int DefaultVarSel = 0;
    public final static int MaxInfeas = 1;
    public final static int Pseudo = 2;
    public final static int Strong = 3;
    public final static int PseudoReduced = 4;

}

/**
* Values used in setting the MIP node selection strategy.
 */
public static class NodeSelect {
    public final static int DFS = 0;
    public final static int BestBound =1;
    public final static int BestEst = 2;
    public final static int BestEstAlt = 3;
}


    /**
     * An enumeration type for fixing parameters
     * that control distributed MIP rampup durations.
     */
public static class DistMIPRampupDuration {

    public final static int RampupDisabled = -1;
    public final static int RampupAuto = 0;
    public final static int RampupDynamic = 1;
    public final static int RampupInfinite = 2;
}



/** Values used in the Primal Pricing
*/
public static class PrimalPricing {
   public final static int Partial = -1;

   public final static int Auto = 0;

   public final static int Devex = 1;

   public final static int Steep = 2;

   public final static int SteepQStart = 3;

   public final static int Full = 4;
};

/** Values used to set the Conflict Algorithm Parameter
 */
public static class ConflictAlgorithm {
   public final static int Auto = 0;

   public final static int Fast = 1;

   public final static int Propagate = 2;

   public final static int Presolve = 3;

   public final static int IIS = 4;

 public final static int LimitedSolve = 5;

 public final static int Solve = 6;
};

/** Values used in Benders Decomposition Strategy Parameter.
  */
public static class BendersStrategy {
   public final static int Off = -1;

   public final static int Auto = 0;

   public final static int User = 1;

   public final static int Workers = 2;

   public final static int Full = 3;

}

/** Values used in Data Check Mode Parameter
  */
public static class DataCheck {

        public final static int Off = 0;

        public final static int Warn = 1;

        public final static int Assist = 2;

}

/**  Enumeration of values used to set the dual pricing algorithm when resolving a problem.
  */
public static class DualPricing {

   public final static int Auto = 0;

   public final static int Full = 1;

   public final static int Steep = 2;

   public final static int FullSteep = 3;

   public final static int SteepQStart = 4;

   public final static int Devex = 5;

}


 /** Parallel optimizer mode Values
  * <BR>
  */

public static class ParallelMode {

   public final static int Auto = 0;

   public final static int Deterministic = 1;

   public final static int Opportunistic = -1;

}

 /**
  * An enumeration type for fixing the search strategy of MIP.
  * <BR>
  */
public static class MIPSearch {
   public final static int Auto = 0;

   public final static int Traditional = 1;

   public final static int Dynamic = 2;

 }

 /** Values for the optimality target of a continuous problem.
  */
 public static class OptimalityTarget {
   public final static int Auto = 0;

   public final static int OptimalConvex = 1;

   public final static int FirstOrder = 2;

   public final static int OptimalGlobal = 3;
 }      ;


    public static class CalcQCPDuals {
  public final static int No = 0;

  public final static int IfPossible = 1;

  public final static int Force = 2;
    }    ;

 // Whether the basis is fixed up when the model is modified.
 public static class DeleteMode {
    /**
     * Private constructor: LeaveBasis and FixBasis are the only instances, so they are compared by
     * identity.
     */
    private DeleteMode() {}
    
    public static final DeleteMode LeaveBasis = new DeleteMode();
    public static final DeleteMode FixBasis   = new DeleteMode();
 }

 /**
  * LeaveBasis is the starting mode; the engine is not told about it until setDeleteMode is called.
  */
 private DeleteMode _deleteMode = DeleteMode.LeaveBasis;

 public void setDeleteMode(DeleteMode dmode) {
    // The field is assigned before the engine call. Any value other than FixBasis, including null,
    // turns basis fixing off.
    _deleteMode = dmode;
    if ( _deleteMode == DeleteMode.FixBasis ) {
        _cplexi.setFixBasis(true);
    } else {
        _cplexi.setFixBasis(false);
   }
 }

 public DeleteMode getDeleteMode() {
   return _deleteMode;
 }
/*
 * Solution queries for this object. Each modeling object is mapped to its column or row index, and
 * the result is read from _cplexi. A variable or range with a null or negative index is rejected
 * as unknown.
 */
    


    /**
     * A status is one of the shared constants below, built from a numeric code and a display name.
     * Identity is the code alone; see equals.
     */
    public static class CplexStatus implements Serializable {
        int _status;
        String _name;
        /* package */ CplexStatus(int status,String name){
            _status = status;
            _name = name;
        }
        /**
         * Keep this value fixed so that serialized statuses stay readable across builds.
         */
        static final long serialVersionUID = -7367834674783924158L;

        /* Result is unknown */
        public static final CplexStatus Unknown = new CplexStatus(0,"Unknown");
        /**
         * Each constant has an int twin because switch labels in getStatus must be compile-time
         * constants, and a CplexStatus object cannot be one. The twin must equal the code passed
         * to the constructor, or getStatus returns the wrong constant.
         */
        static final int Unknown_Status = 0;
        
        /* Model was proven to be optimal */
        public static final CplexStatus Optimal = new CplexStatus(1,"Optimal");
        static final int Optimal_Status = 1;

        /* Model has an unbounded ray; i.e., has no optimal solution */
        public static final CplexStatus Unbounded = new CplexStatus(2,"Unbounded");
        static final int Unbounded_Status = 2;

        /* Model has been proven infeasible */
        public static final CplexStatus Infeasible = new CplexStatus(3,"Infeasible");
        static final int Infeasible_Status = 3;

        /* Model is either infeasible or unbounded */
        public static final CplexStatus InfOrUnbd = new CplexStatus(4,"InfOrUnbd");
        static final int InfOrUnbd_Status = 4;
        
        public static final CplexStatus OptimalInfeas = new CplexStatus(5,"OptimalInfeas");
        static final int OptimalInfeas_Status = 5;

        /* Model has a solution; optimality has not been proven */
        public static final CplexStatus NumBest = new CplexStatus(6,"NumBest");
        static final int NumBest_Status = 6;

        /* Problem has been relaxed to
           minimize the sum of the infeasibilities of the violated constraints */
        public static final CplexStatus FeasibleRelaxedSum = new CplexStatus(14,"FeasibleRelaxedSum");
        static final int FeasibleRelaxedSum_Status = 14;

        /* Problem has been relaxed to
           minimize the sum of the infeasibilities of the violated constraints
           and has been proven optimal */
        public static final CplexStatus OptimalRelaxedSum = new CplexStatus(15,"OptimalRelaxedSum");
        static final int OptimalRelaxedSum_Status = 15;

        /* Problem has been relaxed to
           minimize the number of violated constraints */
        public static final CplexStatus FeasibleRelaxedInf = new CplexStatus(16,"FeasibleRelaxedInf");
        static final int FeasibleRelaxedInf_Status = 16;

        /* Problem has been relaxed to
           minimize the number of violated constraints
           and has been proven optimal */
        public static final CplexStatus OptimalRelaxedInf = new CplexStatus(17,"OptimalRelaxedInf");
        static final int OptimalRelaxedInf_Status = 17;

        /* Problem has been relaxed to
           minimize the sum of squares of the violated constraints */
        public static final CplexStatus FeasibleRelaxedQuad = new CplexStatus(18,"FeasibleRelaxedQuad");
        static final int FeasibleRelaxedQuad_Status = 18;

        /* Problem has been relaxed to
           minimize the sum of squares of the violated constraints
           and has been proven optimal */
        public static final CplexStatus OptimalRelaxedQuad = new CplexStatus(19,"OptimalRelaxedQuad");
        static final int OptimalRelaxedQuad_Status = 19;

        public static final CplexStatus OptimalFaceUnbounded = new CplexStatus(20,"OptimalFaceUnbounded");
        static final int OptimalFaceUnbounded_Status = 20;

        /* The primal objective limit was reached */
        public static final CplexStatus AbortPrimObjLim = new CplexStatus(21,"AbortPrimObjLim");
        static final int AbortPrimObjLim_Status = 21;

        /* The dual objective limit was reached */
        public static final CplexStatus AbortDualObjLim = new CplexStatus(22,"AbortDualObjLim");
        static final int AbortDualObjLim_Status = 22;

        /* An iteration limit has been reached */
        public static final CplexStatus AbortItLim = new CplexStatus(10,"AbortItLim");
        static final int AbortItLim_Status = 10;

        /* A time limit has been reached */
        public static final CplexStatus AbortTimeLim = new CplexStatus(11,"AbortTimeLim");
        static final int AbortTimeLim_Status = 11;

        /* A deterministic time limit has been reached */
        public static final CplexStatus AbortDetTimeLim = new CplexStatus(25,"AbortDetTimeLim");
        static final int AbortDetTimeLim_Status = 25;

        /* A limit on the objective function value has been reached */
        public static final CplexStatus AbortObjLim = new CplexStatus(12,"AbortObjLim");
        static final int AbortObjLim_Status = 12;

        /* The run was stopped by the user */
        public static final CplexStatus AbortUser = new CplexStatus(13,"AbortUser");
        static final int AbortUser_Status = 13;

        public static final CplexStatus Feasible = new CplexStatus(23,"Feasible");
        static final int Feasible_Status = 23;

        public static final CplexStatus FirstOrder = new CplexStatus(24,"FirstOrder");
        static final int FirstOrder_Status = 24;

        public static final CplexStatus OptimalTol = new CplexStatus(102,"OptimalTol");
        static final int OptimalTol_Status = 102;

        public static final CplexStatus SolLim = new CplexStatus(104,"SolLim");
        static final int SolLim_Status = 104;
        /* MIP run was stopped at a node limit with a feasible
           solution available  */
        public static final CplexStatus NodeLimFeas = new CplexStatus(105,"NodeLimFeas");
        static final int NodeLimFeas_Status = 105;
        /* MIP run was stopped at a node limit without a feasible
           solution available  */
        public static final CplexStatus NodeLimInfeas = new CplexStatus(106,"NodeLimInfeas");
        static final int NodeLimInfeas_Status = 106;

        /* MIP run failed with a feasible solution available  */
        public static final CplexStatus FailFeas = new CplexStatus(109,"FailFeas");
        static final int FailFeas_Status = 109;

        /* MIP run failed without a feasible solution available  */
        public static final CplexStatus FailInfeas = new CplexStatus(110,"FailInfeas");
        static final int FailInfeas_Status = 110;

        /* MIP run reached the memory limit with a feasible solution available  */
        public static final CplexStatus MemLimFeas = new CplexStatus(111,"MemLimFeas");
        static final int MemLimFeas_Status = 111;

        /* MIP run reached the memory limit without a feasible solution available  */
        public static final CplexStatus MemLimInfeas = new CplexStatus(112,"MemLimInfeas");
        static final int MemLimInfeas_Status = 112;

        public static final CplexStatus FailFeasNoTree = new CplexStatus(116,"FailFeasNoTree");
        static final int FailFeasNoTree_Status = 116;

        public static final CplexStatus FailInfeasNoTree = new CplexStatus(117,"FailInfeasNoTree");
        static final int FailInfeasNoTree_Status = 117;

        /* Conflict refinement statuses */
        public static final CplexStatus ConflictFeasible = new CplexStatus(30,"ConflictFeasible");
        static final int ConflictFeasible_Status = 30;
        public static final CplexStatus ConflictMinimal = new CplexStatus(31,"ConflictMinimal");
        static final int ConflictMinimal_Status = 31;
        public static final CplexStatus ConflictAbortContradiction = new CplexStatus(32,"ConflictAbortContradiction");
        static final int ConflictAbortContradiction_Status = 32;
        public static final CplexStatus ConflictAbortTimeLim = new CplexStatus(33,"ConflictAbortTimeLim");
        static final int ConflictAbortTimeLim_Status = 33;
        public static final CplexStatus ConflictAbortDetTimeLim = new CplexStatus(39,"ConflictAbortDetTimeLim");
        static final int ConflictAbortDetTimeLim_Status = 39;
        public static final CplexStatus ConflictAbortItLim = new CplexStatus(34,"ConflictAbortItLim");
        static final int ConflictAbortItLim_Status = 34;
        public static final CplexStatus ConflictAbortNodeLim = new CplexStatus(35,"ConflictAbortNodeLim");
        static final int ConflictAbortNodeLim_Status = 35;
        public static final CplexStatus ConflictAbortObjLim = new CplexStatus(36,"ConflictAbortObjLim");
        static final int ConflictAbortObjLim_Status = 36;
        public static final CplexStatus ConflictAbortMemLim = new CplexStatus(37,"ConflictAbortMemLim");
        static final int ConflictAbortMemLim_Status = 37;
        public static final CplexStatus ConflictAbortUser = new CplexStatus(38,"ConflictAbortUser");
        static final int ConflictAbortUser_Status = 38;

        public static final CplexStatus AbortRelaxed = new CplexStatus(126,"AbortRelaxed");
        static final int AbortRelaxed_Status = 126;

        public static final CplexStatus PopulateSolLim = new CplexStatus(128,"PopulateSolLim");
        static final int PopulateSolLim_Status = 128;

        public static final CplexStatus OptimalPopulated = new CplexStatus(129,"OptimalPopulated");
        static final int OptimalPopulated_Status = 129;

        public static final CplexStatus OptimalPopulatedTol = new CplexStatus(130,"OptimalPopulatedTol");
        static final int OptimalPopulatedTol_Status = 130;

        /* MIP run which ignored the integer variables was unbounded */
        public static final CplexStatus RelaxationUnbounded = new CplexStatus(133,"RelaxationUnbounded");
        static final int RelaxationUnbounded_Status = 133;

        /**
         * Returns the canonical code of the constant, not the raw code that was passed to
         * getStatus.
         */
        final int getValue() {
            return _status;
        }
        /* Maps both the LP and the MIP status codes to a status object */
        static CplexStatus getStatus(int stat) {
            // Several raw codes fold into one constant. Any caller that compares codes sees only
            // the canonical value. For example, a raw 101 yields Optimal, whose getValue() is 1.
            switch (stat) {
                case Unknown_Status:return Unknown;
                // 101 has no constant of its own and is reported as Optimal.
                case 101:         
                case Optimal_Status:return Optimal;
                // 103 is reported as Infeasible.
                case 103:       
                case Infeasible_Status:return Infeasible;
                // 113 and 114 are both reported as AbortUser.
                case 113:    
                case 114:    
                case AbortUser_Status:return AbortUser;
                // 107 and 108 are both reported as AbortTimeLim.
                case 108: 
                case 107: 
                case AbortTimeLim_Status:return AbortTimeLim;
                case AbortItLim_Status:return AbortItLim;
                case AbortObjLim_Status:return AbortObjLim;
                // 118 is reported as Unbounded.
                case 118:       
                case Unbounded_Status:return Unbounded;
                // 119 is reported as InfOrUnbd.
                case 119:         
                case InfOrUnbd_Status:return InfOrUnbd;
                // 115 is reported as OptimalInfeas.
                case 115:
                case OptimalInfeas_Status:return OptimalInfeas;
                case FeasibleRelaxedSum_Status:return FeasibleRelaxedSum;
                case OptimalRelaxedSum_Status:return OptimalRelaxedSum;
                case FeasibleRelaxedInf_Status:return FeasibleRelaxedInf;
                case OptimalRelaxedInf_Status:return OptimalRelaxedInf;
                case FeasibleRelaxedQuad_Status:return FeasibleRelaxedQuad;
                case OptimalRelaxedQuad_Status:return OptimalRelaxedQuad;
                case NumBest_Status:return NumBest;
                case AbortPrimObjLim_Status:return AbortPrimObjLim;
                case AbortDualObjLim_Status:return AbortDualObjLim;
                case FirstOrder_Status:return FirstOrder;
                case Feasible_Status: return Feasible;
                case OptimalFaceUnbounded_Status:return OptimalFaceUnbounded;
                    
                // 131 and 132 are both reported as AbortDetTimeLim.
                case 131:    
                case 132:    
                case AbortDetTimeLim_Status:return AbortDetTimeLim;
                case RelaxationUnbounded_Status:return RelaxationUnbounded;
                case OptimalPopulatedTol_Status   :return OptimalPopulatedTol;
                case OptimalPopulated_Status:return OptimalPopulated;
                case PopulateSolLim_Status:return PopulateSolLim;
                case AbortRelaxed_Status:return AbortRelaxed;
                case OptimalTol_Status:return OptimalTol;
                case SolLim_Status:return SolLim;
                case NodeLimFeas_Status:return NodeLimFeas;
                case NodeLimInfeas_Status:return NodeLimInfeas;
                case FailFeas_Status:return FailFeas;
                case FailInfeas_Status:return FailInfeas;
                case MemLimFeas_Status:return MemLimFeas;
                case MemLimInfeas_Status:return MemLimInfeas;
                case FailFeasNoTree_Status:return FailFeasNoTree;
                case FailInfeasNoTree_Status:return FailInfeasNoTree;
                case ConflictFeasible_Status:return ConflictFeasible;
                case ConflictMinimal_Status:return ConflictMinimal;
                case ConflictAbortContradiction_Status:return ConflictAbortContradiction;
                case ConflictAbortTimeLim_Status:return ConflictAbortTimeLim;
                case ConflictAbortDetTimeLim_Status:return ConflictAbortDetTimeLim;
                case ConflictAbortItLim_Status:return ConflictAbortItLim;
                case ConflictAbortNodeLim_Status:return ConflictAbortNodeLim;
                case ConflictAbortObjLim_Status:return ConflictAbortObjLim;
                case ConflictAbortMemLim_Status:return ConflictAbortMemLim;
                case ConflictAbortUser_Status:return ConflictAbortUser;
                // Any code not listed above, negative codes included, maps to Unknown. This method
                // never throws and never returns null.
                default:return Unknown;
            }
        }
        public String toString() {
            return _name;
        }
        /**
         * Compares codes only, so two distinct objects with the same code are equal. A null or
         * non-status argument gives false.
         */
        public boolean equals(Object rhs) {
            
            if(rhs instanceof CplexStatus) {
                CplexStatus r = (CplexStatus) rhs;
                return r.getValue() == getValue();        
            }
            else {            
                return false;
            }
        }
        
        
     }
    /**
     * The raw solver code is passed through the folding table in getStatus, so several raw codes
     * can come back as the same constant.
     */
    public CplexStatus getCplexStatus() throws IloException {
        return  CplexStatus.getStatus(_cplexi.getCplexStatus());
    }
    /**
     * Returns the folded code. A raw 101 comes back as 1, so this cannot recover the original
     * solver code.
     */
    final int getCplexIntStatus() throws IloException {
        return getCplexStatus().getValue();
    }
    /**
     * The substatus goes through the same folding table as the main status.
     */
    public CplexStatus getCplexSubStatus() throws IloException {
    
        return CplexStatus.getStatus(_cplexi.getCplexSubStatus());
    
    }
    public int getAlgorithm() {
        return _cplexi.getMethod();
    }
    public int getSubAlgorithm() {
        return _cplexi.getSubMethod();
    }
    public double getObjValue() throws IloException {
        return _cplexi.getObjValue();
    }
    public double getObjValue(int n) throws IloException {
        return _cplexi.getObjValue(n);
    }
    public double getBestObjValue() throws IloException {
        return _cplexi.getBestObjValue();
    }
    public double getMIPRelativeGap() throws IloException {
        return _cplexi.getMIPRelativeGap();
    }
    public double getCutoff() throws IloException {
        return _cplexi.getCutoff();
    }
      /** Returns the current solution for the the specified matrix of this CPLEX object.

@param matrix a Cplex LP Matrix
       * @throws ilog.concert.IloException
       */
      public double[] getValues(IloLPMatrix matrix) throws UnknownObjectException, IloException      {
          // Covers every column of the matrix, from 0 to getNcols()-1.
          return getValues(matrix, 0, matrix.getNcols());
      }
    
      /** Returns the current solution for the the specified matrix of this CPLEX object.

@param matrix a Cplex LP Matrix
       @param soltype denotes the solution to access.
       * @throws ilog.concert.IloException
       */
      public double[] getValues(IloLPMatrix matrix, final int soltype) throws UnknownObjectException, IloException      {
          // Covers every column of the matrix and reads the given solution type.
          return getValues(matrix, 0, matrix.getNcols(), soltype);
      }
    
      /** Returns the value of a range of variables of the specified matrix.

@param matrix a Cplex LP Matrix
          @param start Start index.
          @param len Number of indices to query.
       * @throws ilog.concert.IloException
       */
      public double[] getValues(IloLPMatrix matrix, final int start, final int len) throws UnknownObjectException, IloException      {
          // The matrix must be a CpxLPMatrix, otherwise the cast throws. start and len index the
          // matrix's own variable array, not solver column numbers.
          return getValues(((CpxLPMatrix)matrix)._var, start, len);
      }
    
      /** Returns the value of a range of variables of the specified matrix.

@param matrix a Cplex LP Matrix
          @param start Start index.
          @param len Number of indices to query.
       @param soltype denotes the solution to access.
       * @throws ilog.concert.IloException
       */
      public double[] getValues(IloLPMatrix matrix, final int start, final int len, final int soltype) throws UnknownObjectException, IloException     {
          // start and len index the matrix's own variable array. The soltype is passed through
          // unchanged.
          return getValues(((CpxLPMatrix)matrix)._var, start, len, soltype);
      }

      /** Returns the value of the specified variable of this CPLEX object.
@param var
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double getValue(IloNumVar var) throws UnknownObjectException, IloException {
            // Only CpxNumVar instances are accepted; any other IloNumVar implementation fails this
            // cast.
            CpxNumVar cv = (CpxNumVar) var;
            // A null index or a negative index both mean the variable has no column here. The
            // check runs before the cache is touched.
            if (   cv.getVarIndex() == null
                || cv.getVarIndexValue() < 0)
                throw new UnknownObjectException(cv);
            // Reads the cached solution array directly, indexed by the variable's column number.
            // No per-call solver query is made.
            return _cplexi.getXcache()[cv.getVarIndexValue()];
        }
        
        /** Returns the value of the specified variable of this CPLEX object.

                      @param var
        @param soltype the soltype argument denotes the solution to retrieve;
          -1 reads the cached solution.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double getValue(IloNumVar var, final int soltype)
                throws UnknownObjectException, IloException {
            CpxNumVar cv = (CpxNumVar) var;
            // The unknown check comes first, so both the cached path (-1) and the solver path
            // reject an unknown variable the same way.
            if (   cv.getVarIndex() == null
                || cv.getVarIndexValue() < 0)
                throw new UnknownObjectException(cv);
            else if (soltype == IncumbentId) 
                return _cplexi.getXcache()[cv.getVarIndexValue()];
            else 
                return getValues(new IloNumVar[] {var}, 0,1,soltype)[0];
        }
    
    
      /** Returns the values of the specified variables of this CPLEX object.
@param vars
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getValues(IloNumVar[] vars) throws UnknownObjectException, IloException {
            // Covers the whole array. An empty array gives an empty result.
            return getValues(vars, 0, vars.length);
        }

        /** Returns the values of the specified variables of this CPLEX object.

                      @param vars
        @param soltype the soltype argument denotes the solution to retrieve.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getValues(IloNumVar[] vars, final int soltype)
                throws UnknownObjectException, IloException {
            // Covers the whole array and reads the given solution type.
            return getValues(vars, 0, vars.length, soltype);
        }
    
      /** Returns the value of a range of variables.
@param vars
          @param start Start index.
          @param len Number of indices to query.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getValues(IloNumVar[] vars, final int start, final int len)
                throws UnknownObjectException, IloException {
            // The cache is fetched once for the whole batch rather than once per variable.
            double[] xcache = _cplexi.getXcache();
            // The result is sized by len, so a negative len throws before any variable is
            // examined.
            double[] x = new double[len];
            CpxNumVar cv;
            // Output is packed from index 0. With start=2 and len=3, vars[2..4] land in x[0..2].
            for (int i = start, end = start + len; i < end; i++) {
                cv = (CpxNumVar) vars[i];
                // Throws on the first unknown variable. The values gathered before it are
                // discarded along with the array.
                if (   cv.getVarIndex() == null 
                    || cv.getVarIndexValue() < 0)
                    throw new UnknownObjectException(cv);
                x[i - start] = xcache[cv.getVarIndexValue()];
            }
            return x;
        }
    
      /** Returns the value of a range of variables.

                      @param vars
          @param start Start index.
          @param len Number of indices to query.
        @param soltype the soltype argument denotes the solution to retrieve.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getValues(IloNumVar[] vars, final int start, final int len, final int soltype)
                throws UnknownObjectException, IloException {
            // Delegates the whole range to _cplexi. The unknown-variable check in the other
            // overloads is not repeated here.
            return _cplexi.getValues(vars, start, len, soltype);
        }


        /** Returns the reduced costs of the variables of the specified matrix.

@param matrix a CPLEX LP Matrix
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getReducedCosts(IloLPMatrix matrix)
                throws UnknownObjectException, IloException {
            // Covers every column of the matrix.
            return getReducedCosts(matrix, 0, matrix.getNcols());
        }
        
        /** Returns the reduced costs of a range of variables of the specified matrix.

@param matrix a CPLEX LP Matrix
        @param first Index for the first object.
          @param len Number of indices to query.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getReducedCosts(IloLPMatrix matrix, final int first, final int len)
                throws UnknownObjectException, IloException {
            // first and len index the matrix's own variable array, not solver column numbers.
            return getReducedCosts(((CpxLPMatrix)matrix)._var, first, len);
        }
        
        /** Returns the reduced cost of the specified variable of this CPLEX object.
@param var
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double getReducedCost(IloNumVar var)
                throws UnknownObjectException, IloException {
            // Only CpxNumVar instances are accepted; any other IloNumVar implementation fails this
            // cast.
            CpxNumVar cv = (CpxNumVar) var;
            if (   cv.getVarIndex() == null 
                || cv.getVarIndexValue() < 0)
                throw new UnknownObjectException(cv);
            // Requesting the range index..index yields a one-element array, so [0] is this
            // variable's reduced cost.
            return _cplexi.getReducedCosts(cv.getVarIndexValue(),
                                           cv.getVarIndexValue())[0];
        }
    /** Returns the infeasibility of the column of the specified variable. 

      @param var The variable for which the infeasibility should be queried.
     * @throws ilog.concert.IloException
     @return the infeasibility associated with the specified variable.
     */
    public double getInfeasibility(IloNumVar var) throws UnknownObjectException, IloException {
        // Only CpxNumVar instances are accepted; any other IloNumVar implementation fails this
        // cast.
        CpxNumVar cv = (CpxNumVar) var;
        if (   cv.getVarIndex() == null
            || cv.getVarIndexValue() < 0)
            throw new UnknownObjectException(cv);
        // A one-column range index..index, so element [0] belongs to this variable.
        return _cplexi.getColInfeasibilities(
            cv.getVarIndexValue(), 
            cv.getVarIndexValue()
        )[0];
    }

        
        /** Returns the reduced costs of the specified variables.
@param vars
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getReducedCosts(IloNumVar[] vars)
                throws UnknownObjectException, IloException {
            // Covers the whole array of variables.
            return getReducedCosts(vars, 0, vars.length);
        }

    /** Returns the infeasibilities of the corresponding columns of the specified variables. 
     The infeasibilities are returned in the same order as the variables in vars.

    @param vars The array of variables for which the infeasibilities should be queried.
    
      @return the infeasibilities of the specified variables.
     * @throws ilog.concert.IloException
     */
    public double[] getInfeasibilities(IloNumVar[] vars) throws UnknownObjectException, IloException {
        // Covers the whole array of variables.
        return getInfeasibilities(vars, 0, vars.length);
    }

        
        /** Returns the reduced costs of a range of variables.

@param vars
        @param start Start index.
          @param len Number of indices to query.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getReducedCosts(IloNumVar[] vars, final int start, final int len)
                throws UnknownObjectException, IloException {
            // Fetches reduced costs for all columns in one call, whatever len is, and then picks
            // out entries by column number. A batch of one still costs a full fetch.
            double[] reducedcosts = _cplexi.getReducedCosts(
                0,
                getNcols() - 1);

            double[] reduced = new double[len];
            CpxNumVar cv;
            for (int i = start, end = start + len; i < end; i++) {
                cv = (CpxNumVar) vars[i];
                if (   cv.getVarIndex() == null 
                    || cv.getVarIndexValue() < 0)
                    throw new UnknownObjectException(cv);
                    
                // Output is packed from index 0, in the order of vars, not in column order.
                reduced[i - start] = reducedcosts[cv.getVarIndexValue()];
            }
            return reduced;
        }

    /** Returns the infeasibilities of a range of variables. 
     The infeasibilities are returned in the same order as the variables in vars.

    @param vars The array of variables for which the infeasibilities should be queried.
    @param start Start index.
          @param len Number of indices to query.
      @return the infeasibilities of the specified variables.
     * @throws ilog.concert.IloException
     */
    public double[] getInfeasibilities(IloNumVar[] vars, final int start, final int len) throws UnknownObjectException, IloException {
        // Fetches column infeasibilities for all columns in one call, then picks out entries by
        // column number.
        double[] infeasibilities = _cplexi.getColInfeasibilities(
            0,
            getNcols() - 1);
        
        double[] inf = new double[len];
        CpxNumVar cv;
        for (int i = start, end = start + len; i < end; i++) {
            cv = (CpxNumVar) vars[i];
            if (   cv.getVarIndex() == null
                || cv.getVarIndexValue() < 0)
                throw new UnknownObjectException(cv);
            // Output is packed from index 0, in the order of vars.
            inf[i - start] = infeasibilities[cv.getVarIndexValue()];
        }
        return inf;
    }
        
      /** Returns the dual variable values of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
       * @throws ilog.concert.IloException
       */
      public double[] getDuals(IloLPMatrix matrix) throws UnknownObjectException, IloException     {
          // Covers every row of the matrix, from 0 to getNrows()-1.
          return getDuals(matrix, 0, matrix.getNrows());
      }
    
      /** Returns the dual variable values of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
          @param first Start index.
          @param len Number of indices to query.
       * @throws ilog.concert.IloException
       */
      public double[] getDuals(IloLPMatrix matrix, final int first, final int len) throws UnknownObjectException, IloException    {
          // first and len index the matrix's own row array, not solver row numbers.
          return getDuals(((CpxLPMatrix)matrix)._row, first, len);
      }

        /** Returns the dual variable value of the specified range of this CPLEX object.
@param rng
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double getDual(IloRange rng) throws UnknownObjectException, IloException {
            // Only CpxRange instances are accepted; any other IloRange implementation fails this
            // cast.
            CpxRange cr = (CpxRange) rng;
            // Quadratic constraints are refused with error 1031 before the index is examined. A QC
            // range therefore reports that error even when it is also unknown.
            if (cr.isQC()) 
                throw new CpxException(
					   Cplex.ERR_NOT_FOR_QCP,
					   _cplexi.getErrorMessage(Cplex.ERR_NOT_FOR_QCP));
            int ind = cr.getIndexValue();
            if (ind < 0)
                throw new UnknownObjectException(cr);
            // Requesting the one-row span ind..ind gives a single value.
            return _cplexi.getPi(ind, ind)[0];
        }
        
        /** Returns the dual variable values of the specified ranges of this CPLEX object.
@param ranges
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getDuals(IloRange[] ranges) throws UnknownObjectException, IloException {
            // Covers the whole array of ranges.
            return getDuals(ranges, 0, ranges.length);
        }

        /** Returns the dual variable values of a range of the specified ranges of this CPLEX object.
@param ranges
          @param start Start index.
          @param len Number of indices to query.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getDuals(IloRange[] ranges, final int start, final int len)
                 throws UnknownObjectException, IloException {
            // A zero or negative len returns null, not an empty array. Callers must check for
            // null.
            if (len <= 0)
                return null;
                
            // These start values let the first valid index replace both bounds. Every real row
            // index is below getNrows() and above -1.
            int minRow = getNrows();
            int maxRow = -1;

            int end = start + len;
            CpxRange[] cr = new CpxRange[len];
            for (int i = start; i < end; i++) {
                cr[i - start] = (CpxRange) ranges[i];
                // The QC check runs per element, so a quadratic constraint anywhere in the slice
                // fails the whole call.
                if (cr[i - start].isQC()) 
                    throw new CpxException(
					       Cplex.ERR_NOT_FOR_QCP,
					       _cplexi.getErrorMessage(Cplex.ERR_NOT_FOR_QCP));
                int ind = cr[i - start].getIndexValue();
                if (ind < 0)
                    throw new UnknownObjectException(ranges[i]);
                // Tracks the smallest span of rows that covers the slice, so a single getPi call
                // is enough.
                if (ind > maxRow) maxRow = ind;
                if (ind < minRow) minRow = ind;
            }
            // With row indices 7, 3 and 5, this fetches rows 3 to 7 (five values). Each range then
            // reads pi[index - 3]. Rows inside the span that were not asked for are fetched and
            // then dropped.
            double[] pi = _cplexi.getPi(minRow, maxRow);
            double[] ret = new double[len];
            for (int i = 0; i < len; i++)
                ret[i] = pi[cr[i].getIndexValue() - minRow];
            return ret;
        }


      /** Returns the slack variable values of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
       * @throws ilog.concert.IloException
       */
      public double[] getSlacks(IloLPMatrix matrix) throws UnknownObjectException, IloException     {
          // Covers every row of the matrix.
          return getSlacks(matrix, 0, matrix.getNrows());
      }
    
      /** Returns the slack variable values of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
          @param type denotes the solution to access.
       * @throws ilog.concert.IloException
       */
      public double[] getSlacks(IloLPMatrix matrix, final int type) throws UnknownObjectException, IloException {
          // Covers every row of the matrix and reads the given solution type.
          return getSlacks(matrix, 0, matrix.getNrows(), type);
      }

        /** Returns the infeasibilities of the rows of the specified matrix of this CPLEX object.

        @param matrix a CPLEX LP Matrix
        
          @return the infeasibilities associated with the rows of the matrix.
         * @throws ilog.concert.IloException
         */
        public double[] getInfeasibilities(IloLPMatrix matrix) throws UnknownObjectException, IloException {
            // Covers every row of the matrix.
            return getInfeasibilities(matrix, 0, matrix.getNrows());
        }
        
      /** Returns the slack variable values of a range of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
          @param start Start index.
          @param len Number of indices to query.
       * @throws ilog.concert.IloException
       */
      public double[] getSlacks(IloLPMatrix matrix, final int start, final int len) throws UnknownObjectException, IloException {
          // start and len index the matrix's own row array, not solver row numbers.
          return getSlacks(((CpxLPMatrix)matrix)._row, start, len);
      }
    
      /** Returns the slack variable values of a range of the specified matrix of this CPLEX object.

@param matrix a CPLEX LP Matrix
          @param start Start index.
          @param len Number of indices to query.
          @param type denotes the solution to access.
       * @throws ilog.concert.IloException
       */
      public double[] getSlacks(IloLPMatrix matrix,  final int start, final int len, final int type) throws UnknownObjectException, IloException      {
          // start and len index the matrix's own row array. The type is passed through unchanged.
          return getSlacks(((CpxLPMatrix)matrix)._row, start, len, type);
      }

        /** Returns the infeasibilities of a range of the rows of the specified matrix of this CPLEX object.

        @param matrix a CPLEX LP Matrix
        @param start Start index.
          @param len Number of indices to query.
          @return the infeasibilities associated with the specified rows.
         * @throws ilog.concert.IloException
         */
        public double[] getInfeasibilities(IloLPMatrix matrix, final int start, final int len) throws UnknownObjectException, IloException {
            // Rows are looked up through the matrix's ranges and go down the constraint path, not
            // the column path used for variables.
            return getInfeasibilities(((CpxLPMatrix)matrix).getRanges(),start, len);
        }
        
        /** Returns the slack variable value of the specified range of this CPLEX object.
         @param rng the range for which the slack value is queried.
         * @return the value of the slack variable associated with the specified range.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double getSlack(IloRange rng) throws UnknownObjectException, IloException {
            // Wraps the range in a one-element array and reuses the batch path.
            return getSlacks(new IloRange[] {rng}, 0, 1)[0];
        }


        /** Returns the slack variable value of the specified range of this CPLEX object.
         @param rng the range for which the slack value is queried.
         @param type This parameter denotes the solution to access.
         @return the value of the slack variable.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
        */
       public double getSlack(IloRange rng, final int type)  throws UnknownObjectException, IloException {
           // Wraps the range in a one-element array and reuses the batch path with the given type.
           return getSlacks(new IloRange[] {rng}, 0, 1, type)[0];
       }

    /** Returns the infeasibility of the given constraint. 

     @param con The constraint for which the infeasibility should be queried.
      @return the infeasibility of the constraint.
     * @throws ilog.concert.IloException
     */
    public double getInfeasibility(IloConstraint con) throws UnknownObjectException, IloException {
        // Wraps the constraint in a one-element array and reuses the batch path.
        return getInfeasibilities(
            new IloConstraint[] {con}, 0, 1)[0];
    }
    
        
        /** Returns the slack variable values of the specified ranges of this CPLEX object.
@param ranges
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getSlacks(IloRange[] ranges) throws UnknownObjectException, IloException {
            // Covers the whole array of ranges.
            return getSlacks(ranges, 0, ranges.length);
        }
    
        /** Returns the slack variable values of the specified ranges of this CPLEX object.
@param ranges
          @param type This parameter denotes the solution to access.
          */
        public double[] getSlacks(IloRange[] ranges, final int type) throws UnknownObjectException, IloException {
            // Covers the whole array of ranges and reads the given type.
            return getSlacks(ranges, 0, ranges.length,type);
        }

    /** Returns the infeasibilities of the given constraints. 
     The infeasibilities are returned in the same order as the constraints in con.

     @param con The constraints for which the infeasibilities should be queried.
      @return the infeasibilities of the constraints.
     * @throws ilog.concert.IloException
     */
    public double[] getInfeasibilities(IloConstraint[] con) throws UnknownObjectException, IloException {
        // Covers the whole array of constraints.
        return getInfeasibilities(con, 0, con.length);
    }
        

        /** Returns the slack variable values of a range of the specified ranges of this CPLEX object.
@param ranges
          @param start Start index.
          @param len Number of indices to query.
         * @throws ilog.concert.IloException
         * @throws ilog.cplex.IloCplex.UnknownObjectException
         */
        public double[] getSlacks(IloRange[] ranges,  final int start, final int len) throws UnknownObjectException, IloException {
            // Passes -1 as the solution type. This is the same value getValue(var, soltype) treats
            // as the cached solution.
            return getSlacks(ranges, start, len, IncumbentId);
        }
/*
 * Most queries cast the concert interfaces to their Cpx implementations (CpxRange, CpxNumVar,
 * CpxLPMatrix, CpxNumExpr). An object from any other implementation fails with ClassCastException
 * before CPLEX is asked anything.
 */
  

  /**  Returns the slack values of a range of the given constraints.
       Quadratic constraints are queried one by one, the others in one block.
       @param  ranges  an array of constraints
       @param  start   index of the first constraint in <code>ranges</code>
       @param  length  number of constraints
       @param  type    query type passed on to CPLEX
       @returns an array of double holding one value per constraint,
       or <code>null</code> if <code>length</code> is not positive.
       @throws IloException
       @throws UnknownObjectException if one of <code>ranges</code> does not
       belong to the current model
  */
  public double[] getSlacks(IloRange[] ranges, 
			     int start, 
			     int length, 
			     int type) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array, so callers must check for null.
    if(length <= 0) return null;
    // end is exclusive. ranges[start] through ranges[end-1] must all exist, or the loop
    // throws ArrayIndexOutOfBoundsException.
    final int end = start + length;
    final int n = getNrows();
    int lb = n;
    int ub = -1;
    int   i,h;
    CpxRange[] cpxr = new CpxRange[length];
    double[]   r    = new double[length];
    for(i=start;i<end;i++) {
      cpxr[i-start] = (CpxRange)ranges[i];
      if ( cpxr[i-start].isQC() ) {
        // Quadratic constraints are queried one at a time with their own index. This branch does
        // not check for a negative index before the call.
        r[i-start] = _cplexi.getQCSlack(cpxr[i-start].getIndexValue(), type);
      }
      else {
        h = cpxr[i-start].getIndexValue();
        // A negative index means the constraint is not in the current model. The throw leaves at
        // once, and quadratic slacks already fetched in this loop are lost.
        if(h<0) throw new UnknownObjectException(ranges[i]);
        if(h>ub)   ub = h;
        if(h<lb)   lb = h;
      }
    }
    // This holds only if at least one linear row was seen, because lb starts at the row count and
    // ub at -1. If every constraint is quadratic, the block query is skipped and r already holds
    // all values.
    if(lb<=ub) {
      // One block query covers every row from the smallest to the largest requested index,
      // including rows not asked for. For rows 7 and 3 it fetches rows 3..7, five values, and row
      // 7 is read from whole[4].
      double[] whole = _cplexi.getSlacks(lb,ub,type);
      // Each linear entry is found by its offset from lb, so the result keeps the caller's order,
      // not row order. Quadratic entries were filled in the first loop and are skipped here.
      for(i=0;i<length;i++) if ( ! cpxr[i].isQC() )
        r[i] = whole[cpxr[i].getIndexValue() - lb];
    }
    return r;
  }

  public double[] getInfeasibilities(IloConstraint[] constraints,
                                     int start,
                                     int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null without asking CPLEX.
    if ( length <= 0 ) return null;
    return _cplexi.getInfeasibilities(constraints, start, length);
  }

/** Returns the value of an arithmetic expression in the current solution.
    @param expression an arithmetic expression
    @returns the numeric value of the expression
 */

  public double getValue(IloNumExpr expression) throws IloException {
    // This reads the cached values of the current solution. Every variable in the expression must
    // be covered by that cache.
    EvalVisitor eval = new EvalVisitor(_cplexi.getXcache());
    ((CpxNumExpr)expression).accept(eval);
    return eval.getValue();
  }

  /** Returns the value of an arithmetic expression in the solution with index <code>soln</code>.
   */
  public double getValue(IloNumExpr expression, int soln) throws IloException {
    // The buffer has one slot per model column, so any variable's index can be looked up. It is
    // filled with the values of solution soln.
    final double[] data = new double[getNcols()];
    _cplexi.getValuesForExpr(data, soln);
    EvalVisitor eval = new EvalVisitor(data);
    ((CpxNumExpr)expression).accept(eval);
    return eval.getValue();
  }

  public double[] getAX(IloLPMatrix lp) throws UnknownObjectException, IloException {
    // This covers every row of the matrix.
    return getAX(lp,0,lp.getNrows());
  }
  
  /**  Returns a double array containing the lhs of a range of the rows
       of an LP matrix
       @param lp an LP matrix
       @param start index of the first row
       @param length number of rows
       @returns lhs for the rows, or <code>null</code> if <code>length</code>
       is not positive
       @throws IloException
       @throws UnknownObjectException if one of the ranges in
       <code>lp</code> doesn't belong to the current model
  */
  
  public double[] getAX(IloLPMatrix lp, int start, int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array.
    if(length <= 0) return null;
    final int   end = start + length;
    final int   n = getNrows();
    int   lb = n;
    int   ub = -1;
    CpxLPMatrix lpi = (CpxLPMatrix)lp;
    int   i;
    for(i=start;i<end;i++) {
      int h = lpi._row[i].getIndexValue();
      // The exception names the whole matrix, not the row, so the caller cannot tell which row was
      // unknown.
      if(h<0) throw new UnknownObjectException(lp);
      if(h>ub)   ub = h;
      if(h<lb)   lb = h;
    }
    // As in getSlacks, rows lb..ub are fetched in one block. For requested rows 2 and 5, whole has
    // four entries, and row 5 sits at whole[3].
    double[] whole = _cplexi.getAX(lb,ub);
    double[] ax = new double[length];
    for(i=0;i<length;i++) {
      // Rows are read again at i+start, so the result position i matches lp row start+i.
      int h = lpi._row[i+start].getIndexValue() - lb;
      ax[i] = whole[h];
    }
    return ax;
  }

  /**  Returns the lhs of a linear constraint.
       @param range a linear constraint.
       @returns the lhs for the linear constraint.
       @throws IloException.
       @throws UnknownObjectException if <code>range</code> doesn't belong
       to the current model.
  */
  public double getAX(IloRange range) throws UnknownObjectException, IloException {
    int h = ((CpxRange)range).getIndexValue();
    if(h<0) throw new UnknownObjectException(range);
    // Querying the span h..h gives a one-element array.
    return _cplexi.getAX(h,h)[0];
  }

  /**  Returns a double array containing the lhs of a set of linear 
       constraints.
       @param ranges an array of linear constraints.
       @returns lhs for the linear constraints defined by the <code>ranges</code>.
       @throws IloException.
       @throws UnknownObjectException if one of the ranges doesn't belong to the
       current model.
  */
  public double[] getAX(IloRange[] ranges) throws UnknownObjectException, IloException {
    // ranges must not be null. All of its entries are used.
    return getAX(ranges,0,ranges.length);
  }
  
  /**  Returns a double array containing the lhs of a set of linear
       constraints
       @param ranges an array of linear constraints
       @param start index of the first constraint
       @param length number of constraints
       @returns lhs for the linear constraints defined by the ranges, or
       <code>null</code> if <code>length</code> is not positive
       @throws IloException
       @throws UnknownObjectException if one of the ranges doesn't belong
       to the current model
  */
  public double[] getAX(IloRange[] ranges,
			 int start, int length) throws UnknownObjectException, IloException {
    // A non-positive length returns null, not an empty array.
    if(length <= 0) return null;
    final int   end = start + length;
    final int   n = getNrows();
    int   lb = n;
    int   ub = -1;
    CpxRange[] iRange = new CpxRange[length];
    int   i;
    for(i=start;i<end;i++) {
      iRange[i-start] = (CpxRange)ranges[i];
      int h = iRange[i-start].getIndexValue();
      // The exception carries the offending constraint. Nothing has been queried yet when it is
      // thrown.
      if(h<0) throw new UnknownObjectException(ranges[i]);
      if(h>ub)   ub = h;
      if(h<lb)   lb = h;
    }
    // Rows lb..ub are fetched in one block. ax[i] is taken at offset index-lb, which keeps the
    // order of ranges[start..].
    double[] whole = _cplexi.getAX(lb,ub);
    double[] ax = new double[length];
    for(i=0;i<length;i++) {
      int h = iRange[i].getIndexValue() - lb;
      ax[i] = whole[h];
    }
    return ax;
  }

  /** BasisStatus is used to define the status of a basic solution.
      It is returned by <code>getBasisStatus(IloNumVar)</code> and <code>getBasisStatus(IloConstraint)</code>, as well as by their array 
      overloads.  
      @see #getBasisStatus(IloNumVar var)
      @see #getBasisStatuses(IloNumVar[] vars)
      @see #getBasisStatus(IloConstraint rng)
      @see #getBasisStatuses(IloConstraint[] rng)
      @see #setBasisStatuses(IloNumVar[] vars,
			      BasisStatus[] varStatuses,
			      IloRange[] ranges,
			      BasisStatus[] rangeStatuses)
  */   

  public static class BasisStatus {
    /**
     * The constructor is package-private, so outside code can only use the constants below.
     */
    BasisStatus(int stat) { _stat = stat; }
    int _stat;
    /** This variable/constraint is not a basic variable/slack.
     */
    public static final BasisStatus NotABasicStatus    = new BasisStatus(-1);
    /** This variable/constraint is at its lower bound/lhs.
	It is nonbasic.
    */
    public static final BasisStatus AtLower               = new BasisStatus(0);
    /** This variable/constraint is basic.
     */
    public static final BasisStatus Basic                 = new BasisStatus(1);
    /** This variable/constraint is at its upper bound/rhs.
     */
    public static final BasisStatus AtUpper              = new BasisStatus(2);
    /** This variable is free or it is superbasic or this constraint is free.
     */
    public static final BasisStatus FreeOrSuperbasic     = new BasisStatus(3);

    /**
     * Every code outside 0..3, including -1, prints as NotABasicStatus.
     */
    public String toString() {
      String bs; 
      switch (_stat) {
      case 0: bs = "AtLower"; break;
      case 1: bs = "Basic";   break;
      case 2: bs = "AtUpper"; break;
      case 3: bs = "FreeOrSuperbasic"; break;
      default: 
        bs = "NotABasicStatus"; break;
      }
      return bs;
    }

    /**
     * Equality is by code, so a BasisStatus built inside the package with a known code equals the
     * matching constant.
     */
    public boolean equals(Object o) {
      if(o instanceof BasisStatus) return ((BasisStatus) o)._stat == _stat;
      else return false;
    }
  }
  
  /** Returns the basis status of the given decision variable.
      @returns The basis status of the given decision variable.
      @param var A IloNumVar. 
      @throws IloException
  */
  public BasisStatus getBasisStatus(IloNumVar var) throws IloException {
    return _cplexi.getColumnBasis(((CpxNumVar)var).getVarIndex());
  }

  /** Returns the basis status of a set of decision variables.
      @returns The basis status of a set of decision variables.
      @param vars An array of variables.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloNumVar[] vars) throws IloException {
    // vars must not be null. All of its entries are queried.
    return getBasisStatuses(vars,0,vars.length);
  }

  /** Returns the basis status of a range of decision variables.
      @returns The basis status of a range of decision variables.
      @param vars Array of decision variables.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloNumVar[] vars,
					 int start, int length) throws IloException {
    // ind holds only the requested slice from index 0 up. That is why CplexI is given 0 and length
    // rather than start.
    CplexIndex[] ind = new CplexIndex[length];
    for(int i=0;i<length;i++)
      ind[i] = ((CpxNumVar)vars[i+start]).getVarIndex();

    return _cplexi.getColumnBasis(ind,0,length);
  }
  /** Returns the basis status of a constraint.
      @returns The basis status of a constraint.
      @param range The constraint.
      @throws IloException
  */
  public BasisStatus getBasisStatus(IloConstraint range) throws IloException {

    // Rows are passed as the index object from getIndex, not as the int value from getIndexValue.
    return _cplexi.getRowBasis(((CpxRange)range).getIndex());
  }

  /** Returns the basis status of a set of constraints.
      @returns The basis status of a set of constraints.
      @param r An array of constraint.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloConstraint[] r) throws IloException {
    return getBasisStatuses(r,0,r.length);
  }

  /** Gets the basis statuses for a given range of constraints.
      @returns The basis statuses for the given range of constraints.
      @param r Array of constraints.
      @param start Start index.
      @param length length of the range.
      @throws IloException
  */
  public BasisStatus[] getBasisStatuses(IloConstraint[] r,
					 int start, int length) throws IloException {
    // The slice is copied to a zero-based array, and each element is cast to CpxRange. A
    // constraint of any other kind throws ClassCastException.
    CpxRange[] cpxr = new CpxRange[length];

    for (int i=0; i<length; i++)
      cpxr[i] = (CpxRange)r[i+start];

    return _cplexi.getRowBasis(cpxr,0,length);
  }

  /** Sets the statuses of decision variables and of constraints (or slacks).
      @param vars An array of decision variables.
      @param varStat An array of basis status.
      @param ranges Array of constraints.
      @param rngstat Array of basis status.
      @throws IloException
  */
  public void setBasisStatuses(IloNumVar[] vars,BasisStatus[] varStat,
			       IloRange[] ranges,BasisStatus[] rngstat) throws IloException {
    // An IloRange[] is accepted where IloConstraint[] is expected through Java array covariance.
    // Both arrays are used in full, so neither may be null.
    setBasisStatuses(vars,varStat,0,vars.length,ranges,rngstat,0,ranges.length);
  }
  
  /** Sets the statuses of a range of decision variables and of a range of constraints (or slacks).
      @param vars An array of decision variables.
      @param varStat An array of basis status.
      @param vstart Start index of the variables range.
      @param vlength Length of the variables range.
      @param ranges Array of constraints.
      @param rngStat Array of basis status. 
      @param rstart Start index of the constraints range.
      @param rlength Length of the constraints range.
     
      @throws IloException
     
  */
  public void setBasisStatuses(IloNumVar[]   vars,    BasisStatus[] varStat, int vstart, int vlength,
			       IloConstraint[] ranges,BasisStatus[] rngStat, int rstart, int rlength) throws IloException {
    final int vlen = vstart + vlength;
    // vi is sized vstart+vlength and filled only from vstart on. Its positions therefore line up
    // with vars and varStat, and slots below vstart stay null. That is why vstart, not 0, is
    // passed on.
    CplexIndex[] vi = new CplexIndex[vlen];
    for (int i=vstart; i<vlen; i++)
      vi[i] = ((CpxNumVar)vars[i]).getVarIndex();

    final int rlen = rstart + rlength;
    // Same layout as vi: ri matches ranges and rngStat position for position, and entries below
    // rstart stay null.
    CplexIndex[] ri = new CplexIndex[rlen];
    for (int i=rstart; i<rlen; i++)
      ri[i] = ((CpxRange)ranges[i]).getIndex();

    _cplexi.setBasis(vi,varStat,vstart,vlength,ri,rngStat,rstart,rlength);
  }

  /** Defines a starting point for the optimizer for all given variables and constraints.
   *  A <code>null</code> array of variables or constraints is treated as empty.
   *  @param x Array of start values of the variables or <code>null</code>.
   *  @param dj Array of start values of the reduced costs or <code>null</code>.
   *  @param vars Can be an array of variables or <code>null</code>.
   *  @param slack Array of start values of the slacks or <code>null</code>.
   *  @param pi Array of start values of the duals or <code>null</code>.
   *  @param ctr Can be an array of constraints or <code>null</code>.
   * 
  */
  public void setStart(double[] x, double[] dj,
                       IloNumVar[] vars, double[] slack, double[] pi,
                       IloRange[] ctr) throws IloException {
    // Null arrays get length 0 here. The ranged overload also zeroes their start index.
    setStart(x, dj, vars,
                0, vars != null ? vars.length : 0,
                slack, pi, ctr,
                0, ctr != null ? ctr.length : 0);
  }

  /** Defines a starting point for the optimizer for a range of variables and a range of constraints.
   *  A <code>null</code> array of variables or constraints makes its range empty.
   *  @param x Array of start values of the variables or <code>null</code>.
   *  @param dj Array of start values of the reduced costs or <code>null</code>.
   *  @param vars Can be an array of variables or <code>null</code>.
   *  @param varStart Start index of the variables range.
   *  @param varLen Length of the variables range.
   *  @param slack Array of start values of the slacks or <code>null</code>.
   *  @param pi Array of start values of the duals or <code>null</code>.
   *  @param ctr Can be an array of constraints or <code>null</code>.
   *  @param ctrStart Start index of the constraints range.
   *  @param ctrLen Length of the constraints range.
   * 
  */
  public void setStart(double[] x, double[] dj,
                       IloNumVar[] vars,
                       int varStart, int varLen,
                       double[] slack, double[] pi,
                       IloRange[] ctr,
                       int ctrStart, int ctrLen) throws IloException {
    // A null variable array forces its range to 0,0 whatever the caller passed. A null array is
    // therefore never paired with a nonzero length. Constraints get the same treatment below.
    int varFirst  = vars != null ? varStart : 0;
    int varLength = vars != null ? varLen  : 0;
    int ctrFirst  = ctr  != null ? ctrStart : 0;
    int ctrLength = ctr  != null ? ctrLen  : 0;
    _cplexi.setStart(x, dj, vars,
                                            varFirst, varLength,
                                            slack, pi, ctr,
                                            ctrFirst, ctrLength);
  }


  /** Contains the different levels used when writing warm start vectors. 
  */

  public static class WriteLevel {
    /** CPLEX will determine which values to write.
     */
    public static final int Auto                      = 0;
    /** Write one component for each variable.
     */
    public static final int AllVars                 = 1;
    /** Write one component for each nonzero variable.
     */
    public static final int NonzeroVars             = 3;
    /** Write one component for each discrete variable.
     */
    public static final int DiscreteVars            = 2;
    /** Write one component for each nonzero discrete variable.
    */
    public static final int NonzeroDiscreteVars     = 4;
  };





  /** Indicates how carefully to check and complete mixed integer programming (MIP) starts. 
      The values are <code>Auto</code>, <code>CheckFeas</code>, <code>SolveFixed</code>,
      <code>SolveMIP</code>, <code>Repair</code> and <code>NoCheck</code>.
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
  */     

  public static class MIPStartEffort {
    /**
     * The constructor is package-private. Efforts outside this package come only from the
     * constants below.
     */
    MIPStartEffort(int value) { _value = value; }
    /**
     * MIPStartEffort does not override equals, so equals is identity. Two instances with the same
     * code compare unequal.
     */
    int _value;

    public static final MIPStartEffort Auto   = new MIPStartEffort(0);
    public static final MIPStartEffort CheckFeas   = new MIPStartEffort(1);
    public static final MIPStartEffort SolveFixed   = new MIPStartEffort(2);
    public static final MIPStartEffort SolveMIP   = new MIPStartEffort(3);
    public static final MIPStartEffort Repair   = new MIPStartEffort(4);
    public static final MIPStartEffort NoCheck   = new MIPStartEffort(5);
  }

  /** Adds a mixed integer programming (MIP) start to the problem, made of a range of
      variables and their values.
      @param range Can be either an array of variables or <code>null</code>. 
      @param value Is either <code>null</code> or an array of doubles holding the values
      for the variables in <code>range</code>.
      @param startIndex Start index in the arrays.
      @param valueLen Number of variable-value pairs.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value,
			 int startIndex, int valueLen,
			 MIPStartEffort effort,String name) throws IloException {
    return _cplexi.addMIPStart(range,value,startIndex,valueLen,  effort,name);
  }

  /** Adds a mixed integer programming (MIP) start to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start, or <code>null</code>.
      @param value the values for the MIP start.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */

  public int addMIPStart(IloNumVar[] range, double[] value, MIPStartEffort effort, String name)
    throws IloException 
  {
    // A null range means an empty start of length 0. value is passed on unchecked.
    return addMIPStart(range, value, 0, range == null ? 0 : range.length, effort, name);
  }

  /** Adds an empty mixed integer programming (MIP) start to the problem.
      @returns The position of this MIP start.
      @param effort level CPLEX will take for the MIP Start.
      @param name name of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(MIPStartEffort effort, String name) throws IloException {
    // Both arrays are null, so the new start holds no values, only the effort and the name.
    return addMIPStart(null, null, effort, name);
  }


  /** Adds a mixed integer programming (MIP) start without a name to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @param effort Indicates the effort level (<code>MIPStartEffort</code>) CPLEX should expend in determining 
      the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value, MIPStartEffort effort)
    throws IloException {
    return addMIPStart(range, value, effort, null);
  }

  /** Adds a mixed integer programming (MIP) start without a name and with effort level
      <code>Auto</code> to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], String)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
   */
  public int addMIPStart(IloNumVar[] range, double[] value)
    throws IloException {
    return addMIPStart(range, value, MIPStartEffort.Auto, null);
  }

  /** Adds a mixed integer programming (MIP) start with effort level <code>Auto</code> to the problem.
      @returns The position of this MIP start.
      @param range the variables describing the MIP start.
      @param value the values for the MIP start.
      @param name Name of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[],double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
   */
  public int addMIPStart(IloNumVar[] range, double[] value, String name)
    throws IloException {
    return addMIPStart(range, value, MIPStartEffort.Auto, name);
  }

  /** Adds an empty mixed integer programming (MIP) start without a name to the problem.
      @returns The position of this MIP start.
      @param effort level CPLEX will take for the MIP Start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart(MIPStartEffort effort) throws IloException {
    return addMIPStart(null,null,effort, null);
  }

  /**  Adds an empty mixed integer programming (MIP) start to the problem.
      The MIP Start has an Auto effort level and the given name. 
      @returns The position of this MIP start.
      @param name Name of the MIP Start. 
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart(String name) throws IloException {
    return addMIPStart(null,null,MIPStartEffort.Auto, name);
  }

  /**  Adds an empty mixed integer programming (MIP) start to the problem.
      The MIP Start has an Auto effort level and no name. 
      @returns The position of this MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public int addMIPStart() throws IloException {
    return addMIPStart(null,null,MIPStartEffort.Auto, null);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>.
      @param range contains an array of variables.
      @param value contains an array of values.
      @param startIndex Start Index.
      @param valueLen Length of the range in <code>range</code> and <code>value</code>. 
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value,
			     int startIndex, int valueLen,
			     MIPStartEffort effort) throws IloException {
    _cplexi.changeMIPStart(index, range, value, startIndex, valueLen, effort);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>.
      @param range Specifies the array of variables the start values are given to, or <code>null</code>.
      @param value Array of start values to change in the mixed integer programming (MIP) start.
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value,
                             MIPStartEffort effort) throws IloException {
    // A null range gives length 0, so only the effort is changed.
    _cplexi.changeMIPStart(index, range, value, 0, range == null ? 0 : range.length, effort);
  }


  /**  Deletes <code>length</code> MIP starts in a problem starting at index <code>index</code>.
      @param index A number > = 0.
      @param length Number of MIP starts to delete.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
    
  */
  public void deleteMIPStarts(int index, int length)throws IloException {
    _cplexi.deleteMIPStarts(index, length);
  }

  /**  Deletes the mixed integer programming (MIP) start at position <code>index</code> in the problem object.
      @param index A number > = 0.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
    
  */
  public void deleteMIPStarts(int index) throws IloException {
    // This deletes exactly one start, at position index.
    _cplexi.deleteMIPStarts(index, 1);
  }

  /**  Changes the effort level of an existing mixed integer programming (MIP) start.
      @param index Index of the MIP start declared by <code>addMIPStart</code>.
      @param effort Level of effort CPLEX should expend determining the feasibility of the MIP start.
      @throws IloException
  */
  public void changeMIPStart(int index, MIPStartEffort effort) throws IloException {
    // With null variables and values, only the effort level of start index changes.
    changeMIPStart(index, null, null, effort);
  }

  /**  Modifies an existing mixed integer programming (MIP) start.
      @param index Index of the MIP start declared by <code>addMIPStart</code>.
      @param range the variables of the MIP start, or <code>null</code>.
      @param value the values for the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
     
  */
  public void changeMIPStart(int index, IloNumVar[] range, double[] value) throws IloException {
    // This calls the CplexI overload without an effort, so the stored effort is left as CplexI
    // keeps it.
    _cplexi.changeMIPStart(index, range, value, 0, range == null ? 0 : range.length);
  }


  /**  Gets the number of known mixed integer programming (MIP) starts.
      @returns The number of known mixed integer programming (MIP) starts.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #addMIPStart(String)
      @see #addMIPStart()
      @see #addMIPStart(IloNumVar[], double[])
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
      @see #addMIPStart(IloNumVar[], double[], String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */

  public int getNMIPStarts() throws IloException {
    return _cplexi.getNMIPStarts();
  }



  /**  returns the name of the MIP Start.
      @param index the position of the MIP Start.
      @returns the name of the MIP Start.
      @see #addMIPStart(MIPStartEffort, String)
      @throws IloException
      
  */
  public String getMIPStartName(int index) throws IloException {
    return _cplexi.getMIPStartName(index);
  }

  /**  returns the index of the MIP Start given its name.
      @returns the index of the MIP Start.
      @param name the name of the MIP Start.
      @see #addMIPStart(MIPStartEffort, String)
      @throws IloException
      
  */
  public int getMIPStartIndex(String name) throws IloException {
    return _cplexi.getMIPStartIndex(name);
  }

  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for a range of variables.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param startIndex start index of the range array
      @param valueLen Number of variables in the range
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @param mask    Array telling which variables have a value in the MIP start. This can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, int startIndex, int valueLen, double[] value, boolean[] mask) throws IloException {
    // vari[0] is the variable at range[startIndex]. value and mask are passed on as given, with no
    // offset.
    CplexIndex[] vari = new CplexIndex[valueLen];
    for (int i = 0; i < valueLen; i++) {
      vari[i] = ((CpxNumVar)range[i+startIndex]).getVarIndex();
    }
    return _cplexi.getMIPStart(index, vari, value, mask);
  }


  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for all variables in <code>range</code>.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @param mask    Array telling which variables have a value in the MIP start. This can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, double[] value, boolean[] mask) throws IloException {
    // range must not be null, because its length sets the slice.
    return getMIPStart(index, range, 0, range.length, value, mask);
  }

  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for a range of variables.
      @param index    Index of the mixed integer programming (MIP) start declared by addMIPStart
      @param range   Specifies the variables for which you require values.
      @param startIndex start index of the range array
      @param valueLen Number of variables in the range
      @param value   Array filled with the values of the MIP start. This parameter can be null.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */
  public MIPStartEffort getMIPStart(int index, IloNumVar[] range, int startIndex, int valueLen, double[] value) throws IloException {
    return getMIPStart(index, range, startIndex, valueLen, value, null);
  }


  /** Gets the mixed integer programming (MIP) start at position <code>index</code>
      for all variables in <code>range</code>.
      @param index    Index of the mixed integer programming (MIP) start declared by <code>addMIPStart</code>
      @param range   Specifies the variables for which you require values.
      @param value   Array filled with the values of the MIP start. This parameter can be <code>null</code>.
      @returns The effort level of the MIP start.
      @throws IloException
      @see #getMIPStart(int)
      @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
      @see #changeMIPStart(int, IloNumVar[], double[])
      @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
      @see #refineMIPStartConflict(int, IloConstraint[], double[] )
      
  */

  public MIPStartEffort getMIPStart(int index,IloNumVar[] range, double[] value) throws IloException {
    // range must not be null. No mask is requested.
    return getMIPStart(index, range, 0, range.length, value, null);
  }

/** Gets the effort level of the mixed integer programming (MIP) start at position <code>index</code>.
    @param index A number that must be greater than or equal to 0.
    @returns the effort level of the MIP start.
    @throws IloException
    @see #getMIPStart(int, IloNumVar[], int, int, double[], boolean[])
    @see #getMIPStart(int, IloNumVar[], int, int, double[])
    @see #getMIPStart(int, IloNumVar[], double[], boolean[])
    @see #getMIPStart(int, IloNumVar[], double[])
    @see #addMIPStart(String)
    @see #addMIPStart(MIPStartEffort, String)
    @see #addMIPStart()
    @see #addMIPStart(IloNumVar[], double[], MIPStartEffort, String)
    @see #addMIPStart(IloNumVar[], double[])
    @see #addMIPStart(IloNumVar[], double[], String)
    @see #addMIPStart(IloNumVar[], double[], MIPStartEffort)
    @see #changeMIPStart(int, IloNumVar[], double[])
    @see #changeMIPStart(int, IloNumVar[], double[], MIPStartEffort)
    @see #refineMIPStartConflict(int, IloConstraint[], double[] )
    
    
 */
  public MIPStartEffort getMIPStart(int index) throws IloException {
    // No variables, values or mask are passed, so only the effort level comes back.
    return _cplexi.getMIPStart(index, null, null, null);
  }


  /** Relaxation kinds used by FeasOpt.
  */
  public static class Relaxation {
    /**
     * These are mode codes passed on to CPLEX: a Min and an Opt value for each of the sum,
     * infeasibility count and quadratic measures.
     */
    public static final int MinSum =   0;
    public static final int OptSum =   1;
    public static final int MinInf =   2;
    public static final int OptInf =   3;
    public static final int MinQuad =  4;
    public static final int OptQuad =  5;
  };
  
  /** Looks for a feasible relaxation of an infeasible model.
      @param cons The constraints that may be relaxed.
      @param prefs A double array containing the preferences of each constraint. 
      @returns The result reported by CPLEX.
      @throws IloException
      @see #refineConflict(IloConstraint[], double[])
      
   */
  public boolean feasOpt(IloConstraint[] cons, double[] prefs) throws IloException {
    return _cplexi.feasOpt(cons, prefs);
  }

  /** Looks for a feasible relaxation of an infeasible model by relaxing the given
      constraints and variable bounds.
      @returns The result reported by CPLEX.
      @param rngs Constraints that may be relaxed, or <code>null</code>.
      @param rnglb Preferences for relaxing the lower sides of the constraints.
      @param rngub Preferences for relaxing the upper sides of the constraints.
      @param vars Variables whose bounds may be relaxed, or <code>null</code>.
      @param varlb Preferences for relaxing the lower bounds of the variables.
      @param varub Preferences for relaxing the upper bounds of the variables.
      @throws IloException
      
   */
  public boolean feasOpt(IloRange[] rngs, double[] rnglb, double[] rngub,
		         IloNumVar[] vars, double[] varlb, double[] varub) throws IloException {
    return _cplexi.feasOpt(rngs, rnglb, rngub, vars, varlb, varub);
  }
  /** Looks for a feasible relaxation of an infeasible model by relaxing variable bounds only.
      @param vars Variables whose bounds may be relaxed.
      @param varlb Preferences for relaxing the lower bounds of the variables.
      @param varub Preferences for relaxing the upper bounds of the variables.
      @throws IloException
      
   */
  public boolean feasOpt(IloNumVar[] vars, double[] varlb,
                         double[] varub) throws IloException {
    // The constraint side is null, so only variable bounds may be relaxed.
    return feasOpt(null, null, null, vars, varlb, varub);
  }
  /** Looks for a feasible relaxation of an infeasible model by relaxing constraints only.
      @param rngs Constraints that may be relaxed.
      @param rnglb Preferences for relaxing the lower sides of the constraints.
      @param rngub Preferences for relaxing the upper sides of the constraints.
      @throws IloException
      
   */
  public boolean feasOpt(IloRange[] rngs, double[] rnglb,
                         double[] rngub) throws IloException {
    // The variable side is null, so only the constraints may be relaxed.
    return feasOpt(rngs, rnglb, rngub, null, null, null);
  }

  public IloNumVarBound bound(IloNumVar var, IloNumVarBoundType type) {
    return new CpxNumVarBound(var, type);
  }

  // 1 selects the lower bound
  public IloNumVarBound lowerBound(IloNumVar var) {
    return new CpxNumVarBound(var, 1);
  }

  // 2 selects the upper bound
  public IloNumVarBound upperBound(IloNumVar var) {
    return new CpxNumVarBound(var, 2);
  }

  /** ConflictStatus is used in the context of conflict refinement to define the status of a constraint with 
      respect to infeasibility. This data structure is used by the
      <code>getConflict()</code> methods.
      @see #getConflict(IloConstraint)
      @see #getConflict(IloConstraint[] )
      @see #getConflict(IloConstraint[] , int, int)
      @see #refineConflict(IloConstraint[],double[] )
      @see #refineConflict(IloConstraint[], double[] , int, int)
   */
  public static class ConflictStatus implements Serializable {

    /**
     * Deserialization builds a new instance with the same _stat, so ConflictStatus values must be
     * compared with equals, not ==.
     */
    private static final long serialVersionUID = 12070000L;

    /**
     * The constructor is private, so only the three constants below exist in memory, with codes
     * -1, 0 and 3.
     */
    private ConflictStatus(int stat) { _stat = stat; }

    private int _stat;

    // Folds the raw conflict status codes into the three public values.
    static ConflictStatus make(int status) {
      // Raw codes 0..2 become PossibleMember and 3..5 become Member. Any other code, negatives
      // included, becomes Excluded.
      switch (status) {
      case 0:
      case 1:
      case 2: return PossibleMember;
      case 3:
      case 4:
      case 5: return Member;
      default : return Excluded;
      }
    }

    /** This constraint/bound is excluded from the conflict.
     */
    public static final ConflictStatus Excluded        = new ConflictStatus(-1);
    /** This constraint/bound is possibly a member of the conflict.
     */
    public static final ConflictStatus PossibleMember  = new ConflictStatus( 0);
    /** This constraint/bound is a member of the conflict.
     */
    public static final ConflictStatus Member          = new ConflictStatus( 3);

    /**
     * Any code other than 0 or 3 prints as Excluded.
     */
    public String toString() {
      String s = "Excluded";
      switch (_stat) {
      case 0: s = "PossibleMember"; break;
      case 3: s = "Member" ; break;
      }
      return s;
    }

    /**  Returns <code>true</code> if the ConflictStatus <code>o</code> is the same as this one (<code>this</code>).
	@returns <code>true</code> if the ConflictStatus are the same, <code>false</code> if not.
	@param o A ConflictStatus object.
    */
    public boolean equals(Object o) {
      // Equality depends only on the code, so a deserialized copy equals its constant.
      if (o instanceof ConflictStatus)
        return (_stat == ((ConflictStatus)o)._stat);
      else
        return false;
    }
  }

  /** Refines an infeasible model to find a minimal set of contraints that is infeasible.
      The constraints are passed in <code>cstrs</code>. A preference value can
      be given for each constraint.
      @param  cstrs Array of constraints. 
      @param  value Array of preference values of the constraints.
      @returns The status of the refinement.
      @throws IloException
      @see #feasOpt
   */
  public boolean refineConflict(IloConstraint[] cstrs, double[] value
                    ) throws IloException {
    return _cplexi.refineConflict(cstrs, value);
  }

  /** Refines an infeasible model to find a minimal set of contraints that is infeasible.
      The constraints are a range of <code>cstrs</code>. A preference value can
      be given for each constraint.
      @param  cstrs Array of constraints. 
      @param  value Array of preference values of the constraints.
      @param startIndex Start index of the range of constraints.
      @param length Length of the range.
      @returns The status of the refinement.
      @throws IloException
      @see #feasOpt
   */
  public boolean refineConflict(IloConstraint[] cstrs, double[] value,int startIndex,int length
                    ) throws IloException {
    return  _cplexi.refineConflict(cstrs, value, startIndex, length);
  }



  
  /** Refines an infeasible mip start to find a minimal set of contraints that is infeasible.
      The constraints are given in <code>cstrs</code>. A preference value is given for each constraint.
      @param  mipstartindex Index of the MIP start.
      @param  cstrs    An array of constraints.
      @param  value Array of preference values of the constraints.
      @throws IloException.
      @see #refineConflict
   */
  public boolean refineMIPStartConflict(int mipstartindex, IloConstraint[] cstrs,
                            double[] value) throws IloException {
    // cstrs must not be null, because its full length is used as the range.
    return _cplexi.refineMIPStartConflict(mipstartindex,cstrs,value,0,
		                                                                            cstrs.length);
  }

  /** Refines an infeasible mip start to find a minimal set of contraints that is infeasible.
      The constraints are a range of <code>cstrs</code>. A preference value is given for each constraint.
      @param  mipstartindex Index of the MIP start.
      @param  cstrs    An array of constraints.
      @param  value Array of preference values of the constraints.
      @param startIndex Start index.
      @param length Length of the range of <code>cstrs</code>.
      @throws IloException.
      @see #refineConflict
   */
  public boolean refineMIPStartConflict(int mipstartindex, IloConstraint[] cstrs,
                            double[] value, int startIndex, int length) throws IloException {
    return _cplexi.refineMIPStartConflict(mipstartindex,cstrs,value,startIndex,
		                                                                            length);
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether particular constraints are in the minimal
      set.
      @param rng An array of constraints. 
      @returns An array of <code>ConflictStatus</code>.
      @throws IloException
      @see #refineConflict
   */
  public ConflictStatus[] getConflict(IloConstraint[] rng)throws IloException {
    // rng must not be null. All of its elements are queried.
    return _cplexi.getConflict(rng,0,rng.length);
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether a particular constraint is in the minimal
      set.
      @param rng A constraint.
      @returns The <code>ConflictStatus</code> of the constraint.
      @throws IloException
      @see #refineConflict
   */
  public ConflictStatus getConflict(IloConstraint rng) throws IloException {
    // A single constraint is wrapped in a one-element array, and the first status is returned.
    IloConstraint[] rng2 = new IloConstraint[1];
    rng2[0] = rng;
    return _cplexi.getConflict(rng2,0,1)[0];
  }

  /** After CPLEX has refined an infeasible model to find a minimal set of constraints that
      are infeasible, this method can be used to query whether particular constraints are in the minimal
      set.
      @param cons An array of constraints.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
      @see #refineConflict
      
   */
  public ConflictStatus[] getConflict(IloConstraint[] cons, int start, int length)throws IloException {
    return _cplexi.getConflict(cons, start, length);
  }

  /**  Fills <code>lblower</code>, <code>lbupper</code>, <code>ublower</code> and
      <code>ubupper</code> with the bound sensitivity data of a range of variables.
      The calling code must allocate the arrays.
      @param lblower first array to fill
      @param lbupper second array to fill
      @param ublower third array to fill
      @param ubupper fourth array to fill
      @param vars An array of variables.
      @param start Start Index.
      @param length Length of the range.
      @throws IloException
      @see IloCplex#getRangeSA(double[], double[], double[], double[], IloRange[])
      @see IloCplex#getRangeSA(double[], double[], double[], double[], IloLPMatrix)
      
   */
  public void getBoundSA(double[] lblower, double[] lbupper, double[] ublower,
			    double[] ubupper, IloNumVar[] vars, int start, int length) throws IloException {
    // The slice is copied from index 0 up, so CplexI gets 0 and length. The four result arrays are
    // passed unchanged and must be allocated by the caller.
    CplexIndex[] vari = new CplexIndex[length];
    for(int i=0;i<length;i++)
      vari[i] = ((CpxNumVar)vars[i+start]).getVarIndex();
    _cplexi.getBoundSA(lblower, lbupper, ublower, ubupper, vari, 0, length);
  }

  public void getBoundSA(double[] lblower,double[] lbupper,double[] ublower,
		   double[] ubupper,IloLPMatrix lp, int start, int length) throws IloException{
    
    // The matrix's column variables are used, so start and length count columns of lp.
    getBoundSA(lblower,lbupper,ublower,ubupper,((CpxLPMatrix)lp)._var, start, length);
  }

  public void getBoundSA(double[] lblower,double[] lbupper,double[] ublower,
                         double[] ubupper,IloLPMatrix lp) throws IloException{
    // This covers every column of the matrix.
    getBoundSA(lblower, lbupper, ublower, ubupper, lp, 0, lp.getNcols());
  }

  public void getBoundSA(double[] lblower, double[] lbupper, double[] ublower,
                         double[] ubupper, IloNumVar[] vars) throws IloException {
    getBoundSA(lblower, lbupper, ublower, ubupper, vars, 0, vars.length);
  }
  

  /** Fills <code>lb</code> and <code>ub</code> with the objective sensitivity data
      of a range of variables.
      The calling code must allocate the two arrays.
      @param  lb first array to fill.
      @param  ub second array to fill.
      @param vars Array of variables.
      @param start Start index.
      @param length Length of the range.
      @throws IloException
   */
  public void getObjSA(double[] lb,  double[] ub, 
		       IloNumVar[] vars, int start, int length) throws IloException {
    // The slice is copied from index 0 up, so CplexI gets 0 and length. lb and ub must be
    // allocated by the caller.
    CplexIndex[] vari = new CplexIndex[length];
    for(int i=0;i<length;i++)
      vari[i] = ((CpxNumVar)vars[i+start]).getVarIndex();
    _cplexi.getObjSA(lb,ub,vari,0,length);
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloLPMatrix mat) throws IloException {
    getObjSA(lb, ub, mat,0, mat.getNcols());
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloLPMatrix mat, int start, int length) throws IloException {
    // The matrix's column variables are used, so start and length count columns.
    getObjSA(lb, ub, ((CpxLPMatrix)mat)._var, start, length);
  }

  public void getObjSA(double[] lb,  double[] ub,
                       IloNumVar[] vars) throws IloException {
    getObjSA(lb, ub, vars, 0, vars.length);
  }



  /** Fills <code>lblower</code>, <code>lbupper</code>, <code>ublower</code>, and <code>ubupper</code>
      with the range sensitivity data of a range of constraints.
      @param lblower first array to fill.
      @param lbupper second array to fill.
      @param ublower third array to fill.
      @param ubupper fourth array to fill.
      @param rngs Array of constraints.
      @param startIndex start index.
      @param len length of the range.
      @throws IloException
     
   */
  public void getRangeSA(double[] lblower, double[] lbupper,
			    double[] ublower, double[] ubupper,
			    IloRange[] rngs, int startIndex, int len) throws IloException {
    // The slice is copied and cast to CpxRange, so CplexI gets 0 and len.
    CpxRange[] ranges = new CpxRange[len];
    for (int i=0; i<len;i++)
      ranges[i] = ((CpxRange)rngs[i+startIndex]);

    _cplexi.getRangeSA(lblower, lbupper, ublower, ubupper, ranges, 0, len);
  }

  public void getRangeSA(double[] lblower, double[] lbupper,
                                        double[] ublower, double[] ubupper,
                                        IloRange[] rngs) throws IloException {
    getRangeSA(lblower,lbupper,ublower,ubupper,rngs,0,rngs.length);
  }

  public void getRangeSA(double[] lblower, double[] lbupper,
                                        double[] ublower, double[] ubupper,
                                        IloLPMatrix lp, int startIndex, int len) throws IloException {
  // Unlike the array overload, the matrix rows are passed without a copy, together with
  // startIndex.
  _cplexi.getRangeSA(lblower,lbupper,ublower,ubupper,((CpxLPMatrix)lp)._row, startIndex,len);
  }

  public void getRangeSA(double[] lblower, double[] lbupper,
                                        double[] ublower, double[] ubupper,
                                        IloLPMatrix lp) throws IloException {
    // This covers every row of the matrix.
    getRangeSA(lblower,lbupper,ublower,ubupper,lp,0,lp.getNrows());
  }
  
  public void getRHSSA(double[] lower, double[] upper,
		    IloRange[] rngs,int startIndex,int len) throws IloException {
    // The slice is copied and cast to CpxRange, so CplexI gets 0 and len.
    CpxRange[] ranges = new CpxRange[len];
    for (int i=0; i<len;i++)
      ranges[i] = ((CpxRange)rngs[i+startIndex]);

    _cplexi.getRHSSA(lower,upper,ranges,0,len);
  }

  public void getRHSSA(double[] lower, double[] upper,
		       IloRange[] rngs)throws IloException{
    getRHSSA(lower,upper,rngs,0,rngs.length);
  }
  
  public void getRHSSA(double[] lower, double[] upper,
		       IloLPMatrix lp)throws IloException{
    // This covers every row of the matrix.
    getRHSSA(lower,upper,lp, 0, lp.getNrows());
  }

  public void getRHSSA(double[] lower, double[] upper,
		       IloLPMatrix lp,int startIndex,int len)throws IloException{
    // Matrix rows are passed without a copy, together with startIndex.
    _cplexi.getRHSSA(lower,upper,((CpxLPMatrix)lp)._row,startIndex,len);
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
     * Passes -1 as the soln argument. The type is stamped onto the result after the call, so
     * getQualityType always returns the requested constant.
     */
    public Quality getQuality(QualityType type) throws IloException {
	Quality q = _cplexi.getQuality(type.getValue(), IncumbentId);
	q.type = type;
	return q;
    }
    
    public Quality getQuality(QualityType type, int soln) throws IloException {
	Quality q = _cplexi.getQuality(type.getValue(), soln);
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
     * -1 is forwarded as the soln argument of solveFixed(int).
     */
    public boolean solveFixed() throws IloException {
	_cplexi.solveFixed(IncumbentId);
	return _cplexi.isPfeas();
    }
    
    public boolean solveFixed(int soln) throws IloException {
	_cplexi.solveFixed(soln);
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
	int[] prios = new int[last];
	for (int i = offset; i < last; i++)
	    prios[i] = 0;
	setPriorities(vars,prios,offset,count);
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


   /** 
    * A quality measure reported from within a MIP callback, optionally
    * attached to a variable or a constraint.
  */
//------------------------------------------------------------ IloCplex::Quality ---

  public static class Quality {
    /**
     * These fields are package-private. CplexI.getQuality and MIPInfoCallback.getQuality fill
     * them.
     */
    QualityType type;
    IloNumVar  var;
    IloConstraint rng;
    double     value;

    public double getValue() { return value; }
    public IloNumVar getNumVar() { return var; }
    public IloConstraint getConstraint() { return rng; }
    /**
     * Only the numeric value is printed. The quality type and any attached variable or constraint
     * are left out.
     */
    public String toString() {return Double.toString(value); }
    public QualityType getQualityType() { return type; }
  }







  /** 
    * Clears directions of given variables
    *
    * @param vars an array of variables to remove directions for
    * @param start index in the array of the first variable to remove directions for
    * @param count number of consecutive variables to remove directions for
    * @throws IloException if something goes wrong
 */
//----------------------------------------------------- IloCplex::delDirections ---

  public void delDirections(IloNumVar[] vars, int start, int count) throws IloException
  { 
    // The array is sized start+count, not count, so that dirs[i] lines up with vars[i] for the
    // same start and count passed on below. Entries before start stay null and only positions
    // start to start+count-1 are filled with Global.
    BranchDirection[] dirs = new BranchDirection[start+count];
    for(int i=start;i<start+count;i++) {dirs[i]=BranchDirection.Global;}
    setDirections(vars,dirs,start,count);
  } 




  /** 
    * Gets the branching priority of the variable x
    *
    * @param x the variable to query the priority for
    * @return the priority of the variable
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getPriority ---

  public int getPriority(IloNumVar x) throws IloException {
     // The variable must have an index in this engine. getIndexOrException raises an IloException
     // for one it cannot index.
     return _cplexi.getPriority(getIndexOrException(x));
  }

  /** 
    * Query the priorities of all variables in the array vars
    *
    * @param vars an array of variables to query for priorities 
    * @return an array containing the priorities of all variables 
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getPriorities ---

  public int[] getPriorities(IloNumVar[] vars) throws IloException
  { 
    // Covers the whole array from index 0. A null array throws NullPointerException on vars.length
    // before the engine is reached.
    return getPriorities(vars,0,vars.length);
  }

  /** 
    * Query the priorities of consecutive variables in array vars
    *
    * @param vars an array to get the priorities of
    * @param start index in the array vars of the first variable to query the priorities for
    * @param count number of consecutive variables to get the priorities for
    * @return an array containing the priorities of the selected variables
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getPriorities ---

  public int[] getPriorities(IloNumVar[] vars,int start, int count) throws IloException { 
    CplexIndex[] idxs = getIndexOrException(vars,start,count);
    // The returned array has count entries. prio[i] is the priority of vars[start+i].
    int[] prio=new int[count];
    _cplexi.getPriorities(prio,idxs,start,count);
    return prio;
  } 
  

  /** 
    * Gets the branching direction of the variable x
    *
    * @param x the variable to query the direction for
    * @return the variable direction as an instance of {@link ilog.cplex.IloCplex.BranchDirection}
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getDirection ---

  public BranchDirection getDirection(IloNumVar x) throws IloException {
    // The engine reports the native code (-1, 0 or +1), which is mapped back to the shared Down,
    // Global or Up instance, so the result can be compared with ==.
    CplexIndex idx = getIndexOrException(x);
    int d = _cplexi.getDirection(idx); 
    return BranchDirection.getDirection(d);
  }

  /** 
    * Query the directions of all variables in the array vars
    *
    * @param vars an array of variables to query for directions 
    * @return an instance of {@link ilog.cplex.IloCplex.BranchDirection} for each of the selected variable
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getDirections ---

  public BranchDirection[] getDirections(IloNumVar[] vars) throws IloException
  { 
    // Covers the whole array from index 0. A null array throws NullPointerException on
    // vars.length.
    return getDirections(vars,0,vars.length);
  }

  /** 
    * Query the directions of consecutive variables in array vars
    *
    * @param vars an array to get the directions of
    * @param start index in the array vars of the first variable to query the directions for
    * @param count number of consecutive variables to get the directions for
    * @return an array containing the directions for the selected variables
    * @throws IloException if something goes wrong
 */
//--------------------------------------------------------- IloCplex::getDirections ---

  public BranchDirection[] getDirections(IloNumVar[] vars,int start, int count) throws IloException { 
    CplexIndex[] idxs = getIndexOrException(vars,start,count);
    // Codes come back from the engine as native direction values and are converted one by one. A
    // code outside -1..+1 makes getDirection throw.
    int[] ords=new int[count];
    _cplexi.getDirections(ords,idxs,start,count);
    BranchDirection[] dirs=new BranchDirection[count];
    for(int i=0;i<count;i++) dirs[i]=BranchDirection.getDirection(ords[i]);
    return dirs;
  } 


  /** 
    * Writes an order file for an IloCplex object
    * <p>
    * The order file holds the branching priorities and directions of the
    * variables.
    *
    * @param filename the name of the file to write the order to
    * @see IloCplex#readOrder(String)
 */
//--------------------------------------------------------- IloCplex.writeOrder(String) ---

  public void writeOrder(String filename) throws IloException {
     _cplexi.writeOrder(filename);
  }


  /** 
    * Writes a conflict file of an infeasible model under analysis
    *
    * @param filename the name of the file to write the conflict to
 */
//--------------------------------------------------------- IloCplex.writeConflict(String) ---

  public void writeConflict(String filename) throws IloException {
     _cplexi.writeConflict(filename);
  }

  /** 
    * Writes the current settings of IloCplex control parameters to a file
    *
    * @param filename the name of the file to write the parameter settings to
    * @see IloCplex#readParam(String)
 */
//--------------------------------------------------------- IloCplex.writeParam(String) ---

  public void writeParam(String filename) throws IloException {
     _cplexi.writeParam(filename);
  }

  /** 
    * Writes a basis file
    *
    * @param filename the name of the file to write the basis to
    * @see IloCplex#readBasis(String)
 */
//--------------------------------------------------------- IloCplex.writeBasis(String) ---

  public void writeBasis(String filename) throws IloException {
     _cplexi.writeBasis(filename);
  }

  /** 
    * Writes a solution file
    *
    * @param filename the name of the file to write the solution to
 */
//--------------------------------------------------------- IloCplex.writeSolution(String) ---

  public void writeSolution(String filename) throws IloException {
     // The one-argument form passes -1 in place of a solution pool index. The two-argument form
     // passes the caller's index unchanged.
     _cplexi.writeSolution(filename,IncumbentId);
  }


  /** 
    * Writes a solution file for a given solution
    *
    * @param filename the name of the file to write the solution to
    * @param num the solution pool index
 */
//--------------------------------------------------------- IloCplex.writeSolution(String,int) ---

  public void writeSolution(String filename,int num) throws IloException {
     _cplexi.writeSolution(filename,num);
  }

 /** 
    * Writes the solutions of the solution pool to a file
    *
    * @param filename the name of the file to write the solutions to
 */
//--------------------------------------------------------- IloCplex.writeSolutions(String) ---
 public void writeSolutions(String filename) throws IloException {
     _cplexi.writeSolutions(filename);
  }

 
  /** 
    * Writes a range of MIP starts to a file
    *
    * @param filename the name of the file to write the MIP starts to
    * @param begin the first MIP start to be written 
    * @param end bounds the MIP starts to be written 
 */
//--------------------------------------------------------- IloCplex.writeMIPStarts(String,int,int) ---

  public void writeMIPStarts(String filename,int begin,int end) throws IloException {
     _cplexi.writeMIPStarts(filename,begin,end);
  }

  /** 
    * Writes all MIP starts to a file
    *
    * @param filename the name of the file to write the MIP starts to. 
    * @see IloCplex#writeMIPStarts(String,int,int)
 */
//--------------------------------------------------------- IloCplex.writeMIPStarts(String) ---

  public void writeMIPStarts(String filename) throws IloException {
     // Integer.MAX_VALUE as the end bound covers every MIP start from the first one on, however
     // many there are.
     writeMIPStarts(filename,0,Integer.MAX_VALUE);
  }


  /** 
    * Reads an order file into an IloCplex object
    *
    * @param filename  the name of the file to read the order from 
    * @see IloCplex#writeOrder(String)
 */
//--------------------------------------------------------- IloCplex.readOrder(String) ---

  public void readOrder(String filename) throws IloException {
      _cplexi.readOrder(filename);
  } 


  /** 
    * Reads a parameter file
    *
    * @param filename the name of the file to read the parameter settings from
    * @see IloCplex#writeParam(String)
 */
//--------------------------------------------------------- IloCplex.readParam(String) ---

  public void readParam(String filename) throws IloException {
    _cplexi.readParam(filename);
  }


  /** 
    * Reads a basis file into IloCplex
    *
    * @param filename the name of the file to read the basis from 
    * @see IloCplex#writeBasis(String)
 */
//--------------------------------------------------------- IloCplex.readBasis(String) ---

  public void readBasis(String filename) throws IloException {
    _cplexi.readBasis(filename);
   } 

  /** 
    * Reads a solution file into an IloCplex object
    *
    * @param filename the name of the file to read the solution from 
    * @see IloCplex#writeSolution(String)
 */
//--------------------------------------------------------- IloCplex.readSolution(String) ---

  public void readSolution(String filename) throws IloException { 
     _cplexi.readSolution(filename);
  }

  /** 
    * Reads a file with MIP starts into an IloCplex object
    *
    * @param filename the name of the file to read the MIP starts from 
    * @see IloCplex#writeMIPStarts(String,int,int)
 */
//--------------------------------------------------------- IloCplex.readMIPStarts(String) ---

  public void readMIPStarts(String filename) throws IloException {
     _cplexi.readMIPStarts(filename);
  }


/** 
  * Installs a callback in an IloCplex object
  * <p>
  * The callback must be an object of a subclass of
  * {@link ilog.cplex.IloCplex.Callback}, for example
  * {@link ilog.cplex.IloCplex.IncumbentCallback} or
  * {@link ilog.cplex.IloCplex.SimplexCallback}.
  * Installing a callback already installed in this object does nothing.
  *
  * @param cb the {@link ilog.cplex.IloCplex.Callback}
  * to install
  * @throws IloException if the callback is already in use by another object.
  * @see IloCplex#remove(Callback)
  * @see IloCplex#clearCallbacks()
*/
//--------------------------------------------------------- IloCplex.use(Callback) ---
   public void use(Callback cb) throws IloException {
     // Installing a callback twice on the same object returns quietly. A callback already owned by
     // a different IloCplex is refused, so one callback object is never shared between two
     // engines.
     if (cb.cb.getCplex() == this) return; // ignore but no error
     else if (cb.cb.getCplex() != null) throw new IloException("callback already in use");
     // The engine registration comes before the owner is recorded. If setCallback throws, the
     // callback stays unowned and can be passed to use() again.
     _cplexi.setCallback(cb.cb);
     cb.cb.setCplex(this);
   }

/** 
  * Removes a callback that was previously installed with
  * {@link ilog.cplex.IloCplex#use(Callback)}.
  *
  * @param cb the {@link ilog.cplex.IloCplex.Callback} to remove
  * @see IloCplex#use(Callback)
  * @see IloCplex#clearCallbacks()
*/
//--------------------------------------------------------- IloCplex.remove(Callback) ---

  public void remove(Callback cb) throws IloException {
    // Nothing happens for a null callback, for one without its inner callback, or for one
    // installed in another object. Removing a callback this object does not own is a silent no-op,
    // not an error.
    if (cb == null || cb.cb == null || cb.cb.getCplex() != this) return;
    // The owner is cleared before the engine drops the callback, so the callback can later be
    // installed elsewhere through use().
    cb.cb.setCplex(null);
    _cplexi.removeCallback(cb.cb);
  }


/** 
  * Clears all callbacks installed with
  * {@link ilog.cplex.IloCplex#use(Callback)}.
  *
  * @see IloCplex#use(Callback)
  * @see IloCplex#remove(Callback)
*/
//--------------------------------------------------------- IloCplex.clearCallbacks() ---
  public void clearCallbacks() throws IloException {
      _cplexi.clearCallbacks();
  }



   //------------------------------------------------- IloCplex::OptimizationCallback ---
      public abstract static class OptimizationCallback extends Callback {

          /**
           * These helpers reach the model and its sizes through the IloCplex the callback was
           * installed in with use().
           */
          protected IloModel getModel() throws IloException {
           return cb.getCplex().getModel();
        }

        protected int getNrows() { return cb.getCplex().getNrows(); }
        protected int getNQCs() { return cb.getCplex().getNQCs(); }
        protected int getNcols() { return cb.getCplex().getNcols(); }
      }


      
   //------------------------------------------------- IloCplex::ContinuousCallback ---
      public abstract static class ContinuousCallback extends OptimizationCallback {
         /**
          * The where code passed here picks the kind of continuous callback. SimplexCallback
          * passes 1, BarrierCallback 2, and the no-argument form below passes -1. PresolveCallback
          * and CrossoverCallback pass 0 and 3 through CpxLPCallback directly.
          */
         protected ContinuousCallback(int where) {
            cb = new CpxLPCallback(this, where);
         }

         protected ContinuousCallback() {
            // With -1 as the where code, no single algorithm is selected by this constructor.
            cb = new CpxLPCallback(this, -1);
         }

      /** 
       * Gets the objective function value of the current solution
       */
         protected double getObjValue() throws IloException {
            return ((CpxLPCallback)cb).getObjValue();
         }


       /** 
       * Gets the maximum infeasibility of all constraints
       */
       protected double getInfeasibility() throws IloException { return ((CpxLPCallback)cb).getInfeasibility(); }

         /** 
          * Gets the maximum infeasibility of all dual constraints
          */
         protected double getDualInfeasibility() throws IloException { return ((CpxLPCallback)cb).getDualInfeasibility(); }
         /** 
          * Checks whether the current solution is feasible
          */
         protected boolean isFeasible() throws IloException { return ((CpxLPCallback)cb).isFeasible(); }
         /** 
          * Checks whether the current solution is dual feasible
          */
         protected boolean isDualFeasible() throws IloException { return ((CpxLPCallback)cb).isDualFeasible(); }

         /** 
          * Returns the number of iterations, truncated to an int
          */
         protected int getNiterations() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNiterations()); }

        /** 
          * Like {@link #getNiterations()}, but returns a <code>long</code>
          */
         protected long getNiterations64() throws IloException { return ((CpxLPCallback)cb).getNiterations(); }
   };
   
    /** 
    * A callback called from within the simplex methods
    */
   //------------------------------------------------- IloCplex::SimplexCallback ---
      public abstract static class SimplexCallback extends ContinuousCallback {
         protected SimplexCallback() {
            // Where code 1 marks this callback for the simplex methods.
            super(1);
         }
      };

    /** 
    * A callback called from within the barrier method
    */
      
   //------------------------------------------------- IloCplex::BarrierCallback ---
      public abstract static class BarrierCallback extends ContinuousCallback {
        protected BarrierCallback() {
            // Where code 2 marks this callback for the barrier method.
            super(2);
        }
        
      /** 
          * Gets the dual objective function value of the barrier solution
          */
       protected double getDualObjValue() throws IloException { return ((CpxLPCallback)cb).getDualObjValue(); }
      };

    /** 
      * A callback called during presolve
      */
      
   //----------------------------------------------- IloCplex::PresolveCallback ---
      public abstract static class PresolveCallback extends OptimizationCallback {

        protected PresolveCallback() {
            // Where code 0 marks this callback for presolve.
            cb = new CpxLPCallback(this,0);
        }

         protected int getNremovedRows() throws IloException { return ((CpxLPCallback)cb).getNremovedRows(); }
         protected int getNremovedCols() throws IloException { return ((CpxLPCallback)cb).getNremovedCols(); }
         /**
          * The int form goes through CplexI.truncateLong. The 64-bit variants below return the
          * full long count.
          */
         protected int getNaggregations() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNaggregations()); }
         protected int getNmodifiedCoeffs() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNmodifiedCoeffs()); }
         protected long getNaggregations64() throws IloException { return ((CpxLPCallback)cb).getNaggregations(); }
         protected long getNmodifiedCoeffs64() throws IloException { return ((CpxLPCallback)cb).getNmodifiedCoeffs(); }
      };

    /** 
      * A callback called during crossover
      */
      
   //--------------------------------------------------- IloCplex::CrossoverCallback ---
      public abstract static class CrossoverCallback extends OptimizationCallback {

        protected CrossoverCallback() {
            // Where code 3 marks this callback for crossover.
            cb = new CpxLPCallback(this,3);
        }

         /**
          * The int forms go through CplexI.truncateLong. Use the *64 variants when counts may
          * exceed the int range.
          */
         protected int getNprimalPushes() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNprimalPushes()); }
         protected int getNprimalExchanges() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNprimalExchanges()); }
         protected int getNdualPushes() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNdualPushes()); }
         protected int getNdualExchanges() throws IloException { return CplexI.truncateLong(((CpxLPCallback)cb).getNdualExchanges()); }
          protected long getNprimalPushes64() throws IloException { return ((CpxLPCallback)cb).getNprimalPushes(); }
          protected long getNprimalExchanges64() throws IloException { return ((CpxLPCallback)cb).getNprimalExchanges(); }
          protected long getNdualPushes64() throws IloException { return ((CpxLPCallback)cb).getNdualPushes(); }
          protected long getNdualExchanges64() throws IloException { return ((CpxLPCallback)cb).getNdualExchanges(); }
          protected int getNsuperbasics() throws IloException { return ((CpxLPCallback)cb).getNsuperbasics(); }

      };


//--------------------------------------------- IloCplex::NetworkCallback ---

      public abstract static class NetworkCallback extends OptimizationCallback {

          protected NetworkCallback() {
            cb = new CpxNetworkCallback(this);
          }

          /** 
        * Gets the objective value of the current solution of the network algorithm
        */
         protected double getObjValue() throws IloException { return ((CpxNetworkCallback)cb).getObjValue(); } 
     
        /** 
          * Gets the maximum infeasibility of the current solution
          */
         protected double getInfeasibility() throws IloException { return ((CpxNetworkCallback)cb).getInfeasibility(); }
          /** 
          * Checks whether the current solution is feasible
          */
        protected boolean isFeasible() throws IloException { return ((CpxNetworkCallback)cb).isFeasible(); }
          /** 
          * Returns the number of network simplex iterations, truncated to an int
          */
 	 protected int getNiterations() throws IloException { return CplexI.truncateLong(((CpxNetworkCallback)cb).getNiterations()); }
          /** 
          * Like {@link #getNiterations()}, but returns a <code>long</code>
          */
        protected long getNiterations64() throws IloException { return ((CpxNetworkCallback)cb).getNiterations(); }

      };



   //---------------------------------------------------- MIPInfoCallback ---
      public abstract static class MIPInfoCallback extends OptimizationCallback {

         /**
          * These casts accept only the concrete Cpx types. A variable, range or SOS of another
          * implementation throws ClassCastException.
          */
         final int getIndex(IloNumVar x) throws IloException {
           return ((CpxNumVar)x).getVarIndexValue();
         }

         final int getIndex(IloRange r) throws IloException {
           return ((CpxRange)r).getIndexValue();
         }
         
         final int getIndex(IloSOS1 r) throws IloException {
           return ((CpxSOS)r).getIndexValue();
         }

         final int getIndex(IloSOS2 r) throws IloException {
           return ((CpxSOS)r).getIndexValue();
         }

         protected MIPInfoCallback() {
            cb = new CpxMIPInfoCallback(this);
         }

	 /** 
           * Gets the number of the thread that is currently calling the
           * callback.
     	*/
         protected int getMyThreadNum() throws IloException { return ((CpxMIPInfoCallback)cb).getMyThreadNum(); }
         /** 
         * Gets the best objective value
         */
         protected double getBestObjValue() throws IloException { return ((CpxMIPInfoCallback)cb).getBestObjValue(); }
         
         /** 
          * Gets the current relative MIP gap
         */
         protected double getMIPRelativeGap() throws IloException { return ((CpxMIPInfoCallback)cb).getMIPRelativeGap(); }

         /** 
          * Gets the current cutoff
         */
         protected double getCutoff() throws IloException { return ((CpxMIPInfoCallback)cb).getCutoff(); }

         /** 
         * Gets the objective value of the best feasible solution found so far
         */
         protected double getIncumbentObjValue() throws IloException { return ((CpxMIPInfoCallback)cb).getIncumbentObjValue(); }

  
         /** 
         * Gets the value of a single variable in the best feasible solution
         * found so far
         *
         * @param x the variable whose value is sought.
         * @return  the variable value
         */
         protected double getIncumbentValue(IloNumVar x) throws IloException { return ((CpxMIPInfoCallback)cb).getIncumbentValue(getIndex(x)); }

         /** 
           * Gets the values of variables in the best solution found so far
           *
           * @param vars An array containing the variables to read the solution values for.
           */
          protected double[] getIncumbentValues(IloNumVar [] vars) throws IloException {
             // Delegates with start 0 and count vars.length, so an empty array gives an empty
             // result.
             return getIncumbentValues(vars,0,vars.length);
          }

          /** 
           * Gets the values of variables in the best solution found so far
           *
           * @param vars An array containing the variables to read the solution values for.
           * @param start An integer value marking the start position in the array of variable objects.
           * @param count An integer value specifying number of values to get.
           */
          protected double[] getIncumbentValues(IloNumVar [] vars,int start,int count) throws IloException {
            // Results are packed from index 0: values[i] belongs to vars[start+i]. The arrays have
            // count entries, not start+count.
            double[] values=new double[count];
            int[]    indexes=new int[count];
            for(int i=0;i<count;i++)
                indexes[i]=getIndex(vars[i+start]);
             ((CpxMIPInfoCallback)cb).getIncumbentValues(values,indexes);
            return values;

          }

         /** 
           * Computes the value of the expression for the best solution found so far
           *
           * @param expr the expression to evaluate.
           */
          protected double getIncumbentValue(IloNumExpr expr) throws IloException {
             CpxMIPInfoCallback localcb = (CpxMIPInfoCallback) cb;
             localcb.getCplexI().getNcols();
             double [] vals = localcb.getIncumbentX();
             // The expression is evaluated against the whole incumbent vector. Each variable in it
             // is looked up by its column in vals.
             EvalVisitor evaluator = new EvalVisitor(vals);
             ((CpxNumExpr)expr).accept(evaluator);
             return evaluator.getValue();
          }


         /** 
         * Tells whether a feasible solution exists
         */
         protected boolean   hasIncumbent() throws IloException { return ((CpxMIPInfoCallback)cb).hasIncumbent(); }

        /** 
          * Gets the total number of cuts of a given type added to the model
          */
         protected int getNcuts(int cuttype)  throws IloException {
            return ((CpxMIPInfoCallback)cb).getNcuts(cuttype);
         }
	 
       /** 
       * Gets the number of clique cuts added to the model
       */
         @Deprecated
         protected int getNcliques()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNcliques();
         } 
	 
       /** 
       * Gets the number of cover cuts added to the model
       */
         @Deprecated
         protected int getNcovers()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNcovers();
        }
       
       /** 
       * Gets the number of fractional cuts added to the model
       */
         @Deprecated
         protected int getNfractionalCuts()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNfractionalCuts();
        }

       /** 
       * Gets the number of disjunctive cuts added to the model
       */
          @Deprecated
         protected int getNdisjunctiveCuts()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNdisjunctiveCuts();
        }

       /** 
       * Gets the number of MIR cuts added to the model
       */
         @Deprecated
         protected int getNMIRs()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNMIRs();
        }

       /** 
       * Gets the number of implied bound cuts added to the model
       */
         @Deprecated
         protected int getNimpliedBounds()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNimpliedBounds();
        }

       /** 
       * Gets the number of flow cover cuts added to the model
       */
         @Deprecated
         protected int getNflowCovers()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNflowCovers();
        }

       /** 
       * Gets the number of flow path cuts added to the model
       */
         @Deprecated
         protected int getNflowPaths()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNflowPaths();
        }
       /** 
       * Gets the number of GUB cover cuts added to the model
       */
         @Deprecated
         protected int getNGUBcovers()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNGUBcovers();
        }

       /** 
       * Gets the number of zero-half cuts added to the model
       */
          @Deprecated
         protected int getNzeroHalfCuts()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNzeroHalfCuts();
        }

       /** 
       * Gets the number of MCF cuts added to the model
       */
          @Deprecated
         protected int getNMCFCuts()  throws IloException {
             return ((CpxMIPInfoCallback)cb).getNMCFCuts();
        }

         /** 
          * Gets the number of visited nodes
          */
         protected int getNnodes() throws IloException { return CplexI.truncateLong(((CpxMIPInfoCallback)cb).getNnodes()); }
         /** 
          * Gets the number of nodes left in the tree
          */
         protected int getNremainingNodes() throws IloException { return CplexI.truncateLong(((CpxMIPInfoCallback)cb).getNremainingNodes()); }
         /** 
          * Returns the number of iterations, truncated to an int
          */
         protected int getNiterations() throws IloException { return CplexI.truncateLong(((CpxMIPInfoCallback)cb).getNiterations()); }
         /**
          * Full-width counterparts of the int getters above, which are truncated through
          * CplexI.truncateLong.
          */
         protected long getNnodes64() throws IloException { return ((CpxMIPInfoCallback)cb).getNnodes(); }
         protected long getNremainingNodes64() throws IloException { return ((CpxMIPInfoCallback)cb).getNremainingNodes(); }
         protected long getNiterations64() throws IloException { return ((CpxMIPInfoCallback)cb).getNiterations(); }


         /** 
          * Gets the branching direction of a variable
          *
          * @return the branching direction of the variable
          */
         protected BranchDirection getDirection(IloNumVar var)  throws IloException { return cb.getCplex().getDirection(var); }

         /** 
          * Gets the branching priority of a variable
          *
          * @return an int containing the branching priority
          */
         protected int getPriority(IloNumVar var)  throws IloException { return cb.getCplex().getPriority(var); }

         /**
          * A quality read from a MIP info callback is never tied to a variable or a constraint, so
          * both references are left null. Only the value and the requested type are filled in.
          */
         protected Quality getQuality (QualityType qualityType) throws IloException {
             Quality q = new Quality();
             q.var  = null;
             q.rng  = null;
             q.value = ((CpxMIPInfoCallback)cb).getQuality(qualityType.getValue());
             q.type = qualityType;
             return q;
         
         }
   }


   /** 
      * The possible sources of an incumbent solution, as returned by
      * {@link IloCplex.IncumbentCallback#getSolutionSource()}.
   */

//--------------------------------------------------- IloCplex::SolutionSource ---

   public static final class SolutionSource {
        /** 
        * The solution was found at a node
        */
         public static final int NodeSolution = 111;

        /** 
        * The solution was found by a heuristic. This is the default.
        */
         public static final int HeuristicSolution = 117;
        /** 
        * The solution was provided by the user
        */
         public static final int UserSolution = 118;
        /** 
        * The solution came from a MIP start
        */
         public static final int MIPStartSolution = 119;

   }


    /** 
     * A callback called each time a new incumbent solution is found during
     * branch and cut; the solution can be examined and rejected.
   */

     public static abstract class IncumbentCallback extends MIPCallback {

        /**
         * Replaces the inner callback set by MIPCallback. getSolutionSource still casts cb to
         * CpxMIPCallback, so the object assigned here must also be of that type.
         */
        protected IncumbentCallback() {
            cb = new CpxIncumbentCallback(this);
        }

  	 /** 
         * Returns where the solution came from, as a {@link SolutionSource} value.
	 */
         protected int getSolutionSource() {
             // Only the four known source codes are passed through. Any other value from the
             // engine is reported as HeuristicSolution, the documented default.
             switch(((CpxMIPCallback)cb).whereFrom()){
                case SolutionSource.NodeSolution: return SolutionSource.NodeSolution;
                case SolutionSource.HeuristicSolution: return SolutionSource.HeuristicSolution;
                case SolutionSource.UserSolution: return SolutionSource.UserSolution;
                case SolutionSource.MIPStartSolution: return SolutionSource.MIPStartSolution;
                default: return SolutionSource.HeuristicSolution;
            }
        }

        /** 
          * The objective value of the solution
          */
         protected double getObjValue() throws IloException { return ((CpxIncumbentCallback)cb).getObjValue(); }

         /** 
          * Gets the value of a variable in the solution
          *
          * @param var the variable whose value is sought.
          */
         protected double getValue(IloNumVar var) throws IloException { return ((CpxIncumbentCallback)cb).getX(var); }

         /** 
          * Gets the values of variables in the solution
          *
          * @param vars an array of variables whose values are sought.
          */
          protected double[] getValues(IloNumVar [] vars) throws IloException { return getValues(vars,0,vars.length); }

          /** 
          * Gets the values of variables in the solution
          *
          * @param vars an array of variables whose values are sought.
          * @param start index in vars of the first variable
          * @param count the number of variables
          */
          protected double[] getValues(IloNumVar [] vars, int start, int count) throws IloException { 
                // Unlike getIncumbentValues, the engine callback handles start and count itself
                // here.
                return ((CpxIncumbentCallback)cb).getX(vars,start,count);
          }

         /** 
          * Computes the value of an expression for the solution
          */
          protected double getValue(IloNumExpr expr) throws IloException {
             return ((CpxIncumbentCallback)cb).getValue((CpxNumExpr)expr);
          }

         /** 
          * Gets the slack of a range constraint 
          */
          protected double getSlack(IloRange r) throws IloException { return getSlacks(new IloRange[] {r},0,1)[0]; }

         /** 
          * Gets the slacks of range constraints 
          */
          protected double[] getSlacks(IloRange [] ranges) throws IloException { return getSlacks(ranges,0,ranges.length); }

          /** 
          * Gets the slacks of consecutive range constraints; quadratic
          * constraints take their slack from the QC slacks.
          */
          protected double[] getSlacks(IloRange [] ranges,int start,int count) throws IloException {
             // Every row slack and every QC slack is fetched on each call, even for a single
             // range. The arrays are sized from the current row and QC counts, and each range is
             // then looked up by its own index in one of them.
             double[] rngSlacks = new double[getNrows()];
             double[] qcSlacks = new double[getNQCs()];
             ((CpxIncumbentCallback)cb).getSlacks(rngSlacks,qcSlacks);
             double[] res=new double[count];
             for(int i=0;i<count;i++) {
                // Every element must be a CpxRange, or the cast throws ClassCastException.
                CpxRange obj = (CpxRange)ranges[i+start];
                // A quadratic constraint's index counts among the QCs, not the rows, so it must be
                // read from qcSlacks; reading rngSlacks with it would return some other row's
                // slack or run past the array.
                if (obj.isQC())
                   res[i] = qcSlacks[(obj.getIndexValue())];
                else
                   res[i] = rngSlacks[(obj.getIndexValue())];
             }
             return res;
          }

         /**
          * A new NodeId is built on each call. Two ids for the same node are therefore distinct
          * objects and must be compared with equals, not ==.
          */
         protected NodeId getNodeId() throws IloException { return new NodeId(((CpxIncumbentCallback)cb).getNodeId()); }

         /** 
           * Gets the user data of the node
           */
          protected Object getNodeData() throws IloException { 
            return ((CpxIncumbentCallback)cb).getNodeData();
          }

         /** 
          * Sets the user data of the node
           */
          protected Object setNodeData(Object myNodeData) throws IloException { 
            return ((CpxIncumbentCallback)cb).setNodeData(myNodeData);
          }

          /** 
            * Rejects the solution presented to the callback.
            */
          protected void           reject()   { ((CpxIncumbentCallback)cb).reject(); }

   }
   
   
   
   /**
    * An abstract class for callbacks.
    * <p>
    *  <tt>MIPCallback</tt> serves as an abstract class to represent
    *  a callback into a running CPLEX optimizer for a MIP problem.
    */
   public abstract static class MIPCallback extends MIPInfoCallback {
      protected MIPCallback() {
	 // Subclass constructors run after this one and replace cb with their own type. Every cast of
	 // cb in a subclass relies on that replacement; a subclass that keeps this object fails those
	 // casts with ClassCastException.
	 this.cb = new CpxMIPCallback(this);
      }

      /** 
       *  Returns the number of threads available to the user's callback.
       *  
       *  @return The number of user threads.
       */
      protected int getUserThreads() throws IloException {
	 return ((CpxMIPCallback)cb).getUserThreads();
      }

      /** 
       *  Gets the objective coefficient of the specified variable.
       *  
       *  @param var A number variable.
       *  @return The objective coefficient of the variable <code>var</code>.
       */
      protected double getObjCoef(IloNumVar var) throws IloException {
	 return ((CpxMIPCallback)cb).getObjCoef(getIndex(var));
      }

      /** 
       *  Gets the objective coefficients of the specified 
       *  variables.
       *  
       *  @param vars An array of variables.
       *  @return The objective coefficients of the variables <code>vars</code>.
       */
      protected double[] getObjCoefs(IloNumVar[] vars) throws IloException {
	 // The whole array is used; a null vars throws NullPointerException here.
	 return getObjCoefs(vars,0,vars.length);
      }

      /** 
       *  Gets the objective coefficients of the specified
       *  variables.
       *  
       *  @param vars The array holding the variables from which 
       *              values are to be obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the values.
       *  @param len The number of values to be obtained.
       *  @return The objective coefficients of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[]
	 getObjCoefs(IloNumVar[] vars, int s, int len) throws IloException {
	 // vars[s] through vars[s+len-1] are read. For example, s=2, len=3 uses vars[2], vars[3] and
	 // vars[4]. A range past the end throws ArrayIndexOutOfBoundsException before the callback is
	 // reached. len 0 yields an empty result, and a negative len throws
	 // NegativeArraySizeException.
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxMIPCallback)cb).getObjCoefs(result,indices);
	 return result;
      }

      /**
       * Node data that can be released through <code>delete()</code>.
       */
      public static interface NodeData {
	 public void delete();
      }

   }
   
   
   /** 
    * An abstract class for callbacks.
    * <p>
    * <tt>SolveCallback</tt> serves as an abstract class to represent
    * a callback into a running CPLEX optimizer for a user-defined
    * alternative optimization algorithm.
    */
   public abstract static class SolveCallback extends ControlCallback {
      /**
       * Replaces the CpxMIPCallback set by MIPCallback; all casts in this class require the
       * CpxSolveCallback installed here.
       */
      protected SolveCallback() {
	 this.cb = new CpxSolveCallback(this);
      }
      
      /**
       * Calls CPLEX to optimize the current model using the specified algorithm.
       *
       * @return <tt>true</tt> if the resulting status is feasible or optimal
       * @param alg The algorithm to use for optimization.
       */
      protected boolean solve(int alg) throws IloException{
	 ((CpxSolveCallback)cb).solveAlg(alg);
	 // The status is read after solveAlg returns, so it reflects the solve just run.
	 Status s = getStatus();
	 // The == comparison is identity, so this is true only when getStatus() returns the shared
	 // Feasible or Optimal instances. Status does not override equals, so an equal-valued new
	 // Status(3) would not match. Bounded, Unknown and every other status give false.
	 return (s == Status.Feasible || s == Status.Optimal);
      }

      /**
       * Calls CPLEX to optimize the current model with algorithm 0.
       *
       * @return <tt>true</tt> if the resulting status is feasible or optimal
       */
      protected boolean solve() throws IloException{
	 // Algorithm code 0 is passed as is; its meaning is left to the callback.
	 return this.solve(Algorithm.Auto);
      }

      /**
       * Returns the current status of the optimizer, built from the CPLEX
       * status and the primal and dual feasibility.
       *
       * @return The status of the solution currently available.
       */
      protected Status getStatus() throws IloException{
	 // The status is derived from three separate reads: the CPLEX status code and the primal and
	 // dual feasibility flags.
	 return IloCplex.makeStatus(((CpxSolveCallback)cb).getCplexStatus(),
			   ((CpxSolveCallback)cb).isPfeas(),
			   ((CpxSolveCallback)cb).isDfeas());
      }

      /**
       * Returns the current CPLEX status of the optimizer.
       *
       * @return The status of the solution currently available.
       */
      protected CplexStatus getCplexStatus() throws IloException {
	 return CplexStatus
	    .getStatus(((CpxSolveCallback)cb).getCplexStatus());
      }


      /**
       * Returns <tt>true</tt> if there is a feasible solution
       * to the current dual problem.
       */
      public boolean isDualFeasible() throws IloException {
	 return ((CpxSolveCallback)cb).isDfeas();
      }
      
      /**
       * Returns <tt>true</tt> if there is a feasible solution
       * to the current primal problem.
       */
      public boolean isPrimalFeasible() throws IloException {
	 return ((CpxSolveCallback)cb).isPfeas();
      }

      /**
       * Identifies the solution as valid.    
       */
      protected void useSolution() {
	 ((CpxSolveCallback)cb).useSolution();
      }

      /**
       * Provides a starting point for the variables <tt>var</tt> and
       * the slacks of the ranges <tt>cst</tt>, using all elements of
       * both arrays. A <i>null</i> array counts as empty.
       *
       * @param startVar The start values of the variables.
       * @param var The variables.
       * @param startAux The start values of the slacks.
       * @param cst The ranges.
       * @throws IloException
       *           When a CPLEX error occurs.
       */
      protected void setStart(double[] startVar, IloNumVar[] var, double[] startAux, IloRange[] cst)
	 throws IloException {
	 // A null var or cst array is passed with length 0, so that side is skipped. The start value
	 // arrays are not checked here.
	 setStart(startVar, var, 0, (var != null) ? var.length : 0,
		  startAux, cst, 0, (cst != null) ? cst.length : 0);
      }
   
      /**
       * The pairs vBegin/vLength and cBegin/cLength select the slices of var and cst. They are
       * forwarded unchanged to the callback.
       */
      protected void setStart(double[] startVar, IloNumVar[] var, int vBegin, int vLength,
			      double[] startAux, IloRange[] cst, int cBegin, int cLength)
	 throws IloException {
	 ((CpxSolveCallback)cb).setStart(startVar, var, vBegin, vLength,
					 startAux, cst, cBegin, cLength);
      }
   }







   /** 
    * An abstract class for callbacks.
    * <p>
    *  <tt>ControlCallback</tt> serves as an abstract class to 
    *  represent a callback into a running CPLEX optimizer for
    *  purposes of user-controlled branching.
    */
   public abstract static class ControlCallback extends MIPCallback {

      /**
       * Returns the node ID of the current node.
       *
       * @return The id of the current node.
       */
      protected NodeId getNodeId() throws IloException{
	 // A new NodeId is created on each call. Compare ids with equals, not ==.
	 return new NodeId(((CpxControlCallback)cb).getNodeId());
      }


      /** 
       *  Gets the currently active lower bound of the specified variable.
       * 
       *  @param var A number variable.
       *  @return The active lower bound on the varible <code>var</code>.
       */
      protected double getLB(IloNumVar var) throws IloException {
	 return ((CpxControlCallback)cb).getLB(getIndex(var));
      }

      /**
       *  Gets the currently active lower bounds of the specified variables.
       * 
       *  @param vars An array of variables.
       *  @return The active lower bounds of the varibles <code>vars</code>.
       */
      protected double[] getLBs(IloNumVar[] vars) 
	 throws IloException {
	 return getLBs(vars,0,vars.length);
      }
    
      /**
       *  Gets the currently active lower bounds of the specified variables.
       * 
       *  @param vars The array holding the variables for which 
       *              lower bounds are obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the lower bounds.
       *  @param len The number of lower bounds to be obtained.
       *  @return The active lower bounds of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[] getLBs(IloNumVar[] vars,int s,int len) 
	 throws IloException {
	 // Same range rule as getObjCoefs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getLBs(result,indices);
	 return result;
      }

      /** 
       *  Gets the currently active upper bound of the specified variable.
       * 
       *  @param var A number variable.
       *  @return The active upper bound on the varible <code>var</code>.
       */
      protected double getUB(IloNumVar var) throws IloException {
	 return ((CpxControlCallback)cb).getUB(getIndex(var));
      }

      /**
       *  Gets the currently active upper bounds of the specified variables.
       * 
       *  @param vars An array of variables.
       *  @return The active upper bounds of the varibles <code>vars</code>.
       */
      protected double[] getUBs(IloNumVar[] vars) 
	 throws IloException {
	 return getUBs(vars,0,vars.length);
      }
    
      /**
       *  Gets the currently active upper bounds of the specified variables.
       * 
       *  @param vars The array holding the variables for which 
       *              upper bounds are obtained.
       *  @param s The index in <code>vars</code> used for
       *           start obtaining the upper bounds.
       *  @param len The number of upper bounds to be obtained.
       *  @return The active upper bounds of <code>len</code> variables from
       *  the array <code>vars</code>, starting with the index <code>s</code>.
       */
      protected double[] getUBs(IloNumVar[] vars,int s,int len) 
	 throws IloException {
	 // Same range rule as getLBs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getUBs(result,indices);
	 return result;
      }
   
      /** 
       * Returns the objective value of the current solution.   
       * 
       * @return The objective value of the current solution.
       */
      protected double getObjValue() throws IloException {
	 return ((CpxControlCallback)cb).getObjValue();
      }
      /**
       * Returns the value of the specified variable in the solution.
       *
       * @param var A variable.
       * @return Returns the value of the variable <tt>var</tt> in the current solution.
       */
      protected double getValue(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getX(getIndex(var));
      }

      /**
       * Returns the values of the variables listed in 
       * <code>vars</code> of this callback.
       *   
       * @param vars An array of variables.
       * @return An array of the values of the variables listed in 
       *         <code>vars</code>.
       */
      protected double[] getValues(IloNumVar[] vars) 
	 throws IloException {
	 return getValues(vars,0,vars.length);
      }

      /** 
       * Returns the values of the variables 
       * in <code>vars</code> starting at index <code>s</code> and 
       * continuing for <code>len</code> values.
       *
       * @param vars An array of variables.
       * @param s Starting index
       * @param len Length of the sequence
       * @return Values of the variables.
       */
      protected double[] getValues(IloNumVar[] vars, int s, int len) 
	 throws IloException {
	 // Same range rule as getLBs: vars[s] through vars[s+len-1], and result[i] belongs to
	 // vars[s+i].
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 double[] result = new double[len];
	 ((CpxControlCallback)cb).getX(result,indices);
	 return result;
      }

      /** 
       * Get the slack of range <code>range</code>.
       *
       * @param range A range.
       * @return The value of the slack variable of <code>range</code>.
       */
      protected double getSlack(IloRange range) 
	 throws IloException {
	 // Wraps the range in a one-element array so it shares the bulk path.
	 return getSlacks(new IloRange[] { range }, 0, 1)[0];
      }

      /** 
       * Get the slack values of ranges in <code>range</code>.
       *
       * @param ranges An array of ranges.
       * @return The value of the slack variables of <code>ranges</code>.
       */
      protected double[] getSlacks(IloRange[] ranges) 
	 throws IloException {
	 return getSlacks(ranges, 0, ranges.length);
      }
      
      /** 
       * Get the slack values of ranges in <code>range</code> 
       * starting at index <code>s</code> and 
       * continuing for <code>len</code> values.
       *
       * @param ranges An array of ranges.
       * @param s Starting index
       * @param len Length of the sequence
       * @return The value of the slack variables of <code>ranges</code>.
       */
      protected double[] getSlacks(IloRange[] ranges, int s, int len)
	 throws IloException {
	 // The full row and quadratic slack vectors are fetched on every call, however few ranges are
	 // asked for. getSlack(range) therefore costs as much as reading all slacks.
	 double rowslack[] = new double[getNrows()];
	 double qcslack[] = new double[getNQCs()];
	 ((CpxControlCallback)cb).getSlacks(rowslack,qcslack);
	 int i;
	 double result[] = new double[len];
	 for (i = 0; i < len; i++) {
	    // The cast requires ranges built by this modeler; any other IloRange implementation throws
	    // ClassCastException. Quadratic constraints are looked up in qcslack and linear ones in
	    // rowslack, each by its own index.
	    CpxRange range = (CpxRange) ranges[i+s];
	    if (range.isQC())
	       result[i] = qcslack[range.getIndexValue()];
	    else
	       result[i] = rowslack[range.getIndexValue()];
	 }
	 return result;
      }


      protected double getValue(IloNumExpr expr) 
	 throws IloException {
	 CpxControlCallback thisCb = (CpxControlCallback)cb;
	 // Every column value is fetched so that the visitor can evaluate any variable that appears in
	 // expr.
	 int n = thisCb.getCplexI().getNcols();
	 double[] values = new double[n];
	 thisCb.getX(values);
	 EvalVisitor v = new EvalVisitor(values);
	 ((CpxNumExpr)expr).accept(v);
	 return v.getValue(); 
      }
      /**
       * Final, so subclasses cannot replace it. It still dispatches to getValue(IloNumExpr), so an
       * override of that method is what runs.
       */
      final double callGetValue(IloNumExpr expr) 
	 throws IloException{
	 return getValue(expr);
      }

      /**
       * Returns the down pseudo-cost value of the specified variable.
       *
       * @param var A variable.
       * @return The down pseudo-cost of the variable <tt>var</tt>.
       */
      protected double getDownPseudoCost(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getDownPseudoCost(getIndex(var));
      }

      /**
       * Returns the up pseudo-cost value of the specified variable.
       *
       * @param var A variable.
       * @return The up pseudo-cost of the variable <tt>var</tt>.
       */
      protected double getUpPseudoCost(IloNumVar var) 
	 throws IloException {
	 return ((CpxControlCallback)cb).getUpPseudoCost(getIndex(var));
      }

      /**
       * Returns the integer feasibility status of the specified variable.
       *
       * @param var A variable.
       * @return Returns the feasibility status of the variable <tt>var</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getFeasibility(IloNumVar var) 
	 throws IloException 
      {
	 int i = ((CpxControlCallback)cb).getFeasibility(getIndex(var));
	 // Any code outside 0..2 throws ArrayIndexOutOfBoundsException here instead of yielding a
	 // status.
	 return IntegerFeasibilityStatus.map[i];
      }
    
      /**
       * Returns the integer feasibility status of the variables listed in
       * <code>vars</code> in the current solution.
       *
       * @param vars An array of variables.
       * @return Returns the feasibility status of the variables <tt>var</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars)
	 throws IloException {
	 return getFeasibilities(vars,0,vars.length);
      }

      /** 
       * Returns the integer feasibility status of the
       * variables in <code>vars</code> starting at 
       * index <code>s</code> and continuing for <code>len</code> values
       * in the current solution.
       *
       * @param vars An array of variables.
       * @param s Starting index
       * @param len Length of the sequence
       * @return Feasibility status values of the variables.
       */
      protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars, 
							    int s, 
							    int len)
	 throws IloException {
	 int[] indices = new int[len];
	 for(int i=0;i<len;i++) indices[i] = getIndex(vars[i+s]);
	 int[] result = new int[len];
	 ((CpxControlCallback)cb).getFeasibilities(result,indices);
	 IntegerFeasibilityStatus[] r = new IntegerFeasibilityStatus[len];
	 for(int i=0;i<len;i++){
	    // Each code from the callback indexes the map directly, so result[i] must be 0, 1 or 2.
	    r[i] = IntegerFeasibilityStatus.map[result[i]];
	 }
	 return r;
      }

      /**
       * Returns the integer feasibility status of the specified
       * SOS1 in the current solution.
       *
       * @param sos An SOS
       * @return Returns the feasibility status of <tt>sos</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS1 sos)
	 throws IloException {
	 int i = ((CpxControlCallback)cb).getSOSFeasibility(getIndex(sos));
	 // Only code 1 maps to Feasible. Every other code, 0 and 2 included, is reported as
	 // Infeasible, so Implied is never returned for an SOS.
	 if ( i == 1) {
	    return IntegerFeasibilityStatus.Feasible;
	 } else {
	    return IntegerFeasibilityStatus.Infeasible;
	 }
      }
    
      /**
       * Returns the integer feasibility status of the specified
       * SOS2 in the current solution.
       *
       * @param sos An SOS
       * @return Returns the feasibility status of <tt>sos</tt>
       * in the current solution.
       */
      protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS2 sos)
	 throws IloException {
	 int i = ((CpxControlCallback)cb).getSOSFeasibility(getIndex(sos));
	 // Same mapping as the SOS1 overload: only 1 is Feasible, anything else is Infeasible.
	 if ( i == 1) {
	    return IntegerFeasibilityStatus.Feasible;
	 } else {
	    return IntegerFeasibilityStatus.Infeasible;
	 }
      }

      /** 
       * Returns the user data of the current node.
       */
      protected Object getNodeData()
	 throws IloException 
      {
	 return ((CpxControlCallback) cb).getNodeData();
      }

      /** 
       * Sets the user data of the current node.
       * 
       * @param data The data to be associated with the node.
       * @return The object returned by the underlying callback.
       */
      protected Object setNodeData(Object data) throws IloException {
	 // Whatever the underlying callback returns is passed back unchanged.
	 return ((CpxControlCallback) cb).setNodeData(data);
      }
      
   }


   /**
    * Plain int codes passed straight to addCut. The methods that take them perform no range check
    * on the value.
    */
   public static class CutManagement {
      public static final int UseCutForce  = 0;
      public static final int UseCutPurge  = 1;
      public static final int UseCutFilter = 2;
   }


   /** 
    * An abstract class to generate lazily-evaluated constraints.
    * <p>
    * <tt>LazyConstraintCallback</tt> serves as an abstract class
    * to represent a callback into a running CPLEX optimizer to
    * generate lazy constraints.    
    */
   public abstract static class LazyConstraintCallback extends ControlCallback {
      protected IloRange add(IloRange cut)
	 throws IloException {
	 // Uses UseCutForce (0), matching add(cut, CutManagement.UseCutForce).
	 return ((CpxCutCallback)cb).addCut(cut,CutManagement.UseCutForce);
      }

      /**
       * Adds a range, managed by CPLEX as given by <code>cutManage</code>.
       *
       * @param cut The range to be added.
       * @param cutManage Determines how CPLEX manages this constraint upon addition.  The options are:
       *        {@link IloCplex.CutManagement#UseCutForce},  {@link IloCplex.CutManagement#UseCutFilter} and  {@link
       *     	  IloCplex.CutManagement#UseCutPurge}.
       */
      protected IloRange add(IloRange cut, int cutManage)
	 throws IloException {
	 return ((CpxCutCallback)cb).addCut(cut,cutManage);
      }

      /**
       * Adds a range as a local cut.
       *
       * @param cut The range to be added as a local cut constraint.
       */
      protected IloRange addLocal(IloRange cut)
	 throws IloException {
	 return ((CpxCutCallback)cb).addLocalCut(cut);
      }

      /**
       * Checks whether the current node is unbounded.
       *
       * @return <tt>true</tt> if the current node is unbounded.
       */
      protected boolean isUnboundedNode() {
	 // The where-from code is compared with 116 exactly; no other value counts as an unbounded
	 // node.
	 return ((CpxMIPCallback)cb).whereFrom()
	    == 116;
      }

      /**
       * Returns the source of the current solution.
       * Unrecognized source codes are reported as 117.
       *
       * @return The source of the current solution.
       */
      protected int getSolutionSource() {
	 // Only 111, 117, 118 and 119 pass through; every other source code collapses to 117. A newly
	 // recognized source needs its own case here.
	 switch (((CpxCutCallback)cb).getSource()) {
	 case SolutionSource.NodeSolution: return SolutionSource.NodeSolution;
	 case SolutionSource.HeuristicSolution: return SolutionSource.HeuristicSolution;
	 case SolutionSource.UserSolution:return SolutionSource.UserSolution;
	 case SolutionSource.MIPStartSolution:return SolutionSource.MIPStartSolution;
	 default: return SolutionSource.HeuristicSolution;
	 }
      }
	    
      protected LazyConstraintCallback() {
	 // The same cut-callback type is built here with true and in UserCutCallback with false. That
	 // flag is the only construction difference between the two.
	 this.cb = new CpxCutCallback(this,true);
      }
   }
   
   /**
    * An abstract class for callbacks.
   * <p>
    * <tt>UserCutCallback</tt> serves as an abstract class to
    * represent a callback into a running CPLEX optimizer to
   * generate a user cut.
    */ 
   public abstract static class UserCutCallback extends ControlCallback {
      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @param cutManage Determines how CPLEX manages the cut upon addition.
       * <p>
       * The options are {@link IloCplex.CutManagement#UseCutForce}, {@link IloCplex.CutManagement#UseCutFilter} and  {@link
    *     IloCplex.CutManagement#UseCutPurge}.
       * @return The range returned by CPLEX.
       */
      protected IloRange add(IloRange cut, int cutManage)
	 throws IloException {
	 return ((CpxCutCallback)cb).addCut(cut,cutManage);
      }

      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @param local Passed to CPLEX as cut management 1 if <tt>true</tt>, else 0.
       * @return The range returned by CPLEX.
       */
      @Deprecated
      protected IloRange add(IloRange cut, boolean local)
	 throws IloException {
	 // true sends 1 and false sends 0, the same values as UseCutPurge and UseCutForce.
	 return ((CpxCutCallback)cb).addCut(cut,local?CutManagement.UseCutPurge:CutManagement.UseCutForce);
      }
      /**
       * Adds the constraint in <tt>cut</tt> to the CPLEX model as a local cut.
       *
       * @param cut The range to be inserted into the CPLEX model.
       * @return The range returned by CPLEX.
       */
      protected IloRange addLocal(IloRange cut)
	 throws IloException {
	 return ((CpxCutCallback)cb).addLocalCut(cut);
      }

      /**
       * Determines whether the invocation occurs after the cut loop of CPLEX.
       *
       * @return <tt>true</tt> if the method is controlled after the cut loop of CPLEX is finished.
       */
      protected boolean isAfterCutLoop(){
	 // Only where-from code 114 reports true.
	 return ((CpxMIPCallback)cb).whereFrom()
	    == 114;
      }
 
      /**
       * Aborts further separation of the CPLEX cut loop.
       */
      protected void abortCutLoop() {
	 ((CpxCutCallback)cb).setUserAction(3);
      }
   
      protected UserCutCallback() {
	 // Built with false, in contrast to the true used by LazyConstraintCallback.
	 this.cb = new CpxCutCallback(this,false);
      }
   }


   /**
    * The constructor installs a CpxProbingInfoCallback, which the casts in getPhase and
    * getProgress rely on.
    */
   public abstract static class ProbingInfoCallback extends MIPInfoCallback {
      protected ProbingInfoCallback() {
	 this.cb = new CpxProbingInfoCallback(this);
      }

      /**
       * Returns the current phase of the probing phase of CPLEX.
       *
       * @return The phase of CPLEX.
       */
      protected int getPhase() throws IloException {
	 return ((CpxProbingInfoCallback)cb).getPhase();
      }
      
      /**
       * Returns the current progress of CPLEX during the probe phase.
       *
       * @return The progress in the probe phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxProbingInfoCallback)cb).getProgress();
      }
   }

   /**
    * Probing control variant: cb is a CpxProbingCallback, as the casts below require.
    */
   public abstract static class ProbingCallback extends MIPCallback {
      protected ProbingCallback() {
	 this.cb = new CpxProbingCallback(this);
      }

      /**
       * Returns the current phase of the probing phase of CPLEX.
       *
       * @return The phase of CPLEX.
       */
      protected int getPhase() throws IloException {
	 return ((CpxProbingCallback)cb).getPhase();
      }
      
      /**
       * Returns the current progress of CPLEX during the probe phase.
       *
       * @return The progress in the probe phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxProbingCallback)cb).getProgress();
      }
   }


   /**
    * cb is a CpxFractionalCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class FractionalCutInfoCallback extends MIPInfoCallback {
      protected FractionalCutInfoCallback() {
	 this.cb = new CpxFractionalCutInfoCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of fractional cuts.
       *
       * @return The progress in the cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFractionalCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFractionalCutCallback, as the cast in getProgress requires.
    */
   public abstract static class FractionalCutCallback extends MIPCallback {
      protected FractionalCutCallback() {
	 this.cb = new CpxFractionalCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of fractional cuts.
       *
       * @return The progress in the cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFractionalCutCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFlowMIRCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class FlowMIRCutInfoCallback extends MIPInfoCallback {
      protected FlowMIRCutInfoCallback() {
	 this.cb = new CpxFlowMIRCutInfoCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of flow cover and MIR cuts.
       *
       * @return The progress in the flow cover and MIR cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFlowMIRCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxFlowMIRCutCallback, as the cast in getProgress requires.
    */
   public abstract static class FlowMIRCutCallback extends MIPCallback {
      protected FlowMIRCutCallback() {
	 this.cb = new CpxFlowMIRCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of flow cover and MIR cuts.
       *
       * @return The progress in the flow cover and MIR cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxFlowMIRCutCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxDisjunctiveCutInfoCallback, as the cast in getProgress requires.
    */
   public abstract static class DisjunctiveCutInfoCallback extends MIPInfoCallback {
      protected DisjunctiveCutInfoCallback() {
	 this.cb = new CpxDisjunctiveCutInfoCallback(this);
      }

      /**
       * Returns the current progress of CPLEX during generation of disjunctive cuts.
       *
       * @return The progress in the disjunctive cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxDisjunctiveCutInfoCallback)cb).getProgress();
      }
   }

   /**
    * cb is a CpxDisjunctiveCutCallback, as the cast in getProgress requires.
    */
   public abstract static class DisjunctiveCutCallback extends MIPCallback {
      protected DisjunctiveCutCallback() {
	 this.cb = new CpxDisjunctiveCutCallback(this);
      }
      
      /**
       * Returns the current progress of CPLEX during generation of disjunctive cuts.
       *
       * @return The progress in the disjunctive cut generation phase.
       */
      protected double getProgress() throws IloException {
	 return ((CpxDisjunctiveCutCallback)cb).getProgress();
      }
   }


   /**
    * cb is a CpxNodeCallback, as every cast in this class requires.
    */
   public abstract static class NodeCallback extends MIPCallback {
      protected NodeCallback() {
	 this.cb = new CpxNodeCallback(this);
      }

      /**
       * Returns a unique ID of the node that you select.
       *
       * @param index An index of a node.
       * @return A unique ID of a node.
       */
      protected NodeId getNodeId(long index)
	 throws IloException 
      {
	 // The index-based methods take a position argument, while the NodeId overloads below forward
	 // id._id to the ...ById calls. Both kinds select nodes, so keep them distinct.
	 return new NodeId(((CpxNodeCallback)cb).getNodeId(index));
      }

      /**
       * Returns the objective value of the LP relaxation of the selected node.
       * 
       * @param index An index of a node.
       * @return The objective value of the LP relaxation of the selected node.
       */
      protected double getObjValue(long index)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getObjValue(index);
      }

      /**
       * Returns the estimated integer objective value of the selected node.
       *
       * @param index An index of a node.
       * @return The estimated objective value of the IP.
       */
      protected double getEstimatedObjValue(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getEstimatedObjValue(index);

      }

      /**
       * Returns the depth of the selected node.
       *
       * @param index An index of a node.
       * @return The depth of the selected node.
       */
      protected int getDepth(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getDepth(index);
      }

      /**
       * Returns the total sum of infeasibilities of the node.
       * 
       * @param index An index of a node.
       * @return The sum of infeasibilities of the node.
       */
      protected double getInfeasibilitySum(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getInfeasibilitySum(index);
      }

      /**
       * Returns the total number of infeasibilities of the selected node.
       *
       * @param index An index of a node.
       * @return The total number of infeasibilities at the selected node.
       */
      protected int getNinfeasibilities(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getNinfeasibilities(index);
      }

      /**
       * Selects a node from the active set of nodes for solving.
       *
       * @param index An index of a node.
       */
      protected void selectNode(long index)
	 throws IloException 
      {
	 ((CpxNodeCallback)cb).selectNode(index);
      }

      /**
       * Returns the variable on which the selected node branches.
       * 
       * @param index An index of a node.
       * @return The variable on which the selected node branches.
       */
      protected IloNumVar getBranchVar(long index) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getBranchVar(index);
      }
      /** 
       * Returns a handle to the data specified by the user for the selected node.
       * 
       * @param index The number that represents this node.
       * @return A Object created by the user for the node.
       */
      protected Object getNodeData(long index)
	 throws IloException 
      {
	 return ((CpxNodeCallback) cb).getNodeData(index);
      }

      /** 
       * Sets the user data of the selected node.
       * 
       * @param index The number that represents this node.
       * @param data The data to be associated with the node.
       * @return The object returned by the underlying callback.
       */
      protected Object setNodeData(long index, Object data) throws IloException {
	 return ((CpxNodeCallback) cb).setNodeData(index, data);
      }
      

      /**
       * Returns the number of the node with the given id, truncated to an int.
       *
       * @return The number of the node.
       */
      protected int getNodeNumber(NodeId id) throws IloException {
	 // The long node number is passed through CplexI.truncateLong. Use getNodeNumber64 when
	 // numbers may exceed the int range.
	 return CplexI.truncateLong(getNodeNumber64(id));
      }

      protected long getNodeNumber64(NodeId id) throws IloException {
	 // Only the raw _id of the NodeId is forwarded.
	 return ((CpxNodeCallback)cb).getNodeNumber(id._id);
      }

      /**
       * Returns the objective value of the LP relaxation of the selected node.
       * 
       * @param id An id of a node.
       * @return The objective value of the LP relaxation of the selected node.
       */
      protected double getObjValue(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getObjValueById(id._id);
      }

      /**
       * Returns the estimated integer objective value of the selected node.
       *
       * @param id An id of a node.
       * @return The estimated objective value of the IP.
       */
      protected double getEstimatedObjValue(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getEstimatedObjValueById(id._id);
      }

      /**
       * Returns the depth of the selected node.
       *
       * @param id An id of a node.
       * @return The depth of the selected node.
       */
      protected int getDepth(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getDepthById(id._id);
      }

      /**
       * Returns the total sum of infeasibilities of the node.
       * 
       * @param id An id of a node.
       * @return The sum of infeasibilities of the node.
       */
      protected double getInfeasibilitySum(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getInfeasibilitySumById(id._id);
      }

      /**
       * Returns the total number of infeasibilities of the selected node.
       *
       * @param id An id of a node.
       * @return The total number of infeasibilities at the selected node.
       */
      protected int getNinfeasibilities(NodeId id) 
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getNinfeasibilitiesById(id._id);
      }

      /**
       * Selects a node from the active set of nodes for solving.
       *
       * @param id An id of a node.
       */
      protected void selectNode(NodeId id)
	 throws IloException 
      {
	 ((CpxNodeCallback)cb).selectNodeById(id._id);	
      }

      /**
       * Returns the variable on which the selected node branches.
       * 
       * @param id An id of a node.
       * @return The variable on which the selected node branches.
       */
      protected IloNumVar getBranchVar(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback)cb).getBranchVarById(id._id);
      }
      /** 
       * Returns a handle to the data specified by the user for the selected node.
       * 
       * @param id The  id to be looked up.
       * @return A Object created by the user for the node.
       */
      protected Object getNodeData(NodeId id)
	 throws IloException 
      {
	 return ((CpxNodeCallback) cb).getNodeDataById(id._id);
      }
   }

   /**
    * Equality is by _type, so any BranchType built with code 49 equals BranchOnSOS1, whichever
    * subclass it is.
    */
   public static class BranchType {
      int _type;
      BranchType(int type) { _type = type; }
      public boolean equals(Object o) {
	 if (o instanceof BranchType) {
	    return _type == ((BranchType)o)._type;
	 }
	 return false;
      }
      static private class _BranchOnVariable extends BranchType {
	 /**
	  * Code 48 must match case 48 in the base toString.
	  */
	 _BranchOnVariable() { super(48); }
	 public String toString() {
	    return "BranchOnVariable";
	 }
      }

      public static final BranchType BranchOnVariable = new _BranchOnVariable();
      static private class _BranchOnAny extends BranchType {
	 /**
	  * Code 65 must match case 65 in the base toString.
	  */
	 _BranchOnAny() { super(65); }
	 public String toString() {
	    return "BranchOnAny";
	 }
      }
      public static final BranchType BranchOnAny = new _BranchOnAny();
      static private class _BranchOnSOS1 extends BranchType {
	 /**
	  * Code 49 must match case 49 in the base toString.
	  */
	 _BranchOnSOS1() { super(49); }
	 public String toString() {
	    return "BranchOnSOS1";
	 }
      }
      public static final BranchType BranchOnSOS1 = new _BranchOnSOS1();
      static private class _BranchOnSOS2 extends BranchType {
	 /**
	  * Code 50 must match case 50 in the base toString.
	  */
	 _BranchOnSOS2() { super(50); }
	 public String toString() {
	    return "BranchOnSOS2";
	 }
      }
      public static final BranchType BranchOnSOS2 = new _BranchOnSOS2();
      /**
       * This switch duplicates the codes passed by the subclass constructors, so both must change
       * together. An unknown code prints as "BranchOnVariable" but still differs from
       * BranchOnVariable under equals.
       */
      public String toString() {
	 switch (_type) {
	 case 48 : return "BranchOnVariable";
	 case 49 : return "BranchOnSOS1";
	 case 50 : return "BranchOnSOS2";
	 case 65 : return "BranchOnAny";
	 default : return "BranchOnVariable";
	 }
      }
   }

	
//--------------------------------------------------------------------------
// Status

	/**
	* The solution status of CPLEX.
	*/
	public static class Status
	{
		/**
		 * The constructor is package-private, so callers outside the package can only use the
		 * shared constants below. Those constants are what identity comparisons elsewhere rely on.
		 */
		Status(int value)
		{ _status = value; }
      
		/** Error. */
		public static final Status Error = new Status(-1);
		/** Unknown. */
		public static final Status Unknown = new Status(0);
		/** Feasible. */
		public static final Status Feasible = new Status(1);
		/** Bounded. */
		public static final Status Bounded = new Status(2);
		/** Optimal. */
		public static final Status Optimal = new Status(3);
		/** Infeasible. */
		public static final Status Infeasible = new Status(4);
		/** Unbounded. */
		public static final Status Unbounded = new Status(8);
		/** InfeasibleOrUnbounded. */
		public static final Status InfeasibleOrUnbounded = new Status(12);
      
		int _status;
      
		/** Returns a string representation of the object. */
		@Override
		public String toString ()
		{ 
			// Any code not listed, such as 5, prints as "Error", the same as -1.
			switch ( _status ) {
			case  -1 : return "Error";
			case   0 : return "Unknown";
			case   1 : return "Feasible";
			case   2 : return "Bounded";
			case   3 : return "Optimal";
			case   4 : return "Infeasible";
			case   8 : return "Unbounded";
			// The code 12 is the sum of Infeasible (4) and Unbounded (8).
			case  12 : return "InfeasibleOrUnbounded";
			default  : return "Error";
			}
		}
	}
	
	
//--------------------------------------------------------------------------
// Callback
//

	/**
	* The base class for CPLEX callbacks.
	*
	* <code>IloCplex.Callback</code> is the abstract base class of all callbacks
	* that can be used with IloCplex. Classes that implement one of IloCplex's
	* callbacks must extend <code>IloCplex.Callback</code> or one of its derived classes.
	*/

	public static abstract
		class Callback
		implements Cloneable
	{

		/**
		 * The base constructor leaves cb null. Each concrete callback family assigns it in its own
		 * constructor before any method here is used.
		 */
		CpxCallback cb;

		/**
		* Constructor
		*/
		Callback ()
		{ }

		/**
		* Subclasses should redefine this method to implement the logic of
		* their callback.
		*/
		protected abstract void main() throws IloException;

		/**
		* Asks CPLEX to stop the optimization.
		*/
		protected void abort ()
		{ cb.abort(); }

		/**
		* Returns the current CPLEX time.
		*/
		public double getCplexTime() throws IloException
		{ return cb.getCplexTime(); }

		/**
		* Returns the current deterministic time.
		*/
		public double getDetTime() throws IloException
		{ return cb.getDetTime(); }

      /**
       * Returns the start time.
       */
      protected double getStartTime() throws IloException
      { return cb.getStartTime(); }

      /**
       * Returns the deterministic start time.
       */
      protected double getStartDetTime() throws IloException
      { return cb.getStartDetTime(); }

      /**
       * Returns the end time.
       */
      protected double getEndTime() throws IloException
      { return cb.getEndTime(); }

      /**
       * Returns the deterministic end time.
       */
      protected double getEndDetTime() throws IloException
      { return cb.getEndDetTime(); }
      
      /** Returns a copy of this callback, or null if it cannot be cloned. */
		final Callback makeClone () 
		{
			// Object.clone makes a shallow copy. Unless a subclass overrides clone, the copy
			// shares the same cb as the original.
			try { 
				return (Callback)clone();
			}
			catch ( Throwable error ) {
				// Any failure, including an Error, is turned into a null return, so callers must
				// check for null.
				return null;
			}
		}
		
	}


//---------------------------------------------------------------------------
// BranchCallback
//

	/**
	* The base class for branch callbacks.
	*
	* <code>IloCplex.BranchCallback</code> is the abstract base class of all
	* branch callbacks that can be used with IloCplex. Classes that
	* implement branch callbacks must extend <code>IloCplex.BranchCallback</code>
	* and redefine the <code>main</code> method.
	*/

	public static abstract
		class BranchCallback
		extends ControlCallback
	{

		/**  Constructor. */
		protected BranchCallback ()
		{ cb = new CpxBranchCallback(this); }

		/**
		* Returns the number of branches that CPLEX would create.
		*/
		protected int getNbranches()
		{ return ((CpxBranchCallback)cb).getNbranches(); }

		/** Returns the type of the current branch. */
		protected BranchType getBranchType()
		{ return ((CpxBranchCallback)cb).getBranchType(); }

		/**
		* Returns information about the branches CPLEX would make.
		* @param vars    Receives the variables that CPLEX would change for each branch.
		* @param bounds  Receives the bounds that CPLEX would impose for each branch.
		* @param dirs    Receives the directions for each branch.
		* @return        The estimates for each branch.
		*/
		protected double[] getBranches(IloNumVar[][] vars, double[][] bounds,
												 BranchDirection[][] dirs)
		throws IloException
		{ return ((CpxBranchCallback)cb).getBranches(vars, bounds, dirs); }

		/**
		* Returns information about the branches CPLEX would make.
		*
		* @param ranges  Receives the range constraints for each branch.
		* @return        The estimates for each branch.
		*/
		protected double[] getBranches(IloRange[][] ranges)
		throws IloException
		{ return ((CpxBranchCallback)cb).getBranches(ranges); }

		/**
		* Returns whether the current node is integer feasible.
		*/
		protected boolean isIntegerFeasible()
		throws IloException
		{ return ((CpxBranchCallback)cb).isIntegerFeasible(); }

		/**
		* Creates a branch on one variable.
		*
		* @param var    A variable for which this branch will be created.
		* @param bound  A bound that will be applied to the specified variable.
		* @param dir    A direction in which the specified bound will be applied.
		* @param bd     An estimate for the objective value for this branch.
		* @return       Returns the ID of the created branch.
		*/

		protected NodeId makeBranch(IloNumVar var, double bound,
											 BranchDirection dir, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(var, bound, dir, bd, null); }

      /**
       * Creates a branch on one variable.
       *
       * @param var     A variable for which this branch will be created.
       * @param bound   A bound that will be applied to the specified variable.
       * @param dir     A direction in which the specified bound will be applied.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloNumVar var, double bound,
											 BranchDirection dir, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(var, bound, dir, bd, handle); }

      /**
       * Creates a branch on range constraints.
       *
       * @param ranges  The range constraints for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange[] ranges, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(ranges, bd, null); }

      /**
       * Creates a branch on range constraints.
       *
       * @param ranges  The range constraints for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange[] ranges, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(ranges, bd, handle); }

      /**
       * Creates a branch on one range constraint.
       *
       * @param range   The range constraint for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange range, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(range, bd, null); }

      /**
       * Creates a branch on one range constraint.
       *
       * @param range   The range constraint for the new branch.
       * @param bd      An estimate for the objective value for this branch.
       * @param handle  A user-defined object that will be assigned to this node.
       * @return        Returns the ID of the created branch.
       */
		protected NodeId makeBranch(IloRange range, double bd, Object handle)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(range, bd, handle); }

		/**
		* Creates a branch on several variables.
		*
		* @param vars   An array of variables.
		* @param bounds The bounds on each variable.
		* @param dirs   The directions in which the bounds will be applied.
		* @param bd     An estimate for the objective value for this branch.
		* @return       Returns the ID of the created branch.
		*/
		protected NodeId makeBranch(IloNumVar[] vars, double[] bounds,
											 BranchDirection[] dirs, double bd)
		throws IloException
		{ return ((CpxBranchCallback)cb).makeBranch(vars, bounds, dirs, bd, null); }

		/**
		 * Creates a branch on several variables.
		 *
		 * @param vars   An array of variables.
		 * @param bounds The bounds on each variable.
		 * @param dirs   The directions in which the bounds will be applied.
		 * @param bd     An estimate for the objective value for this branch.
		 * @param handle A user-defined object that will be assigned to this node.
		 * @return       Returns the ID of the created branch.
		 */
		protected NodeId makeBranch(IloNumVar[] vars, double[] bounds,
											 BranchDirection[] dirs, double bd, Object handle)
		throws IloException {
			// This passes the caller's handle through; the four-argument overload passes null
			// instead.
			return ((CpxBranchCallback)cb).makeBranch(vars, bounds, dirs,
																	bd, handle);
		}

		/**
		 * Creates the branch with the given index.
		 *
		 * @param index  The index of the branch to create.
		 * @param handle A user-defined object that will be assigned to this node.
		 * @return       Returns the ID of the created branch.
		 */
		protected NodeId makeBranch(int index, Object handle)
		throws IloException{
			// This creates one of the branches CPLEX itself would make, chosen by index. The index
			// is meant to refer to an entry reported by getBranches or counted by getNbranches.
			return ((CpxBranchCallback)cb).makeBranch(index, handle);
		}

      /**
       * Prunes the current node from the search tree.
       */
		protected void prune()
		{ ((CpxBranchCallback)cb).prune(); }
		
	}

//---------------------------------------------------------------------------
// HeuristicCallback
//

	/**
	* The base class for CPLEX heuristic callbacks.
	*
	* Classes that implement heuristic callbacks must
	* extend <code>IloCplex.HeuristicCallback</code>.
	*/

	public static abstract
		class HeuristicCallback
		extends ControlCallback
	{

		/** Constructor. */
		protected HeuristicCallback ()
		{ cb = new CpxHeuristicCallback(this); }

		/**
		* Sets the bounds of a variable.
		*
		* @param var         A variable to which the new bounds will be applied.
		* @param lower       A new lower bound.
		* @param upper       A new upper bound.
		*/

		protected void setBounds(IloNumVar var, double lower, double upper)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setBounds(var, lower, upper); }

		/**
		* Sets the bounds of all the given variables.
		*
		* @param vars        The variables.
		* @param lower       The new lower bounds.
		* @param upper       The new upper bounds.
		*/
		protected void setBounds(IloNumVar[] vars, double[] lower, double[] upper)
		throws IloException
		{ setBounds(vars, lower, upper, 0, vars.length); }

      /**
       * Sets the bounds of a part of the given variables.
       *
       * @param vars        The variables.
       * @param lower       The new lower bounds.
       * @param upper       The new upper bounds.
       * @param start       The index of the first entry to use.
       * @param len         The number of entries to use.
       */
		protected void setBounds(IloNumVar[] vars, double[] lower, double[] upper,
										 int start, int len)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setBounds(vars, lower, upper, start, len); }

		/**
		* Solves the current LP relaxation with the given algorithm.
		*
		* @param alg      An LP algorithm that will be used.
		* @return         Returns true if the status afterwards is
		*                 Feasible or Optimal.
		*/
		protected boolean solve(int alg)
		throws IloException
		{ ((CpxHeuristicCallback)cb).solveAlg(alg);
			// The status is read after solveAlg returns, so it reflects this solve and not an
			// earlier one. It is built from the CPLEX status code plus the primal and dual
			// feasibility flags.
			Status status = getStatus ();
			// Statuses are compared by identity because Status does not override equals. This only
			// works while getStatus returns one of the shared constants; a freshly built Status
			// with the same code would not match.
			return ( status == Status.Feasible
						 || status == Status.Optimal ); }

      /**
       * Solves the current LP relaxation with algorithm 2.
       *
       * @return         Returns true if the status afterwards is
       *                 Feasible or Optimal.
       */
		protected boolean solve()
		throws IloException
		{ return solve (Algorithm.Dual); }

      /**
       * Returns the status of the last solve() in this callback.
       */
		protected Status getStatus()
		throws IloException
		{ return IloCplex.makeStatus(((CpxHeuristicCallback)cb).getCplexStatus(),
								  ((CpxHeuristicCallback)cb).isPfeas(),
								  ((CpxHeuristicCallback)cb).isDfeas()); }

      /**
       * Returns the CPLEX status of the last solve() in this callback.
       */
		protected CplexStatus getCplexStatus()
		throws IloException
		{ return CplexStatus.getStatus(((CpxHeuristicCallback)cb).getCplexStatus()); }

      /**
       * Returns whether the current solution is dual feasible.
       */
		public boolean isDualFeasible()
		throws IloException
		{ return ((CpxHeuristicCallback)cb).isDfeas(); }

      /**
       * Returns whether the current solution is primal feasible.
       */
		public boolean isPrimalFeasible()
		throws IloException
		{ return ((CpxHeuristicCallback)cb).isPfeas(); }

      /**
       * Sets a solution for a part of the given variables.
       *
       * @param vars    A vector of variables.
       * @param values  A vector of values for the specified variables.
       * @param begin   The index of the first entry to use.
       * @param len     The number of entries to use.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, int begin, int len)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setSolution(vars, values, begin, len); }

      /**
       * Sets a solution for the given variables.
       *
       * @param vars    A vector of variables.
       * @param values  A vector of values for the specified variables.
       */
		protected void setSolution(IloNumVar[] vars, double[] values)
		throws IloException
		{ setSolution(vars, values, 0, vars.length); }

      /**
       * Sets a solution for a part of the given variables, together with
       * its objective value.
       *
       * @param vars        A vector of variables.
       * @param values      A vector of values for the specified variables.
       * @param begin       The index of the first entry to use.
       * @param len         The number of entries to use.
       * @param objval      The objective function value of the proposed
       *                    solution.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, int begin, int len, double objval)
		throws IloException
		{ ((CpxHeuristicCallback)cb).setSolution(vars, values, begin, len, objval); }

      /**
       * Sets a solution for the given variables, together with its
       * objective value.
       *
       * @param vars        A vector of variables.
       * @param values      A vector of values for the specified variables.
       * @param objval      The objective function value of the proposed
       *                    solution.
       */
		protected void setSolution(IloNumVar[] vars, double[] values, double objval)
		throws IloException
		{ setSolution(vars, values, 0, vars.length, objval); }
	}

//--------------------------------------------------------------------------
// TuningCallback
//

	/** The base class for CPLEX tuning callbacks.
	 * Classes that implement tuning callbacks must extend
	 * <code>IloCplex.TuningCallback</code>.
	*/

	public static abstract
		class TuningCallback
		extends Callback
	{

		/**
		* Constructor
		*/
		protected TuningCallback() {
			// TuningCallback extends Callback directly, not ControlCallback, so it sets its own
			// cb. That cb must be a CpxTuningCallback, because getProgress casts to it.
			cb = new CpxTuningCallback(this);
		}

		/**
		* Returns the progress of the tuning.
		*/
		protected double getProgress() throws IloException {
			// The cast throws ClassCastException if cb was replaced by another callback type.
			return ((CpxTuningCallback)cb).getProgress();
		}
	}
	
	/**
	 * All delegating methods below require that end() has not yet been called.
	 */
	public IloLinearNumExpr getRay() throws IloException {
		return _cplexi.getRay();
	}
	
	public IloCopyable getDiverging() throws IloException {
		return _cplexi.getDiverging();
	}
	
	public double dualFarkas(IloConstraint[] c, double[] coefs) throws IloException {
		return _cplexi.dualFarkas(c, coefs);
	}
	
	public void qpIndefCertificate(IloNumVar[] vars, double[] coef) throws IloException {
		_cplexi.qpIndefCertificate(vars, coef);
	}
	
	public void protectVariables(IloNumVar[] vars, int start, int len) throws UnknownObjectException, IloException {
		_cplexi.protectVariables(vars, start, len);
	}
	
	public void protectVariables(IloNumVar[] vars) throws UnknownObjectException, IloException {
		// This uses the whole array, so entries 0 to vars.length-1 are protected. A null vars
		// throws NullPointerException here before anything is delegated.
		protectVariables(vars, 0, vars.length);
	}
	
	public static class UnsupportedObjectException extends CpxException {
		private static final long serialVersionUID = 12070000L;
		Object _obj;
		public UnsupportedObjectException(Object obj) {
			// -3 is the error code passed to CpxException for an unsupported object type, distinct
			// from the -2 used for unknown objects.
			super(-3,
					"CPLEX Error: object type is not supported by IloCplex");
			_obj = obj;
		}
		public Object getObject() { return _obj; }
	}
	public static class MultipleUseException extends IloException {
		private static final long serialVersionUID = 12070000L;
		/**
		 * This exception carries an empty message; only its type tells what went wrong.
		 */
		MultipleUseException() { super(""); }
	}
	public static class CplexEndedException extends IloException {
		private static final long serialVersionUID = 12070000L;
		/**
		 * This exception is for calls made after end() has released the underlying object.
		 */
		CplexEndedException()
		{ super("illegal method invocation after IloCplex.end()"); }
	}
	
	/**
	 * end() can be called more than once. After the first call _cplexi is null and later calls do
	 * nothing.
	 */
	public void end() {
		if ( _cplexi != null ){
			// callFinit runs while the reference is still held; the field is cleared only
			// afterwards.
			_cplexi.callFinit();
			// From here on, every method that delegates to _cplexi dereferences null.
			_cplexi = null;
		}
	}
	
   /**
    * The finalizer releases whatever _cplexi holds if end() was never called. Because end()
    * ignores repeat calls, an explicit end() followed by finalization is harmless.
    */
   @Override
	protected void finalize () { end(); }
/*
 * This class holds the goal, node evaluator, node id and branching types used during
 * branch-and-bound search.
 */

	/**
	 * Integer feasibility status of a variable or of a special ordered set:
	 * Feasible, Infeasible or Implied.
	 */
	public static class IntegerFeasibilityStatus {
		/**
		 * The status of an integer feasible variable or set.
		 */
		public static final IntegerFeasibilityStatus Feasible = new _Feasible();

		private static class _Feasible extends IntegerFeasibilityStatus {
			public String toString() {
				return "IntegerFeasible";
			}

		}

		/**
		 * The status of an implied integer feasible variable.
		 */
		public static final IntegerFeasibilityStatus Implied = new _Implied();

		private static class _Implied extends IntegerFeasibilityStatus {
			public String toString() {
				return "ImpliedIntegerFeasible";
			}

		}

		/**
		 * The status of an integer infeasible variable or set.
		 */
		public static final IntegerFeasibilityStatus Infeasible = new _Infeasible();

		private static class _Infeasible extends IntegerFeasibilityStatus {
			public String toString() {
				return "IntegerInfeasible";
			}

		}

		// Indexed by the status code returned by the branch callback.
		static IntegerFeasibilityStatus[] map = { Feasible, Infeasible, Implied };
	};

	/**
	 * Identifier of a node.
	 * <p>
	 * IloCplex.NodeId implements the <code>equals</code>, <code>hashCode</code>
	 * and <code>toString</code> methods of the class <code>Object</code>.
	 */
	public static class NodeId {
		NodeId(long id) {
			_id = id;
		}

		public boolean equals(Object other) {
			// Any NodeId, including a subclass, with the same id is equal. Null and other types
			// give false.
			if (other instanceof NodeId)
				return _id == ((NodeId) other)._id;
			else
				return false;
		}

		public int hashCode() {
			// This folds the high 32 bits into the low 32 bits. Equal ids give equal hash codes,
			// which keeps it consistent with equals.
			return (int) (_id ^ (_id >>> 32));
		}

		public String toString() {
			return "Node" + _id;
		}

		long _id;
	};

	/**
	 * Represents a branching direction: Up, Down or Global.
	 */
	public static abstract class BranchDirection {
		/**
		 * Branch up.
		 */
		public static final BranchDirection Up;
		/**
		 * Branch down.
		 */
		public static final BranchDirection Down;
		/**
		 * Global branching direction.
		 */
		public static final BranchDirection Global;

		private static class _Up extends BranchDirection {
			int getValue() {
				return 1;
			}

			public String toString() {
				return "Up";
			}
		}

		private static class _Down extends BranchDirection {
			int getValue() {
				return -1;
			}

			public String toString() {
				return "Down";
			}
		}

		private static class _Global extends BranchDirection {
			int getValue() {
				return 0;
			}

			public String toString() {
				return "Global";
			}
		}

		static {
			Up = new _Up();
			Down = new _Down();
			Global = new _Global();
		}

		abstract int getValue();

		/**
		 * The order must equal getValue() + 1 for each direction. This array must stay below the
		 * static block. Static initializers run in text order, so moving it above would fill it
		 * with nulls.
		 */
		static BranchDirection[] map = { Down, Global, Up };

		// Maps the direction value -1, 0 or 1 to its direction object.
		static BranchDirection getDirection(int i) {
			// Example: -1 reads map[0] (Down), 0 reads map[1] (Global) and 1 reads map[2] (Up).
			// Any other value throws ArrayIndexOutOfBoundsException.
			return map[i + 1];
		}
	}

	/**
	 * A goal controls the processing of a branch-and-bound node. Its queries
	 * are answered by the incumbent callback of the node if there is one, and
	 * otherwise by its branch callback.
	 */
	abstract public static class Goal implements Cloneable {
		/**
		 * This method is called to process a node.
		 */
		abstract public Goal execute(IloCplex cplex) throws IloException;

		/**
		 * Returns the current value of best objective.
		 */
		protected double getBestObjValue() throws IloException {
			// Every query follows this rule: the incumbent callback wins when the node has one,
			// and the branch callback answers otherwise.
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getBestObjValue();
			else
				return getNode().getBranchCallback().getBestObjValue();
		}

		/**
		 * Returns the current relative objective gap.
		 */
		protected double getMIPRelativeGap() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getMIPRelativeGap();
			else
				return getNode().getBranchCallback().getMIPRelativeGap();
		}

		// Index of a variable, range or SOS in the CPLEX problem.
		final int getIndex(IloNumVar var) throws IloException {
			// Only CpxNumVar instances are accepted here.
			return ((CpxNumVar) var).getVarIndexValue();
		}

		final int getIndex(IloRange range) throws IloException {
			return ((CpxRange) range).getVarIndexValue();
		}

		final int getIndex(IloSOS1 sos) throws IloException {
			return ((CpxSOS) sos).getIndexValue();
		}

		final int getIndex(IloSOS2 sos) throws IloException {
			return ((CpxSOS) sos).getIndexValue();
		}

		final Goal executeNode(IloCplex cplex, CpxNode node) throws IloException {
			// The node is stored before execute runs, because every query method reads it through
			// getNode(). If a query is called outside execute on a fresh goal or a clone,
			// getNode() is null and throws NullPointerException.
			_node = node;
			return execute(cplex);
		}

		/**
		 * Returns the node to be processed
		 */
		final CpxNode getNode() {
			return _node;
		}

		final Goal makeClone() {
			try {
				Goal clone = (Goal) clone();
				// Object.clone copies fields shallowly, so the copy would still point at this
				// goal's node. Clearing it leaves the copy unbound until executeNode gives it its
				// own node.
				clone._node = null;
				return clone;
			} catch (Throwable exception) {
				return null;
			}
		}

		CpxNode _node = null;

		/**
		 * Returns the current value of the cutoff.
		 */
		final protected double getCutoff() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCutoff();
			else
				return getNode().getBranchCallback().getCutoff();
		}

		/**
		 * Returns the objective value of the current incumbent.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is a
		 * current incumbent.
		 */
		final protected double getIncumbentObjValue() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjValue();
			else
				return getNode().getBranchCallback().getIncumbentObjValue();
		}

		/**
		 * Returns the value of the current incumbent for a variable.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is
		 * an incumbent available.
		 */
		final protected double getIncumbentValue(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getIncumbentValue(getIndex(var));
		}

		/**
		 * Returns the values of the current incumbent for variables.
		 * <p> Use <code>hasIncumbent()</code> to determine whether there is
		 * a current incumbent.
		 */
		final protected double[] getIncumbentValues(IloNumVar[] vars) throws IloException {
			return getIncumbentValues(vars, 0, vars.length);
		}

		final protected double[] getIncumbentValues(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				// The indices are gathered first so the branch callback is called once for the
				// whole slice. A len of 0 gives an empty array. If start + len is past
				// vars.length, ArrayIndexOutOfBoundsException is thrown.
				double _values[] = new double[len];
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					// The cast in getIndex throws ClassCastException for a variable that is not a
					// CpxNumVar.
					_indices[i] = getIndex(vars[i + start]);
				}
				getNode().getBranchCallback().getIncumbentValues(_values, _indices);
				return _values;
			}
		}

		/**
		 * A node with an incumbent callback is reported as integer feasible without asking CPLEX.
		 */
		final protected boolean isIntegerFeasible() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return true;
			else
				return getNode().getBranchCallback().isIntegerFeasible();
		}

		/**
		 * Returns whether Cplex can provide an incumbent solution.
		 */
		final protected boolean hasIncumbent() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().hasIncumbent();
			else
				return getNode().getBranchCallback().hasIncumbent();
		}

		/**
		 * Returns the number of nodes processed in the optimization.
		 */
		final protected int getNnodes() throws IloException {
			// This is the int view of getNnodes64. How counts beyond the int range are narrowed is
			// left to CplexI.truncateLong.
			return CplexI.truncateLong(getNnodes64());
		}
		
		/**
		 * Returns the number of unprocessed nodes in the branch-and-cut tree.
		 */
		final protected int getNremainingNodes() throws IloException {
			return CplexI.truncateLong(getNremainingNodes64());
		}

		/**
		 * Returns the number of nodes processed in the optimization.
		 * <p>
		 * This method is identical to <code>getNnodes</code>, except
		 * that it returns a long instead of an int.
		 */
		final protected long getNnodes64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNnodes();
			else
				return getNode().getBranchCallback().getNnodes();
		}

		/**
		 * Returns the number of unprocessed nodes in the branch-and-cut tree.
		 * <p>
		 * This method is identical to <code>getNremainingNodes</code>, except
		 * that it returns a long instead of an int.
		 */
		final protected long getNremainingNodes64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNremainingNodes();
			else
				return getNode().getBranchCallback().getNremainingNodes();
		}

		/**
		 * Returns the number of iterations performed in the optimization.
		 */
		final protected int getNiterations() throws IloException {
			return CplexI.truncateLong(getNiterations64());
		}

		/**
		 * Returns the number of iterations performed in the optimization.
		 * <p>
		 * This method is identical to <code>getNiterations</code>,
		 * except that it returns a long instead of an int.
		 */
		final protected long getNiterations64() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNiterations();
			else
				return getNode().getBranchCallback().getNiterations();
		}

		/**
		 * Returns the number of cuts of a given type added during
		 * optimization.
		 * 
		 * @param c
		 *            The constant denoting the type of cuts.
		 */
		protected int getNcuts(int c) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcuts(c);
			else
				return getNode().getBranchCallback().getNcuts(c);
		}

		/**
		 * Returns the number of clique cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNcliques() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcliques();
			else
				return getNode().getBranchCallback().getNcliques();
		}

		/**
		 * Returns the number of cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNcovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNcovers();
			else
				return getNode().getBranchCallback().getNcovers();
		}

		/**
		 * Returns the number of flow cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNflowCovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNflowCovers();
			else
				return getNode().getBranchCallback().getNflowCovers();
		}

		/**
		 * Returns the number of flow path cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNflowPaths() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNflowPaths();
			else
				return getNode().getBranchCallback().getNflowPaths();
		}

		/**
		 * Returns the number of GUB cover cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNGUBcovers() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNGUBcovers();
			else
				return getNode().getBranchCallback().getNGUBcovers();
		}

		/**
		 * Returns the number of fractional cuts applied during
		 * optimization.
		 */
		@Deprecated
		final protected int getNfractionalCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNfractionalCuts();
			else
				return getNode().getBranchCallback().getNfractionalCuts();
		}

		/**
		 * Returns the number of disjunctive cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNdisjunctiveCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNdisjunctiveCuts();
			else
				return getNode().getBranchCallback().getNdisjunctiveCuts();
		}

		/**
		 * Returns the number of Mixed Integer Rounding (MIR) cuts applied
		 * during optimization.
		 */
		@Deprecated
		final protected int getNMIRs() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNMIRs();
			else
				return getNode().getBranchCallback().getNMIRs();
		}

		/**
		 * Returns the number of implied bound cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNimpliedBounds() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNimpliedBounds();
			else
				return getNode().getBranchCallback().getNimpliedBounds();
		}

		/**
		 * Returns the number of zero-half cuts applied during optimization.
		 */
		@Deprecated
		final protected int getNzeroHalfCuts() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getNzeroHalfCuts();
			else
				return getNode().getBranchCallback().getNzeroHalfCuts();
		}

		/**
		 * Returns the preferred branching direction for a variable.
		 */
		final protected BranchDirection getDirection(IloNumVar var)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCplex().getDirection(
						var);
			else
				return getNode().getBranchCallback().getCplex()
						.getDirection(var);
		}

		/**
		 * Returns the branching priority of a variable.
		 */
		final protected int getPriority(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getCplex().getPriority(
						var);
			else
				return getNode().getBranchCallback().getCplex().getPriority(var);
		}

		/**
		 * Returns the current lower bound for a variable.
		 */
		final protected double getLB(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getLB(getIndex(var));
		}

		/**
		 * Returns the current lower bounds for variables in an array of
		 * variables.
		 */
		final protected double[] getLBs(IloNumVar[] vars) throws IloException {
			return getLBs(vars, 0, vars.length);
		}

		final protected double[] getLBs(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getLBs(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the current upper bound for a variable.
		 */
		final protected double getUB(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getUB(getIndex(var));
		}

		/**
		 * Returns the current upper bounds for variables in an array of
		 * variables.
		 */
		final protected double[] getUBs(IloNumVar[] vars) throws IloException {
			return getUBs(vars, 0, vars.length);
		}

		final protected double[] getUBs(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getUBs(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the current objective value.
		 */
		final protected double getObjValue() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjValue();
			else
				return getNode().getBranchCallback().getObjValue();
		}

		/**
		 * Returns the current value of a variable.
		 */
		final protected double getValue(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(var);
			else
				return getNode().getBranchCallback().getX(getIndex(var));
		}

		/**
		 * Returns the current values of variables in an array of
		 * variables.
		 */
		final protected double[] getValues(IloNumVar[] vars) throws IloException {
			return getValues(vars, 0, vars.length);
		}

		final protected double[] getValues(IloNumVar[] vars, int start, int len)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getX(vars, start, len);
			else {
				int _indices[] = new int[len];

				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				double[] _values = new double[len];
				getNode().getBranchCallback().getX(_values, _indices);
				return _values;
			}
		}

		/**
		 * Returns the slack of a range.
		 */
		final protected double getSlack(IloRange range) throws IloException {
			// A single range is handled as a one-element slice starting at 0.
			return getSlacks(new IloRange[] { range }, 0, 1)[0];
		}

		/**
		 * Returns the slacks of an array of range.
		 */
		final protected double[] getSlacks(IloRange[] ranges) throws IloException {
			return getSlacks(ranges, 0, ranges.length);
		}

		final protected double[] getSlacks(IloRange[] ranges, int start, int len)
				throws IloException {
			// The slack arrays cover every linear row and every quadratic constraint, so even
			// getSlack for one range fetches all of them.
			double rowSlacks[] = new double[getNode().getCplex().getNrows()];
			double qcSlacks[] = new double[getNode().getCplex().getNQCs()];
			if (getNode().getIncumbentCallback() != null)
				getNode().getIncumbentCallback().getSlacks(rowSlacks, qcSlacks);
			else
				getNode().getBranchCallback().getSlacks(rowSlacks, qcSlacks);

			double[] slacks = new double[len];
			CpxRange rnge;
			for (int i = 0; i < len; i++) {
				rnge = (CpxRange) ranges[i + start];
				// Quadratic and linear constraints have separate index spaces. The kind of the
				// range picks which array its index reads.
				if (rnge.isQC())
					slacks[i] = qcSlacks[rnge.getIndexValue()];
				else
					slacks[i] = rowSlacks[rnge.getIndexValue()];
			}

			return slacks;
		}

		/**
		 * Returns the value of an expression at the current node.
		 */
		final protected double getValue(IloNumExpr expr) throws IloException {
			return getNode().getValue((CpxNumExpr) expr);
		}

		/**
		 * Returns the current objective coefficient for a variable.
		 */
		final protected double getObjCoef(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return getNode().getIncumbentCallback().getObjCoef(
						getIndex(var));
			else
				return getNode().getBranchCallback().getObjCoef(getIndex(var));
		}

		/**
		 * Returns the objective coefficients for an array of variables.
		 */
		final protected double[] getObjCoefs(IloNumVar[] vars) throws IloException {
			return getObjCoefs(vars, 0, vars.length);
		}

		final protected double[] getObjCoefs(IloNumVar[] vars, int start, int len)
				throws IloException {
			// The indices are built before the branch on the callback, because both callbacks take
			// index arrays here.
			int _indices[] = new int[len];

			for (int i = 0; i < len; i++) {
				_indices[i] = getIndex(vars[i + start]);
			}
			double[] _values = new double[len];
			if (getNode().getIncumbentCallback() != null)
				getNode().getIncumbentCallback().getObjCoefs(_values, _indices);
			else
				getNode().getBranchCallback().getObjCoefs(_values, _indices);
			return _values;
		}

		/**
		 * Returns the down pseudo cost for a variable. Returns 0.0 at a node
		 * with an incumbent callback.
		 */
		final protected double getDownPseudoCost(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return 0.;
			else
				return getNode().getBranchCallback().getDownPseudoCost(
						getIndex(var));
		}

		/**
		 * Returns the up pseudo cost for a variable. Returns 0.0 at a node
		 * with an incumbent callback.
		 */
		final protected double getUpPseudoCost(IloNumVar var) throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return 0.;
			else
				return getNode().getBranchCallback().getUpPseudoCost(
						getIndex(var));
		}

		/**
		 * Returns the integer feasibility status of a variable, such as
		 * infeasible or feasible or implied.
		 */
		final protected IntegerFeasibilityStatus getFeasibility(IloNumVar var)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getFeasibility(
						getIndex(var));
				// The code is a direct index into IntegerFeasibilityStatus.map: 0 is Feasible, 1
				// is Infeasible and 2 is Implied. Any other code throws
				// ArrayIndexOutOfBoundsException.
				return IntegerFeasibilityStatus.map[status];
			}
		}

		/**
		 * Returns the integer feasibility status of variables such as
		 * infeasible or feasible or implied.
		 */
		final protected IntegerFeasibilityStatus[] getFeasibilities(IloNumVar[] vars)
				throws IloException {
			return getFeasibilities(vars, 0, vars.length);
		}

		final protected IntegerFeasibilityStatus[] getFeasibilities(
				IloNumVar[] vars, int start, int len) throws IloException {
			IntegerFeasibilityStatus[] _statuses = null;
			int[] _indices = null;
			int[] _feas = null;
			// At an incumbent node every entry is Feasible and vars is never read.
			if (getNode().getIncumbentCallback() != null) {
				_statuses = new IntegerFeasibilityStatus[len];
				for (int i = 0; i < len; i++) {
					_statuses[i] = IntegerFeasibilityStatus.Feasible;
				}
				return _statuses;
			} else {
				_indices = new int[len];
				for (int i = 0; i < len; i++) {
					_indices[i] = getIndex(vars[i + start]);
				}
				_feas = new int[len];
				getNode().getBranchCallback().getFeasibilities(_feas, _indices);

				_statuses = new IntegerFeasibilityStatus[len];
				for (int i = 0; i < len; i++) {
					// Each code must be 0, 1 or 2, the same as in getFeasibility.
					_statuses[i] = IntegerFeasibilityStatus.map[_feas[i]];
				}
				return _statuses;
			}
		}

		/**
		 * Returns the integer feasibility status of a SOS1 (Special Order Set
		 * with type 1), feasible or infeasible.
		 */
		final protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS1 sos)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getSOSFeasibility(
						getIndex(sos));
				// For sets, only code 1 means Feasible and every other code is Infeasible. This
				// differs from the variable mapping, where 1 indexes Infeasible.
				if (status != 1) {
					return IntegerFeasibilityStatus.Infeasible;
				} else {
					return IntegerFeasibilityStatus.Feasible;
				}
			}
		}

		/**
		 * Returns the integer feasibility status of a SOS2 (Special Order Set
		 * with type 2), feasible or infeasible.
		 */
		final protected IntegerFeasibilityStatus getSOSFeasibility(IloSOS2 sos)
				throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return IntegerFeasibilityStatus.Feasible;
			else {
				int status = getNode().getBranchCallback().getSOSFeasibility(
						getIndex(sos));
				// Same rule as for SOS1: only code 1 is Feasible.
				if (status != 1) {
					return IntegerFeasibilityStatus.Infeasible;
				} else {
					return IntegerFeasibilityStatus.Feasible;
				}
			}
		}

		/**
		 * Returns the node identifier of the current node.
		 */
		final protected NodeId getNodeId() throws IloException {
			if (getNode().getIncumbentCallback() != null)
				return new NodeId(getNode().getIncumbentCallback().getNodeId());
			else
				return new NodeId(getNode().getBranchCallback().getNodeId());
		}

		/**
		 * Returns the number of branches at the current node.
		 */
		final protected int getNbranches() throws IloException {
			// A node with an incumbent callback reports no branches.
			if (getNode().getIncumbentCallback() != null)
				return 0;
			else
				return getNode().getBranchCallback().getNbranches();
		}

		/**
		 * Returns the type of branching at the current node.
		 */
		final protected BranchType getBranchType() throws IloException {
			// A node with an incumbent callback always reports BranchOnVariable.
			if (getNode().getIncumbentCallback() != null)
				return BranchType.BranchOnVariable;
			else
				return getNode().getBranchCallback().getBranchType();
		}

		protected double[] getBranches(IloNumVar[][] vars,
				double[][] bounds, IloCplex.BranchDirection[][] dirs)
				throws IloException {
			// This returns null at a node with an incumbent callback, so callers must check before
			// using the result.
			if (getNode().getIncumbentCallback() != null)
				return null;
			else
				return getNode().getBranchCallback().getBranches(vars, bounds,
						dirs);
		}

		protected double[] getBranches(IloRange[][] rngs)
				throws IloException {
			// Unlike the other queries, this one has no incumbent-callback path and always asks
			// the branch callback.
			return getNode().getBranchCallback().getBranches(rngs);
		}
	}

	/**
	 * Creates and returns a goal to execute two or more goals.
	 */
	final public Goal and(Goal a, Goal b) {
		return new CpxAndGoal(a, b);
	}

	final public Goal and(Goal a, Goal b, Goal c) {
		// The goals nest to the left, so and(a, b, c) builds And(And(a, b), c).
		return new CpxAndGoal(new CpxAndGoal(a, b), c);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(a, b), c), d);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d, Goal e) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(
				a, b), c), d), e);
	}

	final public Goal and(Goal a, Goal b, Goal c, Goal d, Goal e, Goal f) {
		return new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(new CpxAndGoal(
				new CpxAndGoal(a, b), c), d), e), f);
	}
	
	/**
	 * Creates and returns a goal that is equivalent to a disjunction over
	 * the given goals.
	 */
	final public Goal or(Goal g1, Goal g2) {
		// Both branches get the limit 1e+20, the same value the four-argument form takes
		// explicitly.
		return new CpxOrGoal(g1, g2, CplexI.INF, CplexI.INF);
	}
	
	/**
	 * Creates and returns a goal that is equivalent to a disjunction over
	 * the given goals, with a limit value for each of them.
	 */
	final Goal or(Goal g1, Goal g2, double limit1, double limit2) {
		return new CpxOrGoal(g1, g2, limit1, limit2);
	}

	final public Goal or(Goal g1, Goal g2, Goal g3) {
		// Unlike and, these nest to the right, so or(g1, g2, g3) builds Or(g1, Or(g2, g3)).
		return or(g1, or(g2, g3));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4) {
		return or(g1, or(g2, g3, g4));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4, Goal g5) {
		return or(g1, or(g2, g3, g4, g5));
	}

	final public Goal or(Goal g1, Goal g2, Goal g3, Goal g4, Goal g5, Goal g6) {
		return or(g1, or(g2, g3, g4, g5, g6));
	}

	final public Goal branchAsCplex() {
		return new CpxBranchAsCplex();
	}
	
	/**
	 *  A node evaluator is used to indicate how to order the open nodes
     *  in a search tree.
	 * <p>
	 * Specific Node evaluators need to be extended to implement a cost function.
	 * 
	 */
	abstract public static class NodeEvaluator implements Cloneable {
		/**
		 * This method evaluates a node.
		 */
		abstract protected double evaluate() throws IloException;
		
		public final int getId() { return _id; }

		/**
		 * This method indicates if a node should be removed from the search tree or not.
		 * 
		 * @param cutoff
		 *            is the cutoff.
		 * @param value
		 *            is an estimate of the value of the node.
		 * 
		 * @return True if the sub-tree should be excluded from search.
		 */
		protected boolean subsume(double cutoff, double value) {
			// The default prunes only when the estimate is strictly above the cutoff. A value
			// equal to the cutoff is kept.
			return (value > cutoff);
		}

		/**
		 * This method is called when the evaluator is initialized with a node.
		 */
		protected void init() {
		}

		/**
		 * This method is used internally to pass the current node to be processed.
		 */
		void initNode(CpxNode node) {
			// The node and the flag are set before init() runs, so init() can already use the
			// node-based queries.
			_node = node;
			_isInit = true;
			init();
		}

		final boolean callSubsume(double cutoff, double value) {
			return subsume(cutoff, value);
		}

		final boolean isInit() {
			return _isInit;
		}

		/**
		 * This method is used internally to pass the current node to be processed.
		 */
		final double evaluateNode(CpxNode node, int id) throws IloException {
			// The node and its index are set before evaluate() runs. The query methods below read
			// the node callback at _nIndex, which stays -1 until the first call here.
			_node = node;
			_nIndex = id;
			return evaluate();
		}

		/**
		 * Node objective value
		 */
		final protected double getObjValue() throws IloException {
			// This must be called only from evaluate(), because _node and _nIndex are set by
			// evaluateNode.
			return getNode().getNodeCallback().getObjValue(_nIndex);
		}

		/**
		 * Node estimate
		 */
		final protected double getEstimatedObjValue() throws IloException {
			return getNode().getNodeCallback().getEstimatedObjValue(_nIndex);
		}

		/**
		 * Node depth
		 */
		final protected int getDepth() throws IloException {
			return getNode().getNodeCallback().getDepth(_nIndex);
		}

		/**
		 * Node sum of infeasibilities
		 */
		final protected double getInfeasibilitySum() throws IloException {
			return getNode().getNodeCallback().getInfeasibilitySum(_nIndex);
		}

		/**
		 * Node number of infeasibles
		 */
		final protected int getNinfeasibilities() throws IloException {
			return getNode().getNodeCallback().getNinfeasibilities(_nIndex);
		}

		/**
		 * Node branch variable
		 */
		final protected IloNumVar getBranchVar() throws IloException {
			return getNode().getNodeCallback().getBranchVar(_nIndex);
		}

		/**
		 * Return the depth of the left subtree.
		 * 
		 * @return the depth
		 */
		final protected int getLeftDepth() {
			// This reads the depth from the node itself, not from the node callback, so _nIndex is
			// not used.
			return _node.getLeftDepth();
		}

		/**
		 * Return the depth of the right subtree.
		 * 
		 * @return the depth
		 */
		final protected int getRightDepth() {
			return _node.getRightDepth();
		}

		/**
		 * Returns the node to be processed.
		 */
		final CpxNode getNode() {
			return _node;
		}

		final NodeEvaluator makeClone() {
			try {
				NodeEvaluator clone = (NodeEvaluator) clone();
				// The shallow copy keeps _nIndex, _isInit and _id but drops the node, which is set
				// again by initNode or evaluateNode.
				clone._node = null;
				return clone;
			} catch (Throwable exception) {
				return null;
			}
		}

		CpxNode _node;
		int _nIndex = -1;
		/**
		 * This becomes true on the first initNode and is never reset here.
		 */
		boolean _isInit = false;
		protected NodeEvaluator () {
		}
		/**
		 * Nothing sets the id, so it stays -1. getId returns it as is.
		 */
		int _id = -1;
	}
/*
 * Java front end of the optimizer; nearly every call is forwarded to the CplexI instance held in
 * _cplexi.
 */











    /**
     * The apply goal is placed before the caller's goal in the and(), so the evaluator is set up
     * before that goal runs.
     */
    final public Goal apply(Goal goal, NodeEvaluator evaluator) {
        return and(new CpxApplyGoal(evaluator), goal);
    }

    /**
     * User-defined limit checked at search nodes. Only check() must be overridden; init() defaults
     * to doing nothing.
     */
    abstract static public class SearchLimit implements Cloneable {
        boolean _isViolated = false;
        CpxNode _node;

        /**
         * Shallow clone. Any failure during cloning returns null instead of throwing, so callers
         * must handle a null result.
         */
        final SearchLimit makeClone() {
            try { SearchLimit lim = (SearchLimit)this.clone();
                // The clone must not share the original's node; it stays unbound until initNode or
                // checkNode sets one.
                lim._node = null;
                return lim; }
            catch (Throwable e) { return null; }
        }

        abstract public boolean check();
        public void init() { }
        /**
         * The node is stored before check() runs, so getDepth and the related getters inside
         * check() read the node being checked.
         */
        final boolean  checkNode(CpxNode node) {
            _node = node;
            return check();
        }

        /**
         * Order matters: the violated flag is cleared and the node is set before init() runs, so
         * init() sees a fresh state and a valid node.
         */
        final void initNode(CpxNode node) {
            _isViolated = false;
            _node = node;
            init();
        }

        final void setViolated() { _isViolated = true; }
        final boolean isViolated() { return _isViolated; }
        /**
         * Valid only while a node is bound. _node is null on a new instance and on a clone from
         * makeClone, so calling this outside init() or check() throws NullPointerException.
         */
        final public int getDepth() { return _node.getDepth(); }
        final public int getLeftDepth() { return _node.getLeftDepth(); }
        final public int getRightDepth() { return _node.getRightDepth(); }
    }

    /**
     * Like apply(), the limit goal is placed ahead of the caller's goal.
     */
    final public Goal limitSearch(Goal goal, SearchLimit lim) {
        return and(new CpxLimitSearchGoal(lim), goal);
    }

    public final boolean solve(Goal goal) throws IloException {
        _cplexi.solve(this, goal); Status st = getStatus();
        // Only Feasible and Optimal count as success; Bounded, Unknown and every other status
        // return false.
        return (st == Status.Feasible || st == Status.Optimal);
    }

    public final Goal  failGoal() {
        return new CpxFailGoal(); }

    final void setDefaultSearch(boolean tf) { _cplexi.setDefaultSearch(tf); }

    public final Goal  constraintGoal(IloConstraint constraint) throws IloException {
        return new CpxCutGoal(constraint); }
    public final Goal  constraintGoal(IloConstraint array[]) throws IloException {
        return new CpxCutArrayGoal(array); }

    public final Goal  globalCutGoal(IloConstraint constraint) throws IloException {
        return new CpxGlobalCutGoal(constraint); }
    public final Goal  globalCutGoal(IloConstraint array[]) throws IloException {
        return new CpxGlobalCutArrayGoal(array); }

    public final Goal solutionGoal(IloNumVar vars[], double val[])
                   throws IloException { return new CpxSolutionGoal(vars, val); }

    public Goal eqGoal(final IloNumExpr expr, double val) throws IloException { return new CpxCutGoal(eq(expr,val));  }
    public Goal eqGoal(final IloNumExpr expr1, final IloNumExpr expr2) throws IloException { return new CpxCutGoal((IloRange)eq(expr1,expr2)); }
    public Goal eqGoal(double val, final IloNumExpr expr) throws IloException { return new CpxCutGoal(eq(val,expr)); }
    public Goal geGoal(final IloNumExpr expr, double val) throws IloException { return new CpxCutGoal(ge(expr,val));  }
    public Goal geGoal(final IloNumExpr expr1, final IloNumExpr expr2) throws IloException { return new CpxCutGoal((IloRange)ge(expr1,expr2)); }
    public Goal geGoal(double val, final IloNumExpr expr) throws IloException { return new CpxCutGoal(ge(val,expr)); }
    public Goal leGoal(final IloNumExpr expr, double val) throws IloException { return new CpxCutGoal(le(expr,val));  }
    public Goal leGoal(final IloNumExpr expr1, final IloNumExpr expr2) throws IloException { return new CpxCutGoal((IloRange)le(expr1,expr2)); }
    public Goal leGoal(double val, final IloNumExpr expr) throws IloException { return new CpxCutGoal(le(val,expr)); }

    /********************************************************************************
     * Solution Pool
     ******************************************************************************/
    public double getSolnPoolMeanObjValue() throws IloException {
        return _cplexi.getSolnPoolMeanObjValue(); }

    public int    getSolnPoolNsolns() throws IloException {
        return _cplexi.getSolnPoolNsolns(); }

    public int    getSolnPoolNreplaced() throws IloException {
        return _cplexi.getSolnPoolNreplaced(); }

    public void delSolnPoolSoln(int i) throws IloException {
        // Deletes one solution by passing the same index as both start and end of the range.
        _cplexi.delSolnPoolSolns(i, i); }

    public void delSolnPoolSolns(int start, int end) throws IloException {
        _cplexi.delSolnPoolSolns(start, end); }

    abstract public static class FilterType {
        public static final int Diversity = 1;
        public static final int Range     = 2;
    };

    public static class FilterIndex extends CplexIndex {
        private static final long serialVersionUID = 12070000L;
        public FilterIndex(int index) { super(index); }
    }

    public FilterIndex addDiversityFilter(double lo, double hi,
                                          IloNumVar vars[], double weights[], double refvals[]) {
        // A filter added without a name is passed a null name.
        return _cplexi.addDiversityFilter(lo, hi, vars, weights, refvals, null); }
    public FilterIndex addDiversityFilter(double lo, double hi,
                              IloNumVar vars[], double weights[],
                              double refvals[], String name) {
        return _cplexi.addDiversityFilter(lo, hi, vars, weights,
                                          refvals, name); }

    public FilterIndex getFilterIndex(String name) throws IloException {
        return _cplexi.getFilterIndex(name); }
    public int         getNfilters() { return _cplexi.getNfilters(); }

    public int         getFilterType(FilterIndex id) {
        return _cplexi.getFilterType(id); }
    public double      getDiversityFilterLowerCutoff(FilterIndex id) {
        // Diversity cutoffs and range-filter bounds are read through the same accessors
        // (getFilterLowerBound and getFilterUpperBound).
        return _cplexi.getFilterLowerBound(id); }
    public double      getDiversityFilterUpperCutoff(FilterIndex id) {
        return _cplexi.getFilterUpperBound(id); }
    public IloNumVar[] getFilterVars(FilterIndex id) {
        return _cplexi.getFilterVars(id); }
    public double[]    getDiversityFilterWeights(FilterIndex id) {
        return _cplexi.getFilterWeights(id); }
    public double[]    getDiversityFilterRefVals(FilterIndex id) {
        return _cplexi.getFilterRefVals(id); }

    public FilterIndex addRangeFilter(double lo, double hi,
                          IloNumVar vars[], double weights[]) {
        return _cplexi.addRangeFilter(lo, hi, vars, weights, null); }
    public FilterIndex addRangeFilter(double lo, double hi,
                          IloNumVar vars[], double weights[], String name) {
        return _cplexi.addRangeFilter(lo, hi, vars, weights, name); }
    public double      getRangeFilterLowerBound(FilterIndex id) {
        return _cplexi.getFilterLowerBound(id);}
    public double      getRangeFilterUpperBound(FilterIndex id) {
        return _cplexi.getFilterUpperBound(id);}
    public double[]    getRangeFilterCoefs(FilterIndex id) {
        // Range-filter coefficients are read through the same weight accessor that diversity
        // filters use.
        return _cplexi.getFilterWeights(id); }

    public void        delFilter(FilterIndex id) throws IloException {
        _cplexi.delFilter(id); }

    public FilterIndex[] readFilters(String filename) throws IloException {
        return _cplexi.readFilters(filename); }
    public void         writeFilters(String filename) throws IloException {
        _cplexi.writeFilters(filename); }

    public double getCplexTime() throws IloException {
        return _cplexi.getCplexTime(); }
    public double getDetTime() throws IloException {
        return _cplexi.getDetTime(); }
    public int getNumCores() throws IloException {
        return _cplexi.getNumCores(); }

    public boolean populate() throws IloException {
        _cplexi.populate();
        // The result comes from a separate isPfeas query made after populate finishes, not from
        // populate itself.
        return _cplexi.isPfeas();
    }

    /**
     * Thin wrapper; every operation delegates to the AborterI it holds.
     */
    public static class Aborter {
        private CplexI.AborterI _impl;

        public Aborter() { _impl = new CplexI.AborterI(); }
        Aborter(CplexI.AborterI impl) { _impl = impl; }
        public CplexI.AborterI getImpl() { return _impl; }
        public void abort() { _impl.abort(); }
        public void clear() { _impl.clear(); }
        public boolean isAborted() { return _impl.isAborted(); }
        /**
         * Drops the implementation. After this, getImpl returns null and abort, clear and
         * isAborted throw NullPointerException.
         */
        public void end() {  _impl = null; }
    }

    /**
     * Installs an Aborter object in this optimizer.
     * @param obj the aborter to use
     * @return the given <code>Aborter</code>
     * @exception IloException can be thrown
     */
    public Aborter use(Aborter obj) throws IloException {
        _cplexi.use(obj.getImpl());
        return obj;
    }

    /**
     * Get an Aborter object wrapping the one attached to this Cplex object.
     * @return the <code>Aborter</code> attached to the Cplex object
     */
    public Aborter getAborter() {
        // Each call makes a new Aborter around whatever implementation is currently attached.
        return new Aborter(_cplexi.getAborter());
    }

    /**
     * Remove an already installed Aborter object.
     * @param aborter the aborter to be removed
     * @exception IloException can be thrown
     */
    public void remove(IloCplex.Aborter aborter) throws IloException {
        _cplexi.remove(aborter.getImpl());
    }

    public IloLinearNumExpr getQCDSlack(IloRange range) throws IloException {
        // Throws ClassCastException for IloRange objects that are not CpxRange.
        CpxRange rng = (CpxRange)range;
        // The quadratic check comes before the index check, so a non-quadratic range always gets
        // the -1 error, even when it is unknown.
        if ( !rng.isQC() )
            throw new CpxException(-1,"Not a quadratic constraint");
        
        int idx = rng.getIndexValue();
        // A negative index is reported as an object unknown to this instance.
        if ( idx < 0 )
            throw new UnknownObjectException(range);
        
        return _cplexi.getQCDSlack(idx);
    }
    
    /**
     * Set the remote info handler
     * @param handler  the handler
     * @exception IloException can be thrown
     */
    public RemoteInfoHandler setRemoteInfoHandler(RemoteInfoHandler handler) throws IloException {
        return _cplexi.setRemoteInfoHandler(handler);
    }
    
    /**
     * Get the remote info handler
     */
    public RemoteInfoHandler getRemoteInfoHandler() {
        return _cplexi.getRemoteInfoHandler();
    }

    /**
     * Remove the current remote info handler
     * @exception IloException can be thrown
     */
    public RemoteInfoHandler removeRemoteInfoHandler() throws IloException {
        return _cplexi.removeRemoteInfoHandler();
    }

    /**
     * Invoke a user-defined function
     * @param func the function id
     * @param subfunc the subfunction id
     * @param in the input byte buffer
     * @param size the input byte buffer length
     * @param intStatus the status array
     * @param out the output byte buffer
     * @exception IloException can be thrown
     */
    public int userfunction(int func, int subfunc,
                            byte[] in, int size, int[] intStatus, byte[] out)
            throws IloException {
        return _cplexi.userfunction(func, subfunc, in, size, intStatus, out);
    }

    /**
     * Send transport control information in an int array
     * @param ctrlcode transport control code
     * @param values values to be sent
     * @exception IloException can be thrown
     */
    public void transportctrl(int ctrlcode, int[] values)
            throws IloException {
        // The status from the transport call goes through CALL instead of being returned to the
        // caller.
        _cplexi.CALL(_cplexi.transportctrl(ctrlcode, values));
    }

    /**
     * Send transport control information in a long array
     * @param ctrlcode transport control code
     * @param values values to be sent
     * @exception IloException can be thrown
     */
    public void transportctrl(int ctrlcode, long[] values)
            throws IloException {
        _cplexi.CALL(_cplexi.transportctrl(ctrlcode, values));
    }

    /**
     * Send transport control information in a double array
     * @param ctrlcode transport control code
     * @param values values to be sent
     * @exception IloException can be thrown
     */
    public void transportctrl(int ctrlcode, double[] values)
            throws IloException {
        _cplexi.CALL(_cplexi.transportctrl(ctrlcode, values));
    }

    /** Growable byte buffer writing values in big-endian order. */
    public static class Serializer {
        /**
         * Number of bytes written so far. data.length can be larger; only the first size bytes
         * hold content.
         */
        private int size;

        /**
         * Grows to at least len, doubling when that is enough. For example, at 32 bytes, a need
         * for 33 gives 64, while a need for 100 gives max(64, 100) = 100.
         */
        protected synchronized void ensureCapacity(int len){
            if(len > data.length){
                int newLength = Math.max(data.length*2, len);
                byte[] newData = new byte[newLength];
                // The whole old array is copied, so bytes beyond size are carried over as well.
                System.arraycopy(data, 0, newData, 0, data.length);
                data = newData;
            }
        }

        private byte[] data = new byte[32];

        /**
         * Returns the backing array itself, which may be longer than getRawLength(). It is
         * replaced whenever the buffer grows, so a reference kept from earlier may go stale.
         */
        public byte[] getRawData() {
            return data;
        }

        public int getRawLength() {
            return size;
        }

        /**
         * The append methods do no capacity check. Each add reserves space first, so call
         * ensureCapacity before any direct append.
         */
        protected synchronized void append(byte val) {
            data[size++] = (byte)(val & 0xff);
        }

        protected synchronized void append(short val) {
            data[size++] = (byte)((val >> 8) & 0xff);
            data[size++] = (byte)((val >> 0) & 0xff);
        }


        protected synchronized void append(int val){
            // Most significant byte first. For example, 0x01020304 is written as 01 02 03 04.
            data[size++] = (byte)((val >> 24) & 0xff);
            data[size++] = (byte)((val >> 16) & 0xff);
            data[size++] = (byte)((val >> 8 ) & 0xff);
            data[size++] = (byte)((val >> 0 ) & 0xff);
        }

        protected synchronized void append(long val){
            data[size++] = (byte)((val >> 56) & 0xff);
            data[size++] = (byte)((val >> 48) & 0xff);
            data[size++] = (byte)((val >> 40) & 0xff);
            data[size++] = (byte)((val >> 32) & 0xff);
            data[size++] = (byte)((val >> 24) & 0xff);
            data[size++] = (byte)((val >> 16) & 0xff);
            data[size++] = (byte)((val >> 8 ) & 0xff);
            data[size++] = (byte)((val >> 0 ) & 0xff);
        }

        protected synchronized void append(float val) {
            // Raw bits keep the exact bit pattern, including NaN payloads, so nextFloat rebuilds
            // the identical value.
            append(Float.floatToRawIntBits(val));
        }

        protected synchronized void append(double val) {
            append(Double.doubleToRawLongBits(val));
        }

        public synchronized void add(byte val){
            // Capacity must be reserved before appending, otherwise append can write past the end
            // of data.
            ensureCapacity(size+1);
            append(val);
        }

        public synchronized void add(byte[] val){
            add(val,0,val.length);
        }

        public synchronized void add(byte[] val, int offset, int len){
            // Reserves len bytes, one per element. When len is 0 nothing is written. offset and
            // len are not checked against val, so an out-of-range pair throws inside the loop.
            ensureCapacity(size+len);
            for(int i=offset;i<offset+len;++i)
                append(val[i]);
        }

        public synchronized void add(short val){
            ensureCapacity(size+2);
            append(val);            
        }

        public synchronized void add(short[] val){
            add(val,0,val.length);
        }

        public synchronized void add(short[] val, int offset, int len){
            // Reserves 2 bytes per element. The int, float, long and double overloads reserve 4 or
            // 8 bytes per element in the same way.
            ensureCapacity(size+2*len);
            for(int i=offset;i<offset+len;++i)                           
                append(val[i]);
        }

        public synchronized void add(int val){
            ensureCapacity(size+4);
            append(val);
        }

        public synchronized void add(int[] val){
            add(val, 0, val.length);
        }

        public synchronized void add(int[] val, int offset, int len){
            ensureCapacity(size+4*len);
            for(int i=offset;i<offset+len;++i)
                append(val[i]);
        }

        public synchronized void add(long val){
            ensureCapacity(size+8);
            append(val);
        }

        public synchronized void add(long[] val){
            add(val,0,val.length);
        }

        public synchronized void add(long[] val, int offset, int len){
            ensureCapacity(size+8*len);
            for(int i=offset;i<offset+len;++i)
                append(val[i]);
        }

        public synchronized void add(float val){
            ensureCapacity(size+4);
            append(val);
        }

        public synchronized void add(float[] val){
            add(val,0,val.length);
        }

        public synchronized void add(float[] val,int offset, int len){
            ensureCapacity(size+4*len);
            for(int i=offset;i<offset+len;++i)
                append(val[i]);
        }

        public synchronized void add(double val){
            ensureCapacity(size+8);            
            append(val);
        }

        public synchronized void add(double[] val){
            add(val,0, val.length);
        }

        public synchronized void add(double[] val, int offset, int len){
            ensureCapacity(size+8*len);
            for(int i=offset;i<offset+len;++i)                           
                append(val[i]);
        }
    };

    /** Reads big-endian values from the first <code>size</code> bytes of a buffer. */
    public static class Deserializer {
        /**
         * Read position. It only moves forward and cannot be reset.
         */
        private int idx = 0;
        private final int size;
        private final byte [] data;

        /**
         * size, not data.length, limits reads, so a buffer larger than its content (such as
         * Serializer.getRawData()) can be passed with getRawLength() as size.
         */
        public Deserializer(int size, byte [] data){
            this.size = size;
            this.data = data;
        }

        /**
         * The next* methods do not check against size. Only the public read methods do, before
         * calling them.
         */
        protected synchronized byte nextByte(){
            return  data[idx++];
        }            

        protected synchronized short nextShort(){
            // Masking with 0xff stops sign extension. Without it, byte 0xFF would widen to -1 and
            // wipe out the high byte. For example, bytes 0x12 0xFF give 0x12FF.
            short val = (short)( (  (data[idx+0]&0xff)<<8) |
                                 (  (data[idx+1] &0xff)) );
            idx+=2;
            return val;
        }
    
        protected synchronized int nextInt(){
            int val = ( ((data[idx+0]&0xff) << 24) |
                        ((data[idx+1]&0xff) << 16) |
                        ((data[idx+2]&0xff) << 8)  |
                        ((data[idx+3]&0xff) << 0 ) );
            idx+=4;
            return val;
        }

        protected synchronized long nextLong(){
            // Each byte is widened to long before shifting. An int shift by 56 or 48 would use
            // only the low 5 bits of the count and put bytes in the wrong place.
            long val = (((long)data[idx+0]&0xff) << 56) |
                (((long)data[idx+1]&0xff) << 48) |
                (((long)data[idx+2]&0xff) << 40) |
                (((long)data[idx+3]&0xff) << 32) |
                (((long)data[idx+4]&0xff) << 24) |
                (((long)data[idx+5]&0xff) << 16) |
                (((long)data[idx+6]&0xff) << 8)  |
                (((long)data[idx+7]&0xff) << 0 );
            idx+=8;
            return val;
        }

        protected synchronized float nextFloat(){
            return Float.intBitsToFloat(nextInt());
        }

        protected synchronized double nextDouble(){
            return Double.longBitsToDouble(nextLong());
        }

        public synchronized byte readByte(){            
            // The exception carries the offset the read would have reached. For example, readInt
            // at idx 6 with size 8 throws with 10.
            if(idx+1*1 > size) throw new ArrayIndexOutOfBoundsException(idx+1);	    
            return nextByte();
        }

        public synchronized void read(byte[] res, int offset, int len) {
            // The whole run is checked against size before any byte is consumed, so a short buffer
            // throws with idx unchanged. offset is not part of the check; res must have room from
            // offset to offset+len.
            if(idx+1*len > size) throw new ArrayIndexOutOfBoundsException(idx+1*len);
            for(int i=offset;i<offset+len;++i) {
                res[i]=nextByte();
            }
        }

        public synchronized short readShort(){	    
            if(idx+2*1>size) throw new ArrayIndexOutOfBoundsException(idx+2);
            return nextShort();
        }

        public synchronized void read(short [] res, int offset, int len) {
            if(idx+2*len > size) throw new ArrayIndexOutOfBoundsException(idx+2*len);
            for(int i=offset;i<offset+len;++i)
                res[i] = nextShort();
        }

        public synchronized int readInt(){	    
            if(idx+4*1>size)throw new ArrayIndexOutOfBoundsException(idx+4);
	    return nextInt();
        }

        public synchronized void read(int [] res, int offset, int len) {
            if(idx+4*len > size) throw new ArrayIndexOutOfBoundsException(idx+4*len);
            for(int i=offset;i<offset+len;++i)
                res[i] = nextInt();
        }

        public synchronized long readLong(){	    
            if(idx+8*1>size) throw new ArrayIndexOutOfBoundsException(idx+8);
	    return nextLong();
        }
    
        public synchronized void read(long [] res, int offset, int len) {
            if(idx+8*len > size) throw new ArrayIndexOutOfBoundsException(idx+8*len);
            for(int i=offset;i<offset+len;++i)
                res[i] = nextLong();
        }

        public synchronized float readFloat(){	    
            if(idx+4*1>size) throw new ArrayIndexOutOfBoundsException(idx+4);
            return nextFloat();
        }

        public synchronized void read(float [] res, int offset, int len) {
            if(idx+4*len > size) throw new ArrayIndexOutOfBoundsException(idx+4*len);
            for(int i=offset;i<offset+len;++i)
                res[i] = nextFloat();
        }    

        public synchronized double readDouble(){	    
            if(idx+8*1 > size) throw new ArrayIndexOutOfBoundsException(idx+8);
            return nextDouble();
        }

        public synchronized void read(double [] res, int offset, int len) {
            if(idx+8*len > size) throw new ArrayIndexOutOfBoundsException(idx+8*len);
            for(int i=offset; i<offset+len;++i)
                res[i] = nextDouble();
        }
    };

    /**
     * RefineMIPStartConflict
     * @param mipstart the mip start
     * @param constraints the input constraints
     * @param prefs the priority
     * @param async flag for asynchronous execution
     * @return the RefineMIPStartConflict handle
     * @exception IloException can be thrown
     */
    public RefineMIPStartConflictHandle refineMIPStartConflict(int mipstart, IloConstraint[] constraints, double[] prefs,
                                                               boolean async) throws IloException {
        // This overload covers the whole array, passing 0 and constraints.length. A null
        // constraints array throws NullPointerException here.
        return _cplexi.refineMIPStartConflict(mipstart, constraints, prefs, 0, constraints.length, async);
    }

    public RefineMIPStartConflictHandle refineMIPStartConflict(int mipstart, IloConstraint[] constraints, double[] prefs,
                                                               int first, int len, boolean async) throws IloException {
        return _cplexi.refineMIPStartConflict(mipstart, constraints, prefs, first, len, async);
    }

    /**
     * Solve
     * @param async flag for asynchronous execution
     * @return the Solve handle
     * @exception IloException can be thrown
     */
    public SolveHandle solve(final boolean async) throws IloException {
        return _cplexi.solve(async);
    }

    /**
     * SolveFixed
     * @return the SolveFixed handle
     * @exception IloException can be thrown
     */
    public SolveFixedHandle solveFixed(final boolean async) throws IloException {
        // Passes -1 where the other overload takes the caller's soln.
        return _cplexi.solveFixed(IncumbentId, async);
    }

    public SolveFixedHandle solveFixed(int soln, final boolean async) throws IloException {
        return _cplexi.solveFixed(soln, async);
    }

    /**
     * RefineConflict
     * @param constraints the input constraints
     * @param prefs the priority
     * @param async flag for asynchronous execution
     * @return the RefineConflict handle
     * @exception IloException can be thrown
     */
    public RefineConflictHandle refineConflict(IloConstraint[] constraints, double[] prefs,
                                               boolean async) throws IloException {
        return _cplexi.refineConflict(constraints, prefs, async);
    }

    public RefineConflictHandle refineConflict(IloConstraint[] constraints, double[] prefs,
                                               int first, int len,
                                               boolean async) throws IloException {
        return _cplexi.refineConflict(constraints, prefs, first, len, async);
    }

    /** Populate
     * @return PopulateHandle
     */
    public PopulateHandle populate(final boolean async) throws IloException {
        return _cplexi.populate(async);
    }

    /** FeasOpt
     * @param range_exprs the constraints
     * @param range_prefs the constraint priorities
     * @param async flag for asynchronous execution
     * @return the FeasOpt handle
     * @exception IloException can be thrown
     */
    public FeasOptHandle feasOpt(IloConstraint range_exprs[], double range_prefs[], boolean async)
                                 throws IloException {
        return _cplexi.feasOpt(range_exprs, range_prefs, async);
    }

    /** FeasOpt
     * @param range_exprs the range expressions
     * @param range_low the lower range bounds
     * @param range_up the upper range bounds
     * @param async flag for asynchronous execution
     * @return the FeasOpt handle
     * @exception IloException can be thrown
     */
    public FeasOptHandle feasOpt(IloRange range_exprs[], double range_low[], double range_up[],
                                 boolean async) throws IloException {
        // The variable group is passed as nulls, so only the ranges are relaxed.
        return feasOpt(range_exprs, range_low, range_up,
                       null, null, null, async);
    }

    /** FeasOpt
     * @param vars the variables subjected to FeasOpt relaxation
     * @param var_low the variable lower bounds
     * @param var_up the variable upper bounds
     * @param async flag for asynchronous execution
     * @return the FeasOpt handle
     * @exception IloException can be thrown
     */
    public FeasOptHandle feasOpt(IloNumVar vars[], double var_low[], double var_up[],
                                 boolean async) throws IloException {
        // The range group is passed as nulls, so only the variable bounds are relaxed.
        return feasOpt(null, null, null, vars, var_low, var_up, async);
    }

    /** FeasOpt
     * @param range_exprs the range expressions
     * @param range_low the lower range bounds
     * @param range_up the upper range bounds
     * @param vars the variables subjected to FeasOpt relaxation
     * @param var_low the variable lower bounds
     * @param var_up the variable upper bounds
     * @param async flag for asynchronous execution
     * @return the FeasOpt handle
     * @exception IloException can be thrown
     */
    public FeasOptHandle feasOpt(IloRange range_exprs[], double range_low[], double range_up[],
                                 IloNumVar vars[], double var_low[], double var_up[],
                                 boolean async) throws IloException {
        return _cplexi.feasOpt(range_exprs, range_low, range_up,
                               vars, var_low, var_up, async);
    }

    /** TuneParam
     * @param async flag for asynchronous execution
     * @return TuneParamHandle
     * @exception IloException can be thrown
     */
    public TuneParamHandle tuneParam(boolean async) throws IloException {
        // Tunes with a null parameter set.
        return _cplexi.tuneParam(null, async);
    }

    /** TuneParam
     * @param paramset the parameter set
     * @param async flag for asynchronous execution
     * @return TuneParamHandle
     * @exception IloException can be thrown
     */
    public TuneParamHandle tuneParam(ParameterSet paramset, boolean async) throws IloException {
        return _cplexi.tuneParam(paramset, async);
    }

    /**
     * Copies the given virtual machine configuration to this Cplex object.
     * @param config the configuration
     * @exception IloException can be thrown
     */
    public void copyVMConfig(String config) throws IloException {
        _cplexi.copyVMConfig(config);
    }

    /**
     * Reads the virtual machine configuration for this Cplex object from the specified file.
     * @param filename The file from where to read the VMConfig.
     * @exception IloException can be thrown
     */
    public void readVMConfig(String filename) throws IloException {
        _cplexi.readVMConfig(filename);
    }

    /**
     * Checks whether this Cplex object has a Virtual Machine configuration (VMConfig).
     * @return <code>true</code> if a Virtual Machine configuration is present,
     * <code>false</code> otherwise.
     * @exception IloException can be thrown
     */
    public boolean hasVMConfig() throws IloException {
        return _cplexi.hasVMConfig();
    }

    /**
     * Deletes the Virtual Machine configuration for this Cplex object.
     * @exception IloException can be thrown
     */
    public void delVMConfig() throws IloException {
        _cplexi.delVMConfig();
    }
/*
 * A model that is solved by ILOG CPLEX.
 */


   /**
    * Thrown when an object passed to a method is not known to IloCplex.
    */

    public static class UnknownObjectException extends CpxException {

        private static final long serialVersionUID = 12070000L;

        Object _obj;

        /**
         * Constructor
         *
         * @param    obj    Object that caused the exception
         */
        public UnknownObjectException(Object obj) {
            // Reported with error code -2. The offending object is kept for getObject().
            super(-2, "CPLEX Error: object is unknown to IloCplex");
            _obj = obj;
        }

        /**
         * Get unknown object
         */
        public Object getObject() { return _obj; }

    }

    /**
     * Base class for annotation objects. An annotation is a generic object
     * attachable to the objective, linear ranges, variables, SOS and quadratic
     * constraints.
     *
     */
    public static abstract class Annotation {
        /**
         * Index number for the annotation
         */
        private CplexIndex index;

        protected Annotation(CplexIndex index) {
            this.index = index;
        }

        /**
         * Returns null once the annotation is invalid. Callers such as getIntIndex dereference the
         * result directly.
         */
        private final synchronized CplexIndex getIndex() {
            if (index == null) return null;
            // A negative value means the shared CplexIndex was invalidated through another
            // reference. The field is dropped here, so later calls return null without reading it
            // again.
            if (index.getIndex() < 0) {
                index = null;
            }
            return index;
        }

        final synchronized void setIndex(CplexIndex i) {
            index = i;
        }

        /**
         * Used only when an earlier annotation is deleted, so that this one's index follows the
         * native renumbering.
         */
        final synchronized void decrement() {
            CplexIndex i = getIndex();
            i.setIndex(i.getIndex() - 1);
        }

        /**
         * Writes -1 into the shared CplexIndex, so every holder of it sees the annotation as
         * invalid, not only this object.
         */
        final synchronized void invalidateIndex() {
            if (index != null) {
                index.setIndex(-1);
                index = null;
            }
        }

        final int getIntIndex() {
            return getIndex().getIndex();
        }

        /**
         * Returns <code>true</code> if this annotation is valid.
         */
        public final boolean isValid() {
            return getIndex() != null;
        }

        /**
         * Test whether two annoations are the smae.
         *
         * @param otherAnnot
         * @return <code>true</code> if the argiment represents the same annotation
         * as this object.
         */
        public final boolean equals(Annotation otherAnnot) {
            if (otherAnnot == null)
                return false;
            CplexIndex i1 = getIndex();
            CplexIndex i2 = otherAnnot.getIndex();
            return i1 != null
                && i2 != null
                && i1.getIndex() == i2.getIndex();
        }
    }


    /**
     * Keeps one handle per native annotation. The list position equals the native index, and each
     * handle shares its CplexIndex with that entry.
     */
    private static final class AnnotationList<T extends Annotation, W extends Number, A> {

        private final AnnotationTraits<T, W, A> traits;

        /**
         * A one-element buffer reused by every single-value query. Its value is read right after
         * each native call.
         */
        private final A buffer; // output buffer for single-value queries
        private final Vector<T> list = new Vector<T>();
        public AnnotationList(AnnotationTraits<T, W, A> traits) {
            this.traits = traits;
            this.buffer = traits.makeBuffer(1);
        }

        public T create(final CplexI cplexi, final String nm, W value) throws IloException {
            // Grow the list before the native create, so that the add after a successful native
            // call does not need to allocate.
            list.ensureCapacity(list.size() + 1);
            // The index starts at -1, so the handle reports invalid until the native create and
            // the name lookup both succeed. If either CALL throws, the handle is dropped and never
            // enters the list.
            CplexIndex i = new CplexIndex(-1);
            T result = traits.newInstance(i);
            cplexi.CALL(traits.create(cplexi.getEnv(), cplexi.getLP(), nm, value));
            int[] index = new int[1];
            // The native index is fetched by name, so that the list position and the native index
            // agree.
            cplexi.CALL(traits.getIndex(cplexi.getEnv(), cplexi.getLP(), nm, index));
            i.setIndex(index[0]);
            list.add(result);
            return result;
        }
        public void del(CplexI cplexi, final T annot) throws IloException {
            // Read the index before invalidating, because invalidation sets the shared CplexIndex
            // to -1. The handle is invalid from here on, even if the native delete then throws and
            // the list is left unchanged.
            int index = annot.getIntIndex();
            annot.invalidateIndex();
            cplexi.CALL(traits.delIndex(cplexi.getEnv(), cplexi.getLP(), index));
            // Close the gap left by the deleted entry. Each later annotation is decremented so
            // that its shared index keeps matching its list position and the native numbering.
            // Example: with four annotations, deleting index 1 moves entries 2 and 3 down to 1 and
            // 2, and the list shrinks to three.
            for (int i = index; i < list.size() - 1; ++i) {
                @SuppressWarnings("unchecked")
                T a = list.elementAt(i + 1);
                a.decrement();
                list.setElementAt(a, i);
            }
            // Drop the last slot, which is now a duplicate after the shift.
            list.setSize(list.size() - 1);
        }
        /**
         * Out-of-range indices give an annotation with a null index, whose isValid() is false,
         * instead of throwing.
         */
        public T getAnnotationAt(int index) {
            if (index < 0 || index >= list.size()) {
                return traits.newInstance(null);
            }
            @SuppressWarnings("unchecked")
            T result = list.elementAt(index);
            return result;
        }
        public T getByName(final CplexI cplexi, final String name) throws IloException {
            int[] index = new int[1];
            // If the name does not exist, CALL throws. getAnnotationAt is reached only with an
            // index the native side returned.
            cplexi.CALL(traits.getIndex(cplexi.getEnv(), cplexi.getLP(), name, index));
            return getAnnotationAt(index[0]);
        }
        public W getDefault(final CplexI cplexi, final T annot) throws IloException {
            cplexi.CALL(traits.getDefault(cplexi.getEnv(), cplexi.getLP(), annot.getIntIndex(), buffer));
            return traits.dereference(buffer);
        }
        public W getAnnotation(final CplexI cplexi, final T annot, final int fctype, final int findex) throws IloException {
            cplexi.CALL(traits.getAnnotation(cplexi.getEnv(), cplexi.getLP(),
                                             annot.getIntIndex(), fctype,
                                             buffer, findex));
            return traits.dereference(buffer);
        }
        /**
         * Maps an object to its native index and writes its type code into iotype[0]. Returns -1,
         * with type -1, for an objective that is not the current one, a range or SOS with a
         * negative index, or any other kind of object. An unknown variable throws from
         * getIndexOrException instead of returning -1.
         */
        private int getIndexAndType(final IloCplex cplex, final IloAddable ad, final int[] iotype) throws IloException {
            // Object types: 0 objective, 1 variable, 2 linear constraint,
            // 3 SOS, 5 quadratic constraint. Returns -1 for unknown objects.
        iotype[0] = -1;
        if (ad instanceof CpxObjective) {
            if (ad == cplex.getObjective()) {
                iotype[0] = 0;
                return 0;
            }
        } else if (ad instanceof CpxRange) {
                final CpxRange rg = (CpxRange)ad;
                int index = rg.getIndexValue();
                if (index >= 0) {
                    // A range is reported as type 5 for a quadratic constraint and type 2
                    // otherwise.
                    iotype[0] = rg.isQC() ? 5 : 2;
                    return index;
                }
            } else if (ad instanceof CpxSOS) {
                final CpxSOS sos = (CpxSOS)ad;
                int index = sos.getIndexValue();
                if (index >= 0) {
                    iotype[0] = 3;
                    return index;
                }
            } else if (!(ad instanceof CpxIfThen) && ad instanceof CpxNumVar) {
                int index = cplex.getIndexOrException((CpxNumVar)ad).getValue();
                iotype[0] = 1;
                return index;
            }
            return -1;
        }
        public W getAnnotation(
            final IloCplex cplex,
            final T annot,
            final IloAddable a) throws IloException
        {
            int[] type = new int[1];
            int index = getIndexAndType(cplex, a, type);
            // A negative index means the object is not in this model. It is reported as
            // UnknownObjectException rather than passed to the native call.
            if (index < 0) {
                throw new UnknownObjectException(a);
            }
            return getAnnotation(cplex._cplexi, annot, type[0], index);
        }
        public void setAnnotation(
                final IloCplex cplex,
                final T annot, final IloAddable[] adda, final A vals) throws IloException {
            int[] ind = new int[adda.length];
            final A buf = traits.makeBuffer(adda.length);
            int[] type = new int[1];
            int[] newType = new int[1];
            // objects of the same type that follow each other are set in one call
            int i = 0;
            // Consecutive objects of the same type are sent in one native call. Example: for
            // [variable, variable, range, variable] there are three calls, with counts 2, 1 and 1.
            // vals must hold at least adda.length entries. An empty array makes no call.
            while (i < adda.length) {
                ind[0] = getIndexAndType(cplex, adda[i], type);
                if (ind[0] < 0) {
                    throw new UnknownObjectException(adda[i]);
                }
                int j;
                // The run stops at a type change or at an unknown object. The stopping entry's
                // index is not counted in 1 + j - i. An unknown object is then rethrown on the
                // next outer pass, after earlier runs have already been written.
                for (j = i; j + 1 < adda.length; ++j) {
                    // The run is always written into ind from position 0. Since a run never
                    // exceeds the remaining elements, adda.length slots are enough.
                    ind[1 + j - i] = getIndexAndType(cplex, adda[j + 1], newType);
                    if (ind[1 + j - i] < 0 || newType[0] != type[0]) {
                        break;
                    }
                }
                // Values are copied from position i to position 0 so that buf lines up with ind
                // for this run.
                traits.copyBuffer(vals, i, buf, 0, 1 + j - i);
                cplex._cplexi.CALL(traits.setAnnotation(cplex._cplexi.getEnv(), cplex._cplexi.getLP(),
                                                        annot.getIntIndex(), type[0],
                                                        1 + j - i, ind,
                                                        buf));
                i = j + 1;
            }
        }
        public void load(final CplexI cplexi) throws IloException {
            // Earlier handles are invalidated first. The list is then rebuilt with indices 0 to
            // size-1, matching the native numbering.
            clear();
            final int size = traits.count(cplexi.getEnv(), cplexi.getLP());
            for (int i = 0; i < size; ++i) {
                list.add(traits.newInstance(new CplexIndex(i)));
            }
        }
        public String getName(final CplexI cplexi, final T annot) throws IloException {
            String[] buf = new String[1];
            cplexi.CALL(traits.getName(cplexi.getEnv(), cplexi.getLP(), annot.getIntIndex(), buf));
            return buf[0];
        }
        public void clear() {
            // Invalidate each handle before dropping it, so handles kept by callers report
            // isValid() false.
            for (Annotation a : list) {
                a.invalidateIndex();
            }
            list.clear();
        }

        public int size() { return list.size(); }

    }


    /**
     * 64-bit integer annotation.
     *
     * An 64-bit integer annotation can be attached to variables, the
     * objective function, linear constraints, linear ranges, quadratic
     * ranges, or special ordered sets in IloCplex models
     */
    public final static class LongAnnotation extends Annotation {
        protected LongAnnotation(CplexIndex index) {
            super(index);
        }
    }

    /**
     * Long annotations use long[] buffers. Each method forwards directly to the matching native
     * call.
     */
    private final static AnnotationTraits<LongAnnotation, Long, long[]> LONG_TRAITS
        = new AnnotationTraits<LongAnnotation, Long, long[]>() {

        public LongAnnotation newInstance(CplexIndex i) {
            return new LongAnnotation(i);
        }

        public int create(long env, long lp, String name, Long value) {
            return Cplex.CPXnewlongannotation(env, lp, name, value);
        }

        public int delIndex(long env, long lp, int index) {
            return Cplex.CPXdellongannotation(env, lp, index);
        }

        public int getIndex(long env, long lp, String nm, int[] index) {
            return Cplex.CPXgetlongannotationindex(env, lp, nm, index);
        }

        public int getDefault(long env, long lp, int ind, long[] val) {
            return Cplex.CPXgetlongannotationdefval(env, lp, ind, val);
        }

        public int getAnnotation(long env, long lp, int ind, int ftype, long[] valls, int findex) {
            // findex is passed as both the first and the last position, so exactly one value is
            // fetched.
            return Cplex.CPXgetlongannotations(env, lp, ind, ftype, valls, findex, findex);
        }

        public long[] makeBuffer(int size) {
            return new long[size];
        }

        public Long dereference(long[] values) {
            return Long.valueOf(values[0]);
        }

        public void copyBuffer(long[] src, int srcpos, long[] dst, int dstpos, int length) {
            System.arraycopy(src, srcpos, dst, dstpos, length);
        }

        public int setAnnotation(long env, long lp,
                                 int ind, int ftype, int cnt, int[] indices, long[] values) {
            return Cplex.CPXsetlongannotations(env, lp, ind, ftype, cnt, indices, values);
        }

        public int getName(long env, long lp, int index, String[] value) {
            return Cplex.CPXgetlongannotationname(env, lp, index, value);
        }

        public int count(long env, long lp) {
            return Cplex.CPXgetnumlongannotations(env, lp);
        }

        // Resets the annotations of all indicator constraints to the defaults.
        public void delIndicator(long env, long lp) {

            // For each annotation whose default can be read, every indicator constraint gets that
            // default. Annotations whose default lookup fails are skipped. The return code of the
            // set call is not checked.
            final int anncount = count(env, lp);

            if (anncount <= 0) {
                return;
            }

            final int icount = Cplex.CPXgetnumindconstrs(env, lp);

            if (icount <= 0) {
                return;
            }

            // Covers every indicator constraint: with three constraints, indices is {0, 1, 2}.
            final int[] indices = new int[icount];

            for (int i = 0; i < icount; ++i) {
                indices[i] = i;
            }

            final long[] vals = new long[icount];
            final long[] defbuf = new long[1];

            for (int a = 0; a < anncount; ++a) {

                if (getDefault(env, lp, a, defbuf) == 0) {
                    Arrays.fill(vals, defbuf[0]);
                    // object type 4: indicator constraints
                    Cplex.CPXsetlongannotations(env, lp, a, 4, icount, indices, vals);
                }
            }
        }
        };

    /**
     * Transient, so the annotation handles are not serialized with this object.
     */
    private final transient AnnotationList<LongAnnotation, Long, long[]> longAnnotations
        = new AnnotationList<LongAnnotation, Long, long[]>(LONG_TRAITS);
    
    /**
     * Create a new long annotation with default value 0.
     * @param name
     * @return The created annotation.
     * @see #newLongAnnotation(String, long) 
     * @see #delAnnotation(LongAnnotation) 
     */
    public LongAnnotation newLongAnnotation(String name) throws IloException {
        return newLongAnnotation(name, 0);
    }
    /**
     * Create a new long annotation with default value <code>dflt</code>.
     * @param name
     * @return The created annotation.
     * @see #newLongAnnotation(String) 
     * @see #delAnnotation(LongAnnotation) 
     */
    public LongAnnotation newLongAnnotation(String name, long dflt) throws IloException {
        return longAnnotations.create(_cplexi, name, dflt);
    }
    /**
     * Find an long annotation by name.
     * @param name
     */
    public LongAnnotation findLongAnnotation(final String name) throws IloException {
        return longAnnotations.getByName(_cplexi, name);
    }
    /**
     * Find an long annotation by index.
     * @param index
     */
    public LongAnnotation findLongAnnotation(int index) throws IloException {
        return longAnnotations.getAnnotationAt(index);
    }
    /**
     * Get name attached to annotation
     * @param annotation
     */
    public String getAnnotationName(final LongAnnotation annotation) throws IloException {
        return longAnnotations.getName(_cplexi, annotation);
    }
    public int getNumLongAnnotations() throws IloException {
        // Counts the handles kept on the Java side, not a fresh native query.
        return longAnnotations.size();
    }
    /**
     * Deletes long annotation from IloCplex model. After deletion, if the annotation
     * is needed again, it will need to be re-created, using
     * <code>newLongAnnotation(String)</code> or <code>newLongAnnotation(String,long)</code>.
     */
    public void delAnnotation(LongAnnotation an) throws IloException {
        longAnnotations.del(_cplexi, an);
    }
    public boolean hasLongAnnotation(final String name) throws IloException {
        // The lookup throws when the name is not found. That exception is swallowed, so the answer
        // is false rather than an error.
        try {
            return findLongAnnotation(name).isValid();
        } catch (IloException c) {}
        return false;
    }
    public long getDefaultValue(final LongAnnotation annot) throws IloException {
        return longAnnotations.getDefault(_cplexi, annot).longValue();
    }
    /**
     * Get long annotation value from an IloNumVar object
     * @param a Annotation 
     * @param variable The variable from which annotation is desired
     */
    public long getAnnotation(LongAnnotation a, IloNumVar variable) throws IloException {
        // Variable type code 1. An unknown variable throws from getIndexOrException.
        return longAnnotations.getAnnotation(_cplexi, a,
                                             1,
                                             getIndexOrException(variable).getIndex()).longValue();
    }
    public long getAnnotation(LongAnnotation a, IloIntVar variable) throws IloException {
        return longAnnotations.getAnnotation(_cplexi, a,
                                             1,
                                             getIndexOrException(variable).getIndex()).longValue();
    }
    /** 
     * Get long annotation value from an IloObjective object. 
     *
     * Note that IloCplex supports a single objective function.
     */
    public long getAnnotation(LongAnnotation a, IloObjective objective) throws IloException {
        return longAnnotations.getAnnotation(_cplexi, a,
                                             0,
                                             objective == getObjective() ? 0 : -1).longValue();
    }
    /**
     * Get long annotation value from an IloConstraint object
     */
    public long getAnnotation(LongAnnotation a, IloConstraint constraint) throws IloException {
        return longAnnotations.getAnnotation(this, a, constraint).longValue();
    }
    public long[] getAnnotation(LongAnnotation a, IloAddable adds[]) throws IloException {
        final long[] result = new long[adds.length];
        // One native call per element. An unknown element throws UnknownObjectException, and no
        // partial result is returned.
        for (int i = 0; i < result.length; ++i) {
            result[i] = longAnnotations.getAnnotation(this, a, adds[i]).longValue();
        }
        return result;
    }
    /**
     * Set long annotation value for an IloNumVar object
     */
    public void setAnnotation(LongAnnotation a, IloNumVar variable,
                              long val) throws IloException {
        longAnnotations.setAnnotation(this, a, new IloAddable[]{variable},
                                      new long[]{val});
    }
    public void setAnnotation(LongAnnotation a, IloIntVar variable,
                              long val) throws IloException {
        longAnnotations.setAnnotation(this, a, new IloAddable[]{variable},
                                      new long[]{val});
    }
    /** Set long annotation value for an IloObjective object. 
     * Note that IloCplex supports a single objective.
     * @param a 
     * @param objective 
     * @param val 
     */
    public void setAnnotation(LongAnnotation a, IloObjective objective,
                              long val) throws IloException {
        longAnnotations.setAnnotation(this, a, new IloAddable[]{objective},
                                      new long[]{val});
    }
    /**
     * Set long annotation value for an IloConstraint object. Ranged constraints are
     * handled as pairs of constraints. 
     *
     * @param a the annotation to be set
     * @param c the constraint to which the annotation is attached
     * @param val the new value of the annotation
     */
    public void setAnnotation(LongAnnotation a, IloConstraint c, long val)
        throws IloException {
        longAnnotations.setAnnotation(this, a, new IloAddable[]{c},
                                      new long[]{val});
    }
    /**
     * Set long annotation value for an array of IloAddable objects. Ranged
     * constraints are handled as pairs of constraints.
     *
     * @param annot the annotation to be set
     * @param adds the IloAddable to which the annotation is attached
     * @param vals the long values
     */
    public void setAnnotation(LongAnnotation annot, IloAddable adds[], long[] vals)
        throws IloException {
        longAnnotations.setAnnotation(this, annot, adds, vals);
    }


    /**
     * Floating point annotation.
     *
     * A double annotation can be attached to variables, the objective function,
     * linear constraints, linear ranges, quadratic
     * ranges, or special ordered sets in IloCplex models
     */
    public final static class DoubleAnnotation extends Annotation {
        protected DoubleAnnotation(CplexIndex index) {
            super(index);
        }
    }

    /**
     * Double annotations use double[] buffers. Each method forwards directly to the matching
     * native call.
     */
    private final static AnnotationTraits<DoubleAnnotation, Double, double[]> DOUBLE_TRAITS
        = new AnnotationTraits<DoubleAnnotation, Double, double[]>() {

        public DoubleAnnotation newInstance(CplexIndex i) {
            return new DoubleAnnotation(i);
        }

        public int create(long env, long lp, String name, Double value) {
            return Cplex.CPXnewdblannotation(env, lp, name, value);
        }

        public int delIndex(long env, long lp, int index) {
            return Cplex.CPXdeldblannotation(env, lp, index);
        }

        public int getIndex(long env, long lp, String nm, int[] index) {
            return Cplex.CPXgetdblannotationindex(env, lp, nm, index);
        }

        public int getDefault(long env, long lp, int ind, double[] val) {
            return Cplex.CPXgetdblannotationdefval(env, lp, ind, val);
        }

        public int getAnnotation(long env, long lp, int ind, int ftype, double[] valls, int findex) {
            return Cplex.CPXgetdblannotations(env, lp, ind, ftype, valls, findex, findex);
        }

        public double[] makeBuffer(int size) {
            return new double[size];
        }

        public Double dereference(double[] values) {
            return Double.valueOf(values[0]);
        }

        public void copyBuffer(double[] src, int srcpos, double[] dst, int dstpos, int length) {
            System.arraycopy(src, srcpos, dst, dstpos, length);
        }

        public int setAnnotation(long env, long lp,
                                 int ind, int ftype, int cnt, int[] indices, double[] values) {
            return Cplex.CPXsetdblannotations(env, lp, ind, ftype, cnt, indices, values);
        }

        public int getName(long env, long lp, int index, String[] value) {
            return Cplex.CPXgetdblannotationname(env, lp, index, value);
        }

        public int count(long env, long lp) {
            return Cplex.CPXgetnumdblannotations(env, lp);
        }

        // Resets the annotations of all indicator constraints to the defaults.
        public void delIndicator(long env, long lp) {

            // Same steps as the long variant: every indicator constraint gets each readable
            // default, and failed default lookups are skipped.
            final int anncount = count(env, lp);

            if (anncount <= 0) {
                return;
            }

            final int icount = Cplex.CPXgetnumindconstrs(env, lp);

            if (icount <= 0) {
                return;
            }

            final int[] indices = new int[icount];

            for (int i = 0; i < icount; ++i) {
                indices[i] = i;
            }

            final double[] vals = new double[icount];
            final double[] defbuf = new double[1];

            for (int a = 0; a < anncount; ++a) {

                if (getDefault(env, lp, a, defbuf) == 0) {
                    Arrays.fill(vals, defbuf[0]);
                    // object type 4: indicator constraints
                    Cplex.CPXsetdblannotations(env, lp, a, 4, icount, indices, vals);
                }
            }
        }
        };

    /**
     * Transient, so the annotation handles are not serialized with this object.
     */
    private final transient AnnotationList<DoubleAnnotation, Double, double[]> doubleAnnotations
        = new AnnotationList<DoubleAnnotation, Double, double[]>(DOUBLE_TRAITS);
    
    /**
     * Create a new double annotation with default value 0.
     * @param name
     * @return The created annotation.
     * @see #newDoubleAnnotation(String, double) 
     * @see #delAnnotation(DoubleAnnotation) 
     */
    public DoubleAnnotation newDoubleAnnotation(String name) throws IloException {
        return newDoubleAnnotation(name, 0);
    }
    /**
     * Create a new double annotation with default value <code>dflt</code>.
     * @param name
     * @return The created annotation.
     * @see #newDoubleAnnotation(String) 
     * @see #delAnnotation(DoubleAnnotation) 
     */
    public DoubleAnnotation newDoubleAnnotation(String name, double dflt) throws IloException {
        return doubleAnnotations.create(_cplexi, name, dflt);
    }

    /**
     * Find a double annotation by name.
     */
    public DoubleAnnotation findDoubleAnnotation(String name) throws IloException {
        return doubleAnnotations.getByName(_cplexi, name);
    }
    /**
     * Find a double annotation by index.
     * @param index index of double-valued annotation
     * @return double-valued annotation found
     * @exception ilog.concert.IloException
     * @see ilog.cplex.IloCplex#findDoubleAnnotation(String)
     */
    public DoubleAnnotation findDoubleAnnotation(int index) throws IloException {
        return doubleAnnotations.getAnnotationAt(index);
    }

    /**
     * Get name attached to annotation
     */
    public String getAnnotationName(final DoubleAnnotation a) throws IloException {
        return doubleAnnotations.getName(_cplexi, a);
    }

    public int getNumDoubleAnnotations() throws IloException {
        // Counts the handles kept on the Java side, not a fresh native query.
        return doubleAnnotations.size();
    }
    
    /**
     * Deletes double annotation from IloCplex model. After deletion, if the annotation
     * is needed again, it will need to be re-created, using
     * <code>newDoubleAnnotation(String)</code> or <code>newDoubleAnnotation(String,
     * double)</code>.
     */
    public void delAnnotation(DoubleAnnotation a) throws IloException {
        doubleAnnotations.del(_cplexi, a);
    }

    /**
     * Returns true if a annoation exists in the system
     */
    public boolean hasDoubleAnnotation(final String name) throws IloException {
        // The lookup throws when the name is not found. That exception is swallowed, so the answer
        // is false rather than an error.
        try {
            return findDoubleAnnotation(name).isValid();
        } catch (IloException e) {}
        return false;
    }

    public double getDefaultValue(final DoubleAnnotation a) throws IloException {
        return doubleAnnotations.getDefault(_cplexi, a).doubleValue();
    }
    /**
     * Get double annotation value from an IloNumVar object
     */
    public double getAnnotation(DoubleAnnotation a, IloNumVar variable) throws IloException {
        // Variable type code 1. An unknown variable throws from getIndexOrException.
        return doubleAnnotations.getAnnotation(_cplexi, a,
                                               1,
                                               getIndexOrException(variable).getIndex()).doubleValue();
    }
    /**
     * Get double annotation value from an IloNumVar object
     * @param a Annotation
     * @param variable IloIntVar for which the annotation value is requested
     */
    public double getAnnotation(DoubleAnnotation a, IloIntVar variable) throws IloException {
        return doubleAnnotations.getAnnotation(_cplexi, a,
                                               1,
                                               getIndexOrException(variable).getIndex()).doubleValue();
    }
    /**
     * Get double annotation value from an IloObjective object. 
     * Note that IloCplex supports a single objective.
     * @param a the annotation in use
     * @param objective an objective function 
     * @return the double annotation value attached to the objective function
     */
    public double getAnnotation(DoubleAnnotation a, IloObjective objective) throws IloException {
        return doubleAnnotations.getAnnotation(_cplexi, a,
                                               0,
                                               objective == getObjective() ? 0 : -1).doubleValue();
    }
    /**
     * Get double annotation value from an IloConstraint object. Ranged constraints
     * are handled as pairs of linear constraints.
     */
    public double getAnnotation(DoubleAnnotation a, IloConstraint constraint) throws IloException {
        return doubleAnnotations.getAnnotation(this, a, constraint).doubleValue();
    }
    /**
     * Get double annotation values from an array of IloAddable objects
     * @param a the annotation whose value is requested
     * @param adds an array of IloAddable objects for which annotation is requested
     * @return an array of the double annotation values for the given IloAddable objects
     * @exception ilog.concert.IloException
     * @see ilog.cplex.IloCplex#getAnnotation(ilog.cplex.IloCplex.DoubleAnnotation, ilog.concert.IloNumVar)
     */
    public double[] getAnnotation(DoubleAnnotation a, IloAddable adds[]) throws IloException {
        final double[] result = new double[adds.length];
        // One native call per element. An unknown element throws UnknownObjectException, and no
        // partial result is returned.
        for (int i = 0; i < result.length; ++i) {
            result[i] = doubleAnnotations.getAnnotation(this, a, adds[i]).doubleValue();
        }
        return result;
    }
    /**
     * Set double annotation value for an IloNumVar object
     */
    public void setAnnotation(DoubleAnnotation a, IloNumVar variable,
                              double val) throws IloException {
        doubleAnnotations.setAnnotation(this, a, new IloAddable[]{variable},
                                        new double[]{val});
    }
    /**
     * Set double annotation value for an IloNumVar object
     */
    public void setAnnotation(DoubleAnnotation a, IloIntVar variable,
                              double val) throws IloException {
        doubleAnnotations.setAnnotation(this, a, new IloAddable[]{variable},
                                        new double[]{val});
    }
    /**
     * Set double annotation value for an IloObjective object. 
     * Note that IloCplex supports a single objective.
     */
    public void setAnnotation(DoubleAnnotation a, IloObjective objective,
                              double val) throws IloException {
        doubleAnnotations.setAnnotation(this, a, new IloAddable[]{objective},
                                        new double[]{val});
    }
    /**
     * Set double annotation value for an IloConstraint object. Ranged constraints
     * are handled as pairs of constraints.
     */
    public void setAnnotation(DoubleAnnotation a, IloConstraint c, double val)
        throws IloException {
        doubleAnnotations.setAnnotation(this, a, new IloAddable[]{c},
                                        new double[]{val});
    }
    /**
     * Set double annotation value for an array of IloAddable objects
     * @param annot The annotation whose value you desire
     * @param adds An array of IloAddable objects for which you want to set an annotation
     * @param vals An array of annotation values corresponding to the IloAddable objects in <code>adds</code>
     */
    public void setAnnotation(DoubleAnnotation annot, IloAddable adds[], 
                              double[] vals) throws IloException {
        doubleAnnotations.setAnnotation(this, annot, adds, vals);
    }

    public void writeAnnotations(String fname) throws IloException {
        // The file name is converted with CplexI.getBytes before it is passed to the native
        // writer.
        _cplexi.CALL(Cplex.CPXwriteannotations(_cplexi.getEnv(), _cplexi.getLP(), CplexI.getBytes(fname)));
    }
    public void readAnnotations(String fname) throws IloException {
        // The read replaces all native annotations, so existing handles are invalidated before it.
        longAnnotations.clear();
        doubleAnnotations.clear();

        boolean ok = false;

        try {
            _cplexi.CALL(Cplex.CPXreadcopyannotations(_cplexi.getEnv(), _cplexi.getLP(), CplexI.getBytes(fname)));
            // Indicator constraint values are reset to the defaults before the lists are rebuilt
            // from the native counts.
            LONG_TRAITS.delIndicator(_cplexi.getEnv(), _cplexi.getLP());
            DOUBLE_TRAITS.delIndicator(_cplexi.getEnv(), _cplexi.getLP());
            longAnnotations.load(_cplexi);
            doubleAnnotations.load(_cplexi);
            ok = true;
        } finally {
            // On any failure both lists are left empty, so no handle refers to indices from before
            // or during the failed read.
            if (!ok) {
                longAnnotations.clear();
                doubleAnnotations.clear();
            }
        }
    }

    /**
     * Writes the Benders annotation to <code>filename</code>.
     *  
     * @param filename The Benders annotation file to be written.
     */
    public void writeBendersAnnotation(java.lang.String filename) throws IloException {
        _cplexi.CALL(Cplex.CPXwritebendersannotation(_cplexi.getEnv(), _cplexi.getLP(), CplexI.getBytes(filename)));
    }
    
    /**
     * Per-value-type bridge to the native calls. Every int return is a status code that callers
     * pass to CALL. A is the array type used as the output and input buffer.
     */
    private static interface AnnotationTraits<T extends Annotation, W extends Number, A> {
        int delIndex(long env, long lp, int index);
        T newInstance(CplexIndex i);
        int create(long env, long lp, String name, W value);
        int getIndex(long env, long lp, String nm, int[] index);
        int getDefault(long env, long lp, int ind, A val);
        int getAnnotation(long env, long lp, int ind, int ftype, A valls, int findex);
        A makeBuffer(int size);
        W dereference(A values);
        void copyBuffer(A src, int srcpos, A dst, int dstpos, int length);
        int setAnnotation(long env, long lp, int ind, int ftype, int cnt, int[] indices, A values);
        int getName(long env, long lp, int index, String[] value);
        int count(long env, long lp);
        void delIndicator(long env, long lp);
    }
    
    public static interface RemoteInfoHandler {
        void main(Class cl, int type, Object info);
    }
    
    public static interface AsyncHandle {
        boolean test() throws IloException;
        void kill() throws IloException;
        void join() throws IloException;
    }


    /**
     * SolveFixedHandle
     *  
     *  Handle to an asynchronous fixed solve.
     */
    public static interface SolveFixedHandle extends AsyncHandle {
        boolean joinSolveFixed() throws IloException;
    }

    /**
     * SolveHandle
     *  
     *  Handle to an asynchronous solve.
     */
    public static interface SolveHandle extends AsyncHandle {
        boolean joinSolve() throws IloException;
    }

    /**
     * PopulateHandle
     *  
     *  Handle to an asynchronous populate.
     */
    public static interface PopulateHandle extends AsyncHandle {
        boolean joinPopulate() throws IloException;
    }

    /**
     * RefineConflictHandle
     *  
     *  Handle to an asynchronous conflict refinement.
     */
    public static interface RefineConflictHandle extends AsyncHandle {
        boolean joinRefineConflict() throws IloException;
    }
    /**
     * RefineMIPStartConflictHandle
     *  
     *  Handle to an asynchronous MIP start conflict refinement.
     */
    public static interface RefineMIPStartConflictHandle extends AsyncHandle {
        boolean joinRefineMIPStartConflict() throws IloException;
    }

    /**
     * TuneParamHandle
     *
     *  Handle to an asynchronous parameter tuning.
     */

    public static interface TuneParamHandle extends AsyncHandle {
        int joinTuneParam() throws IloException;
    }
    
    public static interface FeasOptHandle extends AsyncHandle {
        boolean joinFeasOpt() throws IloException;
    }
}
