/*
 * Calls saveRecord twice on each plan's progress singleton and reads today's total from
 * ExerciseDao, expecting the two amounts to be summed. It then checks that resetProgress zeroes
 * the stored action index of both day 1 and day 30. todayTotal waits on BackgroundRunner first so
 * that records saved in the background are in place before reading. The t_exercise rows are
 * deleted between the two plans so that the second sum starts from zero.
 */
package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.CountDownLatch;

import core.time.util.DateHelper;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.BackgroundRunner;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

/**
 * Faults in the progress both plans keep: a day's exercise time adds up over its exercises
 * (RecordCache, DayRecordCache), and a reset clears every day's action index, day 30's too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProgressRecordFaultsTest {
    @Test
    public void timeAddsUpAndResetClearsAllDays() throws Exception {
        TestPhone.start();
        AdvanceProgressManager.getInstance().saveRecord(500);
        AdvanceProgressManager.getInstance().saveRecord(700);
        // 500 + 700 = 1200, so the second save adds to the day's total instead of replacing it.
        assertEquals(1200, todayTotal());
        // Both plans are read through the same query, so the table is emptied before the easy
        // plan's sums are checked.
        ExerciseDao.getDatabase().delete("t_exercise", null, null);
        ProgressManager.getInstance().saveRecord(1000);
        ProgressManager.getInstance().saveRecord(2000);
        // 1000 + 2000 = 3000, from the easy plan alone.
        assertEquals(3000, todayTotal());

        // Day 30 is set along with day 1, so a reset that stopped before the last day would leave
        // its 3 behind.
        ProgressManager.getInstance().setDayActionIndex(30, 3);
        ProgressManager.getInstance().setDayActionIndex(1, 2);
        ProgressManager.getInstance().resetProgress();
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(30));
        assertEquals(0, ProgressManager.getInstance().getDayActionIndex(1));
        // The advanced plan is checked on day 30 as well.
        AdvanceProgressManager.getInstance().setDayActionIndex(30, 4);
        AdvanceProgressManager.getInstance().resetProgress();
        assertEquals(0, AdvanceProgressManager.getInstance().getDayActionIndex(30));
    }

    /**
     * Runs a countdown task through BackgroundRunner and waits for it. It then returns the total
     * stored for today's date index.
     */
    private static long todayTotal() throws InterruptedException {
        CountDownLatch saved = new CountDownLatch(1);
        BackgroundRunner.execute(saved::countDown);
        saved.await();
        long today = DateHelper.getDateIndex(System.currentTimeMillis());
        return ExerciseDao.queryExercises(today, today).get(today).getTotal();
    }
}
