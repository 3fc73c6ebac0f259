package slim.women.fitness.workout.action;

import android.util.SparseArray;

public class StageRegistry {
    private static SparseArray<WorkoutPlan2> stagesById = new SparseArray<>();

    static {
        WorkoutPlan2[] stages = new WorkoutPlan2[]{
                WorkoutPlan2.level1,
                WorkoutPlan2.level2,
                WorkoutPlan2.level3,
                WorkoutPlan2.restDay4,
                WorkoutPlan2.level5,
                WorkoutPlan2.level6,
                WorkoutPlan2.level7,
                WorkoutPlan2.restDay8,
                WorkoutPlan2.level9,
                WorkoutPlan2.level10,
                WorkoutPlan2.level11,
                WorkoutPlan2.restDay12,
                WorkoutPlan2.level13,
                WorkoutPlan2.level14,
                WorkoutPlan2.level15,
                WorkoutPlan2.restDay16,
                WorkoutPlan2.level17,
                WorkoutPlan2.level18,
                WorkoutPlan2.level19,
                WorkoutPlan2.restDay20,
                WorkoutPlan2.level21,
                WorkoutPlan2.level22,
                WorkoutPlan2.level23,
                WorkoutPlan2.restDay24,
                WorkoutPlan2.level25,
                WorkoutPlan2.level26,
                WorkoutPlan2.level27,
                WorkoutPlan2.restDay28,
                WorkoutPlan2.level29,
                WorkoutPlan2.level30

        };
        for (WorkoutPlan2 stage : stages) {
            stagesById.put(stage.getLevel(), stage);
        }
    }

    public static WorkoutPlan2 getStage(int id) {
        return stagesById.get(id);
    }
}
