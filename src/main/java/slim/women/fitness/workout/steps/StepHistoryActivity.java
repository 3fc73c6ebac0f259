/*
 * Lists past days' step counts grouped by week in an expandable list and marks the days that
 * reached the target. onCreate sets up the views and StepCounter, then starts LoadHistoryTask,
 * which runs WeekGrouper.groupByWeek off the main thread and passes the result to onDataLoaded on
 * the main thread. A null result shows the empty view. Otherwise the adapter is attached and draws
 * each WeekGroup as a header with its StepRecord days as rows. The adapter reads historyList
 * directly, so it is attached only after that list is set.
 */
package slim.women.fitness.workout.steps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import core.time.util.DateHelper;
import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;

public class StepHistoryActivity extends BaseActivity {

    /**
     * Adapter over historyList. Every lookup goes through getGroup, so a group position indexes
     * historyList and a child position indexes that group's getDays list.
     */
    ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public StepRecord getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getDays().get(childPosition);
        }

        // The ids count seven children per group, so group 2, child 3 gives 17. hasStableIds
        // returns true, so these ids must stay unique.
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition * 7 + childPosition;
        }

        // Reuses convertView through its ChildViewHolder tag, so a recycled row is neither
        // inflated again nor searched for its views again.
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.step_history_list_sub_item, parent, false);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            StepRecord bean = getChild(groupPosition, childPosition);
            int stepCount = bean.getSteps();
            String title = String.valueOf(stepCount);
            long date = bean.getDate();
            String subTitle = formatDate(date);
            // A medal is shown when the day reached the current target. An equal count, such as
            // 6,000 of 6,000, qualifies.
            boolean reachedTarget = stepCount >= stepManager.getStepTarget();

            childViewHolder.titleView.setText(title);
            childViewHolder.subTitleView.setText(subTitle);
            childViewHolder.medalView.setVisibility(reachedTarget ? View.VISIBLE : View.GONE);

            // The backgrounds make each week look like one card. A single row is rounded on all
            // sides, the first of several only at the top, the last only at the bottom, and the
            // rows in between are plain white.
            if (childPosition == 0) {
                if (isLastChild) {
                    convertView.setBackgroundResource(R.drawable.white_rounded_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.white_rounded_bg_top);
                }
            } else if (isLastChild) {
                convertView.setBackgroundResource(R.drawable.white_rounded_bg_bottom);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getGroup(groupPosition).getDays().size();
        }

        @Override
        public WeekGrouper.WeekGroup getGroup(int groupPosition) {
            return historyList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return historyList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.step_history_list_item, parent, false);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            WeekGrouper.WeekGroup group = getGroup(groupPosition);
            String label = group.getRangeLabel();
            groupViewHolder.itemText.setText(label);

            // Expands each group as it is drawn, so weeks always appear open.
            listView.expandGroup(groupPosition);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    };
    private LayoutInflater inflater;
    private List<WeekGrouper.WeekGroup> historyList;
    private WeekGrouper historyRepo;
    private ExpandableListView listView;
    private View emptyView;
    private LoadHistoryTask loadTask;
    private StepCounter stepManager;

    private void startLoad() {
        loadTask = new LoadHistoryTask();
        loadTask.execute();
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {

        View arrowView = findViewById(R.id.title_bar_arrow);
        TextView textView = (TextView) findViewById(R.id.title_bar_text);

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText(R.string.steps_history_title);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        // Both view builders in the adapter use this inflater from the application context.
        inflater = LayoutInflater.from(getApplicationContext());
        stepManager = StepCounter.getInstance();
        historyRepo = new WeekGrouper();
        listView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        emptyView = findViewById(R.id.no_step_container);
        startLoad();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadTask is always set in onCreate, so it exists here. Cancelling it keeps onPostExecute
        // from running, so the views are not touched after the activity is gone.
        loadTask.cancel(true);
    }

    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, StepHistoryActivity.class);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Called on the main thread from onPostExecute.
     */
    private void onDataLoaded(List<WeekGrouper.WeekGroup> result) {
        historyList = result;
        if (historyList != null) {
            showList();
        } else {
            showEmpty();
        }
    }

    // Dates are day numbers since the epoch
    private String formatDate(long date) {
        // Uses the default date style of the default locale. The day number times 86,400,000 gives
        // milliseconds since the epoch.
        DateFormat df = DateFormat.getDateInstance();
        df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        java.util.Date d = new java.util.Date(date * DateHelper.DAY_MILLIS);
        return df.format(d);
    }

    /**
     * Holds a child row's views, which are looked up once when the row is inflated.
     */
    private static class ChildViewHolder {
        public TextView titleView;

        public TextView subTitleView;

        public ImageView medalView;

        ChildViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
            subTitleView = (TextView) view.findViewById(R.id.sub_title);
            medalView = (ImageView) view.findViewById(R.id.medal);
        }
    }

    private static class GroupViewHolder {
        public TextView itemText;

        public GroupViewHolder(View view) {
            itemText = (TextView) view.findViewById(R.id.item_text);
        }
    }

    /**
     * Runs groupByWeek in doInBackground so the grouping does not block the main thread.
     * onPostExecute then hands the list over on the main thread.
     */
    private class LoadHistoryTask extends AsyncTask<Void, Void, List<WeekGrouper.WeekGroup>> {

        @Override
        protected List<WeekGrouper.WeekGroup> doInBackground(Void... params) {
            List<WeekGrouper.WeekGroup> result = historyRepo.groupByWeek();
            return result;
        }

        @Override
        protected void onPostExecute(List<WeekGrouper.WeekGroup> result) {
            onDataLoaded(result);
        }
    }
}
