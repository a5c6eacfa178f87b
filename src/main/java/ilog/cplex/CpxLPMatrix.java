/*
 * Keeps a sparse linear matrix view over a list of range constraints (rows) and numeric variables
 * (columns), held in two growable arrays with used counts. Each query or edit branches on
 * isInstalledExt: when installed it turns local row and column positions into CplexI indices and
 * calls the engine, and otherwise it reads or edits each range's linear expression directly. Many
 * methods mark variables with a position number as a temporary variable-to-column map (markVars,
 * mark) and clear the marks in a finally block, so two such marking passes must not overlap.
 * Appends first reserve room through makeRowSpace or makeColSpace, which double capacity.
 */
package ilog.cplex;

import ilog.concert.IloColumn;
import ilog.concert.IloColumnArray;
import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;
import ilog.concert.IloLPMatrix;
import ilog.concert.IloMPModeler;
import ilog.concert.IloNumVar;
import ilog.concert.IloNumVarType;
import ilog.concert.IloRange;

public class CpxLPMatrix extends CpxSubVar implements IloLPMatrix {

  @Override
	public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
		// Works only when the manager's modeler is an IloMPModeler: a fresh LPMatrix with the same
		// name receives the manager's copy of each row, in order. Columns are not copied one by
		// one; addRows collects them from the variables in the copied ranges' linear expressions.
		if (manager.getModeler() instanceof IloMPModeler) {
			IloLPMatrix mat = ((IloMPModeler) manager.getModeler())
					.LPMatrix(getName());

			IloRange[] rngs = new IloRange[_nrows];
			for (int i = 0; i < _nrows; i++) {
				rngs[i] = (IloRange) manager.getCopy(_row[i]);
			}
			mat.addRows(rngs);
			return mat;
		} else {
			throw new UnsupportedOperationException();
		}
	}

  @Override
	void end() throws IloException {
    // Rows are ended only when the matrix is installed and holds at least one row; the superclass
    // end always runs after.
    if (isInstalledExt() && (_nrows > 0))
      CpxRange.end(_row, _nrows);
    super.end();
  } /* end */

  @Override
	void uninstallCon() throws IloException {
    // An installed matrix with zero rows keeps its CplexI link here, because setCplexI(null) sits
    // inside the same guard.
    if (isInstalledExt() && (_nrows > 0)) {
      CpxRange.uninstallRows(_row, _nrows);
      setCplexI(null);
    }
  } /* uninstallCon */

  @Override
	void installCon(CplexI cpx) throws IloException {
    // Order matters: rows are installed first, then the columns are registered with useVars, and
    // only then is the engine recorded, so isInstalledExt stays false until rows and columns are
    // in.
    cpx.checkCplexI(this);
    if (isInstalledExt())
      return;
    for (int i = 0; i < _nrows; i++)
      _row[i].installCon(cpx);
    cpx.useVars(_var, 0, _nvars, false);
    setCplexI(cpx);
  } /* installCon */

  @Override
	void installVar(IloCplexModeler model) throws IloException {
    System.err.println("not implemented");
  }

  @Override
	void uninstallVar(IloCplexModeler modeler) throws IloException {
    System.err.println("not implemented");
  }

  @Override
	void removeVars(CplexIndex index) {
    int i;
    int j = 0;

    // Stable in-place compaction that drops every column whose _varIndex is the very object passed
    // (reference compare); kept columns keep their relative order.
    for (i = 0; i < _nvars; i++)
      if (_var[i]._varIndex != index)
        _var[j++] = _var[i];
    _nvars = j;
  } /* removeVars */

  @Override
	public int getNcols() throws IloException {
    return _nvars;
  }

  @Override
	public int getNrows() throws IloException {
    return _nrows;
  }

  @Override
	public int getNNZs() throws IloException {
    int i;
    int nzs = 0;

    // Installed case: a flag array sized to all engine rows gets 1 at each owned row's engine
    // index, and the engine counts nonzeros over the flagged rows only. Otherwise the linear term
    // counts of the row expressions are summed.
    if (isInstalledExt()) {
      int[] rows = new int[getCplexI()._getNrows()];
      for (i = 0; i < _nrows; i++)
        rows[_row[i].getIndex().getIndex()] = 1;
      nzs = getCplexI().getNNZs(rows);
    }
    else
      for (i = 0; i < _nrows; i++)
        nzs += ((CpxQLExpr)(_row[i].getCpxExpr()))
                                .getLinearNum();
    return nzs;
  } /* getNNZs */

  void getCols(int[] ind,
	       int first, int num,
	       int[] lbl, int[] ubl, int[][] row_ind, double[][] row_val)
    throws IloException {
    // Packed result: row_ind[0] and row_val[0] hold all returned nonzeros, and the k-th requested
    // column (k = i - first) occupies the slice lbl[k] up to ubl[k], with row numbers given as
    // local row positions.
    if (isInstalledExt()) {
      int last = first + num;
      int min_cpxv = getCplexI().getNcols();
      int max_cpxv = 0;
      int i, j, k;
      // cpxv is indexed by position in ind, not by i - first, so it is sized ind.length.
      int[] cpxv = new int[ind.length];
      // The smallest and largest engine column indices bound one contiguous engine fetch; for
      // example engine indices 7, 3 and 5 fetch columns 3 to 7, including the unrequested columns
      // 4 and 6.
      for (i = first; i < last; i++) {
	cpxv[i] = _var[ind[i]].getVarIndexValue();
	if (min_cpxv > cpxv[i]) min_cpxv = cpxv[i];
	if (max_cpxv < cpxv[i]) max_cpxv = cpxv[i];
      } /* for */
      // One begin offset per fetched column plus one more that closes the last column's slice.
      int[] tempIndices = new int[max_cpxv - min_cpxv + 1 + 1];
      getCplexI().getColumns(min_cpxv, max_cpxv,
		             tempIndices, row_ind, row_val);
      int nrows = getCplexI().getNrows();
      // tmp maps an engine row index to this matrix's local row position, or -1 for engine rows
      // the matrix does not own.
      int[] tmp = new int[nrows];
      for (i = 0; i < nrows; i++)
        tmp[i] = -1;
      for (i = 0; i < _nrows; i++) {
        CpxRange range = _row[i];
        tmp[range.getIndexValue()] = i;
      } /* for */
      // Each requested column's engine slice is filtered to owned rows and compacted to the front
      // of that same slice; the write position begin + k2 never passes the read position j, so no
      // unread entry is overwritten. Example: a slice whose rows map to local 2, -1, 0 becomes [2,
      // 0] and ubl = begin + 2.
      for (i = first; i < last; i++) {
        int k2 = 0;
        k = cpxv[i];
        int begin = tempIndices[k - min_cpxv];
        int end = tempIndices[k - min_cpxv + 1];
        for (j = begin; j < end; j++) {
          // k is reused here: it now holds the local row of entry j.
          k = tmp[row_ind[0][j]];
          if (k >= 0) {
            row_ind[0][begin + k2] = k;
            row_val[0][begin + k2] = row_val[0][j];
            k2++;
          }
        } /* for */
        lbl[i - first] = begin;
        ubl[i - first] = begin + k2;
      } /* for */
    }
    else
      getColumnsExt(ind, first, num, lbl, ubl, row_ind, row_val);
  } /* getCols */

  /**
   * List node for one nonzero; new nodes are pushed in front and linked back through _prev, so
   * walking a list from its head gives the rows in reverse order of insertion.
   */
  private class NonZero {
    NonZero _prev;
    int _row;
    double _val;

    NonZero(NonZero prev, int row, double val) {
      _prev = prev;
      _row = row;
      _val = val;
    }
  } /* Nonzero */

  private void getColumnsExt(int[] ind,
			     int first, int num,
			     int[] lbl, int[] ubl, int[][] row_ind, double[][] row_val)
    throws IloException {
    // Builds packed columns from the row expressions when the matrix is not installed. Requested
    // variables are marked with their position in ind, every row's linear terms are scanned, and
    // each term of a marked variable is pushed onto that variable's list; rind is taken from
    // getVarIndexValue of the marked variable and used as the list slot.
    int numnz = 0;
    int last = first + num;
    // Sized last so that every mark value from first up to last - 1 fits.
    NonZero[] nz = new NonZero[last];
    CpxQLExpr qexpr;
    CpxLinearExpr lexpr;
    int i, k;
    int rind;
    double val;
    CpxNumVar var;
    // Marks are set before the try block and cleared in its finally, so an exception during the
    // scan still leaves every requested variable unmarked.
    for (i = first; i < last; i++)
      _var[ind[i]].mark(i);
    try {
    for (i = 0; i < _nrows; i++) {
      qexpr = (CpxQLExpr)(_row[i].getCpxExpr());
      lexpr = qexpr._lin;
      for (CpxLinearExpr.LinIterator stepper = new CpxLinearExpr.LinIterator
											(lexpr);
										stepper.hasNext ();) {
      	var = stepper.nextCpxVar ();
        if (var.isMarked()) {
          rind = var.getVarIndexValue();
          NonZero entry = nz[rind];
          val = stepper.getCpxValue ();
          // Rows are scanned in increasing order, so the head of a list is always the most recent
          // row; a second term of the same variable in the same row is summed into that node
          // rather than counted as a new nonzero.
          if (entry != null && entry._row == i) {
           entry._val += val;
          }
          else {
            entry = new NonZero(nz[rind], i, val);
            nz[rind] = entry;
            numnz++;
          } /* else */
        } /* if varindex */
      } /* for */
    } /* i loop */
    // Sized exactly from numnz, which was counted during the scan.
    row_ind[0] = new int[numnz];
    row_val[0] = new double[numnz];
    k = 0;
    // Lists are laid out one after another; lbl and ubl are indexed by i - first and give the
    // slice of each list in the packed arrays.
    for (i = first; i < last; i++) {
      lbl[i-first] = k;
      NonZero entry = nz[i];
      while (entry != null) {
        row_ind[0][k] = entry._row;
        row_val[0][k] = entry._val;
        entry = entry._prev;
        k++;
      } /* while */
      ubl[i-first] = k;
    } /* for i */
    } finally {
    for (i = first; i < last; i++)
      _var[ind[i]].unmark();
    } /* finally */
  } /* getColumnsExt */

  void getCols(int[] ind, int first, int num,
               int[][] row_ind, double[][] row_val)
    throws IloException {
    // Unpacks the packed result of the seven-argument getCols into one array per requested column
    // at row_ind[i - first] and row_val[i - first]; the caller's outer arrays need at least num
    // slots.
    int last = first + num;
    int[] lbl = new int[num];
    int[] ubl = new int[num];
    int[][] row_ind_t = new int[1][];
    double[][] row_val_t = new double[1][];
    getCols(ind, first, num, lbl, ubl, row_ind_t, row_val_t);
    for (int i = first; i < last; i++) {
      int count = ubl[i-first] - lbl[i-first];
      row_ind[i-first] = new int[count];
      row_val[i-first] = new double[count];
      System.arraycopy(row_ind_t[0], lbl[i-first],
                       row_ind[i-first], 0, count);
      System.arraycopy(row_val_t[0], lbl[i-first],
                       row_val[i-first], 0, count);
    } /* for i */
  } /* getCols */

  public void getCols(int first, int num,
                      int[][] row_ind, double[][] row_val)
    throws IloException {
    // Requests local columns first to first + num - 1 by building an identity index list; for
    // example first = 2 and num = 3 give ind = {2, 3, 4} in its first three slots.
    int last = first + num;
    if (first < 0)
      throw new ArrayIndexOutOfBoundsException(first);
    if (last > _nvars)
      throw new ArrayIndexOutOfBoundsException(last);
    int[] ind = new int[last];
    for (int i = first; i < last; i++)
      ind[i-first] = i;
    getCols(ind, 0, num, row_ind, row_val);
  } /* getCols */

  /* case 1: matrix not installed */
  /* case 2: matrix installed     */
  public void getRows(int first, int num,
                      double[] lbl, double[] ubl,
                      int[][] row_ind, double[][] row_val)
    throws IloException {
    // Fills bounds and linear coefficients for local rows first to first + num - 1. When
    // installed, the engine returns them with engine column indices, which are then mapped back to
    // local column positions through tmp, giving -1 for engine columns outside this matrix. When
    // not installed, the bounds come from each range and the terms from its linear expression,
    // read after markVars.
    CpxQLExpr qexpr;
    int j;
    int i = first;
    int last = first + num;
    if (i < 0)
      throw new ArrayIndexOutOfBoundsException(i);
    if (last > _nrows)
      throw new ArrayIndexOutOfBoundsException(last);
    if (isInstalledExt()) {
      getCplexI().getRows(_row, first, num, lbl, ubl,
			      row_ind, row_val);
      int nvars = getCplexI().getNcols();
      int[] tmp = new int[nvars];
      for (i = 0; i < nvars; i++)
        tmp[i] = -1;
      for (i = 0; i < _nvars; i++)
        tmp[_var[i].getVarIndexValue()] = i;
      // A null row_ind skips the remapping, so only the bounds are used in that case.
      if (row_ind != null)
        for (i = 0; i < num; i++) {
          int len = row_ind[i].length;
	  for (j = 0; j < len; j++)
	    row_ind[i][j] = tmp[row_ind[i][j]];
        }
    }
    else {
      markVars();
      try {
      for (; i < last; i++) {
        lbl[i - first] = _row[i].getLB();
        ubl[i - first] = _row[i].getUB();
	qexpr = ((CpxQLExpr)(_row[i].getCpxExpr()));
	// Only the linear part of each row is reported; getVarIndexValue is read while markVars is in
	// effect.
	CpxNumVar[] vars = qexpr.getLinearVars();
	double[] vals = qexpr.getLinearVals();
	int len = qexpr.getLinearNum();
	row_ind[i - first] = new int[len];
        row_val[i - first] = new double[len];
	for (j = 0; j < len; j++) {
	  row_ind[i - first][j] = vars[j].getVarIndexValue();
	  row_val[i - first][j] = vals[j];
	} /* for */
      } /* for i */
        } finally {
        unmarkVars();
        } /* finally */
    } /* else */
  } /* getRows */

  public double getNZ(int row, int col)
    throws IloException {
    // Linear scan of one row's linear terms for the variable at local column col, with the columns
    // marked; the first match is returned and an absent term gives 0.0. The row argument is not
    // range-checked.
    markVars();
    try {
    CpxQLExpr qexpr = (CpxQLExpr)(_row[row].getCpxExpr());
    CpxNumVar[] vars = qexpr.getLinearVars();
    int len = qexpr.getLinearNum();
    for (int j = 0; j < len; j++)
      if (vars[j].getVarIndexValue() == col)
        return qexpr.getLinearVals()[j];
    return 0.0;
    } finally {
    unmarkVars();
    } /* finally */
  } /* getNZ */

  public int getIndex(IloRange c) {
    int i;
    // Compares by identity (==), not equals; returns -1 when the range is not a row. The variable
    // version below works the same way on the columns.
    for (i = 0; i < _nrows; i++) {
      if (_row[i] == c)
        return i;
    } /* for */
    return -1;
  } /* getIndex */

  public int getIndex(IloNumVar v) {
    int i;
    for (i = 0; i < _nvars; i++) {
      if (_var[i] == v)
        return i;
    } /* for */
    return -1;
  } /* getIndex */

  public IloRange getRange(int index) { return _row[index];}

  public IloRange[] getRanges() {
    // Returns a new array trimmed to _nrows, so callers can't resize or reorder the internal
    // array; the range objects themselves are shared.
    IloRange[] ranges = new IloRange[_nrows];
    System.arraycopy(_row, 0, ranges, 0, _nrows);
    return ranges;
  } /* getRanges */

  public IloNumVar getNumVar(int index) throws IloException {
    return _var[index];
  } /* getNumVar */

  public IloNumVar[] getNumVars() throws IloException {
    IloNumVar[] vars = new IloNumVar[_nvars];
    System.arraycopy(_var, 0, vars, 0, _nvars);
    return vars;
  } /* getNumVars */

  public int addRow(double lb, double ub,
                    int[] ind, double[] val)
    throws IloException {
    // Returns the new row's local position. A null ind or val is treated as an empty row.
    int rind = getNrows();
    if (ind == null)
      ind = new int[0];
    if (val == null)
      val = new double[0];
    // Room is reserved before the branch because both branches store into _row[_nrows++].
    makeRowSpace(1);
    if (isInstalledExt()) {
      // Bounds at or beyond plus or minus Double.MAX_VALUE are replaced by plus or minus
      // CplexI.INF before the order check; ub < lb fails with CpxException code -1 before anything
      // is added.
      if (lb <= -Double.MAX_VALUE)
        lb = -CplexI.INF;
      if (ub >= Double.MAX_VALUE)
        ub = CplexI.INF;
      if (ub < lb)
	throw new
	ilog.cplex.CpxException(-1,
		"IloLPMatrix row has incompatible bounds");
      int i;
      CpxRange range = new CpxRange(null, null);
      int[] sparse_ind = new int[ind.length];
      // Local column positions in ind are turned into engine column indices for the engine call.
      for (i = 0; i < ind.length; i++)
	sparse_ind[i] = _var[ind[i]].getVarIndexValue();
      range.setIndex(getCplexI().addRow(range, lb, ub, sparse_ind.length,
				 sparse_ind, val, null/* dummy */));
      _row[_nrows++] = range;
      range.setCplexI(getCplexI());
    } /* if */
    else {
      /* not installed */
      CpxLinearNumExpr expr = new CpxLinearNumExpr();
      int k;
      for (k = 0; k < ind.length; k++)
	expr.addTerm(val[k], _var[ind[k]]);
      _row[_nrows++] =
		new CpxRange(/* */null, lb, expr, ub, null);
    } /* else */
    return rind;
  } /* addRow1 */

  public int addRow(IloRange c) throws IloException {
    // Appends an existing range; any variable in its linear expression that is not yet a column is
    // first appended as a new column.
    CpxRange range = (CpxRange) c;
    CpxQLExpr qexpr = (CpxQLExpr)(range.getCpxExpr());
    CpxNumVar[] vars = qexpr.getLinearVars();
    int varlen = qexpr.getLinearNum();
    int offset;
    int i;
    int k = 0;
    CpxNumVar[] cpxvars = null;
    // markVars marks the current columns; an unmarked variable is marked with _nvars + k, so a
    // variable that appears twice in the expression is collected only once.
    markVars();
    try {
    for (i = 0; i < varlen; i++) {
      if (!vars[i].isMarked()) {
	vars[i].mark(_nvars + k);
	// varlen - i slots are enough because no more new variables can remain than there are unread
	// terms.
	if (k == 0) cpxvars = new CpxNumVar[varlen -i];
	cpxvars[k++] = vars[i];
      }
    } /* for i */
    } finally {
    // New variables are unmarked first, then the existing columns, so no mark survives even when
    // collection throws.
    for (i = 0; i < k; i++)
      cpxvars[i].unmark();
    unmarkVars();
    } /* finally */
    if (k > 0)
      addCols(cpxvars, 0, k);
    makeRowSpace(1);  
    offset = _nrows;
    _row[_nrows++] = range;
    if (isInstalledExt())
      range.installCon(getCplexI());
    return offset;
  } /* addRow */

  public int addRows(IloRange[] c) throws IloException {
    return addRows(c, 0, c.length);
  } /* addRows1 */

  public int addRows(IloRange[] c, int first, int num)
    throws IloException {
    int k = 0;
    CpxNumVar[] cpxvars = null;
    int n = first + num;
    int i;

    // Same scheme as addRow(IloRange) over c[first..first+num-1]; the mark value _nvars serves
    // only as a "seen" flag here.
    markVars();
    try {
    for (i = first; i < n; i++) {

      CpxQLExpr qexpr = (CpxQLExpr)(((CpxRange)(c[i])).getCpxExpr());
      CpxNumVar[] vars = qexpr.getLinearVars();
      int len = qexpr.getLinearNum();
      int j;
      for (j = 0; j < len; j++)
        if (!vars[j].isMarked()) {
          vars[j].mark(_nvars);
          if (k == 0)
            cpxvars = new CpxNumVar[len];
          // When full, the buffer grows by the current row's term count, which is enough for every
          // new variable that row can add.
          if (k == cpxvars.length) {
            /* resize */
            CpxNumVar[] tmp = new CpxNumVar[k + len];
            System.arraycopy(cpxvars, 0, tmp, 0, k);
            cpxvars = tmp;
          }
          cpxvars[k++] = vars[j];
        } /* if !marked */
    } /* for i */
    } finally {
    for (i = 0; i < k; i++)
      cpxvars[i].unmark();
    unmarkVars();
    } /* finally */
    if (k > 0)
      addCols(cpxvars, 0, k);
    makeRowSpace(num);
    for (i = first; i < n; i++) {
      CpxRange range = (CpxRange) c[i];
      _row[_nrows++] = range;
      if (isInstalledExt())
        range.installCon(getCplexI());
    } /* for i */
    // Position of the first appended row.
    return _nrows - num;
  } /* addRows */

  /* lb, ub[, inds, vals], ub may exceed Double.MAX_VALUE, but must not be < lb */
  public int addRows(double[] lb, double[] ub,
		     int[][] inds, double[][] vals)
    throws IloException {
    // Returns the first new row's position. lb and ub are changed in place when bounds are clamped
    // to CplexI.INF, so the caller's arrays see the change.
    int offset = getNrows();
    int i;
    int j;
    int num = lb.length;
    int[] lbl = new int[num+1];
    int numvars = 0;
    CplexIndex[] tmpvars = null;
    double[] tmpvals = null;
    if (inds != null) {
      // lbl first holds each row's term count and is then turned into start offsets with lbl[num]
      // as the total; for example counts 2, 0, 3 give lbl = {0, 2, 2, 5}. When inds is null, lbl
      // stays all zero and tmpvars stays null.
      for (i = 0; i < num; i++) {
	numvars += inds[i].length;
	lbl[i]= inds[i].length;
      } /* for i */
      tmpvars = new CplexIndex[numvars];
      tmpvals = new double[numvars];
      int k = 0;
      for (i = 0; i < num; i++) {
	for (j = 0; j < lbl[i]; j++)
	  tmpvars[k+j] = _var[inds[i][j]].getVarIndex();
        System.arraycopy(vals[i], 0, tmpvals, k, lbl[i]);
        lbl[i] = k;
	k += inds[i].length;
      } /* for i */
      lbl[num] = k;
    } /* if */
    makeRowSpace(num);
    CpxRange range;
    if (isInstalledExt()) {
      CpxRange[] tmpranges = new CpxRange[num];
      for (j = 0; j < num; j++) {
        if (lb[j] <= -Double.MAX_VALUE)
          lb[j] = -CplexI.INF;
        if (ub[j] >= Double.MAX_VALUE)
          ub[j] = CplexI.INF;
        // The check runs before any engine call, so one bad row adds none of the rows.
        if (ub[j] < lb[j])
	  throw new
	    ilog.cplex.CpxException(-1,
		"IloLPMatrix row has incompatible bounds");
	tmpranges[j] = new CpxRange(null, null);
      } /* for j */
      // One engine call adds all rows and returns their indices in the same order as tmpranges.
      CplexIndex[] idx = getCplexI().addRows(num, tmpranges, lb, ub,
	                          lbl, tmpvars, tmpvals, null/* dummy */);
      for (i = 0; i < num; i++) {
        range = tmpranges[i];
        range.setIndex(idx[i]);     
	_row[offset + i] = range;
	range.setCplexI(getCplexI());
      } /* for i */
      _nrows += num;
    }
    else {
      for (i = 0; i < num; i++) {
        // Rows with terms get a new linear expression; rows without terms, including all rows when
        // inds is null, get a range with no expression.
        if (inds != null && inds[i].length > 0) {
          CpxLinearNumExpr expr;
          int columns = inds[i].length;
          CpxNumVar[] vars = new CpxNumVar[columns];
          for (j = 0; j < columns; j++) vars[j] = _var[inds[i][j]];
	  expr = new CpxLinearNumExpr(null, null, 0, 0, 0.0);
	  expr.addTerms(vals[i], vars);
          _row[offset + i]
            = new CpxRange(/**/ null, lb[i], expr, ub[i], null);
        } /* if inds[i] */
        else {
          _row[offset + i]
            = new CpxRange(/**/ null, lb[i], ub[i], null);
        } /* else */
      } /* for i */
      _nrows += num;
    } /* else */
    return offset;
  } /* addRows2 */

  public int addColumn(IloNumVar v, int[] ind, double[] val)
    throws IloException, NumVarAlreadyInLPMatrixException {
    return addColumn(v, ind, val, 0, ind.length);
  }

  int addNewColumn(IloNumVar v, int[] ind, double[] val)
    throws IloException {
    return addNewColumn(v, ind, val, 0, ind.length);
  }

  public int addColumn(IloNumVar v, int[] ind, double[] val, int first, int num)
    throws IloException, NumVarAlreadyInLPMatrixException {

    // The duplicate check runs before any coefficient is entered; the return value is the new
    // column's local position.
    addColumn(v);
    doAddColumn(v, ind, val, first, num);
    return _nvars-1;
  } /* addColumn1 */

  int addNewColumn(IloNumVar v, int[] ind, double[] val, int first, int num)
    throws IloException {

    // Same as addColumn but without the duplicate check.
    addNewColumn(v);
    doAddColumn(v, ind, val, first, num);
    return _nvars-1;
  } /* addColumn0 */

  int doAddColumn(IloNumVar v, int[] ind, double[] val,
		  int first, int num)
    throws IloException {
    int i;
    // Assumes v was just appended, so it is the last column; num <= 0 makes this a no-op.
    if (num > 0) {
      int last = first + num;
      if (isInstalledExt()) {
        int[] rows = new int[num];
        int[] columns = new int[num];
        int vindex = _var[_nvars-1].getVarIndexValue();
        for (i = first; i < last; i++) {
          rows[i-first] = _row[ind[i]].getIndexValue();
          columns[i-first] = vindex;
        } /* i */
        // When first > 0 the values are copied into a zero-based array so that value k lines up
        // with rows[k] and columns[k].
        if (first == 0)
          getCplexI().addNZs(rows, columns, val, num);
        else {
          double[] tval = new double[num];
          System.arraycopy(val, first, tval, 0, num);
          getCplexI().addNZs(rows, columns, tval, num);
        } /* else */
      }
      else
        for (i = first; i < last; i++)
          _row[ind[i]].setLinearCoef(v, val[i]);
    } /* if */
    return _nvars-1;
  } /* doAddColumn */

  public int addColumn(IloNumVar v)
    throws IloException, NumVarAlreadyInLPMatrixException {
    CpxNumVar cpxv = (CpxNumVar) v;
    int i;
    // Linear identity scan over the current columns; a repeat throws
    // NumVarAlreadyInLPMatrixException.
    for (i = 0; i < _nvars; i++)
      if (_var[i] == cpxv) throw new NumVarAlreadyInLPMatrixException(v);
    return addNewColumn(v);
  }

  int addNewColumn(IloNumVar ext_v)
    throws IloException {
    makeColSpace(1);
    // When installed, the new column is also registered with the engine.
    _var[_nvars++] = (CpxNumVar) ext_v;
    if (isInstalledExt())
      getCplexI().useVar(_var[_nvars-1], false);
    return _nvars-1;
  } /* addNewColumn */

  public int addCols(IloNumVar[] v, int[][] ind, double[][] val)
    throws IloException, NumVarAlreadyInLPMatrixException {
    // Columns are appended first; doAddCols then enters ind[i] and val[i] for v[i] at local column
    // offset + i.
    int offset = addCols(v);
    return doAddCols(offset, v, ind, val);
  } /* addCols3 */

  int addNewCols(IloNumVar[] v, int[][] ind, double[][] val)
    throws IloException, NumVarAlreadyInLPMatrixException {
    int offset = addNewCols(v);
    return doAddCols(offset, v, ind, val);
  } /* addNewCols */

  int doAddCols(int offset,
		IloNumVar[] v, int[][] ind, double[][] val)
    throws IloException {
    int i;
    int j;

    if (isInstalledExt()) {
      // Both ind and val must be non-null for any coefficient to be entered; otherwise only the
      // columns are added.
      if (ind != null && val != null) {
        int num = v.length;
        int n = 0;
        int len;
        // All triplets are flattened into three parallel arrays so that the engine gets one addNZs
        // call.
        for (i = 0; i < num; i++) n += ind[i].length;
        int[] rows = new int[n];
        int[] columns = new int[n];
        double[] vals = new double[n];  
        int k = 0;
        for (i = 0; i < num; i++) {
          int vindex = _var[offset+i].getVarIndexValue();
          len = ind[i].length;
	  for (j = 0; j < len; j++) {
	    columns[k] = vindex;
	    rows[k] = _row[ind[i][j]].getIndexValue();
	    vals[k] = val[i][j];
	    k++;
	  } /* j */
        } /* i */
        getCplexI().addNZs(rows, columns, vals, n);
      } /* if */
    }
    else {
      if (ind != null && val != null)
        for (i = 0; i < v.length; i++)
          for (j = 0; j < ind[i].length; j++)
            _row[ind[i][j]].setLinearCoef(v[i], val[i][j]);
    } /* else */
    return offset;
  } /* doAddCols */

  public int addCols(IloNumVar[] v) throws IloException, NumVarAlreadyInLPMatrixException {
    return addCols(v, 0, v.length);
  }

  int addNewCols(IloNumVar[] v) throws IloException {
    return addNewCols(v, 0, v.length);
  }

  public int addCols(IloNumVar[] v, int first, int num)
    throws IloException, NumVarAlreadyInLPMatrixException {
    // Current columns are marked, so a variable in v that is already a column shows up as marked
    // and throws; a repeat inside v itself is not marked and so is not caught here.
    markVars();
    try {
    for (int i = 0; i < num; i++)
      if (((CpxNumVar) v[first+i]).isMarked()) {
	throw new NumVarAlreadyInLPMatrixException(v[first+i]);
      }
    }
    finally {
      unmarkVars();
    }
    return addNewCols(v, first, num); 
  }

  /**
   * Adds 'num' columns to the array of columns. The columns are taken
   * from 'v[first+0..first+num-1]' and added to the array starting from
   * position '_nvars'. This function does not check duplicates.
   */
  int addNewCols(IloNumVar[] v, int first, int num)
    throws IloException {
    // The engine registration uses offset before _nvars is advanced, and covers exactly the num
    // new slots.
    makeColSpace(num);
    int i;
    int offset = _nvars;
    for (i = 0; i < num; i++)
      _var[offset+i] = (CpxNumVar) v[first+i];
    if (isInstalledExt())
      getCplexI().useVars(_var, offset, num, false);
    _nvars += num;                             
    return offset;
  }

  public int addCols(CpxNumVar[] v, int first, int num)
    throws IloException {
    // Same as addNewCols but takes CpxNumVar directly and copies with System.arraycopy.
    makeColSpace(num);
    int offset = _nvars;
    System.arraycopy(v, first, _var, offset, num);
    if (isInstalledExt())
      getCplexI().useVars(_var, offset, num, false);
    _nvars += num;                             
    return offset;
  }

  public void removeColumn(int index) throws IloException {
    removeCols(index, 1);
  }

  public void removeCols(int first, int num) throws IloException {
    int last = first + num;
    // num <= 0 returns quietly; otherwise the whole range is checked and turned into an index
    // list.
    if (num <= 0)
      return;
    if (first < 0 || last > _nvars)
      throw new ArrayIndexOutOfBoundsException(first);
    int[] ind = new int[num];
    int i = 0;
    for (; i < num; i++)
      ind[i] = first + i;
    removeCols(ind, 0, num);
  } /* removeCols */

  public void removeCols(int[] ind) throws IloException {
    removeCols(ind, 0, ind.length);
  }

  public void removeCols(int[] ind, int first, int num) throws IloException {
    int i;
    int j;
    int last = first + num;
    if (first < 0)
      throw new ArrayIndexOutOfBoundsException(first);
    // When installed, the columns' coefficients in owned rows are set to 0.0 in the engine (found
    // through the packed getCols) rather than deleting engine columns; when not installed, the
    // columns are marked and each not-installed row drops its marked terms. Either way deleteCols
    // then removes them from the local list.
    if (isInstalledExt()) {
      int[] lbl = new int[num];
      int[] ubl = new int[num];
      int[][] row_ind = new int[1][];
      double[][] row_val = new double[1][];
      getCols(ind, first, num, lbl, ubl, row_ind, row_val);
      int last_i = 0;
      for (i = first; i < last; i++)
        last_i += ubl[i-first] - lbl[i-first];
      int[] rows = new int[last_i];
      int[] columns = new int[last_i];
      // The value buffer from getCols is reused for the zeros.
      double[] vals = row_val[0];
      last_i = 0;
      for (i = first; i < last; i++) {
        int begin = lbl[i-first];
        int end = ubl[i-first];
        for (j = begin; j < end; j++) {
          columns[last_i] = _var[ind[i]].getVarIndexValue();
          rows[last_i] = _row[row_ind[0][j]].getIndexValue();
          vals[last_i] = 0.0;
          last_i++;
        } /* for j */
      } /* for i */
      getCplexI().setNZs(rows, columns, vals, last_i);
    }
    else {
      last = first + num;
      for (i = first; i < last; i++)
        _var[ind[i]].mark(i);
      try {
      for (i = 0; i < _nrows; i++)
        if (! _row[i].isInstalledCon())
          _row[i].removeMarked();
      } finally {
        for (i = first; i < last; i++)
	  _var[ind[i]].unmark();
      } /* finally */
    } /* else */
    deleteCols(ind, first, num);
  } /* removeCols2 */

  public void removeRow(int index) throws IloException {
    if (index < 0 || index >= _nrows)
      throw new ArrayIndexOutOfBoundsException(index);
    // The row is uninstalled from the engine before later rows are shifted down one place.
    if (isInstalledExt())
      _row[index].uninstallCon();
    int last = --_nrows;
    for (int i = index; i < last; i++)
      _row[i] = _row[i+1];
  } /* removeRow */

  public void removeRows(int first, int num) throws IloException {
    if (num <= 0)
      return;
    // A single row goes through removeRow; larger counts check first and last against _nrows.
    if (num == 1) {
      removeRow(first);
      return;
    }
    if (first < 0 || first >= _nrows)
      throw new ArrayIndexOutOfBoundsException(first);
    int last = first + num;
    if (last < 0 || last > _nrows)
      throw new ArrayIndexOutOfBoundsException(last);

    if (isInstalledExt()) {
      for (int i = first; i < last; i++)
	_row[i].uninstallCon();
    } /* if isinstalledcon */
    /* shift down */
    int i = first;
    // i and last advance together; example _nrows = 10, first = 2, num = 3: rows 5 to 9 move to 2
    // to 6, _nrows becomes 7, and the next loop nulls slots 7 to 9.
    for (; last < _nrows; last++, i++)
      _row[i] = _row[last];
    /* clear trailing pointers */
    _nrows = i;
    for (; i < last; i++)
      _row[i] = null;
  } /* removeRows */

  public void removeRows(int[] ind) throws IloException {
    removeRows(ind, 0, ind.length);
  }

  public void removeRows(int[] ind, int first, int num) throws IloException {
    int i;
    int last = num + first;
    if (num > _nrows)
      throw new ArrayIndexOutOfBoundsException(num);
    if (isInstalledExt())
      for (i = first; i < last; i++)
        _row[ind[i]].uninstallCon();
    // Listed slots are nulled and the remaining rows are compacted in order.
    for (i = first; i < last; i++)
      _row[ind[i]] = null;
    int last_i = 0;
    for (i = 0; i < _nrows; i++) {
      if (_row[i] != null)
        _row[last_i++] = _row[i];
    } /* for i */
    for (i = last_i; i < _nrows; i++)
      _row[i] = null;
    _nrows = last_i;
  } /* removeRows */

  public void clear() throws IloException {
    // Columns go first because the installed removeCols reads _row to find the nonzeros to zero;
    // with the rows already gone no coefficient would be cleared.
    removeCols(0, getNcols());
    removeRows(0, getNrows());
  } /* clear */

  public void setNZ(int row, int col, double newval) throws IloException {
    // Only col is range-checked; row is used as is.
    if (col < 0 || col >= _nvars)
      throw new ArrayIndexOutOfBoundsException(col);
    if (isInstalledExt()) {
      getCplexI().setNZ(_row[row].getIndex(),
		        _var[col].getVarIndex(), newval);
    }
    else
      _row[row].setLinearCoef(_var[col], newval);
  } /* setNZ */

  public void setNZs(int[] rows, int[] columns, double[] vals)
    throws IloException {
    int i;
    int last = rows.length;
    if (last == 0)
      return;
    double val = vals[last-1];
    // All positions are checked before the engine call, so an out-of-range index changes nothing
    // in the engine. The not-installed branch does no checks and applies updates one at a time.
    if (isInstalledExt()) {
      CplexIndex[] ri = new CplexIndex[last];
      CplexIndex[] vi = new CplexIndex[last];
      for (i = 0; i < last; i++) {
        if (columns[i] < 0 || columns[i] >= _nvars)
          throw new ArrayIndexOutOfBoundsException(columns[i]);
        if (rows[i] < 0 || rows[i] >= _nrows)
          throw new ArrayIndexOutOfBoundsException(rows[i]);
        ri[i] = _row[rows[i]].getIndex();
        vi[i] = _var[columns[i]].getVarIndex();
      }
      getCplexI().setNZs(ri, vi, vals, 0, last);
    }
    else
      for (i = 0; i < rows.length; i++)
	_row[rows[i]].setLinearCoef(_var[columns[i]], vals[i]);
  } /* setNZs */

  /**
   * Deferred column: keeps the matrix and a coefficient slice, and on install appends the variable
   * without a duplicate check and enters the coefficients.
   */
  private class LPColumn extends IloColumn {
    CpxLPMatrix _matrix;
    int[] _ind;
    double[] _val;
    int _start;
    int _num;
    LPColumn(CpxLPMatrix matrix, int[] ind, double[] val, int start, int num) {
      _matrix = matrix;
      _ind = ind;
      _val = val;
      _start = start;
      _num = num;
    }
    public void install(IloNumVar var) throws IloException {
      _matrix.addNewColumn(var, _ind, _val, _start, _num);
    }
  } /* LPColumn */
    
  public IloColumn makeColumn(int[] ind, double[] val,
			      int start, int num) {
    // The arrays are cloned so later caller changes don't reach the column; if either is null the
    // column has no coefficients.
    if (ind != null && val != null) {
      ind = ind.clone();
      val = val.clone();
    }
    else {
      ind = null;
      val = null;
      num = 0;
      start = 0;
    } /* if */
    return new LPColumn(this, ind, val, start, num);
  } /* makeColumn3 */
  
  public IloColumn makeColumn() {
    return makeColumn(null, null, 0, 0);
  }

  /**
   * Holds the caller's arrays without copying; install adds every variable with its coefficients
   * through addNewCols. getSize reports the num given at creation.
   */
  private class LPColumnArray extends IloColumnArray {
    CpxLPMatrix _matrix;
    int[][] _ind;
    double[][] _val;
    int _num; 
    LPColumnArray(CpxLPMatrix matrix, int num, int[][] ind, double[][] val) { 
      _matrix = matrix; 
      _ind = ind;
      _val = val;
      _num = num; 
    } 
    public void install(IloNumVar[] var) throws IloException { 
      _matrix.addNewCols(var, _ind, _val); 
    } 
    public int getSize() { 
      return _num; 
    } 
  } /* LPColumnArray */
    
  public IloColumnArray makeColumnArray(int num, int[][] ind, double[][] val) { 
    return new LPColumnArray(this, num, ind, val); 
  } /* LPColumnArray */
    
  protected CpxLPMatrix(CplexI cplex, String name)throws IloException {
    // Field initializers run after super() and before this body, so the row and column arrays
    // exist when installCon runs.
    super(0.0, 1.0, IloNumVarType.Bool /* dummy */, name);
    if (cplex != null)
      installCon(cplex);
  } /* constructor */

  private void makeColSpace(int extra) {
    // Capacity doubles until it fits; example capacity 128, _nvars 120 and extra 20 give 256.
    // makeRowSpace below works the same way for rows.
    int capacity = _var.length;
    if (_nvars + extra > capacity) {
      while (capacity < _nvars + extra)
        capacity *= 2;
      CpxNumVar[] x = new CpxNumVar[capacity];
      System.arraycopy(_var, 0, x, 0, _nvars);
      _var = x;
    }
  } /* makeColSpace */

  private void makeRowSpace(int extra) {
    int capacity = _row.length;
    if (_nrows + extra > capacity) {
      while (capacity < _nrows + extra)
        capacity *= 2;
      CpxRange[] x = new CpxRange[capacity];
      System.arraycopy(_row, 0, x, 0, _nrows);
      _row = x;
    }
  } /* makeRowSpace */

  void markVars() {
    // Marks each column variable with its local position; callers pair this with unmarkVars in a
    // finally block.
    int i;
    for (i = 0; i < _nvars; i++)
      _var[i].mark(i);
  } /* markVars */

  void unmarkVars() {
    int i;
    for (i = 0; i < _nvars; i++)
      _var[i].unmark();
  } /* unmarkVars */

  /**
   * Sparse removal of columns.
   * This function takes an array of column indices. The columns
   * that must be deleted are given by the entries
   * ind[start_i..start_i+num-1].
   */
  public void deleteCols(int[] ind, int start_i, int num)
    throws IloException {
    // Listed slots are nulled, then the rest are compacted in order, so a repeated index in ind
    // has no extra effect.
    int i;
    int last;
    last = start_i + num;
    /* mark all deleted columns as removed */

    for (i = start_i; i < last; i++)
      _var[ind[i]] = null;
    /* do a sparse copy on the columns array */
    int last_n = 0;
    for (i = 0; i < _nvars; i++)
      if (_var[i] != null) _var[last_n++] = _var[i];
    /* delete all old trailing references */
    for (i = last_n; i < _nvars; i++)
      _var[i] = null;
    /* update number of columns */
    _nvars = last_n;
  } /* deleteCols */

  /**
   * Keeps order and drops every row whose _conUseCnt equals useCnt; nothing is uninstalled from
   * the engine here.
   */
  public void deleteRows(int useCnt) throws IloException {
    /* do a sparse copy on the rows array */
    int last_n = 0;
    int i;
    for (i = 0; i < _nrows; i++)
      if (_row[i]._conUseCnt != useCnt) _row[last_n++] = _row[i];
    /* delete all old trailing references */
    for (i = last_n; i < _nrows; i++)
      _row[i] = null;
    /* update number of rows */
    _nrows = last_n;
  } /* deleteRows */
  
  /**
   * Keeps only unmarked columns, so it relies on no column being marked when called.
   */
  public void deleteCols(CpxNumVar[] cpxv, int start_i, int num)
    throws IloException {
    int i;
    int last;
    last = start_i+num;
    /* mark all deleted columns as removed */
    for (i = start_i; i < last; i++)
      cpxv[i].mark(i);
    /* do a sparse copy on the columns array */
    int last_n = 0;
    for (i = 0; i < _nvars; i++)
      if (!_var[i].isMarked()) _var[last_n++] = _var[i];
    /* delete all old trailing references */
    for (i = last_n; i < _nvars; i++)
      _var[i] = null;
    /* update number of columns */
    _nvars = last_n;
    for (i = start_i; i < last; i++)
      cpxv[i].unmark();
  } /* deleteCols */

  /**
   * Removes only the first identity match; an absent variable changes nothing.
   */
  void deleteColumn(CpxNumVar cpxv) throws IloException {
    int i = 0;
    for (; i < _nvars; i++)
      if (_var[i] == cpxv) {
	deleteColumn(i);
	break;
      }
  } /* deleteColumn */

  void deleteColumn(int i) throws IloException {
    // i must be below _nvars; later columns shift down one and the vacated last slot is cleared.
    _nvars--;
    for (; i < _nvars; i++)
      _var[i] = _var[i+1];
    _var[_nvars] = null;
  } /* deleteColumn */

  /**
   * Appends the first 'num' ranges of 'newrows' to the rows array.
   */
  void addRows(CpxRange[] newrows, int num) {
    /* allocates space for num rows */
    makeRowSpace(num);
    // Appends without installing the ranges or collecting their variables as columns.
    System.arraycopy(newrows, 0, _row, _nrows, num);
    _nrows += num;
  } /* addRow */

  /**
   * Appends the first 'num' variables of 'vars' to the columns array.
   */
  void addVars(CpxNumVar[] vars, int num) {
    /* allocates space */
    makeColSpace(num);
    /* copy new columns */
    System.arraycopy(vars, 0, _var, _nvars, num);
    // Appends without registering the variables with the engine.
    _nvars += num;
  } /* addVars */

  public String toString() {
    // Prints the optional name and then each row on its own indented line inside braces.
    StringBuffer sout = new StringBuffer();
    sout.append("IloLPMatrix ");
    if (getName() != null) sout.append(getName());
    sout.append(" {\n");
    int i;
    for (i = 0; i < _nrows; i++) {
      sout.append("  ");
      sout.append(getRange(i).toString());
      sout.append('\n');
    }
    sout.append("}");
    return sout.toString();
  } /* toString */

  private static final long serialVersionUID = 12070000L;
  /* internal data members */
  int _nvars;
  /**
   * _nvars and _nrows count the used prefix of these arrays; makeColSpace and makeRowSpace replace
   * the arrays only with larger ones.
   */
  CpxNumVar[] _var = new CpxNumVar[2 << 6]; // 128
  int _nrows;
  CpxRange[] _row = new CpxRange[2 << 6]; // 128
} /* end */
