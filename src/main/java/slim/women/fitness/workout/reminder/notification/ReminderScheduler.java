/*
 * Books each reminder as a single wake-up alarm at the next selected weekday and time. Both come
 * from the ReminderStore config for the reminder's id. The alarm fires ReminderAlarmReceiver,
 * which calls scheduleReminder again, so a reminder recurs one firing at a time. Pending intents
 * are keyed by reminder id, so booking again replaces the earlier alarm and cancelReminder can
 * find it.
 */
package slim.women.fitness.workout.reminder.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import common.util.log.Logger;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.util.Map;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

public class ReminderScheduler {
  public static final String TAG = "b";

  private final Context context = WorkoutApplication.getAppContext();

  private final ReminderStore store = new ReminderStore();

  /**
   * Overwritten by every computeDurationMillis call with the config it just loaded.
   */
  private ReminderConfig settings;

  private static final class SchedulerHolder {
    private static ReminderScheduler instance = new ReminderScheduler();
  }

  public static ReminderScheduler getInstance() {
    return SchedulerHolder.instance;
  }

  /**
   * The reminder id is the request code, giving each reminder one alarm slot; FLAG_UPDATE_CURRENT
   * keeps an existing pending intent and refreshes its extras.
   */
  private PendingIntent buildPendingIntent(ReminderType reminderType) {
    final int id = reminderType.getId();
    return PendingIntent.getBroadcast(this.context, id,
        ReminderAlarmReceiver.createIntent(this.context, id), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public void cancelReminder(ReminderType reminderType) {
    final AlarmManager alarmManager =
        (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    final PendingIntent pendingIntent = this.buildPendingIntent(reminderType);

    if (alarmManager != null) {
      alarmManager.cancel(pendingIntent);
    }

    Logger.log(TAG, "#cancelAlarm " + reminderType);
  }

  public void scheduleReminder(ReminderType reminderType) {
    long durationMillis = this.computeDurationMillis(reminderType);
    // -1 means no weekday is selected; nothing is booked and any earlier alarm is left in place.
    if (durationMillis == -1) {
      Logger.log(TAG, "durationMillis = -1, do nothing");
    } else {
      final AlarmManager alarmManager =
          (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
      final PendingIntent pendingIntent = this.buildPendingIntent(reminderType);
      long triggerAt = System.currentTimeMillis() + durationMillis;
      if (alarmManager != null) {
          alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
      }

    }
  }

  private ReminderScheduler() {
  }

  /**
   * Returns milliseconds until the next alarm, or -1. days is read at indices 0 to 6, Monday to
   * Sunday, which is Joda's Monday 1 to Sunday 7 minus one; getTime is the time of day in
   * milliseconds since midnight. Example: on Wednesday at 20:00 with time 08:00, today's slot has
   * passed, so i starts at 1 and days[3] (Thursday) is checked first. If it is set, the alarm is
   * Thursday 08:00, 43,200,000 ms away. If only Wednesday is set, i reaches 7 and wraps to
   * days[2], the next Wednesday.
   */
  private long computeDurationMillis(ReminderType reminderType) {
    final int id = reminderType.getId();
    this.settings = this.store.loadConfig(id);

    final boolean[] days = this.settings.getDays();
    final long millis = this.settings.getTime();

    final DateTime now = new DateTime();
    final int dayOfWeek = now.getDayOfWeek();

    final DateTime alarmTimeDate =
        now.withDayOfWeek(dayOfWeek).withMillisOfDay(0).plusMillis((int) millis);
    final boolean isAlarmTimeBehindCurrentTime = now.isAfter(alarmTimeDate);

    // Find the first selected day, starting today (or tomorrow if today's time has passed)
    int nextAlarmDay = -1;
    for (int i = (isAlarmTimeBehindCurrentTime ? 1 : 0); i <= 7; i++) {
      if (days[(dayOfWeek - 1 + i) % 7]) {
        nextAlarmDay = i;
        break;
      }
    }

    if (nextAlarmDay == -1) {
      return -1;
    }

    final DateTime alarmDate = alarmTimeDate.plusDays(nextAlarmDay);

    return new Period(now, alarmDate, PeriodType.millis()).getMillis();
  }

  public void cancelAll() {
    for (Map.Entry<Integer, ReminderType> entry : ReminderRegistry.getAllReminders().entrySet()) {
      ReminderType reminder = entry.getValue();
      cancelReminder(reminder);
    }
  }

  /**
   * Books only the enabled reminders; disabled ones are not cancelled here.
   */
  public void scheduleEnabled() {
    for (Map.Entry<Integer, ReminderType> entry : ReminderRegistry.getAllReminders().entrySet()) {
      ReminderType reminder = entry.getValue();
      int id = reminder.getId();
      ReminderConfig settings = store.loadConfig(id);
      // Page 1 is the reminder page and page 2 the water page: an enabled one on either is booked.
      boolean isEnable = settings.isEnabled();
        if (isEnable) {
            scheduleReminder(reminder);
        }
    }
  }
}
