/*
 * The app's default SharedPreferences.
 */
package core.storage.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import slim.women.fitness.workout.WorkoutApplication;

public class DefaultPreferences {
    /**
     * Looks up the package's default preferences file through the application context on each
     * call, so callers need no Activity.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(WorkoutApplication.getAppContext());
    }
}
