/*
 * Runs a countdown page: 10 s with the ready title when the prepare_page argument is true,
 * otherwise 30 s with the rest title, while showing the plan's action at the saved index as the
 * next one. onActivityCreated loads the day's plan and index, sets the title and total time, fills
 * in the next action and starts a BreakTimer. Each 20 ms tick stores the time left and updates the
 * seconds label, the progress ring and the audio cue in ExerciseAudioPlayer. Finishing or skipping
 * opens the exercise page. Pausing, leaving the screen or opening the quit dialog cancels the
 * timer, and startTimer later resumes from remainingMillis.
 */
package slim.women.fitness.workout.excercise.special;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.white.progressview.CircleProgressView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/**
 * Implements BackInterceptor so the activity hands it back presses together with the current page
 * number.
 */
public class BreakFragment extends Fragment implements BackInterceptor {
    private ActionView actionView;
    private CircleProgressView progressView;
    /**
     * Index into the plan's exercises of the action shown as next, read from ProgressManager for
     * the current day.
     */
    private int actionIndex;
    /**
     * Time left at the last tick; it survives pauses so a restarted timer continues from it.
     */
    private long remainingMillis;
    /**
     * Set only while counting; stopTimer nulls it, and onFinish acts only while it is set.
     */
    private BreakTimer timer;
    private View pauseButton;
    private WorkoutPlan actionList;
    /**
     * Full countdown length, set by showReadyText or showRestText before initContent; the progress
     * ring divides by it.
     */
    private long totalMillis;
    private TextView titleView;
    private TextView skipView;
    private TextView nextTitleView;
    private TextView leftTimeView;
    private View backArrow;
    private boolean prepareMode;
    private Dialog quitDialog;
    private ViewGroup adContainer;

    private boolean isPrepareMode() {
        return prepareMode;
    }

    /**
     * Reads SpecialExerciseActivity's static day id, so the activity must have read its intent
     * first.
     */
    private void loadActionInfo() {
        int dayId = SpecialExerciseActivity.getDayId();
        actionList = PlanRegistry.getPlan(dayId);
        actionIndex = ProgressManager.getInstance().getDayActionIndex(dayId);
    }

    public static BreakFragment newInstance() {
        return new BreakFragment();
    }

    /**
     * The field is nulled because a CountDownTimer always restarts from the length it was built
     * with; the next startTimer builds a new one from remainingMillis.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        setKeepScreenOn(false);
    }

    /**
     * A timer is built only when none exists, so the call from onResume right after initContent
     * does not start a second countdown; the remainder is clamped at 0.
     */
    private void startTimer() {
        remainingMillis = Math.max(remainingMillis, 0);

        if (timer == null) {
            timer = new BreakTimer(remainingMillis, 20);
            timer.start();
            // pauseButton is null until onViewCreated has run.
            if (pauseButton != null) {
                pauseButton.setActivated(true);
            }
        }
        setKeepScreenOn(true);
    }

