/*
 * Forwards the device's step-counter sensor to the EventBus. start registers one shared listener
 * for the default TYPE_STEP_COUNTER sensor, each reading becomes a StepEvent posted on the default
 * bus, and stop unregisters that same listener, so start must come before stop for anything to be
 * delivered.
 */
package slim.women.fitness.workout.steps.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.greenrobot.eventbus.EventBus;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.steps.data.StepEvent;

public class StepSensor extends SensorBase {
    private final SensorManager sensorManager;
    /**
     * Kept in a field so stop can unregister the exact object start registered.
     */
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The step counter reports a cumulative float total since reboot; the cast truncates
            // it to an int.
            int stepCount = (int) event.values[0];
            EventBus.getDefault().post(new StepEvent(stepCount, event.timestamp));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public StepSensor() {
        sensorManager = (SensorManager) WorkoutApplication.getAppContext()
                .getSystemService(Context.SENSOR_SERVICE);
    }


    public void start() {
        // getDefaultSensor returns null on devices without a step counter.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(listener);
    }
}
