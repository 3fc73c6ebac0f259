/*
 * Opens day 3 of plan 0 on a fresh phone, which lies past today's day. The test checks that the
 * lock dialog appears on opening, that it can be closed, and that start shows it again without
 * playing anything.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;

/** A day past today's is locked: its dialog shows on opening and on start, and nothing plays. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayLockedTest {
    @Test
    public void futureDayIsLocked() {
        // No progress is stored, so day 3 is later than today's day.
        DayActivity day = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(TestPhone.start(), 0, 3)).setup().get();

        // The start button is not activated for a locked day.
        assertFalse(day.findViewById(R.id.day_start_btn).isActivated());
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        // The dialog's button closes it.
        locked.findViewById(R.id.disable_tip_dialog_btn).performClick();
        assertFalse(locked.isShowing());
        // Pressing start on a locked day shows the lock dialog again.
        day.findViewById(R.id.day_start_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No intent was started, so the workout did not play.
        assertNull(TestPhone.nextStarted());
    }
}
