/*
 * Shows a report screen with a header of total workout time and steps above a list of per-day
 * records, plus a banner ad. onCreate wires the views and the adapter, then starts a worker thread
 * that runs loadReportData. That method builds the items from the exercise and step records and
 * posts them back to the main thread, which refills the shared list and refreshes the header and
 * the adapter. The "more" button opens ReportHistoryActivity for the week-by-week view.
 */
package slim.women.fitness.workout.report;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.format.time.DurationFormatter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.NoOpHelper;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.steps.StepRecord;

public class ReportActivity extends BaseActivity {

    public static final String TAG = ReportActivity.class.getSimpleName();

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and lets the worker thread hand view updates back.
     */
    private Handler handler = new Handler();

    private RecyclerView reportList;
    private ReportAdapter adapter;
    /**
     * The same list instance is handed to ReportAdapter. It is refilled in place and never
     * replaced, so the adapter sees every change once notified.
     */
    private ArrayList<ReportItem> items = new ArrayList<ReportItem>();

    private AdView adView;

    private RelativeLayout header;
    private TextView totalWorkoutText;
    private TextView totalStepText;

    /**
     * Runs on the worker thread started in onCreate and builds one ReportItem per exercise record,
     * with the date taken from the counter's base and the time from its total.
     */
    private void loadReportData() {
        // built apart: the adapter's list is refilled on the main thread, where the adapter reads it
        final ArrayList<ReportItem> loaded = new ArrayList<ReportItem>();

        Map<Long, Counter> map = ProgressManager.getInstance().getRecentHistory();
        Log.e(TAG, "exe map size: " + map.size());
        for (Map.Entry<Long, Counter> entry : map.entrySet()) {
            ReportItem item = new ReportItem();

            Counter value = entry.getValue();
            item.setDate(value.getBase());
            item.setWorkoutTime(value.getTotal());

            loaded.add(item);
        }

        // Steps are only attached on KitKat and above, so below it every item keeps 0 steps. For
        // each item the week records are scanned in turn and the first whose date equals the
        // item's date wins; unmatched items keep 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Map<Long, StepRecord> weekRecords = StepCounter.getInstance().getWeekRecords();
            for (ReportItem item : loaded) {
                Log.e(TAG, "step size: " + weekRecords.size());
                for (StepRecord record : weekRecords.values()) {
                    if (record.getDate() == item.getDate()) {
                        item.setSteps(record.getSteps());
                        break;
                    }
                }
            }
        }

        // Flips the iteration order so the record the map yields last lands at position 0, the row
        // ReportAdapter marks with the today flag.
        Collections.reverse(loaded);
        // View updates must run on the main thread, so the refresh is posted through the handler.
        // With no records nothing is refreshed and the header keeps its layout defaults.
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.clear();
                items.addAll(loaded);
                if (!items.isEmpty()) {
                    updateHeader();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sums every item into the header. For example, workout times 600 and 300 with steps 1000 and
     * 2500 give 900 to DurationFormatter and "3500" steps. Below KitKat the step widgets are
     * hidden because no steps were loaded.
     */
    private void updateHeader() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.report_header_total_step_icon).setVisibility(View.GONE);
            findViewById(R.id.report_header_total_step_str).setVisibility(View.GONE);
            findViewById(R.id.report_header_total_step_title).setVisibility(View.GONE);
        }

        int totalSteps = 0;
        long totalWorkoutTime = 0;
        for (ReportItem item : items) {
            totalSteps += item.getSteps();
            totalWorkoutTime += item.getWorkoutTime();
        }

        totalWorkoutText.setText(DurationFormatter.format(totalWorkoutTime));
        totalStepText.setText(String.valueOf(totalSteps));
    }

    private void setupTitleBar() {
        // The back arrow routes through onBackPressed so it behaves like the system back key.
        View backView = findViewById(R.id.title_bar_arrow);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView.setText(getString(R.string.report_title));
    }

    @Override
    public void onBackPressed() {
        NoOpHelper.noOp();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }
        setupTitleBar();

        // The adapter and the header text views are set up before the worker thread starts,
        // because the posted refresh uses both.
        adapter = new ReportAdapter(items);

        reportList = (RecyclerView) findViewById(R.id.report_list);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportList.setAdapter(adapter);

        header = (RelativeLayout) findViewById(R.id.report_header);
        totalWorkoutText = (TextView) findViewById(R.id.report_header_total_workout_str);
        totalStepText = (TextView) findViewById(R.id.report_header_total_step_str);

        // Posted so it runs after the first layout pass, when getWidth returns the real width. For
        // example, a width of 1080 gives a height of 588.
        header.post(new Runnable() {
            @Override
            public void run() {
                // keep the header at the 1026x559 aspect ratio
                int h = (int) (header.getWidth() * 559f / 1026F);
                header.getLayoutParams().height = h;
            }
        });

        findViewById(R.id.report_header_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportHistoryActivity.class);
                startActivity(intent);
            }
        });

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                loadReportData();
            }
        });
        t.start();

        // The request is always built but is only loaded when AdPolicy allows ads for this
        // context.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AdPolicy.shouldShowAds(this)) {
            adView.loadAd(adRequest);
        }

    }
}
