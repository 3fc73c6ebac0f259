/*
 * Turns the old reminder's switch off and on so the screen books its weekday alarms. It then fires
 * each alarm on its own and checks that notification id 88 appears with the workout title. The
 * alarms come from OldReminderSettingTest.weeklyAlarms, which picks them by their REMIND action.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ReminderSettingActivity;
import slim.women.fitness.workout.TestPhone;

/** Each weekday alarm of the older reminder, when it fires, shows the workout reminder, whatever the weekday. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OldReminderAlarmTest {
    @Test
    public void everyWeekdayAlarmShowsTheWorkoutReminder() {
        Context app = TestPhone.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ReminderSettingActivity screen = Robolectric.buildActivity(ReminderSettingActivity.class).setup().get();
        screen.findViewById(R.id.reminder_switch_btn).performClick();   // off
        screen.findViewById(R.id.reminder_switch_btn).performClick();   // on: Monday to Friday booked

        for (ShadowAlarmManager.ScheduledAlarm weekday : OldReminderSettingTest.weeklyAlarms(alarms)) {
            // Clearing all notifications before each fire means the lookup below can only find one
            // posted by this alarm, not one left by an earlier weekday.
            notifications.cancelAll();
            alarms.fireAlarm(weekday);
            TestPhone.idle();
            Notification shown = shadowOf(notifications).getNotification(88);
            // The failure message names the alarm's request code, so a failing weekday can be told
            // apart from the others.
            assertNotNull("weekday " + shadowOf(weekday.operation).getRequestCode(), shown);
            assertEquals("Daily workout", shadowOf(shown).getContentTitle().toString());
        }
    }
}
