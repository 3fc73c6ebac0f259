/*
 * Robolectric test of DailyDietActivity for day 0: it checks the four meal texts on the standard
 * tab, then clicks the vegetarian tab and back and checks that lunch and dinner follow the tab.
 * The text helper reads a TextView by id.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.meal.DailyDietActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyDietTest {
    @Test
    public void dayShowsFourMealsAndTheVegetarianTabSwitchesFile() {
        Application app = TestPhone.start();
        // A "diet_day" of 0 selects the first day of the plan.
        DailyDietActivity diet = Robolectric.buildActivity(DailyDietActivity.class,
                new Intent(app, DailyDietActivity.class).putExtra("diet_day", 0)).setup().get();
        // Every item starts with "▸ " and ends with a newline, and the items of one meal are
        // separated by a blank line.
        assertEquals("▸ Oatmeal with fruit\n\n▸ Green tea\n", text(diet, R.id.tv_diet_breakfast));
        assertEquals("▸ An apple\n", text(diet, R.id.tv_diet_second_breakfast));
        assertEquals("▸ Tuna sandwich\n", text(diet, R.id.tv_diet_lunch));
        assertEquals("▸ Grilled fish with potatoes\n\n▸ A glass of water\n", text(diet, R.id.tv_diet_dinnner));

        RadioGroup tabs = diet.findViewById(R.id.mealTab);
        ((RadioButton) diet.findViewById(R.id.vegetarianDiet)).performClick();
        assertEquals("▸ Chickpea salad\n", text(diet, R.id.tv_diet_lunch));
        assertEquals("▸ Pasta with tomato sauce\n\n▸ A glass of water\n", text(diet, R.id.tv_diet_dinnner));
        ((RadioButton) diet.findViewById(R.id.standardDiet)).performClick();
        assertEquals("▸ Tuna sandwich\n", text(diet, R.id.tv_diet_lunch));
    }

    private static String text(DailyDietActivity diet, int id) {
        return ((TextView) diet.findViewById(id)).getText().toString();
    }
}
