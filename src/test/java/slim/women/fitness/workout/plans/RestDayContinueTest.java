/*
 * Sets the easy plan to day index 3, clicks that day's row in MainActivity, builds the DayActivity
 * the click asked for, and presses its rest-day continue button. The MainActivity controller is
 * kept so the main screen can be paused and resumed. After that, the header must show the plan one
 * day further on.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/** Today's rest day: continue moves the plan on to the next day and closes the screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestDayContinueTest {
    @Test
    public void restDayContinueMovesPlanOn() {
        TestPhone.start();
        // Index 3 makes the row at position 3 today's row, which the test treats as a rest day.
        ProgressManager.getInstance().setCurrentDayIndex(3);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        TestPhone.idle();
        MainActivity main = mainScreen.get();
        Rows.at((RecyclerView) main.findViewById(R.id.workout_list), 3).performClick();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, TestPhone.nextStarted()).setup().get();

        day.findViewById(R.id.rest_continue_btn).performClick();
        assertTrue(day.isFinishing());
        // The header is checked only after a pause and resume of the main screen, so the stored
        // progress is read there again.
        mainScreen.pause().resume();
        TestPhone.idle();
        assertEquals(4, ProgressManager.getInstance().getCurrentDayIndex());
        // Day index 4 gives 30 - 4 = 26 days left.
        assertEquals("26 days left", ((TextView) main.findViewById(R.id.workout_header_progress_str1)).getText().toString());
    }
}
