/*
 * Holds a single mutable int index, set at construction or through setIndex; getIndex and getValue
 * both return that same stored number.
 */
package ilog.cplex;

import java.io.Serializable;

// The Index class
public class CplexIndex implements Serializable {

    /**
     * The no-argument constructor leaves the index at Java's default of 0.
     */
    CplexIndex() {
    }

    public CplexIndex(int i) {
        _index = i;
    }

    public final void setIndex(int i) {
        _index = i;
    }

    public final int getIndex() {
        return _index;
    }

    public final int getValue() {
        return _index;
    }

    int _index;

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
