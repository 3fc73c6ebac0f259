/*
 * Runs the splash screen once as a first launch and takes the MainActivity it opens. It then
 * launches the splash again and checks that this launch opens MainActivity at 5000 ms, not at
 * 4999, finishes the splash, and leaves its interstitial no longer loaded. interstitial reads the
 * private interstitialAd field by reflection.
 */
package slim.women.fitness.workout.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.SplashActivity;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashLaterLaunchTest {
    @Test
    public void laterLaunchShowsTheInterstitialAndOpensMainAfterFiveSeconds() throws Exception {
        TestPhone.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Half a second of idle time lets the first launch open MainActivity. That intent is taken
        // off here so it is not mistaken for the second launch's.
        TestPhone.idleFor(500);
        TestPhone.nextStarted(); // the first launch's MainActivity

        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles until 4999 ms after a start time taken before building, so the setup time counts
        // toward the five seconds.
        TestPhone.idleFor(launched + 4999 - SystemClock.uptimeMillis());
        assertNull(TestPhone.nextStarted());
        TestPhone.idleFor(1);
        assertEquals(MainActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse("the loaded interstitial was shown (and so used up)", interstitial(splash).isLoaded());
    }

    /**
     * getDeclaredField throws NoSuchFieldException if the field is missing, which fails the test
     * instead of returning null.
     */
    static InterstitialAd interstitial(SplashActivity splash) throws Exception {
        Field field = SplashActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(splash);
    }
}
