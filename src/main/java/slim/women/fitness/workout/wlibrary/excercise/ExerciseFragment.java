/*
 * Runs one timed exercise of the workout. onActivityCreated loads the plan and the current index
 * from ProgressManager, fills the counter, title, progress bar and pose, wires the buttons and
 * starts an ExerciseTimer. Each tick refreshes the pose, the "done/total" title, the progress bar
 * and the spoken rep count. Exercises whose isBilateral() is true tick every 2 s instead of every
 * 1 s. One second after the last tick, completeAndNext stores the next index (or resets it to 0
 * when the plan is done), records the time spent and moves to a break or to the finish screen.
 * Step changes reported by the activity pause or resume the timer, the background music and any
 * pending callback.
 */
package slim.women.fitness.workout.wlibrary.excercise;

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

import androidx.fragment.app.Fragment;

import java.io.File;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.CountdownTimer;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.video.VideoPopupManager;

public class ExerciseFragment extends Fragment implements ExerciseChangeListener, BackInterceptor {

    /**
     * Duration value of the current exercise from WorkoutPlan.getDuration. It is the rep total
     * shown in the title and the denominator of the progress bar.
     */
    private int totalSteps;
    private WorkoutPlan actionSet;
    private int actionIndex;
    private ActionView actionView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView titleText;

    private ExerciseTimer timer;
    /**
     * Copy of currentAction.isBilateral(). When true, tick counts are halved (rounding up) before
     * they are shown or spoken.
     */
    private boolean alternate;
    private ExerciseAction currentAction;
    private ImageView backButton;
    private Dialog quitDialog;

    private View musicButton;
    private View soundButton;

    private ViewGroup adContainer;
    private View pauseButton;

    /**
     * Main-thread handler that holds the delayed move to the next step. pauseAll clears it so a
     * paused screen does not advance.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set once completeAndNext has run for this exercise and cleared by each new ExerciseTimer.
     * resumeExercise uses it so a timer that ran out while paused advances exactly once on resume.
     */
    private boolean finished;
    private int workoutId;

    /**
     * Passes the audio player both the raw tick and the computed rep count, plus the current
     * exercise's duration value.
     */
    private void playRepCount(int count) {
        int repCount = computeRepCount(count);
        ExerciseAudioPlayer.getInstance().onRepCount(count, repCount, alternate, actionSet.getDurations()[getActionIndex()]);
    }

    /**
     * Stops the timer and releases keep-screen-on only when a timer exists.
     */
    private void pauseTimer() {
        if (timer != null) {
            timer.stop();
            setKeepScreenOn(false);
        }
    }

    /**
     * Acts only when the activity's step is the exercise step, so the screen stays stopped under
     * the pause overlay or during a break. If the timer had already run out and its delayed
     * completion was removed by pauseAll, this advances now instead.
     */
    private void resumeExercise() {
        if (MyWorkoutExerciseActivity.getStep() == MyWorkoutExerciseActivity.STEP_EXERCISE) {
            resumeTimer();
            ExerciseAudioPlayer.getInstance().playBgm();

            if (timer != null && timer.isFinished() && !finished) {
                completeAndNext();
                finished = true;
            }
        }
    }

    private void resumeTimer() {
        if (timer != null) {
            timer.start();
        }
        setKeepScreenOn(true);
    }

    /**
     * Records the nominal length from getDurationMs, not the wall-clock time spent.
     */
    private void saveTimeSpent() {
        long duration = getDurationMs();
        ProgressManager.getInstance().saveRecord(duration);
    }

