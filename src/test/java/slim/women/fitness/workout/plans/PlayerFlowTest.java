/*
 * Plays easy day 1 in ExerciseActivity from its first action to the finish page. It steps the
 * clock with TestPhone.idleFor and reads titles and counters off the screen at each phase. After
 * the finish it checks the day and action index ProgressManager stores. It then waits on
 * BackgroundRunner before reading the day's total from ExerciseDao.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.BackgroundRunner;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

/**
 * The player: prepare 10 s, exercise (reps at 2 s a tick, timed in seconds), rest 30 s, ..., finish page;
 * the day's action index, the current day and the exercise time are kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerFlowTest {
    @Test
    public void playsDayToFinish() throws Exception {
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(TestPhone.start(), 1, 0)).setup().get();
        assertEquals("Ready to go", text(player, R.id.break_title));
        // At 9.9 s the break counter already reads 0. The next 100 ms end the 10 s prepare break
        // and show the first of five actions.
        TestPhone.idleFor(9900);
        assertEquals("0", text(player, R.id.break_left_time));
        TestPhone.idleFor(100);
        assertEquals("1/5", text(player, R.id.exercise_progress_text));
        // 4 s into the first action, the title shows rep 1 of 10 for Exercise 3.
        TestPhone.idleFor(4000);
        assertEquals("1/10  Exercise 3", text(player, R.id.exercise_title));
        // 37 s more reach the rest break, which names the second action; the stored action index
        // is already 1 by then.
        TestPhone.idleFor(37000);
        assertEquals("Take a rest", text(player, R.id.break_title));
        assertEquals("2/5 Exercise 8", text(player, R.id.break_next_action_title));
        assertEquals(1, ProgressManager.getInstance().getDayActionIndex(1));
        // After the 30 s rest, the second action starts.
        TestPhone.idleFor(30000);
        assertEquals("2/5", text(player, R.id.exercise_progress_text));
        // Each round idles 41.1 s and then skips the rest break it has reached, carrying the
        // player through actions 2 to 4 up to the last one.
        for (int i = 2; i <= 4; i++) {
            TestPhone.idleFor(41100);
            player.findViewById(R.id.break_skip).performClick();
            TestPhone.idle();
        }
        TestPhone.idleFor(5000);
        // The last action is timed: 5 s in, the title shows 5 of 30, and 26 s more end it.
        assertEquals("5/30  Exercise 4", text(player, R.id.exercise_title));
        TestPhone.idleFor(26000);

        assertNotNull(player.findViewById(R.id.finish_card_container));
        assertEquals(1, ProgressManager.getInstance().getCurrentDayIndex());
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(1));
        // The test relies on BackgroundRunner running tasks in order, so await returns only after
        // the record saved at the finish has been handled.
        CountDownLatch saved = new CountDownLatch(1);
        BackgroundRunner.execute(saved::countDown);
        saved.await();
        long today = DateHelper.getDateIndex(System.currentTimeMillis());
        // The expected total is 4 * 40000 + 30000 = 190000 ms: four actions counted at 40 s each
        // plus the timed last one at 30 s.
        assertEquals(4 * 40000 + 30000, ExerciseDao.queryExercises(today, today).get(today).getTotal());
    }

    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
