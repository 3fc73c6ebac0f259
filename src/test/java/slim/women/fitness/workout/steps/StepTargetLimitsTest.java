/*
 * Checks that the step target dialog accepts 1000 and 50000 but refuses values one step outside
 * either bound. It shows the toast for a refused value and keeps the old target. The final
 * accepted value must also reach the StepCounter singleton, not only the button label.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepTargetLimitsTest {
    @Test
    public void targetsOutside1000To50000AreRefusedWithTheMessageAndTheBoundsAreTaken() throws Exception {
        Application app = TestPhone.start();
        StepPhone.grantOnMainScreen();
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get();
        TextView target = steps.findViewById(R.id.curr_day_target_btn);
        // 999 and 50001 are one below and one above the accepted range.
        for (String refused : new String[]{"999", "50001"}) {
            setTarget(steps, refused);
            assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
            // After each refusal the label still shows the starting target of 10000.
            assertEquals("Target: 10000", target.getText().toString());
        }
        // Both bounds are accepted, so the range is inclusive at each end.
        setTarget(steps, "1000");
        assertEquals("Target: 1000", target.getText().toString());
        setTarget(steps, "50000");
        assertEquals("Target: 50000", target.getText().toString());
        assertEquals(50000, StepCounter.getInstance().getStepTarget());
    }

    /**
     * Opens the dialog from the target button itself, types the value and confirms. It then idles
     * so that the label reflects any posted update before the caller asserts.
     */
    private static void setTarget(StepActivity steps, String value) {
        steps.findViewById(R.id.curr_day_target_btn).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.height_input).setText(value);
        ShadowDialog.getLatestDialog().findViewById(R.id.height_input_ok_btn).performClick();
        TestPhone.idle();
    }
}
