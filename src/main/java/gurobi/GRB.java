/*
 * Holds the shared numeric and character codes of the solver binding, grouped by prefix into
 * status codes, basis states, constraint senses, variable types, callback locations and values,
 * error codes and parameter settings, plus enums naming the parameters and attributes. The nested
 * Status, Callback and Error classes repeat the prefixed top-level constants with the same values,
 * so GRB.OPTIMAL and GRB.Status.OPTIMAL are both 2 and either spelling works. The one method,
 * checkattrsize, asks GurobiJni.getattrinfo about an attribute of a model handle and turns a size
 * mismatch into ERROR_INVALID_ARGUMENT. No mutable state is kept; every member is a constant, an
 * enum or a static method.
 */
package gurobi;

public class GRB {

  static final boolean debug = false;

  /**
   * Status codes run consecutively from LOADED = 1 to USER_OBJ_LIMIT = 15 with no gaps. Status
   * below repeats the same fifteen values, so a new code must be added in both places with the
   * same number to keep the two spellings equal.
   */
  public static final int LOADED = 1;
  public static final int OPTIMAL = 2;
  public static final int INFEASIBLE = 3;
  public static final int INF_OR_UNBD = 4;
  public static final int UNBOUNDED = 5;
  public static final int CUTOFF = 6;
  public static final int ITERATION_LIMIT = 7;
  public static final int NODE_LIMIT = 8;
  public static final int TIME_LIMIT = 9;
  public static final int SOLUTION_LIMIT = 10;
  public static final int INTERRUPTED = 11;
  public static final int NUMERIC = 12;
  public static final int SUBOPTIMAL = 13;
  public static final int INPROGRESS = 14;
  public static final int USER_OBJ_LIMIT = 15;
  public static final int VERSION_MAJOR = 7;
  public static final int VERSION_MINOR = 0;
  public static final int VERSION_TECHNICAL = 1;
  /**
   * BASIC is 0 and each of the other three basis states is a distinct negative number, so among
   * these four a test of value < 0 separates every non-basic state from BASIC.
   */
  public static final int BASIC = 0;
  public static final int NONBASIC_LOWER = -1;
  public static final int NONBASIC_UPPER = -2;
  public static final int SUPERBASIC = -3;
  /**
   * Senses are single chars that read as the operator they stand for: '<' for less-or-equal, '>'
   * for greater-or-equal and '=' for equality. Comparisons against them must use char values, not
   * Strings.
   */
  public static final char LESS_EQUAL = '<';
  public static final char GREATER_EQUAL = '>';
  public static final char EQUAL = '=';
  /**
   * Each variable type is one distinct upper-case letter, so a switch on the char can cover all
   * five without overlap.
   */
  public static final char CONTINUOUS = 'C';
  public static final char BINARY = 'B';
  public static final char INTEGER = 'I';
  public static final char SEMICONT = 'S';
  public static final char SEMIINT = 'N';
  /**
   * The two objective senses differ only in sign, 1 and -1.
   */
  public static final int MINIMIZE = 1;
  public static final int MAXIMIZE = -1;
  public static final int SOS_TYPE1 = 1;
  public static final int SOS_TYPE2 = 2;
  /**
   * General constraint type codes run consecutively from 0 to 5.
   */
  public static final int GENCONSTR_MAX = 0;
  public static final int GENCONSTR_MIN = 1;
  public static final int GENCONSTR_ABS = 2;
  public static final int GENCONSTR_AND = 3;
  public static final int GENCONSTR_OR = 4;
  public static final int GENCONSTR_INDICATOR = 5;
  /**
   * INFINITY stands for an unbounded value as a finite double. UNDEFINED is ten times larger
   * (1e101 against 1e100), so the two never compare equal, and neither one is
   * Double.POSITIVE_INFINITY.
   */
  public static final double INFINITY = 1e100;
  public static final double UNDEFINED = 1e101;
  public static final int DEFAULT_CS_PORT = 61000;
  /**
   * Location codes run from 0 to 7, and each value code below belongs to a location by its
   * thousands digit. PRE_ codes are in the 1000s for PRESOLVE = 1, SPX_ in the 2000s for SIMPLEX =
   * 2, MIP_ in the 3000s, MIPSOL_ in the 4000s, MIPNODE_ in the 5000s, MSG_STRING and RUNTIME in
   * the 6000s for MESSAGE = 6, and BARRIER_ in the 7000s. For example, CB_MIPNODE_REL = 5002
   * divided by 1000 gives 5, which is CB_MIPNODE. POLLING = 0 has no value codes.
   */
  public static final int CB_POLLING = 0;
  public static final int CB_PRESOLVE = 1;
  public static final int CB_SIMPLEX = 2;
  public static final int CB_MIP = 3;
  public static final int CB_MIPSOL = 4;
  public static final int CB_MIPNODE = 5;
  public static final int CB_MESSAGE = 6;
  public static final int CB_BARRIER = 7;
  public static final int CB_PRE_COLDEL = 1000;
  public static final int CB_PRE_ROWDEL = 1001;
  public static final int CB_PRE_SENCHG = 1002;
  public static final int CB_PRE_BNDCHG = 1003;
  public static final int CB_PRE_COECHG = 1004;
  public static final int CB_SPX_ITRCNT = 2000;
  public static final int CB_SPX_OBJVAL = 2001;
  public static final int CB_SPX_PRIMINF = 2002;
  public static final int CB_SPX_DUALINF = 2003;
  public static final int CB_SPX_ISPERT = 2004;
  public static final int CB_MIP_OBJBST = 3000;
  public static final int CB_MIP_OBJBND = 3001;
  public static final int CB_MIP_NODCNT = 3002;
  public static final int CB_MIP_SOLCNT = 3003;
  public static final int CB_MIP_CUTCNT = 3004;
  public static final int CB_MIP_NODLFT = 3005;
  public static final int CB_MIP_ITRCNT = 3006;
  /**
   * The PRE_, SPX_ and MIP_ blocks start at an even thousand, but the MIPSOL_, MIPNODE_, message
   * and BARRIER_ blocks start at one past it, so a code's offset inside its block does not line up
   * across locations.
   */
  public static final int CB_MIPSOL_SOL = 4001;
  public static final int CB_MIPSOL_OBJ = 4002;
  public static final int CB_MIPSOL_OBJBST = 4003;
  public static final int CB_MIPSOL_OBJBND = 4004;
  public static final int CB_MIPSOL_NODCNT = 4005;
  public static final int CB_MIPSOL_SOLCNT = 4006;
  public static final int CB_MIPNODE_STATUS = 5001;
  public static final int CB_MIPNODE_REL = 5002;
  public static final int CB_MIPNODE_OBJBST = 5003;
  public static final int CB_MIPNODE_OBJBND = 5004;
  public static final int CB_MIPNODE_NODCNT = 5005;
  public static final int CB_MIPNODE_SOLCNT = 5006;
  public static final int CB_MIPNODE_BRVAR = 5007;
  public static final int CB_MSG_STRING = 6001;
  public static final int CB_RUNTIME = 6002;
  public static final int CB_BARRIER_ITRCNT = 7001;
  public static final int CB_BARRIER_PRIMOBJ = 7002;
  public static final int CB_BARRIER_DUALOBJ = 7003;
  public static final int CB_BARRIER_PRIMINF = 7004;
  public static final int CB_BARRIER_DUALINF = 7005;
  public static final int CB_BARRIER_COMPL = 7006;
  /**
   * Error codes fall in two ranges: 10001 to 10029 consecutively, then 20001 to 20003. The Error
   * class repeats every value, but its member for 10020 keeps the ERROR_ prefix, so it is spelled
   * Error.ERROR_Q_NOT_PSD rather than Error.Q_NOT_PSD.
   */
  public static final int ERROR_OUT_OF_MEMORY = 10001;
  public static final int ERROR_NULL_ARGUMENT = 10002;
  public static final int ERROR_INVALID_ARGUMENT = 10003;
  public static final int ERROR_UNKNOWN_ATTRIBUTE = 10004;
  public static final int ERROR_DATA_NOT_AVAILABLE = 10005;
  public static final int ERROR_INDEX_OUT_OF_RANGE = 10006;
  public static final int ERROR_UNKNOWN_PARAMETER = 10007;
  public static final int ERROR_VALUE_OUT_OF_RANGE = 10008;
  public static final int ERROR_NO_LICENSE = 10009;
  public static final int ERROR_SIZE_LIMIT_EXCEEDED = 10010;
  public static final int ERROR_CALLBACK = 10011;
  public static final int ERROR_FILE_READ = 10012;
  public static final int ERROR_FILE_WRITE = 10013;
  public static final int ERROR_NUMERIC = 10014;
  public static final int ERROR_IIS_NOT_INFEASIBLE = 10015;
  public static final int ERROR_NOT_FOR_MIP = 10016;
  public static final int ERROR_OPTIMIZATION_IN_PROGRESS = 10017;
  public static final int ERROR_DUPLICATES = 10018;
  public static final int ERROR_NODEFILE = 10019;
  public static final int ERROR_Q_NOT_PSD = 10020;
  public static final int ERROR_QCP_EQUALITY_CONSTRAINT = 10021;
  public static final int ERROR_NETWORK = 10022;
  public static final int ERROR_JOB_REJECTED = 10023;
  public static final int ERROR_NOT_SUPPORTED = 10024;
  public static final int ERROR_EXCEED_2B_NONZEROS = 10025;
  public static final int ERROR_INVALID_PIECEWISE_OBJ = 10026;
  public static final int ERROR_UPDATEMODE_CHANGE = 10027;
  public static final int ERROR_CLOUD = 10028;
  public static final int ERROR_MODEL_MODIFICATION = 10029;
  public static final int ERROR_NOT_IN_MODEL = 20001;
  public static final int ERROR_FAILED_TO_CREATE_MODEL = 20002;
  public static final int ERROR_INTERNAL = 20003;
  /**
   * Cut levels use -1 for the automatic choice and 0 to 3 for off through very aggressive.
   * METHOD_AUTO follows the same -1 convention.
   */
  public static final int CUTS_AUTO = -1;
  public static final int CUTS_OFF = 0;
  public static final int CUTS_CONSERVATIVE = 1;
  public static final int CUTS_AGGRESSIVE = 2;
  public static final int CUTS_VERYAGGRESSIVE = 3;
  public static final int METHOD_AUTO = -1;
  public static final int METHOD_PRIMAL = 0;
  public static final int METHOD_DUAL = 1;
  public static final int METHOD_BARRIER = 2;
  public static final int METHOD_CONCURRENT = 3;
  public static final int METHOD_DETERMINISTIC_CONCURRENT = 4;
  /**
   * BARORDER uses 0 for automatic, unlike CUTS_AUTO and METHOD_AUTO, which use -1, so the
   * automatic value cannot be assumed to be the same across settings.
   */
  public static final int BARORDER_AUTOMATIC = 0;
  public static final int BARORDER_AMD = 1;
  public static final int BARORDER_NESTEDDISSECTION = 2;
  /**
   * Relaxation kinds are numbered consecutively from 0 to 2.
   */
  public static final int FEASRELAX_LINEAR = 0;
  public static final int FEASRELAX_QUADRATIC = 1;
  public static final int FEASRELAX_CARDINALITY = 2;

