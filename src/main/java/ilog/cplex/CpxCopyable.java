package ilog.cplex;

import ilog.concert.IloCopyable;

/**
 * The copyable objects of this package: extractables and expression nodes that a copy manager
 * can copy into another modeler.
 */
public interface CpxCopyable extends IloCopyable {
}
