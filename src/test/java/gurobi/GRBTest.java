/*
 * Checks GRB.checkattrsize: it returns 0 for known attributes asked with their own size class, an
 * invalid-argument code for Pi asked as a variable attribute, and an unknown-attribute code for an
 * unknown name.
 */
package gurobi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GRBTest {

  @Test
  public void checkattrsizeComparesTheSizeOfKnownAttributesOnly() {
    assertEquals(0, GRB.checkattrsize(0L, "X", GurobiJni.SIZE_VAR));
    assertEquals(0, GRB.checkattrsize(0L, "ObjVal", GurobiJni.SIZE_MODEL));
    assertEquals(0, GRB.checkattrsize(0L, "QCSense", GurobiJni.SIZE_QCONSTR));
    assertEquals(GRB.ERROR_INVALID_ARGUMENT, GRB.checkattrsize(0L, "Pi", GurobiJni.SIZE_VAR));
    assertEquals(GRB.ERROR_UNKNOWN_ATTRIBUTE, GRB.checkattrsize(0L, "NoSuchAttr", GurobiJni.SIZE_VAR));
  }
}
