package slim.women.fitness.workout.steps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.framework.core.system.event.TimeChangedEvent;
import core.time.util.DateHelper;
import slim.women.fitness.workout.MidnightEvent;
import slim.women.fitness.workout.WorkoutMarker;
import slim.women.fitness.workout.guard.service.DailyStatusNotifier;
import slim.women.fitness.workout.guard.service.WorkServiceRegistry;
import slim.women.fitness.workout.overview.BodyMetrics;
import slim.women.fitness.workout.steps.data.StepCacheLoadedEvent;
import slim.women.fitness.workout.steps.data.StepResetEvent;
import slim.women.fitness.workout.steps.data.StepEvent;
import slim.women.fitness.workout.steps.sensor.StepSensor;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.Length;

public class StepCounter implements WorkoutMarker {
    private final Handler handler = new Handler();
    /**
     * Used to load data in a background thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getTodayRecord(); // This performs a DB IO and caches data of the last 7 days.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            saveToday();
            EventBus.getDefault().post(StepCacheLoadedEvent.INSTANCE);
            notifyIfEnabled();
        }
    }

    /**
     * Used to perform short-interval async batching update of DB IO.
     */
    private boolean refreshPending; // Used as a special mutex in scheduleRefresh().
    private static SharedPreferences prefs; // Used to read the water notification switch.
    private static final class SingletonHolder {
        private static StepCounter instance = new StepCounter();
    }

    public static StepCounter getInstance() {
        return StepCounter.SingletonHolder.instance;
    }

    private long currentDay() {
        return DateHelper.getDateIndex(System.currentTimeMillis());
    }

    /**
     * Used to record the current day so that we know which
     * previously saved day to check when the day changes.
     */
    private long lastDay;

    /**
     * Get the timestamp in days of the first install time.
     */
    private long getStartDay() {
        long installMillis = AppUtils.getFirstInstallMillis();
        return DateHelper.getDateIndex(installMillis);
    }

    private SharedPreferences settings;
    private StepRecordCache recordCache;
    private int sdkVersion;
    private ActiveTimer activeTimer;
    private DailyStatusNotifier notification;
    private DailyStatusNotifier dismissNotifier;
    private UploadTimer uploadTimer;

    private void loadInBackground() {
        // a task runs once, so each load takes a new one
        new LoadTask().execute();
    }

    private void onDayChanged() {
        if (refreshPending) {
            refreshPending = false;
            handler.removeCallbacksAndMessages(null);
        }
        saveDailyRecord(lastDay);
        saveToday();

        refreshNotification();
        lastDay = currentDay();
        EventBus.getDefault().post(StepResetEvent.INSTANCE);
    }

    /**
     * Used to save step data of today.
     */
    private void saveToday() {
        saveDailyRecord(currentDay());
    }

