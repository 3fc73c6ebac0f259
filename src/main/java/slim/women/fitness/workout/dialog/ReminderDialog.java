/*
 * Edits one reminder: its time of day and the weekdays it fires on. All edits go to a clone of the
 * reminder's ReminderConfig. The live reminder changes only when confirm copies the clone back
 * with setConfig, stores it through ReminderStore and posts a ReminderHolder on the EventBus. The
 * layout is set in onCreate rather than the constructor, and bindViews must run before
 * bindListeners, which uses the views it finds. The time picker needs the host context to be a
 * FragmentActivity.
 */
package slim.women.fitness.workout.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderHolder;
import slim.women.fitness.workout.reminderschedule.ReminderStore;
import slim.women.fitness.workout.reminderschedule.ReminderTimeFormatter;
import slim.women.fitness.workout.reminderschedule.ReminderType;

public class ReminderDialog extends BaseDialog {
    /**
     * The working copy; closing without confirm discards every change made to it.
     */
    private final ReminderConfig config;
    private final ReminderStore store;
    private final ReminderType reminder;
    private TextView mondayBtn;
    private TextView tuesdayBtn;
    private TextView wednesdayBtn;
    private TextView thursdayBtn;
    private TextView fridayBtn;
    private TextView saturdayBtn;
    private TextView sundayBtn;
    private TextView timeText;
    private View confirmBtn;

    private View[] dayButtons;

    /**
     * Taken from the constructor's context and cleared in onDetachedFromWindow; showTimePicker
     * casts it to FragmentActivity.
     */
    private Activity activity;

    public ReminderDialog(Context context, ReminderType reminder) {
        super(context);
        activity = (Activity) context;
        this.reminder = reminder;
        config = reminder.getConfig().clone();
        store = new ReminderStore();
    }

    private void showTimePicker() {
        // The picker opens at the current clock time rather than the reminder's stored time; the
        // final true selects 24-hour mode.
        Calendar calendar = Calendar.getInstance();
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // The picked time goes only into the config copy and the label, and seconds are
                // ignored.
                config.setTime(hourOfDay, minute);
                setTimeText(hourOfDay, minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_reminder_dialog);
        bindViews();
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity = null;
    }

    private void bindListeners() {
        confirmBtn.setActivated(true);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sets display page 1 and enables the reminder before storing, so saving
                // from this dialog always turns the reminder on.
                config.setDisplayPage(1);
                config.setEnabled(true);
                reminder.setConfig(config);
                store.saveConfig(config);
                dismiss();
                EventBus.getDefault().post(new ReminderHolder(reminder));
            }
        });
        // The label starts from the config's stored time, read by setTimeFromMillis as
        // milliseconds since midnight.
        setTimeFromMillis(config.getTime());
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        refreshDaySelection();
    }

    private void bindDayButtons() {
        mondayBtn = (TextView) findViewById(R.id.reminder_item_data_btn1);
        mondayBtn.setText(R.string.day_mo);

        tuesdayBtn = (TextView) findViewById(R.id.reminder_item_data_btn2);
        tuesdayBtn.setText(R.string.day_Tu);
        wednesdayBtn = (TextView) findViewById(R.id.reminder_item_data_btn3);
        wednesdayBtn.setText(R.string.day_We);
        thursdayBtn = (TextView) findViewById(R.id.reminder_item_data_btn4);
        thursdayBtn.setText(R.string.day_Th);
        fridayBtn = (TextView) findViewById(R.id.reminder_item_data_btn5);
        fridayBtn.setText(R.string.day_Fr);
        saturdayBtn = (TextView) findViewById(R.id.reminder_item_data_btn6);
        saturdayBtn.setText(R.string.day_Sa);
        sundayBtn = (TextView) findViewById(R.id.reminder_item_data_btn0);
        sundayBtn.setText(R.string.day_Su);

        // The array order sets the index into config.getDays(): index 0 is Monday and 6 is Sunday,
        // though the Sunday view id ends in 0.
        dayButtons = new View[]{
                mondayBtn,
                tuesdayBtn,
                wednesdayBtn,
                thursdayBtn,
                fridayBtn,
                saturdayBtn,
                sundayBtn
        };
    }

    private void bindViews() {
        ImageView banner = (ImageView) findViewById(R.id.reminder_dialog_banner);
        banner.setImageResource(reminder.getBannerRes());

        timeText = (TextView) findViewById(R.id.reminder_dialog_time_str);

        confirmBtn = findViewById(R.id.reminder_dialog_btn);
        bindDayButtons();
    }

    private void refreshDaySelection() {
        // Works on a clone of the days array, which needs at least as many entries as dayButtons;
        // each toggle flips one entry and passes the whole array back through setDays.
        final boolean[] days = config.getDays().clone();
        for (int i = 0; i < dayButtons.length; ++i) {
            final View button = dayButtons[i];
            button.setSelected(days[i]);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the button's selected state and mirrors it into the array, so the view
                    // and config stay in step.
                    boolean selected = !button.isSelected();
                    button.setSelected(selected);
                    days[index] = selected;
                    config.setDays(days);
                }
            });
        }
    }

    private void setTimeText(int hour, int min) {
        String format = ReminderTimeFormatter.format(hour, min);
        timeText.setText(format);
    }

    // splits a time of day given in milliseconds into hour and minute
    private void setTimeFromMillis(long millis) {
        // Example: 27,900,000 ms gives hour 7 (25,200,000 ms), and the remaining 2,700,000 ms give
        // minute 45, so the label reads 07:45; seconds are dropped, and the L suffix keeps the
        // multiplication in long.
        int hour = (int) (millis / 3600000);
        int min = (int) ((millis - hour * 3600000L) / 60000);
        setTimeText(hour, min);
    }
}
