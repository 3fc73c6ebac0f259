/*
 * Keeps one alarm set for just after the next local midnight, and when it fires, posts
 * MidnightEvent on EventBus and sets the next one. handleService receives the fired alarm, while
 * TimeChangedEvent posts and onStartAlarm reschedule without posting. Each reschedule cancels the
 * pending alarm, schedules a new one and registers this task with WorkServiceRegistry.
 */
package slim.women.fitness.workout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

import common.framework.core.system.event.TimeChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.time.util.DateHelper;
import slim.women.fitness.workout.guard.service.WorkServiceRegistry;
import slim.women.fitness.workout.guard.service.WorkServiceTask;
import slim.women.fitness.workout.ads.DeviceUtils;

/**
 * This service exist to notify application that midnight has come.
 */
public class MidnightAlarmService extends WorkServiceTask implements WorkoutMarker {
  private final AlarmManager alarmManager;
  
  // region Initialization
  // ===========================================================
  
  public MidnightAlarmService() {
    EventBus.getDefault().register(this);
    alarmManager = (AlarmManager)WorkoutApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
  }
  
  // endregion
  // region Private Utility Methods
  // ===========================================================
  
  private long millisUntilMidnight() {
    // Adding the zone offset to UTC millis gives local time, and the modulo gives the millis
    // elapsed since local midnight. Taking DAY_MILLIS as 86,400,000, a local time of 23:00 leaves
    // 82,800,000 and returns 3,600,000. At exactly midnight the remainder is 0, so the method
    // returns a full day and never returns 0.
    return DateHelper.DAY_MILLIS - ((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) % DateHelper.DAY_MILLIS);
  }
  
  private void scheduleNext() {
    // The extra second places the wakeup just past the day boundary instead of on it.
    long wakeupTime = System.currentTimeMillis() + millisUntilMidnight() + 1000;
    PendingIntent pendingIntent = createPendingIntent();
    
    // RTC does not wake a sleeping device, so the alarm fires at the first wake after wakeupTime;
    // set may be delivered later than requested, while setExact is not batched.
    if (DeviceUtils.supportsExactAlarms())
      alarmManager.setExact (AlarmManager.RTC, wakeupTime, pendingIntent);
    else
      alarmManager.set      (AlarmManager.RTC, wakeupTime, pendingIntent);
  }
  
  private void reschedule() {
    // Cancelling with an equal PendingIntent first leaves at most one alarm pending.
    cancelAlarm();
    scheduleNext();
    
    WorkServiceRegistry.register(this);
  }
  
  private void cancelAlarm() {
    PendingIntent pendingIntent = createPendingIntent();
    alarmManager.cancel(pendingIntent);
  }
  
  // endregion
  // region Public Methods
  // ===========================================================
  
  public void onStartAlarm(Context context) {
    reschedule();
  }
  
  public PendingIntent createPendingIntent() {
    return PendingIntent.getService(WorkoutApplication.getAppContext(), 1, buildIntent(), PendingIntent.FLAG_ONE_SHOT);
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimeChanged(TimeChangedEvent event) {
    reschedule();
  }
  
  @Override
  public void handleService(Service s, Intent intent) {
    EventBus.getDefault().post(MidnightEvent.INSTANCE);
    reschedule();
  }
  
  @Override
  public String getAction() {
    return "action_midnight";
  }
  
  // endregion
}
