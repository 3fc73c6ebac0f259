/*
 * Empty marker interface giving sensor classes a common type.
 */
package slim.women.fitness.workout.steps.sensor;

public interface Tracker {
}
