/*
 * Loads every saved workout and estimates its duration from its action entries. It records the
 * duration and action count on the workout item and wraps the item in a type 1 row keyed by
 * workout id. A type 0 row with no item is inserted when a banner ad is set. items and count are
 * static and refreshed by each loadItems call.
 */
package slim.women.fitness.workout.overview;

import android.util.Log;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.action.ActionLookup;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.WorkoutActionEntry;
import slim.women.fitness.workout.wlibrary.WorkoutItem;

public class WorkoutListLoader {

  public static final List<MyWorkoutItem> items = new ArrayList<>();
  public static int count = 1;
  public static NativeBannerAd bannerAd;
  private static int adPosition = -1;

  public static void loadItems() {
    List<WorkoutItem> workoutList = WorkoutDao.loadWorkouts();
    // count tracks the loaded size. An empty result leaves items empty apart from any ad row.
    count = workoutList.size();
    items.clear();
    for (int i = 0; i < count; i++) {
      WorkoutItem myWorkoutItem = workoutList.get(i);
      // Entries come from the item's own workout id, one query per workout.
      List<WorkoutActionEntry> actionEntries = WorkoutActionDao.loadActionsByWorkout(myWorkoutItem.getWorkoutId());
      long duration = 0;
      for (WorkoutActionEntry actionEntry : actionEntries) {
        // The looked-up action is used directly, so each stored action id must resolve.
        ExerciseAction action = ActionLookup.getAction(actionEntry.getActionId());
        duration += calcDuration(action, actionEntry.getAmount());
      }
      myWorkoutItem.setDuration(duration);
      // The count is the number of entries, not the total repetitions.
      myWorkoutItem.setActionCount(actionEntries.size());
      addItem(new MyWorkoutItem(1, myWorkoutItem, myWorkoutItem.getWorkoutId()));
    }
    if (bannerAd != null) {
      Log.d("snow", "my workout mBannerNativeAd" + bannerAd);
      // add only accepts an index in 0..size, so adPosition must be in that range when an ad is
      // set.
      items.add(adPosition, new MyWorkoutItem(0, null, 0));
    }
  }

  // Bilateral actions take twice as long per repetition.
  private static long calcDuration(final ExerciseAction action,
      final int repetitions) {
    long oneTime = 1000;
    if(action.isBilateral()){
      oneTime = 2000;
    }
    // Example: 12 repetitions of a bilateral action give 12 × 2000 = 24000, and 12 of a one-sided
    // one give 12000.
    return repetitions * oneTime;
  }

  private static void addItem(MyWorkoutItem item) {
    items.add(item);
  }

  /**
   * myWorkoutBean is null for the ad row, whose id is 0.
   */
  public static class MyWorkoutItem {
    public int id;
    public int type;
    public WorkoutItem myWorkoutBean;

    public MyWorkoutItem(int type, WorkoutItem myWorkoutBean, int id) {
      this.id = id;
      this.type = type;
      this.myWorkoutBean = myWorkoutBean;
    }

    @Override
    public String toString() {
      return "MyWorkoutItemViewBean{" + "type=" + type + ", id=" + id
              + ", myWorkoutBean=" + myWorkoutBean + '}';
    }
  }
}
