/*
 * Runs the timed screen for one action of an advanced stage. It loads the stage, the action and
 * the rep count for the chosen day, then starts a countdown whose ticks update the pose, the
 * title, the progress bar and the voice counting. At the end it updates AdvanceProgressManager and
 * opens the prepare or finish page of ExerciseProActivity. Pausing and resuming, from lifecycle or
 * page changes, go through one shared pair of methods. A one-second delayed completion on a
 * main-thread handler, together with the timerFinished flag, lets a resume finish a step whose
 * delayed completion was cancelled.
 */
package slim.women.fitness.workout.excercise.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.StageRegistry;
import slim.women.fitness.workout.action.WorkoutStage;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.CountdownTimer;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.Activity.ExerciseProActivity;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.video.VideoHelper;
import slim.women.fitness.workout.video.VideoPopupManager;

/**
 * Page value 3 is this exercise page in every check here: back handling, getCurrentPage() and
 * onExerciseChanged.
 */
public class ExerciseProFragment extends Fragment implements ExerciseChangeListener, BackInterceptor {

    private TextView titleText;
    private TextView progressText;
    private View pauseButton;
    private ProgressBar progressBar;
    private View musicButton;
    private View soundButton;
    private ActionView actionView;
    private ViewGroup adContainer;
    private ImageView backButton;

