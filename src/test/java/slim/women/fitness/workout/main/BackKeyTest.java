/*
 * Drives the back key through MainActivity in three stages within one run. With the drawer open,
 * back closes it and shows no dialog. The next back shows RateDialog and records one rate popup in
 * the global prefs. After the rate dialog's later button, a further back shows ExitDialog, whose
 * OK starts a home intent. The helpers back and frames advance the looper between steps, so each
 * assertion sees the state after posted work and the drawer slide have run.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
public class BackKeyTest {
    @Test
    public void backClosesDrawerThenRatesThenExits() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.nextStarted(); // the step permission request
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The menu button only starts the drawer's slide; the slide settles once frames has run.
        main.findViewById(R.id.content_main_menu_btn).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        back(main);
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null proves this back only closed the drawer, since a rate or exit dialog here would
        // mean back was also handled beyond the drawer.
        assertEquals(null, ShadowDialog.getLatestDialog());

        back(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        assertEquals(1, PreferenceProvider.getGlobalPrefs().getInt("rate_pop_times", 0));
        // Dismissing the rate dialog with later is what lets the third back reach ExitDialog
        // rather than a second rate prompt.
        rate.findViewById(R.id.rate_dialog_later_btn).performClick();

        back(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(R.id.exit_ok).performClick();
        Intent home = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static void back(MainActivity main) {
        // Both halves of a press are sent, down then up, so a handler listening on either one sees
        // the key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One second of idling lets any dialog or drawer work posted by the key run before the
        // caller asserts.
        TestPhone.idleFor(1000);
    }

    /** Robolectric draws no frames: settle the drawer's slide as half a second of frames would. */
    private static void frames(DrawerLayout drawer) {
        // 30 steps of 16 ms come to 480 ms; after each step computeScroll moves the drawer by the
        // time that has passed until its slide ends.
        for (int frame = 0; frame < 30; frame++) {
            TestPhone.idleFor(16);
            drawer.computeScroll();
        }
    }
}