  /**
   * Parameter names are split by value type into DoubleParam, IntParam and StringParam. The order
   * of constants fixes each one's ordinal(), so adding new names at the end leaves the ordinals of
   * existing ones unchanged, while inserting or reordering shifts them.
   */
  public static enum DoubleParam {
    Cutoff, IterationLimit, NodeLimit, TimeLimit, FeasibilityTol, IntFeasTol, MarkowitzTol, MIPGap, MIPGapAbs, OptimalityTol, PerturbValue, Heuristics, ObjScale, NodefileStart, BarConvTol, BarQCPConvTol, PSDTol, ImproveStartGap, ImproveStartNodes, ImproveStartTime, FeasRelaxBigM, TuneTimeLimit, PreSOS1BigM, PreSOS2BigM, PoolGap, BestObjStop, BestBdStop
  }

  public static enum IntParam {
    SolutionLimit, Method, ScaleFlag, SimplexPricing, Quad, NormAdjust, Sifting, SiftMethod, SubMIPNodes, VarBranch, Cuts, CliqueCuts, CoverCuts, FlowCoverCuts, FlowPathCuts, GUBCoverCuts, ImpliedCuts, ProjImpliedCuts, MIPSepCuts, MIRCuts, StrongCGCuts, ModKCuts, ZeroHalfCuts, NetworkCuts, SubMIPCuts, InfProofCuts, CutAggPasses, CutPasses, GomoryPasses, NodeMethod, Presolve, Aggregate, IISMethod, DisplayInterval, OutputFlag, PreCrush, PreDepRow, PrePasses, Threads, BarIterLimit, Crossover, CrossoverBasis, BarCorrectors, BarOrder, PumpPasses, RINS, Symmetry, MIPFocus, NumericFocus, AggFill, PreDual, SolutionNumber, MinRelNodes, ZeroObjNodes, BranchDir, DegenMoves, InfUnbdInfo, DualReductions, BarHomogeneous, PreQLinearize, MIQCPMethod, QCPDual, LogToConsole, PreSparsify, PreMIQCPForm, Seed, ConcurrentMIP, ConcurrentJobs, DistributedMIPJobs, LazyConstraints, TuneResults, TuneTrials, TuneOutput, TuneJobs, TuneCriterion, Disconnected, NoRelHeuristic, UpdateMode, WorkerPort, Record, ObjNumber, MultiObjMethod, MultiObjPre, PoolSolutions, PoolSearchMode
  }

