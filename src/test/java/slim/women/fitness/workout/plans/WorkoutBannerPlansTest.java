/*
 * Seeds the easy plan at day index 3 and the advanced plan at day index 6, opens MainActivity, and
 * switches the banner across its three pages. For each page it checks which adapter the workout
 * list holds and what the header shows. The header follows the plan the current banner page
 * selects, so both of its texts change with the page.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import slim.women.fitness.workout.adapter.AdvanceWorkoutAdapter;
import slim.women.fitness.workout.adapter.WorkoutAdapter;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.wlibrary.MyWorkoutAdapter;

/** The banner's three pages pick the list; the header shows that plan's progress and days left. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkoutBannerPlansTest {
    @Test
    public void bannerPagesPickListAndHeader() {
        TestPhone.start();
        ProgressManager.getInstance().setCurrentDayIndex(3);
        AdvanceProgressManager.getInstance().setCurrentDayIndex(6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        RecyclerView list = main.findViewById(R.id.workout_list);
        TextView daysLeft = main.findViewById(R.id.workout_header_progress_str1);
        TextView percent = main.findViewById(R.id.workout_header_progress_str2);
        Banner banner = main.findViewById(R.id.main_banner1);

        assertTrue(list.getAdapter() instanceof WorkoutAdapter);
        // Index 3 gives 30 - 3 = 27 days left and 3 / 30 = 10%.
        assertEquals("27 days left", daysLeft.getText().toString());
        assertEquals("10%", percent.getText().toString());

        banner.setCurrentItem(1);
        TestPhone.idle();
        assertTrue(list.getAdapter() instanceof AdvanceWorkoutAdapter);
        // Index 6 gives 30 - 6 = 24 days left and 6 / 30 = 20%.
        assertEquals("24 days left", daysLeft.getText().toString());
        assertEquals("20%", percent.getText().toString());

        banner.setCurrentItem(2);
        TestPhone.idle();
        assertTrue(list.getAdapter() instanceof MyWorkoutAdapter);
        // The third page uses MyWorkoutAdapter and has no day count. Days left is INVISIBLE,
        // keeping its space in the layout, and the add button shows.
        assertEquals(View.INVISIBLE, daysLeft.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_my_workout_btn).getVisibility());
    }
}
