/*
 * Opens a day screen without granting the overlay permission and presses the video button of its
 * first exercise. No popup may appear; instead the latest dialog is the prompt, and its OK button
 * must close it and start the system overlay settings screen for this app's package.
 */
package slim.women.fitness.workout.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;

/** Without the overlay permission the video button asks for it and leads to the system's overlay setting. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoPermissionPromptTest {
    @Test
    public void promptLeadsToOverlaySetting() {
        // Unlike ExerciseVideoTest, this test never calls ShadowSettings.setCanDrawOverlays, so
        // the overlay permission is left unset.
        Application app = TestPhone.start();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, DayActivity.createIntent(app, 0, 1))
                .setup().get();
        ((RecyclerView) day.findViewById(R.id.day_recycler_view)).getChildAt(0).performClick();
        day.findViewById(R.id.info_action_video_btn).performClick();

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The window manager's views are checked for a VideoPopupLayout so the test fails if the
        // video plays anyway.
        assertFalse(windows.getViews().stream().anyMatch(v -> v instanceof VideoPopupLayout));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.float_permission_ok_btn).performClick();
        assertFalse(prompt.isShowing());
        // The settings intent carries a package URI, so the overlay page opens for this app rather
        // than as a general list.
        Intent setting = TestPhone.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:loseweight.fitness.female.workout", setting.getDataString());
    }
}
