/*
 * Opens the first day of the easy list from MainActivity, builds DayActivity from the intent that
 * the tap produced, and checks the title and the exercise rows. Rows show a repetition count such
 * as "x10" or a duration such as "30s", depending on the exercise.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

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
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;

/** A day of the easy list opens DayActivity, listing the day's exercises with their counts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayExercisesTest {
    @Test
    public void dayListsExercisesWithCounts() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        // Row 0 of the easy list is Day 1.
        Rows.at((RecyclerView) main.findViewById(R.id.workout_list), 0).performClick();
        // The click only records an intent; the day screen is built from it on the next line.
        Intent intent = TestPhone.nextStarted();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, intent).setup().get();
        TestPhone.idle();

        assertEquals("Day 1", ((TextView) day.findViewById(R.id.title_bar_text)).getText().toString());
        RecyclerView list = day.findViewById(R.id.day_recycler_view);
        // Day 1 has 6 rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // Rows 0 and 3 are counted in repetitions, and row 4 is timed in seconds.
        assertEquals("Exercise 3 x10", row(list, 0));
        assertEquals("Exercise 2 x10", row(list, 3));
        assertEquals("Exercise 4 30s", row(list, 4));
    }

    /**
     * Joins a row's title and count with a single space, for example "Exercise 3" and "x10" give
     * "Exercise 3 x10".
     */
    private static String row(RecyclerView list, int position) {
        View row = Rows.at(list, position);
        return ((TextView) row.findViewById(R.id.item_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_action_count)).getText();
    }
}
