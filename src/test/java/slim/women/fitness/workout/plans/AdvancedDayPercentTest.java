/*
 * Checks the progress figure on today's row of the advanced list. The progress is set straight in
 * AdvanceProgressManager before MainActivity is built, and the banner's second page switches the
 * list to the advanced plan.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;

/** Fault: the advanced list's current day shows its share of that level's exercises (StageRegistry), 5 of 6 not done. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdvancedDayPercentTest {
    @Test
    public void advancedTodayPercentCountsLevelActions() {
        TestPhone.start();
        // Day 1 gets action index 5; with the level's 6 exercises that gives 5/6 = 83.3%.
        AdvanceProgressManager.getInstance().setDayActionIndex(1, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        ((Banner) main.findViewById(R.id.main_banner1)).setCurrentItem(1);
        TestPhone.idle();
        View today = Rows.at((RecyclerView) main.findViewById(R.id.workout_list), 0);
        // A row with progress hides its icon.
        assertEquals(View.GONE, today.findViewById(R.id.workout_item_icon).getVisibility());
        // The percentage is shown without its fraction or sign: 83.3 gives "83".
        assertEquals("83", ((TextView) today.findViewById(R.id.workout_item_progress_str)).getText().toString());
    }
}
