/*
 * Shared mutable scroll offset and tab index, posted as a single instance.
 */
package slim.women.fitness.workout;

public class ScrollState {
  public static final ScrollState INSTANCE = new ScrollState();
  
  public int scrollOffset = 0;
  public int tabIndex = 2;
}