    private void goToExercise() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            SpecialExerciseActivity.showActionPage(fm);
        }
    }

    /**
     * Stops the countdown before leaving so no further tick or finish acts on this page.
     */
    private void skipBreak() {
        stopTimer();
        goToExercise();
    }

    /**
     * The button's activated state means running; flipping it starts or stops the timer to match.
     */
    private void togglePause() {
        boolean enabled = !pauseButton.isActivated();
        pauseButton.setActivated(enabled);
        if (enabled) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the plan, index, mode and total time must all be set before initContent
        // reads them and starts the timer.
        super.onActivityCreated(savedInstanceState);
        loadActionInfo();

        readArguments();
        if (isPrepareMode()) {
            showReadyText();
        } else {
            showRestText();
        }
        initContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.color_bg_blue_dark);
        //statusbar bg.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_break, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the next-action animation and cancels the countdown once the fragment leaves its
        // activity.
        actionView.stopTimer();
        if (timer != null) timer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // remainingMillis is kept, so onResume continues from the last tick rather than the full
        // length.
        stopTimer();

    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.break_title);
        backArrow = view.findViewById(R.id.break_back_arrow);
        pauseButton = view.findViewById(R.id.break_pause_btn);
        // Starts activated because the countdown begins running as soon as content is set up.
        pauseButton.setActivated(true);
        skipView = (TextView) view.findViewById(R.id.break_skip);
        nextTitleView = (TextView) view.findViewById(R.id.break_next_action_title);
        actionView = (ActionView) view.findViewById(R.id.break_next_action_view);
        progressView = (CircleProgressView) view.findViewById(R.id.break_circle);
        leftTimeView = (TextView) view.findViewById(R.id.break_left_time);
        // the ad container stays hidden
        adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
        adContainer.setVisibility(View.GONE);
    }

    private void showReadyText() {
        titleView.setText(R.string.ready_to_go);
        totalMillis = 10 * 1000;
    }

    private void showRestText() {
        titleView.setText(R.string.take_a_rest);
        totalMillis = 30 * 1000; //30s
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, prepareMode stays false and the 30 s rest page is shown.
        if (args != null) {
            prepareMode = args.getBoolean("prepare_page");
        }
    }

    private void initContent() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog(getActivity());
            }
        });

        String skip = getResources().getString(R.string.common_skip);
        skipView.setText(skip.toUpperCase());

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipBreak();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });

        // Shown 1-based while the action is taken at actionIndex: index 2 in a plan of 10 reads
        // 3/10 followed by that action's title. actionIndex must lie inside the plan or the lookup
        // throws.
        int nextIndex = actionIndex + 1;


        ExerciseAction[] actions = actionList.getExercises();
        ExerciseAction action = actions[actionIndex];


        String title = nextIndex + "/" + actions.length + " "
                + getResources().getString(action.getTitleRes());
        nextTitleView.setText(title);
        actionView.setActionPoseResIds(action.getImageRes());
        actionView.startTimer();

        // The first start uses the full length; later restarts use what onTick stored.
        remainingMillis = totalMillis;
        startTimer();
    }

    private void updateDisplay(long remain) {
        updateLeftTime(remain);
        updateProgressRing(remain);
        reportProgress(remain);
    }

    private void updateLeftTime(long remain) {
        // Integer division rounds down, so 29 999 ms shows 29 and the final 999 ms show 0.
        long remainSeconds = remain / 1000;
        leftTimeView.setText(String.valueOf(remainSeconds));
    }

    /**
     * Fills the ring by the elapsed fraction: with totalMillis 30 000 and 12 000 ms left,
     * remainPercent is 0.4, so progress is 0.6 of getMax, which is 60 for a max of 100.
     */
    private void updateProgressRing(long remain) {
        float totalPercent = 1.0F;
        float remainPercent = (remain * 1.0F) / totalMillis;
        int progress = (int) ((totalPercent - remainPercent) * progressView.getMax());
        progressView.setProgress(progress);
    }

    /**
     * Sends the remaining whole seconds, this page's title, and the next action's planned duration
     * and title to playProgress, which reacts only when the second changes.
     */
    private void reportProgress(long remain) {
        //audio
        long remainSeconds = remain / 1000;

        ExerciseAction[] actions = actionList.getExercises();
        int[] durations = actionList.getDurations();
        int index = actionIndex;
        ExerciseAction action = actions[index];
        int duration = durations[index];

        int titleRes = isPrepareMode() ? R.string.ready_to_go : R.string.take_a_rest;
        ExerciseAudioPlayer.SpeakInfo speakInfo = new ExerciseAudioPlayer.SpeakInfo(titleRes, R.string.common_next,
                duration, action.getTitleRes());
        ExerciseAudioPlayer.getInstance().playProgress(remainSeconds, speakInfo);
    }

    /**
     * The screen-on flag rides on actionView, and it is turned on only while the countdown runs.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if (actionView != null) {
            actionView.setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Built with a 20 ms interval in startTimer, so each second yields many ticks with the same
     * whole-second value.
     */
    private class BreakTimer extends CountDownTimer {
        public BreakTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (timer != null) {
                updateDisplay(0);

                // Clears lastProgress so the next countdown opens by speaking its title.
                ExerciseAudioPlayer.getInstance().resetProgress();

                goToExercise();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            updateDisplay(millisUntilFinished);
        }
    }

    /**
     * Confirming finishes the activity and shows the interstitial when ads are allowed and one has
     * loaded; cancelling restarts the countdown from remainingMillis.
     */
    private void showQuitDialog(final Activity activity) {
        quitDialog = DialogFactory.createConfirmDialog(
                activity, 0, R.string.quit_tips, null, new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        if (AdPolicy.shouldShowAds(getActivity())) {
                            if (SpecialExerciseActivity.adInterstitial.isLoaded()) {
                                SpecialExerciseActivity.adInterstitial.show();
                            }
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        startTimer(); //resume
                    }
                });
        quitDialog.show();
        // The countdown stays stopped for as long as the dialog is open.
        stopTimer();
    }


    // 뒤로버튼 누를때
    @Override
    public boolean handleBack(int currentPage) {
        // Page 1 is this break page in SpecialExerciseActivity's numbering. A back press closes an
        // open dialog instead of stacking a second one, and returning true consumes it.
        if (currentPage == 1) {
            if (quitDialog != null && quitDialog.isShowing()) {
                quitDialog.dismiss();
                quitDialog = null;
            } else {
                showQuitDialog(getActivity());
            }
            return true;
        }
        return false;
    }
}
