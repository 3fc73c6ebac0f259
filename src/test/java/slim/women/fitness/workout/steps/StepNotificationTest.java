/*
 * Starts the keep-alive service with the start that the permission grant requested, walks 500
 * steps, and reads notification 89 as drawn. It should show 500 steps at 5 percent and 0 ml of
 * water at 0 percent. Clicking its step and water parts starts the step and water screens. Turning
 * off the step switch in settings, reached from the step screen, hides the step part and leaves
 * the water part.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;
import slim.women.fitness.workout.waterReminder.WaterActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepNotificationTest {
    @Test
    public void theNotificationShowsStepsAndWaterOpensTheirScreensAndFollowsTheStepSwitch() throws Exception {
        Application app = TestPhone.start();
        StepPhone.grantOnMainScreen();
        // The service is built from the start intent that the grant on the main screen requested.
        Robolectric.buildService(KeepAliveService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5500);

        View shown = StepPhone.notification();
        assertEquals("500", text(shown, R.id.line2));
        // 500 of the default 10000-step target is 5 percent.
        assertEquals("5%", text(shown, R.id.progress_text));
        assertEquals("0ml", text(shown, R.id.water_line2));
        assertEquals("0%", text(shown, R.id.water_progress_text));
        shown.findViewById(R.id.notification_step).performClick();
        Intent steps = TestPhone.nextStarted();
        assertEquals(StepActivity.class.getName(), steps.getComponent().getClassName());
        shown.findViewById(R.id.notification_water).performClick();
        assertEquals(WaterActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());

        StepActivity stepScreen = Robolectric.buildActivity(StepActivity.class, steps).setup().get();
        stepScreen.findViewById(R.id.title_bar_setting).performClick();
        StepSettingActivity settings = Robolectric.buildActivity(StepSettingActivity.class, TestPhone.nextStarted()).setup().get();
        settings.findViewById(R.id.step_setting_item_notification_switch).performClick();
        // Read again after the switch, the notification already reflects it.
        shown = StepPhone.notification();
        assertEquals(View.GONE, shown.findViewById(R.id.notification_step).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.notification_water).getVisibility());
    }

    private static String text(View notification, int id) {
        return ((TextView) notification.findViewById(id)).getText().toString();
    }
}
