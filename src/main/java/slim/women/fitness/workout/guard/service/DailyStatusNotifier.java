/*
 * Builds one ongoing notification that shows today's step count and water intake, each with a
 * percent progress bar, and ties it to the keep-alive service. A caller builds it with a show flag
 * and hands it to the registry. buildIntent puts that flag into the service intent. When the
 * service sends the intent back, handleService either puts the service in the foreground with the
 * notification or takes it out of the foreground. postNotification refreshes the same notification
 * id without the service. Each build reads the step record, water total and preference switches
 * again, so the values shown are those at call time.
 */
package slim.women.fitness.workout.guard.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.steps.StepRecord;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.DeviceUtils;
import slim.women.fitness.workout.waterReminder.WaterActivity;
import slim.women.fitness.workout.waterReminder.WaterTracker;

public class DailyStatusNotifier extends WorkServiceTask {

    /**
     * One id is shared by startForeground and notify, so the service path and postNotification
     * replace the same notification rather than stacking two.
     */
    private static final int ID = 89;
    private final NotificationManager notificationManager;
    private SharedPreferences prefs;
    private WaterTracker waterTracker;
    /**
     * today, waterTotal and waterTarget are overwritten on every buildNotification call and only
     * hold the values from the last build.
     */
    private String today;
    private int waterTotal;
    private int waterTarget;
    /**
     * Fixed at construction; buildIntent sends it as the "extra_show_or_close" extra, which
     * handleService reads back to choose between show and close.
     */
    private boolean showNotification;

    public DailyStatusNotifier(boolean showNotification) {
        super();
        this.showNotification = showNotification;
        Context context = WorkoutApplication.getAppContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "user_pref" file supplies the water target and the two section switches read in
        // buildNotification.
        prefs = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    /**
     * Starts the service in the foreground with the notification, or stops the foreground state.
     */
    @Override
    public void handleService(Service service, Intent intent) {
        // The notification is built even when closing. If no step record exists it is null, and
        // then neither startForeground nor stopForeground is called.
        Notification notification = buildNotification();
        if (notification != null) {

            // The default of true means an intent without the extra shows the notification.
            boolean showOrClose = intent.getBooleanExtra("extra_show_or_close", true);
            if (showOrClose) {
                service.startForeground(ID, notification);
            } else {
                // Passing true also removes the notification, not just the foreground state.
                service.stopForeground(true);
            }
        }

    }

    /**
     * This intent stops or starts the service
     */
    @Override
    public Intent buildIntent() {
        Intent intent = createServiceIntent();
        intent.setAction(getAction());

        // The base buildIntent's check for an empty action is not repeated here. The registry
        // still rejects an empty action when the task is registered or started.
        intent.putExtra("extra_show_or_close", showNotification);
        return intent;
    }


    /**
     * Build a notification
     */
    public Notification buildNotification() {
        StepCounter stepCounter = StepCounter.getInstance();
        StepRecord currentRecord = stepCounter.buildCurrentRecord();
        // Without a current step record nothing is built, and both callers treat null as "do
        // nothing".
        if (currentRecord == null)
            return null;

        Context context = WorkoutApplication.getAppContext();
        waterTracker = new WaterTracker(context);
        // 2000 is used when no water target was saved.
        waterTarget = prefs.getInt("totalintake", 2000);
        today = AppUtils.getCurrentDate();
        waterTotal = waterTracker.getTotalWater(today);

        // Integer division truncates. 500 ml of a 2000 ml target gives 500*100/2000 = 25, and 1999
        // ml gives 99.
        int percentWater = waterTotal * 100 / waterTarget;
        int steps = currentRecord.getSteps();
        int stepTarget = stepCounter.getStepTarget();
        // Float math and then a cast also truncates. 30 steps of a 6000 target gives 0.5, which
        // becomes 0.
        int percentSteps = (int) ((steps * 100.0f) / stepTarget);

        // Any non-zero step count shows at least 1%, so in the example above 0 becomes 1.
        if (percentSteps == 0 && steps > 0) {
            percentSteps = 1;
        }
        String stepsText = String.valueOf(steps);
        String stepTargetText = String.valueOf(stepTarget);

        Resources res = context.getResources();
        String stepsTitle = res.getString(R.string.steps_notification_daily_steps);
        String waterConsumed = res.getString(R.string.notification_daily_water);

        // show_activity intent:
        Intent stepIntent = new Intent(context, StepActivity.class);
        Intent waterActivity = new Intent(context, WaterActivity.class);

        stepIntent.putExtra("entry", 1);

        // An application context has no task to start an activity into, so the step screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            stepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }

        // Both pending intents use request code 1 but target different activities, so the system
        // keeps them as two separate pending intents. FLAG_UPDATE_CURRENT swaps in the newest
        // extras on each rebuild.
        PendingIntent showStepIntent = PendingIntent.getActivity(context, 1, stepIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent showWaterIntent = PendingIntent.getActivity(context, 1, waterActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "";
        channelId = createChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_step_content_new_layout);
        remoteViews.setTextViewText(R.id.line2, stepsText);
        remoteViews.setTextViewText(R.id.water_line2, waterTotal + "ml");
        remoteViews.setProgressBar(R.id.progress_bar, 100, percentSteps, false);
        remoteViews.setTextViewText(R.id.progress_text, "" + percentSteps + "%");
        remoteViews.setOnClickPendingIntent(R.id.notification_step, showStepIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_water, showWaterIntent);
        remoteViews.setProgressBar(R.id.water_progress_bar, 100, percentWater, false);
        remoteViews.setTextViewText(R.id.water_progress_text, "" + percentWater + "%");

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setSmallIcon(R.drawable.step_notification_small_icon);
        builder.setContentTitle(stepsTitle);

        // The step section is hidden unless its switch was turned on (default false). When hidden,
        // the small icon and title switch to the water versions.
        if (!(prefs.getBoolean("notification_step_switch", false))) {
            remoteViews.setViewVisibility(R.id.notification_step, View.GONE);
            builder.setSmallIcon(R.drawable.water_notification_small_icon);
            builder.setContentTitle(waterConsumed);
        }

        // The water section is shown unless its switch was turned off (default true). If both
        // switches are off, both sections are hidden.
        if (!(prefs.getBoolean("notification_water_switch", true))) {

            remoteViews.setViewVisibility(R.id.notification_water, View.GONE);

        }

        builder.setCustomContentView(remoteViews);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away or dismiss it by
        // tapping. Only-alert-once keeps repeated refreshes silent.
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);

        return builder.build();
    }

    /**
     * Post a notification with the number of steps
     */
    public void postNotification() {
        Notification notification = buildNotification();
        if (notification != null)
            notificationManager.notify(ID, notification);


    }

    /**
     * On Oreo and above it creates a low-importance channel named after the package and returns
     * that id. Creating an existing channel again keeps the single channel. Below Oreo it returns
     * an empty id, because channels do not exist there.
     */
    public static String createChannel(Context context) {
        if (DeviceUtils.isOreoOrAbove()) {
            final String NOTIFICATION_CHANNEL_ID = context.getPackageName();
            String channelName = "Step Counter";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            return NOTIFICATION_CHANNEL_ID;
        }
        return "";
    }


    @Override
    public String getAction() {
        // This action is the registry key that routes the service intent back to this task.
        return "action_step_show_notification";
    }
}
