/*
 * Shows five toggle rows for drinking-water reminders. On create, each row's selected state is
 * loaded from a ReminderStore; a click flips the row, writes the new state into a shared
 * ReminderConfig constant, saves it, cancels the matching notification and reschedules it if
 * enabled. onCreate must find the views and create the store and scheduler before the bind methods
 * run, because they use all three.
 */
package slim.women.fitness.workout.waterReminder;

import android.os.Bundle;
import android.view.View;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.reminder.notification.ReminderScheduler;
import slim.women.fitness.workout.reminder.notification.ReminderRegistry;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;
import slim.women.fitness.workout.reminderschedule.ReminderType;

public class WaterReminderSettingActivity extends BaseActivity {

    private ReminderStore reminderStore;
    private ReminderScheduler reminderScheduler;
    public View reminderItem1;
    public View reminderItem2;
    public View reminderItem3;
    public View reminderItem4;
    public View reminderItem5;

    private void bindItem1() {
        // The initial state comes from stored config 9; after that the row's own selected flag
        // drives each toggle.
        reminderItem1.setSelected(reminderStore.loadConfig(9).isEnabled());
        reminderItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !reminderItem1.isSelected();
                reminderItem1.setSelected(selected);
                ReminderConfig.drinkWaterAt9.setEnabled(selected);
                saveSettings(ReminderConfig.drinkWaterAt9);
                // Cancelling first means turning on never leaves two alarms. Turning off ends with
                // none, since scheduleReminder skips disabled configs: selected false cancels,
                // then schedules nothing.
                cancelReminder(ReminderType.drinkWaterAt9);
                scheduleReminder(ReminderType.drinkWaterAt9);
            }
        });
    }

    private void bindItem2() {
        // Same toggle flow as the first row, reading stored config 10 and writing drinkWaterAt10.
        reminderItem2.setSelected(reminderStore.loadConfig(10).isEnabled());
        reminderItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !reminderItem2.isSelected();
                reminderItem2.setSelected(selected);
                ReminderConfig.drinkWaterAt10.setEnabled(selected);
                saveSettings(ReminderConfig.drinkWaterAt10);
                cancelReminder(ReminderType.drinkWaterAt10);
                scheduleReminder(ReminderType.drinkWaterAt10);
            }
        });
    }

    private void bindItem3() {
        // Reads stored config 11 and writes drinkWaterAt14.
        reminderItem3.setSelected(reminderStore.loadConfig(11).isEnabled());
        reminderItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !reminderItem3.isSelected();
                reminderItem3.setSelected(selected);
                ReminderConfig.drinkWaterAt14.setEnabled(selected);
                saveSettings(ReminderConfig.drinkWaterAt14);
                cancelReminder(ReminderType.drinkWaterAt14);
                scheduleReminder(ReminderType.drinkWaterAt14);
            }
        });
    }

    private void bindItem4() {
        // Reads stored config 12 and writes drinkWaterAt15.
        reminderItem4.setSelected(reminderStore.loadConfig(12).isEnabled());
        reminderItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !reminderItem4.isSelected();
                reminderItem4.setSelected(selected);
                ReminderConfig.drinkWaterAt15.setEnabled(selected);
                saveSettings(ReminderConfig.drinkWaterAt15);
                cancelReminder(ReminderType.drinkWaterAt15);
                scheduleReminder(ReminderType.drinkWaterAt15);
            }
        });
    }

    private void bindItem5() {
        // Reads stored config 0 and writes drinkWaterAt16.
        reminderItem5.setSelected(reminderStore.loadConfig(0).isEnabled());
        reminderItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !reminderItem5.isSelected();
                reminderItem5.setSelected(selected);
                ReminderConfig.drinkWaterAt16.setEnabled(selected);
                saveSettings(ReminderConfig.drinkWaterAt16);
                cancelReminder(ReminderType.drinkWaterAt16);
                scheduleReminder(ReminderType.drinkWaterAt16);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_reminder_setting);
        StatusBarHelper.setStatusBarColor(this, R.color.colorBlueDark);

        // The title bar arrow behaves like the system back button.
        findViewById(R.id.title_bar_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        reminderItem1 = findViewById(R.id.setting_reminder_item_1);
        reminderItem2 = findViewById(R.id.setting_reminder_item_2);
        reminderItem3 = findViewById(R.id.setting_reminder_item_3);
        reminderItem4 = findViewById(R.id.setting_reminder_item_4);
        reminderItem5 = findViewById(R.id.setting_reminder_item_5);

        getSharedPreferences("user_pref", MODE_PRIVATE);
        reminderStore = new ReminderStore();
        // The scheduler is a shared singleton, so alarms set here are visible to the rest of the
        // app.
        reminderScheduler = ReminderScheduler.getInstance();

        bindItem1();
        bindItem2();
        bindItem3();
        bindItem4();
        bindItem5();
    }

    /**
     * Schedules only when the config reached through the type is enabled; the notification
     * reminder is looked up by the same type id.
     */
    private void scheduleReminder(ReminderType type) {
        int reminderId = type.getTypeId();
        ReminderConfig config = type.getConfig();
        if (config.isEnabled()) {
            // Fully qualified because a different ReminderType, from the reminderschedule package,
            // is imported in this file.
            slim.women.fitness.workout.reminder.notification.ReminderType reminder = ReminderRegistry.getReminder(reminderId);
            reminderScheduler.scheduleReminder(reminder);
        }
    }

    private void saveSettings(ReminderConfig rc) {
        reminderStore.saveConfig(rc);
    }

    /**
     * Cancels whether or not the config is enabled, so a disabled row always ends with no pending
     * notification.
     */
    private void cancelReminder(ReminderType type) {
        slim.women.fitness.workout.reminder.notification.ReminderType reminder = ReminderRegistry.getReminder(type.getTypeId());
        reminderScheduler.cancelReminder(reminder);
    }
}
