/*
 * Draws a bar chart of recent daily step counts, with a line at the step target, and links to the
 * full history screen. onViewCreated sets up the chart and target line, binds the history button
 * and calls loadOnce, which fetches StepCounter.getRecentRecords and builds the bars. The loaded
 * flag stops later cache-loaded events from rebuilding the chart. A target-change event redraws
 * only the target line.
 */
package slim.women.fitness.workout.steps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.steps.data.StepCacheLoadedEvent;
import slim.women.fitness.workout.steps.data.StepEvent;
import slim.women.fitness.workout.steps.data.StepTargetChangedEvent;

public class StepGraphFragment extends Fragment {


    /**
     * Formats the bar labels as month/day.
     */
    DateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    private StepCounter stepManager;
    private SortedMap<Long, StepRecord> stepHistoryMap;
    private ArrayList<String> labels;
    private BarChart chart;
    private BarDataSet dataSet;

    private boolean loaded;

    // Timestamps are day numbers since the epoch
    private String formatDate(long timestamp) {
        // Example: day number 19000 times 86,400,000 gives the millisecond start of that UTC day,
        // which the formatter shows in UTC (set in onCreate), so it keeps its date in every zone.
        Date date = new Date(timestamp * DateHelper.DAY_MILLIS);
        return dateFormat.format(date);
    }

    /**
     * chart must be assigned before updateTargetLine runs, because that method returns early while
     * chart is null. Scaling is turned off so the chart cannot be zoomed, and the X axis labels
     * come from DayAxisFormatter.
     */
    private void initChart(View parentView) {
        chart = (BarChart) parentView.findViewById(R.id.graph_bar_chart);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        updateTargetLine();

        YAxis leftAxis = chart.getAxisLeft();

        chart.getAxisRight().setEnabled(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(-6710877);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new DayAxisFormatter());
        xAxis.setTextColor(-6710877);

        chart.invalidate();
    }

    /**
     * Starts StepHistoryActivity from the application context, which is why createIntent adds
     * FLAG_ACTIVITY_NEW_TASK. A tap does nothing once the fragment is detached.
     */
    private void bindHistoryButton(View view) {
        View historyBtn = view.findViewById(R.id.graph_history_btn);
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    Context appContext = activity.getApplicationContext();
                    appContext.startActivity(StepHistoryActivity.createIntent(appContext, 0));
                }
            }
        });
    }

    /**
     * Returns without drawing until history has been fetched. Each map entry becomes one bar whose
     * x value is its position i, not its day number. So with keys 100, 101 and 103 the bars sit at
     * 0, 1 and 2, and label index 2 holds the date for day 103; there is no gap for the missing
     * day. At most seven bars are visible at once.
     */
    private void populateChart() {
        if (stepHistoryMap == null) {
            return;
        }
        labels.clear();

        Iterator<Map.Entry<Long, StepRecord>> itr = stepHistoryMap.entrySet().iterator();
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; itr.hasNext(); i++) {
            Map.Entry<Long, StepRecord> entry = itr.next();
            StepRecord record = entry.getValue();
            entries.add(new BarEntry(i, record.getSteps()));
            String dateStr = formatDate(entry.getKey());
            labels.add(dateStr);
        }

        dataSet = new BarDataSet(entries, "label");
        dataSet.setColor(-19353);

        BarData barData = new BarData(dataSet);
        barData.setDrawValues(false);
        barData.setHighlightEnabled(false);
        barData.setBarWidth(0.25f);
        chart.setData(barData);
        chart.setVisibleXRangeMaximum(7.0f);
        chart.moveViewToX(labels.size());
        chart.invalidate();
    }

    /**
     * labels is created here, not at construction, so populateChart can only run after loadData.
     */
    private void loadData() {
        stepHistoryMap = stepManager.getRecentRecords();
        labels = new ArrayList<>();
    }

    /**
     * Loads and draws the records unless this view already has them. onViewCreated calls it, and
     * so does the cache-loaded event after clearing the flag, so the loaded records are drawn even
     * when the view came first.
     */
    private void loadOnce() {
        if (!loaded) {
            loadData();
            populateChart();
            loaded = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        stepManager = StepCounter.getInstance();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = layoutInflater.inflate(R.layout.fragment_seven_day_graph, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a view made again for this fragment draws its chart again
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepCacheLoaded(StepCacheLoadedEvent e) {
        loaded = false;
        loadOnce();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChanged(StepEvent e) {

    }

    /**
     * Only the target line changes here; the bar data is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetStepChanged(StepTargetChangedEvent t) {
        updateTargetLine();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChart(view);
        bindHistoryButton(view);
        loadOnce();
    }

    /**
     * Does nothing while chart is unset. Otherwise it builds a line at the current target, labels
     * it with the steps_target_limit_line string, sets a 4 dp offset converted to pixels by
     * AppUtils.dpToPx, and adds the line to the left axis.
     */
    private void updateTargetLine() {
        if (chart == null) {
            return;
        }
        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.removeAllLimitLines();


        int target = stepManager.getStepTarget();
        String label = getResources().getString(R.string.steps_target_limit_line, String.valueOf(target));
        LimitLine targetLine = new LimitLine(target, label);
        float off = AppUtils.dpToPx(4f);
        targetLine.enableDashedLine(off, off, 0f);
        targetLine.setLineColor(-3026479);
        targetLine.setLineWidth(1f);
        targetLine.setTextColor(-6710877);
        targetLine.setTextSize(10f);

        chart.getAxisLeft().addLimitLine(targetLine);
    }

    public class DayAxisFormatter extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0 || index >= labels.size()) {
                return "";
            }
            return labels.get(index);
        }
    }
}
