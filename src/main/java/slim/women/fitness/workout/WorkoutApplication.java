/*
 * Application entry point: configures purchases and mobile ads in every process. Only when the
 * current process name matches the package name does it also set up logging, first-install time,
 * the database, step and water modules, the midnight alarm, language and reminders. The static
 * context saved in onCreate is what getAppContext returns afterwards; before onCreate it is null.
 */
package slim.women.fitness.workout;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import core.framework.base.Diagnostics;
import core.framework.base.Initializer;
import common.util.log.Logger;
import core.framework.base.startup.Bootstrap;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.revenuecat.purchases.Purchases;

import java.util.List;

import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.DeviceUtils;
import slim.women.fitness.workout.language.LanguageManager;
import slim.women.fitness.workout.prefs.WorkoutDatabase;
import slim.women.fitness.workout.reminder.notification.ReminderNotifier;
import slim.women.fitness.workout.reminder.notification.ReminderScheduler;
import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.waterReminder.WaterReminder;

public class WorkoutApplication extends MultiDexApplication {


    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    private void initModules() {
        new Bootstrap().attach(this);
        if (DeviceUtils.isStepSensorAvailable()) {
            StepCounter.getInstance().init(this.getApplicationContext());
            WaterReminder.getInstance().init(getApplicationContext());

            // Below API 29 the step notification is switched on once. On API 25, 27 or 28, if the
            // first-notification flag is unset, both flags are set, while API 26 and versions
            // below 25 are skipped. Example: on API 28 the first start enables the notification
            // and sets the flag, so later starts leave the user's choice alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                StepCounter.getInstance().isNotificationEnabled();
                if (!StepCounter.getInstance().isFirstNotificationEnabled()) {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
                        StepCounter.getInstance().setNotificationEnabled(true);
                        StepCounter.getInstance().setFirstNotificationEnabled(true);
                    }
                }
            }
        }
        // The alarm and language setup run whether or not the sensor is available.
        new MidnightAlarmService().onStartAlarm(this);
        LanguageManager.getInstance().initLanguage(this);

    }


    private void configureLogger() {
        // Only configures Logger: sets its tag and disables it.
        Logger.setTag("Workout", 3);
        Logger.setEnabled(false);
    }

    private void initLogging() {
        Initializer.init(this.getApplicationContext(), false);
    }

    /**
     * Returns false when the process name cannot be found, so a failed lookup skips all
     * main-process setup. A secondary process whose name adds a suffix to the package name also
     * fails the match.
     */
    public boolean isMainProcess() {
        return "loseweight.fitness.female.workout".equals(findProcessName(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        AppOpenManager  appOpenManager = new  AppOpenManager(this);
        Purchases.setDebugLogsEnabled(true);
        Purchases.configure(this, "YOUR_REVENUECAT_API_KEY");
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });


        if (isMainProcess()) {
            initLogging();
            Diagnostics.enable();
            configureLogger();
            AppUtils.saveFirstInstallMillis();
            AppUtils.copyFirstInstallMillis();
            WorkoutDatabase.init(this);
            initModules();
            final ReminderNotifier remindNotifier = ReminderNotifier.getInstance();
            remindNotifier.registerReceiver(WorkoutApplication.this.getAppContext());
            final ReminderScheduler remindScheduler = ReminderScheduler.getInstance();
            // Cancelling every reminder before scheduling the enabled ones makes each start of the
            // main process rebuild the schedule from current settings instead of adding to old
            // alarms.
            remindScheduler.cancelAll();
            remindScheduler.scheduleEnabled();
        }



    }

    /**
     * Finds this process by matching android.os.Process.myPid() against the running processes.
     * Returns null if the ActivityManager or its process list is unavailable, or if no entry
     * matches.
     */
    public String findProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo ai : processes) {
            if (ai != null && ai.pid == pid) {
                return ai.processName;
            }
        }
        return null;
    }


}
