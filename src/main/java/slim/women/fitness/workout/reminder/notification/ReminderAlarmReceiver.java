/*
 * Handles a reminder alarm. It looks up the reminder from the id extra and shows its notification.
 * It then books that reminder's next one-shot alarm through ReminderScheduler, which is how a
 * reminder keeps recurring.
 */
package slim.women.fitness.workout.reminder.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.util.log.Logger;

public class ReminderAlarmReceiver extends BroadcastReceiver {
    public static final String TAG = ReminderAlarmReceiver.class.getSimpleName();

    /**
     * Carries no action and only the reminder id; ReminderScheduler also uses the id as request
     * code to tell alarms apart.
     */
    public static Intent createIntent(Context context, int reminderId) {
        final Intent intent = new Intent(context, ReminderAlarmReceiver.class);

        intent.putExtra("id", reminderId);

        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0, which the registry maps to drinkWater0. An id not in the
        // registry gives null, and nothing is shown or booked.
        final ReminderType reminderType = ReminderRegistry.getReminder(intent.getIntExtra("id", 0));

        Logger.log(TAG, "ReminderAlarmReceiver#onReceive " + reminderType);

        if(reminderType != null) {
            ReminderNotifier.getInstance().showNotification(context, reminderType);
            this.scheduleReminder(reminderType);
        }
    }

    private void scheduleReminder(ReminderType reminderType) {
        ReminderScheduler.getInstance().scheduleReminder(reminderType);
    }
}
