/*
 * Keeps a fixed base and a running total that addToTotal increases and returns.
 */
package slim.women.fitness.workout.excercise;

public class Counter {
    private long base, total;

    public Counter(long base, long initTotal){
        this.base = base;
        this.total = initTotal;
    }

    public long getBase(){
        return base;
    }

    public long getTotal(){
        return total;
    }

    public long addToTotal(long addTotal){
        total += addTotal;
        return total;
    }
}
