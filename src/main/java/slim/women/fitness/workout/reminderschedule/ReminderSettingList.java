/*
 * Shows, in a vertical RecyclerView, the reminders whose stored config is marked for the display
 * page, and lets the user switch each one on or off, pick its days and set its time. Every change
 * goes the same way: update the row's ReminderConfig, save it through ReminderStore, then cancel
 * and reschedule the matching notification, looked up by type id in the notification package's
 * registry. Scheduling only happens while the reminder is enabled. reload hides the activity's add
 * button once every registered reminder is displayed.
 */
package slim.women.fitness.workout.reminderschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ReminderSettingActivityV2;
import slim.women.fitness.workout.reminder.notification.ReminderScheduler;

public class ReminderSettingList
{
  private List<ReminderType> items;
  private LayoutInflater inflater;
  /**
   * Used to hide the add button and to reach the fragment manager for the time picker; detach sets
   * it to null.
   */
  private ReminderSettingActivityV2 activity;
  private ReminderStore store;
  private ReminderScheduler notifier;
  private ReminderSettingAdapter adapter;
  
  public ReminderSettingList (ReminderSettingActivityV2 activity, RecyclerView recyclerView)
  {
    this.activity = activity;
    reload();
    setupRecycler(recyclerView);
  }
  
  private void scheduleNotification (ReminderType reminder)
  {
    boolean enabled = reminder.getConfig()
                            .isEnabled();
    // Every caller in this class cancels first, so a disabled reminder simply stays cancelled.
    if (enabled) {
      slim.women.fitness.workout.reminder.notification.ReminderType notification =
          slim.women.fitness.workout.reminder.notification.ReminderRegistry.getReminder(reminder.getTypeId());
      // The notification type comes from the notification package's own ReminderRegistry, matched
      // by the same numeric id.
      notifier.scheduleReminder(notification);
    }
  }
  
  private void reload()
  {
    // A new store re-reads preferences and seeds any missing defaults, so items reflect everything
    // saved so far.
    store = new ReminderStore();
    items = store.getDisplayed();
    notifier = ReminderScheduler.getInstance();
    
    int activeSize = items.size();
    int totalSize = ReminderRegistry.getIds()
                                    .size();
    // When every registry id is displayed, nothing is left to add; e.g. 8 registered ids and 8
    // displayed hides the button. The null check lets reload run after detach.
    if (activeSize == totalSize && activity != null) {
      activity.hideAddButton();
    }
  }
  
  private void setupRecycler(RecyclerView recyclerView)
  {
    Context context = recyclerView.getContext();
    inflater = LayoutInflater.from(context);
    adapter = new ReminderSettingAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }
  
  private void cancelNotification (ReminderType type)
  {
    slim.women.fitness.workout.reminder.notification.ReminderType notification =
        slim.women.fitness.workout.reminder.notification.ReminderRegistry.getReminder(type.getTypeId());
    notifier.cancelReminder(notification);
  }
  
  /**
   * Order matters: reload replaces items before notifyDataSetChanged, so rows rebind from the new
   * list. reload also sets fresh configs on the shared ReminderType instances it lists, so when
   * type is one of them, its enabled flag is current when rescheduled.
   */
  public void refresh(ReminderType type)
  {
    reload();
    adapter.notifyDataSetChanged();
    cancelNotification(type);
    scheduleNotification(type);
  }
  
  /**
   * Writes into the config's own days array in place, then saves the whole config again.
   */
  private void updateDay (boolean[] days, int position, boolean state, ReminderConfig config)
  {
    days[position] = state;
    config.setDays(days);
    saveConfig(config);
  }
  
  private void updateEnabled (boolean state, ReminderConfig config)
  {
    config.setEnabled(state);
    saveConfig(config);
  }
  
  /**
   * Hour and minute are turned into milliseconds after midnight by ReminderConfig.setTime before
   * saving.
   */
  private void updateTime (int selectedHour, int selectedMinute, ReminderConfig config)
  {
    config.setTime(selectedHour, selectedMinute);
    saveConfig(config);
  }
  
  /**
   * The store writes under "reminder_" plus the id, so each update overwrites the entire saved
   * config.
   */
  private void saveConfig (ReminderConfig config)
  {
    store.saveConfig(config);
  }
  
  public void detach ()
  {
    activity = null;
  }
  
  private class ReminderSettingAdapter extends RecyclerView.Adapter<ReminderSettingHolder>
  {
    @Override
    public ReminderSettingHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
      View rootView = inflater.inflate(R.layout.reminder_setting_item, parent, false);
      return new ReminderSettingHolder(rootView);
    }
    
    @Override
    public void onBindViewHolder (ReminderSettingHolder holder, int position)
    {
      holder.bind(items.get(position));
    }
    
