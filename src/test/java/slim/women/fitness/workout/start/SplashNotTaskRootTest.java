/*
 * Checks that a splash screen launched while it is not the root of its task finishes during setup
 * and, after six seconds of simulated time, has started no other activity.
 */
package slim.women.fitness.workout.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import slim.women.fitness.workout.SplashActivity;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashNotTaskRootTest {
    @Test
    public void splashOverARunningTaskJustFinishes() {
        TestPhone.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // The flag is set before setup, so the activity's creation already sees that it is not the
        // task root.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        TestPhone.idleFor(6000);
        assertNull(TestPhone.nextStarted());
    }
}
