/*
 * Lists reminders through a ReminderSettingList over the page's RecyclerView and offers an add
 * button that opens ReminderAddActivity. Before the views are built, onCreate gives the six
 * built-in drinkWater configs, and the stored config for each of their reminder ids in
 * ReminderStore, display page 2, and sets the built-in drinkWater config to disabled. While the
 * screen lives it listens on the EventBus and passes the reminder of each ReminderHolder event to
 * the list's refresh. A banner ad loads only when AdPolicy allows it.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderHolder;
import slim.women.fitness.workout.reminderschedule.ReminderSettingList;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

/**
 * Reminder setting screen listing the reminders.
 */
public class ReminderSettingActivityV2 extends BaseActivity {

    private View addButton;
    private ViewGroup adContainer;
    private ReminderSettingList listAdapter;
    private ReminderStore model;
    private AdView adView;

    public static void start(Context context) {
        Intent starter = new Intent(context, ReminderSettingActivityV2.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void initViews() {


        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        setupTitleBar();

        RecyclerView listView = (RecyclerView) findViewById(R.id.reminder_recycler_view);
        adContainer = findViewById(R.id.reminder_ad_container);

        // The reminder ad container is hidden; the banner used here is the separate adView looked
        // up in onCreate.
        adContainer.setVisibility(View.GONE);
        
        addButton = findViewById(R.id.reminder_add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is not an Activity, so start() adds
                // FLAG_ACTIVITY_NEW_TASK for it.
                ReminderAddActivity.start(getApplicationContext());
            }
        });
        listAdapter = new ReminderSettingList(this , listView);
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
        title.setText(getString(R.string.nav_reminder));
    }
    
    /**
     * Uses addButton, so it works only once initViews has run.
     */
    public void hideAddButton() {
        addButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_reminder_setting_v2);
        // Must exist before the moveToWaterPage calls below, which load and save through it.
        model = new ReminderStore();
        // These setDisplayPage calls change the static built-in configs shared by all code that
        // reads ReminderConfig; only drinkWater is also disabled.
        ReminderConfig.drinkWater.setDisplayPage(2);
        ReminderConfig.drinkWater.setEnabled(false);
        ReminderConfig.drinkWaterAt9.setDisplayPage(2);
        ReminderConfig.drinkWaterAt10.setDisplayPage(2);
        ReminderConfig.drinkWaterAt14.setDisplayPage(2);
        ReminderConfig.drinkWaterAt15.setDisplayPage(2);
        ReminderConfig.drinkWaterAt16.setDisplayPage(2);
        // Runs before initViews, so the stored page changes are already saved when the list is
        // created.
        moveToWaterPage(ReminderConfig.drinkWater);
        moveToWaterPage(ReminderConfig.drinkWaterAt9);
        moveToWaterPage(ReminderConfig.drinkWaterAt10);
        moveToWaterPage(ReminderConfig.drinkWaterAt14);
        moveToWaterPage(ReminderConfig.drinkWaterAt15);
        moveToWaterPage(ReminderConfig.drinkWaterAt16);
        initViews();

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        // The request is always built but sent only when AdPolicy allows, otherwise the AdView
        // stays empty.
        if(AdPolicy.shouldShowAds(this)) {
            adView.loadAd(request);
        }
    }

    /** Moves the saved reminder with built-in's id to the water page, keeping what the user set. */
    private void moveToWaterPage(ReminderConfig builtIn) {
        // A null from loadConfig would throw at setDisplayPage, so this relies on a config being
        // returned for each built-in id.
        ReminderConfig saved = model.loadConfig(builtIn.getReminderId());
        saved.setDisplayPage(2);
        model.saveConfig(saved);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.detach();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode hands each event's reminder to the list on the UI thread, whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReminderHolder msg) {
        listAdapter.refresh(msg.getReminder());
    }

}
