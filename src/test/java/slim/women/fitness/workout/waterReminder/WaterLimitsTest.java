/*
 * Checks the bounds of the water goal and the cap on adding drinks. It first refuses goals one
 * outside 50 to 8000 and accepts both bounds. It then sets a 500 ml goal so that 140 % is 700 ml,
 * and adds drinks on the water screen. The screen, a snackbar text anywhere in the window and the
 * stored total for today must all stop at 750.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterLimitsTest {
    @Test
    public void goalsOutside50To8000AndAddsPast140PercentAreRefusedWithTheirMessages() {
        Application app = TestPhone.start();
        WaterSettingActivity settings = Robolectric.buildActivity(WaterSettingActivity.class,
                new Intent(app, WaterSettingActivity.class)).setup().get();
        TextView goal = settings.findViewById(R.id.target_data);
        // 49 and 8001 are one below and one above the accepted range, and the goal label keeps its
        // default of 2000.
        for (String refused : new String[]{"49", "8001"}) {
            setGoal(settings, refused);
            assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
            assertEquals("2000", goal.getText().toString());
        }
        setGoal(settings, "8000");
        assertEquals("8000", goal.getText().toString());
        setGoal(settings, "50");
        assertEquals("50", goal.getText().toString());
        // A goal of 500 makes 140 % exactly 700 ml, which the adds below reach.
        setGoal(settings, "500");

        ActivityController<WaterActivity> controller = Robolectric.buildActivity(WaterActivity.class,
                new Intent(app, WaterActivity.class)).setup();
        WaterActivity water = controller.get();
        TextView drunk = water.findViewById(R.id.tvIntook);
        water.findViewById(R.id.op250ml).performClick();
        add(water);
        add(water);
        water.findViewById(R.id.op200ml).performClick();
        add(water); // 700 ml: exactly 140 %, still allowed
        water.findViewById(R.id.op50ml).performClick();
        // At 700 ml the intake is not yet past 140 %, so this 50 ml is still taken and the total
        // overshoots to 750. The cap is judged on the intake before the drink is added.
        add(water);
        assertEquals("750", drunk.getText().toString());
        // At 750 ml (150 %) the intake is already past the cap, so this add is refused and the
        // total stays at 750.
        add(water);
        assertEquals("750", drunk.getText().toString());
        // The refusal is checked by finding the snackbar's text anywhere under the window's decor
        // view.
        assertTrue(shows(water.getWindow().getDecorView(), app.getString(R.string.snack_water_target_done)));
        assertEquals(750, new WaterTracker(app).getTotalWater(AppUtils.currentDate()));
    }

    /**
     * Unlike add, this helper does not call TestPhone.idle(), and the goal label is read right
     * after the click.
     */
    private static void setGoal(WaterSettingActivity settings, String ml) {
        settings.findViewById(R.id.setting_target_intake).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.water_target_input).setText(ml);
        ShadowDialog.getLatestDialog().findViewById(R.id.water_target_input_ok_btn).performClick();
    }

    /**
     * Idles after each click so that work posted by the add runs before the next step or
     * assertion.
     */
    private static void add(WaterActivity water) {
        water.findViewById(R.id.fabAdd).performClick();
        TestPhone.idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     * contentEquals compares the characters of any CharSequence, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
