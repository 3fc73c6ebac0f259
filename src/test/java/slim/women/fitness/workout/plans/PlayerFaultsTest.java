package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowTextToSpeech;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/**
 * Faults on day 30's last exercises: the rest after a skipped break still speaks its title, the
 * exercise counts one a second (a second start of the timer must not double it), and the last
 * exercise of the 30th day reaches the finish page and starts the plan over.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerFaultsTest {
    @Test
    public void day30EndsOnFinishPage() {
        Application app = TestPhone.start();
        ProgressManager.getInstance().setCurrentDayIndex(29);
        ProgressManager.getInstance().setDayActionIndex(30, 5);
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 30, 0)).setup().get();
        TestPhone.idleFor(3000);
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(81500);
        assertEquals("Take a rest", text(player, R.id.break_title));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("Take a rest"));

        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idle();
        TestPhone.idleFor(10000);
        assertEquals("10/60  Exercise 4", text(player, R.id.exercise_title));
        TestPhone.idleFor(51000);
        assertNotNull(player.findViewById(R.id.finish_card_container));
        assertEquals(0, ProgressManager.getInstance().getCurrentDayIndex());
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(30));
    }

    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
