/*
 * Runs the whole of plan 1002 in the exercise player on simulated time. The player starts on a
 * "ready to go" break, moves to the first of five exercises, and then goes to a rest break. The
 * stored progress index in ProgressManager moves forward as each exercise ends and is back at 0
 * once the plan finishes. The finish screen's back arrow closes the player and also closes the
 * plan screen that launched it.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpecialExerciseTest {
    @Test
    public void planRunsPrepareExerciseRestToFinishAndClosesThePlanScreen() {
        Application app = TestPhone.start();
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                SpecialActivity.createIntent(app, 0, 1002)).setup().get();
        // The player is built from the intent that the start button recorded.
        special.findViewById(R.id.day_start_btn).performClick();
        SpecialExerciseActivity player = Robolectric.buildActivity(SpecialExerciseActivity.class,
                TestPhone.nextStarted()).setup().get();
        assertEquals(app.getString(R.string.ready_to_go), text(player, R.id.break_title));
        // After 10.5 s of simulated time the preparation break is over and the first exercise
        // runs.
        TestPhone.idleFor(10_500);
        assertEquals("1/5", text(player, R.id.exercise_progress_text));
        // After 50 s more, the first exercise has ended and a rest shows. The progress index is
        // now 1, which points at the next exercise.
        TestPhone.idleFor(50_000);
        assertEquals(app.getString(R.string.take_a_rest), text(player, R.id.break_title));
        assertEquals(1, ProgressManager.getInstance().getDayActionIndex(1002));
        // Eight more 50 s steps (400 s) cover the remaining four exercises and their rests. After
        // the last one the index is reset to 0.
        for (int i = 0; i < 4 * 2; i++) {
            TestPhone.idleFor(50_000);
        }
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(1002));
        player.findViewById(R.id.finish_back_arrow).performClick();
        TestPhone.idle();
        assertTrue(player.isFinishing());
        // Finishing the plan also finishes the plan screen.
        assertTrue(special.isFinishing());
    }

    private static String text(SpecialExerciseActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
