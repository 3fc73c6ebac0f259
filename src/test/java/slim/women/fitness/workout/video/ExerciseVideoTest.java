/*
 * Steps through the whole life of the video popup in one test. It clicks the first exercise row of
 * a day screen and then its video button, which adds one VideoPopupLayout to the window manager
 * holding the shared player view. The test then moves that player into the full-screen activity
 * and back by driving lifecycles by hand, and finally closes the popup. The VideoPopupManager
 * singleton owns the player and its view across both screens, so the assertions compare the same
 * view object in the popup and in the full-screen content.
 */
package slim.women.fitness.workout.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.PlanRegistry;

/** With the overlay permission, an exercise's video plays in a popup over the screen, goes full screen and closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseVideoTest {
    @Test
    public void videoPopupPlaysGoesFullScreenAndCloses() {
        Application app = TestPhone.start();
        // Granting the overlay permission here makes the button show the popup rather than the
        // permission prompt seen in VideoPermissionPromptTest.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<DayActivity> controller = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(app, 0, 1)).setup();
        DayActivity day = controller.get();
        ((RecyclerView) day.findViewById(R.id.day_recycler_view)).getChildAt(0).performClick();
        day.findViewById(R.id.info_action_video_btn).performClick();

        View popup = onlyPopup(app);
        VideoPopupManager videos = VideoPopupManager.getInstance();
        // The expected video is that of the first exercise of plan 1, which matches the first row
        // clicked on this day screen.
        assertEquals(PlanRegistry.getPlan(1).getExercises()[0].getVideoId(), videos.getPlayer().getVideoId());
        assertSame(popup, videos.getPlayerView().getParent());

        popup.findViewById(R.id.custom_full_screen_button).performClick();
        // Robolectric does not pause the current activity when another one is started, so the day
        // screen is paused by hand; after the pause no popup remains.
        controller.pause();
        assertEquals(0, popups(app).size());
        ActivityController<FullScreenVideoActivity> full = Robolectric.buildActivity(FullScreenVideoActivity.class,
                TestPhone.nextStarted()).setup();
        // The full-screen activity's content must hold the very player view the popup held, moved
        // rather than recreated.
        assertSame(videos.getPlayerView(), ((android.view.ViewGroup) full.get().findViewById(android.R.id.content))
                .getChildAt(0));
        full.get().finish();
        full.pause().stop().destroy();
        // Resuming the day screen after the full-screen activity is torn down brings back exactly
        // one popup, which the close button then removes.
        controller.resume();

        onlyPopup(app).findViewById(R.id.custom_close_button).performClick();
        assertEquals(0, popups(app).size());
    }

    /**
     * Fails unless exactly one popup is attached, then returns it.
     */
    private static View onlyPopup(Context app) {
        List<View> shown = popups(app);
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * Reads the views added through the application's window manager from its Robolectric shadow,
     * keeping only VideoPopupLayout instances.
     */
    private static List<View> popups(Context app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream()
                .filter(v -> v instanceof VideoPopupLayout).collect(Collectors.toList());
    }
}
