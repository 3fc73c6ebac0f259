/*
 * Opens the Abs part page for plan 1011 and taps its first exercise to show the info panel. The
 * panel shows the title, the description and the ad, and its pose image changes between one second
 * and the next. The translate button swaps in the local description, and a second tap swaps the
 * original back. Without overlay permission, the video button asks for it and opens the overlay
 * settings. With the permission granted, the same button plays the exercise's video in the popup
 * player and hides the ad.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.video.VideoPopupManager;
import slim.women.fitness.workout.wlibrary.PartActivity;

/** A part's exercise tapped: the info panel with its description, the translate toggle and the video button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PartInfoTest {
    @Test
    public void exerciseInfoPanel() {
        Application app = TestPhone.start();
        PartActivity part = Robolectric.buildActivity(PartActivity.class,
                PartActivity.createIntent(app, 0, WorkoutPlan.PLAN_1011.getId(), "Abs")).setup().get();
        ExerciseAction action = WorkoutPlan.PLAN_1011.getExercises()[0];
        ((RecyclerView) part.findViewById(R.id.library_list)).getChildAt(0).performClick();

        assertEquals(View.VISIBLE, part.findViewById(R.id.library_action_info).getVisibility());
        assertEquals(part.getString(action.getTitleRes()), text(part, R.id.info_action_title));
        assertEquals(part.getString(action.getDescRes()), text(part, R.id.info_action_desc));
        // The ad is visible while the panel is open; it is hidden once the video popup plays, as
        // the last assertion checks.
        assertEquals(View.VISIBLE, part.findViewById(R.id.adView).getVisibility());
        ImageView pose = part.findViewById(R.id.info_action_view);
        // The drawable's resource id is read after 1 s and again after a further 1 s, and the two
        // must differ, so the pose image changes over fake time.
        TestPhone.idleFor(1000);
        int shown = shadowOf(pose.getDrawable()).getCreatedFromResId();
        TestPhone.idleFor(1000);
        assertNotEquals(shown, shadowOf(pose.getDrawable()).getCreatedFromResId());

        View translate = part.findViewById(R.id.info_action_translate_btn);
        // The first tap shows the local description and also opens a dialog, which is dismissed
        // before the second tap restores the original description.
        translate.performClick();
        assertEquals(part.getString(action.getDescLocalRes()), text(part, R.id.info_action_desc));
        ShadowDialog.getLatestDialog().dismiss();
        translate.performClick();
        assertEquals(part.getString(action.getDescRes()), text(part, R.id.info_action_desc));

        part.findViewById(R.id.info_action_video_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Without overlay permission, the video button opens an ask dialog, and its OK starts the
        // system overlay permission screen.
        ask.findViewById(R.id.float_permission_ok_btn).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, TestPhone.nextStarted().getAction());

        // Once overlays are allowed, the same button skips the dialog and hands the action's video
        // id to the popup player.
        ShadowSettings.setCanDrawOverlays(true);
        part.findViewById(R.id.info_action_video_btn).performClick();
        assertEquals(action.getVideoId(), VideoPopupManager.getInstance().getPlayer().getVideoId());
        assertEquals(View.GONE, part.findViewById(R.id.adView).getVisibility());
    }

    /**
     * This throws rather than fails an assertion if the id is missing or the view is not a
     * TextView.
     */
    private static String text(PartActivity part, int id) {
        return ((TextView) part.findViewById(id)).getText().toString();
    }
}
