/*
 * Lets a fragment consume a back press, given the current page number; it returns true to consume
 * it.
 */
package slim.women.fitness.workout.excercise;

public interface BackInterceptor {
    boolean handleBack(int currentPage);
}
