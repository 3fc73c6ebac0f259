/*
 * Drives the step and water notification through the two settings screens' notification switches.
 * Turning both switches off removes notification 89, and turning the step switch back on shows it
 * again with only the step part visible. The keep-alive service is created once and is handed each
 * service start the app requested, so it rebuilds the notification after every switch change.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;
import slim.women.fitness.workout.waterReminder.WaterSettingActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationSwitchesTest {
    @Test
    public void withBothSwitchesOffTheNotificationGoesAndTheStepSwitchBringsItBack() throws Exception {
        Application app = TestPhone.start();
        // Granting the permission on the main screen requests the service start that the first
        // delivery below hands over.
        StepPhone.grantOnMainScreen();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        deliverStartedServices(app, service);
        StepSettingActivity stepSettings = Robolectric.buildActivity(StepSettingActivity.class, StepSettingActivity.createIntent(app, 0)).setup().get();
        WaterSettingActivity waterSettings = Robolectric.buildActivity(WaterSettingActivity.class, new Intent(app, WaterSettingActivity.class)).setup().get();

        stepSettings.findViewById(R.id.step_setting_item_notification_switch).performClick();
        waterSettings.findViewById(R.id.setting_item_notification_switch).performClick();
        deliverStartedServices(app, service);
        // 89 is the id StepPhone.notification reads; null means no notification is shown while
        // neither part is switched on.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(89));

        stepSettings.findViewById(R.id.step_setting_item_notification_switch).performClick();
        deliverStartedServices(app, service);
        View shown = StepPhone.notification();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.notification_step).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.notification_water).getVisibility());
    }

    /** The system hands each start the app asked for to the running service. */
    private static void deliverStartedServices(Application app, KeepAliveService service) {
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(start, 0, 2);
        }
    }
}
