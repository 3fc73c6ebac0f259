/*
 * Empty interface that types such as MidnightAlarmService implement without adding any methods.
 */
package slim.women.fitness.workout;

public interface WorkoutMarker {}
