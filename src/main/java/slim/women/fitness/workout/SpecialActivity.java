/*
 * Shows one special workout plan, picked by the "day" extra. The screen has a header with the
 * plan's title, description and image, a list of the plan's exercises ending in a footer row, and
 * a detail panel that opens over the list when an exercise is tapped. The start and restart
 * buttons launch SpecialExerciseActivity; restart first resets saved progress. For plans that need
 * unlocking, the user must watch a rewarded ad through a dialog before the launch. The ad is
 * preloaded in onCreate, and the boolean fields carry the unlock request across the dialog click,
 * the asynchronous load callback and the ad-closed callback. Any CloseDayActivityEvent posted on the
 * EventBus closes the screen.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.dialog.RewardAdDialog;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;
import slim.women.fitness.workout.premium.BillingManager;
import slim.women.fitness.workout.video.VideoHelper;
import slim.women.fitness.workout.video.VideoPopupManager;

public class SpecialActivity extends BaseActivity {

    private RecyclerView dayRecyclerView;
    private DayAdapter dayAdapter;
    private View titleBarAlphaView;
    private LayoutInflater inflater;
    /**
     * Last alpha computed from the app bar scroll offset. It is kept so hideActionInfo can restore
     * it after showAction has forced the title bar fully opaque.
     */
    private float titleAlpha;
    private View dayActionInfo;
    private ActionView actionView;
    private TextView actionTitleText;
    private TextView actionDescText;
    private ImageView actionMuscleImage;
    private View translateBtn;
    private View videoBtn;
    /**
     * True while the detail panel shows the getDescLocalRes text instead of the getDescRes text;
     * each translate click flips it.
     */
    private boolean showingTranslation;
    private TextView startButtonText;
    private FrameLayout adContainer;
    private ViewGroup startBtnAdContainer;
    /**
     * Unlock-flow state. rewardEarned is set in onUserEarnedReward. unlockRequested means the user
     * is waiting for an ad, so the load callback shows it on arrival. adLoadFailed turns the next
     * watch click into a reload. dayUnlocked lets later start clicks skip the dialog. All four
     * live only in this activity instance.
     */
    boolean rewardEarned;
    boolean unlockRequested;
    boolean adLoadFailed;
    boolean dayUnlocked;

    private View startBtn;
    private View restartBtn;

    private RewardedAd rewardedAd;
    private RewardAdDialog unlockDialog;

    private WorkoutPlan workoutPlan;
    private int dayId;

    /**
     * Set by the start (false) or restart (true) click before the dialog opens, so
     * onRewardedAdClosed knows whether to reset progress. It is null until one of the buttons has
     * been clicked.
     */
    private Boolean restartRequested;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before any UI exists, so the ad is likely ready by the time the user taps
        // watch in the unlock dialog.
        loadRewardedAd();
        // Paired with unregister in onDestroy; without it onCloseDayActivityEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        // Must run before initDayActions, which looks the plan up by dayId. Both must run before
        // initRecyclerView, because DayAdapter's field initializer reads workoutPlan.
        readDayExtra();
        initDayActions();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        inflater = LayoutInflater.from(this);
        rewardEarned = false;
        unlockRequested = false;
        adLoadFailed = false;
        dayUnlocked = false;
        if (StatusBarHelper.isTranslucentStatusEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before any findViewById below. startButtonText is fetched here
        // because initStartButtons writes the continue label into it.
        setContentView(R.layout.activity_special);

        startButtonText = findViewById(R.id.day_start_btn);
        initRecyclerView();
        initReserved();
        initStartButtons();
        // Assigns dayActionInfo, which the title bar arrow, back handling and scroll listener all
        // read.
        initViews();
        initAdContainer();
        initTitleBar();

    }


    private void initReserved() {
    }

    private void initDayActions() {
        // Resolves the exercise array that DayAdapter counts and DayViewHolder binds.
        workoutPlan = PlanRegistry.getPlan(dayId);
    }

    private void readDayExtra() {
        Intent intent = getIntent();
        // Without a "day" extra the screen falls back to PLAN_1001, which needsUnlock treats as
        // free.
        dayId = intent.getIntExtra("day", WorkoutPlan.PLAN_1001.getId());
    }

    private void initRecyclerView() {
        dayRecyclerView = (RecyclerView)findViewById(R.id.day_recycler_view);
        dayAdapter = new DayAdapter();
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dayRecyclerView.setAdapter(dayAdapter);
    }


    /**
     * Runs from onCreate and again from every onResume, so the label and restart button reflect
     * progress saved while SpecialExerciseActivity ran. Each call replaces the click listeners.
     */
    private void initStartButtons() {
        startBtn = findViewById(R.id.day_start_btn);
        restartBtn = findViewById(R.id.day_restart_btn);

        // Saved progress for this plan; a value above zero means the workout was left part way
        // through.
        int progress = ProgressManager.getInstance().getDayActionIndex(dayId);

        // Progress switches the restart button on and relabels start; without it both are reset.
        if (progress > 0) {
            restartBtn.setVisibility(View.VISIBLE);

            startButtonText.setText(R.string.continue_workout);
        } else {
            restartBtn.setVisibility(View.GONE);
            startButtonText.setText(R.string.start_workout);
        }

        startBtn.setActivated(true);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the lock check, so a reward earned later keeps the saved
                // progress instead of resetting it.
                restartRequested = false;
                Intent intent = SpecialExerciseActivity.newIntent(getApplicationContext(), dayId, 0);
                // The dialog opens only when all three hold: the plan is not one of the free ones,
                // no reward was earned in this instance, and ads are not removed. Otherwise the
                // workout starts directly and resumes from saved progress.
                if (needsUnlock(dayId) && !dayUnlocked && !AdPolicy.isAdRemoved(SpecialActivity.this)) {
                    showUnlockDialog();
                } else {
                    startActivity(intent);
                }

            }
        });

        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartRequested = true;
                Intent intent = SpecialExerciseActivity.newIntent(getApplicationContext(), dayId, 0);

                if (needsUnlock(dayId) && !dayUnlocked && !AdPolicy.isAdRemoved(SpecialActivity.this)) {
                    showUnlockDialog();
                } else {
                    // Progress is reset to 0 before launching, so the workout begins at its first
                    // exercise. In the locked path, onRewardedAdClosed does the same reset after
                    // the reward.
                    ProgressManager.getInstance().setDayActionIndex(dayId, 0);
                    startActivity(intent);
                }


            }
        });
    }

    private void initAdContainer() {
        startBtnAdContainer = findViewById(R.id.start_btn_ad);
        startBtnAdContainer.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        findViewById(R.id.title_bar_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow behaves like back: it first closes an open detail panel, and only
                // otherwise leaves the screen. The null check covers a click arriving before
                // initViews has run.
                if (dayActionInfo != null && dayActionInfo.getVisibility() == View.VISIBLE) {
                    hideActionInfo();
                } else {
                    onBackPressed();
                }
            }
        });
        titleBarAlphaView = findViewById(R.id.title_bar_change_alpha);

        View titleBarV21 = findViewById(R.id.title_bar_container);
        View titleBarLt21 = findViewById(R.id.title_bar_container2);

        StatusBarHelper.fitStatusBar(titleBarV21);
        StatusBarHelper.fitStatusBar(titleBarLt21);


        final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While the detail panel is open the title bar stays at the opaque value set by
                // showAction, so scroll updates are ignored. titleAlpha keeps the value from
                // before the panel opened.
                if(dayActionInfo.getVisibility() != View.VISIBLE) {
                    int range = appBarLayout.getHeight();
                    // Example: an offset of -150 with an app bar height of 300 gives f = -0.5.
                    // AccelerateInterpolator(2) raises the absolute value to the 4th power, so
                    // alpha = 0.0625. A full collapse (offset -300) gives alpha 1.
                    float f = verticalOffset * 1.0f / range;
                    float alpha = interpolator.getInterpolation(Math.abs(f));
                    titleAlpha = alpha;
                    titleBarAlphaView.setAlpha(alpha);
                }
            }
        });

        TextView titleBarText = findViewById(R.id.title_bar_text);
        TextView specialHeadTitle = findViewById(R.id.special_head_title);
        TextView specialHeadDesc = findViewById(R.id.special_head_desc);
        ImageView specialHeadImage = findViewById(R.id.special_head_image);
        // getDayTitle, getDayDescription and getDayImage throw IllegalStateException for a dayId
        // outside their lists, which would end onCreate with that exception.
        titleBarText.setText(getDayTitle());
        specialHeadTitle.setText(getDayTitle());
        specialHeadDesc.setText(getDayDescription());
        specialHeadImage.setImageResource(getDayImage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager returns true when it consumed the result; only results it did not handle
        // reach the default handling.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press closes the detail panel; a second one leaves the screen.
        if(dayActionInfo.getVisibility() == View.VISIBLE) {
            hideActionInfo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDayActivityEvent(CloseDayActivityEvent event) {
        finish();
    }

    private void initViews() {
        dayActionInfo = findViewById(R.id.day_action_info);
        actionView = (ActionView) findViewById(R.id.info_action_view);
        actionTitleText = (TextView) findViewById(R.id.info_action_title);
        actionDescText = (TextView) findViewById(R.id.info_action_desc);
        translateBtn = findViewById(R.id.info_action_translate_btn);
        actionMuscleImage = (ImageView) findViewById(R.id.info_action_muscle);
        videoBtn = findViewById(R.id.info_action_video_btn);
        adContainer = findViewById(R.id.ad_view_container);


        // default state
        dayActionInfo.setVisibility(View.INVISIBLE);
    }

    private void showAction(ExerciseAction action) {
        // The title bar is made opaque while the panel is shown; hideActionInfo later restores
        // titleAlpha.
        titleBarAlphaView.setAlpha(1);
        dayActionInfo.setVisibility(View.VISIBLE);
        actionView.setActionPoseResIds(action.getImageRes());
        // The pose timer keeps running until hideActionInfo stops it.
        actionView.startTimer();
        actionTitleText.setText(action.getTitleRes());
        actionDescText.setText(action.getDescRes());
        showingTranslation = false;
        actionMuscleImage.setImageResource(action.getMuscleRes());
        // Listeners are replaced on every showAction, so they always capture the action currently
        // shown.
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoHelper.isVideoAvailable()) {
                    VideoPopupManager.getInstance().play(action.getVideoId(), false);
                    // Clears any banner from the container before VideoPopupManager loads its own
                    // ad for this activity.
                    adContainer.removeAllViews();
                    VideoPopupManager.getInstance().loadAd(SpecialActivity.this);
                } else {
                    VideoHelper.openVideo(SpecialActivity.this);
                }
            }
        });
        updateTranslateVisibility(action);
        translateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirstTranslate also clears its stored flag, so the tip dialog appears only on
                // the very first translate click, across launches. That click still switches to
                // the localized text.
                if (isFirstTranslate()) {
                    showTranslateTip();
                    actionDescText.setText(action.getDescLocalRes());
                    showingTranslation = !showingTranslation;
                } else if (!showingTranslation) {
                    actionDescText.setText(action.getDescLocalRes());
                    showingTranslation = !showingTranslation;
                } else {
                    actionDescText.setText(action.getDescRes());
                    showingTranslation = !showingTranslation;
                }
            }
        });
        // Posted to adContainer, so loadBannerAd runs on a later main-thread turn, after the panel
        // has been made visible. A new banner is loaded on every showAction.
        if (AdPolicy.shouldShowAds(this)) {
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }

    }

    private void updateTranslateVisibility(ExerciseAction action) {
        // Both strings are resolved in the current locale. The translate button is shown only when
        // they differ.
        String defaultLocal = getString(action.getDescRes());
        String curLocal = getString(action.getDescLocalRes());
        if (!defaultLocal.equals(curLocal)) {
            translateBtn.setVisibility(View.VISIBLE);
        } else {
            translateBtn.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 显示 Google翻译提示浮窗的逻辑
     */
    private void showTranslateTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_google_translate, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The button only dismisses the dialog; the "first translate" flag was already cleared in
        // isFirstTranslate.
        View disableTipBtn = dialogView.findViewById(R.id.disable_tip_dialog_btn);
        disableTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private boolean isFirstTranslate() {
        // The first call returns true and stores false; every later call returns false. commit
        // writes synchronously, so the flag is stored before the method returns.
        SharedPreferences sp = getSharedPreferences("firstTranslate", MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirstTranslate", true);
        SharedPreferences.Editor editor = sp.edit();
        if (isFirst) {
            editor.putBoolean("isFirstTranslate", false);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    private void hideActionInfo() {
        // Closes any video popup opened from the panel, then stops the pose timer that showAction
        // started.
        VideoPopupManager.getInstance().closePopup();
        dayActionInfo.setVisibility(View.INVISIBLE);
        titleBarAlphaView.setAlpha(titleAlpha);
        actionView.stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the video popup whenever the screen leaves the foreground.
        VideoPopupManager.getInstance().closePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStartButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases BillingManager; the EventBus unregister pairs with the register in onCreate.
        BillingManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    private class DayViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView countView;

        private ActionView actionView;

        DayViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            countView = (TextView) itemView.findViewById(R.id.item_action_count);
            actionView = (ActionView) itemView.findViewById(R.id.item_action_view);
        }

        private ExerciseAction getActionAt(int index) {
            // The index equals the adapter position. The footer position never gets here, because
            // onBindViewHolder skips it.
            return workoutPlan.getExercises()[index];
        }

        void bindAction(final int index) {
            final ExerciseAction action = getActionAt(index);
            titleView.setText(action.getTitleRes());
            // The duration or count text is built by WorkoutPlan from the plan and this exercise's
            // index.
            String countText = WorkoutPlan.formatExerciseTime(workoutPlan, index);
            countView.setText(countText);
            actionView.setActionPoseResIds(action.getImageRes());
            // List rows show a fixed first pose; only the detail panel's ActionView animates, via
            // its timer.
            actionView.setPose(0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAction(action);
                }
            });
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Captured once, when the adapter is built in onCreate, so workoutPlan must already be
         * set. Example: 8 exercises give rows at positions 0 to 7, the footer at 8, and
         * getItemCount 9.
         */
        private final int itemCount = workoutPlan.getExercises().length;

        private boolean isFooterPosition(int position) {
            return position == itemCount;
        }

        public DayAdapter() {

        }

        @Override
        public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                // View type 1 marks the footer; every other position is type 0, an exercise row.
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 0) {
                View itemView = inflater.inflate(R.layout.activity_day_item, parent, false);
                return new DayViewHolder(itemView);
            } else {
                View itemView = inflater.inflate(R.layout.activity_day_footer, parent, false);
                return new FooterViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has no data to bind.
            if (!isFooterPosition(position)) {
                DayViewHolder viewHolder = (DayViewHolder) holder;
                viewHolder.bindAction(position);
            }
        }

        @Override
        public int getItemCount() {
            return itemCount + 1;
        }
    }

    private void loadBannerAd() {

        // Each call builds a new AdView and swaps it into the container, so repeated openings do
        // not stack banners.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdSize adSize = getAdSize();
        // The size must be set before loadAd.
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp. Example: 1080 px at density 2.75 gives 392.7, which truncates to
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Asks for an anchored adaptive banner sized for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    /**
     * The "day" extra is what readDayExtra reads to choose the plan.
     */
    public static Intent createIntent(Context context, int entry, int day) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day", day);
        // A non-Activity context has no task to start the activity into, and Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Several levels of one body area share a single title string; any id not listed throws.
     */
    private int getDayTitle() {
        if (dayId == WorkoutPlan.PLAN_1001.getId()) {
            return R.string.special_abs_title;
        } else if (dayId == WorkoutPlan.PLAN_112.getId() || dayId == WorkoutPlan.PLAN_113.getId()) {
            return R.string.special_abs_title;
        } else if (dayId == WorkoutPlan.PLAN_1003.getId()) {
            return R.string.special_core_title;
        } else if (dayId == WorkoutPlan.PLAN_1002.getId() || dayId == WorkoutPlan.PLAN_121.getId() || dayId == WorkoutPlan.PLAN_122.getId() || dayId == WorkoutPlan.PLAN_123.getId()) {
            return R.string.special_leg_title;
        } else if (dayId == WorkoutPlan.PLAN_124.getId() || dayId == WorkoutPlan.PLAN_125.getId() || dayId == WorkoutPlan.PLAN_126.getId()) {
            return R.string.special_arm_title;
        } else if (dayId == WorkoutPlan.PLAN_1004.getId() || dayId == WorkoutPlan.PLAN_141.getId() || dayId == WorkoutPlan.PLAN_142.getId()) {
            return R.string.special_butt_title;
        } else if (dayId == WorkoutPlan.PLAN_1005.getId()) {
            return R.string.special_warmup_title;
        } else if (dayId == WorkoutPlan.PLAN_1006.getId() || dayId == WorkoutPlan.PLAN_143.getId()) {
            return R.string.special_yoga_title;
        } else if (dayId == WorkoutPlan.PLAN_144.getId() || dayId == WorkoutPlan.PLAN_145.getId() || dayId == WorkoutPlan.PLAN_146.getId()) {
            return R.string.special_waist_title;
        } else if (dayId == WorkoutPlan.PLAN_147.getId() || dayId == WorkoutPlan.PLAN_148.getId() || dayId == WorkoutPlan.PLAN_149.getId()) {
            return R.string.special_back_title;
        }
        throw new IllegalStateException("wrong dayId:"+dayId);
    }

    /**
     * Uses the same grouping as getDayTitle, so titles and descriptions always agree, including
     * throwing for the same ids.
     */
    private int getDayDescription() {
        if (dayId == WorkoutPlan.PLAN_1001.getId()) {
            return R.string.special_abs_desc;
        } else if (dayId == WorkoutPlan.PLAN_112.getId() || dayId == WorkoutPlan.PLAN_113.getId()) {
            return R.string.special_abs_desc;
        } else if (dayId == WorkoutPlan.PLAN_1003.getId()) {
            return R.string.special_core_desc;
        } else if (dayId == WorkoutPlan.PLAN_1002.getId() || dayId == WorkoutPlan.PLAN_121.getId() || dayId == WorkoutPlan.PLAN_122.getId() || dayId == WorkoutPlan.PLAN_123.getId()) {
            return R.string.special_leg_desc;
        } else if (dayId == WorkoutPlan.PLAN_124.getId() || dayId == WorkoutPlan.PLAN_125.getId() || dayId == WorkoutPlan.PLAN_126.getId()) {
            return R.string.special_arm_desc;
        } else if (dayId == WorkoutPlan.PLAN_1004.getId() || dayId == WorkoutPlan.PLAN_141.getId() || dayId == WorkoutPlan.PLAN_142.getId()) {
            return R.string.special_butt_desc;
        } else if (dayId == WorkoutPlan.PLAN_1005.getId()) {
            return R.string.special_warmup_desc;
        } else if (dayId == WorkoutPlan.PLAN_1006.getId() || dayId == WorkoutPlan.PLAN_143.getId()) {
            return R.string.special_yoga_desc;
        } else if (dayId == WorkoutPlan.PLAN_144.getId() || dayId == WorkoutPlan.PLAN_145.getId() || dayId == WorkoutPlan.PLAN_146.getId()) {
            return R.string.special_waist_desc;
        } else if (dayId == WorkoutPlan.PLAN_147.getId() || dayId == WorkoutPlan.PLAN_148.getId() || dayId == WorkoutPlan.PLAN_149.getId()) {
            return R.string.special_back_desc;
        }
        throw new IllegalStateException("wrong dayId:"+dayId);
    }

    /**
     * Unlike the title and description, each plan id gets its own image, so levels of one area
     * look different.
     */
    private int getDayImage() {
        if (dayId == WorkoutPlan.PLAN_1001.getId()) {
            return R.drawable.abs_workout;
        } else if (dayId == WorkoutPlan.PLAN_112.getId()) {
            return R.drawable.abs_workout_intermediate2;
        } else if (dayId == WorkoutPlan.PLAN_113.getId()) {
            return R.drawable.abs_workout_advanced1;
        } else if (dayId == WorkoutPlan.PLAN_1003.getId()) {
            return R.drawable.core_workout;
        } else if (dayId == WorkoutPlan.PLAN_1002.getId()) {
            return R.drawable.leg_workout;
        } else if (dayId == WorkoutPlan.PLAN_121.getId()) {
            return R.drawable.leg_workout_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_122.getId()) {
            return R.drawable.leg_workout_intermediate2;
        } else if (dayId == WorkoutPlan.PLAN_123.getId()) {
            return R.drawable.leg_workout_advance1;
        } else if (dayId == WorkoutPlan.PLAN_124.getId()) {
            return R.drawable.arm_workout;
        } else if (dayId == WorkoutPlan.PLAN_125.getId()) {
            return R.drawable.arm_workout_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_126.getId()) {
            return R.drawable.arm_workout_advanced1;
        } else if (dayId == WorkoutPlan.PLAN_1004.getId()) {
            return R.drawable.butt_workout;
        } else if (dayId == WorkoutPlan.PLAN_141.getId()) {
            return R.drawable.buttock_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_142.getId()) {
            return R.drawable.buttock_workout_advanced1;
        } else if (dayId == WorkoutPlan.PLAN_1005.getId()) {
            return R.drawable.warmup_workout;
        } else if (dayId == WorkoutPlan.PLAN_1006.getId()) {
            return R.drawable.yoga_workout;
        } else if (dayId == WorkoutPlan.PLAN_143.getId()) {
            return R.drawable.yoga_workout_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_144.getId()) {
            return R.drawable.waist_workout;
        } else if (dayId == WorkoutPlan.PLAN_145.getId()) {
            return R.drawable.waist_workout_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_146.getId()) {
            return R.drawable.waist_workout_advanced1;
        } else if (dayId == WorkoutPlan.PLAN_147.getId()) {
            return R.drawable.back_workout;
        } else if (dayId == WorkoutPlan.PLAN_148.getId()) {
            return R.drawable.back_workout_intermediate1;
        } else if (dayId == WorkoutPlan.PLAN_149.getId()) {
            return R.drawable.back_workout_advanced1;
        }
        throw new IllegalStateException("wrong dayId:"+dayId);
    }

    private void showUnlockDialog() {
        // A new dialog is made on each call; the field points to the latest one, which the ad
        // callbacks update.
        unlockDialog = new RewardAdDialog(this);
        unlockDialog.show();
        unlockDialog.watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockRequested = true;
                // After a failed load, the click reloads instead of showing. Because
                // unlockRequested is already true, onRewardedAdLoaded shows the ad as soon as it
                // arrives.
                if (adLoadFailed) {
                    unlockDialog.unlockText.setText("Loading...");
                    loadRewardedAd();
                } else {
                     showRewardedAd();
                }
            }
        });
        unlockDialog.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the request stops a load that completes later from opening the ad after
                // the dialog is closed.
                unlockRequested = false;
                unlockDialog.dismiss();
            }
        });
    }

    public RewardedAd loadRewardedAd() {
        // Each call creates a new RewardedAd and replaces the field. It returns the ad so
        // onRewardedAdClosed can reassign it.
        rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Marks the failure so the next watch click reloads. The label and toast are
                // updated only once a dialog exists; the error code is ignored.
                adLoadFailed = true;
                if (unlockDialog != null) {
                    unlockDialog.unlockText.setText("Unlock");
                    Toast.makeText(SpecialActivity.this, "Fail to load ad", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                // The ad is shown at once only if the user is already waiting; otherwise it is
                // just held until the watch click.
                if (unlockRequested) {
                    showRewardedAd();
                    adLoadFailed = false;
                }
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    public void showRewardedAd() {
        // When the ad is not ready yet, unlockRequested is set and the dialog shows Loading..., so
        // onRewardedAdLoaded opens the ad once it arrives.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onRewardedAdClosed() {
                    unlockRequested = false;
                    // A rewarded ad can be shown only once, so a fresh one is loaded for the next
                    // unlock.
                    rewardedAd = loadRewardedAd();
                    // The workout starts only if onUserEarnedReward fired before the ad closed;
                    // closing early just resets the label.
                    if (rewardEarned) {
                        //开始对应的dayId的锻炼
                        if (unlockDialog != null) {
                            unlockDialog.dismiss();
                        }
                        // Repeats the progress reset from the restart button, because that
                        // button's reset is skipped when the dialog opens.
                        if (restartRequested) {
                            ProgressManager.getInstance().setDayActionIndex(dayId, 0);
                        }
                        Intent intent = SpecialExerciseActivity.newIntent(getApplicationContext(), dayId, 0);
                        startActivity(intent);
                        // Later start or restart clicks in this instance skip the dialog and
                        // launch directly.
                        dayUnlocked = true;
                    }
                    unlockDialog.unlockText.setText("Unlock");
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    rewardEarned = true;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                }
            };
            rewardedAd.show(this, adCallback);
            // Cleared so a later load callback does not open the ad a second time.
            unlockRequested = false;
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            unlockRequested = true;
            unlockDialog.unlockText.setText("Loading...");
        }
    }

    private boolean needsUnlock(final int dayId) {
        Boolean dayLimit = false;
        // Only PLAN_1001, PLAN_1002 and PLAN_1005 are free; every other id, including ids not
        // listed anywhere, needs an unlock.
        return !(dayId == WorkoutPlan.PLAN_1001.getId() || dayId == WorkoutPlan.PLAN_1002.getId() || dayId == WorkoutPlan.PLAN_1005.getId());
    }
}
