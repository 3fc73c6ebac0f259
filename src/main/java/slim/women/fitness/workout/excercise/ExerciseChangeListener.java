/*
 * Receives the previous and new page numbers whenever an exercise activity switches pages.
 */
package slim.women.fitness.workout.excercise;

public interface ExerciseChangeListener {
    void onExerciseChanged(int oldIndex, int newIndex);
}
