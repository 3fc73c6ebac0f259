/*
 * Checks the water report after the goal changes on the same day. It saves a record for yesterday
 * with its own goal, drinks 250 ml today and then raises today's goal to 1600. The report must
 * show today's goal and what remains, one bar per day as a percentage of that day's goal, a limit
 * line at 100 % and day labels taken from the dd-MM part of each date key.
 */
package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterReportTest {
    @Test
    public void theReportChartsEachDaysIntakeAgainstItsGoalWithTodaysGoalInForce() {
        Application app = TestPhone.start();
        SimpleDateFormat dayKey = new SimpleDateFormat("dd-MM-yyyy");
        // Yesterday is the current time minus 86400000 ms (24 hours), formatted with the same key
        // pattern the report's dates are compared against.
        String yesterday = dayKey.format(new Date(System.currentTimeMillis() - 86400000L));
        new WaterTracker(app).ensureDailyRecord(yesterday, 1500, 2000); // the day the app kept before
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.content_main_lucky_btn).performClick();
        ActivityController<WaterActivity> waterScreen = Robolectric.buildActivity(WaterActivity.class, TestPhone.nextStarted()).setup();
        WaterActivity water = waterScreen.get();
        water.findViewById(R.id.op250ml).performClick();
        water.findViewById(R.id.fabAdd).performClick();
        water.findViewById(R.id.btnMenu).performClick(); // the goal changes after drinking, the same day
        WaterSettingActivity settings = Robolectric.buildActivity(WaterSettingActivity.class, TestPhone.nextStarted()).setup().get();
        settings.findViewById(R.id.setting_target_intake).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.water_target_input).setText("1600");
        ShadowDialog.getLatestDialog().findViewById(R.id.water_target_input_ok_btn).performClick();
        // Cycling the water screen through pause, stop, restart and resume makes it go through its
        // lifecycle again after the goal change.
        waterScreen.pause().stop().restart().resume();

        water.findViewById(R.id.btnStats).performClick();
        WaterReportActivity report = Robolectric.buildActivity(WaterReportActivity.class, TestPhone.nextStarted()).setup().get();
        assertEquals("1600 ml", ((TextView) report.findViewById(R.id.targetIntake)).getText().toString());
        // What remains is today's goal minus today's intake: 1600 - 250 = 1350.
        assertEquals("1350 ml", ((TextView) report.findViewById(R.id.remainingIntake)).getText().toString());
        BarChart chart = report.findViewById(R.id.chart);
        IBarDataSet days = chart.getData().getDataSets().get(0);
        // Two bars are expected, yesterday's and today's; yesterday's is 1500 / 2000 = 75 %.
        assertEquals(2, days.getEntryCount());
        assertEquals(75f, days.getEntryForIndex(0).getY(), 0.01f); // yesterday keeps its own goal
        // Today's bar uses the new goal: 250 * 100 / 1600 = 15.625 %.
        assertEquals(250 * 100f / 1600, days.getEntryForIndex(1).getY(), 0.01f);
        assertEquals(100f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        XAxis dates = chart.getXAxis();
        // The axis formatter maps index 0 to yesterday and 1 to today; substring(0, 5) keeps the
        // "dd-MM" part of the key.
        assertEquals(yesterday.substring(0, 5), dates.getValueFormatter().getAxisLabel(0f, dates));
        assertEquals(AppUtils.currentDate().substring(0, 5), dates.getValueFormatter().getAxisLabel(1f, dates));
    }
}
