/*
 * Shows the countdown screen that comes before an exercise. It runs a 10-second "ready" countdown
 * when the prepare_page argument is true and a 30-second rest otherwise. onViewCreated binds the
 * views first. onActivityCreated then loads the shared workout plan and the saved exercise index,
 * picks the total time, wires the buttons and starts the countdown. A BreakTimer ticking every 20
 * ms updates the seconds left, the circular progress and the spoken cues, and on finish or skip
 * the activity swaps in the exercise fragment. The timer field holds the running countdown (null
 * means stopped), and remainingMillis carries the time left across pause, resume and the quit
 * dialog.
 */
package slim.women.fitness.workout.wlibrary.excercise;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.white.progressview.CircleProgressView;

import loseweight.fitness.female.workout.R;

import common.util.log.Logger;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

public class BreakFragment extends Fragment implements BackInterceptor {
    /**
     * Plan taken from MyWorkoutExerciseActivity's cache. Its exercises and durations arrays are
     * both indexed by actionIndex.
     */
    private WorkoutPlan actionSet;
    /**
     * Index of the exercise that follows this break, read from ProgressManager. It must lie within
     * the plan's exercises, or the array reads in setupListeners and updateSessionInfo throw.
     */
    private int actionIndex;

    private View pauseButton;
    private TextView titleText;
    private TextView skipText;

    private TextView nextActionTitle;
    private ActionView nextActionView;

    private CircleProgressView progressView;
    private TextView leftTimeText;

    private Dialog quitDialog;
    private View backArrow;

    private ViewGroup adContainer;

    /**
     * True for the ready page before the first exercise. False for a rest page, which is also the
     * result when no arguments were set.
     */
    private boolean prepare;

    /**
     * Non-null only while counting down. stopTimer cancels and nulls it, and startTimer builds a
     * new one only when it is null, so a second countdown is not started on top of a running one.
     */
    private BreakTimer timer;

    /**
     * Time left, stored on every tick so a restarted timer continues from it. setupListeners seeds
     * it with totalTime.
     */
    private long remainingMillis;
    /**
     * Full length of this break in ms and the denominator in updateProgress. setReadyText or
     * setRestText sets it before setupListeners copies it.
     */
    private long totalTime;

    private boolean isPrepare() {
        return prepare;
    }

    /**
     * Reads the workout id set by the activity and loads the plan, reusing the cached one when the
     * id matches. It then reads the stored index under the key workoutId + 100, the same key
     * ExerciseFragment writes when it advances.
     */
    private void loadData() {
        int workoutId = MyWorkoutExerciseActivity.getWorkoutId();
        Logger.log("workout", "dayId is " + workoutId);
        actionSet = MyWorkoutExerciseActivity.loadActionSet(workoutId);
        Logger.log("workout", "actions size is " + actionSet.getExercises().length);
        actionIndex = ProgressManager.getInstance().getDayActionIndex(workoutId + 100);
    }


    public static BreakFragment newInstance() {
        return new BreakFragment();
    }

    /**
     * Order matters here. loadData and readArguments must run before the text setters and
     * setupListeners, because setupListeners reads actionIndex and copies totalTime into
     * remainingMillis before starting the countdown.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
        readArguments();
        if(isPrepare()) {
            setReadyText();
        } else {
            setRestText();
        }
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.color_bg_blue_dark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_break, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the next-exercise animation and cancels any countdown, so a pending onFinish does not
     * navigate after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        nextActionView.stopTimer();
        if(timer != null) {
            timer.cancel();
        }
    }

    /**
     * Stopping drops the timer but keeps remainingMillis, so onResume continues where the
     * countdown left off.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * On first show, setupListeners has already started a timer, so this call finds it non-null
     * and only turns keep-screen-on back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = (TextView) view.findViewById(R.id.break_title);
        backArrow = view.findViewById(R.id.break_back_arrow);
        pauseButton = view.findViewById(R.id.break_pause_btn);
        // Activated means the countdown is running. togglePause flips this flag and starts or
        // stops the timer to match.
        pauseButton.setActivated(true);
        skipText = (TextView) view.findViewById(R.id.break_skip);

        nextActionTitle = (TextView) view.findViewById(R.id.break_next_action_title);
        nextActionView = (ActionView) view.findViewById(R.id.break_next_action_view);

        progressView = (CircleProgressView) view.findViewById(R.id.break_circle);
        leftTimeText = (TextView) view.findViewById(R.id.break_left_time);

        adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
        adContainer.setVisibility(View.GONE);

    }

    private void setReadyText() {
        titleText.setText(R.string.ready_to_go);
        // 10 * 1000 gives a 10,000 ms ready countdown.
        totalTime = 10 * 1000;
    }

    private void setRestText() {
        titleText.setText(R.string.take_a_rest);
        // 30 * 1000 gives a 30,000 ms rest countdown.
        totalTime = 30 * 1000;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if(args != null) {
            // A missing key reads as false, so the page then acts as a rest.
            prepare = args.getBoolean("prepare_page");
        }
    }

    private void setupListeners() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog(getActivity());
            }
        });

        String skipString = getResources().getString(R.string.common_skip);
        skipText.setText(skipString.toUpperCase());
        skipText.setOnClickListener(new View.OnClickListener() {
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

        // The shown number is one-based: index 2 in a 5-exercise plan gives "3/5 " followed by the
        // exercise name.
        int actionNumber = actionIndex + 1;
        ExerciseAction[] exercises = actionSet.getExercises();
        Logger.log("workout", "actions size is " + exercises.length);
        Logger.log("workout", "mCurrActionIndex is " + actionIndex);
        ExerciseAction currentAction = exercises[actionIndex];
        String actionTitle = actionNumber + "/" + exercises.length + " ";
        String name = getResources().getString(currentAction.getTitleRes());
        nextActionTitle.setText(actionTitle + name);

        nextActionView.setActionPoseResIds(currentAction.getImageRes());
        nextActionView.startTimer();

        // This is where remainingMillis first gets a non-zero value, so the countdown starts from
        // the full length.
        remainingMillis = totalTime;
        startTimer();
    }

    /**
     * Platform countdown driven by the fields above. onTick saves the time left so a pause and
     * resume keeps the position.
     */
    private class BreakTimer extends CountDownTimer {

