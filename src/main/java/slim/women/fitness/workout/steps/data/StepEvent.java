/*
 * Holds a step count posted on the event bus; only the count is kept.
 */
package slim.women.fitness.workout.steps.data;

public class StepEvent {
    private int stepCount;

    public StepEvent(int stepCount, long time) {
        this.stepCount = stepCount;
        double d = Math.pow(10, 6);
    }

    public int getStepCount() {
        return stepCount;
    }
}
