/*
 * Runs one timed exercise from a day's plan. It reads the day id and saved exercise index, shows
 * the pose animation, title and counters, and starts a countdown; each tick updates the indicator,
 * title, progress bar and audio player. One second after the countdown ends it advances the saved
 * index, records the planned duration and opens either the break page or, after the last exercise,
 * the summary page. Page changes, pause/resume and the back button stop or restart the timer, with
 * page 3 taken as the exercise page. The timerFinished flag makes sure a countdown that ends while
 * paused is still completed on resume.
 */
package slim.women.fitness.workout.excercise.special;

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

import java.io.File;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.CountdownTimer;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.video.VideoPopupManager;

public class ExerciseFragment extends Fragment implements ExerciseChangeListener, BackInterceptor {

    /**
     * False when a timer is built and true once completeExercise has run for it. resumeExercise
     * checks it so that a finish whose delayed completion was cancelled is still completed.
     */
    private boolean timerFinished;
    private TextView progressText;
    private ExerciseAction currentPose;
    private int dayId;
    /**
     * Repetitions for the current exercise, from WorkoutPlan.getDuration. The title, progress bar
     * and timer length all count against it.
     */
    private int exerciseCount;
    private WorkoutPlan workout;
    private ActionView actionView;
    private View pauseButton;
    private TextView titleText;
    private ExerciseTimer timer;
    private ProgressBar progressBar;
    /**
     * Runs on the main looper and carries the delayed completion. pauseExercise clears it, so a
     * completion still pending is dropped while paused.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy of currentPose.isBilateral(), set in loadExerciseState. It makes adjustedCount turn
     * tick counts into repetitions.
     */
    private boolean doubleTiming;
    private Dialog quitDialog;
    private ViewGroup adContainer;
    private View soundButton;
    private View musicButton;
    private ImageView backButton;
    private int currentIndex;

    private int getPosition() {
        return dayId - 1;
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    private void showQuitDialog(final Activity activity) {
        // Confirming finishes the activity and then shows the interstitial, but only when ads are
        // allowed and one is loaded. The other choice restarts the current timer through
        // startExercise.
        quitDialog = DialogFactory.createConfirmDialog(activity, 0, R.string.quit_tips,
                null, new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        if (AdPolicy.shouldShowAds(getActivity()) && SpecialExerciseActivity.adInterstitial.isLoaded()) {
                            SpecialExerciseActivity.adInterstitial.show();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        startExercise();
                    }
                });
        quitDialog.show();
        // The timer is stopped as soon as the dialog appears, so no ticks run while the user
        // decides.
        stopTimer();
    }

