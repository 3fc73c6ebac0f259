/*
 * Checks that reminder switches saved before a restart are shown and kept. Two configs are written
 * straight into a ReminderStore: id 9 off and id 0 on. The water reminder page must show them and
 * let id 10 be switched off. Opening the workout reminder page must leave those states alone, and
 * cancelling and then scheduling all enabled reminders must book an alarm only for id 0.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowAlarmManager;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ReminderSettingActivityV2;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminder.notification.ReminderScheduler;
import slim.women.fitness.workout.reminders.ReminderAlarmTest;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterReminderSavedStateTest {
    @Test
    public void theSwitchesShowWhatAnEarlierRunSavedTheReminderPageKeepsItAndAStartBooksIt() {
        Application app = TestPhone.start();
        ReminderStore store = new ReminderStore();
        // Only the first five of the seven day flags are set.
        boolean[] weekdays = {true, true, true, true, true, false, false};
        // 9 * 3600000 ms is 9 hours after midnight, and 16 * 3600000 ms on the next line is 16
        // hours.
        store.saveConfig(new ReminderConfig(9, false, weekdays, 9 * 3600000L, 1)); // switched off before a restart
        store.saveConfig(new ReminderConfig(0, true, weekdays, 16 * 3600000L, 1)); // switched on before a restart

        WaterReminderSettingActivity reminders = Robolectric.buildActivity(WaterReminderSettingActivity.class,
                new Intent(app, WaterReminderSettingActivity.class)).setup().get();
        // Row 1 shows the saved state of id 9 (off) and row 5 that of id 0 (on).
        assertFalse(reminders.findViewById(R.id.setting_reminder_item_1).isSelected());
        assertTrue(reminders.findViewById(R.id.setting_reminder_item_5).isSelected());
        View tenOClock = reminders.findViewById(R.id.setting_reminder_item_2);
        // Id 10 has nothing saved, and its row still starts selected.
        assertTrue(tenOClock.isSelected());
        tenOClock.performClick();
        // A single click both clears the row and saves id 10 as disabled.
        assertFalse(tenOClock.isSelected() || store.loadConfig(10).isEnabled());

        Robolectric.buildActivity(ReminderSettingActivityV2.class).setup(); // the reminder page moves them to the water page
        // Opening the workout reminder page must not switch ids 9 or 10 back on or turn id 0 off.
        assertFalse(store.loadConfig(9).isEnabled() || store.loadConfig(10).isEnabled());
        assertTrue(store.loadConfig(0).isEnabled());
        ReminderScheduler.getInstance().cancelAll(); // as WorkoutApplication does at each start
        ReminderScheduler.getInstance().scheduleEnabled();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // reminderAlarm looks up the alarm booked for a reminder id, giving null when none is
        // found.
        assertNotNull(ReminderAlarmTest.reminderAlarm(alarms, 0));
        assertNull(ReminderAlarmTest.reminderAlarm(alarms, 9));
        assertNull(ReminderAlarmTest.reminderAlarm(alarms, 10));
    }
}