    /**
     * Performs a save-action with 30 secs short interval delay.
     */
    private void scheduleRefresh() {
        if (!refreshPending) {
            refreshPending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveToday();
                    refreshPending = false;
                }
            }, 30000);
        }
    }

    /**
     * Obtain today's step record
     *
     * @return today's step record
     */
    public StepRecord getTodayRecord() {
        long day = currentDay();
        return recordCache.getRecord(day);
    }

    /**
     * Obtain the step records of the past seven days
     * @return the past seven days of step records
     */
    public SortedMap<Long, StepRecord> getRecentRecords() {
        long today = currentDay();
        long from = today - 6; // 6 mean 6 days ago
        return recordCache.getRecords(from, today);
    }

    public SortedMap<Long, StepRecord> getHistory() {
        long from = getStartDay();
        long today = currentDay();
        if (from >= today) {
            return new TreeMap<>();
        }
        long to = today - 1;
        return recordCache.getRecords(from, to);
    }

    public SortedMap<Long, StepRecord> getWeekRecords() {
        long startDay = getStartDay();
        long today = currentDay();
        if (startDay > today) {
            return new TreeMap<>();
        }
        long sixDaysAgo = today - 6;
        long dateFrom = Math.max(sixDaysAgo, startDay);
        long dateTo = today;
        return recordCache.getRecords(dateFrom, dateTo);
    }

    public int readSdkVersion() {
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            // Fallback is 0
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * Step size in centimeters, estimated as 0.413 of the user's height.
     *
     * @return stride length --centimeters
     */
    public int getStrideLength() {
        float height = BodyMetrics.getInstance().getHeight();
        if (height < 0) {
            return 65; // Default step size.
        }
        return (int) (height * 0.413f);
    }

    /**
     * Get target steps user set in his/her setting. The default is 10,000 steps.
     * @return the step target
     */
    public int getStepTarget() {
        return settings.getInt("step_target", 10000);
    }

    /**
     * This method assembles a record based on current steps and the last stored step record.
     * The record's steps and distance will be slightly different from the one stored in DB.
     * Since it is not appropriate to write DB when steps and distance change every second,
     * refresh is used to perform write action.
     * The aggregation record is used to display today's step and distance.
     *
     * @return aggregation step record
     */
    public StepRecord buildCurrentRecord() {
        if (lastRecord == null) {
            // Step record not loaded yet
            return null;
        }
        int steps = lastRecord.getSteps() + currentSteps - baseSteps;
        return new StepRecord(currentDay(), steps, lastRecord.getTime());
    }

    private StepCounter() {}
    public void init(Context context) {
        EventBus.getDefault().register(this);
        uploadTimer = new UploadTimer();
        sensor = new StepSensor();
        sensor.start();
        recordCache = new StepRecordCache();
        settings = PreferenceProvider.getGlobalPrefs();
        prefs = context.getSharedPreferences(
                "user_pref", Context.MODE_PRIVATE);
        activeTimer = new ActiveTimer();
        notification = new DailyStatusNotifier(true);
        dismissNotifier = new DailyStatusNotifier(false);
        lastDay = currentDay();
        readSdkVersion();
        // Activity recognition permission is required from API 29
        if (sdkVersion >= 29) {
            if (PermissionChecker.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)) {
                loadInBackground();
            }
        } else {
            loadInBackground();
        }
        uploadIfDue();
    }

    public boolean isFirstNotificationEnabled() {
        return settings.getBoolean("step_first_notification_enable", false);
    }

    public void setFirstNotificationEnabled(boolean enabled) {
        settings.edit().putBoolean("step_first_notification_enable", enabled).apply();
    }

    public boolean isNotificationEnabled() {
        return settings.getBoolean("step_notification_enable", false);
    }

    public void setNotificationEnabled(boolean enabled) {
        settings.edit().putBoolean("step_notification_enable", enabled).apply();
    }

    public void notifyIfEnabled() {
        if (isNotificationEnabled()) {
            WorkServiceRegistry.start(notification);
        }
    }

    public void dismissNotification() {
        WorkServiceRegistry.start(dismissNotifier);
    }

    public void setStepTarget(int target) {
        settings.edit().putInt("step_target", target).apply();
    }

    public int stepsToCentimeters(int steps) {
        int stride = getStrideLength();
        return steps * stride;
    }

    public SortedMap<Long, StepRecord> getRecordsSinceStart() {
        long startDay = getStartDay();
        long today = currentDay();
        return recordCache.getRecords(startDay, today);
    }

    private StepSensor sensor;
    private StepRecord lastRecord; // Used to calculate relative offset of steps.
    private int baseSteps; // Step count at the last save.
    private int currentSteps;
    public void startTracking() {
        if (sensor != null) {
            sensor.stop();
        }
        sensor = new StepSensor();
        sensor.start();
        recordCache = new StepRecordCache();
        settings = PreferenceProvider.getGlobalPrefs();
        activeTimer = new ActiveTimer();
        lastDay = currentDay();
        loadInBackground();
        uploadIfDue();
    }

    private void saveDailyRecord(long day) {
        StepRecord oldRecord = recordCache.getRecord(day);

        int oldSteps = oldRecord != null ? oldRecord.getSteps() : 0;
        int systemInit = settings.getInt("step_count_system_init", 0);
        int stepsDiff = systemInit == 0 ? 0 : Math.max(currentSteps - systemInit, 0);
        int steps = oldSteps + stepsDiff;

        long oldActiveMillis = oldRecord != null ? oldRecord.getTime() : 0;
        long activeMillis = oldActiveMillis + correctActiveMillis(stepsDiff, activeTimer.takeActiveMillis());

        StepRecord newRecord = new StepRecord(day, steps, activeMillis);
        recordCache.put(newRecord);

        settings.edit().putInt("step_count_system_init", currentSteps).apply();

        lastRecord = newRecord;
        baseSteps = currentSteps;
    }

    private long correctActiveMillis(int steps, long millis) {
        float stepsPerSec = steps / (millis / 1000f);
        if (stepsPerSec > 4) {
            return steps * 500;
        }
        return millis;
    }

    /**
     * Use the user's weight and steps as variables to estimate calories burned.
     *
     * @param steps steps walked
     * @return estimated calorie consumption
     */
    public float calculateCalories(int steps) {
        float weight = BodyMetrics.getInstance().getWeight();
        if (weight < 0) {
            weight = 55; // Default weight
        }
        int centimeters = stepsToCentimeters(steps);
        float kms = new Length(centimeters, Length.LengthUnit.CM)
                .convertTo(Length.LengthUnit.KM).getValue();
        // Balancing factor of the estimate.
        float balancing_coefficient = 0.8214f;
        return weight * kms * balancing_coefficient;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidnight(MidnightEvent event) {
        onDayChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChanged(StepEvent event) {
        currentSteps = event.getStepCount();
        if (baseSteps == 0) {
            saveToday(); // The first count since loading is the steps since boot: it becomes the base.
        }
        activeTimer.onStepsCounted(currentSteps);
        scheduleRefresh();
        refreshNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChanged(TimeChangedEvent event) {
        onDayChanged();
    }

    /**
     * This method refresh/update notification when step record changed.
     */
    public void refreshNotification() {
        if (isNotificationEnabled() || prefs.getBoolean("notification_water_switch", true)) {
            notification.postNotification();
        }
    }

    /**
     * When an upload is due, reads the latest record of the history.
     */
    public void uploadIfDue() {
        if (uploadTimer.isUploadDue()) {
            SortedMap<Long, StepRecord> records = getHistory();
            if (records == null || records.isEmpty()) {
                return;
            }
            long lastKey = records.lastKey();
            StepRecord lastRecord = records.get(lastKey);
            lastRecord.getSteps();
        }
    }
}
