/*
 * Holds one workout library entry: its title, workout id, number of actions and duration. Its
 * plain accessors do no checks, so any value, including a null title, is stored as given.
 */
package slim.women.fitness.workout.wlibrary;

public class WorkoutItem {
    private String title;
    private int workoutId;
    private int actionCount;
    private long duration;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public String getTitle() {
        return title;
    }

    public int getActionCount() {
        return actionCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
