/*
 * Describes one kind of reminder: its id, title string, icon and banner drawables, and its current
 * ReminderConfig. The static instances are the objects ReminderRegistry maps by id and
 * ReminderStore reuses, so both list screens work with one object per id. Each config starts as
 * the matching ReminderConfig default and is replaced with the stored one whenever ReminderStore
 * builds a list. The six water reminders share one title, icon and banner, so in the setting list
 * they differ only by the time shown.
 */
package slim.women.fitness.workout.reminderschedule;

import loseweight.fitness.female.workout.R;

public class ReminderType
{
  public static ReminderType dailyWorkout = new ReminderType(1, R.string.reminder_title_daily_workout, R.drawable.reminder_icon_daily_workout, R.drawable.reminder_banner_daily_workout, ReminderConfig.dailyWorkout);
  public static ReminderType drinkWater = new ReminderType(2, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWater);
  public static ReminderType morningWarmup = new ReminderType(3, R.string.reminder_title_morning_warmup, R.drawable.reminder_icon_morning_warmup, R.drawable.reminder_banner_morning_warmup, ReminderConfig.morningWarmup);
  
  public static ReminderType drinkWaterAt9 = new ReminderType(9, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWaterAt9);
  public static ReminderType drinkWaterAt10 = new ReminderType(10, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWaterAt10);
  public static ReminderType drinkWaterAt14 = new ReminderType(11, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWaterAt14);
  public static ReminderType drinkWaterAt15 = new ReminderType(12, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWaterAt15);
  /**
   * Ids 11, 12 and 0 pair with the 14:00, 15:00 and 16:00 water defaults; each id must match the
   * one in ReminderConfig and ReminderRegistry.
   */
  public static ReminderType drinkWaterAt16 = new ReminderType(0, R.string.reminder_title_drink_water, R.drawable.reminder_icon_drink_water, R.drawable.reminder_banner_drink_water, ReminderConfig.drinkWaterAt16);
  
  private int titleRes;
  private int iconRes;
  private int bannerRes;
  private int typeId;
  /**
   * Starts as the default passed in; later replaced by the config loaded from preferences.
   */
  private ReminderConfig config;
  
  public ReminderType (int typeId, int titleRes, int iconRes, int bannerRes, ReminderConfig config)
  {
    this.typeId = typeId;
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.bannerRes = bannerRes;
    this.config = config;
  }
  
  public int getBannerRes ()
  {
    return bannerRes;
  }
  
  public int getIconRes ()
  {
    return iconRes;
  }
  
  public int getTypeId ()
  {
    return typeId;
  }
  
  public ReminderConfig getConfig ()
  {
    return config;
  }
  
  public int getTitleRes ()
  {
    return titleRes;
  }
  
  /**
   * ReminderStore.filter calls this each time it builds a list, replacing the config on the shared
   * instance.
   */
  public void setConfig (ReminderConfig config)
  {
    this.config = config;
  }
  
}
