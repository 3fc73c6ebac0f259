/*
 * Shows a screen whose list is run by a ReminderAddList built over the page's RecyclerView, and
 * closes itself as soon as any ReminderHolder event arrives on the EventBus. onCreate registers
 * with the bus before inflating the layout and building the list. onDestroy undoes both steps,
 * unregistering first and then detaching the presenter.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.reminderschedule.ReminderAddList;
import slim.women.fitness.workout.reminderschedule.ReminderHolder;

/**
 * Screen for adding a new reminder.
 */

public class ReminderAddActivity extends BaseActivity{

    private ReminderAddList presenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when context is not an Activity, because starting an
     * activity from an application or service context without that flag fails on Android.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReminderAddActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void initViews() {

        View actionBar = findViewById(R.id.reminder_add_page_title_bar);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        setupTitleBar();

        RecyclerView listView = (RecyclerView) findViewById(R.id.reminder_add_page_recycler_view);
        // Kept in a field so onDestroy can detach it; initViews must run after setContentView, or
        // every findViewById here returns null.
        presenter = new ReminderAddList(this, listView);

    }

    private void setupTitleBar() {
        View arrowImg = findViewById(R.id.title_bar_arrow);
        TextView title = (TextView) findViewById(R.id.title_bar_text);
        arrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText(getString(R.string.reminder_add_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_reminder_add);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter is assigned only in initViews, so this relies on onCreate having reached that
        // call.
        presenter.detach();
    }

    /**
     * MAIN thread mode makes finish() run on the UI thread whatever thread posted the event; the
     * message itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReminderHolder msg) {
        finish();
    }

}
