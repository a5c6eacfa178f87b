package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloLPMatrix;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;
import java.io.Serializable;

/**
 * Solution queries for this object. Each modeling object is mapped to its column or row index, and
 * the result is read from _cplexi. A variable or range with a null or negative index is rejected
 * as unknown.
 */
public class IloCplex extends IloCplexModeler {
    /**
     * Every query in this class goes through this object. None of them keeps its own copy of
     * solution data.
     */
    CplexI _cplexi;
    
    /** The exception class thrown when an argument is an object unknown by IloCplex. */
    public static class UnknownObjectException extends CpxException {
          /**
           * Keep this value fixed so that serialized instances stay readable across builds.
           */
          private static final long serialVersionUID = 12070000L;
          /**
           * Holds the object that was not recognized, so the caller can tell which argument in a
           * batch failed.
           */
          Object _obj;
          public UnknownObjectException(Object obj) {
              // Uses error code -2 for every unknown-object failure. Callers tell cases apart by
              // getObject(), not by the code.
              super(-2, "CPLEX Error: object is unknown to IloCplex");
                _obj = obj;
            }
          public Object getObject() { return _obj; }
      }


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
            else if (soltype == -1) 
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
					   1031,
					   _cplexi.getErrorMessage(1031));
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
					       1031,
					       _cplexi.getErrorMessage(1031));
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
            return getSlacks(ranges, start, len, -1);
        }
    

}
