/*
 * Checks that starting the app alone books the daily workout reminder, request code 1, at 20:00 on
 * a weekday. Firing it must post notification 88 with the workout title and text, and a
 * request-code-1 alarm must exist again afterwards. Tapping the notification must start
 * MainActivity. reminderAlarm is shared with ReminderNextDayRuleTest to find a reminder's alarm by
 * id.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;

/** The app's start books the enabled reminders; a fired alarm shows its notification and books the next one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderAlarmTest {
    @Test
    public void bookedAlarmFiresNotificationAndBooksNext() throws Exception {
        Context app = TestPhone.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm workout = reminderAlarm(alarms, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(workout.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        // The next booking must fall on a weekday; a Saturday or Sunday here would mean weekend
        // days were booked.
        assertTrue(at.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && at.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);

        alarms.fireAlarm(workout);
        TestPhone.idle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(88);
        assertEquals("Daily workout", shadowOf(shown).getContentTitle().toString());
        assertEquals("Time for your daily workout", shadowOf(shown).getContentText().toString());
        // A non-null alarm for id 1 after firing is the next occurrence booked once the
        // notification was shown.
        assertNotNull(reminderAlarm(alarms, 1));
        shown.contentIntent.send();
        assertEquals(MainActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }

    /**
     * Scans every scheduled alarm for one whose PendingIntent has the given request code and
     * targets a class ending in ReminderAlarmReceiver. It returns the first match, or null when
     * none exists. The class check keeps out other alarms that happen to share a request code,
     * such as those found by action in AppStartTest.
     */
    public static ShadowAlarmManager.ScheduledAlarm reminderAlarm(ShadowAlarmManager alarms, int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id && shadowOf(alarm.operation).getSavedIntent()
                    .getComponent().getClassName().endsWith("ReminderAlarmReceiver")) {
                return alarm;
            }
        }
        return null;
    }
}
