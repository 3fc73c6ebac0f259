/*
 * Builds a static list of calendar rows: thirty day rows marked with progress from
 * ProgressManager, rest flags for the ids PlanRegistry reports, an optional ad row and two
 * trailing rows. build, addAd and destroyAd share the list, the ad and the banner position.
 * destroyAd resets the position, so the next build computes it again from today's index.
 */
package slim.women.fitness.workout.overview;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

public class CalendarAdLoader {

  public static final List<CalendarEntry> items = new ArrayList<>();
  public static UnifiedNativeAd nativeAd;
  private static int bannerPosition = -1;

  private static void addItem(CalendarEntry item) {
    items.add(item);
  }

  public static void build() {
    // Runs before the day index and progress are read below.
    ProgressManager.getInstance().checkDayAdvance();

    items.clear();
    for (int i = 1; i <= 30; i++) {
      addItem(new CalendarEntry(1, i));
    }
    // Zero-based. It must be in 0..29, or the get calls throw.
    int positionToday = ProgressManager.getInstance().getCurrentDayIndex();

    for (int i = 0; i < positionToday; i++) {
      // Every earlier day counts as fully done.
      items.get(i).percentage = 100;
    }
    items.get(positionToday).active = true;
    items.get(positionToday).percentage = ProgressManager.getInstance().getDayProgressPercent();

    List<Integer> emptyPlanIds = PlanRegistry.listEmptyPlanIds();
    for (Integer i : emptyPlanIds){
      // Ids are one-based, so id 1 maps to row 0. A rest flag zeroes the percentage even for past
      // or current days.
      items.get(i -1).restDay = true;
      items.get(i -1).percentage = 0;
    }

    // The banner sits a little after today's entry.
    if (bannerPosition < 0) {
      // Set only once until destroyAd. Day index 5 gives 7, index 28 gives 30 and index 29 also
      // gives 30.
      bannerPosition = ProgressManager.getInstance().getCurrentDayIndex();
      if(bannerPosition <= 28){
        bannerPosition += 2;
      }else {
        bannerPosition += 1;
      }
    }
    // Without the ad, the type 2 row goes to index 30 and the type 3 row to 31. With the ad
    // inserted, both shift by one.
    int dayCount = 31;
    if (nativeAd != null) {
      Log.d("snow", "mAdBannerPosition:" + bannerPosition);
      items.add(bannerPosition, new CalendarEntry(0, -1));
      dayCount = 32;
    }
    items.add(dayCount -1, new CalendarEntry(2, -222));
    items.add(dayCount, new CalendarEntry(3, -333));
  }

  public static void addAd(UnifiedNativeAd nativeAd) {
    // Rebuilds before the ad field is assigned, so the insert below is the one that places the new
    // ad's row.
    build();

    Log.d("snow", "mAdBannerPosition:" + bannerPosition);
    try {
      CalendarAdLoader.nativeAd = nativeAd;
      items.add(bannerPosition, new CalendarEntry(0, -1));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void destroyAd() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    nativeAd = null;
    // -1 makes the next build recompute the position from the day index.
    bannerPosition = -1;
  }

  /**
   * One list row. Type 1 rows carry a one-based day id, and type 0 is the ad row with id -1.
   */
  public static class CalendarEntry {
    public int type;
    public int id;
    public boolean active = false;
    public int percentage = 0;
    public boolean restDay = false;

    public CalendarEntry(int type, int id) {
      this.id = id;
      this.type = type;
    }

    @Override
    public String toString(){
      return "WorkoutFragmentItemViewBeanxx{" + "type=" + type + ", id=" + id
              + ", active=" + active + ", percentage=" + percentage
              + ", restDay=" + restDay + '}';
    }
  }
}
