/*
 * Shows workout history grouped by week in an ExpandableListView, with one group per week showing
 * its date range and one child row per day. onCreate starts LoadHistoryTask, whose background step
 * asks WeekReportBuilder for the weeks; onPostExecute hands the result to onHistoryLoaded on the
 * main thread. A null result means there are no workout records and switches to the empty view.
 * Otherwise the weeks are stored and the anonymous adapter, which reads the weeks field directly,
 * is attached.
 */
package slim.women.fitness.workout.report;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.format.time.DurationFormatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import loseweight.fitness.female.workout.R;

import core.time.util.DateHelper;
import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;

public class ReportHistoryActivity extends BaseActivity {

    /**
     * Null until the load task finishes. The adapter dereferences it in every method, so the
     * adapter is attached only after this is set.
     */
    private List<WeekReportBuilder.WeekReportItem> weeks;
    private WeekReportBuilder weekBuilder;
    private LayoutInflater inflater;
    private DateFormat dateFormat;
    private ExpandableListView listView;
    private View emptyView;
    /**
     * Kept so onDestroy can cancel it; onCreate always assigns it before anything else can destroy
     * the activity.
     */
    private LoadHistoryTask loadTask;

    private void loadHistory() {
        loadTask = new LoadHistoryTask();
        loadTask.execute();
    }

    private void showHistory() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setupTitleBar() {
        View backView = findViewById(R.id.title_bar_arrow);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText(R.string.steps_history_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);

        // Inflater taken from the application context and used by the adapter for both group rows
        // and child rows.
        inflater = LayoutInflater.from(this.getApplicationContext());
        // Formatter with the default style and locale, used for each day's title in the child
        // rows.
        dateFormat = DateFormat.getDateInstance();
        // dates are UTC day counts, so they are rendered in UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        weekBuilder = new WeekReportBuilder();

        listView = (ExpandableListView) findViewById(R.id.report_history_list_view);
        emptyView = findViewById(R.id.report_history_empty_container);

        loadHistory();
        setupTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) keeps onPostExecute from running for a task that finishes after the
        // activity is gone, so no views are touched after destruction.
        loadTask.cancel(true);
    }

    private void onHistoryLoaded(List<WeekReportBuilder.WeekReportItem> weeks) {
        this.weeks = weeks;
        if (this.weeks != null) {
            showHistory();
        } else {
            showEmptyState();
        }
    }

    // date is a day count since the epoch
    private String formatDate(long date) {
        // Converts days to milliseconds in long arithmetic, because date is a long. For example,
        // day 2 becomes 172800000 ms.
        return dateFormat.format(new Date(date * DateHelper.DAY_MILLIS));
    }

    private class LoadHistoryTask extends AsyncTask<Void, Void, List<WeekReportBuilder.WeekReportItem>> {

        @Override
        protected List<WeekReportBuilder.WeekReportItem> doInBackground(Void... params) {
            return weekBuilder.buildWeeks();
        }

        @Override
        protected void onPostExecute(List<WeekReportBuilder.WeekReportItem> weeks) {
            onHistoryLoaded(weeks);
        }
    }

    /**
     * Group and child data come straight from weeks. The view methods reuse convertView through
     * holders stored in each view's tag.
     */
    ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return weeks.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getGroup(groupPosition).getItems().size();
        }

        @Override
        public WeekReportBuilder.WeekReportItem getGroup(int groupPosition) {
            return weeks.get(groupPosition);
        }

        @Override
        public ReportItem getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Packs the group and child positions into one id. For example, group 2 and child 3
            // give 17.
            return groupPosition * 7 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.report_history_group_item, parent, false);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            WeekReportBuilder.WeekReportItem group = getGroup(groupPosition);
            holder.groupTitle.setText(group.getDateRange());
            // Expanding each group as it is drawn keeps every week open, so the daily rows show
            // without a tap.
            listView.expandGroup(groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.report_sub_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.bind(getChild(groupPosition, childPosition));

            // Picks the background so one week's rows form a single card. A lone row is fully
            // rounded, the first of several has rounded top corners, the last has rounded bottom
            // corners, and middle rows are plain white. Every branch sets a background because a
            // recycled convertView may carry one from another position.
            if (childPosition == 0) {
                if (isLastChild) {
                    convertView.setBackgroundResource(R.drawable.white_rounded_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.white_rounded_bg_top);
                }
            } else {
                if (isLastChild) {
                    convertView.setBackgroundResource(R.drawable.white_rounded_bg_bottom);
                } else {
                    convertView.setBackgroundColor(Color.WHITE);
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Day rows are display-only and cannot be selected.
            return false;
        }
    };

    private static class GroupViewHolder {
        public TextView groupTitle;

        public GroupViewHolder(View itemView) {
            groupTitle = (TextView) itemView.findViewById(R.id.report_history_group_title);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView workoutText;
        public TextView stepText;
        public View stepIcon;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.report_sub_item_title);
            workoutText = (TextView) itemView.findViewById(R.id.report_sub_item_workout_str);
            stepText = (TextView) itemView.findViewById(R.id.report_sub_item_step_str);
            itemView.findViewById(R.id.report_sub_item_today_flag);
            stepIcon = itemView.findViewById(R.id.report_sub_item_step_icon);
        }

        /**
         * The step count shows only on KitKat and above; below it the step text and icon are
         * hidden, matching WeekReportBuilder, which loads steps only there.
         */
        public void bind(ReportItem item) {
            titleText.setText(formatDate(item.getDate()));
            workoutText.setText(DurationFormatter.format(item.getWorkoutTime()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                stepText.setText(String.valueOf(item.getSteps()));
            } else {
                stepText.setVisibility(View.GONE);
                stepIcon.setVisibility(View.GONE);
            }
        }
    }
}
