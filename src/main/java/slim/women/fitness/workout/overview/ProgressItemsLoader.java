/*
 * Builds a static list of eight type 1 rows with ids 1 to 8. When a banner ad is set, it inserts a
 * type 0 row at a position derived once from ProgressManager's day index.
 */
package slim.women.fitness.workout.overview;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.excercise.plan.ProgressManager;

public class ProgressItemsLoader {

  public static final List<ProgressItem> items = new ArrayList<>();
  public static NativeBannerAd bannerAd;
  private static int adPosition = -1;

  public static void build() {
    // Runs before the day index is read for the ad position.
    ProgressManager.getInstance().checkDayAdvance();

    items.clear();
    for (int i = 1; i <= 8; i++) {
      addItem(new ProgressItem(1, i));
    }

    if (adPosition < 0) {
      // add needs a position in 0..8 here, so day indexes 0..6 fit. Index 6 gives 8, which appends
      // at the end.
      adPosition = ProgressManager.getInstance().getCurrentDayIndex();
      if(adPosition <= 28){
        adPosition += 2;
      }else {
        adPosition += 1;
      }
    }

    if (bannerAd != null) {
      items.add(adPosition, new ProgressItem(0, -1));
    }
  }

  private static void addItem(ProgressItem item) {
    items.add(item);
  }

  /**
   * Only type and id are set in this class. The other fields keep their defaults.
   */
  public static class ProgressItem {
    public int type;
    public int id;
    public boolean active = false;
    public int percentage = 0;
    public boolean restDay = false;

    public ProgressItem(int type, int id) {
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
