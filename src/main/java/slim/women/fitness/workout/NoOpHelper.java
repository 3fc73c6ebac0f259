/*
 * Holds a static method that does nothing when it is called.
 */
package slim.women.fitness.workout;

public class NoOpHelper {
  public static void noOp() {}
}