    /**
     * Comes from ExerciseProActivity and is treated as 1-based by getPosition.
     */
    private int dayId;
    /**
     * Reps for the current action, read from the stage; bilateral actions tick twice as often as
     * this.
     */
    private int duration;
    /**
     * Mirrors action.isBilateral() and selects the halving in adjustedIndex.
     */
    private boolean doubleTiming;
    private int currentIndex;
    private WorkoutStage plan;
    private ExerciseAction action;
    private ExerciseTimer timer;
    private Dialog quitDialog;
    /**
     * False while a new timer's step is pending and true after completeStep, so resume can't
     * finish the step twice.
     */
    private boolean timerFinished;
    /**
     * Main-looper handler that holds the delayed completion; pauseExercise removes all its posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static Fragment newInstance() {
        return new ExerciseProFragment();
    }

    /**
     * Removing handler posts cancels a completion that is still waiting; resumeExercise covers
     * that case.
     */
    private void pauseExercise() {
        stopCountdown();
        ExerciseAudioPlayer.getInstance().pauseBgm();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keep-screen-on is only cleared if a timer exists.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.stop();
            setKeepScreenOn(false);
        }
    }

    /**
     * Does nothing unless the current page is 3. A finished timer whose completion was cancelled
     * by a pause leaves timerFinished false, so the step completes here.
     */
    private void resumeExercise() {
        if (ExerciseProActivity.getCurrentPage() == 3) {
            startCountdown();
            ExerciseAudioPlayer.getInstance().playBgm();
            //再次显示的时候，会补调onFinish函数
            if(timer!=null&&timer.isFinished()&&!timerFinished){
                completeStep();
                timerFinished = true;
            }
        }
    }

    /**
     * Keep-screen-on is requested even with no timer.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.start();
        }
        setKeepScreenOn(true);
    }

    /**
     * Saves the planned total in milliseconds, not elapsed time.
     */
    private void saveProgress() {
        long duration = getTotalDuration();
        AdvanceProgressManager.getInstance().saveRecord(duration);
    }

    /**
     * Needs action, so it runs after loadExercise.
     */
    private void initPoses() {
        actionView.setActionPoseResIds(action.getImageRes());
    }


    /**
     * Always takes the page-3 branch of handleBack, which toggles the quit dialog.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(3);
            }
        });
    }

    /**
     * A bilateral action gets twice the ticks at twice the interval: duration 12 gives 12 × 1000
     * ms one-sided or 24 × 2000 ms bilateral. Counting starts immediately.
     */
    private void createTimer() {
        boolean doubles = action.isBilateral();
        int totalLength = doubles ? duration * 2 : duration;
        long interval = doubles ? 2000 : 1000;
        timer = new ExerciseTimer(totalLength, interval);
        timer.start();
    }

    /**
     * 1-based position over the stage's action count, e.g. index 0 of 6 shows "1/6".
     */
    private void updateProgressText() {
        int progress = getCurrentIndex() + 1;
        String text = progress + "/" + plan.getActions().length;
        progressText.setText(text);
    }

    /**
     * Activated means speak level 3, deactivated level 2; the initial state comes from
     * isFullLevel().
     */
    private void setupSoundButton() {
        final ExerciseAudioPlayer audio = ExerciseAudioPlayer.getInstance();
        boolean vocalOn = audio.isFullLevel();
        soundButton.setActivated(vocalOn);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = !soundButton.isActivated();
                soundButton.setActivated(enabled);
                int level = enabled ? 3 : 2;
                audio.setSpeakLevel(level);
            }
        });
    }

    /**
     * Shown only when workout_bgm.mp3 is in the app files directory; the toggle stores the setting
     * and starts or pauses music at once.
     */
    private void setupMusicButton() {
        final ExerciseAudioPlayer audio = ExerciseAudioPlayer.getInstance();
        if (hasBgmFile(getActivity())) {
            musicButton.setVisibility(View.VISIBLE);
            musicButton.setActivated(audio.isBgmEnabled());
            musicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean enable = !musicButton.isActivated();
                    musicButton.setActivated(enable);
                    audio.setBgmEnabled(enable);
                    if (enable) {
                        audio.playBgm();
                    } else {
                        audio.pauseBgm();
                    }
                }
            });
        } else {
            musicButton.setVisibility(View.GONE);
        }
    }

    private void setupPauseButton() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is used unchecked, so this relies on the fragment being attached.
                ExerciseProActivity.showPausePage(getActivity().getSupportFragmentManager());
            }
        });
    }

    /**
     * Guarded because the delayed completion can run after detach.
     */
    private void goToPrepare() {
        FragmentActivity current = getActivity();
        if (current != null) {
            ExerciseProActivity.showPreparePage(current.getSupportFragmentManager(), false);
        }
    }

    private void goToFinishPage() {
        FragmentActivity current = getActivity();
        if (current != null) {
            ExerciseProActivity.showFinishPage(current.getSupportFragmentManager());
        }
    }

    /**
     * Three outcomes follow the manager's checks on day position, action index and action count.
     * The manager's own progress (reset, advance day, next action) changes only when this day is
     * its current day. The per-stage action index, keyed by plan.getLevel(), is always written: 0
     * with the finish page and music stopped when the stage ends, or actionIdx + 1 before the
     * prepare page.
     */
    private void advanceExercise() {
        int totalExercises = plan.getActions().length;
        AdvanceProgressManager manager = AdvanceProgressManager.getInstance();
        int dayIdx = getPosition();
        int actionIdx = getCurrentIndex();
        if (manager.canFinishCycle(dayIdx,actionIdx,totalExercises)) {
            if (isCurrentDay()) {
                manager.resetProgress();
            }
            manager.setDayActionIndex(plan.getLevel(), 0);
            goToFinishPage();
            ExerciseAudioPlayer.getInstance().stopBgm();
        } else if (manager.isActionsCompleted(actionIdx, totalExercises)) {
            if (isCurrentDay()) {
                manager.advanceDay();
            }
            //go to the next page
            manager.setDayActionIndex(plan.getLevel(), 0);
            goToFinishPage();
            ExerciseAudioPlayer.getInstance().stopBgm();
        } else {
            if (isCurrentDay()) {
                manager.nextAction();
            }
            manager.setDayActionIndex(plan.getLevel(), actionIdx + 1);
            goToPrepare();
        }
    }

    /**
     * saveProgress runs after navigation but still uses this fragment's action and duration
     * fields, which don't change.
     */
    private void completeStep() {
        advanceExercise();
        saveProgress();
        ExerciseAudioPlayer.getInstance().resetCount();
    }

    /**
     * loadExercise fills plan, action and duration, which every following step reads; the timer
     * starts near the end.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadExercise();
        updateProgressText();
        updateTitle(0);
        updateProgressBar(0);
        initPoses();
        setupPauseButton();
        updatePose(0);
        setupMusicButton();
        setupSoundButton();
        createTimer();
        setupBackButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    /**
     * Stops the pose animation and countdown and nulls both, so later calls that check for null do
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionView != null) {
            actionView.stopTimer();
        }
        if (timer != null) {
            timer.stop();
        }
        actionView = null;
        timer = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops counting and music and drops any pending completion.
        pauseExercise();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if page 3 is current.
        resumeExercise();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = (TextView) view.findViewById(R.id.exercise_progress_text);
        titleText = (TextView) view.findViewById(R.id.exercise_title);
        progressBar = (ProgressBar) view.findViewById(R.id.exercise_progress_bar);
        actionView = (ActionView) view.findViewById(R.id.exercise_action_view);
        pauseButton = view.findViewById(R.id.exercise_pause_btn);
        musicButton = view.findViewById(R.id.exercise_music_btn);
        soundButton = view.findViewById(R.id.exercise_sound_human_btn);
        adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
        backButton = (ImageView) view.findViewById(R.id.exercise_back_btn);
        // The ad slot stays hidden here.
        adContainer.setVisibility(View.GONE);
        view.findViewById(R.id.exercise_video_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a video available, the pause page shows before the popup plays this
                // action's video; otherwise VideoHelper.openVideo handles it.
                if (VideoHelper.isVideoAvailable()) {
                    ExerciseProActivity.showPausePage(getActivity().getSupportFragmentManager());
                    VideoPopupManager.getInstance().play(action.getVideoId(),true);
                } else {
                    VideoHelper.openVideo(getActivity());
                }
            }
        });
    }

    /**
     * Bilateral ticks become reps rounded up, two per rep: ticks 1,2,3,4 give 1,1,2,2; one-sided
     * ticks are reps.
     */
    private int adjustedIndex(int timerCount) {
        if (doubleTiming) {
            return (timerCount + 1) / 2;
        } else {
            return timerCount;
        }
    }

    private void updateTitle(int timerCount) {
        // A detached fragment would throw from getResources(), so late ticks are dropped.
        if (getActivity() == null) {
            return;
        }
        String name = getResources().getString(action.getTitleRes());
        // The min stops the count from passing duration, e.g. "12/12  " followed by the name.
        String actionCountText = Math.min(adjustedIndex(timerCount), duration) + "/" + duration;
        String text = actionCountText + "  " + name;
        titleText.setText(text);
    }

    /**
     * Same ticks and interval as createTimer, in milliseconds: duration 12 one-sided gives 12 ×
     * 1000 = 12000.
     */
    private long getTotalDuration() {
        boolean biDirectional = action.isBilateral();
        int adjustedDuration = biDirectional ? duration * 2 : duration;
        long countdownInterval = biDirectional ? 2000 : 1000;
        return adjustedDuration * countdownInterval;
    }

    private void updateViews(int timerCount) {
        // The pose index is the raw tick; title and bar use reps.
        updatePose(timerCount);
        updateTitle(timerCount);
        updateProgressBar(timerCount);
        updateAudio(timerCount);
    }

    /**
     * The stored index for this day picks the action and its duration; an index outside the action
     * array throws.
     */
    private void loadExercise() {
        dayId = ExerciseProActivity.getDayId();
        plan = StageRegistry.getStage(dayId);
        currentIndex = AdvanceProgressManager.getInstance().getDayActionIndex(dayId);
        action = plan.getActions()[currentIndex];
        duration = WorkoutStage.getDuration(plan, currentIndex);
        doubleTiming = action.isBilateral();
    }

    private void updateAudio(int timerCount) {
        int actionCount = adjustedIndex(timerCount);
        // Sends raw ticks, reps, the bilateral flag and the stage's duration entry for this index.
        ExerciseAudioPlayer.getInstance().onRepCount(timerCount, actionCount, doubleTiming, plan.getDurations()[getCurrentIndex()]);
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    private void setKeepScreenOn(boolean bOn) {
        // Skipped once onDestroy has nulled actionView.
        if (actionView != null) {
            actionView.setKeepScreenOn(bOn);
        }

    }

    private void updatePose(int index) {
        if (actionView != null) {
            actionView.setPose(index);
        }
    }

    /**
     * True when this page's 0-based day equals the manager's current day index, which gates
     * progress changes in advanceExercise.
     */
    private boolean isCurrentDay() {
        AdvanceProgressManager manager = AdvanceProgressManager.getInstance();
        int currentDay = manager.getCurrentDayIndex();
        int pageDay = getPosition();
        return currentDay == pageDay;
    }

    @Override
    public void onExerciseChanged(int oldState, int newState) {
        // Every other state pauses.
        if (newState == 3) {
            resumeExercise();
        } else {
            pauseExercise();
        }
    }

    private int getPosition() {
        return dayId - 1;
    }

    private void showQuitDialog(final Activity activity) {
        // Confirm finishes the activity, then shows the interstitial if ads are allowed and it is
        // loaded; cancel restarts the countdown. Counting stops after the dialog opens.
        quitDialog = DialogFactory.createConfirmDialog(activity, 0, R.string.quit_tips, null, new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        if(AdPolicy.shouldShowAds(getActivity())&& ExerciseProActivity.interstitialAd.isLoaded()){
                            ExerciseProActivity.interstitialAd.show();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
        quitDialog.show();
        stopCountdown();
    }

    /**
     * Reps over duration times the bar's max: rep 6 of 12 with max 100 sets progress 50.
     */
    private void updateProgressBar(int actionTimerIndex) {
        if (getActivity() == null) {
            return;
        }
        int timerCount = adjustedIndex(actionTimerIndex);
        float fraction = (1.0f * timerCount) / duration;
        int max = progressBar.getMax();
        progressBar.setProgress((int) (fraction * max));
    }

    /**
     * Returns true only on page 3: a back press while the dialog shows dismisses it, otherwise it
     * opens the dialog.
     */
    @Override
    public boolean handleBack(int currentPage) {
        if (currentPage == 3) {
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

    /**
     * False for a null context, which hides the music toggle.
     */
    private boolean hasBgmFile(Context context) {
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        File filesDir = appContext.getFilesDir();
        File bgm = new File(filesDir, "workout_bgm.mp3");
        return bgm.exists();
    }

    /**
     * Building one resets timerFinished, so each timer allows one completion.
     */
    private class ExerciseTimer extends CountdownTimer {

        public ExerciseTimer(int totalCount, long interval) {
            super(totalCount, interval);
            timerFinished = false;
        }

        @Override
        public void onTick(int currTimerCount, int leftTimerCount) {
            // Each tick goes to updateViews, which updates pose, title, progress bar and audio.
            updateViews(currTimerCount);
        }

        @Override
        public void onFinish() {
            // Completion runs one second after the last tick unless a pause clears the handler
            // first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeStep();
                    timerFinished = true;
                }
            },1000);
        }
    }
}
