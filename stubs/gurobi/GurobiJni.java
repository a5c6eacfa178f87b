package gurobi;

/**
 * Stand-in for the native helper library of the solver, which cannot be had here. It answers
 * getattrinfo from GRB's own attribute enums instead of asking the native side.
 */
class GurobiJni {

  /** Value types written to slot 0 of getattrinfo's info array. */
  static final int TYPE_CHAR = 0, TYPE_INT = 1, TYPE_DOUBLE = 2, TYPE_STRING = 3;

  /** Size classes written to slot 1: what one value of the attribute belongs to. */
  static final int SIZE_MODEL = 0, SIZE_VAR = 1, SIZE_CONSTR = 2, SIZE_SOS = 3, SIZE_QCONSTR = 4,
      SIZE_GENCONSTR = 5;

  private static final String VAR_ATTRS = " VBasis PWLObjCvx BranchPriority VarPreStat IISLB IISUB"
      + " VarHintPri LB UB Obj Start PreFixVal X RC SAObjLow SAObjUp SALBLow SALBUp SAUBLow SAUBUp"
      + " Xn UnbdRay PStart BarX VarHintVal ObjN VType VarName ";
  private static final String CONSTR_ATTRS = " CBasis IISConstr Lazy RHS Pi Slack SARHSLow SARHSUp"
      + " FarkasDual DStart Sense ConstrName ";
  private static final String SOS_ATTRS = " IISSOS ";
  private static final String QCONSTR_ATTRS = " IISQConstr QCRHS QCPi QCSlack QCSense QCName ";
  private static final String GENCONSTR_ATTRS = " IISGenConstr GenConstrType GenConstrName ";

  /**
   * Fills attrInfo[0] with the value type and attrInfo[1] with the size class of the attribute
   * named attrName and returns 0, or returns GRB.ERROR_UNKNOWN_ATTRIBUTE for an unknown name.
   */
  static int getattrinfo(long model, String attrName, int[] attrInfo) {
    int type;
    if (isIn(GRB.IntAttr.class, attrName))
      type = TYPE_INT;
    else if (isIn(GRB.DoubleAttr.class, attrName))
      type = TYPE_DOUBLE;
    else if (isIn(GRB.CharAttr.class, attrName))
      type = TYPE_CHAR;
    else if (isIn(GRB.StringAttr.class, attrName))
      type = TYPE_STRING;
    else
      return GRB.ERROR_UNKNOWN_ATTRIBUTE;
    String key = " " + attrName + " ";
    // model is ignored here. A name in GRB's enums but in none of these lists counts as a model
    // attribute, whatever class the solver gives it.
    int size = SIZE_MODEL;
    if (VAR_ATTRS.contains(key))
      size = SIZE_VAR;
    else if (CONSTR_ATTRS.contains(key))
      size = SIZE_CONSTR;
    else if (SOS_ATTRS.contains(key))
      size = SIZE_SOS;
    else if (QCONSTR_ATTRS.contains(key))
      size = SIZE_QCONSTR;
    else if (GENCONSTR_ATTRS.contains(key))
      size = SIZE_GENCONSTR;
    attrInfo[0] = type;
    attrInfo[1] = size;
    return 0;
  }

  private static <E extends Enum<E>> boolean isIn(Class<E> attrs, String name) {
    for (E e : attrs.getEnumConstants())
      if (e.name().equals(name))
        return true;
    return false;
  }
}
