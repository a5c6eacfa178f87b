package ilog.cplex;

import ilog.concert.IloException;

/**
 * One visit method per expression node; each accept method calls the one for its class.
 */
public interface CpxExprVisitor {
    /**
     * A new expression class needs a method here, and every visitor must then implement it, since
     * accept simply dispatches.
     */
    Object visitNumVar(CpxNumVar var) throws IloException;
    Object visitConst(CpxConstExpr c) throws IloException;
    Object visitLinearExpr(CpxLinearExpr expr) throws IloException;
    Object visitQExpr(CpxQExpr expr) throws IloException;
    Object visitQLExpr(CpxQLExpr expr) throws IloException;
    Object visitQTerm(CpxQTerm term) throws IloException;
    Object visitLinkedExpr(CpxLinkedExpr expr) throws IloException;
    Object visitMult(CpxMult expr) throws IloException;
    Object visitNegative(CpxNegative expr) throws IloException;
}
