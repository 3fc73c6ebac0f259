/*
 * Water statistics, opened by WaterActivity's stats button: today's goal and what is left of it,
 * today's progress, and a bar chart of each recorded day's intake as a percent of that day's goal.
 */
package slim.women.fitness.workout.waterReminder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;

public class WaterReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_report);
        StatusBarHelper.setStatusBarColor(this, R.color.colorBlueDark);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences(AppUtils.preferencesName(), AppUtils.privateMode());
        // Daily goal in ml, 2000 when none has been saved.
        int goal = preferences.getInt(AppUtils.dailyGoalKey(), 2000);
        WaterTracker tracker = new WaterTracker(this);
        // WaterTracker gives 0 when today has no row; the remaining amount is clamped at 0, so
        // 2500 ml drunk against 2000 shows "0 ml".
        int today = tracker.getTotalWater(AppUtils.currentDate());

        ((TextView) findViewById(R.id.targetIntake)).setText(goal + " ml");
        ((TextView) findViewById(R.id.remainingIntake)).setText(Math.max(goal - today, 0) + " ml");
        ProgressBar waterLevel = (ProgressBar) findViewById(R.id.waterLevelView);
        waterLevel.setMax(100);
        // Integer percent: 750 * 100 / 2000 = 37; with a 100 max, drinking past the goal fills the
        // bar.
        waterLevel.setProgress(today * 100 / goal);

        showChart((BarChart) findViewById(R.id.chart), tracker.loadAllDays());
    }

    /**
     * Builds two parallel lists where index i is both the bar's x value and the position of its
     * label in dates.
     */
    private void showChart(BarChart chart, List<WaterTracker.DayRecord> days) {
        ArrayList<String> dates = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            WaterTracker.DayRecord day = days.get(i);
            // "dd-MM-yyyy" -> "dd-MM"
            dates.add(day.date.substring(0, 5));
            // Float division keeps fractions: 1500 of 2000 gives 75f; a day stored with goal 0
            // draws a zero bar instead of dividing by zero.
            entries.add(new BarEntry(i, day.goal > 0 ? day.intake * 100f / day.goal : 0f));
        }

        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        // The y axis starts at 0, and the red line at 100 marks days that reached their goal.
        leftAxis.setAxisMinimum(0f);
        LimitLine goalLine = new LimitLine(100f, "100%");
        goalLine.setLineColor(Color.RED);
        leftAxis.addLimitLine(goalLine);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole x steps, matching the integer indices into
        // dates.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(getResources().getColor(R.color.colorBlueDark));
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.6f);
        chart.setData(data);
        // Shows at most seven bars and scrolls to the right end; loadAllDays returns the oldest
        // day first, so the newest days are in view.
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(entries.size());
        chart.invalidate();
    }
}