  public static enum StringParam {
    LogFile, NodefileDir, ResultFile, WorkerPool, WorkerPassword, Dummy
  }

  /**
   * Attribute names are grouped by the type of value each holds: int here, then char, double and
   * String in the three enums below. The same ordinal rule as for the parameter enums applies when
   * adding names.
   */
  public static enum IntAttr {
    NumConstrs, NumVars, NumSOS, NumQConstrs, NumGenConstrs, NumNZs, NumQNZs, NumQCNZs, NumIntVars, NumBinVars, NumPWLObjVars, ModelSense, IsMIP, IsQP, IsQCP, Status, SolCount, BarIterCount, VBasis, CBasis, PWLObjCvx, BranchPriority, VarPreStat, BoundVioIndex, BoundSVioIndex, ConstrVioIndex, ConstrSVioIndex, ConstrResidualIndex, ConstrSResidualIndex, DualVioIndex, DualSVioIndex, DualResidualIndex, DualSResidualIndex, ComplVioIndex, IntVioIndex, IISMinimal, IISLB, IISUB, IISConstr, IISSOS, IISQConstr, IISGenConstr, TuneResultCount, Lazy, VarHintPri, ObjNPriority, NumObj, GenConstrType
  }

  public static enum CharAttr {
    VType, Sense, QCSense
  }

