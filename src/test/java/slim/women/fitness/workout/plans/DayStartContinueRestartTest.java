/*
 * Checks the start button of a day through three steps: a first start, a continue after the
 * workout was left partway, and a restart. Each press is followed by building ExerciseActivity
 * from the intent it produced, and the next exercise's title shows where the player begins. The
 * day screen's controller is kept, so pausing and resuming it can refresh the button after the
 * player closes.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;

/** Start plays the day; after a partial workout the button continues, and restart begins again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayStartContinueRestartTest {
    @Test
    public void startContinueRestart() {
        // The controller is kept so that pause and resume can be driven later.
        ActivityController<DayActivity> dayScreen = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(TestPhone.start(), 0, 1)).setup();
        DayActivity day = dayScreen.get();
        TextView start = day.findViewById(R.id.day_start_btn);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        // The player opens on its break screen with the first of five exercises next.
        Activity player = play(TestPhone.nextStarted());
        assertEquals("1/5 Exercise 3", nextTitle(player));
        // Skipping the break and letting 42 000 ms pass counts the first exercise as done, so the
        // continue below starts at the second.
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(42000);
        // Back asks for confirmation; the positive button leaves the workout, and the player then
        // finishes.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        assertEquals(true, player.isFinishing());

        // Resuming the day screen makes it reread the progress, so the button becomes Continue and
        // restart appears.
        dayScreen.pause().resume();
        assertEquals("Continue", start.getText().toString());
        assertEquals(View.VISIBLE, day.findViewById(R.id.day_restart_btn).getVisibility());
        start.performClick();
        // Continue starts at exercise 2 of 5.
        assertEquals("2/5 Exercise 8", nextTitle(play(TestPhone.nextStarted())));
        day.findViewById(R.id.day_restart_btn).performClick();
        // Restart begins again at exercise 1.
        assertEquals("1/5 Exercise 3", nextTitle(play(TestPhone.nextStarted())));
    }

    /**
     * Checks that the intent targets ExerciseActivity, builds the player from it, and idles until
     * it is ready.
     */
    private static Activity play(Intent intent) {
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        TestPhone.idle();
        return player;
    }

    /**
     * Reads the title of the exercise the player's break screen says comes next, for example "1/5
     * Exercise 3".
     */
    private static String nextTitle(Activity player) {
        return ((TextView) player.findViewById(R.id.break_next_action_title)).getText().toString();
    }
}
