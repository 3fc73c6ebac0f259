/*
 * Maps each listed WorkoutStage constant to its getLevel() value in a SparseArray that the static
 * initialiser fills once. getStage looks a stage up by that value and returns the shared instance.
 */
package slim.women.fitness.workout.action;

import android.util.SparseArray;

public class StageRegistry {
    /**
     * Keyed by getLevel(), not by a separate id. A second stage with the same level would replace
     * the first when put runs.
     */
    private static SparseArray<WorkoutStage> stagesById = new SparseArray<>();

    static {
        WorkoutStage[] stages = new WorkoutStage[]{
                WorkoutStage.level1,
                WorkoutStage.level2,
                WorkoutStage.level3,
                WorkoutStage.restDay4,
                WorkoutStage.level5,
                WorkoutStage.level6,
                WorkoutStage.level7,
                WorkoutStage.restDay8,
                WorkoutStage.level9,
                WorkoutStage.level10,
                WorkoutStage.level11,
                WorkoutStage.restDay12,
                WorkoutStage.level13,
                WorkoutStage.level14,
                WorkoutStage.level15,
                WorkoutStage.restDay16,
                WorkoutStage.level17,
                WorkoutStage.level18,
                WorkoutStage.level19,
                WorkoutStage.restDay20,
                WorkoutStage.level21,
                WorkoutStage.level22,
                WorkoutStage.level23,
                WorkoutStage.restDay24,
                WorkoutStage.level25,
                WorkoutStage.level26,
                WorkoutStage.level27,
                WorkoutStage.restDay28,
                WorkoutStage.level29,
                WorkoutStage.level30

        };
        for (WorkoutStage stage : stages) {
            stagesById.put(stage.getLevel(), stage);
        }
    }

    /**
     * The argument is matched against the level keys; a value with no registered stage gives null.
     */
    public static WorkoutStage getStage(int id) {
        return stagesById.get(id);
    }
}
