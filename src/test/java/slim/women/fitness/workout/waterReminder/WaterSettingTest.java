/*
 * Drives the water settings from the water screen's menu. It sets a 2500 ml goal and sees it on
 * both screens. It turns the notification switch off and on, checking the water row of the
 * notification. Finally it opens the reminder page. The switch-on step only shows its effect after
 * the test runs the started keep-alive service by hand.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;
import slim.women.fitness.workout.steps.StepPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterSettingTest {
    @Test
    public void theGoalIsSetAndShownTheSwitchHidesAndShowsWaterAndTheRemindersOpen() throws Exception {
        Application app = TestPhone.start();
        MainActivity main = StepPhone.grantOnMainScreen();
        // Services started while granting on the main screen are cleared, so the next started
        // service comes from the switch.
        shadowOf(app).clearStartedServices();
        main.findViewById(R.id.content_main_lucky_btn).performClick();
        // The controller is kept so the water screen can be paused and resumed after the goal
        // changes.
        ActivityController<WaterActivity> water = Robolectric.buildActivity(WaterActivity.class, TestPhone.nextStarted()).setup();
        water.get().findViewById(R.id.btnMenu).performClick();
        WaterSettingActivity settings = Robolectric.buildActivity(WaterSettingActivity.class, TestPhone.nextStarted()).setup().get();

        settings.findViewById(R.id.setting_target_intake).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.water_target_input).setText("2500");
        ShadowDialog.getLatestDialog().findViewById(R.id.water_target_input_ok_btn).performClick();
        assertEquals("2500", ((TextView) settings.findViewById(R.id.target_data)).getText().toString());
        // A pause and resume is needed before the water screen shows "/2500 ml".
        water.pause().resume();
        assertEquals("/2500 ml", ((TextView) water.get().findViewById(R.id.tvTotalIntake)).getText().toString());

        View notificationSwitch = settings.findViewById(R.id.setting_item_notification_switch);
        notificationSwitch.performClick();
        assertFalse(notificationSwitch.isSelected());
        assertEquals(View.GONE, StepPhone.notification().findViewById(R.id.notification_water).getVisibility());
        notificationSwitch.performClick();
        // Robolectric only records service starts, so the first service intent since the clear is
        // taken and used to run KeepAliveService. The notification's water row is checked after
        // that run.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(KeepAliveService.class, started).create().startCommand(0, 1);
        assertEquals(View.VISIBLE, StepPhone.notification().findViewById(R.id.notification_water).getVisibility());

        settings.findViewById(R.id.setting_reminder).performClick();
        assertEquals(WaterReminderSettingActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
