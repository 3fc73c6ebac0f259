/*
 * Defines the fixed set of reminders. Each instance holds an id, title, description and icon
 * resources, and an IntentProvider. The id is the ReminderRegistry key, the alarm request code and
 * the config key, so ids must stay distinct. Providers build the screen intent only when a
 * notification is shown, from the application context, and ReminderNotifier attaches the result as
 * the tap action. The drinkWater variants share every resource and the provider and differ only by
 * id, so each gets its own alarm and settings.
 */
package slim.women.fitness.workout.reminder.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.SpecialActivity;
import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.DeviceUtils;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.waterReminder.WaterActivity;

public class ReminderType {
  /**
   * Returns the intent to open on tap; null means the notification gets no tap action.
   */
  interface IntentProvider {
    Intent getIntent();
  }

    /**
     * Used by dailyWorkout.
     */
    private static final IntentProvider mainIntentProvider =
        new IntentProvider() {
            @Override
            public Intent getIntent() {
                Context context = WorkoutApplication.getAppContext();
                return MainActivity.createIntent(context, 0);
            }
        };

    /**
     * Used by every drinkWater variant. NEW_TASK is added when the context is not an activity,
     * though showNotification replaces the flags anyway.
     */
    private static final IntentProvider waterIntentProvider =
        new IntentProvider() {
            @Override
            public Intent getIntent() {
                Context context = WorkoutApplication.getAppContext();
                Intent result = new Intent(context, WaterActivity.class);
                result.putExtra("entry", 0);
                if (!(context instanceof Activity)) {
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return result;
            }
        };

    /**
     * Used by morningWarmup; opens SpecialActivity on plan PLAN_1005.
     */
    private static final IntentProvider warmupIntentProvider =
        new IntentProvider() {
            @Override
            public Intent getIntent() {
                Context context = WorkoutApplication.getAppContext();
                return SpecialActivity.createIntent(context, 0, WorkoutPlan.PLAN_1005.getId());
            }
        };

    /**
     * Like the warmup provider but on plan PLAN_1006; the next two differ only in the plan they
     * pass.
     */
    private static final IntentProvider planCalisthenicsIntentProvider =
            new IntentProvider() {
                @Override
                public Intent getIntent() {
                    Context context = WorkoutApplication.getAppContext();
                    return SpecialActivity.createIntent(context, 0, WorkoutPlan.PLAN_1006.getId());
                }
            };

    private static final IntentProvider planHomeIntentProvider =
            new IntentProvider() {
                @Override
                public Intent getIntent() {
                    Context context = WorkoutApplication.getAppContext();
                    return SpecialActivity.createIntent(context, 0, WorkoutPlan.PLAN_1001.getId());
                }
            };

    private static final IntentProvider planAbsIntentProvider =
            new IntentProvider() {
                @Override
                public Intent getIntent() {
                    Context context = WorkoutApplication.getAppContext();
                    return SpecialActivity.createIntent(context, 0, WorkoutPlan.PLAN_1002.getId());
                }
            };

    /**
     * Returns null on devices without a step sensor, so a reminder using it would post a
     * notification that opens nothing.
     */
    private static final IntentProvider stepTrackerProvider =
            new IntentProvider() {
                @Override
                public Intent getIntent() {
                    Context context = WorkoutApplication.getAppContext();
                    if(DeviceUtils.isStepSensorAvailable()) {
                        return StepActivity.createIntent(context, 0);
                    }
                    return null;
                }
            };

  /**
   * Id 1 is also the id AlarmScheduler puts in its weekly alarms, so those firings show this
   * reminder.
   */
  public static ReminderType dailyWorkout =
      new ReminderType(
              1,
              R.string.reminder_title_daily_workout,
              R.string.reminder_desc_daily_workout,
              R.string.reminder_btn_daily_workout,
              R.drawable.reminder_icon_daily_workout,
              R.drawable.reminder_banner_daily_workout,
              1,
              mainIntentProvider);

  /**
   * Id 2; shares the water resources and provider with ids 9 to 12 and 0.
   */
  public static ReminderType drinkWater =
          new ReminderType(
                  2,
                  R.string.reminder_title_drink_water,
                  R.string.reminder_desc_drink_water,
                  R.string.reminder_btn_drink_water,
                  R.drawable.reminder_icon_drink_water,
                  R.drawable.reminder_banner_drink_water,
                  1,
                  waterIntentProvider);

    public static ReminderType morningWarmup =
            new ReminderType(
                    3,
                    R.string.reminder_title_morning_warmup,
                    R.string.reminder_desc_morning_warmup,
                    R.string.reminder_btn_morning_warmup,
                    R.drawable.reminder_icon_morning_warmup,
                    R.drawable.reminder_banner_morning_warmup,
                    1,
                    warmupIntentProvider);

    public static ReminderType drinkWater9 =
            new ReminderType(
                    9,
                    R.string.reminder_title_drink_water,
                    R.string.reminder_desc_drink_water,
                    R.string.reminder_btn_drink_water,
                    R.drawable.reminder_icon_drink_water,
                    R.drawable.reminder_banner_drink_water,
                    1,
                    waterIntentProvider);

    public static ReminderType drinkWater10 =
            new ReminderType(
                    10,
                    R.string.reminder_title_drink_water,
                    R.string.reminder_desc_drink_water,
                    R.string.reminder_btn_drink_water,
                    R.drawable.reminder_icon_drink_water,
                    R.drawable.reminder_banner_drink_water,
                    1,
                    waterIntentProvider);

    public static ReminderType drinkWater11 =
            new ReminderType(
                    11,
                    R.string.reminder_title_drink_water,
                    R.string.reminder_desc_drink_water,
                    R.string.reminder_btn_drink_water,
                    R.drawable.reminder_icon_drink_water,
                    R.drawable.reminder_banner_drink_water,
                    1,
                    waterIntentProvider);

    public static ReminderType drinkWater12 =
            new ReminderType(
                    12,
                    R.string.reminder_title_drink_water,
                    R.string.reminder_desc_drink_water,
                    R.string.reminder_btn_drink_water,
                    R.drawable.reminder_icon_drink_water,
                    R.drawable.reminder_banner_drink_water,
                    1,
                    waterIntentProvider);

    /**
     * Id 0 is also what the receiver falls back to when an intent has no id extra.
     */
    public static ReminderType drinkWater0 =
            new ReminderType(
                    0,
                    R.string.reminder_title_drink_water,
                    R.string.reminder_desc_drink_water,
                    R.string.reminder_btn_drink_water,
                    R.drawable.reminder_icon_drink_water,
                    R.drawable.reminder_banner_drink_water,
                    1,
                    waterIntentProvider);

  /**
   * Must stay unique across the registry, alarm request codes and stored configs.
   */
  private int id;

  private int iconResId;
  private int titleResId;
  private int descriptionResId;
  private IntentProvider intentProvider;

    public ReminderType(
        int id,
        int titleResId,
        int descriptionResId,
        int subDescResId,
        int iconResId,
        int bannerResId,
        int extra,
        IntentProvider intentProvider) {
      this.id = id;
      this.titleResId = titleResId;
      this.descriptionResId = descriptionResId;
      this.iconResId = iconResId;
      this.intentProvider = intentProvider;
    }

    public IntentProvider getIntentProvider() {
      return intentProvider;
    }

  public int getDescriptionResId() {
    return descriptionResId;
  }

  public int getIconResId() {
    return iconResId;
  }

  public int getId() {
    return id;
  }

  public int getTitleResId() {
    return titleResId;
  }

  @Override
  public String toString() {
    // Used in log lines; shows the id only.
    return "[mId: " + id + "] ";
  }
}
