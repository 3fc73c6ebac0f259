/*
 * Launches MainActivity two days after a recorded install, inside the window when the share dialog
 * appears. It then checks that the dialog's share button opens a chooser wrapping a share intent
 * whose text ends with the app's store page address.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.prefs.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareDialogTest {
    @Test
    public void twoDaysAfterInstallTheShareDialogSharesTheApp() {
        TestPhone.start();
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 2 * 86400000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestPhone.nextStarted(); // the step permission request
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_dialog_btn).performClick();
        Intent chooser = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // endsWith lets the text carry a message before the address while still pinning the
        // package id at its end.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=loseweight.fitness.female.workout"));
    }
}
