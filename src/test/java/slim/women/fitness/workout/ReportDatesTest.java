/*
 * Robolectric test of report dates in a time zone west of UTC. It first requires the history
 * screen to show its empty view when no workout is saved. It then saves a one-minute workout for
 * today and requires the report row to show today's date. Finally the first history week must run
 * from that week's Sunday to today. openHistory builds the history screen and waits until it has
 * loaded.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.report.ReportActivity;
import slim.women.fitness.workout.report.ReportHistoryActivity;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportDatesTest {
    @Test
    public void historyIsEmptyWithoutWorkoutsAndDaysKeepTheirDateWestOfUtc() throws Exception {
        // New York lies west of UTC, so a local evening already falls on the next UTC date; dates
        // must follow the local day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Application app = TestPhone.start();
        // Backdates the install time by eight days.
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 8 * DateHelper.DAY_MILLIS).commit();
        ReportHistoryActivity empty = openHistory(app);
        // With no exercise saved, only the empty container is expected to show.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.report_history_empty_container).getVisibility());

        // LocalDate.ofEpochDay below reads this index as days since 1970-01-01.
        long today = DateHelper.getDateIndex(System.currentTimeMillis());
        // A one-minute workout, which the report header shows as "01:00".
        ExerciseDao.saveExercise(new Counter(today, 60_000));
        LocalDate day = LocalDate.ofEpochDay(today);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app, ReportActivity.class)).setup().get();
        TextView total = report.findViewById(R.id.report_header_total_workout_str);
        // Polls up to 250 times 20 ms, 5 s in all, giving work off the main thread real time to
        // finish and idling the main looper after each sleep.
        for (int i = 0; i < 250 && !"01:00".contentEquals(total.getText()); i++) {
            Thread.sleep(20);
            TestPhone.idle();
        }
        TestPhone.idleFor(100);
        View row = ((RecyclerView) report.findViewById(R.id.report_list)).findViewHolderForAdapterPosition(0).itemView;
        // Formatted in the default locale, e.g. "Mar 05" for the local today.
        assertEquals(day.format(DateTimeFormatter.ofPattern("MMM dd", Locale.getDefault())),
                ((TextView) row.findViewById(R.id.report_sub_item_title)).getText().toString());

        ReportHistoryActivity history = openHistory(app);
        ExpandableListView weeks = history.findViewById(R.id.report_history_list_view);
        View group = weeks.getExpandableListAdapter().getGroupView(0, true, null, weeks);
        // getValue runs from Monday = 1 to Sunday = 7, so % 7 maps Sunday to 0; a Wednesday (3)
        // steps back three days to its Sunday.
        LocalDate sunday = day.minusDays(day.getDayOfWeek().getValue() % 7);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM/dd");
        // The week title spans Sunday through today, as "MM/dd - MM/dd".
        assertEquals(sunday.format(md) + " - " + day.format(md),
                ((TextView) group.findViewById(R.id.report_history_group_title)).getText().toString());
    }

    /**
     * Waits up to 5 s, until either the list has an adapter or the empty container is visible, so
     * callers see a loaded screen.
     */
    private static ReportHistoryActivity openHistory(Application app) throws Exception {
        ReportHistoryActivity history = Robolectric.buildActivity(ReportHistoryActivity.class,
                new Intent(app, ReportHistoryActivity.class)).setup().get();
        ExpandableListView list = history.findViewById(R.id.report_history_list_view);
        View empty = history.findViewById(R.id.report_history_empty_container);
        for (int i = 0; i < 250 && list.getExpandableListAdapter() == null && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            TestPhone.idle();
        }
        return history;
    }
}
