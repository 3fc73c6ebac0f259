/*
 * Backs the diet grid with exactly 30 day cells labelled "Day 1" to "Day 30". Each holder listens
 * for clicks and reports its zero-based position to the one listener set on the adapter.
 * MealplanActivity forwards that position as the "diet_day" extra.
 */
package slim.women.fitness.workout.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import loseweight.fitness.female.workout.R;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {


    public interface OnDayClickListener {

        /**
         * dayIndex is zero-based: the cell labelled "Day 1" reports 0.
         */
        void onDayClick(int dayIndex);
    }


    private Context context;
    private OnDayClickListener listener;


    public DayAdapter(Context context, ArrayList<Integer> completedDays) {
        // This context is used in onBindViewHolder to read the day label string.
        this.context = context;

    }


    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_item_diet, parent, false);
        DayViewHolder holder = new DayViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 30 and does not depend on any list or data passed in.
        return 30;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.dayText.setText(context.getString(R.string.diet_text_day) + " " + Integer.toString(position + 1));
    }

    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.tv_diet_list_row_count);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (DayAdapter.this.listener != null) {
                // getAdapterPosition returns NO_POSITION (-1) if the holder has just been removed
                // from the adapter.
                DayAdapter.this.listener.onDayClick(getAdapterPosition());
            }
        }
    }

}
