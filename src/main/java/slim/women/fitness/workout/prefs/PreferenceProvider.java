/*
 * Hands out three private SharedPreferences files by name (global_sp, global_sp1, reminder_sp),
 * each fetched from the application context on every call, so WorkoutApplication's context must
 * already be available.
 */
package slim.women.fitness.workout.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import slim.women.fitness.workout.WorkoutApplication;

public class PreferenceProvider {


    public static SharedPreferences getGlobalPrefs() {
        return WorkoutApplication.getAppContext().getSharedPreferences("global_sp", Context.MODE_PRIVATE);
    }

    /**
     * Backed by a separate file from getGlobalPrefs, so keys written here are not visible through
     * global_sp.
     */
    public static SharedPreferences getSecondaryPrefs() {
        return WorkoutApplication.getAppContext().getSharedPreferences("global_sp1", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getReminderPrefs() {
        return WorkoutApplication.getAppContext().getSharedPreferences("reminder_sp", Context.MODE_PRIVATE);
    }

}