  public static enum DoubleAttr {
    Runtime, ObjCon, LB, UB, Obj, Start, PreFixVal, RHS, QCRHS, MaxCoeff, MinCoeff, MaxBound, MinBound, MaxObjCoeff, MinObjCoeff, MaxRHS, MinRHS, MaxQCCoeff, MinQCCoeff, MaxQObjCoeff, MinQObjCoeff, ObjVal, ObjBound, ObjBoundC, MIPGap, IterCount, NodeCount, X, RC, Pi, QCPi, Slack, QCSlack, BoundVio, BoundSVio, BoundVioSum, BoundSVioSum, ConstrVio, ConstrSVio, ConstrVioSum, ConstrSVioSum, ConstrResidual, ConstrSResidual, ConstrResidualSum, ConstrSResidualSum, DualVio, DualSVio, DualVioSum, DualSVioSum, DualResidual, DualSResidual, DualResidualSum, DualSResidualSum, ComplVio, ComplVioSum, IntVio, IntVioSum, Kappa, KappaExact, SAObjLow, SAObjUp, SALBLow, SALBUp, SARHSLow, SAUBLow, SAUBUp, SARHSUp, Xn, FarkasProof, FarkasDual, UnbdRay, PStart, DStart, BarX, VarHintVal, ObjN, ObjNCon, ObjNWeight, ObjNRelTol, ObjNAbsTol, ObjNVal, PoolObjBound, PoolObjVal
  }

