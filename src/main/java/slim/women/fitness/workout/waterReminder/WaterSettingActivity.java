/*
 * Screen for the daily water target and the water-notification switch. onCreate binds the views,
 * loads user_pref, shows the saved target and wires the back arrow, the target dialog, the switch
 * and the reminder-settings screen. A tap on the switch saves the new state. Only when
 * step_permission_grant is set does it also start, refresh or dismiss the reminder through
 * WaterReminder. Every tap ends by posting a NotificationToggleEvent.
 */
package slim.women.fitness.workout.waterReminder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.dialog.WaterTargetDialog;

public class WaterSettingActivity extends BaseActivity {

    /**
     * These are static so the static refreshTargetData can reach them, and each onCreate
     * overwrites them.
     */
    public static SharedPreferences preferences;
    public static TextView targetDataView;
    public View notificationSwitch;

    private void setupNotificationSwitch() {
        final WaterReminder reminder = WaterReminder.getInstance();
        notificationSwitch.setSelected(preferences.getBoolean("notification_water_switch", true));
        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the view's current selection, so the view, not
                // the stored value, decides what a tap means.
                boolean isSelected = !notificationSwitch.isSelected();
                notificationSwitch.setSelected(isSelected);
                // commit stores the value before the reminder calls below read the same
                // notification_water_switch key.
                preferences.edit().putBoolean("notification_water_switch", isSelected)
                        .commit();
                if (preferences.getBoolean("step_permission_grant", false)) {
                    if (isSelected) {
                        reminder.startWaterService();
                    } else {
                        // If water is turned off while the step switch is on, refreshWaterService
                        // keeps a notification showing. If both are off, the dismiss notifier is
                        // started.
                        if (preferences.getBoolean("notification_step_switch", false)) {
                            reminder.refreshWaterService();
                        } else {
                            reminder.dismissNotification();
                        }
                    }
                }
                EventBus.getDefault().post(NotificationToggleEvent.of(isSelected));
            }
        });
    }

    private void setupTargetIntakeClick() {
        findViewById(R.id.setting_target_intake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only opens on API 19 or later. On older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= 19) {
                    new WaterTargetDialog(WaterSettingActivity.this).show();
                }
            }
        });
    }

    public static void refreshTargetData() {
        // Shows the saved target, or 2000 if totalintake has never been stored.
        targetDataView.setText(String.valueOf(preferences.getInt("totalintake", 2000)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_setting);
        targetDataView = findViewById(R.id.target_data);
        notificationSwitch = findViewById(R.id.setting_item_notification_switch);
        StatusBarHelper.setStatusBarColor(this, R.color.colorBlueDark);
        setupTargetIntakeClick();

        findViewById(R.id.title_bar_arrow).setOnClickListener(new View.OnClickListener() {//返回上一界面

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This must be set before refreshTargetData and setupNotificationSwitch run, since both
        // read preferences.
        preferences = getSharedPreferences("user_pref", MODE_PRIVATE);
        refreshTargetData();
        setupNotificationSwitch();

        findViewById(R.id.setting_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaterSettingActivity.this, WaterReminderSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
