/*
 * Checks when MainActivity shows its share dialog by writing an install time into the global prefs
 * and then counting the dialogs shown after each launch. The launches run one after another inside
 * a single test, and ShadowDialog's list of shown dialogs accumulates across them, so the four
 * asserts read as a running total.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.prefs.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareDialogRulesTest {
    /** Only between one and three days after install, and only once. */
    @Test
    public void shareDialogOnlyOnceBetweenDayOneAndThree() {
        TestPhone.start();
        // 12 hours is under a day and 96 hours is past three days, so neither launch adds a
        // dialog.
        assertEquals(0, dialogsAfterLaunchInstalledHoursAgo(12));
        assertEquals(0, dialogsAfterLaunchInstalledHoursAgo(4 * 24));
        assertEquals(1, dialogsAfterLaunchInstalledHoursAgo(2 * 24));
        // A second launch at 48 hours keeps the total at 1, proving a further launch inside the
        // window shows nothing more.
        assertEquals(1, dialogsAfterLaunchInstalledHoursAgo(2 * 24));
    }

    private static int dialogsAfterLaunchInstalledHoursAgo(int hours) {
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - hours * 3600000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getShownDialogs().size();
    }
}
