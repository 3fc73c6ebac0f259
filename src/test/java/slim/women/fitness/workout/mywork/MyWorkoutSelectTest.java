/*
 * Creates an empty workout from the list page, then follows the intents it starts: the part
 * selector, the abs exercise picker, and the preview after save. In the picker, the first two
 * exercises are selected, and one is raised by one while the other is lowered by one. The picks
 * are read straight from storage to show they are stored when made, with no save needed. Back from
 * the picker plus a pause and resume of the selector refreshes the abs count, and save opens a
 * preview of the two exercises plus a footer row.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.wlibrary.WorkoutActionEntry;
import slim.women.fitness.workout.wlibrary.MyWorkoutActionListActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutSelectActivity;

/** A new, empty workout: pick two abs exercises, one a count up and one a count down, save, and see the preview. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutSelectTest {
    @Test
    public void pickedExercisesAreStoredAndPreviewed() {
        Application app = TestPhone.start();
        MyWorkoutActivity list = Robolectric.buildActivity(MyWorkoutActivity.class,
                MyWorkoutActivity.newIntent(app, 0)).setup().get();
        list.findViewById(R.id.my_workout_add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();
        // idle() lets the list refresh after the add so that child 0 is the new workout's row.
        TestPhone.idle();
        ((RecyclerView) list.findViewById(R.id.my_workout_list)).getChildAt(0).performClick();

        Intent intent = TestPhone.nextStarted();
        assertEquals(MyWorkoutSelectActivity.class.getName(), intent.getComponent().getClassName());
        int workoutId = intent.getIntExtra("workout_id", -1);
        ActivityController<MyWorkoutSelectActivity> selectController =
                Robolectric.buildActivity(MyWorkoutSelectActivity.class, intent).setup();
        RecyclerView parts = selectController.get().findViewById(R.id.library_list);
        // The selector lists 8 parts, with Abs first.
        assertEquals(8, parts.getAdapter().getItemCount());
        View abs = parts.getChildAt(0);
        assertEquals("Abs", ((TextView) abs.findViewById(R.id.workout_item_title)).getText().toString());
        // The count view stays hidden while no exercise of the part is picked. This same view
        // later shows "2 exercises".
        assertEquals(View.GONE, abs.findViewById(R.id.workout_item_selector).getVisibility());
        abs.performClick();

        intent = TestPhone.nextStarted();
        ActivityController<MyWorkoutActionListActivity> pickController =
                Robolectric.buildActivity(MyWorkoutActionListActivity.class, intent).setup();
        RecyclerView rows = pickController.get().findViewById(R.id.library_list);
        ExerciseAction[] abs1011 = WorkoutPlan.PLAN_1011.getExercises();
        // Expected counts use 10 as the default for a bilateral exercise and 60 otherwise. For
        // example, a bilateral first exercise ends at 10 + 1 = 11, and a non-bilateral second one
        // ends at 60 − 1 = 59.
        int first = (abs1011[0].isBilateral() ? 10 : 60) + 1;
        int second = (abs1011[1].isBilateral() ? 10 : 60) - 1;
        // A row must be selected through its selector before its add or sub buttons change the
        // amount.
        rows.getChildAt(0).findViewById(R.id.item_action_selector).performClick();
        rows.getChildAt(0).findViewById(R.id.item_action_add).performClick();
        rows.getChildAt(1).findViewById(R.id.item_action_selector).performClick();
        rows.getChildAt(1).findViewById(R.id.item_action_sub).performClick();
        assertEquals("x " + first, ((TextView) rows.getChildAt(0).findViewById(R.id.item_action_count)).getText().toString());
        assertEquals("x " + second, ((TextView) rows.getChildAt(1).findViewById(R.id.item_action_count)).getText().toString());

        // Stored rows follow the order of picking, so index 0 is the first exercise and index 1 is
        // the second.
        List<WorkoutActionEntry> stored = WorkoutActionDao.loadActionsByWorkout(workoutId);
        assertEquals(2, stored.size());
        assertEquals(abs1011[0].getId(), stored.get(0).getActionId());
        assertEquals(first, stored.get(0).getAmount());
        assertEquals(abs1011[1].getId(), stored.get(1).getActionId());
        assertEquals(second, stored.get(1).getAmount());

        // The picker is destroyed and the selector is paused and resumed, so the part count must
        // be refreshed in the selector's resume path.
        pickController.get().onBackPressed();
        pickController.pause().stop().destroy();
        selectController.pause().resume();
        TestPhone.idle();
        // The view that was GONE earlier is now a TextView showing the picked count for the part.
        assertEquals("2 exercises", ((TextView) parts.getChildAt(0).findViewById(R.id.workout_item_selector)).getText().toString());

        selectController.get().findViewById(R.id.title_bar_save).performClick();
        intent = TestPhone.nextStarted();
        assertEquals(MyWorkoutActionListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_preview", false));
        MyWorkoutActionListActivity preview = Robolectric.buildActivity(MyWorkoutActionListActivity.class, intent).setup().get();
        rows = preview.findViewById(R.id.library_list);
        // The adapter holds one row per stored exercise plus a trailing footer, so row 1 is the
        // second exercise.
        assertEquals(2 + 1 /* footer */, rows.getAdapter().getItemCount());
        assertEquals(preview.getString(abs1011[1].getTitleRes()),
                ((TextView) rows.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        // The expected text is built with formatExerciseTime on a throwaway plan with id −1,
        // holding the same exercises and amounts. Index 1 selects the second exercise, so the
        // preview must format amounts the same way.
        assertEquals(WorkoutPlan.formatExerciseTime(new WorkoutPlan(-1, abs1011, new int[]{first, second}), 1),
                ((TextView) rows.getChildAt(1).findViewById(R.id.item_action_count)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.day_btn_container).getVisibility());
    }
}
