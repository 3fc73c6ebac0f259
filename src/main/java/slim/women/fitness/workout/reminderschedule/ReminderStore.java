/*
 * Persists each reminder's ReminderConfig as a JSON string in the reminder SharedPreferences under
 * "reminder_" plus its id, and splits the registered reminders into displayed and hidden lists by
 * the config's display-page flag. Constructing a store saves a default config for every registry
 * id that has nothing saved yet, so later loads find a config for each id. Lists are built from
 * the shared ReminderType instances in ReminderRegistry, and filter replaces their config with the
 * loaded one, so anything holding those instances sees the latest load.
 */
package slim.women.fitness.workout.reminderschedule;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.prefs.PreferenceProvider;

public class ReminderStore
{
  private final SharedPreferences prefs;
  private static ReminderFilter displayFilter;
  private static ReminderFilter hiddenFilter;
  
  static {
    new ReminderFilter()
    {
      @Override
      public boolean matches (ReminderConfig config)
      {
        return true;
      }
    };
    
    // Selects configs whose displayPage is 1, for the setting list.
    displayFilter = new ReminderFilter()
    {
      @Override
      public boolean matches (ReminderConfig config)
      {
        return config.isDisplayPage();
      }
    };
    
    // Selects every other config, for the add list.
    hiddenFilter = new ReminderFilter()
    {
      @Override
      public boolean matches (ReminderConfig config)
      {
        return !config.isDisplayPage();
      }
    };
  }
  
  public ReminderStore ()
  {
    this.prefs = PreferenceProvider.getReminderPrefs();
    seedDefaults();
  }
  
  private void seedDefaults ()
  {
    List<Integer> ids = ReminderRegistry.getIds();
    for (int i = 0; i < ids.size(); i++)
    {
      int typeId = ids.get(i);
      ReminderConfig config = loadConfig(typeId);
      // Only missing entries are written, so saved user changes are never replaced by defaults.
      if (config == null)
      {
        config = ReminderRegistry.findById(typeId).getConfig();
        saveConfig(config);
      }
    }
  }
  
  public ReminderConfig loadConfig (int reminderType)
  {
    String json = prefs.getString("reminder_" + reminderType, "");
    // An absent key yields the empty default, which counts as nothing saved and gives null.
    if (!TextUtils.isEmpty(json))
    {
      return ReminderConfig.fromJson(json);
    }
    return null;
  }
  
  public List<ReminderType> getDisplayed ()
  {
    return filter(displayFilter);
  }
  
  public void saveConfig (ReminderConfig config)
  {
    String json = ReminderConfig.toJson(config);
    prefs.edit().putString("reminder_" + config.getReminderId(), json).apply();
  }
  
  public List<ReminderType> getHidden ()
  {
    return filter(hiddenFilter);
  }
  
  private List<ReminderType> filter (ReminderFilter filter)
  {
    List<ReminderType> result = new ArrayList<>();
    
    List<Integer> ids = ReminderRegistry.getIds();
    for (Integer reminderId : ids)
    {
      ReminderConfig config = loadConfig(reminderId);
      // The seeding in the constructor is what keeps config from being null here for a registered
      // id.
      if (filter.matches(config))
      {
        ReminderType item = ReminderRegistry.findById(reminderId);
        // Sets the config on the shared registry instance rather than on a copy.
        item.setConfig(config);
        result.add(item);
      }
    }
    
    return result;
  }
  
  interface ReminderFilter
  {
    boolean matches (ReminderConfig config);
  }
}
