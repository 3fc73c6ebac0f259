/*
 * Plays the last action of easy day 1 to the finish page and presses the rate card's two buttons,
 * checking the intent each press starts. The install time is left as TestPhone sets it, so the
 * finish page shows the rate card. FinishShareCardTest is the counterpart that moves the install
 * time back four days.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.FeedbackActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/** In the first days the finish page's rate card opens the store page or FeedbackActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinishRateCardTest {
    @Test
    public void rateCardOpensStoreOrFeedback() {
        Application app = TestPhone.start();
        ProgressManager.getInstance().setDayActionIndex(1, 4);
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 1, 0)).setup().get();
        // Skipping the prepare break starts the fifth action at once, and 31500 ms carry it to the
        // finish page.
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(31500);

        player.findViewById(R.id.rate_card_rate).performClick();
        Intent store = TestPhone.nextStarted();
        // The rate button must target the store details page for this package and name the Play
        // Store app as the receiving package.
        assertEquals("market://details?id=" + player.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        player.findViewById(R.id.rate_card_feedback).performClick();
        // Each nextStarted call takes the next started intent in order, so this one comes from the
        // feedback press and not the store press.
        assertEquals(FeedbackActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
