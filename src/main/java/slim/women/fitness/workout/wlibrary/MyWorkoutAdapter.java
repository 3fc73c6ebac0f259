/*
 * Shows the user's own workouts as RecyclerView rows, with ad banner rows mixed in. Each entry's
 * type field picks the row kind: getItemViewType passes it on, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the entry to the workout holder or asks the ad
 * holder to bind. A workout row shows the title, exercise count and duration. A tap opens either
 * the action list screen or the selection screen, depending on whether the stored workout already
 * has actions.
 */
package slim.women.fitness.workout.wlibrary;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.overview.WorkoutListLoader;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;

public class MyWorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list passed in, with no copy; the count, view types and bound entries are read
     * from it live, so the owner must notify the adapter after changing it.
     */
    private final List<WorkoutListLoader.MyWorkoutItem> items;

    public MyWorkoutAdapter(List<WorkoutListLoader.MyWorkoutItem> allItems) {
        this.items = allItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        WorkoutListLoader.MyWorkoutItem item = items.get(position);
        // The entry's type becomes the view type unchanged, so it must equal AD_ITEM_TYPE or
        // WORKOUT_ITEM_TYPE for onCreateViewHolder to build a holder.
        return item.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyWorkoutViewHolder) {
            Log.d("devlog", "my workout onBindViewHolder " + position);
            MyWorkoutViewHolder viewHolder = (MyWorkoutViewHolder) holder;
            // The entry is stored before bindItem because the text setup and the later click
            // handler both read this field, so a recycled holder always acts on its latest entry.
            viewHolder.workout = items.get(position);
            viewHolder.bindItem();
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.bindAd();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("devlog", "my workout viewType " + viewType);
        if (viewType == AD_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.workout_fragment_ad_banner, parent, false);
            return new AdViewHolder(view);
        } else if (viewType == WORKOUT_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_workout_item_new, parent, false);
            return new MyWorkoutViewHolder(view);
        }
        // Any other view type gets null here.
        return null;
    }

    public class MyWorkoutViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, amountView, timeView;
        public WorkoutListLoader.MyWorkoutItem workout;
        public View itemView;
        private Context context;

        public MyWorkoutViewHolder(View view) {
            super(view);
            context = view.getContext();
            itemView = view;
            titleView = view.findViewById(R.id.my_workout_title);
            amountView = view.findViewById(R.id.my_workout_action_amount);
            timeView = view.findViewById(R.id.my_workout_time);
        }

        public void bindItem() {
            if(workout.myWorkoutBean != null) {
                titleView.setText(workout.myWorkoutBean.getTitle());
                amountView.setText(String.valueOf(workout.myWorkoutBean.getActionCount())+ " "+WorkoutApplication.getAppContext().getString(R.string.my_workout_exercises_times));
                // The duration is split as milliseconds: 125000 gives 125 seconds, 125/60 = 2
                // minutes and 125%60 = 5 seconds, shown with the localized unit words between.
                long time = workout.myWorkoutBean.getDuration();
                long mins= time/1000/60;
                long sec= time/1000%60;
                timeView.setText(mins+ " "+WorkoutApplication.getAppContext().getString(R.string.my_workout_list_mins)+" "+ sec +" "+ WorkoutApplication.getAppContext().getString(R.string.my_workout_list_sec));
            }
            // A new listener replaces the old one on every bind, so a recycled row never keeps
            // another row's click behavior.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored actions decide where the tap goes: with at least one action the
                    // action list screen opens for this workout id, otherwise the selection screen
                    // opens for it.
                    List<WorkoutActionEntry> workoutActionList = WorkoutActionDao.loadActionsByWorkout(workout.myWorkoutBean.getWorkoutId());
                    if(workoutActionList.size() > 0) {
                        Intent intent = MyWorkoutActionListActivity.newIntent(context, workout.myWorkoutBean.getWorkoutId(), 0,
                                0, null, true);
                        context.startActivity(intent);
                        workoutActionList.clear();
                    } else {
                        Intent intent = MyWorkoutSelectActivity.createIntent(context, 0, workout.myWorkoutBean.getWorkoutId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private View adIcon;
        private View adTitle;
        private View adDesc;
        private boolean bound;

        public AdViewHolder(View itemView) {
            super(itemView);
            adIcon = itemView.findViewById(R.id.ad_icon);
            adTitle = itemView.findViewById(R.id.ad_title);
            adDesc = itemView.findViewById(R.id.ad_desc);
        }

        // Clears the placeholder look of the ad views, only once per holder.
        public void bindAd() {
            // The flag lives on the holder, so the resets run on its first bind only; later binds
            // of the recycled ad row return here.
            if (bound) return;
            bound = true;
            // This ARGB int has a zero alpha byte, so each background becomes fully transparent.
            adIcon.setBackgroundColor(0xffffff);
            adTitle.setBackgroundColor(0xffffff);
            adDesc.setBackgroundColor(0xffffff);
            // Zero minimum widths let the three views size to their content.
            adIcon.setMinimumWidth(0);
            adTitle.setMinimumWidth(0);
            adDesc.setMinimumWidth(0);
        }
    }

    /**
     * The type field of each entry must carry one of these values.
     */
    private static final int AD_ITEM_TYPE = 0;
    private static final int WORKOUT_ITEM_TYPE = 1;
}
