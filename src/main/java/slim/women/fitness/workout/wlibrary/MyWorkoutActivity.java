/*
 * Lists the user's custom workouts from the shared WorkoutListLoader.items and lets the user add
 * more. onCreate loads the items and builds MyWorkoutAdapter over that list. refreshList reloads
 * the items, notifies the adapter and toggles an empty-state tip; it runs on every resume and
 * after a workout is added. Adding is open for the first workout, for premium users, and while
 * AppUtils.isInstalledWithin(2) holds; otherwise a premium dialog appears.
 */
package slim.women.fitness.workout.wlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.AddWorkoutDialog;
import slim.women.fitness.workout.dialog.PremiumGuideDialog;
import slim.women.fitness.workout.overview.WorkoutListLoader;

public class MyWorkoutActivity extends BaseActivity {
    private Context appContext;
    private RecyclerView workoutList;
    private MyWorkoutAdapter adapter;
    private LinearLayout addTipLayout;

    private TextView addButton;

    /**
     * Example: zero items shows the add tip, while one or more hides it.
     */
    private void refreshList() {
        WorkoutListLoader.loadItems();
        adapter.notifyDataSetChanged();
        if (WorkoutListLoader.items.size() > 0) {
            addTipLayout.setVisibility(View.GONE);
        } else {
            addTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupAddButton() {
        addButton = (TextView) findViewById(R.id.my_workout_add_btn);
        final Activity activity = MyWorkoutActivity.this;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with no workouts can always add one. The dialog gets the workout count
                // from UserPrefs, and its callback refreshes the list.
                if (WorkoutListLoader.items.size() == 0 || UserPrefs.getInstance(appContext).isPremiumUser() ||
                        AppUtils.isInstalledWithin(2) ) {
                    new AddWorkoutDialog(activity, new AddWorkoutDialog.OnWorkoutAddedListener() {
                        @Override
                        public void onAdded() {
                            refreshList();
                        }
                    }, UserPrefs.getInstance(appContext).getWorkoutCount()).show();
                } else {
                    new PremiumGuideDialog(MyWorkoutActivity.this).show();
                }
            }
        });
    }

    private void setupTitleBar() {
        View titleBarArrow = findViewById(R.id.title_bar_arrow);
        TextView titleTextView = (TextView) findViewById(R.id.title_bar_text);
        titleBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleTextView.setText(getString(R.string.my_workout_title));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_workout);
        // Window.setStatusBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        setupTitleBar();
        // The application context is used for the layout manager and for the UserPrefs lookups.
        appContext = getApplication();
        workoutList = (RecyclerView) findViewById(R.id.my_workout_list);
        addTipLayout = (LinearLayout) findViewById(R.id.add_workout_tip);
        workoutList.setLayoutManager(new LinearLayoutManager(appContext));
        // Items are loaded before the adapter is built so it starts with current data; onResume
        // reloads them right after.
        WorkoutListLoader.loadItems();
        adapter = new MyWorkoutAdapter(WorkoutListLoader.items);
        workoutList.setAdapter(adapter);
        setupAddButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so workouts changed elsewhere
        // appear in the list.
        refreshList();
    }

    public static Intent newIntent(Context context, int entry) {
        final Intent intent = new Intent(context, MyWorkoutActivity.class);
        intent.putExtra("entry", entry);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

}
