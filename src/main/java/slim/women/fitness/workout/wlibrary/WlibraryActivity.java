/*
 * Shows the workout library list. onCreate builds ProgressItemsLoader's shared items and passes
 * that list to WorkoutLibraryAdapter. onResume builds the items again and notifies the adapter, so
 * returning to the screen shows current progress data, and the title arrow goes through the normal
 * back behavior.
 */
package slim.women.fitness.workout.wlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.overview.ProgressItemsLoader;

public class WlibraryActivity extends BaseActivity {
    private WorkoutLibraryAdapter adapter;

    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, WlibraryActivity.class);
        intent.putExtra("entry", entry);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void refreshList() {
        // Rebuilds the shared item list before notifying the adapter, which was constructed with
        // ProgressItemsLoader.items.
        ProgressItemsLoader.build();
        adapter.notifyDataSetChanged();
    }

    private void setupTitleBar() {
        View arrowView = findViewById(R.id.title_bar_arrow);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setText(getString(R.string.library_title));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }
        setupTitleBar();

        Application context = getApplication();
        RecyclerView recyclerList = (RecyclerView) findViewById(R.id.library_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(context));

        // On first start the items are built here and built again in onResume, which runs right
        // after onCreate.
        ProgressItemsLoader.build();
        adapter = new WorkoutLibraryAdapter(ProgressItemsLoader.items);
        recyclerList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

}
