/*
 * Plays a stored two-exercise workout in the player activity and advances fake time through the
 * TestPhone idle helpers. The workout runs from the prepare countdown into the first exercise,
 * through a pause and a resume, and on to the rest screen. The player is then quit from the back
 * dialog and a second player is built from the same intent. The progress stored by the first
 * player must make the second one open at the rest before exercise 2. Skipping that rest and
 * running out the second exercise reaches the finish card.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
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
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/** The player of a two-exercise workout: prepare, exercise with a pause, rest, quit; the next start resumes at the second; then the finish page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutPlayerTest {
    /**
     * The whole flow is one test because the resume check depends on the progress the first player
     * instance stored before it was destroyed.
     */
    @Test
    public void playsPausesQuitsAndResumes() {
        Application app = TestPhone.start();
        ExerciseAction[] abs = WorkoutPlan.PLAN_1011.getExercises();
        WorkoutDao.saveWorkout("Quick");
        // The first argument 1 is the workout id that the two player intents below also pass, so
        // both rows must belong to the workout saved just above. An amount of 3 keeps each
        // exercise short enough to end inside the 14 s waits.
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), abs[0].getId(), 3);
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), abs[1].getId(), 3);
        String first = app.getString(abs[0].getTitleRes());
        String second = app.getString(abs[1].getTitleRes());

        ActivityController<MyWorkoutExerciseActivity> run =
                Robolectric.buildActivity(MyWorkoutExerciseActivity.class, MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup();
        Activity player = run.get();
        TestPhone.idle();
        assertEquals("Ready to go", text(player, R.id.break_title));
        assertEquals("1/2 " + first, text(player, R.id.break_next_action_title));

        // 10.1 s of fake time must be enough for the prepare countdown to hand over to exercise 1,
        // which the progress text "1/2" then confirms.
        TestPhone.idleFor(10_100);
        assertEquals("1/2", text(player, R.id.exercise_progress_text));
        player.findViewById(R.id.exercise_pause_btn).performClick();
        TestPhone.idle();
        assertEquals(first, text(player, R.id.pause_title));
        // The exercise title is captured while paused and compared after 5 s of fake time, so any
        // counter still ticking during the pause would fail the check.
        String counted = text(player, R.id.exercise_title);
        TestPhone.idleFor(5000);
        assertEquals(counted, text(player, R.id.exercise_title));
        player.findViewById(R.id.pause_resume_btn).performClick();
        // After the resume, 14 s must cover the rest of exercise 1 so that the rest screen
        // announcing exercise 2 is showing.
        TestPhone.idleFor(14_000);
        assertEquals("Take a rest", text(player, R.id.break_title));
        assertEquals("2/2 " + second, text(player, R.id.break_next_action_title));

        // Back opens a confirm AlertDialog, and its positive button is the one that quits and
        // finishes the activity.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        assertTrue(player.isFinishing());
        // The first instance is torn down before a second is built, so the resumed state can only
        // come from what it stored.
        run.pause().stop().destroy();

        // This is the same intent with the same workout id, and it now opens at the rest before
        // exercise 2 instead of at "Ready to go".
        run = Robolectric.buildActivity(MyWorkoutExerciseActivity.class, MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup();
        player = run.get();
        TestPhone.idle();
        assertEquals("2/2 " + second, text(player, R.id.break_next_action_title));
        // Skip ends the rest at once, so exercise 2 starts without a time advance.
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idle();
        assertEquals("2/2", text(player, R.id.exercise_progress_text));
        // Once the last exercise's time has run out, the finish card view exists in the layout.
        TestPhone.idleFor(14_000);
        assertNotNull(player.findViewById(R.id.finish_card_container));
    }

    /**
     * findViewById gives null for an id not in the layout, which makes this throw a
     * NullPointerException rather than fail an assertion.
     */
    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
