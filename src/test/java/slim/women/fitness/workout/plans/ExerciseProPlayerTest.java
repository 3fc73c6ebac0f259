/*
 * Drives the advanced ExerciseProActivity under Robolectric through day 1, from its fifth action
 * to the finish page, using TestPhone to start the app and advance the clock. The singleton
 * AdvanceProgressManager is the shared state here. The test seeds it before the activity is built,
 * then reads it back to check that the action index moved on at the rest break and was cleared at
 * the finish.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseProActivity;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;

/** The advanced player plays a StageRegistry level to its finish page and moves AdvanceProgressManager on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseProPlayerTest {
    @Test
    public void playsLevelToFinish() {
        Application app = TestPhone.start();
        // Seeding index 4 before the activity is built makes the player open on the fifth of six
        // actions, which the break's "5/6" title confirms.
        AdvanceProgressManager.getInstance().setDayActionIndex(1, 4);
        Activity player = Robolectric.buildActivity(ExerciseProActivity.class,
                ExerciseProActivity.createIntent(app, 1, 0)).setup().get();
        assertEquals("5/6 Exercise 35", text(player, R.id.break_next_action_title));
        // The first 10000 ms cover the prepare break, and 10500 more land inside the timed
        // exercise, where the title reads 10 of 60.
        TestPhone.idleFor(10000 + 10500);
        assertEquals("10/60  Exercise 35", text(player, R.id.exercise_title));
        // 51000 ms more takes the exercise past 60 s (10.5 + 51 = 61.5), so the rest break follows
        // and names the sixth action.
        TestPhone.idleFor(51000);
        assertEquals("Take a rest", text(player, R.id.break_title));
        assertEquals("6/6 Exercise 4", text(player, R.id.break_next_action_title));
        // By the rest break the stored index has already moved from 4 to 5.
        assertEquals(5, AdvanceProgressManager.getInstance().getDayActionIndex(1));
        player.findViewById(R.id.break_skip).performClick();
        // Skipping the rest and idling 61500 ms carries the last action through to the finish
        // page.
        TestPhone.idleFor(61500);

        assertNotNull(player.findViewById(R.id.finish_card_container));
        assertEquals(1, AdvanceProgressManager.getInstance().getCurrentDayIndex());
        assertEquals(0, AdvanceProgressManager.getInstance().getDayActionIndex(1));
    }

    /**
     * Casts the found view, so the id must name a TextView in the current layout.
     */
    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