    /**
     * Handles the back event and returns true if it was handled
     *
     * @param currentPage The current page; 3 is the exercise page
     * @return bool True if the event was handled
     */
    @Override
    public boolean handleBack(final int currentPage) {
        // On the exercise page a back press toggles the quit dialog and is consumed. On any other
        // page false is returned so the caller handles it.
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

    private boolean hasBackgroundMusic(Context context) {
        if (context == null) {
            return false;
        }
        // The music button is shown only when workout_bgm.mp3 exists in the app's private files
        // directory.
        File file = new File(context.getApplicationContext().getFilesDir(), "workout_bgm.mp3");
       return file.exists();
    }

    /**
     * Each instance resets timerFinished in its constructor, so every new countdown can complete
     * once.
     */
    private class ExerciseTimer extends CountdownTimer {
        public ExerciseTimer(int totalCounts, long interval) {
            super(totalCounts, interval);
            timerFinished = false;
        }

        @Override
        public void onTick(int count, int remaining) {
            onStepChanged(count);
        }

        @Override
        public void onFinish() {
            // Completion waits one second on the shared handler. If the fragment pauses during
            // that second, the runnable is removed and resumeExercise performs the completion
            // instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeExercise();
                    timerFinished = true;
                }
            }, 1000L);
        }
    }

    private void saveElapsed() {
        // Stores the planned length, not measured time. For example, 10 bilateral reps give 20 ×
        // 2000 = 40000 ms.
        long elapsedTime = totalDurationMillis();
        ProgressManager.getInstance().saveRecord(elapsedTime);
    }

    private void applyPoseIds() {
        actionView.setActionPoseResIds(currentPose.getImageRes());
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(3);
            }
        });
    }

    private void startCountdown() {
        boolean bilateral = currentPose.isBilateral();
        int finalCount = exerciseCount;
        // Bilateral exercises tick once per side. For example, 10 reps become 20 ticks of 2000 ms,
        // while a one-sided exercise gets 10 ticks of 1000 ms; totalDurationMillis uses the same
        // formula.
        int cycleCount = bilateral ? finalCount * 2 : finalCount;
        long singleCycleMs = bilateral ? 2000L : 1000L;
        timer = new ExerciseTimer(cycleCount, singleCycleMs);
        timer.start();
    }

    private void updateCounterText() {
        // Shows the 1-based position among all exercises, so index 2 of 8 shows "3/8".
        progressText.setText((getCurrentIndex() + 1) + "/" + workout.getExercises().length);
    }

    private void bindSoundButton() {
        final ExerciseAudioPlayer audioPlayer = ExerciseAudioPlayer.getInstance();
        boolean speakFullLevel = audioPlayer.isFullLevel();
        soundButton.setActivated(speakFullLevel);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isActive = !soundButton.isActivated();
                soundButton.setActivated(isActive);
                // The activated state maps to speak level 3 and the inactive state to level 2. The
                // starting state comes from isFullLevel.
                int newLevel = isActive ? 3 : 2;
                audioPlayer.setSpeakLevel(newLevel);
            }
        });
    }

    private void bindMusicButton() {
        final ExerciseAudioPlayer audioPlayer = ExerciseAudioPlayer.getInstance();
        if (hasBackgroundMusic(getActivity())) {
            musicButton.setVisibility(View.VISIBLE);
            boolean isOpenBgm = audioPlayer.isBgmEnabled();
            musicButton.setActivated(isOpenBgm);
            musicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isActive = !musicButton.isActivated();
                    musicButton.setActivated(isActive);
                    // Saves the choice first, then plays or pauses the music at once so it matches
                    // the button.
                    audioPlayer.setBgmEnabled(isActive);
                    if (isActive) {
                        audioPlayer.playBgm();
                    } else {
                        audioPlayer.pauseBgm();
                    }
                }
            });
        } else {
            musicButton.setVisibility(View.GONE);
        }
    }

    private void bindPauseButton() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialExerciseActivity.showPausePage(getActivity().getSupportFragmentManager());
            }
        });
    }

    private void goToNextExercise() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SpecialExerciseActivity.showBreakPage(activity.getSupportFragmentManager(), false);
        }
    }

    private void openResultScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SpecialExerciseActivity.showSummaryPage(activity.getSupportFragmentManager());
        }
    }

    /**
     * Takes the exercise count from the plan because isActionsCompleted decides from the current
     * index and that total.
     */
    private void advanceProgress() {
        int totalExercises = workout.getExercises().length;
        ProgressManager manager = ProgressManager.getInstance();
        getPosition();
        int nextIndex = getCurrentIndex() + 1;
        // On the last exercise the saved index goes back to 0, so the next run starts at the first
        // exercise; the summary opens and the music stops. Otherwise the saved index becomes the
        // next one and the break page opens.
        if (manager.isActionsCompleted(getCurrentIndex(), totalExercises)) {
            manager.setDayActionIndex(workout.getId(), 0);
            openResultScreen();
            ExerciseAudioPlayer.getInstance().stopBgm();
        } else {
            manager.setDayActionIndex(workout.getId(), nextIndex);
            goToNextExercise();
        }
    }

    private void completeExercise() {
        // currentPose and exerciseCount are not reloaded by advanceProgress, so saveElapsed still
        // measures the exercise just finished.
        advanceProgress();
        saveElapsed();
        ExerciseAudioPlayer.getInstance().resetCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, because every later step reads currentPose, workout or exerciseCount.
        // The views were already found in onViewCreated.
        loadExerciseState();
        updateCounterText();
        updateTitleText(0);
        updateProgressBar(0);
        applyPoseIds();
        bindPauseButton();
        updateIndicator(0);
        bindMusicButton();
        bindSoundButton();
        // The timer exists only from here on. Before that, stopTimer and startExercise find it
        // null and do nothing to it.
        startCountdown();
        bindBackButton();
    }

    private void updateTitleText(int progress) {
        if (getActivity() == null) return;
        String title = getResources().getString(currentPose.getTitleRes());
        // The repetition number is capped at exerciseCount. For example, bilateral tick 5 gives
        // (5+1)/2 = 3, shown as "3/10  Title".
        String number = Math.min(adjustedCount(progress), exerciseCount) + "/" + exerciseCount;
        titleText.setText(number + "  " + title);
    }

    private long totalDurationMillis() {
        boolean bilateral = currentPose.isBilateral();
        int sideCount = bilateral ? exerciseCount * 2 : exerciseCount;
        long perSideMs = bilateral ? 2000L : 1000L;
        return sideCount * perSideMs;
    }

    private void loadExerciseState() {
        dayId = SpecialExerciseActivity.getDayId();
        workout = PlanRegistry.getPlan(dayId);
        currentIndex = ProgressManager.getInstance().getDayActionIndex(dayId);
        // The saved index must lie inside the exercises array, or this lookup throws.
        currentPose = workout.getExercises()[getCurrentIndex()];
        exerciseCount = WorkoutPlan.getDuration(workout, getCurrentIndex());
        doubleTiming = currentPose.isBilateral();
    }

    public static Fragment newInstance() {
        return new ExerciseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionView != null) {
            // Both the pose animation and the countdown are stopped, and their references are
            // dropped.
            actionView.stopTimer();
        }
        if (timer != null) {
            timer.stop();
        }
        actionView = null;
        timer = null;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void updateProgressBar(int progress) {
        if (getActivity() == null) return;
        int itemsProgress = adjustedCount(progress);
        // Repetitions done as a fraction of exerciseCount, scaled to the bar's maximum. For
        // example, 4 of 10 with a maximum of 100 gives 40.
        float percent = itemsProgress*1.0f / exerciseCount;
        progressBar.setProgress((int) (percent *  progressBar.getMax()));
    }

    private void pauseExercise() {
        stopTimer();
        ExerciseAudioPlayer.getInstance().pauseBgm();
        // Removing every callback cancels a pending one-second completion, which resumeExercise
        // then takes over.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseExercise();
    }

    // In bilateral mode two ticks make one repetition
    private int adjustedCount(int iteration) {
        // Rounds up, so both sides of a rep count only as one. Ticks 1 and 2 give 1, ticks 3 and 4
        // give 2, and non-bilateral ticks pass through unchanged.
        int ticks = iteration;
        if (doubleTiming) {
            ticks++;
            ticks /= 2;
        }
        return ticks;
    }

    private void setKeepScreenOn(boolean isOn) {
        if (actionView != null) {
            actionView.setKeepScreenOn(isOn);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.stop();
            // Keep-screen-on is released only when a timer exists to stop.
            setKeepScreenOn(false);
        }
    }

    private void updateIndicator(int count) {
        if (actionView != null) {
            actionView.setPose(count);
        }
    }

    private void reportStep(int count) {
        int repCount = adjustedCount(count);
        // The audio player gets the raw tick, the repetition count, the bilateral flag and the
        // plan's configured duration for this index.
        int duration = workout.getDurations()[getCurrentIndex()];
        ExerciseAudioPlayer player = ExerciseAudioPlayer.getInstance();
        player.onRepCount(count, repCount, doubleTiming, duration);
    }

    private void startExercise() {
        if (timer != null) {
            timer.start();
        }
        // Keep-screen-on is turned on even when no timer exists yet, as long as the action view is
        // bound.
        setKeepScreenOn(true);
    }

    private void resumeExercise() {
        // Does nothing unless the activity reports the exercise page. A timer that finished while
        // paused, without its completion having run, is completed here once.
        if (SpecialExerciseActivity.getCurrentPage() == 3) {
            startExercise();
            ExerciseAudioPlayer.getInstance().playBgm();
            if (timer != null && timer.isFinished() && !timerFinished) {
                completeExercise();
                timerFinished = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeExercise();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = view.findViewById(R.id.exercise_progress_text);
        titleText = view.findViewById(R.id.exercise_title);
        progressBar = view.findViewById(R.id.exercise_progress_bar);
        actionView = view.findViewById(R.id.exercise_action_view);
        pauseButton = view.findViewById(R.id.exercise_pause_btn);
        musicButton = view.findViewById(R.id.exercise_music_btn);
        soundButton = view.findViewById(R.id.exercise_sound_human_btn);
        backButton = view.findViewById(R.id.exercise_back_btn);
        adContainer = view.findViewById(R.id.ad_content_view);
        // The ad container is always hidden on this page.
        adContainer.setVisibility(View.GONE);
        View videoButton = view.findViewById(R.id.exercise_video_btn);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pause page together with the pose video popup. PauseFragment closes
                // that popup when it returns here.
                SpecialExerciseActivity.showPausePage(getActivity().getSupportFragmentManager());
                VideoPopupManager.getInstance().play(currentPose.getVideoId(), true);
            }
        });
    }

    /**
     * Every tick passes the same raw count to the indicator, title, bar and audio, and each one
     * converts it to repetitions itself where needed.
     */
    private void onStepChanged(int allCounts) {
        updateIndicator(allCounts);
        updateTitleText(allCounts);
        updateProgressBar(allCounts);
        reportStep(allCounts);
    }

    @Override
    public void onExerciseChanged(int oldPage, int newPage) {
        // Entering the exercise page resumes, and leaving it for any other page pauses.
        if (newPage == 3) {
            resumeExercise();
        } else {
            pauseExercise();
        }
    }
}