  public static enum StringAttr {
    ModelName, VarName, ConstrName, QCName, GenConstrName, ObjNName
  }

  /**
   * Status, Callback and Error are inner classes, but they hold only static final compile-time
   * constants, which Java permits there. They are read as GRB.Status.OPTIMAL without any GRB or
   * Status instance.
   */
  public class Status {
    public static final int LOADED = 1;
    public static final int OPTIMAL = 2;
    public static final int INFEASIBLE = 3;
    public static final int INF_OR_UNBD = 4;
    public static final int UNBOUNDED = 5;
    public static final int CUTOFF = 6;
    public static final int ITERATION_LIMIT = 7;
    public static final int NODE_LIMIT = 8;
    public static final int TIME_LIMIT = 9;
    public static final int SOLUTION_LIMIT = 10;
    public static final int INTERRUPTED = 11;
    public static final int NUMERIC = 12;
    public static final int SUBOPTIMAL = 13;
    public static final int INPROGRESS = 14;
    public static final int USER_OBJ_LIMIT = 15;
  }

  public class Callback {
    public static final int POLLING = 0;
    public static final int PRESOLVE = 1;
    public static final int SIMPLEX = 2;
    public static final int MIP = 3;
    public static final int MIPSOL = 4;
    public static final int MIPNODE = 5;
    public static final int MESSAGE = 6;
    public static final int BARRIER = 7;
    public static final int PRE_COLDEL = 1000;
    public static final int PRE_ROWDEL = 1001;
    public static final int PRE_SENCHG = 1002;
    public static final int PRE_BNDCHG = 1003;
    public static final int PRE_COECHG = 1004;
    public static final int SPX_ITRCNT = 2000;
    public static final int SPX_OBJVAL = 2001;
    public static final int SPX_PRIMINF = 2002;
    public static final int SPX_DUALINF = 2003;
    public static final int SPX_ISPERT = 2004;
    public static final int MIP_OBJBST = 3000;
    public static final int MIP_OBJBND = 3001;
    public static final int MIP_NODCNT = 3002;
    public static final int MIP_SOLCNT = 3003;
    public static final int MIP_CUTCNT = 3004;
    public static final int MIP_NODLFT = 3005;
    public static final int MIP_ITRCNT = 3006;
    public static final int MIPSOL_SOL = 4001;
    public static final int MIPSOL_OBJ = 4002;
    public static final int MIPSOL_OBJBST = 4003;
    public static final int MIPSOL_OBJBND = 4004;
    public static final int MIPSOL_NODCNT = 4005;
    public static final int MIPSOL_SOLCNT = 4006;
    public static final int MIPNODE_STATUS = 5001;
    public static final int MIPNODE_REL = 5002;
    public static final int MIPNODE_OBJBST = 5003;
    public static final int MIPNODE_OBJBND = 5004;
    public static final int MIPNODE_NODCNT = 5005;
    public static final int MIPNODE_SOLCNT = 5006;
    public static final int MIPNODE_BRVAR = 5007;
    public static final int MSG_STRING = 6001;
    public static final int RUNTIME = 6002;
    public static final int BARRIER_ITRCNT = 7001;
    public static final int BARRIER_PRIMOBJ = 7002;
    public static final int BARRIER_DUALOBJ = 7003;
    public static final int BARRIER_PRIMINF = 7004;
    public static final int BARRIER_DUALINF = 7005;
    public static final int BARRIER_COMPL = 7006;
  }

