/*
 * Points the remote config at a temporary properties file that holds only an update log. It then
 * launches MainActivity four days after install and checks that no dialog appears. Since the
 * update config is absent from the file, the app's default for it decides, and that default must
 * not bring up an update prompt.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.prefs.PreferenceProvider;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdatePromptDefaultsTest {
    @Test
    public void defaultConfigShowsNoUpdate() throws Exception {
        // The console sets only the log, so app_update_config comes from the app's defaults.
        File console = File.createTempFile("remote-config", ".properties");
        Files.write(console.toPath(), "app_update_log=Faster workouts\n".getBytes("UTF-8"));
        // The property is set before start and launch so the app's config loading finds this file.
        System.setProperty("remote.config.file", console.getPath());
        TestPhone.start();
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 4 * 86400000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A real-time sleep gives work on other threads time to finish, and the idle then runs
        // whatever it posted to the main looper.
        Thread.sleep(3500);
        TestPhone.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