        public BreakTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Navigates only while the timer field is still set, not after stopTimer has cleared
            // it.
            if(timer != null) {
                // Shows 0 and a full ring, and sends a last audio update, before the audio
                // progress is reset and the exercise fragment replaces this one.
                updateTimer(0);
                ExerciseAudioPlayer.getInstance().resetProgress();
                goToExercise();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            updateTimer(millisUntilFinished);
        }
    }

    /**
     * Each tick refreshes the seconds text, the ring and the audio cue from the same
     * remaining-time value.
     */
    private void updateTimer(long millisUntilFinished) {
        updateLeftTime(millisUntilFinished);
        updateProgress(millisUntilFinished);
        updateSessionInfo(millisUntilFinished);
    }

    private void updateLeftTime(long millisUntilFinished) {
        // Integer division truncates, so 9,990 ms shows 9 and anything under 1,000 ms shows 0.
        long leftTime = millisUntilFinished / 1000;
        leftTimeText.setText(String.valueOf(leftTime));
    }

    /**
     * Packs the page title, the "next" label, the next exercise's duration value and its name, and
     * passes them with the whole seconds left to playProgress. With 20 ms ticks, this runs many
     * times per second with the same leftTime value.
     */
    private void updateSessionInfo(long millisUntilFinished) {
        long leftTime = millisUntilFinished / 1000;

        ExerciseAction[] exercises = actionSet.getExercises();
        int[] durations = actionSet.getDurations();
        ExerciseAction nextAction = exercises[actionIndex];
        int nextDuration = durations[actionIndex];

        int title = isPrepare() ? R.string.ready_to_go : R.string.take_a_rest;
        int nextRes = R.string.common_next;
        int duration = nextDuration;
        int nameRes = nextAction.getTitleRes();

        ExerciseAudioPlayer.SpeakInfo speakInfo = new ExerciseAudioPlayer.SpeakInfo(title, nextRes, duration, nameRes);

        ExerciseAudioPlayer.getInstance().playProgress(leftTime, speakInfo);
    }

    /**
     * Keep-screen-on is set on the animation view and follows whether the countdown is running.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if(nextActionView != null) {
            nextActionView.setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Cancels and drops the countdown. remainingMillis keeps the last tick's value so startTimer
     * can continue from it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        setKeepScreenOn(false);
    }

    private void startTimer() {
        // Clamps a negative value to 0 before it is used as the countdown length.
        remainingMillis = Math.max(remainingMillis, 0);

        if(timer == null) {
            // A 20 ms interval keeps the ring and the seconds text smooth.
            timer = new BreakTimer(remainingMillis, 20);
            timer.start();

            if(pauseButton != null) {
                pauseButton.setActivated(true);
            }
        }

        setKeepScreenOn(true);
    }

    /**
     * Stopping first keeps the countdown's onFinish from also calling goToExercise.
     */
    private void skipBreak() {
        stopTimer();
        goToExercise();
    }

    private void goToExercise() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if(activity != null) {
            MyWorkoutExerciseActivity.showExerciseFragment(activity.getSupportFragmentManager());
        }
    }

    /**
     * The new activated state decides the action: activating resumes the countdown from
     * remainingMillis, and deactivating stops it.
     */
    private void togglePause() {
        boolean toActivated = !pauseButton.isActivated();
        pauseButton.setActivated(toActivated);
        if(toActivated) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * Consumes back only during the break step. The first press opens the quit dialog, which
     * pauses the countdown, and a press while the dialog is showing dismisses it.
     */
    @Override
    public boolean handleBack(int step) {
        if (step == MyWorkoutExerciseActivity.STEP_BREAK) {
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

    private void updateProgress(long millisUntilFinished) {
        // Fraction elapsed. With totalTime 30,000 and 12,000 ms left, 1 - 0.4 = 0.6, so a view max
        // of 100 gives progress 60.
        float fProgress = 1.0f - (float) millisUntilFinished / totalTime;

        int maxProgress = progressView.getMax();
        int progress = (int) (fProgress * maxProgress);

        progressView.setProgress(progress);
    }

    /**
     * Confirming finishes the activity, and cancelling restarts the countdown from
     * remainingMillis. The countdown stops right after the dialog appears.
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
                        startTimer();
                    }
                });
        quitDialog.show();
        stopTimer();
    }

}
