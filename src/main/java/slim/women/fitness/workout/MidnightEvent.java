package slim.women.fitness.workout;

/**
 * Notification that midnight has come.
 */
public class MidnightEvent {
  public static final MidnightEvent INSTANCE = new MidnightEvent();
}
