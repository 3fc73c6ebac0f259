/*
 * Follows an advanced day from the main list to its player. The banner's second page shows the
 * advanced list, its first row opens DayProActivity, and that day's rows and info panel are
 * checked. Start first shows RewardAdDialog; watching the ad closes it and starts
 * ExerciseProActivity for day 1. A second start uses the unlock and shows no new dialog.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayProActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.dialog.RewardAdDialog;
import slim.women.fitness.workout.excercise.Activity.ExerciseProActivity;

/** An advanced day lists its level; start opens RewardAdDialog, whose watched ad unlocks and starts the day. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DayProRewardUnlockTest {
    @Test
    public void rewardedAdUnlocksDay() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle();
        ((Banner) main.findViewById(R.id.main_banner1)).setCurrentItem(1);
        TestPhone.idle();
        // Row 0 of the advanced list opens day 1 in DayProActivity.
        Rows.at((RecyclerView) main.findViewById(R.id.workout_list), 0).performClick();
        Intent intent = TestPhone.nextStarted();
        DayProActivity day = Robolectric.buildActivity(DayProActivity.class, intent).setup().get();
        TestPhone.idle();
        RecyclerView list = day.findViewById(R.id.day_recycler_view);
        // This advanced day has 7 rows, and the first is counted as 12 repetitions.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("x12", ((TextView) Rows.at(list, 0).findViewById(R.id.item_action_count)).getText().toString());
        // A tapped row fills the info panel, as on easy days.
        Rows.at(list, 0).performClick();
        assertEquals("Exercise 3", ((TextView) day.findViewById(R.id.info_action_title)).getText().toString());

        day.findViewById(R.id.day_start_btn).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof RewardAdDialog && unlock.isShowing());
        // The watch button closes the dialog and, in this test, starts the day straight away.
        unlock.findViewById(R.id.watch_video_btn).performClick();
        assertFalse(unlock.isShowing());
        Intent play = TestPhone.nextStarted();
        assertEquals(ExerciseProActivity.class.getName(), play.getComponent().getClassName());
        // The day is passed to the player in the "day_id" extra; the default 0 would show that it
        // was missing.
        assertEquals(1, play.getIntExtra("day_id", 0));

        day.findViewById(R.id.day_start_btn).performClick();
        // The latest dialog is still the one from before, so no new unlock dialog was made.
        assertEquals(unlock, ShadowDialog.getLatestDialog());
        // The unlocked day starts the player directly.
        assertEquals(ExerciseProActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
