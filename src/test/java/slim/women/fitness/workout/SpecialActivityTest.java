/*
 * Checks the special plan screen for plan 1002, a plan that needs no unlocking. Its header shows
 * the title, the description and the image the test expects, and its list has one row per exercise
 * plus one extra row. Tapping a row opens an info panel over the list and makes the title bar
 * fully opaque. Back closes the panel without leaving the screen, and the start button launches
 * the exercise player with the plan's id.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpecialActivityTest {
    @Test
    public void freePlanShowsHeaderExercisesInfoAndStarts() {
        Application app = TestPhone.start();
        // The arguments are a context, 0 and the plan id; the plan id later comes back as the
        // "day_id" extra.
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                SpecialActivity.createIntent(app, 0, 1002)).setup().get();
        assertEquals(app.getString(R.string.special_leg_title),
                ((TextView) special.findViewById(R.id.special_head_title)).getText().toString());
        assertEquals(app.getString(R.string.special_leg_desc),
                ((TextView) special.findViewById(R.id.special_head_desc)).getText().toString());
        // shadowOf reveals which drawable resource the header image was built from, so the image
        // can be compared by id.
        assertEquals(R.drawable.leg_workout, shadowOf(((ImageView) special.findViewById(R.id.special_head_image))
                .getDrawable()).getCreatedFromResId());
        RecyclerView list = special.findViewById(R.id.day_recycler_view);
        // The plan's exercises take one row each, and the adapter adds one more row.
        assertEquals(WorkoutPlan.PLAN_1002.getExercises().length + 1, list.getAdapter().getItemCount());
        View firstRow = list.findViewHolderForAdapterPosition(0).itemView;
        String firstTitle = app.getString(WorkoutPlan.PLAN_1002.getExercises()[0].getTitleRes());
        assertEquals(firstTitle, ((TextView) firstRow.findViewById(R.id.item_title)).getText().toString());

        // Tapping the first exercise fills the info panel with that exercise.
        firstRow.performClick();
        assertEquals(View.VISIBLE, special.findViewById(R.id.day_action_info).getVisibility());
        View titleBarShade = special.findViewById(R.id.title_bar_change_alpha);
        // The title bar shade switches to full alpha and spans the title bar container's height
        // while the panel is open.
        assertEquals(1f, titleBarShade.getAlpha(), 0f);
        assertEquals(special.findViewById(R.id.title_bar_container).getHeight(), titleBarShade.getHeight()); // the panel below shows
        assertEquals(firstTitle, ((TextView) special.findViewById(R.id.info_action_title)).getText().toString());
        // Back hides the panel (INVISIBLE, not GONE) and leaves the plan screen open.
        special.onBackPressed();
        assertEquals(View.INVISIBLE, special.findViewById(R.id.day_action_info).getVisibility());

        // The start button starts the player directly, with no dialog, and passes the plan id as
        // "day_id".
        special.findViewById(R.id.day_start_btn).performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(SpecialExerciseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("day_id", 0));
    }
}
