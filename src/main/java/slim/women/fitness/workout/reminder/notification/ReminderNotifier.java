/*
 * Posts reminder notifications. One shared instance, created lazily through the holder class,
 * turns a ReminderType into a notification on the workout_reminder channel. Tapping it opens the
 * type's intent. On API 26 and above that channel has to exist before posting, and
 * registerReceiver creates it, so that call must come first there.
 */
package slim.women.fitness.workout.reminder.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import loseweight.fitness.female.workout.R;

public class ReminderNotifier {
    public static final String TAG = "c";

    private static final class NotifierHolder {
        private static ReminderNotifier instance = new ReminderNotifier();
    }

    public static ReminderNotifier getInstance() {
        return NotifierHolder.instance;
    }

    /**
     * The channel id must match the one passed to the builder in showNotification; below API 26
     * there are no channels and nothing is done.
     */
    static void createNotificationChannel(Context context) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            CharSequence name = "workout";
            String description = "Workout Reminder";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("workout_reminder", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private ReminderNotifier() {
    }

    public void registerReceiver(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "api >= 26 registered broadcast dynamically");
            ReminderAlarmReceiver receiver = new ReminderAlarmReceiver();
            IntentFilter filter = new IntentFilter();
            context.registerReceiver(receiver, filter);

            createNotificationChannel(context);

        }
    }

    public void showNotification(Context context, ReminderType reminderType) {
        int iconId = reminderType.getIconResId();
        int titleId = reminderType.getTitleResId();
        int descriptionId = reminderType.getDescriptionResId();
        Intent intent = reminderType.getIntentProvider().getIntent();

        // Stays null when the provider returns no intent, as the step tracker provider does
        // without a step sensor; the notification then has no tap action.
        PendingIntent pendingIntent = null;
        if (intent != null) {
            // Replaces any flags the provider set, so the screen opens in a new task that clears
            // the old one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // With request code 0 and no flags, an existing pending intent for an equal intent is
            // returned unchanged, keeping its first extras.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "workout_reminder");
        builder.setSmallIcon(R.drawable.workout_notification_icon)
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
        .setContentTitle(context.getString(titleId))
        .setContentText(context.getString(descriptionId))
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true);

    // Identity check against the shared instance: every type other than dailyWorkout gets the
    // water small icon.
    if (reminderType != ReminderType.dailyWorkout) {
        builder.setSmallIcon(R.drawable.water_reminder_small_icon);
    }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // Fixed notification id 88, so each new reminder replaces the one still on screen.
        NotificationManagerCompat.from(context).notify(88, builder.build());
    }
}
