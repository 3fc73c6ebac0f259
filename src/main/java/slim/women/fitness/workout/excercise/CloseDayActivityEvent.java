/*
 * A field-free event; instance is its single shared object.
 */
package slim.women.fitness.workout.excercise;

public class CloseDayActivityEvent {
    public static final CloseDayActivityEvent instance = new CloseDayActivityEvent();
}
