/*
 * Builds a lookup table from plan id to WorkoutPlan once, when the class is first initialised, by
 * putting each listed WorkoutPlan constant into a SparseArray under its getId() value. getPlan
 * hands back the same shared instance that the constant holds. listEmptyPlanIds scans ids 1 to 30
 * for plans that carry no exercise array. Nothing is added or removed after the static block runs.
 */
package slim.women.fitness.workout.action;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 以Plan的id作key，WorkoutPlan作value
 */
public class PlanRegistry {
    /**
     * Keyed by plan id. SparseArray keeps its int keys sorted, so the order of the array below has
     * no effect on lookups.
     */
    private static SparseArray<WorkoutPlan> plansById;

    static {
        plansById = new SparseArray<>();
        // Listing order only matters for duplicate ids: put replaces an earlier entry with the
        // same key, so the later plan would win.
        WorkoutPlan[] plans = {
                WorkoutPlan.PLAN_1,
                WorkoutPlan.PLAN_2,
                WorkoutPlan.PLAN_3,
                WorkoutPlan.PLAN_4,
                WorkoutPlan.PLAN_5,
                WorkoutPlan.PLAN_6,
                WorkoutPlan.PLAN_7,
                WorkoutPlan.PLAN_8,
                WorkoutPlan.PLAN_9,
                WorkoutPlan.PLAN_10,
                WorkoutPlan.PLAN_11,
                WorkoutPlan.PLAN_12,
                WorkoutPlan.PLAN_13,
                WorkoutPlan.PLAN_14,
                WorkoutPlan.PLAN_15,
                WorkoutPlan.PLAN_16,
                WorkoutPlan.PLAN_17,
                WorkoutPlan.PLAN_18,
                WorkoutPlan.PLAN_19,
                WorkoutPlan.PLAN_20,
                WorkoutPlan.PLAN_21,
                WorkoutPlan.PLAN_22,
                WorkoutPlan.PLAN_23,
                WorkoutPlan.PLAN_24,
                WorkoutPlan.PLAN_25,
                WorkoutPlan.PLAN_26,
                WorkoutPlan.PLAN_27,
                WorkoutPlan.PLAN_28,
                WorkoutPlan.PLAN_29,
                WorkoutPlan.PLAN_30,
                WorkoutPlan.PLAN_1001,
                WorkoutPlan.PLAN_111,
                WorkoutPlan.PLAN_112,
                WorkoutPlan.PLAN_113,
                WorkoutPlan.PLAN_1002,
                WorkoutPlan.PLAN_121,
                WorkoutPlan.PLAN_122,
                WorkoutPlan.PLAN_123,
                WorkoutPlan.PLAN_124,
                WorkoutPlan.PLAN_125,
                WorkoutPlan.PLAN_126,
                WorkoutPlan.PLAN_1003,
                WorkoutPlan.PLAN_1004,
                WorkoutPlan.PLAN_141,
                WorkoutPlan.PLAN_142,
                WorkoutPlan.PLAN_1005,
                WorkoutPlan.PLAN_1006,
                WorkoutPlan.PLAN_143,
                WorkoutPlan.PLAN_144,
                WorkoutPlan.PLAN_145,
                WorkoutPlan.PLAN_146,
                WorkoutPlan.PLAN_147,
                WorkoutPlan.PLAN_148,
                WorkoutPlan.PLAN_149,
                WorkoutPlan.PLAN_1011,
                WorkoutPlan.PLAN_1013,
                WorkoutPlan.PLAN_1017,
                WorkoutPlan.PLAN_1015,
                WorkoutPlan.PLAN_1012,
                WorkoutPlan.PLAN_1014,
                WorkoutPlan.PLAN_1016,
                WorkoutPlan.PLAN_1018
        };
        for (WorkoutPlan plan : plans) {
            plansById.put(plan.getId(), plan);
        }
    }

    /**
     * Returns null when no plan was registered under id, for example 0 or 31, so callers must
     * check before use.
     */
    public static WorkoutPlan getPlan(int id) {
        return plansById.get(id);
    }

    /**
     * Only ids 1 to 30 are scanned, so plans with larger ids are never reported. With the
     * constants in WorkoutPlan this yields [4, 8, 12, 16, 20, 24, 28]. Each id from 1 to 30 must
     * be registered, because get returns null for a missing id and calling getExercises on null
     * throws a NullPointerException.
     */
    public static List<Integer> listEmptyPlanIds() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 30; ++i) {
            // Only a null array counts as empty; a plan built with a zero-length exercise array
            // would not be listed.
            if (plansById.get(i+1).getExercises() == null)
                list.add(i + 1);
        }
        return list;
    }
}
