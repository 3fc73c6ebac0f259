/*
 * Marks the user as premium and checks that starting an advanced day opens ExerciseProActivity
 * straight away. No dialog is shown first.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayProActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.excercise.Activity.ExerciseProActivity;

/** A premium user starts an advanced day without the rewarded-ad dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayProPremiumTest {
    @Test
    public void premiumSkipsRewardDialog() {
        Application app = TestPhone.start();
        // The premium flag is set before DayProActivity is built, so the screen reads it on
        // creation.
        UserPrefs.getInstance(app).setPremiumUser(true);
        DayProActivity day = Robolectric.buildActivity(DayProActivity.class,
                DayProActivity.createIntent(app, 0, 1)).setup().get();
        day.findViewById(R.id.day_start_btn).performClick();
        // No dialog was created at all, not even a hidden one.
        assertNull(ShadowDialog.getLatestDialog());
        // The first intent started is the advanced player.
        assertEquals(ExerciseProActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