    @Override
    public int getItemCount ()
    {
      return items.size();
    }
  }
  
  private class ReminderSettingHolder extends RecyclerView.ViewHolder
  {
    private final ImageView iconView;
    private final TextView titleView;
    private final View switchButton;
    private final TextView timeView;
    private final TextView mondayButton;
    private final TextView tuesdayButton;
    private final TextView wednesdayButton;
    private final TextView thursdayButton;
    private final TextView fridayButton;
    private final TextView saturdayButton;
    private final TextView sundayButton;
    /**
     * Monday first, Sunday last, so index i matches days[i]; the Sunday view has the id ending in
     * 0 but sits at index 6.
     */
    private View[] dayButtons;
    
    public ReminderSettingHolder (View itemView)
    {
      super(itemView);
      
      iconView = (ImageView) itemView.findViewById(R.id.reminder_item_icon);
      titleView = (TextView) itemView.findViewById(R.id.reminder_item_title);
      switchButton = itemView.findViewById(R.id.reminder_item_switch_btn);
      timeView = (TextView) itemView.findViewById(R.id.reminder_item_time_str);
      mondayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn1);
      mondayButton.setText(R.string.day_mo);
      tuesdayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn2);
      tuesdayButton.setText(R.string.day_Tu);
      wednesdayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn3);
      wednesdayButton.setText(R.string.day_We);
      thursdayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn4);
      thursdayButton.setText(R.string.day_Th);
      fridayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn5);
      fridayButton.setText(R.string.day_Fr);
      saturdayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn6);
      saturdayButton.setText(R.string.day_Sa);
      sundayButton = (TextView) itemView.findViewById(R.id.reminder_item_data_btn0);
      sundayButton.setText(R.string.day_Su);
      dayButtons = new View[]{mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton};
    }
    
    private void bindDays (final ReminderType type)
    {
      final ReminderConfig config = type.getConfig();
      final boolean[] days = config.getDays();
  
      for (int i = 0; i < dayButtons.length; i++)
      {
        final View button = dayButtons[i];
        final int index = i;
        // Each button reads days[i], so the array needs one entry for each of the seven buttons.
        button.setSelected(days[i]);
        button.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick (View v)
          {
            // The new state is the inverse of the button's current state, which bind has just set
            // from days[i].
            boolean selected = !button.isSelected();
            button.setSelected(selected);
            updateDay(days, index, selected, config);
            
            cancelNotification(type);
            scheduleNotification(type);
          }
        });
      }
    }
    
    private void bindSwitch(final ReminderType type)
    {
      final ReminderConfig config = type.getConfig();
      switchButton.setSelected(config.isEnabled());
      switchButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick (View v)
        {
          // Same toggle pattern for the enabled flag; switching off leaves the notification
          // cancelled, since scheduleNotification skips disabled reminders.
          boolean selected = !switchButton.isSelected();
          switchButton.setSelected(selected);
          updateEnabled(selected, config);
  
          cancelNotification(type);
          scheduleNotification(type);
        }
      });
    }
    
    private void bindTime(final ReminderType type)
    {
      long time = type.getConfig().getTime();
      // Splits milliseconds after midnight into hour and minute; e.g. 67260000 / 3600000 = 18,
      // then (67260000 - 64800000) / 60000 = 41, shown as 18:41.
      int hour = (int) (time / (60 * 60 * 1000L));
      int min = (int) ((time - hour * 60 * 60 * 1000L) / (60 * 1000L));
      
      showTime(hour, min);
      
      timeView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick (View v)
        {
          showTimePicker(type);
        }
      });
  
    }
    
    private void showTimePicker(final ReminderType type)
    {
      final ReminderConfig config = type.getConfig();
      Calendar calendar = Calendar.getInstance();
      TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener()
      {
        @Override
        public void onTimeSet (TimePickerDialog view, int hr, int mi, int sec)
        {
          showTime(hr, mi);
          updateTime(hr, mi, config);
          
          cancelNotification(type);
          scheduleNotification(type);
        }
      };
      
      // The picker opens at the current clock time, not at the reminder's saved time, in 24-hour
      // mode (last argument true).
      TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
      timePickerDialog.show(activity.getSupportFragmentManager(), "");
    }
    
    /**
     * Each sub-bind sets new click listeners, so a recycled holder drops the previous reminder's
     * handlers.
     */
    public void bind (final ReminderType type)
    {
      iconView.setImageResource(type.getIconRes());
      titleView.setText(type.getTitleRes());
      
      bindDays(type);
      bindSwitch(type);
      bindTime(type);
    }
    
    private void showTime (int hour, int min)
    {
      String time = ReminderTimeFormatter.format(hour, min);
      timeView.setText(time);
    }
  }
  
}
