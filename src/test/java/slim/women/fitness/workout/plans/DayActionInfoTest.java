/*
 * Opens DayActivity straight from its intent and taps the first exercise to bring up the info
 * panel. The test checks the panel's title and description, that the pose image changes after one
 * second, that the translate button switches between the two texts, and that the back arrow hides
 * the panel again.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.ActionView;

/**
 * A tapped exercise opens the info panel: pose slideshow and the translate toggle between the two
 * descriptions (the video button: video/VideoPermissionPromptTest and ExerciseVideoTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayActionInfoTest {
    @Test
    public void infoPanelShowsExercise() {
        // Plan 0, day 1; TestPhone.start supplies the context for the intent.
        DayActivity day = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(TestPhone.start(), 0, 1)).setup().get();
        TestPhone.idle();
        // The first row of day 1 is Exercise 3.
        Rows.at((RecyclerView) day.findViewById(R.id.day_recycler_view), 0).performClick();
        TestPhone.idle();

        assertEquals(View.VISIBLE, day.findViewById(R.id.day_action_info).getVisibility());
        assertEquals("Exercise 3", text(day, R.id.info_action_title));
        TextView desc = day.findViewById(R.id.info_action_desc);
        assertEquals("How to do exercise 3.", desc.getText().toString());
        ActionView pose = day.findViewById(R.id.info_action_view);
        // The resource id the current pose frame was built from; after 1000 ms the slideshow must
        // show a different frame.
        int first = shadowOf(pose.getDrawable()).getCreatedFromResId();
        TestPhone.idleFor(1000);
        assertNotEquals(first, shadowOf(pose.getDrawable()).getCreatedFromResId());

        // The first press shows the translated text and also opens a tip dialog.
        day.findViewById(R.id.info_action_translate_btn).performClick();
        assertEquals("Exercise 3, told in your language.", desc.getText().toString());
        // The tip dialog is closed before the second press, so the next click reaches the button.
        ShadowDialog.getLatestDialog().findViewById(R.id.disable_tip_dialog_btn).performClick();
        day.findViewById(R.id.info_action_translate_btn).performClick();
        // A second press returns to the original description.
        assertEquals("How to do exercise 3.", desc.getText().toString());

        // The arrow hides the panel with INVISIBLE, not GONE.
        day.findViewById(R.id.title_bar_arrow).performClick();
        assertEquals(View.INVISIBLE, day.findViewById(R.id.day_action_info).getVisibility());
    }

    /**
     * Reads a TextView's text from the day screen.
     */
    private static String text(DayActivity day, int id) {
        return ((TextView) day.findViewById(id)).getText().toString();
    }
}