  /**
   * Inside GRB the simple name Error refers to this nested class, not java.lang.Error, so code in
   * this class that means the JVM error type must write java.lang.Error in full.
   */
  public class Error {
    public static final int OUT_OF_MEMORY = 10001;
    public static final int NULL_ARGUMENT = 10002;
    public static final int INVALID_ARGUMENT = 10003;
    public static final int UNKNOWN_ATTRIBUTE = 10004;
    public static final int DATA_NOT_AVAILABLE = 10005;
    public static final int INDEX_OUT_OF_RANGE = 10006;
    public static final int UNKNOWN_PARAMETER = 10007;
    public static final int VALUE_OUT_OF_RANGE = 10008;
    public static final int NO_LICENSE = 10009;
    public static final int SIZE_LIMIT_EXCEEDED = 10010;
    public static final int CALLBACK = 10011;
    public static final int FILE_READ = 10012;
    public static final int FILE_WRITE = 10013;
    public static final int NUMERIC = 10014;
    public static final int IIS_NOT_INFEASIBLE = 10015;
    public static final int NOT_FOR_MIP = 10016;
    public static final int OPTIMIZATION_IN_PROGRESS = 10017;
    public static final int DUPLICATES = 10018;
    public static final int NODEFILE = 10019;
    public static final int ERROR_Q_NOT_PSD = 10020;
    public static final int QCP_EQUALITY_CONSTRAINT = 10021;
    public static final int NETWORK = 10022;
    public static final int JOB_REJECTED = 10023;
    public static final int NOT_SUPPORTED = 10024;
    public static final int EXCEED_2B_NONZEROS = 10025;
    public static final int INVALID_PIECEWISE_OBJ = 10026;
    public static final int UPDATEMODE_CHANGE = 10027;
    public static final int CLOUD = 10028;
    public static final int MODEL_MODIFICATION = 10029;
    public static final int NOT_IN_MODEL = 20001;
    public static final int FAILED_TO_CREATE_MODEL = 20002;
    public static final int INTERNAL = 20003;
  }

  /**
   * Compares slot 1 of the info array that GurobiJni.getattrinfo fills for attrName with the size
   * the caller expects. model is a native handle passed unchanged to that call. Returns 0 when the
   * lookup succeeds and the sizes match, the native error code when the lookup fails, and
   * ERROR_INVALID_ARGUMENT (10003) when the lookup succeeds but the sizes differ. It is
   * package-private, so only classes in the gurobi package can call it.
   */
  static int checkattrsize(long model, String attrName, int size) {
    // Three slots are allocated for getattrinfo to fill. Only index 1 is read here, so the array
    // must keep at least two elements.
    int[] attrInfo = new int[3];

    // A nonzero result from the native call is returned as it is. The size test below runs only
    // when this call reports 0, since otherwise attrInfo may still hold the zeros Java initialized
    // it with.
    int error = GurobiJni.getattrinfo(model, attrName, attrInfo);
    // For example, a caller passing size 1 for an attribute whose attrInfo[1] comes back 0 gets
    // 10003, and with attrInfo[1] equal to 1 it gets 0. A native failure such as 10004 takes
    // precedence over any mismatch, because error is then nonzero and this test is skipped.
    if (error == 0 && size != attrInfo[1])
      error = ERROR_INVALID_ARGUMENT;
    return error;
  }
}
