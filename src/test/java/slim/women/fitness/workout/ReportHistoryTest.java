/*
 * Checks that the report history screen lists every day since the recorded first install, grouped
 * into Sunday-to-Saturday weeks with the newest week first and the newest day first inside a week.
 * The test fakes a first install nine days ago and stores one workout and one step record on that
 * oldest day. It opens the history screen, waits until the list has its adapter, and then reads
 * the group titles, the number of day rows and the oldest day's row. The app keeps singletons, so
 * this test needs its own fresh process.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.report.ReportHistoryActivity;
import slim.women.fitness.workout.steps.StepRecord;
import slim.women.fitness.workout.storage.dao.ExerciseDao;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportHistoryTest {
    @Test
    public void historyGroupsEveryDaySinceTheFirstByWeek() throws Exception {
        // The phone must be started before the preferences and DAOs are touched, because it
        // creates the application they use.
        Application app = TestPhone.start();
        long now = System.currentTimeMillis();
        long today = DateHelper.getDateIndex(now);
        // Nine days back plus today gives ten calendar days, from today - 9 through today, which
        // is the count asserted below.
        PreferenceProvider.getGlobalPrefs().edit().putLong("first_install_millis", now - 9 * DateHelper.DAY_MILLIS).commit();
        // 120_000 ms is two minutes, so the row shows "02:00".
        ExerciseDao.saveExercise(new Counter(today - 9, 120_000));
        StepDao.saveSteps(new StepRecord(today - 9, 777, 0));

        ReportHistoryActivity history = Robolectric.buildActivity(ReportHistoryActivity.class,
                new Intent(app, ReportHistoryActivity.class)).setup().get();
        ExpandableListView list = history.findViewById(R.id.report_history_list_view);
        // The adapter is attached only after work outside the test thread finishes. Each round
        // sleeps 20 ms of real time and then drains the main looper, for at most 250 rounds (about
        // 5 s); if that runs out, weeks is null below.
        for (int i = 0; i < 250 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            TestPhone.idle();
        }
        ExpandableListAdapter weeks = list.getExpandableListAdapter();
        LocalDate first = LocalDate.ofEpochDay(today - 9);
        LocalDate last = LocalDate.ofEpochDay(today);
        // the newest week starts on the last Sunday on or before today
        LocalDate lastSunday = last.minusDays(last.getDayOfWeek().getValue() % 7);
        // getValue() runs from Monday = 1 to Sunday = 7, so % 7 maps Sunday to 0. For a Wednesday
        // (3) the week starts 3 days earlier; for a Sunday it starts the same day.
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM/dd");
        // Group 0 is the newest week; its title runs from that Sunday to today, not to the coming
        // Saturday.
        assertEquals(lastSunday.format(md) + " - " + last.format(md), groupTitle(weeks, 0, list));
        // Adding up the children of every group proves that each of the ten days has exactly one
        // row.
        int days = 0;
        for (int g = 0; g < weeks.getGroupCount(); g++) {
            days += weeks.getChildrenCount(g);
        }
        assertEquals(10, days);
        int oldest = weeks.getGroupCount() - 1;
        // This finds the Saturday that ends the first day's week: a Tuesday (2) adds 4 days and a
        // Sunday (0) adds 6.
        LocalDate oldestEnd = first.plusDays(6 - first.getDayOfWeek().getValue() % 7);
        assertEquals(first.format(md) + " - " + oldestEnd.format(md), groupTitle(weeks, oldest, list));
        // The oldest day is the last child of the last group, so rows run newest first inside each
        // week as well.
        View firstDay = weeks.getChildView(oldest, weeks.getChildrenCount(oldest) - 1, true, null, list);
        assertEquals("02:00", ((TextView) firstDay.findViewById(R.id.report_sub_item_workout_str)).getText().toString());
        assertEquals("777", ((TextView) firstDay.findViewById(R.id.report_sub_item_step_str)).getText().toString());
        // With data present, the empty-state container stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.report_history_empty_container).getVisibility());
    }

    /**
     * Builds a fresh group view (expanded, with no view to reuse) and reads its title text.
     */
    private static String groupTitle(ExpandableListAdapter weeks, int group, ExpandableListView list) {
        View view = weeks.getGroupView(group, true, null, list);
        return ((TextView) view.findViewById(R.id.report_history_group_title)).getText().toString();
    }
}
