/*
 * Robolectric test that DailyDietActivity shows its diet in the language saved through
 * LanguageManager. It picks Korean and builds day 0, then reads lunch on the standard tab and
 * again on the vegetarian tab.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.language.Language;
import slim.women.fitness.workout.language.LanguageManager;
import slim.women.fitness.workout.meal.DailyDietActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DietLanguageTest {
    @Test
    public void dietFollowsTheLanguageChosenInTheApp() {
        Application app = TestPhone.start();
        // what SettingActivity's language dialog does on a pick
        LanguageManager.getInstance().saveSelectedId(Language.Korean.ordinal());
        LanguageManager.getInstance().refreshContext();
        DailyDietActivity diet = Robolectric.buildActivity(DailyDietActivity.class,
                new Intent(app, DailyDietActivity.class).putExtra("diet_day", 0)).setup().get();
        // The same standard day-0 lunch DailyDietTest reads in English, here expected in Korean.
        assertEquals("▸ 참치 샌드위치\n", ((TextView) diet.findViewById(R.id.tv_diet_lunch)).getText().toString());
        diet.findViewById(R.id.vegetarianDiet).performClick();
        // The vegetarian tab must stay in the chosen language too, not fall back to the default.
        assertEquals("▸ 병아리콩 샐러드\n", ((TextView) diet.findViewById(R.id.tv_diet_lunch)).getText().toString());
    }
}