    private void updateActionPose() {
        actionView.setActionPoseResIds(currentAction.getImageRes());
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack(MyWorkoutExerciseActivity.STEP_EXERCISE);
            }
        });
    }

    /**
     * A bilateral exercise with totalSteps 10 runs 20 ticks of 2,000 ms (40 s). Otherwise it runs
     * 10 ticks of 1,000 ms.
     */
    private void startExerciseTimer() {
        boolean alternate = currentAction.isBilateral();

        int secondPerTick = alternate ? 2 : 1;
        int timerTotal = alternate ? totalSteps * secondPerTick : totalSteps;
        long tickDuration = alternate ? 2000 : 1000;

        this.timer = new ExerciseTimer(timerTotal, tickDuration);
        this.timer.start();
    }

    /**
     * One-based position, so index 0 of an 8-exercise plan shows "1/8".
     */
    private void updateProgressText() {
        progressText.setText((getActionIndex() + 1) + "/" + actionSet.getExercises().length);
    }

    /**
     * The activated state mirrors isFullLevel. Toggling sets speak level 3 when turning on and 2
     * when turning off.
     */
    private void setupSoundButton() {
        final ExerciseAudioPlayer player = ExerciseAudioPlayer.getInstance();
        boolean activated = player.isFullLevel();
        soundButton.setActivated(activated);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean activate = !soundButton.isActivated();
                soundButton.setActivated(activate);

                int level = activate ? 3 : 2;
                player.setSpeakLevel(level);
            }
        });
    }

    /**
     * Shown only when workout_bgm.mp3 exists in the app files directory. Toggling stores the
     * preference and plays or pauses the music at once.
     */
    private void setupMusicButton() {
        final ExerciseAudioPlayer player = ExerciseAudioPlayer.getInstance();
        if (hasMusicFile(getActivity())) {
            musicButton.setVisibility(View.VISIBLE);
            musicButton.setActivated(player.isBgmEnabled());

            musicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean activate = !musicButton.isActivated();
                    musicButton.setActivated(activate);

                    player.setBgmEnabled(activate);
                    if (activate) {
                        player.playBgm();
                    } else {
                        player.pauseBgm();
                    }
                }
            });
        } else {
            musicButton.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the pause overlay. The resulting step change reaches onExerciseChanged, which pauses
     * this fragment.
     */
    private void setupPauseButton() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWorkoutExerciseActivity.showPauseFragment(getActivity().getSupportFragmentManager());
            }
        });
    }

    private void goToBreak() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            MyWorkoutExerciseActivity.showBreakFragment(activity.getSupportFragmentManager(), false);
        }
    }

    private void goToCompletion() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            MyWorkoutExerciseActivity.showFinishFragment(activity.getSupportFragmentManager());
        }
    }

    /**
     * Asks ProgressManager whether the current index completes the plan. If it does, it stores 0
     * under workoutId + 100 so the next run starts over, shows the finish screen and stops the
     * music. Otherwise it stores actionIndex + 1, which the next break and exercise fragments
     * read.
     */
    private void advanceStep() {
        int actionSize = actionSet.getExercises().length;

        ProgressManager progressMgr = ProgressManager.getInstance();
        int lastIndex = getPreviousIndex();
        int nextIndex = getActionIndex();

        if (progressMgr.isActionsCompleted(nextIndex, actionSize)) {
            progressMgr.setDayActionIndex(workoutId + 100, 0);
            goToCompletion();
            ExerciseAudioPlayer.getInstance().stopBgm();
        } else {
            progressMgr.setDayActionIndex(workoutId + 100, actionIndex + 1);
            goToBreak();
        }
    }

    /**
     * Navigation comes first, then the time record, then the audio rep counter is reset for the
     * next exercise.
     */
    private void completeAndNext() {
        advanceStep();
        saveTimeSpent();

        ExerciseAudioPlayer.getInstance().resetCount();
    }

    /**
     * loadState must run first, because every update below reads currentAction, totalSteps and
     * actionSet. The timer starts only after the view shows tick 0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadState();
        updateProgressText();
        updateTitle(0);
        updateProgressBar(0);
        updateActionPose();

        setupPauseButton();

        updateActionView(0);

        setupMusicButton();
        setupSoundButton();

        startExerciseTimer();
        setupBackButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    /**
     * Stops the pose animation and the timer, then clears both fields.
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pausing covers the timer, the music and any pending move to the next step.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseAll();
    }

    /**
     * Resumes only if the activity is on the exercise step, so returning under the pause overlay
     * stays paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeExercise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressText = (TextView) view.findViewById(R.id.exercise_progress_text);
        titleText = (TextView) view.findViewById(R.id.exercise_title);
        progressBar = (ProgressBar) view.findViewById(R.id.exercise_progress_bar);

        actionView = (ActionView) view.findViewById(R.id.exercise_action_view);

        pauseButton = view.findViewById(R.id.exercise_pause_btn);

        musicButton = view.findViewById(R.id.exercise_music_btn);
        soundButton = view.findViewById(R.id.exercise_sound_human_btn);
        backButton = (ImageView) view.findViewById(R.id.exercise_back_btn);

        adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
        adContainer.setVisibility(View.GONE);

        // Opens the pause overlay first so the exercise halts, then plays the exercise's video in
        // a popup.
        view.findViewById(R.id.exercise_video_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWorkoutExerciseActivity.showPauseFragment(getActivity().getSupportFragmentManager());
                VideoPopupManager.getInstance().play(currentAction.getVideoId(), true);
            }
        });
    }

    /**
     * With alternate set, ticks pair up and round up: ticks 1 and 2 give 1, and tick 3 gives 2.
     * Otherwise the tick itself is the count.
     */
    private int computeRepCount(int count) {
        if (alternate) {
            count++;
            count/=2;
        }
        return count;
    }

    /**
     * Returns early when detached, because getResources needs an attached fragment. The count is
     * capped at totalSteps, so with 10 total, rep 4 shows "4/10  " followed by the name.
     */
    private void updateTitle(int count) {
        if (getActivity() == null) {
            return;
        }

        int title = currentAction.getTitleRes();
        String name = getResources().getString(title);

        count = computeRepCount(count);

        String value = Math.min(count, totalSteps) + "/" + totalSteps + "  " + name;
        titleText.setText(value);
    }

    /**
     * Matches the timer's length. A bilateral exercise with totalSteps 10 gives 20 * 2000 = 40,000
     * ms, and otherwise 10 * 1000 = 10,000 ms.
     */
    private long getDurationMs() {
        int ticks = currentAction.isBilateral() ? 2 * totalSteps : totalSteps;
        long tickDuration = currentAction.isBilateral() ? 2000 : 1000;

        return ticks * tickDuration;
    }

    /**
     * The index read under workoutId + 100 must lie within the plan's exercises, or the array read
     * below throws.
     */
    private void loadState() {
        workoutId = MyWorkoutExerciseActivity.getWorkoutId();

        actionSet = MyWorkoutExerciseActivity.loadActionSet(workoutId);
        actionIndex = ProgressManager.getInstance().getDayActionIndex(workoutId + 100);
        currentAction = actionSet.getExercises()[actionIndex];

        totalSteps = WorkoutPlan.getDuration(actionSet, actionIndex);
        alternate = currentAction.isBilateral();
    }

    public static Fragment newInstance() {
        return new ExerciseFragment();
    }

    private int getActionIndex() {
        return actionIndex;
    }

    /**
     * Float math avoids integer division dropping to 0. For example, count 3, totalSteps 10 and
     * max 100 give 30.
     */
    private void updateProgressBar(int tick) {
        if (getActivity() == null) {
            return;
        }

        int count = computeRepCount(tick);

        int max = progressBar.getMax();
        int progress = (int) (1.0f * count / totalSteps * max);

        progressBar.setProgress(progress);
    }

    /**
     * Removing the handler callbacks drops a pending completeAndNext. resumeExercise then runs it
     * through its isFinished check.
     */
    private void pauseAll() {
        pauseTimer();
        ExerciseAudioPlayer.getInstance().pauseBgm();
        handler.removeCallbacksAndMessages(null);
    }

    private void setKeepScreenOn(boolean keepScreenOn) {
        if (actionView != null) {
            actionView.setKeepScreenOn(keepScreenOn);
        }
    }

    private void updateActionView(int tick) {
        if (actionView != null) {
            actionView.setPose(tick);
        }
    }

    /**
     * The activity calls this on every step change. Returning to the exercise step resumes, and
     * any other step pauses.
     */
    @Override
    public void onExerciseChanged(int preStep, int curStep) {
        if (curStep == MyWorkoutExerciseActivity.STEP_EXERCISE) {
            resumeExercise();
        } else {
            pauseAll();
        }
    }

    private int getPreviousIndex() {
        return workoutId - 1;
    }

    /**
     * Confirming finishes the activity, and cancelling restarts the timer. The timer pauses right
     * after the dialog appears.
     */
    private void showQuitDialog(final Activity activity) {
        quitDialog = DialogFactory.createConfirmDialog(activity,
                0,
                R.string.quit_tips,
                null,
                new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        resumeTimer();
                    }
                });
        quitDialog.show();
        pauseTimer();
    }

    /**
     * Each tick updates the pose, title and progress bar, then speaks the rep count.
     */
    private void refreshUi(int tick) {
        updateActionView(tick);
        updateTitle(tick);
        updateProgressBar(tick);
        playRepCount(tick);
    }

    /**
     * Consumes back only during the exercise step. A press opens the quit dialog, or dismisses it
     * if it is already showing.
     */
    @Override
    public boolean handleBack(int step) {
        if (step == MyWorkoutExerciseActivity.STEP_EXERCISE) {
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
     * Count-based timer from the app's own package. Its constructor clears finished, so each new
     * timer can advance the workout once.
     */
    private class ExerciseTimer extends CountdownTimer {
        public ExerciseTimer(int totalCount, long perCount) {
            super(totalCount, perCount);
            finished = false;
        }

        @Override
        public void onTick(int tick, int remainingTicks) {
            refreshUi(tick);
        }

        /**
         * The delayed call is posted on handler so pauseAll can remove it if the user pauses
         * during that second.
         */
        @Override
        public void onFinish() {
            // 当结束动作计数到0后，等待1s再跳下一个动作
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeAndNext();
                    finished = true;
                }
            }, 1000);
        }
    }

    /**
     * A null context, as when detached, returns false. The path checked is the same one the
     * activity downloads the music to.
     */
    private boolean hasMusicFile(Context context) {
        if (context == null) {
            return false;
        }

        File filesDir = context.getApplicationContext().getFilesDir();
        File file = new File(filesDir, "workout_bgm.mp3");
        return file.exists();
    }
}
