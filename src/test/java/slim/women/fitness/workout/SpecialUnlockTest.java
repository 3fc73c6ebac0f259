/*
 * Checks how locked special plans are gated behind a rewarded-ad dialog. With progress stored for
 * plan 1003, its screen shows a restart button and a continue label. Restart opens a
 * RewardAdDialog; closing it starts nothing. Watching the video resets the progress, starts the
 * plan and unlocks it for that screen, so the start button works with no new dialog. With ads
 * removed, each listed plan starts at once and no new dialog appears.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.RewardAdDialog;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpecialUnlockTest {
    @Test
    public void lockedPlansNeedAWatchedAdUnlessAdsAreRemoved() {
        Application app = TestPhone.start();
        // a locked plan left part way: restart asks for the ad, closing the dialog starts nothing
        ProgressManager.getInstance().setDayActionIndex(1003, 2);
        // A stored index of 2 makes the screen show the restart button and "continue" on the start
        // button.
        SpecialActivity core = open(app, 1003);
        assertEquals(View.VISIBLE, core.findViewById(R.id.day_restart_btn).getVisibility());
        assertEquals(app.getString(R.string.continue_workout),
                ((TextView) core.findViewById(R.id.day_start_btn)).getText().toString());
        core.findViewById(R.id.day_restart_btn).performClick();
        // ShadowDialog keeps the latest dialog shown, so the test can reach its buttons directly.
        RewardAdDialog dialog = (RewardAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.closeBtn.performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog must not have recorded any activity start.
        assertNull(TestPhone.nextStarted());

        // the watched ad restarts the plan from its first exercise, and unlocks it for this screen
        core.findViewById(R.id.day_restart_btn).performClick();
        // A second tap on restart shows the dialog again, this time to watch the video.
        dialog = (RewardAdDialog) ShadowDialog.getLatestDialog();
        dialog.watchVideoBtn.performClick();
        assertFalse(dialog.isShowing());
        Intent started = TestPhone.nextStarted();
        assertEquals(1003, started.getIntExtra("day_id", 0));
        // Restart clears the stored progress, so the plan begins at its first exercise.
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(1003));
        core.findViewById(R.id.day_start_btn).performClick();
        assertNotNull(TestPhone.nextStarted());
        // assertSame proves that no new dialog appeared: the screen stays unlocked after the
        // watched ad.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // the free plans and, once ads are removed, the locked ones start at once
        UserPrefs.getInstance(app).setRemoveAds(true);
        // Both the free plans and the locked ones now start at once; the unchanged latest dialog
        // shows that none of them asked for an ad.
        for (int plan : new int[]{1001, 1002, 1005, 1004, 149}) {
            open(app, plan).findViewById(R.id.day_start_btn).performClick();
            assertEquals(plan, TestPhone.nextStarted().getIntExtra("day_id", 0));
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
    }

    /**
     * Each call builds and sets up a new plan screen for the given plan id.
     */
    private static SpecialActivity open(Application app, int plan) {
        return Robolectric.buildActivity(SpecialActivity.class, SpecialActivity.createIntent(app, 0, plan)).setup().get();
    }
}
