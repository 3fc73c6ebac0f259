/*
 * Checks ads for a user who neither paid nor removed ads. Opening the first exercise of day 1 adds
 * one AdView with the configured unit id to the banner container. Starting locked plan 1003 shows
 * an unlock dialog, and tapping its watch-video button closes the dialog and starts the exercise
 * player.
 */
package slim.women.fitness.workout.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.SpecialActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;

/** A user who pays nothing: the day's exercise panel loads a banner, a locked plan is unlocked by a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdGatesTest {
    @Test
    public void unpaidUserGetsAds() {
        Application app = TestPhone.start();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, DayActivity.createIntent(app, 0, 1))
                .setup().get();
        ((RecyclerView) day.findViewById(R.id.day_recycler_view)).getChildAt(0).performClick();
        // Idling lets the panel open and the banner be added before the container is counted.
        TestPhone.idle();
        ViewGroup banner = day.findViewById(R.id.ad_view_container);
        assertEquals(1, banner.getChildCount());
        // The AdView is the only child, and it is built with the unit id the test expects.
        assertEquals("YOUR_BANNER_AD_UNIT_ID", ((AdView) banner.getChildAt(0)).getAdUnitId());

        SpecialActivity plan = Robolectric.buildActivity(SpecialActivity.class, SpecialActivity.createIntent(app, 0, 1003))
                .setup().get();
        plan.findViewById(R.id.day_start_btn).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The locked plan shows a dialog instead of starting.
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.watch_video_btn).performClick();
        // Idling lets the rewarded flow finish, which closes the dialog and records the player
        // start.
        TestPhone.idle();
        assertFalse(unlock.isShowing());
        assertEquals(SpecialExerciseActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
