/*
 * A field-free event; INSTANCE is its single shared object.
 */
package slim.women.fitness.workout.steps.data;

public class StepResetEvent {
    public static final StepResetEvent INSTANCE = new StepResetEvent();
}
