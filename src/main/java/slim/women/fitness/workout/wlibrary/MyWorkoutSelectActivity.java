/*
 * Shows a selectable list of library entries for one workout id, and lets the title-bar button
 * hand off to the action-list screen. onCreate reads the id from the intent, loads
 * LibraryListLoader's shared items for that id and passes them to the adapter. onResume reloads
 * the same items and asks the adapter to rebind, so the list picks up changes made on other
 * screens. A static reference keeps at most one live instance, because each new one finishes the
 * previous one.
 */
package slim.women.fitness.workout.wlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.log.Logger;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.overview.LibraryListLoader;

public class MyWorkoutSelectActivity extends BaseActivity {
    private MyWorkoutListAdapter adapter;
    private boolean editMode = false;
    private ImageView saveButton;
    private int workoutId;
    private RelativeLayout dayButtonContainer;

    /**
     * Points at the most recently created instance. onCreate replaces it, and onDestroy clears it
     * only if it still points at that instance.
     */
    private static MyWorkoutSelectActivity instance;

    private void readWorkoutId() {
        Intent intent = getIntent();
        // Falls back to workout id 1 when the launching intent carries no "workout_id" extra.
        workoutId = intent.getIntExtra("workout_id", 1);
        Logger.log("snow", "workoutId =  " + workoutId);
    }

    private void refreshList() {
        LibraryListLoader.loadLibraries(workoutId);
        adapter.notifyDataSetChanged();
    }

    private void bindTitleBar() {
        View arrowView = findViewById(R.id.title_bar_arrow);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);
        saveButton = (ImageView) findViewById(R.id.title_bar_save);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setText(getString(R.string.my_workout_list_select));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance starts with editMode false, so a tap on it flips the value to
                // true. This screen finishes before the next one is started from the application
                // context.
                editMode = !editMode;
                finish();
                if(editMode){
                    Intent intent = MyWorkoutActionListActivity.newIntent(getApplicationContext(), workoutId, 0, 0, null, true);
                    getApplicationContext().startActivity(intent);
                } else {
                    // createIntent adds FLAG_ACTIVITY_NEW_TASK here because the application
                    // context is not an Activity.
                    Intent newIntent = MyWorkoutSelectActivity.createIntent(getApplicationContext(), 0, workoutId);
                    getApplicationContext().startActivity(newIntent);
                }
            }
        });
        // The icon is picked once, when the bar is bound, from the editMode value at that moment.
        if (editMode) {
            saveButton.setImageResource(R.drawable.my_workout_eidt);
        } else {
            saveButton.setImageResource(R.drawable.my_workout_save);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_workout_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        // Finishing the earlier instance keeps a single copy of this screen when it is reopened,
        // for example through the save button's else branch.
        if(instance != null) {
            instance.finish();
        }
        instance = this;

        // The save listener reads workoutId only at click time, so binding the bar before
        // readWorkoutId works. readWorkoutId must still run before loadLibraries below.
        bindTitleBar();
        readWorkoutId();
        Application context = getApplication();
        RecyclerView recyclerList = (RecyclerView) findViewById(R.id.library_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(context));
        LibraryListLoader.loadLibraries(workoutId);
        adapter = new MyWorkoutListAdapter(LibraryListLoader.items);
        recyclerList.setAdapter(adapter);

        dayButtonContainer = findViewById(R.id.day_btn_container);
        dayButtonContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance that finishes after a newer one was created
        // from clearing the newer one's reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public static Intent createIntent(Context context, int entry, int workoutId) {
        Intent intent = new Intent(context, MyWorkoutSelectActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("workout_id", workoutId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
