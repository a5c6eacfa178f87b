package ilog.cplex;

import java.io.Serializable;

/**
 * An exception in an <code>IloCplex</code> object.
 */
public class CpxException extends IloCplexModeler.Exception implements Serializable {

   /**
    * Constructor used by CPLEX.
    *
    * @param status   The exception status.
    * @param message  A message string describing the exception.
    */
    CpxException(int status, String message) {
        // Status and message are passed unchanged to the modeler exception.
        super(status,message);
    }

    /** Java&reg; Version Unique identifier for serialization. */
    private static final long serialVersionUID = 12070000L;
}
