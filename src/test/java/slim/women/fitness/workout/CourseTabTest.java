/*
 * Robolectric test of the courses page in MainActivity: each tap on a course cover, tile or store
 * card must start the expected intent. Covers are checked for SpecialActivity and their plan id,
 * tiles for their target activity, and the store card for a market URI. TestPhone.nextStarted
 * hands the intents over one at a time, in start order.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.course.MoreCourseActivity;
import slim.women.fitness.workout.meal.MealplanActivity;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.waterReminder.WaterActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;
import slim.women.fitness.workout.wlibrary.WlibraryActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseTabTest {
    @Test
    public void coversTilesMoreAndStoreCardOpenTheirScreens() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        TestPhone.idle();
        // Drops one intent started during setup, so each later call lines up with the click just
        // before it.
        TestPhone.nextStarted();
        int[] covers = {R.id.course_asb_item_cover, R.id.course_leg_item_cover, R.id.course_core_item_cover,
                R.id.course_butt_item_cover, R.id.course_warmup_item_cover, R.id.course_yoga_item_cover};
        // Paired by index with covers: the abs cover must send "day" 1001, the yoga cover 1006.
        int[] plans = {1001, 1002, 1003, 1004, 1005, 1006};
        for (int i = 0; i < covers.length; i++) {
            main.findViewById(covers[i]).performClick();
            Intent intent = TestPhone.nextStarted();
            assertEquals(SpecialActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(plans[i], intent.getIntExtra("day", 0));
        }
        int[] tiles = {R.id.course_myworkout, R.id.course_diet, R.id.course_workoutlibrary, R.id.course_step,
                R.id.course_myworkout_item_cover, R.id.course_more_btn};
        // Paired by index with tiles; by this pairing course_myworkout opens WaterActivity, while
        // course_myworkout_item_cover opens MyWorkoutActivity.
        Class<?>[] screens = {WaterActivity.class, MealplanActivity.class, WlibraryActivity.class,
                StepActivity.class, MyWorkoutActivity.class, MoreCourseActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), TestPhone.nextStarted().getComponent().getClassName());
        }
        // The store card starts a market URI for another package rather than a screen of this app.
        main.findViewById(R.id.men_workout_item_cover).performClick();
        assertEquals("market://details?id=gymworkout.workout.buildmuscle.exercise",
                TestPhone.nextStarted().getDataString());
    }
}
