/*
 * Shows the user's weight, height, a BMI indicator and a weight-history line chart. The buttons
 * open input dialogs, and each dialog's callback refreshes the text, the BMI or the chart. The
 * fragment is subscribed to EventBus from onCreate to onDestroy. It reacts to unit changes,
 * language changes and added weights; a language change defers an activity restart to onResume.
 * The chart is rebuilt from WorkoutDatabase on every refresh and padded with placeholder points.
 * Its x values are whole-day numbers (milliseconds divided by DateHelper.DAY_MILLIS), and
 * DateAxisFormatter turns them back into dates.
 */
package slim.women.fitness.workout;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.time.util.DateHelper;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.Length;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.ads.units.Weight;
import slim.women.fitness.workout.ads.units.events.HeightUnitChangeEvent;
import slim.women.fitness.workout.ads.units.events.WeightUnitChangeEvent;
import datetime.base.model.CalendarDate;
import slim.women.fitness.workout.dialog.AddWeightDialog;
import slim.women.fitness.workout.dialog.HeightInputDialog;
import slim.women.fitness.workout.dialog.WeightInputDialog;
import slim.women.fitness.workout.language.config.ConfigWrapper;
import slim.women.fitness.workout.overview.BodyMetrics;
import slim.women.fitness.workout.overview.WeightBean;
import slim.women.fitness.workout.prefs.WorkoutDatabase;

