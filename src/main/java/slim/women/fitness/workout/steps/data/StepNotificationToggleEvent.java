/*
 * of maps true to TRUE and false to FALSE, so callers reuse two shared instances; the class
 * declares no fields.
 */
package slim.women.fitness.workout.steps.data;

public class StepNotificationToggleEvent {
    public static final StepNotificationToggleEvent TRUE = new StepNotificationToggleEvent(true);
    public static final StepNotificationToggleEvent FALSE = new StepNotificationToggleEvent(false);

    public StepNotificationToggleEvent(boolean value) {

    }

    public static StepNotificationToggleEvent of(boolean value) {
        return value ? TRUE : FALSE;
    }
}
