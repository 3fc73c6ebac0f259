/*
 * Seeds workout 1 with one timed exercise of 75 units and opens the my-workout list. The row's
 * count and time texts are checked, and clicking the row must start the preview, flagged by the
 * is_preview extra. The preview lists the exercise as "75s", and its save button finishes it and
 * opens the selection screen for workout 1. A fresh preview from the same intent has an unlocked
 * start button during the trial, and start launches the player with day_id 1.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.MyWorkoutActionListActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutSelectActivity;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/** A listed workout with an exercise (count and time) opens its preview: the list, edit back to selecting, and start (in the trial) opens the player. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutPreviewTest {
    @Test
    public void previewEditsAndStarts() {
        Application app = TestPhone.start();
        // The loop keeps the last exercise that is not bilateral, and falls back to the first
        // exercise if every one is bilateral.
        ExerciseAction timed = WorkoutPlan.PLAN_1011.getExercises()[0];
        for (ExerciseAction action : WorkoutPlan.PLAN_1011.getExercises()) {
            if (!action.isBilateral()) timed = action;
        }
        WorkoutDao.saveWorkout("Core");
        // 75 is shown as seconds here: the list row shows it as 1 × 60 + 15, "1 mins 15 sec", and
        // the preview row shows it as "75s".
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), timed.getId(), 75);

        MyWorkoutActivity list = Robolectric.buildActivity(MyWorkoutActivity.class,
                MyWorkoutActivity.newIntent(app, 0)).setup().get();
        View row = ((RecyclerView) list.findViewById(R.id.my_workout_list)).getChildAt(0);
        assertEquals("1 exercises", ((TextView) row.findViewById(R.id.my_workout_action_amount)).getText().toString());
        assertEquals("1 mins 15 sec", ((TextView) row.findViewById(R.id.my_workout_time)).getText().toString());
        row.performClick();
        // nextStarted takes the intent the row click queued, and that intent is reused twice to
        // build preview instances.
        Intent intent = TestPhone.nextStarted();
        assertTrue(intent.getBooleanExtra("is_preview", false));

        MyWorkoutActionListActivity preview = Robolectric.buildActivity(MyWorkoutActionListActivity.class, intent).setup().get();
        RecyclerView rows = preview.findViewById(R.id.library_list);
        assertEquals(preview.getString(timed.getTitleRes()),
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("75s",
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_action_count)).getText().toString());

        // In preview mode the title bar's save acts as edit: it finishes the preview and opens the
        // picker for the same workout id.
        preview.findViewById(R.id.title_bar_save).performClick();
        assertTrue(preview.isFinishing());
        Intent edit = TestPhone.nextStarted();
        assertEquals(MyWorkoutSelectActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("workout_id", -1));

        // A new instance is built because the first one is finishing after the edit click.
        preview = Robolectric.buildActivity(MyWorkoutActionListActivity.class, intent).setup().get();
        TestPhone.idleFor(800);
        // With no back-dated install time the start lock is hidden, unlike the case in
        // MyWorkoutPremiumTest.
        assertFalse(preview.findViewById(R.id.day_start_btn_lock).isShown());
        preview.findViewById(R.id.day_start_btn).performClick();
        Intent start = TestPhone.nextStarted();
        assertEquals(MyWorkoutExerciseActivity.class.getName(), start.getComponent().getClassName());
        // The player gets the workout id under the "day_id" extra, not under "workout_id".
        assertEquals(1, start.getIntExtra("day_id", -1));
    }
}
