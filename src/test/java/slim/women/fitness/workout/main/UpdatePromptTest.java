/*
 * Feeds a remote config offering a newer version with an update log. It launches MainActivity four
 * days after install, so the share dialog cannot appear. It then checks the update dialog: it
 * shows the log text, hides its close button, and the showing counts as one reminder.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.prefs.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdatePromptTest {
    @Test
    public void newerForcedVersionShowsItsLogWithoutClose() throws Exception {
        File console = File.createTempFile("remote-config", ".properties");
        // In the field order given in UpdateRulesTest, version 2 is newer than the app's 1, 3
        // reminders are allowed, force is 2 and channel is 0; force 2 is the value the hidden
        // close button below depends on.
        Files.write(console.toPath(), ("app_update_config=2,3,2,loseweight.fitness.female.workout,0\n"
                + "app_update_log=Faster workouts\n").getBytes("UTF-8"));
        System.setProperty("remote.config.file", console.getPath());
        TestPhone.start();
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 4 * 86400000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Sleeps in real time and then idles, as in UpdatePromptDefaultsTest, so the config
        // fetched off the main thread can lead to the dialog before it is read.
        Thread.sleep(3500);
        TestPhone.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster workouts", ((TextView) dialog.findViewById(R.id.update_log)).getText().toString());
        // INVISIBLE rather than GONE is asserted, so the button must keep its place in the layout
        // while hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.update_close).getVisibility());
        // The showing raises the stored reminder count from 0 to 1, the count that UpdateRulesTest
        // shows stopping the prompt at its limit.
        assertEquals(1, UserPrefs.getInstance(dialog.getContext()).getRemindTimes());
    }
}
