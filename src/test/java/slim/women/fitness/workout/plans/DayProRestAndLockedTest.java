/*
 * Runs two cases on DayProActivity. Opening today's rest day and pressing continue moves the
 * stored day on by one and closes the screen. A day three past the current one is locked, like
 * easy days.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayProActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;

/** Advanced days: today's rest day continues the plan; a day past it is locked with its dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayProRestAndLockedTest {
    @Test
    public void restDayMovesOnAndLaterDayIsLocked() {
        Application app = TestPhone.start();
        // The current day is index 3, so day 4 is today's next step and, as this test uses it, a
        // rest day.
        AdvanceProgressManager.getInstance().setCurrentDayIndex(3);
        DayProActivity rest = Robolectric.buildActivity(DayProActivity.class,
                DayProActivity.createIntent(app, 0, 4)).setup().get();
        // Continue on a rest day closes the screen.
        rest.findViewById(R.id.rest_continue_btn).performClick();
        assertTrue(rest.isFinishing());
        // The stored day moves from 3 to 4.
        assertEquals(4, AdvanceProgressManager.getInstance().getCurrentDayIndex());

        // Day 7 is three days past the current index 4, so it is locked.
        DayProActivity locked = Robolectric.buildActivity(DayProActivity.class,
                DayProActivity.createIntent(app, 0, 7)).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.disable_tip_dialog_btn).performClick();
        // Start shows the lock dialog again once it has been closed.
        locked.findViewById(R.id.day_start_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was started from the locked day.
        assertNull(TestPhone.nextStarted());
    }
}
