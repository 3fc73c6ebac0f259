/*
 * Starts the water reminder page fresh and checks the default state. The 9 o'clock row (id 9) is
 * on with an alarm, and the 4 pm row (id 0) is off without one. One click on each row must flip
 * the row, the enabled flag in the ReminderStore and the booked alarm together, with no other call
 * needed.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterReminderSettingTest {
    @Test
    public void aDrinkReminderSwitchedOffIsSavedAndCancelledAndOneSwitchedOnIsSavedAndScheduled() {
        Application app = TestPhone.start();
        WaterReminderSettingActivity reminders = Robolectric.buildActivity(WaterReminderSettingActivity.class,
                new Intent(app, WaterReminderSettingActivity.class)).setup().get();
        View nineOClock = reminders.findViewById(R.id.setting_reminder_item_1);
        View fourPm = reminders.findViewById(R.id.setting_reminder_item_5);
        // The 9 o'clock alarm already exists right after the page is set up, before any click.
        assertTrue(nineOClock.isSelected() && alarmFor(app, 9));
        assertFalse(fourPm.isSelected() || alarmFor(app, 0));

        nineOClock.performClick();
        fourPm.performClick();
        ReminderStore store = new ReminderStore();
        assertFalse(nineOClock.isSelected() || store.loadConfig(9).isEnabled() || alarmFor(app, 9));
        assertTrue(fourPm.isSelected() && store.loadConfig(0).isEnabled() && alarmFor(app, 0));
    }

    /**
     * Scans every alarm scheduled in the shadow AlarmManager and reads back the intent saved in
     * each PendingIntent. An alarm matches only if it is a broadcast whose "id" extra equals
     * reminderId. The default of -1 means an alarm without that extra never matches the
     * non-negative ids used here.
     */
    private static boolean alarmFor(Context app, int reminderId) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fires = shadowOf(alarm.operation).getSavedIntent();
            if (shadowOf(alarm.operation).isBroadcastIntent() && fires.getIntExtra("id", -1) == reminderId) {
                return true;
            }
        }
        return false;
    }
}
