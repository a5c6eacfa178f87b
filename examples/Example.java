/*
 * Runs one model through a single IloCplex object from creation to end. The variables, the
 * objective and both constraints are made and added by that object, and solve() is called once.
 * The value, dual and reduced-cost getters run only after solve() reports success, and end() runs
 * on both branches.
 */
import ilog.concert.IloException;
import ilog.concert.IloNumVar;
import ilog.concert.IloRange;
import ilog.cplex.IloCplex;

/** Builds max 3x + 2y s.t. x + y <= 4, x + 3y <= 6, x, y >= 0, solves it and prints the answer. */
public class Example {
   public static void main(String[] args) throws IloException {
      IloCplex cplex = new IloCplex();
      IloNumVar x = cplex.numVar(0, Double.MAX_VALUE, "x");
      IloNumVar y = cplex.numVar(0, Double.MAX_VALUE, "y");
      // The optimum is the vertex x = 4, y = 0 with objective 12. (3, 1) gives only 11 and (0, 2)
      // gives 4.
      cplex.addMaximize(cplex.sum(cplex.prod(3, x), cplex.prod(2, y)));
      IloRange c1 = cplex.addLe(cplex.sum(x, y), 4, "c1");
      IloRange c2 = cplex.addLe(cplex.sum(x, cplex.prod(3, y)), 6, "c2");
      // solve() returning false leaves no solution to read, so that branch prints only the status.
      if (cplex.solve()) {
         System.out.println("Status    = " + cplex.getStatus());
         System.out.println("Objective = " + cplex.getObjValue());
         System.out.println("x = " + cplex.getValue(x) + ", y = " + cplex.getValue(y));
         // At the optimum c1 is tight and c2 has slack 2, so c2's dual is 0 and c1's is 3. Column
         // x then prices out at 3 - 3 = 0, and y at 2 - 3 = -1.
         System.out.println("duals: c1 = " + cplex.getDual(c1) + ", c2 = " + cplex.getDual(c2));
         System.out.println("reduced costs: x = " + cplex.getReducedCost(x)
                            + ", y = " + cplex.getReducedCost(y));
      } else {
         System.out.println("Status    = " + cplex.getStatus());
      }
      cplex.end();
   }
}
