/*
 * Debug screen that ties seven fixed views to reminder types from ReminderRegistry, pairing the
 * view at index i with the reminder whose id sits at index i of ReminderRegistry.getReminderIds().
 * A long press asks the shared ReminderNotifier to show that reminder's notification at once and
 * shows a short toast; a plain click does nothing.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.reminder.notification.ReminderNotifier;
import slim.women.fitness.workout.reminder.notification.ReminderRegistry;
import slim.women.fitness.workout.reminder.notification.ReminderType;

public class ReminderDebugActivity extends BaseActivity {

    private ReminderNotifier notifier;

    /**
     * The order here fixes the pairing: entry i of this array matches entry i of the registry's id
     * list, so reordering either one changes which reminder each view fires.
     */
    private int[] getDebugItemIds() {
        return new int[]{R.id.debug_item_daily_workout
                ,R.id.debug_item_drink_water
                ,R.id.debug_item_morning_warmup
                ,R.id.debug_item_yoga
                ,R.id.debug_item_abs_workout
                ,R.id.debug_item_leg_workout
                ,R.id.debug_item_take_a_walk};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_reminder);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        notifier = ReminderNotifier.getInstance();
        // Must hold at least seven ids, one per debug view, or reminderIds.get(i) throws
        // IndexOutOfBoundsException while onCreate runs.
        final List<Integer> reminderIds  = ReminderRegistry.getReminderIds();
        int[] items = getDebugItemIds();
        for (int i = 0; i < items.length; i++) {
            View view = findViewById(items[i]);
            // Declared final inside the loop so each long-click listener captures the reminder of
            // its own iteration.
            final ReminderType reminder = ReminderRegistry.getReminder(reminderIds.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    notifier.showNotification(getApplicationContext(), reminder);
                    Toast.makeText(ReminderDebugActivity.this, "notification", Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long press, so no click is also delivered for
                    // it.
                    return true;
                }
            });
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ReminderDebugActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

}
