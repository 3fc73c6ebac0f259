/*
 * Data-free marker event; ShareCard posts its one shared INSTANCE on EventBus.
 */
package slim.women.fitness.workout.excercise.event;

public class ExerciseEvent {

  public static final ExerciseEvent INSTANCE = new ExerciseEvent();

}