public class PersonalFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = PersonalFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of the fragment; onDestroy releases it when it is
     * non-null.
     */
    public static UnifiedNativeAd nativeAd;

    /**
     * Rebuilt on every refreshChart from the database records plus placeholder points;
     * buildChartData reads it to make chart entries.
     */
    private List<WeightBean> weightRecords;

    private View rootView;
    private TextView weightText, heightText, chartUnitText, bmiValueText, bmiDescText;
    private LineChart weightChart;
    /**
     * Measured pixel width of the BMI bar, set in a post after layout. While it is still zero,
     * updateBmi clamps the indicator to the start padding.
     */
    private int bmiBarWidth;
    private View bmiBar;

    /**
     * Set by onLanguageChange and consumed once by onResume.
     */
    private boolean pendingRecreate = false;

    @Override
    public void onClick(View view) {
        // Height and weight callbacks pass true, so BMI is recomputed only when the other
        // measurement is also set; adding a weight only reloads the chart.
        switch (view.getId()) {
            case R.id.personal_weight_btn:
                new WeightInputDialog(this.getContext(), new WeightInputDialog.OnWeightChangedListener() {
                    @Override
                    public void onWeightChanged() {
                        updateWeightText(true);
                    }
                }).show();
                break;
            case R.id.personal_height_btn:
                new HeightInputDialog(this.getContext(), new HeightInputDialog.OnHeightSetListener() {
                    @Override
                    public void onHeightSet() {
                        updateHeightText(true);
                    }
                }).show();
                break;
            case R.id.add_weight_btn:
                new AddWeightDialog(this.getContext(), new AddWeightDialog.OnWeightAddedListener() {
                    @Override
                    public void onAdded() {
                        refreshChart();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, longer than the view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);

        rootView.findViewById(R.id.personal_height_btn).setOnClickListener(this);
        rootView.findViewById(R.id.personal_weight_btn).setOnClickListener(this);
        rootView.findViewById(R.id.add_weight_btn).setOnClickListener(this);

        weightText = rootView.findViewById(R.id.personal_weight_str);
        heightText = rootView.findViewById(R.id.personal_height_str);
        bmiValueText = rootView.findViewById(R.id.personal_bmi_value);
        bmiDescText = rootView.findViewById(R.id.personal_bmi_desc);
        bmiBar = rootView.findViewById(R.id.bmi_bar);
        chartUnitText = rootView.findViewById(R.id.chart_unit_str);

        weightChart = rootView.findViewById(R.id.personal_weight_chart);
        weightChart.setScaleEnabled(false);
        weightChart.setDoubleTapToZoomEnabled(false);
        weightChart.getDescription().setEnabled(false);
        weightChart.setDragYEnabled(false);

        // Passes false because BMI is computed once, in the post below, after the bar width is
        // known.
        updateWeightText(false);
        updateHeightText(false);

        // Posting defers the read until after layout; reading getWidth here directly would return
        // 0.
        bmiBar.post(new Runnable() {
            @Override
            public void run() {
                bmiBarWidth = bmiBar.getWidth();
                updateBmi();
            }
        });

        final ViewGroup adContentView = rootView.findViewById(R.id.ad_content_view);

        // set up chart
        weightChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = weightChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Colors are ARGB ints; the leading byte sets the alpha, so the grid and axis lines are
        // semi-transparent.
        leftAxis.setGridColor(0x88B3B3B3);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(0xFFB3B3B3);
        leftAxis.setGranularity(2f);
        leftAxis.setAxisLineColor(0x77B3B3B3);

        XAxis xAxis = weightChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(0xFFB3B3B3);
        xAxis.setGranularity(2f);
        xAxis.setAxisLineColor(0x77B3B3B3);
        xAxis.setGridColor(0x88B3B3B3);
        // X values are whole-day numbers, so the formatter converts each one back to a calendar
        // date for the label.
        xAxis.setValueFormatter(new DateAxisFormatter());

        weightChart.getLegend().setEnabled(false);

        // Runs after the axis setup and after chartUnitText is found, because buildChartData
        // writes both.
        refreshChart();

        weightChart.setExtraBottomOffset(2f);

        // The cast requires the layout's root view to be a ScrollView.
        final ScrollView scrollView = (ScrollView) rootView;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Subscribers receive the negated vertical scroll, tagged with tab index 2; the
                // same singleton instance is reused for every post.
                ScrollState.INSTANCE.scrollOffset = -scrollView.getScrollY();
                ScrollState.INSTANCE.tabIndex = 2;
                EventBus.getDefault().post(ScrollState.INSTANCE);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event handlers run during teardown.
        EventBus.getDefault().unregister(this);
        if (nativeAd != null){
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeightUnitChange(HeightUnitChangeEvent event) {
        updateHeightText(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(ConfigWrapper configWrapper) {
        ((TextView) rootView.findViewById(R.id.personal_weight_title)).setText(R.string.weight);
        ((TextView) rootView.findViewById(R.id.personal_height_title)).setText(R.string.height);
        pendingRecreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishing the host activity and restarting it with its own intent rebuilds the whole
        // screen in the new language; the flag is cleared first so this happens once per change.
        if (pendingRecreate) {
            pendingRecreate = false;
            updateBmi();

            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightAdded(WeightEvent event) {
        // Day number for the current date, on the same scale as the chart's x values;
        // buildChartData reads the saved weight as kilograms.
        long dateKey = new CalendarDate().getMillis() / DateHelper.DAY_MILLIS;
        WorkoutDatabase.getInstance().saveWeight(new WeightBean(event.weight, dateKey));

        refreshChart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightUnitChange(WeightUnitChangeEvent event) {
        updateWeightText(false);
        refreshChart();
    }

    /**
     * Reloads the records and pads them. With no records, it adds eight placeholder points at 30
     * for the eight days before today. Otherwise it prepends seven points at 20 for the days
     * before the first record. Example: a first record dated day 19000 gets placeholders dated
     * 18993 to 18999. The first loaded record is treated as the earliest.
     */
    private void refreshChart() {
        weightRecords = WorkoutDatabase.getInstance().loadWeights();
        long today = System.currentTimeMillis() / DateHelper.DAY_MILLIS;
        if (weightRecords.isEmpty()) {
            for (int i = 8; i > 0; --i) {
                weightRecords.add(new WeightBean(30f, today - i));
            }
        } else {
            WeightBean firstRecord = weightRecords.get(0);
            List<WeightBean> filledRecords = new ArrayList<>();
            for (int i = 7; i > 0; --i) {
                filledRecords.add(new WeightBean(20f, firstRecord.getDate() - i));
            }
            filledRecords.addAll(weightRecords);
            weightRecords = filledRecords;
        }
        buildChartData();
        // Applied after buildChartData sets the data. The view spans at most seven days and
        // scrolls so the last record's date is in view.
        weightChart.setVisibleXRangeMaximum(7);
        weightChart.moveViewToX(weightRecords.get(weightRecords.size() - 1).getDate());
    }

    /**
     * Each record becomes an entry with the day as x and the weight as y. Stored weights are
     * kilograms; for imperial units they are converted to pounds and rounded to one decimal. Axis
     * minimums are 66 lb or 30 kg, so the 20 kg padding points fall below the visible range.
     */
    private void buildChartData() {

        ArrayList<Entry> entries = new ArrayList<>();
        chartUnitText.setText(UnitSettings.getInstance().getWeightUnit().getSymbol());

        // weight unit is not kg, show values in pounds
        if (!UnitSettings.getInstance().isWeightMetric()) {
            for (WeightBean weightBean : weightRecords) {
                float weightLB = (new Weight(weightBean.getWeight(), Weight.WeightUnit.KG)
                        .convertTo(Weight.WeightUnit.LB)).getValue();
                // replace float number with recurring digits
                if (weightLB < 66.1387 && weightLB > 66.1386) {
                    weightLB = 66;
                }
                entries.add(new Entry(weightBean.getDate(), AppUtils.roundFloat(weightLB, 1)));
            }
            weightChart.getAxisLeft().setAxisMinimum(66f);
        } else {
            for (WeightBean weightBean : weightRecords) {
                entries.add(new Entry(weightBean.getDate(), weightBean.getWeight()));
            }
            weightChart.getAxisLeft().setAxisMinimum(30f);
        }

        // The label is not shown, because the legend is disabled in onCreateView.
        LineDataSet dataSet = new LineDataSet(entries, "Weight");

        dataSet.setDrawIcons(false);
        dataSet.setColor(0xFFF37177);
        dataSet.setCircleColor(0xFFF37177);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawFilled(true);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
        dataSet.setFormSize(15f);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        if (Build.VERSION.SDK_INT >= 18) {
            // drawable fill on API 18 and above, plain fill color below
            dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.weight_chart_red_fade));
        } else {
            // This color int has no alpha byte, so setFillAlpha supplies the transparency.
            dataSet.setFillColor(0xFC7D86);
            dataSet.setFillAlpha(60);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);

        // Replaces any previous data, so each refresh fully redraws the line.
        weightChart.setData(data);

    }

    /**
     * Body weight is kept in kilograms. A metric setting shows it rounded to one decimal;
     * otherwise it is converted to pounds. A non-positive weight means none is set, and only the
     * unit symbol is shown.
     */
    private void updateWeightText(boolean updateBmi) {

        float weightValue = BodyMetrics.getInstance().getWeight();
        if (weightValue > 0) {
            if (UnitSettings.getInstance().isWeightMetric()) {
                weightText.setText(AppUtils.roundFloat(weightValue, 1) + " " + UnitSettings.getInstance().getWeightUnit().getSymbol());
            } else {
                Weight weight = new Weight(weightValue, Weight.WeightUnit.KG).convertTo(Weight.WeightUnit.LB);
                weightText.setText(AppUtils.roundFloat(weight.getValue(), 1) + " " + weight.getUnit().getSymbol());
            }

            // BMI is recomputed only when the caller asks and a height exists, since it needs both
            // values.
            if (BodyMetrics.getInstance().getHeight() > 0 && updateBmi) {
                updateBmi();
            }

        } else {
            weightText.setText(UnitSettings.getInstance().getWeightUnit().getSymbol());
        }

    }

    /**
     * Height is kept in centimetres. Imperial display splits it into feet, truncated to an int,
     * and inches rounded to one decimal. A non-positive height shows just the unit symbol.
     */
    private void updateHeightText(boolean updateBmi) {
        if (BodyMetrics.getInstance().getHeight() > 0) {
            float height = BodyMetrics.getInstance().getHeight();
            if (UnitSettings.getInstance().isHeightMetric()) {
                // unit is metric
                heightText.setText(AppUtils.roundFloat(height, 1) + " " + UnitSettings.getInstance().getHeightUnit().getSymbol());
            } else {
                // unit is Imperial
                Length[] length = new Length(height, Length.LengthUnit.CM).toFeetAndInches();
                heightText.setText(((int) length[0].getValue()) + " " + length[0].getUnit().getSymbol() + " "
                        + AppUtils.roundFloat(length[1].getValue(), 1) + " " + length[1].getUnit().getSymbol());
            }
            if (BodyMetrics.getInstance().getWeight() > 0 && updateBmi) {
                updateBmi();
            }
        } else {
            heightText.setText(UnitSettings.getInstance().getHeightUnit().getSymbol());
        }
    }

    /**
     * Shows the BMI value on a pill positioned along the bar, colors it by band and places the
     * description beside it. A negative value from BodyMetrics is treated as unavailable and shows
     * 0.0 with no description.
     */
    private void updateBmi() {
        final float bmi = BodyMetrics.getInstance().getBmi();
        if (bmi < 0) {
            bmiValueText.setText("0.0");
            bmiDescText.setText("");
            return;
        }
        String bmiStr = String.format(Locale.US, "%.1f", bmi);
        bmiValueText.setText(bmiStr);
        final int indicatorWidth = AppUtils.dpToPx(35f);
        final int startPadding = AppUtils.dpToPx(15f);
        // Maps BMI 13 to 43 linearly across the bar. Example: bar 600 px, BMI 22 gives
        // (22-13)/30*600 = 180 px before clamping.
        float x = (bmi - 13) / 30 * bmiBarWidth;
        // The pill stays between startPadding and bmiBarWidth - indicatorWidth + startPadding, so
        // extreme BMIs pin it to either end.
        if (x < startPadding) {
            x = startPadding;
        } else if (x > bmiBarWidth - indicatorWidth + startPadding) {
            x = bmiBarWidth - indicatorWidth + startPadding;
        }
        Log.e(TAG, "bmi: " + bmi + " fit x: " + x);
        bmiValueText.setX(x);
        final String bmiStatusDesc;
        final int color;
        // Each band's upper bound is inclusive except the first: 18.5 falls in the second band and
        // 25.0 still falls in it.
        if (bmi < 18.5) {
            color = 0xFF38DBE8;
            bmiStatusDesc = getResources().getString(R.string.bmi_status0);
        } else if (bmi <= 25) {
            color = 0xFF89E5AF;
            bmiStatusDesc = getResources().getString(R.string.bmi_status1);
        } else if (bmi <= 30) {
            color = 0xFFF2E565;
            bmiStatusDesc = getResources().getString(R.string.bmi_status2);
        } else if (bmi <= 35) {
            color = 0xFFFDA65E;
            bmiStatusDesc = getResources().getString(R.string.bmi_status3);
        } else if (bmi <= 40) {
            color = 0xFFFD8263;
            bmiStatusDesc = getResources().getString(R.string.bmi_status4);
        } else {
            color = 0xFFFC6B68;
            bmiStatusDesc = getResources().getString(R.string.bmi_status5);
        }
        bmiDescText.setText(bmiStatusDesc);
        bmiDescText.setTextColor(color);
        // SRC_IN keeps the background's shape and replaces its color with the band color.
        bmiValueText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        final float gap = AppUtils.dpToPx(2f);

        // Compares the pill's x with the bar's midpoint, shifted by the padding and half the pill
        // width; integer division applies to the halves.
        if (x > bmiBarWidth / 2 + startPadding - indicatorWidth / 2) {
            // indicator in the right half, place the description on its left
            final float indicatorX = x;
            // Posted because the description's width is only correct after it is laid out with its
            // new text.
            bmiDescText.post(new Runnable() {
                @Override
                public void run() {
                    bmiDescText.setX(indicatorX - bmiDescText.getWidth() - gap);
                }
            });
        } else {
            final float indicatorX = x;
            bmiDescText.post(new Runnable() {
                @Override
                public void run() {
                    // On the left half, the description starts just past the pill's right edge
                    // plus the 2 dp gap.
                    bmiDescText.setX(indicatorX + indicatorWidth + gap);
                }
            });

        }
    }

    /**
     * Posted through EventBus with a weight value; onWeightAdded stores it as a record dated
     * today.
     */
    public static class WeightEvent {
        public float weight;

        public WeightEvent(float weight) {
            this.weight = weight;
        }
    }

    /**
     * Turns an axis value back into milliseconds by multiplying the whole-day number by
     * DAY_MILLIS, then formats it as a UTC month and day. Casting to long drops any fractional
     * day.
     */
    public class DateAxisFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return AppUtils.formatMonthDayUtc(DateHelper.DAY_MILLIS * (long) value);
        }

    }


}
