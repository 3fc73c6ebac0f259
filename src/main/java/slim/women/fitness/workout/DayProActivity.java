/*
 * Shows one day of the workout plan: either a list of exercises with start and restart controls,
 * or a rest-day screen with a continue button. The day comes from the "day" intent extra, and it
 * counts as available when it is at most one past the current progress index. Starting needs
 * dayUnlocked or the ad-removed policy. Otherwise a RewardAdDialog drives a rewarded ad, and the
 * flags unlockRequested, adLoadFailed and rewardEarned tie the ad's load, show and close callbacks
 * together. Tapping an exercise opens an info panel, and a CloseDayActivityEvent on EventBus finishes the
 * screen.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.StageRegistry;
import slim.women.fitness.workout.action.WorkoutStage;
import slim.women.fitness.workout.dialog.RewardAdDialog;
import slim.women.fitness.workout.excercise.Activity.ExerciseProActivity;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.premium.BillingManager;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.video.VideoHelper;
import slim.women.fitness.workout.video.VideoPopupManager;

public class DayProActivity extends BaseActivity {
    private ActionView actionView;
    private TextView actionTitleView;
    private TextView actionDescView;
    private View actionInfoView;
    private ImageView actionMuscleImage;
    private View titleBarArrow;
    private LayoutInflater layoutInflater;
    private WorkoutStage actionList;
    private DayActionAdapter actionAdapter;
    private RecyclerView dayRecyclerView;
    private View translateButton;
    private View videoButton;
    private View startButton;
    private View restartButton;
    private TextView startButtonText;
    private FrameLayout adContainer;
    private int dayNumber;
    /**
     * Which description the info panel shows; it is not reset when another action is opened, so
     * the toggle state carries over between actions.
     */
    private boolean translated;

    private AdView bannerAdView;
    private boolean videoAttached;
    private boolean dayAvailable;

    /**
     * Records which button asked for the unlock, so the reward-close callback knows whether to
     * clear saved progress first.
     */
    private Boolean restartRequested;
    private ViewGroup adContentView;
    private RewardedAd rewardedAd;

    /**
     * Set by onUserEarnedReward and read when the ad closes; only onCreate resets it, so once
     * earned it stays true for this activity.
     */
    boolean rewardEarned;
    /**
     * True while the user is waiting for an ad; the load callback shows the ad as soon as it
     * arrives only when this is set.
     */
    boolean unlockRequested;
    /**
     * Makes the next watch-video tap start a new load instead of trying to show an ad that never
     * arrived.
     */
    boolean adLoadFailed;
    private RewardAdDialog rewardDialog;
    /**
     * Set after a rewarded ad pays out, so later start and restart taps in this activity skip the
     * unlock dialog.
     */
    boolean dayUnlocked;

    /**
     * Shows the locked-day notice only for a day that is not yet open, and only until the user has
     * once dismissed it with its button, since that flag is kept in global prefs.
     */
    private void checkDisabledDayDialog() {
        if (dayAvailable) {
            return;
        }

        if (isDisabledDialogShown()) {
            return;
        }

        showDisabledDayDialog();
    }

    /**
     * Depends on bindViews having set actionInfoView, which is why onCreate calls it after
     * bindViews.
     */
    private void hideAdContent() {
        adContentView = (ViewGroup) actionInfoView.findViewById(R.id.ad_content_view);
        adContentView.setVisibility(View.GONE);
    }

    /**
     * The adapter's constructor reads actionList, so loadActionList must already have run.
     */
    private void setupRecyclerView() {
        dayRecyclerView = (RecyclerView) findViewById(R.id.day_recycler_view);
        actionAdapter = new DayActionAdapter();
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dayRecyclerView.setAdapter(actionAdapter);
    }

    /**
     * On an open rest day, progress advances only when this day is the current one. dayNumber
     * counts from 1 and the index from 0, so day 5 with index 4 advances, while revisiting day 3
     * just closes the screen.
     */
    private void setupRestButton() {
        View continueButton = findViewById(R.id.rest_continue_btn);
        continueButton.setActivated(dayAvailable);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAvailable) {
                    AdvanceProgressManager progressManager = AdvanceProgressManager.getInstance();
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

    /**
     * Records the start of rest when an open rest day is shown; a locked or exercise day leaves
     * progress untouched.
     */
    private void markRestStartIfNeeded() {
        if (dayAvailable && !hasActions()) {
            AdvanceProgressManager.getInstance().markRestStart();
        }
    }

    /**
     * Runs from onCreate and again from onResume, so the label and restart button reflect progress
     * saved by the exercise screen; each call replaces the click listeners.
     */
    private void setupStartButton() {
        startButton = findViewById(R.id.day_start_btn);
        restartButton = findViewById(R.id.day_restart_btn);
        startButton.setActivated(dayAvailable);
        if (dayAvailable) {
            AdvanceProgressManager progressManager = AdvanceProgressManager.getInstance();
            // A day id above zero means partial progress is stored, so the button offers to
            // continue and a restart becomes possible.
            if (progressManager.getDayActionIndex(dayNumber) > 0) {
                restartButton.setVisibility(View.VISIBLE);
                startButtonText.setText(R.string.continue_workout);
            }
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAvailable) {
                    // Cleared so that, if an ad unlocks this start, the close callback keeps the
                    // saved progress.
                    restartRequested = false;
                    if (dayUnlocked || AdPolicy.isAdRemoved(DayProActivity.this)) {
                        Intent intent = ExerciseProActivity.createIntent(getApplicationContext(), dayNumber, 0);
                        startActivity(intent);
                    } else {
                        showUnlockDialog();
                    }
                } else {
                    showDisabledDayDialog();
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartRequested = true;
                if (dayUnlocked || AdPolicy.isAdRemoved(DayProActivity.this)) {
                    // Clearing the day's stored id makes the exercise screen begin at the first
                    // action.
                    AdvanceProgressManager.getInstance().setDayActionIndex(dayNumber, 0);
                    Intent intent = ExerciseProActivity.createIntent(getApplicationContext(), dayNumber, 0);
                    startActivity(intent);
                } else {
                    showUnlockDialog();
                }
            }
        });
    }

    /**
     * The arrow closes an open info panel first and only goes back when none is showing.
     */
    private void setupTitleBar() {
        titleBarArrow = findViewById(R.id.title_bar_arrow);
        TextView titleBarText = (TextView) findViewById(R.id.title_bar_text);
        titleBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionInfoView == null || actionInfoView.getVisibility() != View.VISIBLE) {
                    onBackPressed();
                } else {
                    hideActionInfo();
                }

            }
        });
        titleBarText.setText(getString(R.string.common_day, String.valueOf(dayNumber)));
    }

    /**
     * Shown once, on the first tap of the translate button.
     */
    private void showTranslateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_google_translate, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Only the dialog's own button records that it was seen; any other way of closing it leaves
     * the flag unset, so the notice can appear again.
     */
    private void showDisabledDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_disable_day, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                markDisabledDialogShown();
            }
        });

        dialog.show();
    }

    public boolean isDisabledDialogShown() {
        return PreferenceProvider.getGlobalPrefs().getBoolean("disabled_day_dialog_shown", false);
    }

    private void markDisabledDialogShown() {
        PreferenceProvider.getGlobalPrefs().edit().putBoolean("disabled_day_dialog_shown", true).apply();
    }

    /**
     * actionInfoView is bound only on the exercise layout, so checking hasActions first avoids
     * touching it on a rest day.
     */
    @Override
    public void onBackPressed() {
        if (hasActions() && actionInfoView.getVisibility() == View.VISIBLE) {
            hideActionInfo();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops the video popup and the pose animation along with hiding the panel, so nothing keeps
     * running behind the list.
     */
    private void hideActionInfo() {
        VideoPopupManager.getInstance().closePopup();

        actionInfoView.setVisibility(View.INVISIBLE);
        actionView.stopTimer();
    }

    private void bindViews() {
        actionInfoView = findViewById(R.id.day_action_info);
        actionView = (ActionView) findViewById(R.id.info_action_view);
        actionTitleView = (TextView) findViewById(R.id.info_action_title);
        actionDescView = (TextView) findViewById(R.id.info_action_desc);
        translateButton = findViewById(R.id.info_action_translate_btn);
        actionMuscleImage = (ImageView) findViewById(R.id.info_action_muscle);
        videoButton = findViewById(R.id.info_action_video_btn);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);


        // The panel starts hidden and is shown only by showAction.
        actionInfoView.setVisibility(View.INVISIBLE);
    }

    /**
     * The public View-taking signature matches a layout onClick handler; if no app can open the
     * link, the exception is caught and only logged.
     */
    public void instagramOnclick(View view) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account/"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and stores it in rewardDialog, which the ad callbacks use
     * to update or dismiss it.
     */
    private void showUnlockDialog() {
        rewardDialog = new RewardAdDialog(this);
        rewardDialog.show();

        rewardDialog.watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockRequested = true;
                // A failed load is retried; the ad is shown once it has loaded
                if (adLoadFailed) {
                    rewardDialog.unlockText.setText("Loading...");
                    loadRewardedAd();
                } else
                    showRewardedAd();
            }
        });
        rewardDialog.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so an ad that finishes loading after the dialog closes is not shown
                // unasked.
                unlockRequested = false;
                rewardDialog.dismiss();
            }
        });
    }

    /**
     * Lists every action plus one footer row. With 3 actions there are 4 items: positions 0 to 2
     * are actions and 3 is the footer. The count is captured once, when the adapter is built.
     */
    private class DayActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int actionCount;

        public DayActionAdapter() {
            actionCount = actionList.getActions().length;
        }

        // The footer row follows the last action
        private boolean isFooterPosition(int position) {
            return position == actionCount;
        }

        @Override
        public int getItemCount() {
            return actionCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                // View type 1 selects the footer layout in onCreateViewHolder; 0 selects an action
                // row.
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has no data, so only action rows are bound.
            if (!isFooterPosition(position)) {
                ((ItemHolder) holder).bindAction(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = layoutInflater.inflate(R.layout.activity_day_item, parent, false);
                return new ItemHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.activity_day_footer, parent, false);
                return new FooterHolder(view);
            }

        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private ActionView actionView;

        ItemHolder(View v) {
            super(v);

            titleView = (TextView) v.findViewById(R.id.item_title);
            countView = (TextView) v.findViewById(R.id.item_action_count);
            actionView = (ActionView) v.findViewById(R.id.item_action_view);
        }

        private ExerciseAction getAction(int position) {
            return actionList.getActions()[position];
        }

        void bindAction(final int position) {
            // Positions map straight onto the action array, since the footer is always last.
            final ExerciseAction action = getAction(position);

            titleView.setText(action.getTitleRes());
            String countString = WorkoutStage.formatLabel(actionList, position);
            countView.setText(countString);
            actionView.setActionPoseResIds(action.getImageRes());
            // Rows show the first pose as a still image; only the info panel starts the animation
            // timer.
            actionView.setPose(0);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAction(action);
                }
            });
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fills the info panel for the tapped action and starts its animation. The video and translate
     * listeners are rebuilt each time so they use this action.
     */
    private void showAction(final ExerciseAction action) {
        actionInfoView.setVisibility(View.VISIBLE);
        actionView.setActionPoseResIds(action.getImageRes());
        actionView.startTimer();

        actionTitleView.setText(action.getTitleRes());
        actionDescView.setText(action.getDescRes());
        translated = false;
        actionMuscleImage.setImageResource(action.getMuscleRes());

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When video is ready it plays in the popup and the popup's ad replaces the
                // banner; otherwise VideoHelper.openVideo is called instead.
                if (VideoHelper.isVideoAvailable()) {
                    VideoPopupManager.getInstance().play(action.getVideoId(), false);
                    adContainer.removeAllViews();
                    VideoPopupManager.getInstance().loadAd(DayProActivity.this);
                    videoAttached = false;
                } else {
                    VideoHelper.openVideo(DayProActivity.this);
                }
            }
        });

        updateTranslateButton(action);
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The very first tap ever also shows the explanation dialog, and always switches
                // to the alternate text. Later taps flip between the two texts.
                if (isFirstTranslate()) {
                    showTranslateDialog();
                    actionDescView.setText(action.getDescLocalRes());
                    translated = !translated;
                } else {
                    if (!translated) {
                        actionDescView.setText(action.getDescLocalRes());
                        translated = !translated;
                    } else {
                        actionDescView.setText(action.getDescRes());
                        translated = !translated;
                    }
                }
            }
        });

        // The banner load is posted to the container's message queue rather than run inline, and
        // only when the ad policy allows ads.
        if (AdPolicy.shouldShowAds(this)) {
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }
    }

    // The translate button is only offered when the two descriptions differ
    private void updateTranslateButton(ExerciseAction action) {
        if (!getString(action.getDescRes()).equals(getString(action.getDescLocalRes())))
            translateButton.setVisibility(View.VISIBLE);
        else
            translateButton.setVisibility(View.GONE);
    }

    /**
     * A null action array marks a rest day; this choice picks the layout and which setup steps
     * run.
     */
    private boolean hasActions() {
        return actionList.getActions() != null;
    }

    private void setupPlaceholder() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager gets the result first; the default handling runs only when it
        // reports it did not handle it.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any CloseDayActivityEvent posted on the bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDayActivityEvent(CloseDayActivityEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rewarded ad starts loading at once, so it may already be ready by the time the user
        // asks to unlock.
        loadRewardedAd();

        EventBus.getDefault().register(this);
        // The day must be read before the action list, because the stage is looked up by day
        // number.
        readDayNumber();
        loadActionList();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        layoutInflater = LayoutInflater.from(this);

        // All unlock state starts cleared for each new screen.
        rewardEarned = false;
        unlockRequested = false;
        adLoadFailed = false;
        dayUnlocked = false;

        if (hasActions()) {
            setContentView(R.layout.activity_day);
        } else {
            setContentView(R.layout.activity_day_rest);
        }

        startButtonText = findViewById(R.id.day_start_btn);

        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);

        // Exercise days wire the list, buttons and info panel; rest days only the continue button
        // and rest tracking. Both may show the locked-day notice.
        if (hasActions()) {
            setupRecyclerView();
            setupPlaceholder();
            setupStartButton();
            checkDisabledDayDialog();
            bindViews();
            hideAdContent();
        } else {
            setupRestButton();
            checkDisabledDayDialog();
            markRestStartIfNeeded();
        }
        setupTitleBar();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the register call in onCreate.
        BillingManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the video popup from staying open after the screen leaves the foreground.
        VideoPopupManager.getInstance().closePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hasActions()) {
            setupStartButton();
        }

    }

    private void readDayNumber() {
        Intent intent = getIntent();
        // Defaults to day 1 when no extra is given. With a progress index of 2, days 1 to 3 are
        // open and day 4 is locked.
        dayNumber = intent.getIntExtra("day", 1);

        // Days up to one past the current progress index are open
        int dayIndex = AdvanceProgressManager.getInstance().getCurrentDayIndex();
        dayAvailable = dayNumber <= dayIndex + 1;
    }

    private void loadActionList() {
        actionList = StageRegistry.getStage(dayNumber);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner. For example, 1080 px at density 2.75 gives 392.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // A new AdView is made on each call and replaces whatever the container held.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        AdSize adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAdView.loadAd(adRequest);
    }

    /**
     * Writes both "entry" and "day"; this screen reads only "day". A context that is not an
     * Activity needs the new-task flag to start an activity.
     */
    public static Intent createIntent(Context context, int entry, int day) {
        Intent intent = new Intent(context, DayProActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day", day);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Makes a new RewardedAd on each call and replaces the field. A successful load shows the ad
     * only if the user is already waiting. A failed load marks the failure and, if a dialog
     * exists, resets its label and shows a toast.
     */
    public RewardedAd loadRewardedAd() {
        rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                if (unlockRequested) {
                    showRewardedAd();
                    adLoadFailed = false;
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                adLoadFailed = true;
                if (rewardDialog != null) {
                    rewardDialog.unlockText.setText("Unlock");
                    Toast.makeText(DayProActivity.this, "Fail to load ad", Toast.LENGTH_SHORT).show();
                }
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Shows a loaded ad at once. Otherwise it marks the request and shows "Loading...", so the
     * load callback can show the ad when it arrives.
     */
    public void showRewardedAd() {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onRewardedAdClosed() {
                    unlockRequested = false;
                    // A shown ad cannot be shown again, so the next one starts loading right away.
                    loadRewardedAd();
                    if (rewardEarned) {

                        if (rewardDialog != null)
                            rewardDialog.dismiss();

                        // A restart clears the stored progress before the exercise screen starts,
                        // just as a direct restart tap does.
                        if (restartRequested) {
                            AdvanceProgressManager.getInstance().setDayActionIndex(dayNumber, 0);
                        }

                        Intent intent = ExerciseProActivity.createIntent(getApplicationContext(), dayNumber, 0);
                        startActivity(intent);

                        dayUnlocked = true;
                    }
                    rewardDialog.unlockText.setText("Unlock");

                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardEarned = true;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {

                }
            };

            rewardedAd.show(DayProActivity.this, adCallback);
            unlockRequested = false;
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            unlockRequested = true;
            rewardDialog.unlockText.setText("Loading...");
        }
    }

    // Returns true only on the first call and records that it happened
    private boolean isFirstTranslate() {
        SharedPreferences sp = getSharedPreferences("firstTranslate", MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirstTranslate", true);
        SharedPreferences.Editor editor = sp.edit();
        if (isFirst) {
            editor.putBoolean("isFirstTranslate", false);
            // commit writes the flag before returning, so a quick second tap already sees false.
            editor.commit();
            return true;
        }
        return false;
    }
}
