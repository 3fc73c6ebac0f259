/*
 * Builds one saved workout from the abs plan in the exercise editor, then checks the results
 * across separate activity instances that share the stored workout. Counts survive row recycling,
 * the library plan's own durations are left alone, and the player follows the stored selection
 * each time it is started. Each editor and player is torn down with pause, stop and destroy before
 * the next one is built, so whatever it saves on leaving is in storage when the next one reads it.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.MyWorkoutActionListActivity;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/**
 * The editor's counts: a row keeps the count set with + (and the default once unselected) after scrolling
 * away and back; the library's abs plan keeps its own counts; the player, started again after an edit,
 * plays the edited workout.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutGapsTest {
    @Test
    public void editsReachListPlayerButNotLibrary() {
        Application app = TestPhone.start();
        ExerciseAction[] abs = WorkoutPlan.PLAN_1011.getExercises();
        int[] libraryCounts = WorkoutPlan.PLAN_1011.getDurations().clone();
        // Default counts are 10 for a bilateral exercise and 60 otherwise, e.g. a bilateral first
        // exercise starts at 10 and shows x 11 after one press of +.
        int first = (abs[0].isBilateral() ? 10 : 60);
        int second = (abs[1].isBilateral() ? 10 : 60);
        WorkoutDao.saveWorkout("Mine");
        Intent pick = MyWorkoutActionListActivity.newIntent(app, 1, 0, WorkoutPlan.PLAN_1011.getId(), "Abs", false);

        ActivityController<MyWorkoutActionListActivity> editor =
                Robolectric.buildActivity(MyWorkoutActionListActivity.class, pick).setup();
        RecyclerView rows = editor.get().findViewById(R.id.library_list);
        // Row 0 is selected and then raised once, so it should end at its default plus one.
        rows.getChildAt(0).findViewById(R.id.item_action_selector).performClick();
        rows.getChildAt(0).findViewById(R.id.item_action_add).performClick();
        // Row 1 is selected, raised and then unselected; the assert below expects its default, so
        // unselecting drops the raised count.
        rows.getChildAt(1).findViewById(R.id.item_action_selector).performClick();
        rows.getChildAt(1).findViewById(R.id.item_action_add).performClick();
        rows.getChildAt(1).findViewById(R.id.item_action_selector).performClick();
        // Scrolling to the end and back rebinds the first rows, so the counts read afterwards come
        // from stored state, not from views kept since the clicks.
        rows.scrollToPosition(abs.length);
        TestPhone.idle();
        rows.scrollToPosition(0);
        TestPhone.idle();
        assertEquals("x " + (first + 1), count(rows, 0));
        assertEquals("x " + second, count(rows, 1));
        editor.pause().stop().destroy();

        // A second editor on the same plan is built only so the library durations can be compared
        // after it loads the plan.
        Robolectric.buildActivity(MyWorkoutActionListActivity.class, pick).setup().get();
        // The clone taken before any edit must still equal the plan's durations, so editing the
        // workout never writes into the plan's own array.
        assertArrayEquals(libraryCounts, WorkoutPlan.PLAN_1011.getDurations());

        ActivityController<MyWorkoutExerciseActivity> run = Robolectric.buildActivity(MyWorkoutExerciseActivity.class,
                MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup();
        TestPhone.idle();
        // 1/1 because only row 0 is in the workout after row 1 was unselected; the break screen
        // names it as the next exercise.
        assertEquals("1/1 " + app.getString(abs[0].getTitleRes()), text(run.get(), R.id.break_next_action_title));
        run.pause().stop().destroy();

        // Reselecting row 1 in a new editor adds it back, so the restarted player counts 1/2 with
        // the same first exercise.
        editor = Robolectric.buildActivity(MyWorkoutActionListActivity.class, pick).setup();
        ((RecyclerView) editor.get().findViewById(R.id.library_list)).getChildAt(1)
                .findViewById(R.id.item_action_selector).performClick();
        editor.pause().stop().destroy();
        run = Robolectric.buildActivity(MyWorkoutExerciseActivity.class,
                MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup();
        TestPhone.idle();
        assertEquals("1/2 " + app.getString(abs[0].getTitleRes()), text(run.get(), R.id.break_next_action_title));
    }

    private static String count(RecyclerView rows, int position) {
        // The holder is null if that row is not laid out, so callers scroll and idle before
        // reading a count.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_action_count)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
