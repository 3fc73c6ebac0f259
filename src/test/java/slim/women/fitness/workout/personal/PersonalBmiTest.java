/*
 * Opens the personal tab and enters a weight of 132 lb, then a height of 5 ft 5 in, each through
 * its own dialog. The height and the BMI value and band are then read back. The expected "22.0"
 * follows from the lb/in formula: 703 × 132 / 65² = 92,796 / 4,225 ≈ 21.96, rounded to one
 * decimal, and that falls in the "Healthy" band.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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

/** Personal tab on a US phone: weight in lb and height in ft + in through their dialogs, then the BMI and its band. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalBmiTest {
    @Test
    public void weightAndHeightGiveTheBmi() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(2).select();
        TestPhone.idle();

        main.findViewById(R.id.personal_weight_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight_input)).setText("132");
        dialog.findViewById(R.id.weight_input_ok_btn).performClick();
        // The weight text updates as soon as OK is clicked and is shown with one decimal place.
        assertEquals("132.0 lb", text(main, R.id.personal_weight_str));

        main.findViewById(R.id.personal_height_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.height_input_ft)).setText("5");
        ((EditText) dialog.findViewById(R.id.height_input_in)).setText("5");
        dialog.findViewById(R.id.height_input_ok_btn).performClick();
        // idle() is needed before the height and BMI texts are read, because their update is
        // posted rather than applied in the click.
        TestPhone.idle();

        // The inches keep one decimal while the feet are a whole number; 5 ft 5 in makes the 65 in
        // used for the BMI.
        assertEquals("5 ft 5.0 in", text(main, R.id.personal_height_str));
        assertEquals("22.0", text(main, R.id.personal_bmi_value));
        assertEquals("Healthy", text(main, R.id.personal_bmi_desc));
    }

    /**
     * This throws rather than fails an assertion if the id is missing or the view is not a
     * TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
