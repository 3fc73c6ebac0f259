/*
 * Checks that today's steps are saved at midnight and again after a clock change. The midnight
 * alarm, found as the scheduled alarm that targets a service, has its intent delivered to a new
 * keep-alive service. After that the day's record holds 40 steps and the alarm is set again for
 * the same midnight. A later reading of 5065, followed by a time-changed broadcast, saves 65.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.guard.service.KeepAliveService;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepMidnightTest {
    @Test
    public void theDayIsSavedWhenTheMidnightAlarmFiresAndWhenTheClockIsSet() throws Exception {
        // a zone in its daylight saving time, whose midnight is an hour off its raw offset's
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        // New York and Sydney have opposite daylight saving seasons, so one of the two is in
        // daylight time at any moment.
        TimeZone.setDefault(zone.inDaylightTime(new Date()) ? zone : TimeZone.getTimeZone("Australia/Sydney"));
        Context app = TestPhone.start();
        StepPhone.grantOnMainScreen();
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5040);
        long today = System.currentTimeMillis() / 86400000L;

        // The system clock cannot be moved here, so the alarm is fired as the system would at midnight.
        ScheduledAlarm alarm = midnightAlarm(app);
        // The expected trigger is one second past the next local midnight, that is tomorrow at
        // 00:00:01.000 in the default zone.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), alarm.getTriggerAtMs());
        // The alarm's saved intent starts a fresh service, with 0 as the flags and 1 as the start
        // id.
        Robolectric.buildService(KeepAliveService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        TestPhone.idle();
        StepPhone.waitForSaves();
        assertEquals(40, StepDao.querySteps(today, today).get(today).getSteps());
        // The alarm is scheduled again, and it still aims at the same moment because the clock has
        // not reached that midnight.
        assertEquals(midnight.getTimeInMillis(), midnightAlarm(app).getTriggerAtMs());

        StepPhone.counterAt(5065);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        TestPhone.idle();
        StepPhone.waitForSaves();
        // 65 is 5065 minus the 5000 baseline.
        assertEquals(65, StepDao.querySteps(today, today).get(today).getSteps());
    }

    /**
     * Returns the first scheduled alarm whose pending intent targets a service, or null if there
     * is none.
     */
    private static ScheduledAlarm midnightAlarm(Context app) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isServiceIntent()) {
                return alarm;
            }
        }
        return null;
    }
}
