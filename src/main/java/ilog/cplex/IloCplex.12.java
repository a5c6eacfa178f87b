package ilog.cplex;
import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloLinearNumExpr;
import ilog.concert.IloNumExpr;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;

/**
 * Java front end of the optimizer; nearly every call is forwarded to the CplexI instance held in
 * _cplexi.
 */
public class IloCplex extends IloCplexModeler {
    CplexI _cplexi;

    /**
     * Solution status values. solve(Goal) compares these by reference, so getStatus must hand back
     * one of the shared constants below, not a new Status with an equal code.
     */
    public static class Status {
        int _status;

        /**
         * Package-private, so code outside the package can only use the constants declared here.
         */
        Status(int stat) { _status = stat; }

        public final static Status Error                 = new Status(-1);
        public final static Status Unknown               = new Status(0);
        public final static Status Feasible              = new Status(1);
        public final static Status Bounded               = new Status(2);
        public final static Status Optimal               = new Status(3);
        public final static Status Infeasible            = new Status(4);
        public final static Status Unbounded             = new Status(8);
        /**
         * Code 12 is 4 | 8, the Infeasible and Unbounded codes combined.
         */
        public final static Status InfeasibleOrUnbounded = new Status(12);

        @Override
        public String toString() {
            // Any code not listed below, including -1, prints as "Error".
            switch (_status) {
            case 0:
                return "Unknown";
            case 1:
                return "Feasible";
            case 2:
                return "Bounded";
            case 3:
                return "Optimal";
            case 4:
                return "Infeasible";
            case 8:
                return "Unbounded";
            case 12:
                return "InfeasibleOrUnbounded";
            default:
                return "Error";
            }
        }
    }

    public static class UnknownObjectException extends CpxException {
        private static final long serialVersionUID = 12070000L;
        Object _obj;

        /**
         * Uses error code -2; the object that could not be resolved is kept for getObject().
         */
        public UnknownObjectException(Object obj) { super(-2,
                "CPLEX Error: object is unknown to IloCplex");
            _obj = obj; }

        public Object getObject() { return _obj; }
    }

    public static interface TuneParamHandle extends AsyncHandle {
        int joinTuneParam() throws IloException;
    }

    public static interface FeasOptHandle extends AsyncHandle {
        boolean joinFeasOpt() throws IloException;
    }

    public static interface PopulateHandle extends AsyncHandle {
        boolean joinPopulate() throws IloException;
    }

    public static interface RefineConflictHandle extends AsyncHandle {
        boolean joinRefineConflict() throws IloException;
    }

    public static interface SolveFixedHandle extends AsyncHandle {
        boolean joinSolveFixed() throws IloException;
    }

    public static interface SolveHandle extends AsyncHandle {
        boolean joinSolve() throws IloException;
    }

    public static interface RefineMIPStartConflictHandle extends AsyncHandle {
        boolean joinRefineMIPStartConflict() throws IloException;
    }

    public static interface RemoteInfoHandler {
        public void main(Class cls, int where, Object info);
    }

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
        return (Goal)new CpxFailGoal(); }

    final void setDefaultSearch(boolean tf) { _cplexi.setDefaultSearch(tf); }

    public final Goal  constraintGoal(IloConstraint constraint) throws IloException {
        return new CpxCutGoal(constraint); }
    public final Goal  constraintGoal(IloConstraint array[]) throws IloException {
        return (Goal)new CpxCutArrayGoal(array); }

    public final Goal  globalCutGoal(IloConstraint constraint) throws IloException {
        return (Goal)new CpxGlobalCutGoal(constraint); }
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
        if ( rng.isQC() == false )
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
            short val = (short)( (  ((short)data[idx+0]&0xff)<<8) |
                                 (  ((short)data[idx+1] &0xff)) );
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
     * @param sensitivities the priority
     * @param async flag for asynchronous execution
     * @return the RefineMIPStartConflict handle
     * @exception IloException can be thrown
     */
    public RefineMIPStartConflictHandle refineMIPStartConflict(int mipstart, IloConstraint[] constraints, double[] sensitivities,
                                                               boolean async) throws IloException {
        // This overload covers the whole array, passing 0 and constraints.length. A null
        // constraints array throws NullPointerException here.
        return _cplexi.refineMIPStartConflict(mipstart, constraints, sensitivities, 0, constraints.length, async);
    }

    public RefineMIPStartConflictHandle refineMIPStartConflict(int mipstart, IloConstraint[] constraints, double[] sensitivities,
                                                               int first, int last, boolean async) throws IloException {
        return _cplexi.refineMIPStartConflict(mipstart, constraints, sensitivities, first, last, async);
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
        // Passes -1 where the other overload takes the caller's mipstart.
        return _cplexi.solveFixed(-1, async);
    }

    public SolveFixedHandle solveFixed(int mipstart, final boolean async) throws IloException {
        return _cplexi.solveFixed(mipstart, async);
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
                                               int first, int last,
                                               boolean async) throws IloException {
        return _cplexi.refineConflict(constraints, prefs, first, last, async);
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
}
