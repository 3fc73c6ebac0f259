/*
 * Drives the editor's plus, minus and select buttons on the abs plan for one timed and one
 * repetition exercise. It checks the shown counts, the toasts and the amounts stored for workout
 * 1. click scrolls the target row into view before each burst of presses, and count reads the row
 * back through its view holder in the same way.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.MyWorkoutActionListActivity;

/** + and - in the editor: an unpicked exercise asks to be picked; seconds stop at 300, repetitions at 20, both at 1. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutLimitsTest {
    @Test
    public void countsStayWithinLimits() {
        Application app = TestPhone.start();
        WorkoutPlan plan = WorkoutPlan.PLAN_1011;
        ExerciseAction[] abs = plan.getExercises();
        int timed = 0;
        int reps = 0;
        // Walking backwards leaves reps at the first bilateral exercise and timed at the first
        // other one; if the plan lacks one kind, that index stays 0.
        for (int i = abs.length - 1; i >= 0; i--) {
            if (abs[i].isBilateral()) reps = i; else timed = i;
        }
        WorkoutDao.saveWorkout("Limits");
        MyWorkoutActionListActivity editor = Robolectric.buildActivity(MyWorkoutActionListActivity.class,
                MyWorkoutActionListActivity.newIntent(app, 1, 0, plan.getId(), "Abs", false)).setup().get();
        RecyclerView rows = editor.findViewById(R.id.library_list);

        // One press of + on an unselected row changes nothing and only shows a toast.
        click(rows, timed, R.id.item_action_add, 1);
        assertEquals("Select at least one exercise", ShadowToast.getTextOfLatestToast());

        click(rows, timed, R.id.item_action_selector, 1);
        // From the default 60, 240 presses reach 300 and the 241st asks for 301, which is refused
        // at the cap with a toast.
        click(rows, timed, R.id.item_action_add, 300 - 60 + 1);
        assertEquals("x 300", count(rows, timed));
        assertEquals("Maximum reached 300", ShadowToast.getTextOfLatestToast());
        // 299 presses of - take 300 down to 1, and the 300th hits the floor and shows a toast.
        click(rows, timed, R.id.item_action_sub, 300);
        assertEquals("x 1", count(rows, timed));
        assertEquals("Minimum reached", ShadowToast.getTextOfLatestToast());

        click(rows, reps, R.id.item_action_selector, 1);
        // From the default 10, ten presses reach 20 and the eleventh hits the cap.
        click(rows, reps, R.id.item_action_add, 20 - 10 + 1);
        assertEquals("x 20", count(rows, reps));
        assertEquals("Maximum reached 20", ShadowToast.getTextOfLatestToast());
        // The stored amounts match the screen, 20 for the repetition exercise and the floor of 1
        // for the timed one, so each press is saved while the editor is still open.
        assertEquals(20, WorkoutActionDao.loadActions(1, plan.getId(), abs[reps].getId()).get(0).getAmount());
        assertEquals(1, WorkoutActionDao.loadActions(1, plan.getId(), abs[timed].getId()).get(0).getAmount());
    }

    private static void click(RecyclerView rows, int position, int button, int times) {
        rows.scrollToPosition(position);
        TestPhone.idle();
        // The button is looked up once, after scrolling and idling, and then pressed repeatedly on
        // that same view.
        View view = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    private static String count(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_action_count)).getText().toString();
    }
}
