/*
 * An event made from a step target; declares no fields.
 */
package slim.women.fitness.workout.steps.data;

public class StepTargetChangedEvent {
    public StepTargetChangedEvent(int stepTarget) {
    }
}
