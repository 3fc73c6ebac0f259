/*
 * Builds a static list of library rows. For each slot from 1 to libraryCount, it picks a
 * WorkoutPlan id by slot number, counts the given workout's actions under that plan, and wraps a
 * new WorkoutItem in a type 1 row. When a banner ad is set, a type 0 row with no item is inserted.
 */
package slim.women.fitness.workout.overview;

import android.util.Log;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.WorkoutItem;

public class LibraryListLoader {

  public static final List<LibraryItem> items = new ArrayList<>();
  public static int libraryCount = 8;
  public static NativeBannerAd bannerAd;
  private static int adPosition = -1;

  public static void loadLibraries(int workoutId) {
    WorkoutDao.loadWorkouts().size();
    // Cleared on every load, so rows never accumulate across calls.
    items.clear();
    Log.d("snow", "my workout LIBRARY_COUNT" + libraryCount);
    for (int i = 1; i <= libraryCount; i++) {
      WorkoutItem libraryItem = new WorkoutItem();
      // Also the value for any slot outside 1..8, so a libraryCount above 8 repeats this plan's
      // id.
      int plan = WorkoutPlan.PLAN_1011.getId();
      switch (i) {
        case 1:
          plan = WorkoutPlan.PLAN_1011.getId();
          break;
        case 2:
          plan = WorkoutPlan.PLAN_1012.getId();
          break;
        case 3:
          plan = WorkoutPlan.PLAN_1013.getId();
          break;
        case 4:
          plan = WorkoutPlan.PLAN_1014.getId();
          break;
        case 5:
          plan = WorkoutPlan.PLAN_1015.getId();
          break;
        case 6:
          plan = WorkoutPlan.PLAN_1016.getId();
          break;
        case 7:
          plan = WorkoutPlan.PLAN_1017.getId();
          break;
        case 8:
          plan = WorkoutPlan.PLAN_1018.getId();
          break;
        default:
          break;
      }
      // Counts actions for the workout id passed in, combined with the slot's plan.
      int actionCount = WorkoutActionDao.countActions(workoutId, plan);
      libraryItem.setWorkoutId(workoutId);
      libraryItem.setActionCount(actionCount);
      // The row id is the one-based slot number, not the plan id.
      addItem(new LibraryItem(1, libraryItem, i));
    }
    if (bannerAd != null) {
      Log.d("snow", "my workout mBannerNativeAd" + bannerAd);
      // add only accepts an index in 0..size, so adPosition must be in that range when an ad is
      // set.
      items.add(adPosition, new LibraryItem(0, null, 0));
    }
  }

  private static void addItem(LibraryItem item) {
    items.add(item);
  }

  /**
   * libraryBean is null for the ad row.
   */
  public static class LibraryItem {
    public int id;
    public int type;
    public WorkoutItem libraryBean;


    public LibraryItem(int type, WorkoutItem libraryBean, int id) {
      this.id = id;
      this.type = type;
      this.libraryBean = libraryBean;
    }

    @Override
    public String toString() {
      return "MyWorkoutItemViewBean{" + "type=" + type + ", id=" + id
              + ", myWorkoutBean=" + libraryBean + '}';
    }
  }
}
