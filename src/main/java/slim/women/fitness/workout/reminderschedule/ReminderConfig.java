/*
 * Holds one reminder's settings (id, on/off flag, seven day flags, time of day as milliseconds
 * after midnight, and a display-page marker) and converts them to and from JSON with Gson under
 * the short keys in the SerializedName annotations. The static defaults at the end are the first
 * values ReminderStore saves for each reminder id.
 */
package slim.women.fitness.workout.reminderschedule;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ReminderConfig
{
  @SerializedName("id")
  private int reminderId;
  @SerializedName("enable")
  private boolean enabled;
  @SerializedName("data")
  private boolean[] days;
  @SerializedName("time")
  private long time;
  /**
   * 1 puts the reminder on the setting list; any other value puts it on the add list, through
   * ReminderStore's filters.
   */
  @SerializedName("displayPage")
  private int displayPage;
  
  
  public ReminderConfig (int reminderId, boolean enabled, boolean[] days, long time, int displayPage)
  {
    this.reminderId = reminderId;
    this.enabled = enabled;
    this.days = days;
    this.time = time;
    this.displayPage = displayPage;
  }
  
  public void setEnabled (boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public int getReminderId ()
  {
    return reminderId;
  }
  
  public long getTime ()
  {
    return time;
  }
  
  /**
   * Only exactly 1 counts; 2, as in drinkWater, or 0 both count as hidden.
   */
  public boolean isDisplayPage ()
  {
    return displayPage == 1;
  }
  
  public boolean isEnabled ()
  {
    return enabled;
  }
  
  public boolean[] getDays ()
  {
    return days;
  }
  
  @Override
  public ReminderConfig clone ()
  {
    // The new config shares the same days array, so changing a day in place through one changes
    // the other.
    return new ReminderConfig(reminderId, enabled, days, time, displayPage);
  }
  
  public void setDays (boolean[] days)
  {
    this.days = days;
  }
  
  public void setTime (int hours, int minutes)
  {
    // E.g. 18:41 gives 18 * 3600000 + 41 * 60000 = 64800000 + 2460000 = 67260000, the
    // afternoonTime value below.
    time = hours * 60 * 60 * 1000L + minutes * 60 * 1000L;
  }
  
  public void setDisplayPage (int displayPage)
  {
    this.displayPage = displayPage;
  }
  
  public static String toJson (ReminderConfig config)
  {
    return new Gson().toJson(config);
  }
  
  public static ReminderConfig fromJson (String json)
  {
    return new Gson().fromJson(json, ReminderConfig.class);
  }
  
  
  /**
   * Monday to Friday on, Saturday and Sunday off; index 0 lines up with the Monday button of the
   * setting list. Every default config below holds this one array.
   */
  private static boolean[] weekdays = {
      true, true, true, true, true, false, false
  };
  
  //00:00 - 20:00
  private static long eveningTime = 72000000;
  //00:00 - 18:41
  private static long afternoonTime = 67260000;
  //00:00 - 08:00
  private static long morningTime = 28800000;
  
  //00:00 - 09:00:00
  private static long nineAmTime = 32400000;
  //00:00 - 10:00:00
  private static long tenAmTime = 36000000;
  //00:00 - 14:00:00
  private static long twoPmTime = 50400000;
  //00:00 - 15:00:00
  private static long threePmTime = 54000000;
  //00:00 - 16:00:00
  private static long fourPmTime = 57600000;
  
  /**
   * Each first argument is the id used in the preferences key and must match the ReminderType and
   * ReminderRegistry id; note drinkWaterAt14 uses 11 and drinkWaterAt16 uses 0.
   */
  static final ReminderConfig dailyWorkout = new ReminderConfig(1, true, weekdays, eveningTime, 1);
  static final ReminderConfig morningWarmup = new ReminderConfig(3, false, weekdays, morningTime, 1);
  public static final ReminderConfig drinkWater = new ReminderConfig(2, false, weekdays, afternoonTime, 2);
  public static final ReminderConfig drinkWaterAt9 = new ReminderConfig(9, true, weekdays, nineAmTime, 1);
  public static final ReminderConfig drinkWaterAt10 = new ReminderConfig(10, true, weekdays, tenAmTime, 1);
  public static final ReminderConfig drinkWaterAt14 = new ReminderConfig(11, true, weekdays, twoPmTime, 1);
  public static final ReminderConfig drinkWaterAt15 = new ReminderConfig(12, true, weekdays, threePmTime, 1);
  public static final ReminderConfig drinkWaterAt16 = new ReminderConfig(0, false, weekdays, fourPmTime, 1);
}
