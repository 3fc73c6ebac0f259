package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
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
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.video.VideoPopupLayout;
import slim.women.fitness.workout.video.VideoPopupManager;

/** A tapped exercise opens the info panel: pose slideshow, description, translate toggle, video button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayActionInfoTest {
    @Test
    public void infoPanelShowsExercise() {
        DayActivity day = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(TestPhone.start(), 0, 1)).setup().get();
        TestPhone.idle();
        Rows.at((RecyclerView) day.findViewById(R.id.day_recycler_view), 0).performClick();
        TestPhone.idle();

        assertEquals(View.VISIBLE, day.findViewById(R.id.day_action_info).getVisibility());
        assertEquals("Exercise 3", text(day, R.id.info_action_title));
        TextView desc = day.findViewById(R.id.info_action_desc);
        assertEquals("How to do exercise 3.", desc.getText().toString());
        ActionView pose = day.findViewById(R.id.info_action_view);
        int first = shadowOf(pose.getDrawable()).getCreatedFromResId();
        TestPhone.idleFor(1000);
        assertNotEquals(first, shadowOf(pose.getDrawable()).getCreatedFromResId());

        day.findViewById(R.id.info_action_translate_btn).performClick();
        assertEquals("Exercise 3, told in your language.", desc.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.disable_tip_dialog_btn).performClick();
        day.findViewById(R.id.info_action_translate_btn).performClick();
        assertEquals("How to do exercise 3.", desc.getText().toString());

        day.findViewById(R.id.info_action_video_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.float_permission_ok_btn).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, TestPhone.nextStarted().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        day.findViewById(R.id.info_action_video_btn).performClick();
        TestPhone.idle();
        View popup = (View) VideoPopupManager.getInstance().getPlayerView().getParent();
        assertTrue(popup instanceof VideoPopupLayout && popup.isAttachedToWindow());

        day.findViewById(R.id.title_bar_arrow).performClick();
        TestPhone.idle();
        assertEquals(View.INVISIBLE, day.findViewById(R.id.day_action_info).getVisibility());
        assertFalse(popup.isAttachedToWindow());
    }

    private static String text(DayActivity day, int id) {
        return ((TextView) day.findViewById(id)).getText().toString();
    }
}
