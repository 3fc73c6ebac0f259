/*
 * Holds one day's report row: its date as a day count since the epoch, its total workout time, and
 * a step count that stays 0 unless a matching step record sets it.
 */
package slim.women.fitness.workout.report;

public class ReportItem {

    private long date;
    private long workoutTime;
    private int steps;

    public long getDate() {
        return date;
    }

    public void setWorkoutTime(long workoutTime) {
        this.workoutTime = workoutTime;
    }

    public long getWorkoutTime() {
        return workoutTime;
    }

    @Override
    public String toString() {
        return "ReportItemBean{" +
                "mDate=" + date +
                ", mWorkoutTime=" + workoutTime +
                ", mSteps=" + steps +
                '}';
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
