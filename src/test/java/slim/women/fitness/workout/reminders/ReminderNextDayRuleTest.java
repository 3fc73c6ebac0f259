package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminder.notification.ReminderScheduler;
import slim.women.fitness.workout.reminder.notification.ReminderType;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

/** ReminderScheduler's next-day rule: the first chosen day at the chosen time, up to the same weekday next week. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderNextDayRuleTest {
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void nextDayRule() {
        Context app = TestPhone.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Wednesday 12:00 on the reminder's clock
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 16, 12, 0).getMillis());

        // only Wednesday, 11:00 has passed today: the eighth day, next Wednesday
        assertEquals(7 * DAY - HOUR, waitFor(alarms, new boolean[]{false, false, true, false, false, false, false}, 11));
        // only Wednesday, 13:00 is still to come today
        assertEquals(HOUR, waitFor(alarms, new boolean[]{false, false, true, false, false, false, false}, 13));
        // only Monday: next week's Monday
        assertEquals(5 * DAY - HOUR, waitFor(alarms, new boolean[]{true, false, false, false, false, false, false}, 11));
        // only Sunday (the array's last day), 9:00
        assertEquals(4 * DAY - 3 * HOUR, waitFor(alarms, new boolean[]{false, false, false, false, false, false, true}, 9));
        // no day chosen: nothing is booked
        waitFor(alarms, new boolean[7], 11);
        assertNull(ReminderAlarmTest.reminderAlarm(alarms, 1));
    }

    /** Books the workout reminder with these days and hour; returns how long its alarm waits, to the minute. */
    private static long waitFor(ShadowAlarmManager alarms, boolean[] days, int hour) {
        ReminderStore store = new ReminderStore();
        ReminderConfig config = store.loadConfig(1);
        config.setDays(days);
        config.setTime(hour, 0);
        store.saveConfig(config);
        ReminderScheduler.getInstance().cancelReminder(ReminderType.dailyWorkout);
        long before = System.currentTimeMillis();
        ReminderScheduler.getInstance().scheduleReminder(ReminderType.dailyWorkout);
        ShadowAlarmManager.ScheduledAlarm alarm = ReminderAlarmTest.reminderAlarm(alarms, 1);
        return alarm == null ? -1 : Math.round((alarm.triggerAtTime - before) / 60000.0) * 60000L;
    }
}
