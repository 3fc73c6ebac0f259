/*
 * What the phone offers: a step-counter sensor, the Android version, exact alarms.
 */
package slim.women.fitness.workout.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import slim.women.fitness.workout.WorkoutApplication;

public class DeviceUtils {
    public static boolean isStepSensorAvailable() {
        // Asks through the application context, so it works without an Activity.
        SensorManager sensorManager = (SensorManager) WorkoutApplication.getAppContext()
                .getSystemService(Context.SENSOR_SERVICE);
        // The result is false both when no sensor service is returned and when the device has no
        // step-counter sensor.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    public static boolean isOreoOrAbove() {
        // Oreo is API level 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean supportsExactAlarms() {
        // AlarmManager's exact-alarm call, setExact, exists from KitKat, which is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
