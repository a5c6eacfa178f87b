package ilog.cplex;
import java.io.Serializable;

public class IloCplex extends IloCplexModeler {

    /**
     * Serves two roles: a namespace of nested holder classes whose static fields are the parameter
     * constants, and the base class of the typed parameters such as StringParam and BooleanParam.
     * Every constant is created through a makeParam factory, never by a public constructor.
     */
    public static class Param
        implements Serializable
    {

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
    }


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


}
