/*
 * Maps each ExerciseAction's numeric id to the action in a SparseArray filled once when the class
 * loads, and answers lookups by id. An action must be listed in the static array to be found. An
 * id with no entry returns null.
 */
package slim.women.fitness.workout.action;

import android.util.SparseArray;

public class ActionLookup {
    /**
     * Keyed by ExerciseAction.getId(). It is shared by all callers and filled only in the static
     * block.
     */
    private static SparseArray<ExerciseAction> actionsById = new SparseArray<>();

    static {
        // Lists the 66 constants ACTION_1 to ACTION_66 explicitly; any constant left out here
        // cannot be looked up by id.
        ExerciseAction[] actions = {
                ExerciseAction.ACTION_1,
                ExerciseAction.ACTION_2,
                ExerciseAction.ACTION_3,
                ExerciseAction.ACTION_4,
                ExerciseAction.ACTION_5,
                ExerciseAction.ACTION_6,
                ExerciseAction.ACTION_7,
                ExerciseAction.ACTION_8,
                ExerciseAction.ACTION_9,
                ExerciseAction.ACTION_10,
                ExerciseAction.ACTION_11,
                ExerciseAction.ACTION_12,
                ExerciseAction.ACTION_13,
                ExerciseAction.ACTION_14,
                ExerciseAction.ACTION_15,
                ExerciseAction.ACTION_16,
                ExerciseAction.ACTION_17,
                ExerciseAction.ACTION_18,
                ExerciseAction.ACTION_19,
                ExerciseAction.ACTION_20,
                ExerciseAction.ACTION_21,
                ExerciseAction.ACTION_22,
                ExerciseAction.ACTION_23,
                ExerciseAction.ACTION_24,
                ExerciseAction.ACTION_25,
                ExerciseAction.ACTION_26,
                ExerciseAction.ACTION_27,
                ExerciseAction.ACTION_28,
                ExerciseAction.ACTION_29,
                ExerciseAction.ACTION_30,
                ExerciseAction.ACTION_31,
                ExerciseAction.ACTION_32,
                ExerciseAction.ACTION_33,
                ExerciseAction.ACTION_34,
                ExerciseAction.ACTION_35,
                ExerciseAction.ACTION_36,
                ExerciseAction.ACTION_37,
                ExerciseAction.ACTION_38,
                ExerciseAction.ACTION_39,
                ExerciseAction.ACTION_40,
                ExerciseAction.ACTION_41,
                ExerciseAction.ACTION_42,
                ExerciseAction.ACTION_43,
                ExerciseAction.ACTION_44,
                ExerciseAction.ACTION_45,
                ExerciseAction.ACTION_46,
                ExerciseAction.ACTION_47,
                ExerciseAction.ACTION_48,
                ExerciseAction.ACTION_49,
                ExerciseAction.ACTION_50,
                ExerciseAction.ACTION_51,
                ExerciseAction.ACTION_52,
                ExerciseAction.ACTION_53,
                ExerciseAction.ACTION_54,
                ExerciseAction.ACTION_55,
                ExerciseAction.ACTION_56,
                ExerciseAction.ACTION_57,
                ExerciseAction.ACTION_58,
                ExerciseAction.ACTION_59,
                ExerciseAction.ACTION_60,
                ExerciseAction.ACTION_61,
                ExerciseAction.ACTION_62,
                ExerciseAction.ACTION_63,
                ExerciseAction.ACTION_64,
                ExerciseAction.ACTION_65,
                ExerciseAction.ACTION_66
        };

        // put replaces the value on a duplicate key, so if two actions shared an id, only the
        // later one in the array could be looked up.
        for (ExerciseAction action : actions) {
            actionsById.put(action.getId(), action);
        }
    }

    /**
     * SparseArray.get returns null for an unknown id, so callers must handle a missing action.
     */
    public static ExerciseAction getAction(int actionId) {
        return actionsById.get(actionId);
    }
}
