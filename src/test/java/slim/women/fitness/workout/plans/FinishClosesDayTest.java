/*
 * Builds DayActivity, presses its start button and builds the player from the intent that press
 * produced. It then plays the last action of easy day 1 to the finish page. Pressing the finish
 * page's back arrow must finish both the player and the day screen behind it.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/** Leaving the finish page closes the player and the day screen behind it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinishClosesDayTest {
    @Test
    public void finishClosesDayScreen() {
        DayActivity day = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(TestPhone.start(), 0, 1)).setup().get();
        // The index is set after the day screen is built but before the click, so the player opens
        // on the fifth and last action, shown as "5/5".
        ProgressManager.getInstance().setDayActionIndex(1, 4);
        day.findViewById(R.id.day_start_btn).performClick();
        // TestPhone.nextStarted supplies the intent the start button fired, so the player built
        // here is the one the day screen asked for.
        Activity player = Robolectric.buildActivity(ExerciseActivity.class, TestPhone.nextStarted()).setup().get();
        assertEquals("5/5 Exercise 4", ((TextView) player.findViewById(R.id.break_next_action_title)).getText().toString());
        // The 10000 ms cover the prepare break, and 31500 more run the last action to the finish
        // page.
        TestPhone.idleFor(10000 + 31500);

        player.findViewById(R.id.finish_back_arrow).performClick();
        // Idling lets work posted by the click run before both screens are checked.
        TestPhone.idle();
        assertTrue(player.isFinishing());
        assertTrue(day.isFinishing());
    }
}
