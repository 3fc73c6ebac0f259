/*
 * Shows one plan day. If PlanRegistry returns exercises for the day, it shows a list of them with
 * a detail panel; otherwise it shows a rest-day screen with a continue button. onCreate reads the
 * day and title from the intent, loads the plan, then picks the layout and binds only the views
 * that layout uses. For that reason, later code checks hasSelectedAction or a null view before
 * touching the detail panel. Tapping a row opens the panel, and back or the title arrow closes the
 * panel before leaving; a CloseDayActivityEvent on the EventBus finishes the screen.
 */
package slim.women.fitness.workout.wlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.video.VideoHelper;
import slim.women.fitness.workout.video.VideoPopupManager;

public class PartActivity extends BaseActivity {
    private String title;
    private ActionAdapter actionAdapter;
    private RecyclerView recyclerList;
    private View infoLayout;
    private ActionView actionView;
    private TextView infoTitle;
    /**
     * Plan for the current day. A null exercise array marks a rest day and selects the rest
     * layout.
     */
    private WorkoutPlan actions;
    private AdView adView;
    /**
     * True while the detail panel shows the local description. It is reset to false each time
     * showAction shows a new action.
     */
    private boolean showingTranslation;
    private View titleArrow;
    private View translateButton;
    private TextView infoDesc;
    private ImageView muscleImage;
    private View videoButton;
    private LayoutInflater inflater;
    /**
     * Set to true in readIntent. The rest button and the day-dialog check both branch on it.
     */
    private boolean restMode;
    private int day;

