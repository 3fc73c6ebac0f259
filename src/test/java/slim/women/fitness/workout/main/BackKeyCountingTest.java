/*
 * Checks how the back key on the main screen is counted across launches. On the first launch, back
 * shows the rate dialog. On the second launch, back shows the exit dialog instead, because the
 * rate prompt has already been counted once. The launch and prompt counts are read from the global
 * preferences.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.dialog.ExitDialog;
import slim.women.fitness.workout.dialog.RateDialog;
import slim.women.fitness.workout.prefs.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackKeyCountingTest {
    /** The rate dialog comes once, on the first launch; the next launch's first back offers the exit. */
    @Test
    public void rateIsAskedOnlyOnTheFirstLaunch() {
        // The phone must be started before getGlobalPrefs is used.
        TestPhone.start();
        SharedPreferences global = PreferenceProvider.getGlobalPrefs();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(first);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // Choosing later dismisses the rate dialog, which still counts as one prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_later_btn).performClick();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each MainActivity setup counts as one launch, so two setups give 2.
        assertEquals(2, global.getInt("app_open_times", 0));
        back(second);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The rate count stays at 1, because the second launch did not show the rate dialog.
        assertEquals(1, global.getInt("rate_pop_times", 0));
    }

    /**
     * Sends a full press, key down then key up, and idles so that any dialog it opens is shown.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestPhone.idle();
    }
}
