/*
 * Moves the install time in the global preferences back four days, then plays easy day 1's last
 * action to the finish page. The card shown must be the share card: the rate button is absent, and
 * clicking the card container's first child starts a chooser around an ACTION_SEND intent. The
 * preference is written before the player is built, so the finish page sees the older install
 * time.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.prefs.PreferenceProvider;

/** After three days the finish page shows the share card instead, which shares the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinishShareCardTest {
    @Test
    public void shareCardSharesApp() {
        Application app = TestPhone.start();
        // 4 * 86400000 ms is four days, past the three-day limit, so the rate card gives way to
        // the share card.
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 4 * 86400000L).apply();
        ProgressManager.getInstance().setDayActionIndex(1, 4);
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 1, 0)).setup().get();
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(31500);

        // findViewById returns null for a view that is not in the hierarchy, which shows the rate
        // card was never added.
        assertNull(player.findViewById(R.id.rate_card_rate));
        ((ViewGroup) player.findViewById(R.id.finish_card_container)).getChildAt(0).performClick();
        // Idling lets the click's work run before the started intent is read.
        TestPhone.idle();
        Intent chooser = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending is checked, so the share text may hold any message before the store link
        // for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + player.getPackageName()));
    }
}
