/*
 * Seeds eight days of records, 12000 steps yesterday and 3000 on each earlier day, with the
 * install time set eight days back. It then opens the history screen and flattens its expanded
 * list into text rows. The checks expect the newest week first, with a header running from that
 * week's start to yesterday, ten rows over two weeks, a medal only on yesterday's 12000, and the
 * oldest day last, all in a zone west of UTC.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepHistoryTest {
    @Test
    public void pastDaysAreGroupedByWeekWithAMedalWhereTheTargetWasMet() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));   // west of UTC
        Context app = TestPhone.start();
        long today = System.currentTimeMillis() / 86400000L;
        // The install day is the oldest seeded day, and the expected header below never starts
        // before it.
        PreferenceProvider.getGlobalPrefs().edit().putLong("first_install_millis", (today - 8) * 86400000L).commit();
        for (int daysAgo = 8; daysAgo >= 1; daysAgo--) {
            // Yesterday gets 12000 steps, above the target, and every older day gets 3000.
            StepDao.saveSteps(new StepRecord(today - daysAgo, daysAgo == 1 ? 12000 : 3000, 0));
        }
        StepPhone.grantOnMainScreen();

        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get();
        steps.findViewById(R.id.graph_history_btn).performClick();
        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class, TestPhone.nextStarted()).setup().get();
        // The history loads in the background, so this polls until the list becomes visible, for
        // at most 200 rounds of 10 ms.
        for (int i = 0; i < 200 && history.findViewById(R.id.expandable_list_view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            TestPhone.idle();
        }
        ExpandableListView list = history.findViewById(R.id.expandable_list_view);
        // Laying the list out with a 5000-pixel height makes it create a child view for every row,
        // so getChildCount covers all ten.
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView count = row.findViewById(R.id.title);
            // Week headers have no title view and are read from item_text; day rows give the
            // count, the date and whether the medal shows.
            rows.add(count == null ? "week " + ((TextView) row.findViewById(R.id.item_text)).getText()
                    : count.getText() + " " + ((TextView) row.findViewById(R.id.sub_title)).getText()
                    + (row.findViewById(R.id.medal).getVisibility() == View.VISIBLE ? " medal" : ""));
        }
        DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(TimeZone.getTimeZone("UTC"));   // the day counts' own dates
        String yesterday = format.format(new Date((today - 1) * 86400000L));
        LocalDate last = LocalDate.ofEpochDay(today - 1);
        // Weeks start on Sunday: getDayOfWeek runs from 1 for Monday to 7 for Sunday, so value % 7
        // is the number of days back to Sunday, for example 3 for a Wednesday. The start is then
        // clamped at the install day.
        long weekStart = Math.max(last.minusDays(last.getDayOfWeek().getValue() % 7).toEpochDay(), today - 8);
        assertEquals("week " + format.format(new Date(weekStart * 86400000L)) + " - " + yesterday, rows.get(0));
        assertEquals(10, rows.size()); // 8 days over two weeks
        // Rows run newest first, so yesterday's row directly follows the header.
        assertEquals("12000 " + yesterday + " medal", rows.get(1));
        assertEquals("3000 " + format.format(new Date((today - 8) * 86400000L)), rows.get(9));
        assertEquals(2, rows.stream().filter(row -> row.startsWith("week ")).count());
        assertEquals(View.GONE, history.findViewById(R.id.no_step_container).getVisibility());
    }
}
