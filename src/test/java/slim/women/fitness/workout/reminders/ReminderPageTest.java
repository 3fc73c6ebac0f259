/*
 * Opens the reminder page from the main drawer, which lists two reminders with daily workout first
 * at 20:00. Switching it off must store it disabled. Switching it back on, adding Saturday and
 * picking 07:30 must leave it enabled with those days and time, relabel the row, and leave exactly
 * one alarm for request code 1 at 07:30 within two days. The alarm lookup uses the same test as
 * ReminderAlarmTest.reminderAlarm but collects every match, so a duplicate booking would be
 * counted.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.ReminderSettingActivityV2;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

/** The drawer's reminder page: each change to a reminder is saved and its alarm booked again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderPageTest {
    @Test
    public void changesAreSavedAndRescheduled() {
        Context app = TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_reminder).performClick();
        ReminderSettingActivityV2 page = Robolectric.buildActivity(ReminderSettingActivityV2.class,
                TestPhone.nextStarted()).setup().get();
        RecyclerView list = page.findViewById(R.id.reminder_recycler_view);
        // There are two rows before any reminder is added; ReminderAddTest expects three after
        // adding one.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.reminder_item_title);
        TextView time = list.getChildAt(0).findViewById(R.id.reminder_item_time_str);
        assertEquals("Daily workout", title.getText().toString());
        assertEquals("20:00", time.getText().toString());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        list.getChildAt(0).findViewById(R.id.reminder_item_switch_btn).performClick();
        assertFalse(new ReminderStore().loadConfig(1).isEnabled());
        // The second click turns the reminder back on, so the later checks run against an enabled
        // reminder.
        list.getChildAt(0).findViewById(R.id.reminder_item_switch_btn).performClick();
        list.getChildAt(0).findViewById(R.id.reminder_item_data_btn6).performClick();   // Saturday on
        time.performClick();
        TestPhone.idle();
        TimePickerDialog picker = (TimePickerDialog) page.getSupportFragmentManager().getFragments().get(0);
        picker.getOnTimeSetListener().onTimeSet(picker, 7, 30, 0);

        ReminderConfig saved = new ReminderStore().loadConfig(1);
        assertTrue(saved.isEnabled());
        // Days index 5 is Saturday, set by the row's button 6.
        assertTrue(saved.getDays()[5]);
        // 7 h 30 min is 450 minutes, stored as 450 × 60,000 = 27,000,000 ms since midnight.
        assertEquals((7 * 60 + 30) * 60000L, saved.getTime());
        assertEquals("07:30", time.getText().toString());
        List<ShadowAlarmManager.ScheduledAlarm> booked = alarms.getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getRequestCode() == 1 && shadowOf(a.operation)
                        .getSavedIntent().getComponent().getClassName().endsWith("ReminderAlarmReceiver"))
                .collect(Collectors.toList());
        // There must be one alarm, not one per change: each reschedule has to replace the earlier
        // booking for id 1.
        assertEquals(1, booked.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(booked.get(0).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long wait = booked.get(0).triggerAtTime - System.currentTimeMillis();
        // With Monday to Saturday chosen, the only gap is Sunday. From Saturday 07:31 the next
        // alarm is Monday 07:30, 47 h 59 min later, so 48 hours bounds the wait from any moment.
        assertTrue(wait > 0 && wait <= 2 * 24 * 3600000L);   // Mon-Sat: never more than two days ahead
    }
}
