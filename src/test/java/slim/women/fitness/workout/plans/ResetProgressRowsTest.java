/*
 * Seeds the easy plan at day index 5 and the advanced plan at day index 7, then opens
 * MainActivity. For each banner page it uses the reset row at list position 31, confirms the
 * dialog, and reads the header's days-left text and the day-3 row. Rows.at scrolls each position
 * into view before reading it, because RecyclerView only binds rows near the screen. The first
 * reset must leave the advanced plan's day untouched.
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
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/** The reset rows reset the easy (ResetProgressDialog) and the advanced (ResetWorkoutDialog) progress. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResetProgressRowsTest {
    @Test
    public void resetRowsResetEachPlan() {
        TestPhone.start();
        ProgressManager.getInstance().setCurrentDayIndex(5);
        AdvanceProgressManager.getInstance().setCurrentDayIndex(7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        RecyclerView list = main.findViewById(R.id.workout_list);
        TextView daysLeft = main.findViewById(R.id.workout_header_progress_str1);
        // With day index 5, the row at position 2 shows its icon, which the reset must hide.
        assertEquals(View.VISIBLE, Rows.at(list, 2).findViewById(R.id.workout_item_icon).getVisibility());

        Rows.at(list, 31).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_workout_ok_btn).performClick();
        TestPhone.idle();
        // After the reset, the header reads 30 days left, the same as day index 0.
        assertEquals("30 days left", daysLeft.getText().toString());
        View day3 = Rows.at(list, 2);
        assertEquals(View.GONE, day3.findViewById(R.id.workout_item_icon).getVisibility());
        // The day-3 row's progress text drops to "0".
        assertEquals("0", ((TextView) day3.findViewById(R.id.workout_item_progress_str)).getText().toString());
        assertEquals(7, AdvanceProgressManager.getInstance().getCurrentDayIndex());

        ((Banner) main.findViewById(R.id.main_banner1)).setCurrentItem(1);
        // Banner page 1 swaps in the advanced plan, and its day index 7 reads 30 - 7 = 23 days
        // left.
        TestPhone.idle();
        assertEquals("23 days left", daysLeft.getText().toString());
        // The same row position resets the advanced plan on this page.
        Rows.at(list, 31).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_workout_ok_btn).performClick();
        TestPhone.idle();
        assertEquals("30 days left", daysLeft.getText().toString());
        assertEquals(View.GONE, Rows.at(list, 2).findViewById(R.id.workout_item_icon).getVisibility());
    }
}
