/*
 * Shows, in a vertical RecyclerView, the registered reminders whose stored config is not marked
 * for the display page, and opens a ReminderDialog for a reminder when its row's add button is
 * tapped. The constructor loads the list from a new ReminderStore before attaching the adapter, so
 * items and inflater are both set before the RecyclerView asks for rows. The inner adapter and
 * holder read the outer items, inflater and activity fields directly.
 */
package slim.women.fitness.workout.reminderschedule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.dialog.ReminderDialog;

public class ReminderAddList
{
  private Activity activity;
  private List<ReminderType> items;
  private LayoutInflater inflater;
  private ReminderStore store;
  
  public ReminderAddList (Activity activity, RecyclerView recyclerView)
  {
    this.activity = activity;
    // loadItems must run before setupRecycler so items is non-null when the adapter is first asked
    // for getItemCount.
    loadItems();
    setupRecycler(recyclerView);
  }
  
  private void loadItems()
  {
    store = new ReminderStore();
    // Creating the store first writes a default config for any registry id with nothing saved, so
    // every id has a config to filter on.
    items = store.getHidden();
  }
  
  private void setupRecycler(RecyclerView recyclerView)
  {
    Context context = recyclerView.getContext();
    // Kept in a field because the inner adapter inflates every row with it.
    inflater = LayoutInflater.from(context);
    ReminderAddAdapter adapter = new ReminderAddAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }
  
  private void showReminderDialog(ReminderType reminder)
  {
    ReminderDialog reminderDialog = new ReminderDialog(activity, reminder);
    reminderDialog.show();
  }
  
  /**
   * Clears the activity reference that showReminderDialog hands to each new ReminderDialog.
   */
  public void detach()
  {
    activity = null;
  }
  
  private class ReminderAddAdapter extends RecyclerView.Adapter<ReminderAddHolder>
  {
    @Override
    public ReminderAddHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
      View itemView = inflater.inflate(R.layout.reminder_add_item, parent, false);
      return new ReminderAddHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder (ReminderAddHolder holder, int position)
    {
      // Positions map one to one onto items, which is only loaded in the constructor.
      holder.bind(items.get(position));
    }
    
    @Override
    public int getItemCount ()
    {
      return items.size();
    }
  }
  
  private class ReminderAddHolder extends RecyclerView.ViewHolder
  {
    private final ImageView iconView;
    private final TextView titleView;
    private final View addButton;
    
    public ReminderAddHolder (View itemView)
    {
      super(itemView);
      
      iconView = (ImageView) itemView.findViewById(R.id.reminder_add_item_icon);
      titleView = (TextView) itemView.findViewById(R.id.reminder_add_item_title);
      addButton = itemView.findViewById(R.id.reminder_add_item_add_btn);
    }
    
    public void bind (final ReminderType reminder)
    {
      ReminderConfig config = reminder.getConfig();
      iconView.setImageResource(reminder.getIconRes());
      titleView.setText(reminder.getTitleRes());
      // The button's selected state mirrors the stored enabled flag.
      addButton.setSelected(config.isEnabled());
      
      // The listener captures this row's reminder; rebinding a recycled holder replaces it with
      // the new row's.
      addButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick (View v)
        {
          showReminderDialog(reminder);
        }
      });
    }
  }
  
}
