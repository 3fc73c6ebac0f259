/*
 * Builds the main activity and switches its banner to page 2, the my-workout page. A workout named
 * "Evening" is added through the dialog there. The new row must show the name and "0 exercises",
 * and clicking it opens the part selector for workout id 1. Each idle() lets posted UI updates run
 * before the next step reads the views.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.wlibrary.MyWorkoutSelectActivity;

/** The workout tab's my-workout page: a workout added there is listed, and its row opens the part picker. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkoutTabMyWorkoutTest {
    @Test
    public void workoutTabListsAddedWorkout() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        ((Banner) main.findViewById(R.id.main_banner1)).setCurrentItem(2);
        // The banner page change is applied on the looper, so the add button is only found after
        // idling.
        TestPhone.idle();

        main.findViewById(R.id.add_my_workout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_my_workout_name_input)).setText("Evening");
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();
        // idle() lets the workout list refresh so that child 0 is the new row.
        TestPhone.idle();

        RecyclerView list = main.findViewById(R.id.workout_list);
        View row = list.getChildAt(0);
        assertEquals("Evening", ((TextView) row.findViewById(R.id.my_workout_title)).getText().toString());
        assertEquals("0 exercises", ((TextView) row.findViewById(R.id.my_workout_action_amount)).getText().toString());
        // Starts made while building the main activity are cleared, so nextStarted returns the
        // intent from the row click.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        row.performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(MyWorkoutSelectActivity.class.getName(), intent.getComponent().getClassName());
        // A first workout with no exercises still opens the selector, and it gets id 1.
        assertEquals(1, intent.getIntExtra("workout_id", -1));
    }
}
