/*
 * Shows one day of a workout plan. The day number comes from the "day" intent extra, and the day
 * is unlocked when it is no more than one past ProgressManager's current day index. Workout days
 * list the plan's exercises in a RecyclerView with a trailing footer. Tapping an item opens an
 * info panel with animated poses, a description that can toggle to a local translation, a video
 * button and a banner ad. Rest days use a different layout with a continue button that can advance
 * progress. The activity registers with EventBus in onCreate and unregisters in onDestroy, closing
 * itself on CloseDayActivityEvent.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.premium.BillingManager;
import slim.women.fitness.workout.video.VideoHelper;
import slim.women.fitness.workout.video.VideoPopupManager;

public class DayActivity extends BaseActivity {
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private DayAdapter adapter;

    private View actionInfoView;
    private TextView actionTitle;
    private TextView actionDesc;
    private ActionView actionView;
    private View translateButton;

    /**
     * A null exercise array marks a rest day. That choice decides the layout and whether the info
     * panel views below are ever looked up.
     */
    private WorkoutPlan actionList;
    /**
     * Read from the "day" extra, default 1. It is compared with ProgressManager's current day
     * index plus one.
     */
    private int dayNumber;
    private boolean videoStarted;
    /**
     * Computed once in readDayFromIntent. Locked days still render, but their buttons open the
     * disabled-day dialog.
     */
    private boolean unlocked;

    private ImageView muscleImage;
    private View videoButton;
    private View startBtn;
    private View restartBtn;
    private TextView startButtonText;
    private View titleBarArrow;
    private FrameLayout adContainer;
    private AdView adView;
    private ViewGroup adContentView;

    /**
     * Only used on the rest-day layout. The button's activated state mirrors the lock so the
     * layout can style it.
     */
    private void setupContinueButton() {

        View view = findViewById(R.id.rest_continue_btn);
        view.setActivated(unlocked);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (unlocked) {
                    ProgressManager progressManager = ProgressManager.getInstance();
                    // Progress advances only when this rest day is the current one. Example:
                    // dayNumber 5 with current index 4 calls advanceDay. With index 6, revisiting
                    // day 5 just finishes.
                    if (progressManager.getCurrentDayIndex() == dayNumber - 1) {
                        progressManager.advanceDay();
                    }
                    finish();

                } else {
                    showDisabledDayDialog();
                }


            }
        });

    }

    private void markRestStartIfNeeded() {
        // Records the rest start only for an unlocked rest day, so opening a locked rest day
        // leaves progress untouched.
        if (unlocked && !hasActionData()) {
            ProgressManager progressManager = ProgressManager.getInstance();
            progressManager.markRestStart();
        }
    }

    /**
     * Called from onCreate and again from onResume, so returning from an exercise session picks up
     * the stored action index.
     */
    private void setupStartButtons() {
        startBtn = findViewById(R.id.day_start_btn);
        restartBtn = findViewById(R.id.day_restart_btn);
        startBtn.setActivated(unlocked);


        if (unlocked) {
            ProgressManager progressManager = ProgressManager.getInstance();
            int actionIndex = progressManager.getDayActionIndex(dayNumber);
            // A stored index above 0 means the day was left partway, so the restart button appears
            // and the main label switches to "continue". startButtonText is the same view as
            // startBtn.
            if (actionIndex > 0) {
                restartBtn.setVisibility(View.VISIBLE);
                startButtonText.setText(R.string.continue_workout);
            }
        }

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlocked) {
                    // Launches the exercise screen for this day with 0 as the last argument; the
                    // restart path differs only by clearing the stored index first.
                    Intent intent = ExerciseActivity.createIntent(getApplicationContext(), dayNumber, 0);
                    startActivity(intent);
                } else {
                    showDisabledDayDialog();
                }
            }
        });

        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProgressManager progressManager = ProgressManager.getInstance();
                // No unlock check is needed here because restartBtn is made visible only inside
                // the unlocked branch above. Clearing the stored index makes the next session
                // begin from the first exercise.
                progressManager.setDayActionIndex(dayNumber, 0);

                Intent intent = ExerciseActivity.createIntent(getApplicationContext(), dayNumber, 0);
                startActivity(intent);
            }
        });
    }

    private void setupTitleBarBack() {
        titleBarArrow = findViewById(R.id.title_bar_arrow);
        TextView titleBarText = (TextView) findViewById(R.id.title_bar_text);
        titleBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info panel exists only on workout days, hence the null check. An open panel
                // is closed first instead of leaving the screen.
                if (actionInfoView != null && actionInfoView.getVisibility() == View.VISIBLE) hideActionInfo();
                else onBackPressed();
            }
        });
        titleBarText.setText(getString(R.string.common_day, String.valueOf(dayNumber)));
    }

    private void setupEmptyState() {
    }

    /**
     * One-time tip dialog shown on the first translate tap, before the text switches.
     */
    private void showTranslateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_google_translate, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Dismissing records that the dialog was seen, which stops showDisabledDialogIfNeeded from
     * opening it on later visits. Tapping a locked button still opens it every time.
     */
    private void showDisabledDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_disable_day, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                markDisabledDialogShown();
            }
        });

        dialog.show();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner. Example: 1080 px at density 3.0 gives 360
        // dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reverses showAction: it closes any video popup and stops the pose timer that showAction
     * started.
     */
    private void hideActionInfo() {
        VideoPopupManager.getInstance().closePopup();
        // INVISIBLE rather than GONE keeps the panel's layout space while it is hidden.
        actionInfoView.setVisibility(View.INVISIBLE);
        actionView.stopTimer();
    }

    private boolean hasActionData() {
        return actionList.getExercises() != null;
    }

    /**
     * Returns true only on the very first call, since it flips the stored flag at once. Later
     * calls return false until app data is cleared.
     */
    private boolean isFirstTranslate() {
        SharedPreferences sharedPreferences = getSharedPreferences("firstTranslate",
                this.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstTranslate", true);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (isFirstRun) {
            editor.putBoolean("isFirstTranslate", false);
            // commit writes synchronously, so a quick second tap already reads false.
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * Tracks which description text is on screen. showAction resets it to false because it always
     * starts with the original text.
     */
    private boolean showingTranslation;

    private class ActionViewHolder extends RecyclerView.ViewHolder {

        private ActionView actionView;
        private TextView titleText;
        private TextView actionCountText;

        ActionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            actionCountText = (TextView) itemView.findViewById(R.id.item_action_count);
            actionView = (ActionView) itemView.findViewById(R.id.item_action_view);
        }

        private ExerciseAction getAction(int position) {
            return actionList.getExercises()[position];
        }

        /**
         * Fills one list row. The pose is fixed at frame 0 with no timer, unlike the info panel,
         * which animates.
         */
        void bind(final int position) {
            final ExerciseAction action = getAction(position);

            titleText.setText(action.getTitleRes());
            // The time or count label is derived from the whole plan and the position, not from
            // the action alone.
            String actionCount = WorkoutPlan.formatExerciseTime(actionList, position);
            actionCountText.setText(actionCount);
            actionView.setActionPoseResIds(action.getImageRes());
            actionView.setPose(0);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAction(action);
                }
            });
        }
    }

    /**
     * Must run after findActionInfoViews because it searches inside actionInfoView. The ad area
     * inside the panel starts hidden.
     */
    private void setupAdContent() {
        adContentView = (ViewGroup) actionInfoView.findViewById(R.id.ad_content_view);
        adContentView.setVisibility(View.GONE);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Builds a fresh AdView each time a panel opens. Clearing the container first keeps repeated
     * openings from stacking banners.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }
    private void loadActions() {
        actionList = PlanRegistry.getPlan(dayNumber);
    }

    /**
     * Adds one footer row after the exercises. Example: with 8 exercises, getItemCount is 9, and
     * position 8 is the footer with view type 1.
     */
    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int actionCount;

        public DayAdapter() {

            // The count is fixed when the adapter is built, so it assumes actionList does not
            // change afterwards.
            actionCount = actionList.getExercises().length;
        }

        private boolean isFooter(int position) {
            return position == actionCount;
        }

        @Override
        public int getItemCount() {
            return actionCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) return 1;
            else return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer row has nothing to bind.
            if (!isFooter(position))
                ((ActionViewHolder) holder).bind(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = inflater.inflate(R.layout.activity_day_item, parent, false);
                return new ActionViewHolder(itemView);
            } else {
                View itemView = inflater.inflate(R.layout.activity_day_footer, parent, false);
                return new FooterViewHolder(itemView);
            }
        }
    }

    /**
     * Stored in global preferences, so once the dialog is dismissed it is not shown automatically
     * for any day.
     */
    public boolean isDisabledDialogShown() {
        return PreferenceProvider.getGlobalPrefs().getBoolean("disabled_day_dialog_shown", false);
    }

    private void markDisabledDialogShown() {
        PreferenceProvider.getGlobalPrefs().edit().putBoolean("disabled_day_dialog_shown", true).apply();
    }

    public void instagramOnclick(View view) {
        // The catch keeps the activity running if starting the view intent throws, for example
        // when nothing can open the link.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/app_profile/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager gets the first chance at every result. Only results it does not handle
        // reach the default handling.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {
        // hasActionData is checked first because actionInfoView is only looked up on the workout
        // layout and stays null on rest days.
        if (hasActionData() && actionInfoView.getVisibility() == View.VISIBLE) hideActionInfo();
        else super.onBackPressed();
    }

    /**
     * Runs on the main thread, so finish is called where activity calls belong.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDayActivityEvent(CloseDayActivityEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // dayNumber must be read before loadActions, which fetches the plan by it, and before
        // anything calls hasActionData.
        readDayFromIntent();
        loadActions();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        inflater = LayoutInflater.from(this);

        // The plan decides the layout, and every view lookup below depends on which layout was
        // set.
        if (hasActionData()) setContentView(R.layout.activity_day);
        else setContentView(R.layout.activity_day_rest);

        // Looks up the start button's id, so this label and startBtn are the same view.
        startButtonText = (TextView) findViewById(R.id.day_start_btn);

        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);

        // findActionInfoViews must come before setupAdContent, which reads actionInfoView.
        // setupStartButtons relies on startButtonText found above.
        if (hasActionData()) {
            setupRecyclerView();
            setupEmptyState();
            setupStartButtons();
            showDisabledDialogIfNeeded();
            findActionInfoViews();
            setupAdContent();
        } else {
            setupContinueButton();
            showDisabledDialogIfNeeded();
            markRestStartIfNeeded();
        }

        setupTitleBarBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Billing resources are released together with this activity.
        BillingManager.getInstance().destroy();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void showDisabledDialogIfNeeded() {
        // Only a locked day shows the dialog, and only if it has never been dismissed before.
        if (!unlocked && !isDisabledDialogShown()) {
            showDisabledDayDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes any video popup opened from the info panel.
        VideoPopupManager.getInstance().closePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rest days have no start buttons to refresh.
        if (hasActionData()) setupStartButtons();
    }

    private void findActionInfoViews() {
        actionInfoView = findViewById(R.id.day_action_info);
        actionView = (ActionView) findViewById(R.id.info_action_view);
        actionTitle = (TextView) findViewById(R.id.info_action_title);
        actionDesc = (TextView) findViewById(R.id.info_action_desc);
        translateButton = findViewById(R.id.info_action_translate_btn);
        muscleImage = (ImageView) findViewById(R.id.info_action_muscle);
        videoButton = findViewById(R.id.info_action_video_btn);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The panel starts hidden until an exercise row is tapped.
        actionInfoView.setVisibility(View.INVISIBLE);
    }

    private void readDayFromIntent() {


        dayNumber = getIntent().getIntExtra("day", 1);

        int currentDay = ProgressManager.getInstance().getCurrentDayIndex();

        // Example: with current day index 2, days 1 to 3 are unlocked and day 4 is locked.
        unlocked = dayNumber <= currentDay + 1;


    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.day_recycler_view);
        adapter = new DayAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The translate button appears only when the local description string differs from the
     * original one.
     */
    private void updateTranslateVisibility(ExerciseAction action) {
        int descRes = action.getDescRes();
        int descLocalRes = action.getDescLocalRes();


        String desc = getString(descRes);
        String descLocal = getString(descLocalRes);

        boolean sameText = desc.equals(descLocal);

        if (!sameText) {
            translateButton.setVisibility(View.VISIBLE);
        } else {
            translateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the "day" extra is read back in this activity, by readDayFromIntent.
     */
    public static Intent createIntent(Context context, int entry, int day) {
        Intent intent = new Intent(context, DayActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day", day);

        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Fills and shows the info panel for the tapped exercise. Its listeners capture this action,
     * so each tap rebinds them.
     */
    private void showAction(final ExerciseAction action) {
        actionInfoView.setVisibility(View.VISIBLE);

        actionView.setActionPoseResIds(action.getImageRes());
        // The pose animation runs until hideActionInfo stops it.
        actionView.startTimer();

        actionTitle.setText(action.getTitleRes());
        actionDesc.setText(action.getDescRes());
        showingTranslation = false;
        muscleImage.setImageResource(action.getMuscleRes());

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When video is available, it plays in the popup and the banner is replaced by the
                // popup's own ad. Otherwise openVideo is called instead.
                if (VideoHelper.isVideoAvailable()) {
                    VideoPopupManager.getInstance().play(action.getVideoId(), false);
                    adContainer.removeAllViews();
                    VideoPopupManager.getInstance().loadAd(DayActivity.this);
                    videoStarted = false;
                } else {
                    VideoHelper.openVideo(DayActivity.this);
                }
            }
        });

        updateTranslateVisibility(action);

        this.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first tap ever shows the tip and switches to the local text. Later taps
                // alternate. Example: after the first tap showingTranslation is true, so the next
                // tap restores the original and sets it to false.
                if (isFirstTranslate()) {
                    showTranslateDialog();
                    actionDesc.setText(action.getDescLocalRes());
                    showingTranslation = !showingTranslation;
                } else if (!showingTranslation) {
                    actionDesc.setText(action.getDescLocalRes());
                    showingTranslation = !showingTranslation;
                } else {
                    actionDesc.setText(action.getDescRes());
                    showingTranslation = !showingTranslation;
                }
            }
        });

        // The banner is loaded only when AdPolicy allows it for this activity.
        if (AdPolicy.shouldShowAds(this)) {
            // Posting defers the load to a later main-thread message, after the panel has been
            // made visible.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }
    }
}
