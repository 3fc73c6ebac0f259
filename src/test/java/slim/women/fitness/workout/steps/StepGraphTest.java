/*
 * Seeds saved step records for the past six days except three days ago, walks 300 steps today, and
 * checks the step screen's week bar chart. It expects seven bars, oldest first, with zero for the
 * missing day, a 10000-step limit line, and MM/dd labels running from six days ago to today.
 * Clicking the history button then starts the history screen.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepGraphTest {
    @Test
    public void theWeekChartHasABarADayTheTargetLineAndDayLabels() throws Exception {
        Context app = TestPhone.start();
        long today = System.currentTimeMillis() / 86400000L;
        for (int daysAgo = 6; daysAgo >= 1; daysAgo--) {
            if (daysAgo != 3) { // the phone was off three days ago: no record
                // Each record holds 1000 steps per day ago, so six days ago holds 6000 and
                // yesterday 1000.
                StepDao.saveSteps(new StepRecord(today - daysAgo, 1000 * daysAgo, 0)); // the days the app saved before
            }
        }
        StepPhone.grantOnMainScreen();
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5300);

        Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().destroy();
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, StepActivity.createIntent(app, 0)).setup().get(); // both ends now cached
        BarChart chart = steps.findViewById(R.id.graph_bar_chart);
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        assertEquals(7, bars.getEntryCount());
        // Index 0 is six days ago with 6000 steps, index 3 is three days ago with no record and so
        // 0, and index 5 is yesterday with 1000.
        assertEquals(6000f, bars.getEntryForIndex(0).getY(), 0f);
        assertEquals(0f, bars.getEntryForIndex(3).getY(), 0f);
        assertEquals(1000f, bars.getEntryForIndex(5).getY(), 0f);
        // With no target set, the chart's limit line sits at 10000 steps.
        assertEquals(10000f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        XAxis days = chart.getXAxis();
        SimpleDateFormat monthDay = new SimpleDateFormat("MM/dd", Locale.US);
        // Axis position 0 carries the date six days back and position 6 carries today.
        assertEquals(monthDay.format(new Date((today - 6) * 86400000L)), days.getValueFormatter().getAxisLabel(0f, days));
        assertEquals(monthDay.format(new Date(today * 86400000L)), days.getValueFormatter().getAxisLabel(6f, days));

        steps.findViewById(R.id.graph_history_btn).performClick();
        assertEquals(StepHistoryActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
