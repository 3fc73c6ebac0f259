/*
 * Opens the water screen from the main screen and adds a preset 250 ml drink. It checks the intake
 * label, the goal label, the progress view and the water line of the notification. Then it tries
 * two custom amounts through the custom dialog: one that is refused and one that is accepted. The
 * accepted amount becomes the selected option, so the next add counts it and the stored total for
 * today matches the screen.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import params.com.stepprogressview.StepProgressView;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.steps.StepPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterActivityTest {
    @Test
    public void aPickedAndACustomAmountAddToTodaysWater() throws Exception {
        Application app = TestPhone.start();
        MainActivity main = StepPhone.grantOnMainScreen();
        // The main screen's lucky button opens the water screen; its intent is taken from
        // TestPhone.nextStarted().
        main.findViewById(R.id.content_main_lucky_btn).performClick();
        WaterActivity water = Robolectric.buildActivity(WaterActivity.class, TestPhone.nextStarted()).setup().get();

        water.findViewById(R.id.op250ml).performClick();
        water.findViewById(R.id.fabAdd).performClick();
        assertEquals("250", ((TextView) water.findViewById(R.id.tvIntook)).getText().toString());
        // 2000 ml is the goal when nothing has been set.
        assertEquals("/2000 ml", ((TextView) water.findViewById(R.id.tvTotalIntake)).getText().toString());
        // 250 of 2000 ml is 12.5 %, shown as 12, so the fraction is not rounded up.
        assertEquals(12, ((StepProgressView) water.findViewById(R.id.intakeProgress)).getCurrentProgress());
        TextView notified = StepPhone.notification().findViewById(R.id.water_line2);
        assertEquals("250ml", notified.getText().toString());

        TextView customLabel = water.findViewById(R.id.tvCustom);
        // The label text is recorded first so that a refused input can be checked by the label
        // staying the same.
        String unset = customLabel.getText().toString();
        water.findViewById(R.id.opCustom).performClick();
        androidx.appcompat.app.AlertDialog custom = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) custom.findViewById(R.id.etCustomInput)).getEditText().setText("99999999999");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        assertEquals(unset, customLabel.getText().toString());

        water.findViewById(R.id.opCustom).performClick();
        custom = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) custom.findViewById(R.id.etCustomInput)).getEditText().setText("330");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPhone.idle();
        // An accepted custom value relabels the option as "330 ml" and is what the next add uses:
        // 250 + 330 = 580.
        assertEquals("330 ml", ((TextView) water.findViewById(R.id.tvCustom)).getText().toString());
        water.findViewById(R.id.fabAdd).performClick();
        assertEquals("580", ((TextView) water.findViewById(R.id.tvIntook)).getText().toString());
        assertEquals(580, new WaterTracker(app).getTotalWater(AppUtils.currentDate()));
    }
}
