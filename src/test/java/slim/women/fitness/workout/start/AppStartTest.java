/*
 * Starts the app and checks that all of the main-process setup ran. The workout database must
 * exist, a sensor listener must be registered, and the language manager must have a context. A
 * midnight alarm must be booked for one second past the next midnight, and the booked reminders
 * must be exactly 1, 9, 10, 11 and 12. Last, starting the water service must not throw.
 */
package slim.women.fitness.workout.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.language.LanguageManager;
import slim.women.fitness.workout.waterReminder.WaterReminder;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {
    @Test
    public void mainProcessSetUpRunsWhole() {
        Application app = TestPhone.start();
        assertTrue(app.getDatabasePath("workout_db").exists());
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
        assertNotNull(LanguageManager.getInstance().getContext());

        // The expected midnight alarm is tomorrow at 00:00:01.000 local time; adding to
        // DAY_OF_YEAR rolls over into the next month or year where needed.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        midnight.set(Calendar.MILLISECOND, 0);
        List<Integer> reminderIds = new ArrayList<>();
        // The value stays 0 if no midnight alarm is found, which then fails the equality check
        // below.
        long midnightAlarm = 0;
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("action_midnight".equals(intent.getAction())) {
                midnightAlarm = alarm.triggerAtTime;
            } else {
                // Every alarm other than the midnight one is counted as a reminder by its request
                // code, so any extra alarm booked at start would break the list match.
                reminderIds.add(shadowOf(alarm.operation).getRequestCode());
            }
        }
        assertEquals(midnight.getTimeInMillis(), midnightAlarm);
        // The enabled reminders shown on the settings page: daily workout (1) and the four drink reminders.
        reminderIds.sort(null);
        assertEquals("[1, 9, 10, 11, 12]", reminderIds.toString());

        WaterReminder.getInstance().startWaterService(); // throws unless the water module was set up
    }
}
