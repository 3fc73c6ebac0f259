/*
 * Checks that a step permission refused on the main screen is asked for again on the step screen.
 * The main screen gets a denied result, and its steps tab opens the step screen, which requests
 * activity recognition again. Once the permission is granted, counter readings become today's step
 * count and the keep-alive service starts.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepScreenPermissionTest {
    @Test
    public void declinedOnTheMainScreenTheStepScreenAsksAgainAndGrantingStartsCounting() throws Exception {
        Application app = TestPhone.start();
        String permission = Manifest.permission.ACTIVITY_RECOGNITION;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a denied result reaches the main screen, so the permission is still missing when
        // the step screen opens.
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        main.findViewById(R.id.nav_steps).performClick();
        // The step screen is built from the intent returned by TestPhone.nextStarted() after the
        // tab click.
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, TestPhone.nextStarted()).setup().get();
        assertEquals(permission, shadowOf(steps).getLastRequestedPermission().requestedPermissions[0]);

        // The shadow application gets the permission before the callback runs, so a permission
        // check inside the callback sees it as granted.
        shadowOf(app).grantPermissions(permission);
        steps.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        StepPhone.waitForLoad();
        // Readings of 7000 and then 7100 must show 100 steps, the difference between them, not the
        // raw counter value.
        StepPhone.counterAt(7000);
        StepPhone.counterAt(7100);
        assertEquals("100", ((TextView) steps.findViewById(R.id.curr_day_steps_count)).getText().toString());
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
