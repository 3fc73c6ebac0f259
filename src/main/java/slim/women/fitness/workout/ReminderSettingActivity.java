/*
 * Settings screen for a single daily reminder: one time of day, an on/off switch and seven
 * repeat-day toggles, all kept in SharedPreferences from PreferenceProvider. Repeat days are
 * stored as a seven-character string of '1' and '0', parsed into repeatDays by loadSettings and
 * rewritten whole by setRepeatDay after each toggle. Alarms are set and cancelled per day number
 * through AlarmScheduler: turning the switch on or changing the time while on re-registers every
 * enabled day, while a day toggle touches only that day and only while the switch is on. onCreate
 * fills repeatButtons before loadSettings and refreshRepeatButtons, which pair button i with
 * repeatDays entry i.
 */
package slim.women.fitness.workout;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.reminder.notification.AlarmScheduler;

/**
 * Reminder setting
 * set reminder time and repeat days
 */
public class ReminderSettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ReminderSettingActivity.class.getSimpleName();

    private TextView timeText;
    private ImageView switchButton;

    /**
     * refers to the buttons that display repeat days in UI
     */
    private ArrayList<TextView> repeatButtons = new ArrayList<TextView>();
    /**
     * Holds seven entries after loadSettings, entry i being day i + 1; loadSettings appends, so a
     * second call would add seven more.
     */
    private ArrayList<RepeatDay> repeatDays = new ArrayList<RepeatDay>();
    /**
     * Hour in 24-hour form, defaulting to 20 with minute 0 when nothing is stored.
     */
    private int alarmHour;
    private int alarmMinute;
    /**
     * Mirrors reminder_alarm_on and decides whether time changes and day toggles reach
     * AlarmScheduler at all.
     */
    private boolean alarmOn;
    private SharedPreferences prefs;

    private ViewGroup adContainer;

    /**
     * One repeat-day toggle; flag must read '1' when enabled is true and '0' otherwise, because
     * setRepeatDay builds the stored string from flag alone.
     */
    private static class RepeatDay {
        public boolean enabled;
        /**
         * for storage the values into share pref
         */
        public char flag;
        /**
         * day number, 1 to 7 in button order
         */
        public int day;

        public RepeatDay(boolean value, char flag, int day) {
            this.enabled = value;
            this.flag = flag;
            this.day = day;
        }
    }

    /**
     * Cancels by day number only for days currently enabled, so a day marked off in repeatDays is
     * not touched here.
     */
    private void cancelAlarms() {
        for (RepeatDay rp : repeatDays) {
            if (rp.enabled) {
                AlarmScheduler.cancelAlarm(this, rp.day);
            }
        }
    }

    /**
     * Falls back to "1111100", days 1 to 5 on and 6 and 7 off, when the stored string is not seven
     * characters long after trimming.
     */
    private void loadSettings() {
        String repeatDaysBits = prefs.getString("reminder_repeat_days", "1111100");

        if (repeatDaysBits.trim().length() != 7) {
            repeatDaysBits = "1111100";
        }

        // Any character other than '1' counts as off and is kept as flag '0', so a stored
        // "1x10000" enables days 1 and 3 only and is written back as "1010000" on the next toggle.
        for (int i = 0; i < repeatDaysBits.length(); i ++) {
            if (repeatDaysBits.charAt(i) == '1') {
                repeatDays.add(new RepeatDay(true, '1', i + 1));
            } else {
                repeatDays.add(new RepeatDay(false, '0', i + 1));
            }
        }

        alarmHour = prefs.getInt("reminder_alarm_hour", 20);
        alarmMinute = prefs.getInt("reminder_alarm_minute", 0);
        alarmOn = prefs.getBoolean("reminder_alarm_on", true);
    }


    /**
     * Walks repeatButtons by index, so repeatDays must already hold at least as many entries, or
     * get(i) throws.
     */
    private void refreshRepeatButtons() {
        for (int i = 0; i < repeatButtons.size(); i ++) {
            if (repeatDays.get(i).enabled) {
                repeatButtons.get(i).setBackgroundResource(R.drawable.reminder_week_circle_bg_on);
                // Enabled days get the "on" circle and white text; both colours are ARGB ints with
                // full alpha.
                repeatButtons.get(i).setTextColor(0xffffffff);
            } else {
                repeatButtons.get(i).setBackgroundResource(R.drawable.reminder_week_circle_bg_off);
                repeatButtons.get(i).setTextColor(0xffbdc4cd);
            }
        }
    }

    /**
     * Cancels every enabled day before setting it again at alarmHour:alarmMinute, so each enabled
     * day is re-registered with the current time.
     */
    private void scheduleAlarms() {
        cancelAlarms();
        for (RepeatDay rp : repeatDays) {
            if (rp.enabled) {
                AlarmScheduler.setAlarmIgnoringErrors(this, rp.day, alarmHour, alarmMinute);
            }
        }
    }

    private void setupTitleBar() {
        View arrowImg = findViewById(R.id.title_bar_arrow);
        TextView title = (TextView) findViewById(R.id.title_bar_text);
        arrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText(getString(R.string.nav_reminder));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_setting);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }
        // Must be assigned before loadSettings and before any click handler, all of which read or
        // write prefs.
        prefs = PreferenceProvider.getGlobalPrefs();
        setupTitleBar();
        timeText = (TextView) findViewById(R.id.reminder_time_str);
        switchButton = (ImageView) findViewById(R.id.reminder_switch_btn);
        // Button order matters: the button at list index i toggles repeatDays entry i, which is
        // day number i + 1.
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn1));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn2));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn3));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn4));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn5));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn6));
        repeatButtons.add((TextView) findViewById(R.id.reminder_repeat_btn7));


        timeText.setOnClickListener(this);
        switchButton.setOnClickListener(this);


        for (View v : repeatButtons) {
            v.setOnClickListener(this);
        }

        // Runs after the listeners are attached, but clicks arrive only after onCreate returns, so
        // no handler sees an empty repeatDays.
        loadSettings();

        refreshRepeatButtons();
        // %02d with Locale.US pads each part to two ASCII digits, so 8 and 5 show as 08:05 in
        // every locale.
        timeText.setText(String.format(Locale.US,"%02d",alarmHour) + ":" + String.format(Locale.US,"%02d",alarmMinute));
        if (alarmOn) {
            switchButton.setImageResource(R.drawable.switch_on);
        } else {
            switchButton.setImageResource(R.drawable.switch_off);
        }
        adContainer = findViewById(R.id.reminder_ad_container);
        adContainer.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_switch_btn:
                // Flips the switch and stores it; turning on re-registers all enabled days,
                // turning off cancels them.
                alarmOn = !alarmOn;
                if (alarmOn) {
                    switchButton.setImageResource(R.drawable.switch_on);
                    scheduleAlarms();
                } else {
                    cancelAlarms();
                    switchButton.setImageResource(R.drawable.switch_off);
                }
                prefs.edit().putBoolean("reminder_alarm_on", alarmOn).apply();
                break;
            case R.id.reminder_time_str:
                // The picker opens at the current clock time, not at the saved alarm time.
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        Log.e(TAG, "h: " + hourOfDay + " m: " + minute + " s: " + second);
                        alarmHour = hourOfDay;
                        alarmMinute = minute;
                        timeText.setText(String.format(Locale.US,"%02d",alarmHour) + ":" + String.format(Locale.US,"%02d",alarmMinute));
                        // The new time is stored whether or not the switch is on; when it is off,
                        // scheduleAlarms picks the stored time up the next time the switch is
                        // turned on.
                        prefs.edit().putInt("reminder_alarm_hour", alarmHour).apply();
                        prefs.edit().putInt("reminder_alarm_minute", alarmMinute).apply();
                        if (alarmOn) {
                            scheduleAlarms();
                        }
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                tpd.setAccentColor(0xFD1970);
                tpd.show(getSupportFragmentManager(), "timePickerDialog");
                break;
            // Each day case toggles its index, redraws, and, if the switch is on, sets or cancels
            // just that day, with index 0 mapping to day 1 and index 6 to day 7.
            case R.id.reminder_repeat_btn1:
                setRepeatDay(0, !repeatDays.get(0).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(0).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 1, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 1);
                    }
                }
                break;
            case R.id.reminder_repeat_btn2:
                setRepeatDay(1, !repeatDays.get(1).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(1).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 2, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 2);
                    }
                }
                break;
            case R.id.reminder_repeat_btn3:
                setRepeatDay(2, !repeatDays.get(2).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(2).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 3, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 3);
                    }
                }
                break;
            case R.id.reminder_repeat_btn4:
                setRepeatDay(3, !repeatDays.get(3).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(3).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 4, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 4);
                    }
                }
                break;
            case R.id.reminder_repeat_btn5:
                setRepeatDay(4, !repeatDays.get(4).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(4).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 5, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 5);
                    }
                }
                break;
            case R.id.reminder_repeat_btn6:
                setRepeatDay(5, !repeatDays.get(5).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(5).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 6, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 6);
                    }
                }
                break;
            case R.id.reminder_repeat_btn7:
                setRepeatDay(6, !repeatDays.get(6).enabled);
                refreshRepeatButtons();
                if (alarmOn) {
                    if (repeatDays.get(6).enabled) {
                        AlarmScheduler.setAlarmIgnoringErrors(this, 7, alarmHour, alarmMinute);
                    } else {
                        AlarmScheduler.cancelAlarm(this, 7);
                    }
                }
                break;
        }
    }

    /**
     * Updates the toggle and its flag together, then writes all flags as one string; turning index
     * 5 on in "1111100" stores "1111110".
     */
    private void setRepeatDay(int idx, Boolean val) {
        if (val) {
            repeatDays.get(idx).enabled = true;
            repeatDays.get(idx).flag = '1';
        } else {
            repeatDays.get(idx).enabled = false;
            repeatDays.get(idx).flag = '0';
        }
        StringBuilder bd = new StringBuilder();
        for (RepeatDay rep : repeatDays) {
            bd.append(rep.flag);
        }
        prefs.edit().putString("reminder_repeat_days", bd.toString()).apply();
    }



}
