/*
 * Follows the ACTIVITY_RECOGNITION request. Before any answer, the main screen hides the drawer
 * count and starts no service, and a step screen opened meanwhile asks as well. Once the main
 * screen gets the grant, a service start is requested, counting begins from the next reading, and
 * the notification shows the count. The step screen's later answer keeps the same count going
 * instead of restarting it.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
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
public class StepPermissionTest {
    @Test
    public void grantingActivityRecognitionStartsTrackingAndTheStepNotification() throws Exception {
        Application app = TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String permission = Manifest.permission.ACTIVITY_RECOGNITION;
        // The main screen asks for the permission as soon as it is set up.
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        TextView drawerCount = main.findViewById(R.id.nav_steps_count);
        assertEquals(View.GONE, drawerCount.getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
        // the step screen, opened while the main screen's ask is open, asks too
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get();
        assertEquals(permission, shadowOf(steps).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(permission);
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(app).getNextStartedService();
        // Waits for today's record to load in the background before the first reading sets the
        // baseline.
        StepPhone.waitForLoad();
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5012);
        assertEquals(View.VISIBLE, drawerCount.getVisibility());
        assertEquals("12", drawerCount.getText().toString());

        // The service is built from the start that the grant requested, so it draws the
        // notification with the current count.
        Robolectric.buildService(KeepAliveService.class, service).create().startCommand(0, 1);
        View content = StepPhone.notification();
        assertEquals(View.VISIBLE, content.findViewById(R.id.notification_step).getVisibility());
        assertEquals("12", ((TextView) content.findViewById(R.id.line2)).getText().toString());

        // its answer comes too, and counting goes on
        steps.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        StepPhone.waitForLoad();
        StepPhone.counterAt(5020);
        StepPhone.counterAt(5030);
        // 30 is 5030 minus the original 5000 baseline, so the second grant does not reset the
        // count, and the drawer and the step screen agree.
        assertEquals("30", drawerCount.getText().toString());
        assertEquals("30", ((TextView) steps.findViewById(R.id.curr_day_steps_count)).getText().toString());
    }
}
