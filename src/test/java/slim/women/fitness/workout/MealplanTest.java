/*
 * Robolectric test of the meal plan: the meal button in MainActivity starts MealplanActivity,
 * whose list must hold thirty day cells. The last cell must be labelled day 30 and open
 * DailyDietActivity with the same title. Each screen is built from the intent the previous one
 * started.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.meal.DailyDietActivity;
import slim.women.fitness.workout.meal.MealplanActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MealplanTest {
    @Test
    public void thirtyDayCellsAndACellOpensItsDay() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_meal).performClick();
        // Built from the intent the click started, so any extras it carries reach the activity.
        MealplanActivity meal = Robolectric.buildActivity(MealplanActivity.class, TestPhone.nextStarted()).setup().get();
        RecyclerView days = meal.findViewById(R.id.rv_diet_days);
        assertEquals(30, days.getAdapter().getItemCount());
        // Scrolling then idling lays out position 29, so its holder exists before the lookup.
        days.scrollToPosition(29);
        TestPhone.idle();
        RecyclerView.ViewHolder cell = days.findViewHolderForAdapterPosition(29);
        // Positions count from 0 and labels from 1: position 29 reads "<day text> 30".
        assertEquals(meal.getString(R.string.diet_text_day) + " 30",
                ((TextView) cell.itemView.findViewById(R.id.tv_diet_list_row_count)).getText().toString());
        cell.itemView.performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(DailyDietActivity.class.getName(), intent.getComponent().getClassName());
        // The title must match the cell label, which shows that the started intent carried the
        // chosen day.
        DailyDietActivity diet = Robolectric.buildActivity(DailyDietActivity.class, intent).setup().get();
        assertEquals(meal.getString(R.string.diet_text_day) + " 30",
                ((TextView) diet.findViewById(R.id.title_bar_text)).getText().toString());
    }
}
