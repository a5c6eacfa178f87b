package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloModel;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;
import ilog.concert.IloSOS1;
import ilog.concert.IloSOS2;

/**
 * The CPLEX solver engine for models built with Concert.
 * <p>
 * Besides solving, it gives access to branching priorities and directions,
 * reading and writing of auxiliary files, and optimization callbacks.
*/
public class IloCplex extends IloCplexModeler {

   CplexI _cplexi;

   /** 
    * A quality measure reported from within a MIP callback, optionally
    * attached to a variable or a constraint.
  */
//------------------------------------------------------------ IloCplex::Quality ---

  public static class Quality {
    /**
     * These fields are package-private. Within the shown code only MIPInfoCallback.getQuality
     * fills them.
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
    * The direction to branch on a variable.
    * <p>
    * Up and Down make the variable be branched upward or downward;
    * Global means no preferred direction.
    *
    * @see IloCplex#getDirections(IloNumVar[], int, int)
    * @see IloCplex#setDirections(IloNumVar[], IloCplex.BranchDirection[], int, int)
 */
//-------------------------------------------------- IloCplex::BranchDirection ---

  public static abstract class BranchDirection {
    /**
     * The native code for the direction: +1 for Up, -1 for Down, 0 for Global. getDirection(int)
     * relies on exactly these three values.
     */
    abstract int getValue();

    /** 
    * The BranchUp direction */
    private static class _Up extends BranchDirection {
      int getValue() { return +1; }
      public String toString() { return "Up"; }
    }
    /** The BranchUp direction */
    public static final BranchDirection Up = new _Up();

    /** The BranchDown direction */
    private static class _Down extends BranchDirection {
      int getValue() { return -1; }
      public String toString() { return "Down"; }
    }
    /** The BranchDown direction */
    public static final BranchDirection Down = new _Down();

    /** The Global direction */
    private static class _Global extends BranchDirection {
      int getValue() { return 0; }
      public String toString() { return "Global"; }
    }
    /** The Global direction */
    public static final BranchDirection Global = new _Global();

    // indexed by the native direction value plus one
    static BranchDirection[] map = {
       Down,   // -1
       Global, // 0
       Up,     // +1
    };

    static BranchDirection getDirection(int i) {
       // Maps a native direction code to its constant by offsetting it by one into map: -1 gives
       // map[0] (Down), 0 gives map[1] (Global), +1 gives map[2] (Up). Any other code throws
       // ArrayIndexOutOfBoundsException, so every value passed here must lie in -1..+1.
       return map[1+i];
    }
  }


  /** 
    * The id of a node in the tree
 */
//--------------------------------------------------------- IloCplex::NodeId ---

  public static class NodeId {
     long _id;
     NodeId(long id) { _id = id; }
     public boolean equals(Object rhs) {
       // Equality depends only on the numeric id. Any object that is not a NodeId, including null,
       // compares unequal.
       if (rhs instanceof NodeId) return _id == ((NodeId)rhs)._id;
       else return false;
     }
     /**
      * The text form is "Node" followed by the id; for example, an id of 42 prints as Node42.
      */
     public String toString() { return "Node" + _id; }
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
     _cplexi.writeSolution(filename,-1);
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

//----------------------------------------------------------- IloCplex::Callback ---
/**
  * The abstract superclass of all callback classes.
  * <p>
  * A callback is installed with {@link ilog.cplex.IloCplex#use(Callback)};
  * its {@link #main()} method is then called during optimization.
*/

   public abstract static class Callback implements Cloneable {
   //-------------------------------------------------- Callback.Callback() ---

      Callback() {}

      /** 
       * Defines the main method for the callback; subclasses implement it.
      */
   //-------------------------------------------------- Callback.main() ---
      protected abstract void main() throws IloException;

    /** 
     * Asks CPLEX to abort the optimization
     */
//------------------------------------------------------ Callback.abort() ---
    protected void abort() { cb.abort();}

    /** 
     * Gets the current CPLEX time
     */
//---------------------------------------------- Callback.getCplexTime() ---

      public double getCplexTime() throws IloException { return cb.getCplexTime(); }

      /** 
       * Gets the current deterministic time
       */
    //---------------------------------------------- Callback.getDetTime(); ---
      public double getDetTime() throws IloException { return cb.getDetTime(); }

      protected double getStartTime() throws IloException { return cb.getStartTime(); }
      protected double getStartDetTime() throws IloException { return cb.getStartDetTime(); }
      protected double getEndTime() throws IloException { return cb.getEndTime(); }
      protected double getEndDetTime() throws IloException { return cb.getEndDetTime(); }
      

      /**
       * Object.clone gives a shallow copy, so the clone shares the same cb as the original. Any
       * failure yields null instead of an exception, and callers must handle a null result.
       */
      final Callback makeClone() {
        try {
            return (Callback) clone();
        } catch (Throwable e) {
            return null;
        }
      }

      /**
       * Every concrete subclass constructor below assigns this field. The package-level Callback()
       * constructor leaves it null, which is why remove() checks it.
       */
      CpxCallback cb;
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

//----------------------------------------------------- IloCplex::MIPCallback ---
   public abstract static class MIPCallback extends MIPInfoCallback {
        /** 
          * User data attached to a node
          */
         public static interface NodeData {
            void delete();
         }
        /**
         * Replaces the CpxMIPInfoCallback set by the superclass constructor. A MIPCallback
         * therefore always works through a CpxMIPCallback, which the casts in this class rely on.
         */
        protected MIPCallback() {
            cb = new CpxMIPCallback(this);
        }

         /** 
         * Gets the number of user threads
         */
         protected int getUserThreads() throws IloException { return ((CpxMIPCallback)cb).getUserThreads(); }
         /** 
         * Gets the objective coefficient of a variable
         *
         * @param x the variable whose coefficient is sought.
         * @return  the objective coefficient of the variable
         */
         protected double getObjCoef(IloNumVar x) throws IloException { return ((CpxMIPCallback)cb).getObjCoef(getIndex(x)); }

        /** 
          * Gets the objective coefficients of variables
          *
          * @param vars An array containing the variables to read the objective coefficient values for.
          */
         protected double[] getObjCoefs(IloNumVar [] vars) throws IloException { return getObjCoefs(vars,0,vars.length); }

        /** 
          * Gets the objective coefficients of variables
          *
          * @param vars An array containing the variables to read the objective coefficient values for.
          * @param start An integer value marking the start position in the array of variables.
          * @param count An integer value specifying the number of objective coefficient values to get.
          */
         protected double[] getObjCoefs(IloNumVar [] vars, int start, int count) throws IloException{
             int[] indexes=new int[count];
             // Indexes are taken from vars[start] to vars[start+count-1]. The coefficient for
             // vars[start+i] ends up in coeffs[i].
             for(int i=0;i<count;i++) indexes[i]=getIndex(vars[i+start]);
             double[] coeffs = new double[count];
             ((CpxMIPCallback)cb).getObjCoefs(coeffs,indexes);
             return coeffs;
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
}
