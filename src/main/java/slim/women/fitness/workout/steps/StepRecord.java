/*
 * Holds one day's step count together with two longs, date and time. The other screens treat date
 * as days since the epoch and time as milliseconds, which they show as minutes walked. The values
 * are set only in the constructor.
 */
package slim.women.fitness.workout.steps;

public class StepRecord {

    private long date;
    private int steps;
    private long time;

    public StepRecord(long date, int steps, long time) {
        this.date = date;
        this.steps = steps;
        this.time = time;
    }

    public long getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[StepBean] (" + "date: " + date + " steps: " + steps + " time: " + time + ")");
        return sb.toString();
    }
}
