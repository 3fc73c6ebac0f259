/*
 * Checks that on a first launch the splash screen starts the main screen after half a second of
 * simulated time.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashFirstLaunchTest {
    @Test
    public void firstLaunchOpensMainAfterHalfASecond() {
        TestPhone.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // At 400 ms nothing has been started; the extra 100 ms, reaching 500 ms, brings the main
        // screen.
        TestPhone.idleFor(400);
        assertNull(TestPhone.nextStarted());
        TestPhone.idleFor(100);
        assertEquals(MainActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
