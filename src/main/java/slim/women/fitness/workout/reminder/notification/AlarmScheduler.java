/*
 * Books and cancels alarm-manager broadcasts to ReminderAlarmReceiver under the REMIND action.
 * Each alarm is keyed by a request code, which setAlarmIgnoringErrors fills with a weekday.
 * setAlarm builds today's target time from hour and minute and picks a repeat period from an
 * interval code. nextTriggerTime then moves the first firing to the requested weekday, or to
 * tomorrow. Cancelling rebuilds an intent with the same action, receiver class and request code.
 */
package slim.women.fitness.workout.reminder.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

import core.time.util.DateHelper;

public class AlarmScheduler {

    public static final String TAG = "a";

    /**
     * Pending intents are matched on action, component and request code, not extras, so this
     * rebuilt broadcast lets the alarm manager find and drop the alarm setAlarm booked under the
     * same id.
     */
    public static void cancelAlarmByAction(Context context, String action, int id) {
        Intent intent = new Intent(action);
        intent.setClass(context, ReminderAlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        Log.d(TAG, "alarm cancel: " + id);
    }

    /**
     * id is the request code given to setAlarm; for alarms from setAlarmIgnoringErrors it is the
     * weekday number.
     */
    public static void cancelAlarm(Context context, int id) {
        cancelAlarmByAction(context, "slim.women.fitness.workout.alarm.REMIND", id);
    }

    /**
     * Books a weekly alarm (interval code 2) and passes the weekday as both request code and
     * target day, so each weekday keeps its own alarm slot. Any exception is swallowed, and a
     * failed booking shows only as a missing alarm.
     */
    public static void setAlarmIgnoringErrors(Context context, int week, int hour, int min) {
        try {
            setAlarm(context, 2, hour, min, week, week);
        } catch (Exception ignored) {
        }
    }

    /**
     * interval is 0 for once, 1 for daily and 2 for weekly, and any other code leaves the repeat
     * at 0. id becomes the request code. week is 0 for no weekday, or 1 for Monday through 7 for
     * Sunday.
     */
    public static void setAlarm(Context context, int interval, int hour, int min, int id, int week) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // Sets today at hour:min and one second; this call does not touch the millisecond field,
        // which keeps the current instant's value.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                hour, min, 1);

        long intervalMillis = 0;
        switch (interval) {
            case 0: // once
                intervalMillis = 0;
                break;
            case 1:// daily
                intervalMillis = DateHelper.DAY_MILLIS;
                break;
            case 2:// weekly
                intervalMillis = DateHelper.DAY_MILLIS * 7;
                break;
        }

        Intent intent = new Intent("slim.women.fitness.workout.alarm.REMIND");
        intent.setClass(context, ReminderAlarmReceiver.class);
        intent.putExtra("intervalMillis", intervalMillis);
        // the receiver reads "id" as a reminder id: the weekday (id) stays the request code
        intent.putExtra("id", ReminderType.dailyWorkout.getId());
        // FLAG_CANCEL_CURRENT drops any earlier pending intent for this request code and intent,
        // so the new extras take effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= 19) {//19 以下没有
            // the interval is the repeat, not a window in which to fire
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    nextTriggerTime(week, calendar.getTimeInMillis()),
                    intervalMillis, pendingIntent);
        } else if (interval == 0) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    nextTriggerTime(week, calendar.getTimeInMillis()),
                    intervalMillis, pendingIntent);
        }

        // Recomputed only for the log line; the booking above used the same calculation.
        calendar.setTimeInMillis(nextTriggerTime(week, calendar.getTimeInMillis()));
        Log.d(TAG, "alarm set: week: " + week + " " + calendar.getTime());
    }

    /**
     * Returns the first firing on the given weekday at today's hour and minute. Example: on
     * Wednesday (3) with week 1, week < dayInWeek gives 1 - 3 + 7 = 5 days ahead, Monday; with
     * week 5 it adds 5 - 3 = 2 days. On the same weekday the time is kept if still ahead, else
     * moved 7 days. With week 0 it is today if still ahead, else tomorrow.
     */
    private static long nextTriggerTime(int week, long triggerTimeMillis) {
        long nextTimeMillis = triggerTimeMillis;

        if (week != 0) {
            // Calendar counts Sunday as 1, so this remaps to Monday 1 through Sunday 7 to match
            // week.
            int dayInWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (Calendar.SUNDAY == dayInWeek) {
                dayInWeek = 7;
            } else if (Calendar.MONDAY == dayInWeek) {
                dayInWeek = 1;
            } else if (Calendar.TUESDAY == dayInWeek) {
                dayInWeek = 2;
            } else if (Calendar.WEDNESDAY == dayInWeek) {
                dayInWeek = 3;
            } else if (Calendar.THURSDAY == dayInWeek) {
                dayInWeek = 4;
            } else if (Calendar.FRIDAY == dayInWeek) {
                dayInWeek = 5;
            } else if (Calendar.SATURDAY == dayInWeek) {
                dayInWeek = 6;
            }

            if (week == dayInWeek) {
                if (triggerTimeMillis > System.currentTimeMillis()) {
                    nextTimeMillis = triggerTimeMillis;
                } else {
                    nextTimeMillis = triggerTimeMillis + DateHelper.DAY_MILLIS * 7;
                }

            } else {
                if (week > dayInWeek) {
                    int addDay = week - dayInWeek;
                    nextTimeMillis = nextTimeMillis + DateHelper.DAY_MILLIS * addDay;
                } else if (week < dayInWeek) {
                    int addDay = week - dayInWeek + 7;
                    nextTimeMillis = nextTimeMillis + DateHelper.DAY_MILLIS * addDay;
                }
            }

        } else {
            if (triggerTimeMillis > System.currentTimeMillis()) {
                nextTimeMillis = triggerTimeMillis;
            } else {
                nextTimeMillis = triggerTimeMillis + DateHelper.DAY_MILLIS;
            }
        }

        return nextTimeMillis;
    }
}