    private void showTranslateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_google_translate, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        v.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showDisableDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_disable_day, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        v.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveDisabledDayDialogShown();
            }
        });

        dialog.show();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Day numbers from the intent are 1-based, and a missing extra defaults to day 1.
        day = intent.getIntExtra("day", 1);
        title = intent.getStringExtra("title");
        restMode = true;
    }

    private void hideActionInfo() {
        VideoPopupManager.getInstance().closePopup();
        infoLayout.setVisibility(View.INVISIBLE);
        // Stopping the pose timer here pairs with startTimer in showAction, so the animation does
        // not keep running behind a hidden panel.
        actionView.stopTimer();
    }

    private boolean hasSelectedAction() {
        return actions.getExercises() != null;
    }

    /**
     * Returns true only once for the stored preference. The first call finds the default true,
     * writes false with commit (which is synchronous) and returns true; every later call reads
     * false and returns false.
     */
    private boolean consumeFirstTranslate() {
        SharedPreferences prefs = getSharedPreferences("firstTranslate", 0);
        boolean isFirstTranslate = prefs.getBoolean("isFirstTranslate", true);
        SharedPreferences.Editor editor = prefs.edit();
        if (isFirstTranslate) {
            editor.putBoolean("isFirstTranslate", false);
            editor.commit();
            return true;
        }
        return false;
    }

    private void loadActions() {
        actions = PlanRegistry.getPlan(day);
    }

    private void setupPlaceholder() {
    }

    private void saveDisabledDayDialogShown() {
        // Records that the disable-day dialog was dismissed, so isDayDialogShown returns true from
        // then on.
        PreferenceProvider.getGlobalPrefs().edit().putBoolean("disabled_day_dialog_shown", true).apply();
    }

    private void bindInfoViews() {
        infoLayout = findViewById(R.id.library_action_info);
        actionView = (ActionView) findViewById(R.id.info_action_view);
        infoTitle = (TextView) findViewById(R.id.info_action_title);
        infoDesc = (TextView) findViewById(R.id.info_action_desc);
        translateButton = findViewById(R.id.info_action_translate_btn);
        muscleImage = (ImageView) findViewById(R.id.info_action_muscle);
        videoButton = findViewById(R.id.info_action_video_btn);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ad_content_view);
        // The panel stays invisible until a list row is tapped and showAction makes it visible.
        infoLayout.setVisibility(View.INVISIBLE);
    }

    private void showDayDialogIfNeeded() {
        // The dialog appears only when restMode is false and the dismissal flag has not yet been
        // saved.
        if(!restMode){
            if (!isDayDialogShown()) {
                showDisableDayDialog();
            }
        }
    }

    private void setupList() {
        recyclerList = (RecyclerView) findViewById(R.id.library_list);
        actionAdapter = new ActionAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerList.setAdapter(actionAdapter);
    }

    private void setupRestButton() {
        final View continueButton = findViewById(R.id.rest_continue_btn);
        continueButton.setActivated(restMode);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (restMode) {
                    // rest mode
                    ProgressManager progressManager = ProgressManager.getInstance();
                    // The current index is compared with day - 1 because the intent's day is
                    // 1-based. Example: opening day 3 while the index is 2 advances progress, but
                    // reopening day 1 at index 2 only finishes the screen.
                    if (progressManager.getCurrentDayIndex() == day - 1) {
                        progressManager.advanceDay();
                    }
                    finish();
                } else {
                    showDisableDayDialog();
                }
            }
        });
    }

    private void maybeStartRest() {
        // Rest start is marked only for a day with no exercises, which is also the only case that
        // uses the rest layout.
        if (restMode && !hasSelectedAction()) {
            ProgressManager.getInstance().markRestStart();
        }
    }

    private void setupTitleBar() {
        titleArrow = findViewById(R.id.title_bar_arrow);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);
        titleArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // infoLayout is bound only on the exercise layout, so the null check keeps the
                // rest-day screen from dereferencing it. When the panel is open, the tap closes it
                // instead of leaving.
                if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
                    hideActionInfo();
                } else {
                    onBackPressed();
                }
            }
        });
        titleView.setText(title);
    }


    @Override
    public void onBackPressed() {
        // hasSelectedAction is tested first, so infoLayout (null on the rest layout) is read only
        // when it was bound.
        if (hasSelectedAction() && infoLayout.getVisibility() == View.VISIBLE) {
            hideActionInfo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The event is delivered on the main thread, so finish runs there whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDayActivityEvent(CloseDayActivityEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the event can close this screen for
        // its whole lifetime.
        EventBus.getDefault().register(this);

        readIntent();
        // The plan must be loaded before the layout is chosen, since hasSelectedAction reads it.
        loadActions();
        inflater = LayoutInflater.from(this);
        if (hasSelectedAction()) {
            setContentView(R.layout.activity_library);
        } else {
            setContentView(R.layout.activity_day_rest);
        }
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        // Each branch binds only views from the layout just set. setupList builds ActionAdapter,
        // which reads the exercise array's length and so needs that array to be non-null.
        if (hasSelectedAction()) {
            setupList();
            setupPlaceholder();
            showDayDialogIfNeeded();
            bindInfoViews();
        } else {
            setupRestButton();
            showDayDialogIfNeeded();
            maybeStartRest();
        }
        setupTitleBar();
        // adView is looked up here but receives an ad request only in showAction.
        adView = (AdView) findViewById(R.id.adView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open video popup whenever the screen leaves the foreground.
        VideoPopupManager.getInstance().closePopup();
    }

    /**
     * Fills the detail panel for the tapped action and rebinds the video and translate listeners,
     * so each listener captures the action now shown.
     */
    private void showAction(final ExerciseAction action) {
        infoLayout.setVisibility(View.VISIBLE);
        actionView.setActionPoseResIds(action.getImageRes());
        actionView.startTimer();
        infoTitle.setText(action.getTitleRes());
        infoDesc.setText(action.getDescRes());
        showingTranslation = false;
        muscleImage.setImageResource(action.getMuscleRes());

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoHelper.isVideoAvailable()) {
                    VideoPopupManager.getInstance().play(action.getVideoId(), false);
                    VideoPopupManager.getInstance().loadAd(PartActivity.this);

                    // The banner is hidden while the video popup plays.
                    adView.setVisibility(View.GONE);
                } else {
                    // When VideoHelper reports no video available, it is asked to handle the video
                    // through this activity instead.
                    VideoHelper.openVideo(PartActivity.this);
                }
            }
        });

        showTranslateButton(action);
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The very first translate tap also shows the explanation dialog; on every tap the
                // text flips between getDescRes and getDescLocalRes. Example: after showAction the
                // flag is false, so a tap shows the local text and sets the flag to true, and the
                // next tap restores the original text.
                if (consumeFirstTranslate()) {
                    showTranslateDialog();
                    infoDesc.setText(action.getDescLocalRes());
                    showingTranslation = !showingTranslation;
                } else {

                    if (!showingTranslation) {
                        infoDesc.setText(action.getDescLocalRes());
                        showingTranslation = !showingTranslation;
                    } else {
                        infoDesc.setText(action.getDescRes());
                        showingTranslation = !showingTranslation;
                    }
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The request is built every time, but an ad is loaded only when AdPolicy allows ads for
        // this context.
        if (AdPolicy.shouldShowAds(this)) {
            adView.loadAd(adRequest);
        }
    }

    private void showTranslateButton(ExerciseAction action) {
        // Compares the resolved strings rather than resource ids, so the button is hidden whenever
        // both descriptions read the same in the current locale.
        if (!getString(action.getDescRes()).equals(getString(action.getDescLocalRes()))) {
            translateButton.setVisibility(View.VISIBLE);
        } else {
            translateButton.setVisibility(View.GONE);
        }
    }

    private class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read once at construction. The adapter is created only in setupList, after the plan is
         * known to have a non-null exercise array.
         */
        private final int actionCount = actions.getExercises().length;

        public ActionAdapter() {
        }

        private boolean isFooterPosition(int position) {
            return position == actionCount;
        }

        @Override
        public int getItemCount() {
            // One row per exercise plus a trailing footer. For example, 5 exercises give 6 rows:
            // positions 0–4 are items and 5 is the footer.
            return actionCount + 1 /* footer */;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                // View type 1 is the footer and 0 is an exercise row; onCreateViewHolder uses the
                // same two values.
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The footer has nothing to bind, so only exercise rows are cast to ItemViewHolder.
            if (!isFooterPosition(position)) {
                ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
                itemViewHolder.bind(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View item = inflater.inflate(R.layout.activity_library_item, parent, false);
                return new ItemViewHolder(item);
            } else {
                View item = inflater.inflate(R.layout.activity_day_footer, parent, false);
                return new FooterViewHolder(item);
            }
        }

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        /**
         * Shadows the activity's actionView field. Inside this holder it is the row's own pose
         * view, not the detail panel's.
         */
        private ActionView actionView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            TextView countTextView = itemView.findViewById(R.id.item_action_count);
            actionView = itemView.findViewById(R.id.item_action_view);
        }

        private ExerciseAction getAction(int position) {
            return actions.getExercises()[position];
        }

        void bind(int position) {
            final ExerciseAction action = getAction(position);

            titleView.setText(action.getTitleRes());
            actionView.setActionPoseResIds(action.getImageRes());
            // Rows show a still first pose; only the detail panel starts the pose timer.
            actionView.setPose(0);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

    public boolean isDayDialogShown() {
        // Reads the flag written by saveDisabledDayDialogShown. It defaults to false until the
        // dialog has been dismissed once.
        return PreferenceProvider.getGlobalPrefs().getBoolean("disabled_day_dialog_shown", false);
    }

    /**
     * Builds the launch intent with the extras readIntent expects: "day" (1-based) and "title".
     */
    public static Intent createIntent(Context context, int entry, int day, String title) {
        Intent intent = new Intent(context, PartActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day", day);
        intent.putExtra("title", title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
