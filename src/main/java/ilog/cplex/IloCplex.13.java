package ilog.cplex;

import ilog.concert.IloAddable;
import ilog.concert.IloConstraint;
import ilog.concert.IloException;
import ilog.concert.IloIntVar;
import ilog.concert.IloNumVar;
import ilog.concert.IloObjective;
import java.util.Arrays;
import java.util.Vector;

/**
 * A model that is solved by ILOG CPLEX.
 */
public class IloCplex extends IloCplexModeler {

    CplexI _cplexi;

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
            @SuppressWarnings("unchecked")
            T result = (T)traits.newInstance(i);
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
