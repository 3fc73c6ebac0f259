/*
 * A field-free event; INSTANCE is its single shared object.
 */
package slim.women.fitness.workout.steps.data;

public class StepCacheLoadedEvent {
    public static final StepCacheLoadedEvent INSTANCE = new StepCacheLoadedEvent();
}
