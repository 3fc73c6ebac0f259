/*
 * Calls UpdateDialogHelper.shouldShowDialog directly with config field strings and walks its rules
 * in order: a version newer than the app, reminders left, the force flag and the install channel.
 * The reminder count and installer set in UserPrefs along the way carry into the later asserts.
 * Reordering the lines therefore changes what each one tests.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static slim.women.fitness.workout.ads.UpdateDialogHelper.shouldShowDialog;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.UserPrefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateRulesTest {
    /** Config fields: versionCode, remindTimes, force, (packageName,) channel; the app is version 1. */
    @Test
    public void versionTimesForceAndChannelRules() {
        Application app = TestPhone.start();
        UserPrefs prefs = UserPrefs.getInstance(app);
        assertFalse("not newer than the app", shouldShowDialog(app, "1", "3", "1", "0"));
        assertTrue(shouldShowDialog(app, "2", "3", "1", "0"));

        prefs.setRemindTimes(3); // MainActivity counts each showing
        // With 3 reminders used out of 3 allowed, the same version 2 is refused.
        assertFalse("reminded its 3 times", shouldShowDialog(app, "2", "3", "1", "0"));
        assertTrue("a newer version starts the count over", shouldShowDialog(app, "3", "3", "1", "0"));
        // Checking version 3 reset the stored count to 0, so shouldShowDialog writes the prefs as
        // well as reading them.
        assertEquals(0, prefs.getRemindTimes());

        assertFalse("force 0 never shows", shouldShowDialog(app, "3", "3", "0", "0"));
        assertFalse("channel 1 is for Play installs only", shouldShowDialog(app, "3", "3", "1", "1"));
        assertTrue("channel 2 is for other installs", shouldShowDialog(app, "3", "3", "1", "2"));
        prefs.setInstaller("gp");
        // Once the installer is set, the channel results flip: channel 1 now shows and channel 2
        // does not.
        assertTrue(shouldShowDialog(app, "3", "3", "1", "1"));
        assertFalse(shouldShowDialog(app, "3", "3", "1", "2"));
    }
}
