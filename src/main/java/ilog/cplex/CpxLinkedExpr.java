/*
 * Represents a sum of numeric expressions as a singly linked chain of Link nodes running from
 * first to last. Adding another linked sum splices its nodes in without copying them and marks
 * that other sum, so adding it again goes through makeCopy and gets fresh nodes. makeCopy and
 * toString walk from first up to last and never past it.
 */
package ilog.cplex;

import ilog.concert.IloCopyManager;
import ilog.concert.IloCopyable;
import ilog.concert.IloException;

import java.io.Serializable;

public class CpxLinkedExpr implements CpxNumExpr, Serializable {
    
    private static final long serialVersionUID = 12070000L;

    static class Link implements Serializable {

        private static final long serialVersionUID = 12070000L;

        Link next;
        CpxNumExpr expr;
        
        Link(){}
        
        Link(CpxNumExpr expr){
            this.expr = expr;
        }
        
    }
    
    Link first;
    Link last;

    /**
     * Set once this sum's nodes have been spliced into another sum; they are then shared, so any
     * later add of this sum must copy them.
     */
    boolean   isSubExpr = false;

    public Object accept(CpxExprVisitor visitor) throws IloException {
        return visitor.visitLinkedExpr(this);
    }
    
    public void needCopy(IloCopyManager.Check check) throws IloCopyManager.Check {
        throw check;
    }

    public IloCopyable makeCopy(IloCopyManager manager) throws IloException {
        return makeCopy();
    }

    CpxLinkedExpr(){}
    
    CpxLinkedExpr(Link link){
        last = link;
        first = last;
    }
    
    CpxLinkedExpr(CpxNumExpr expr){
        first = last = new Link();
        first.expr = expr;
    }
    
    public final void add(CpxNumExpr expr){
        if (expr instanceof CpxLinkedExpr) {
            CpxLinkedExpr other = (CpxLinkedExpr)expr;
            if (other.isSubExpr) {
                add(((CpxLinkedExpr)expr).makeCopy());                
            }
            // An empty sum adds nothing and leaves first and last as they are.
            else if (other.last != null) {
                if (last == null){
                    first = other.first;
                }
                else{
                    // Example: with this = (y) and other = (x), the chain becomes y -> x; if this
                    // later adds z, x.next points to z, but other still ends at x because its
                    // walks stop at its own last.
                    last.next = other.first;
                }
                last = other.last;
                other.isSubExpr = true;
            }
        }
        else {
            if (last != null){
                last.next = new Link(expr);
                last = last.next;
            }
            else{
                first = last = new Link(expr);
            }
        }
    }
    
    public final CpxLinkedExpr makeCopy(){
        CpxLinkedExpr retVal = new CpxLinkedExpr();
        // A node of a shared chain can have last.next set by the enclosing sum, so the walk ends
        // at last rather than at a null next.
        for (Link i = first; i != last; i = i.next){
            retVal.add(i.expr);
        }
        if (last != null){
            retVal.add(last.expr);
        }
        return retVal;
    }
    
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        Link i = null;
        for (i = first; i != last; i = i.next) {
            buffer.append(i.expr.toString());
            buffer.append(" + ");
        }
        if (last != null) {
            buffer.append(last.expr.toString());
        }
        buffer.append(")");
        return buffer.toString();
    }


}
