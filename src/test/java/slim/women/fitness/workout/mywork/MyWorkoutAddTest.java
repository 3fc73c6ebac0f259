/*
 * Selects the course tab in MainActivity, opens the my-workout screen from its tile, names a
 * workout in the add dialog and checks the row that results. The list must then hold exactly that
 * one workout, with zero exercises and zero time, and the empty-list tip must be gone.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;

/** Course tab's my-workout tile: a workout named in AddWorkoutDialog joins the list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutAddTest {
    @Test
    public void addedWorkoutIsListed() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(1).select();
        // Idling lets the course page lay out after the tab switch, so its tile can be found and
        // clicked.
        TestPhone.idle();
        main.findViewById(R.id.course_myworkout_item_cover).performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(MyWorkoutActivity.class.getName(), intent.getComponent().getClassName());

        MyWorkoutActivity list = Robolectric.buildActivity(MyWorkoutActivity.class, intent).setup().get();
        list.findViewById(R.id.my_workout_add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_my_workout_name_input)).setText("Morning");
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();
        // Idling lets the list refresh after the dialog's OK before the rows are read.
        TestPhone.idle();

        RecyclerView rows = list.findViewById(R.id.my_workout_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Morning", text(row, R.id.my_workout_title));
        // A new workout shows zero exercises and zero time in the app's own wording for counts and
        // durations.
        assertEquals("0 exercises", text(row, R.id.my_workout_action_amount));
        assertEquals("0 mins 0 sec", text(row, R.id.my_workout_time));
        // The tip for an empty list is hidden once a workout exists.
        assertEquals(View.GONE, list.findViewById(R.id.add_workout_tip).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
