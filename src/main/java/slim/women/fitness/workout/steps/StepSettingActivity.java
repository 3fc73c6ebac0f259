/*
 * Shows the step settings: the daily target and an on/off switch for the step notification.
 * Tapping the target row opens StepTargetDialog. The screen listens for StepTargetChangedEvent on the EventBus and
 * refreshes the shown count when the target changes. Toggling the switch updates StepCounter,
 * saves notification_step_switch to "user_pref", shows, refreshes or removes the notification, and
 * posts a StepNotificationToggleEvent with the new state.
 */
package slim.women.fitness.workout.steps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.dialog.StepTargetDialog;
import slim.women.fitness.workout.steps.data.StepNotificationToggleEvent;
import slim.women.fitness.workout.steps.data.StepTargetChangedEvent;

public class StepSettingActivity extends BaseActivity {


    /**
     * This field is static and is assigned in onCreate. The switch's click handler reads it, so it
     * is already set before any click can happen.
     */
    private static SharedPreferences preferences;
    private TextView targetCountView;

    /**
     * Stores entry under the "entry" extra. FLAG_ACTIVITY_NEW_TASK is added when the context is
     * not an Activity, because such a context has no task to start into.
     */
    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, StepSettingActivity.class);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    private void initTargetItem() {
        View targetItem = findViewById(R.id.step_setting_item_target);
        targetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StepTargetDialog dialog = new StepTargetDialog(StepSettingActivity.this);
                dialog.show();
            }
        });

        targetCountView = (TextView) findViewById(R.id.target_step_count);

        refreshTargetCount();
    }

    /**
     * The switch's on/off state is its view's selected flag, which starts from
     * StepCounter.isNotificationEnabled.
     */
    private void initNotificationSwitch() {
        final StepCounter manager = StepCounter.getInstance();
        final View notificationSwitchView = findViewById(R.id.step_setting_item_notification_switch);
        boolean showNotification = manager.isNotificationEnabled();
        notificationSwitchView.setSelected(showNotification);
        notificationSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !notificationSwitchView.isSelected();
                notificationSwitchView.setSelected(selected);
                manager.setNotificationEnabled(selected);
                // commit writes synchronously, so the new value is stored before the StepNotificationToggleEvent is
                // posted.
                preferences.edit().putBoolean("notification_step_switch", selected).commit();
                if (selected) {
                    manager.notifyIfEnabled();
                } else {
                    // When steps are turned off, the notification is only refreshed if the water
                    // switch is on, which counts as true when unset. Otherwise the notification is
                    // dismissed.
                    if (preferences.getBoolean("notification_water_switch", true)) {
                        manager.refreshNotification();
                    } else {
                        manager.dismissNotification();
                    }

                }
                EventBus.getDefault().post(StepNotificationToggleEvent.of(selected));
            }
        });
    }

    private void initTitleBar() {
        TextView textView = (TextView) findViewById(R.id.title_bar_text);
        textView.setText(R.string.steps_setting_title);
        View leftArrowView = findViewById(R.id.title_bar_arrow);
        leftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshTargetCount() {

        int count = StepCounter.getInstance().getStepTarget();
        targetCountView.setText(String.valueOf(count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_setting);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        preferences = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        initTitleBar();
        initTargetItem();
        initNotificationSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetStepsChanged(StepTargetChangedEvent e) {
        refreshTargetCount();
    }
}
