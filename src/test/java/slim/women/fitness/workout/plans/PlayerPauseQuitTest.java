/*
 * Drives easy day 1's first action in ExerciseActivity through the pause controls and the
 * back-button quit dialog. The break counter and the rep title serve as clocks, and they must not
 * move while paused or while the dialog is open. Each check idles a fixed span and compares the
 * shown number with one that counts only the unpaused time.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;

/** Pause and resume on the break, skip, the pause page over the exercise, and the quit dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerPauseQuitTest {
    @Test
    public void pauseSkipQuit() {
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(TestPhone.start(), 1, 0)).setup().get();
        TestPhone.idleFor(3000);
        player.findViewById(R.id.break_pause_btn).performClick();
        TestPhone.idleFor(5000);
        // The break was paused after 3 s, and five more seconds still show 6, so the counter held
        // during the pause.
        assertEquals("6", text(player, R.id.break_left_time));
        player.findViewById(R.id.break_pause_btn).performClick();
        TestPhone.idleFor(2000);
        // After resuming, two seconds take the counter from 6 to 4, one per second.
        assertEquals("4", text(player, R.id.break_left_time));
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idle();

        // After the skip the exercise starts at once; 2 s in, it shows rep 1.
        TestPhone.idleFor(2000);
        assertEquals("1/10  Exercise 3", text(player, R.id.exercise_title));
        player.findViewById(R.id.exercise_pause_btn).performClick();
        TestPhone.idle();
        assertEquals("Exercise 3", text(player, R.id.pause_title));
        assertEquals("How to do exercise 3.", text(player, R.id.pause_desc));
        // Ten seconds on the pause page leave the rep at 1, so the exercise underneath is held.
        TestPhone.idleFor(10000);
        assertEquals("1/10  Exercise 3", text(player, R.id.exercise_title));
        player.findViewById(R.id.pause_resume_btn).performClick();
        TestPhone.idle();
        // Resume removes the pause page from the view hierarchy, so its title can no longer be
        // found.
        assertNull(player.findViewById(R.id.pause_title));
        TestPhone.idleFor(5000);
        // Five seconds after resuming, the rep has moved to 2.
        assertEquals("2/10  Exercise 3", text(player, R.id.exercise_title));

        player.onBackPressed();
        // The dialog is fetched through ShadowDialog because it sits outside the activity's own
        // views.
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit this workout?", ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        // While the quit dialog is open the exercise is held, and 4 s still leave rep 2.
        TestPhone.idleFor(4000);
        assertEquals("2/10  Exercise 3", text(player, R.id.exercise_title));
        // The negative button keeps the workout going: 5 s later it shows rep 3, and the activity
        // is still open.
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestPhone.idleFor(5000);
        assertEquals("3/10  Exercise 3", text(player, R.id.exercise_title));
        assertFalse(player.isFinishing());
        // A second back press followed by the positive button ends the workout and finishes the
        // activity.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        assertTrue(player.isFinishing());
    }

    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
