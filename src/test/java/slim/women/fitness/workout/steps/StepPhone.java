/*
 * The step tests' side of the phone: the user's answer to the main screen's permission ask, steps
 * walked on the simulated step counter, waits for the app's background loads and saves, and the
 * notification as shown.
 */
package slim.women.fitness.workout.steps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.BackgroundRunner;

public class StepPhone {
    /** Opens the main screen and grants the ACTIVITY_RECOGNITION it asks for; waits for today's load. */
    public static MainActivity grantOnMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String permission = Manifest.permission.ACTIVITY_RECOGNITION;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForLoad();
        return main;
    }

    /** Waits until the step counter has loaded today in the background. */
    public static void waitForLoad() throws Exception {
        for (int i = 0; i < 200 && StepCounter.getInstance().buildCurrentRecord() == null; i++) {
            Thread.sleep(10);
            TestPhone.idle();
        }
    }

    /** The step and water notification (id 89) as the phone draws it. */
    public static View notification() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getNotification(89).contentView.apply(app, null);
    }

    /** The step counter reports its running count (steps since the phone booted). */
    public static void counterAt(int count) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{count}).setTimestamp(System.nanoTime()).build());
        TestPhone.idle();
    }

    /** Waits until the app's queued database writes are done. */
    public static void waitForSaves() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundRunner.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }
}
