/*
 * Binds a list of ReportItem rows into a RecyclerView for the report screen. The list is stored by
 * reference, so its owner changes the contents and then calls notifyDataSetChanged.
 * onBindViewHolder puts the item on the holder, and bind chooses the row background from its
 * position, shows the today flag on position 0, and fills in the date, workout time and steps.
 */
package slim.women.fitness.workout.report;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.format.time.DurationFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import loseweight.fitness.female.workout.R;

import core.time.util.DateHelper;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ReportItem> items;
    private SimpleDateFormat dateFormat;

    public ReportAdapter(List<ReportItem> items) {
        this.items = items;
        // "MMM dd" in the default locale gives a short month name followed by the day.
        dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
        // dates are UTC day counts, so they are rendered in UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // date is a day count since the epoch
    public String formatDate(long date) {
        // Converts days to milliseconds before formatting. For example, day 3 becomes 259200000
        // ms.
        return dateFormat.format(new Date(date * DateHelper.DAY_MILLIS));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        // bind reads the item field, so it must be set before bind runs.
        viewHolder.item = items.get(pos);
        viewHolder.bind(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_sub_item, parent, false);
        ReportViewHolder viewHolder = new ReportViewHolder(view);
        return viewHolder;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView titleText;
        public TextView workoutText;
        public TextView stepText;
        public View todayFlag;
        public View stepIcon;
        public ReportItem item;

        public ReportViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            titleText = (TextView) itemView.findViewById(R.id.report_sub_item_title);
            workoutText = (TextView) itemView.findViewById(R.id.report_sub_item_workout_str);
            stepText = (TextView) itemView.findViewById(R.id.report_sub_item_step_str);
            todayFlag = itemView.findViewById(R.id.report_sub_item_today_flag);
            stepIcon = itemView.findViewById(R.id.report_sub_item_step_icon);
        }

        public void bind(int pos) {
            // The background choice makes all rows one card: a single row is fully rounded, the
            // first row has rounded top corners, the last has rounded bottom corners, and the rest
            // are plain white.
            boolean isLast = pos == getItemCount() - 1;
            if (pos == 0) {
                if (isLast) {
                    itemView.setBackgroundResource(R.drawable.white_rounded_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_rounded_bg_top);
                }
            } else {
                if (isLast) {
                    itemView.setBackgroundResource(R.drawable.white_rounded_bg_bottom);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                }
            }

            // The flag follows position only, so it appears on the first row whatever that row's
            // date is.
            if (pos == 0) {
                todayFlag.setVisibility(View.VISIBLE);
            } else {
                todayFlag.setVisibility(View.GONE);
            }

            titleText.setText(formatDate(item.getDate()));
            workoutText.setText(DurationFormatter.format(item.getWorkoutTime()));
            // Below KitKat the step widgets are hidden instead of showing the 0 the items carry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                stepText.setText(String.valueOf(item.getSteps()));
            } else {
                stepText.setVisibility(View.GONE);
                stepIcon.setVisibility(View.GONE);
            }
        }
    }
}
