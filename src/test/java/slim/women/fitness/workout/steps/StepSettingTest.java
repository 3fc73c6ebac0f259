/*
 * Opens the step settings from the step screen's title bar and changes the daily target through
 * its dialog. Then it toggles the step notification switch twice, checking the view state, the
 * value saved in the "user_pref" preferences and the service that is started. The target is read
 * back from both the settings label and the StepCounter singleton, so the dialog must update
 * shared state, not just the screen.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepSettingTest {
    @Test
    public void theTargetRowSetsTheTargetAndTheSwitchTurnsTheStepNotificationOffAndOn() throws Exception {
        Application app = TestPhone.start();
        StepPhone.grantOnMainScreen();
        // Services started while granting on the main screen are cleared, so the service checked
        // at the end comes from this test's actions.
        shadowOf(app).clearStartedServices();
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get();
        steps.findViewById(R.id.title_bar_setting).performClick();
        StepSettingActivity settings = Robolectric.buildActivity(StepSettingActivity.class, TestPhone.nextStarted()).setup().get();

        // The target dialog uses the height_input and height_input_ok_btn ids; TestPhone.idle()
        // then runs any work the confirm step posted before the label is read.
        settings.findViewById(R.id.step_setting_item_target).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.height_input).setText("6000");
        ShadowDialog.getLatestDialog().findViewById(R.id.height_input_ok_btn).performClick();
        TestPhone.idle();
        assertEquals("6000", ((TextView) settings.findViewById(R.id.target_step_count)).getText().toString());
        assertEquals(6000, StepCounter.getInstance().getStepTarget());

        View notificationSwitch = settings.findViewById(R.id.step_setting_item_notification_switch);
        // The switch starts out selected, so the first click turns the notification off.
        assertTrue(notificationSwitch.isSelected());
        notificationSwitch.performClick();
        assertFalse(notificationSwitch.isSelected());
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the assertion instead of passing by default.
        assertFalse(app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("notification_step_switch", true));
        notificationSwitch.performClick();
        assertTrue(notificationSwitch.isSelected());
        assertTrue(app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("notification_step_switch", false));
        // getNextStartedService returns the first service intent recorded since the clear, and it
        // must be KeepAliveService.
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
