/*
 * Checks the report screen reached from the main screen's report tab. It shows step and workout
 * totals and then one row per day since first install, newest first, with the workout and the
 * steps of each date joined in one row. The test stores records for today and the day before
 * yesterday, waits for the totals to load, then checks each row and the button that opens the full
 * history. Rows are read through RecyclerView view holders, so each one is scrolled to and laid
 * out first.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.report.ReportActivity;
import slim.women.fitness.workout.report.ReportHistoryActivity;
import slim.women.fitness.workout.steps.StepRecord;
import slim.women.fitness.workout.storage.dao.ExerciseDao;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportTest {
    @Test
    public void reportShowsTotalsAndADayRowJoiningWorkoutAndSteps() throws Exception {
        TestPhone.start();
        long now = System.currentTimeMillis();
        long today = DateHelper.getDateIndex(now);
        // A first install three days back gives four day rows: today through today - 3.
        PreferenceProvider.getGlobalPrefs().edit().putLong("first_install_millis", now - 3 * DateHelper.DAY_MILLIS).commit();
        // The totals come out as 600_000 + 300_000 ms = 900_000 ms, shown as "15:00", and 4000 +
        // 2500 = 6500 steps.
        ExerciseDao.saveExercise(new Counter(today, 600_000));
        ExerciseDao.saveExercise(new Counter(today - 2, 300_000));
        StepDao.saveSteps(new StepRecord(today, 4000, 0));
        StepDao.saveSteps(new StepRecord(today - 2, 2500, 0));

        // The nav click only records a start intent; the report activity is built from that
        // captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, TestPhone.nextStarted()).setup().get();
        TextView totalSteps = report.findViewById(R.id.report_header_total_step_str);
        // Polls with real sleeps and looper drains until the step total reads 6500, for at most
        // about 5 seconds.
        for (int i = 0; i < 250 && !"6500".contentEquals(totalSteps.getText()); i++) {
            Thread.sleep(20);
            TestPhone.idle();
        }
        // Extra simulated time lets any work still posted run before the values are read.
        TestPhone.idleFor(100);
        assertEquals("6500", totalSteps.getText().toString());
        assertEquals("15:00", ((TextView) report.findViewById(R.id.report_header_total_workout_str)).getText().toString());
        RecyclerView list = report.findViewById(R.id.report_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertRow(list, 0, "10:00", "4000", View.VISIBLE);
        // Yesterday has no records, yet it still gets a row with zero time and zero steps. Only
        // today's row shows the today flag.
        assertRow(list, 1, "00:00", "0", View.GONE);
        assertRow(list, 2, "05:00", "2500", View.GONE);

        // The more button opens the history screen.
        report.findViewById(R.id.report_header_more_btn).performClick();
        assertEquals(ReportHistoryActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }

    /**
     * Scrolls first and idles so that the holder for pos is laid out and bound. Without this,
     * findViewHolderForAdapterPosition can return null for an off-screen row.
     */
    private static void assertRow(RecyclerView list, int pos, String time, String steps, int todayFlag) {
        list.scrollToPosition(pos);
        TestPhone.idleFor(100);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(time, ((TextView) row.findViewById(R.id.report_sub_item_workout_str)).getText().toString());
        assertEquals(steps, ((TextView) row.findViewById(R.id.report_sub_item_step_str)).getText().toString());
        assertEquals(todayFlag, row.findViewById(R.id.report_sub_item_today_flag).getVisibility());
    }
}
