/*
 * Process-wide singleton that reads the user_pref switches to decide whether to start the water
 * notifier, re-post its notification or start the dismiss notifier. Call init before any other
 * method, because preferences and both notifiers stay null until then.
 */
package slim.women.fitness.workout.waterReminder;

import android.content.Context;
import android.content.SharedPreferences;

import slim.women.fitness.workout.WorkoutMarker;
import slim.women.fitness.workout.guard.service.DailyStatusNotifier;
import slim.women.fitness.workout.guard.service.WorkServiceRegistry;

public class WaterReminder implements WorkoutMarker {

    private static SharedPreferences preferences;
    private DailyStatusNotifier waterService;
    private DailyStatusNotifier dismissNotifier;

    /**
     * With a holder class, the instance is made on the first getInstance call, and class
     * initialization keeps that thread-safe.
     */
    private static final class InstanceHolder {
        private static WaterReminder instance = new WaterReminder();
    }

    public static WaterReminder getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {

        preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        waterService = new DailyStatusNotifier(true);
        dismissNotifier = new DailyStatusNotifier(false);
    }

    public void dismissNotification() {

        WorkServiceRegistry.start(dismissNotifier);
    }

    public void refreshWaterService(){

        // The step switch defaults to false and the water switch to true, so when neither is
        // stored the notification is posted.
        if (preferences.getBoolean("notification_step_switch", false) || preferences.getBoolean("notification_water_switch", true)) {
            waterService.postNotification();
        }
    }

    private WaterReminder() {
    }

    public void startWaterService() {

        if (preferences.getBoolean("notification_water_switch", true)) {
            WorkServiceRegistry.start(waterService);
        }
    }
}
