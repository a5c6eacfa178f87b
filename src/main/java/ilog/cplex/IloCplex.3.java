package ilog.cplex;
import ilog.concert.IloException;

/**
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

public class IloCplex extends IloCplexModeler {
    /* package */ CplexI _cplexi;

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
            IntParam n = (IntParam) findParam(i);
            // Only an id that is not yet registered is created and passed to addParam. A second
            // call with the same id but a different name keeps the first name.
            if (n == null) {
                n = new IntParam(i, s);
                addParam(n);
            }
            return n;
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
            LongParam n = (LongParam) findParam(i);
            if (n == null) {
                n = new LongParam(i, s);
                addParam(n);
            }
            return n;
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
            DoubleParam n = (DoubleParam) findParam(i);
            if (n == null) {
                n = new DoubleParam(i, s);
                addParam(n);
            }
            return n;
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
     * Encapsulates parameters that hold a string value
     *
     */
    public static class StringParam extends Param {
        public StringParam() {
            super();
        }

        public StringParam(int i, String s) {
            super(i, s);
        }

        /* package */
        static StringParam makeParam(int i, String s) {
            // This follows the same registry rule as IntParam.makeParam, so each string id is
            // created once and then shared.
            StringParam n = (StringParam) findParam(i);
            if (n == null) {
                n = new StringParam(i, s);
                addParam(n);
            }
            return n;
        }

        public static final StringParam WorkDir = makeParam(1064, "WorkDir");
        public static final StringParam FileEncoding = makeParam(1129, "FileEncoding");
        public static final StringParam IntSolFilePrefix = makeParam(2143, "IntSolFilePrefix");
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
        if (_cplexi.getParamType(param.getValue()) == 1) {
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
        if (_cplexi.getParamType(param.getValue()) == 1) {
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
        if (_cplexi.getParamType(param.getValue()) == 1) {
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
        if (_cplexi.getParamType(param.getValue()) == 1) {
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
        if (_cplexi.getParamType(param.getValue()) == 1) {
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

}
