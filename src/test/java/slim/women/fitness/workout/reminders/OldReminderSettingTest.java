/*
 * Checks the older reminder screen end to end. It starts at 20:00; turning Saturday on and picking
 * 07:30 must save the day string and hour to global preferences and leave one weekly repeating
 * alarm per chosen day. Switching off must clear the flag and remove every such alarm.
 * weeklyAlarms is shared with OldReminderAlarmTest to find these alarms.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ReminderSettingActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.prefs.PreferenceProvider;

/** The older single reminder, opened from the manifest: weekday toggles, time and switch are saved and booked weekly. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OldReminderSettingTest {
    @Test
    public void savesAndSchedulesWeeklyAlarms() {
        Context app = TestPhone.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ReminderSettingActivity screen = Robolectric.buildActivity(ReminderSettingActivity.class).setup().get();
        TextView time = screen.findViewById(R.id.reminder_time_str);
        assertEquals("20:00", time.getText().toString());

        screen.findViewById(R.id.reminder_repeat_btn6).performClick();   // Saturday on
        time.performClick();
        TestPhone.idle();
        // Clicking the time label opens a TimePickerDialog fragment, which after idling is the
        // first fragment. Its listener is then called directly to simulate choosing 7:30, with 0
        // seconds.
        TimePickerDialog picker = (TimePickerDialog) screen.getSupportFragmentManager().getFragments().get(0);
        picker.getOnTimeSetListener().onTimeSet(picker, 7, 30, 0);

        SharedPreferences prefs = PreferenceProvider.getGlobalPrefs();
        // Six of the seven characters are 1, matching the six alarms expected below. The single 0
        // pairs with no Sunday alarm being booked.
        assertEquals("1111110", prefs.getString("reminder_repeat_days", ""));
        assertEquals(7, prefs.getInt("reminder_alarm_hour", 0));
        assertEquals("07:30", time.getText().toString());
        List<ShadowAlarmManager.ScheduledAlarm> weekly = weeklyAlarms(alarms);
        assertEquals(6, weekly.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : weekly) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            assertTrue(at.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
            // The interval is one week in milliseconds, 7 × 24 × 60 × 60 × 1000 = 604,800,000, so
            // each alarm repeats on its own weekday.
            assertEquals(7 * 24 * 60 * 60 * 1000L, alarm.interval);
        }

        screen.findViewById(R.id.reminder_switch_btn).performClick();
        assertFalse(prefs.getBoolean("reminder_alarm_on", true));
        // Switching off must cancel all six booked alarms, not merely stop new bookings.
        assertEquals(0, weeklyAlarms(alarms).size());
    }

    /**
     * Picks out the reminder alarms by the action of the intent saved in each PendingIntent, which
     * leaves out other alarms such as the midnight one. It returns an empty list when none match.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> weeklyAlarms(ShadowAlarmManager alarms) {
        return alarms.getScheduledAlarms().stream()
                .filter(a -> "slim.women.fitness.workout.alarm.REMIND".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .collect(Collectors.toList());
    }
}
