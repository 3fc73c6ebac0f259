/*
 * The simulated phone the tests run on: a step-counter sensor, media files that play, and the app
 * started by Robolectric from the manifest. Each test class is forked on its own (pom.xml), since the
 * app keeps singletons; start() begins a test, and the helpers run the main looper and read what the
 * app started.
 */
package slim.women.fitness.workout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class TestPhone {
    /** Gives the phone its step counter, then lets Robolectric create the app (the classes use LazyApplication). */
    public static Application start() {
        new ShadowSensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
