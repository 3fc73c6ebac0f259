/*
 * Builds the same calendar layout as the list driven by ProgressManager, but takes the day index
 * and progress from AdvanceProgressManager. There are thirty day rows, rest flags for
 * PlanRegistry's ids, an optional ad row and two trailing rows. The static list, ad and banner
 * position are shared by build, addAd and destroyAd.
 */
package slim.women.fitness.workout.overview;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;

public class CalendarItemsLoader {

  public static final List<CalendarItem> items = new ArrayList<>();
  public static UnifiedNativeAd nativeAd;
  private static int bannerPosition = -1;

  private static void addItem(CalendarItem item) {
    items.add(item);
  }

  public static void build() {
    // Runs before the day index and progress are read below.
    AdvanceProgressManager.getInstance().checkDayAdvance();

    items.clear();
    for (int i = 1; i <= 30; i++) {
      addItem(new CalendarItem(1, i));
    }
    int positionToday = AdvanceProgressManager.getInstance().getCurrentDayIndex();

    // Rows before today's zero-based index, which must be in 0..29, count as fully done.
    for (int i = 0; i < positionToday; i++) {
      items.get(i).percentage = 100;
    }
    items.get(positionToday).active = true;
    items.get(positionToday).percentage = AdvanceProgressManager
            .getInstance()
            .getDayProgressPercent();

    List<Integer> emptyPlanIds = PlanRegistry.listEmptyPlanIds();
    for (Integer i : emptyPlanIds){
      // One-based ids: id 1 maps to row 0. The rest flag also clears any progress set above.
      items.get(i -1).restDay = true;
      items.get(i -1).percentage = 0;
    }

    // The banner sits a little after today's entry.
    if (bannerPosition < 0) {
      // Computed once per ad lifetime. Index 10 gives 12, and index 29 gives 30.
      bannerPosition = AdvanceProgressManager.getInstance().getCurrentDayIndex();
      if(bannerPosition <= 28){
        bannerPosition += 2;
      }else {
        bannerPosition += 1;
      }
    }
    // The trailing type 2 and type 3 rows land at 30 and 31, or at 31 and 32 after an ad row.
    int dayCount = 31;
    if (nativeAd != null) {
      items.add(bannerPosition, new CalendarItem(0, -1));
      dayCount = 32;
    }
    items.add(dayCount -1, new CalendarItem(2, -222));
    items.add(dayCount, new CalendarItem(3, -333));
  }

  public static void addAd(UnifiedNativeAd nativeAd) {
    Log.d("snow", "addBannerAd start ~~~~~");
    try {
      CalendarItemsLoader.nativeAd = nativeAd;
      // Does not rebuild, so build must already have set bannerPosition. While it is -1 the insert
      // throws, and the exception is only printed.
      items.add(bannerPosition, new CalendarItem(0, -1));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void destroyAd() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    nativeAd = null;
    // Lets the next build recompute the position.
    bannerPosition = -1;
  }

  public static class CalendarItem {
    public int type;
    public int id;
    public boolean active = false;
    public int percentage = 0;
    public boolean restDay = false;

    public CalendarItem(int type, int id) {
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
