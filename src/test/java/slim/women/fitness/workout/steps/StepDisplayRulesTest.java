/*
 * On a fresh install one step past the baseline already shows as 1 percent on the step screen, and
 * the distance is given in miles. The history screen, which loads in the background, shows its
 * empty view and hides its list.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepDisplayRulesTest {
    @Test
    public void aFreshInstallHasAnEmptyHistoryAFirstStepShowsOnePercentAndMilesFollowTheImperialUnit() throws Exception {
        Application app = TestPhone.start(); // a US phone: the distance unit defaults to miles
        StepPhone.grantOnMainScreen();
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5001);
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get();
        // One step is a tiny fraction of the target, yet the ring shows 1.
        assertEquals(1, ((ProgressBar) steps.findViewById(R.id.curr_day_circle_view)).getProgress());
        assertEquals("mi", ((TextView) steps.findViewById(R.id.curr_day_walk_unit)).getText().toString());

        steps.findViewById(R.id.graph_history_btn).performClick();
        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class, TestPhone.nextStarted()).setup().get();
        View empty = history.findViewById(R.id.no_step_container);
        // The history loads off the main thread, so this polls for up to 200 rounds of 10 ms,
        // idling the main looper each time so that posted results reach the views.
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            TestPhone.idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.expandable_list_view).getVisibility());
    }
}
