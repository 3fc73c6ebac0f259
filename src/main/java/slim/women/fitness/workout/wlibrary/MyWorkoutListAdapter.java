/*
 * Shows the body-area workout library (abs, glute, arm, leg, chest, waist, back, yoga) as
 * RecyclerView rows, with ad banner rows mixed in. Each entry's type chooses the row kind through
 * getItemViewType and onCreateViewHolder, and onBindViewHolder then stores the entry on the
 * library holder or binds the ad holder. A library row takes its title, icon and plan from a fixed
 * switch on the entry's id and shows the stored action count only when it is above zero. A tap
 * sends the entry's workout id, a plan id and the area title to the action list screen, with the
 * last flag false.
 */
package slim.women.fitness.workout.wlibrary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.overview.LibraryListLoader;

public class MyWorkoutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference, not copied; every count, type and bind reads it live, so the owner must
     * notify the adapter after changing it.
     */
    private final List<LibraryListLoader.LibraryItem> items;

    public MyWorkoutListAdapter(List<LibraryListLoader.LibraryItem> allItems) {
        this.items = allItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        LibraryListLoader.LibraryItem item = items.get(position);
        // The entry's type field is used as the view type unchanged; only AD_ITEM_TYPE and
        // LIBRARY_ITEM_TYPE produce a holder.
        return item.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibraryItemViewHolder) {
            LibraryItemViewHolder viewHolder = (LibraryItemViewHolder) holder;
            // The entry goes on the holder before bindItem reads it. The click listeners also read
            // this field when tapped, so a recycled holder opens its current entry's workout.
            viewHolder.item = items.get(position);
            viewHolder.bindItem();
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.bindAd();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LIBRARY_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_workout_list_item, parent, false);
            return new LibraryItemViewHolder(view);
        } else if (viewType == AD_ITEM_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.workout_fragment_ad_banner, parent, false);
            return new AdViewHolder(view);
        }
        // An unknown view type gets null here.
        return null;
    }

    public class LibraryItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView selectorView;
        public ImageView iconView;
        public ImageView unlockIcon;
        public LibraryListLoader.LibraryItem item;
        public View itemView;
        private Context context;

        public LibraryItemViewHolder(View view) {
            super(view);
            context = view.getContext();
            itemView = view;
            titleView = view.findViewById(R.id.workout_item_title);
            iconView = view.findViewById(R.id.workout_item_icon);
            unlockIcon = view.findViewById(R.id.library_item_unlock_icon);
            selectorView = view.findViewById(R.id.workout_item_selector);
        }

        public void bindItem() {
            // The arrow image is set on every bind, whatever the entry.
            unlockIcon.setImageResource(R.drawable.right_arrow);
            // A count of 3 makes the row read the number 3, a space and the localized
            // action-amount word. A count of 0 or below hides the view with GONE so it takes no
            // space; the else branch keeps a recycled row that once showed a count from still
            // showing it.
            if(item.libraryBean.getActionCount() > 0) {
                selectorView.setText(item.libraryBean.getActionCount()+" "+ WorkoutApplication.getAppContext().getResources().getString(R.string.my_workout_action_amount));
                selectorView.setVisibility(View.VISIBLE);
            } else {
                selectorView.setVisibility(View.GONE);
            }
            // The entry's id picks one of eight fixed areas, each with its own title string, icon
            // and plan. An id outside 1 to 8 matches no case, so the title, icon and listener stay
            // as the layout or the holder's previous binding left them.
            switch (item.id) {
                case 1:
                    titleView.setText(context.getString(R.string.library_abs));
                    iconView.setImageResource(R.drawable.library_abs);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action list screen gets the entry's workout id, 0, this area's
                            // plan id, the area title and false; the adapter for the user's own
                            // workouts passes 0, null and true in those slots instead.
                            Intent intent = MyWorkoutActionListActivity.newIntent(context, item.libraryBean.getWorkoutId(), 0, 
                                    WorkoutPlan.PLAN_1011.getId(), context.getString(R.string.library_abs), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Ids 2 to 8 repeat the case 1 steps and differ only in string, drawable and plan,
                // so a new area needs its own case with all three kept in step.
                case 2:
                    titleView.setText(context.getString(R.string.library_glute));
                    iconView.setImageResource(R.drawable.library_glute);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context, item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1012.getId(), context.getString(R.string.library_glute), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 3 :
                    titleView.setText(context.getString(R.string.library_arm));
                    iconView.setImageResource(R.drawable.library_arm);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context, item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1013.getId(), context.getString(R.string.library_arm), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 4 :
                    titleView.setText(context.getString(R.string.library_leg));
                    iconView.setImageResource(R.drawable.library_leg);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context, item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1014.getId(), context.getString(R.string.library_leg), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 5 :
                    titleView.setText(context.getString(R.string.library_chest));
                    iconView.setImageResource(R.drawable.library_chest);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context,  item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1015.getId(), context.getString(R.string.library_chest), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 6 :
                    titleView.setText(context.getString(R.string.library_waist));
                    iconView.setImageResource(R.drawable.library_waist);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context,  item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1016.getId(), context.getString(R.string.library_waist), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 7 :
                    titleView.setText(context.getString(R.string.library_back));
                    iconView.setImageResource(R.drawable.library_back);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context,  item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1017.getId(), context.getString(R.string.library_back), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Yoga is the last id handled; it pairs with PLAN_1018, the end of the run 1011 to
                // 1018 this switch uses for ids 1 to 8.
                case 8 :
                    titleView.setText(context.getString(R.string.library_yoga));
                    iconView.setImageResource(R.drawable.library_yoga);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MyWorkoutActionListActivity.newIntent(context,  item.libraryBean.getWorkoutId(), 0,
                                    WorkoutPlan.PLAN_1018.getId(), context.getString(R.string.library_yoga), false);
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder{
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
            // The flag belongs to the holder, so once an ad row has been reset, later binds after
            // recycling return at once.
            if(bound) return;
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
     * The type field of each entry must match these values: 0 for an ad row, 1 for a library row.
     */
    private static final int AD_ITEM_TYPE = 0;
    private static final int LIBRARY_ITEM_TYPE = 1;
}
