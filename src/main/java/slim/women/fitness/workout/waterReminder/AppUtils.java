// The preference names and today's date key that WaterActivity reads.
package slim.women.fitness.workout.waterReminder;

import android.content.Context;

public class AppUtils {

    /**
     * Name and mode of the SharedPreferences file that holds the water goal and switch.
     */
    public static String preferencesName() {
        return "user_pref";
    }

    public static int privateMode() {
        return Context.MODE_PRIVATE;
    }

    /**
     * Key of the daily goal in ml; WaterReportActivity reads 2000 when it is absent.
     */
    public static String dailyGoalKey() {
        return "totalintake";
    }

    public static String notificationKey() {
        return "notification_water_switch";
    }

    /**
     * Uses the same date format as the rows WaterTracker stores, so lookups by today's date match.
     */
    public static String currentDate() {
        return slim.women.fitness.workout.ads.AppUtils.getCurrentDate();
    }
}
