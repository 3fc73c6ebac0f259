/*
 * Checks CurrentWorkoutDialog from both of its entry points. The first pass opens it from a list
 * row and picks the advanced plan; the second opens it from the main screen's button and picks the
 * custom plan. Each choice is checked in UserPrefs and in the adapter that the list switches to.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.adapter.AdvanceWorkoutAdapter;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.wlibrary.MyWorkoutAdapter;

/** The list's "change workout plan" row and the main screen's Plan button open CurrentWorkoutDialog, which switches the plan. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CurrentWorkoutDialogTest {
    @Test
    public void dialogSwitchesPlan() {
        TestPhone.start();
        // With the current day at index 6, a 30-day plan has 30 − 6 = 24 days left, as asserted
        // below.
        AdvanceProgressManager.getInstance().setCurrentDayIndex(6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        RecyclerView list = main.findViewById(R.id.workout_list);
        // Rows 0 to 29 are the days, so row 30 is the change-workout-plan row.
        Rows.at(list, 30).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.advance_workout_plan).performClick();
        // Choosing a plan only marks it; the OK button applies the choice.
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();
        TestPhone.idle();

        // Plan 1 is the advanced plan, shown by AdvanceWorkoutAdapter.
        assertEquals(1, UserPrefs.getInstance(main).getCurrentPlan());
        assertTrue(list.getAdapter() instanceof AdvanceWorkoutAdapter);
        // The header counts days from the stored day index, not from the plan just chosen.
        assertEquals("24 days left", ((TextView) main.findViewById(R.id.workout_header_progress_str1)).getText().toString());

        // The main screen's own button opens the same dialog.
        main.findViewById(R.id.current_workout_plan).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_workout_plan).performClick();
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();
        TestPhone.idle();
        // Plan 2 is the custom plan, shown by MyWorkoutAdapter in the same RecyclerView.
        assertEquals(2, UserPrefs.getInstance(main).getCurrentPlan());
        assertTrue(list.getAdapter() instanceof MyWorkoutAdapter);
    }
}
