/*
 * Checks pausing and quitting in the exercise player for plan 1002. While paused, simulated time
 * does not change the exercise title. Resuming lets the title change again within a few seconds.
 * Quitting during the first rest, through the back dialog's positive button, keeps the stored
 * progress. Reopening the plan then offers to continue, and the player resumes at exercise 2 of 5.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpecialPauseQuitTest {
    @Test
    public void pauseHoldsTheExerciseAndQuitKeepsThePlansProgress() {
        Application app = TestPhone.start();
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                SpecialActivity.createIntent(app, 0, 1002)).setup().get();
        special.findViewById(R.id.day_start_btn).performClick();
        SpecialExerciseActivity player = Robolectric.buildActivity(SpecialExerciseActivity.class,
                TestPhone.nextStarted()).setup().get();
        // Fifteen seconds in, the preparation break is over and the first exercise runs.
        TestPhone.idleFor(15_000);
        player.findViewById(R.id.exercise_pause_btn).performClick();
        TestPhone.idle();
        String paused = text(player, R.id.exercise_title);
        // Ten simulated seconds while paused must leave the title as it was.
        TestPhone.idleFor(10_000);
        assertEquals(paused, text(player, R.id.exercise_title));
        player.findViewById(R.id.pause_resume_btn).performClick();
        TestPhone.idleFor(3_000);
        // Within 3 s of resuming, the test expects the title to differ from the one shown while
        // paused.
        assertNotEquals(paused, text(player, R.id.exercise_title));

        // Another 50 s brings the player to the rest that follows the first exercise.
        TestPhone.idleFor(50_000);
        assertEquals(app.getString(R.string.take_a_rest), text(player, R.id.break_title));
        // Back opens a confirmation AlertDialog; its positive button ends the player.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        assertTrue(player.isFinishing());

        SpecialActivity again = Robolectric.buildActivity(SpecialActivity.class,
                SpecialActivity.createIntent(app, 0, 1002)).setup().get();
        // The progress saved before quitting turns the start button into "continue".
        assertEquals(app.getString(R.string.continue_workout), text(again, R.id.day_start_btn));
        again.findViewById(R.id.day_start_btn).performClick();
        SpecialExerciseActivity resumed = Robolectric.buildActivity(SpecialExerciseActivity.class,
                TestPhone.nextStarted()).setup().get();
        TestPhone.idleFor(10_500);
        // The resumed run starts on the second exercise, not the first.
        assertEquals("2/5", text(resumed, R.id.exercise_progress_text));
    }

    /**
     * Takes any Activity, because it reads both the player and the reopened plan screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
