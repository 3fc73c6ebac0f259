/*
 * Tracks progress through the advanced 30-day program in PreferenceProvider.getSecondaryPrefs().
 * It stores a current day index and action index (keys ending in _advance), a per-day action index
 * under day_id_<n>, and a rest start time. The getters turn these into percentages,
 * checkDayAdvance moves past a rest day once its rest has expired, and saveRecord adds workout
 * time to today's Counter on a background thread through a DayRecordCache and ExerciseDao. The
 * shared instance is reached through getInstance().
 */
package slim.women.fitness.workout.excercise.plan;

import android.content.SharedPreferences;

import java.util.List;

import core.time.util.DateHelper;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.StageRegistry;
import slim.women.fitness.workout.action.WorkoutStage;
import slim.women.fitness.workout.ads.BackgroundRunner;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

public class AdvanceProgressManager {
  private final SharedPreferences prefs;
  private final DayRecordCache recordCache;

  /**
   * Holder idiom: the instance is built the first time getInstance() touches this class, and JVM
   * class initialisation ensures this happens only once.
   */
  private static final class AdvanceProgressManagerHolder {
    private static AdvanceProgressManager instance = new AdvanceProgressManager();
  }

  public AdvanceProgressManager() {
    prefs = PreferenceProvider.getSecondaryPrefs();
    recordCache = new DayRecordCache();
  }

  public static AdvanceProgressManager getInstance() {
    return AdvanceProgressManager.AdvanceProgressManagerHolder.instance;
  }

  public void setCurrentDayIndex(int currentDayIndex) {
    prefs.edit().putInt("curr_day_index_advance", currentDayIndex).apply();
  }

  public int getCurrentDayIndex() {
    return prefs.getInt("curr_day_index_advance", 0);
  }

  public int getDayProgressPercent() {
      // Day ids are 1-based while the stored day index is 0-based, hence the +1.
      final int currentDayId = getCurrentDayIndex() + 1;
      final WorkoutStage day = StageRegistry.getStage(currentDayId);
      int actionId = getDayActionIndex(currentDayId);


      final ExerciseAction[] actions = day.getActions();
      if (actions != null) {
          // Math.round returns an int, so /10 is integer division. For example, 1 of 3 actions
          // gives 333.33, which rounds to 333 and becomes 33; 3 of 12 gives 25.
          return Math.round((actionId * 1.0f / actions.length) * 1000.0f) / 10;
      }

      return 0;
  }

  public int getOverallProgress() {
    int day = getCurrentDayIndex();

    // share of the 30-day program that is done, as a percentage
    float percentage = Math.round((day * 1.0f / 30.0f) * 10.0f * 100.0f) / 10.0f;
    // The value is rounded to one decimal and then truncated. For example, day index 7 gives 7/30
    // = 0.2333, then 233.33, rounded to 233, then 23.3, returned as 23.
    return (int) percentage;
  }

    public boolean isRestExpired() {
        final long restStart = prefs.getLong("rest_start_millis", 0L);
        // 0 is the value clearRest writes and means no rest is running, so it never counts as
        // expired.
        if (restStart == 0L) {
            return false;
        }

        return System.currentTimeMillis() - restStart > DateHelper.DAY_MILLIS;
    }

    public void nextAction() {
        int action = getCurrentActionIndex();
        setCurrentActionIndex(action + 1);
    }

    public void advanceDay() {
        int day = getCurrentDayIndex();
        setCurrentActionIndex(0);
        setCurrentDayIndex(day + 1);
    }

  public void resetProgress() {
      setCurrentDayIndex(0);
      setCurrentActionIndex(0);
      clearDayActionIndexes();
  }

    public void markRestStart() {
        prefs.edit().putLong("rest_start_millis", System.currentTimeMillis()).apply();
    }

    public void checkDayAdvance() {
        List<Integer> restDays = PlanRegistry.listEmptyPlanIds();
        int day = getCurrentDayIndex();
        // The next day's 1-based id must be among PlanRegistry's empty plan ids. If it is not, any
        // pending rest is cleared and the progress stays where it is.
        if (!restDays.contains(day + 1)) {
            clearRest();
            return;
        }

        if (isRestExpired()) {
            int action = getCurrentActionIndex();

            // With actionCount 0, both checks pass for any non-negative action. So after an
            // expired rest the program resets when the day index is 29 or more, and otherwise it
            // advances one day.
            if (canFinishCycle(day, action, 0)) {
                resetProgress();
                clearRest();
            } else if (isActionsCompleted(action, 0)) {
                advanceDay();
                clearRest();
            }
        }
    }
  /**
   * 判断是否全部课程均已经完成
   *
   * @return boolean
   */
  public boolean canFinishCycle(int currentDayIndex, int currentAction, int actionCount) {
    return currentDayIndex + 1 >= 30
        && currentAction + 1 >= actionCount;
  }

  /**
   * 判断指定课程的所有运动是否完成
   *
   * @param actionId 当前动作编号
   * @return boolean
   */
  public boolean isActionsCompleted(int actionId, int actionCount) {
    return actionId + 1 >= actionCount;
  }

  public int getDayActionIndex(int day) {
    return prefs.getInt("day_id_" + day, 0);
  }

  private long todayIndex() {
    return DateHelper.getDateIndex(System.currentTimeMillis());
  }

  public void setCurrentActionIndex(int actionIndex) {
    prefs.edit().putInt("curr_action_index_advance", actionIndex).apply();
  }

  public int getCurrentActionIndex() {
    return prefs.getInt("curr_action_index_advance", 0);
  }

  public void clearDayActionIndexes() {
    // Covers day ids 1 to 30, matching the 1-based ids used by getDayProgressPercent.
    for (int i = 1; i <= 30; ++i) {
      prefs.edit().putInt("day_id_" + i, 0).apply();
    }
  }

  public void setDayActionIndex(int dayId, int actionIndex) {
    prefs.edit().putInt("day_id_" + dayId, actionIndex).apply();
  }

  public void saveRecord(final long duration) {
    BackgroundRunner.execute(new Runnable() {
      @Override
      public void run() {
        long today = todayIndex();

        // With fill true, a zero Counter is created when today has no stored row. Later calls add
        // into the same cached Counter, so the durations accumulate.
        final Counter counter = recordCache.getRecord(today, true);
        counter.addToTotal(duration);

        ExerciseDao.saveExercise(counter);
      }
    });
  }

  public void clearRest() {
    // Writes 0, which isRestExpired treats as no rest running.
    prefs.edit().putLong("rest_start_millis", 0L).apply();
  }

}
