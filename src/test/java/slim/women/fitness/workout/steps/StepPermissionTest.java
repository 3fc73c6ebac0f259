package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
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
public class StepPermissionTest {
    @Test
    public void grantingActivityRecognitionStartsTrackingAndTheStepNotification() throws Exception {
        Application app = TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String permission = Manifest.permission.ACTIVITY_RECOGNITION;
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        TextView drawerCount = main.findViewById(R.id.nav_steps_count);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(notifications.getActiveNotifications().length == 0 ? null : "shown");

        shadowOf(app).grantPermissions(permission);
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        Thread.sleep(300);
        TestPhone.idle();

        assertEquals("0", drawerCount.getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(KeepAliveService.class, service).create().startCommand(0, 1);
        assertNotNull(shadowOf(notifications).getNotification(89));
    }
}
