/*
 * Hosts the exercise flow in a single container and swaps between break, exercise, pause and
 * finish fragments. Static state shared with the fragments holds the current step, the workout id
 * from the launch intent and a plan cached for one workout id. Each show or close method commits a
 * transaction and then calls notifyStepChanged. That call records the new step and tells each
 * attached ExerciseChangeListener. Back presses go to every BackInterceptor fragment first.
 * onCreate reads the id, clears the cached plan, shows the ready page and, when the music file is
 * absent, asks FileDownloader to fetch it.
 */
package slim.women.fitness.workout.wlibrary.excercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.FileDownloader;
import slim.women.fitness.workout.action.ActionLookup;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.fragment.FinishFragment;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.video.VideoPopupManager;
import slim.women.fitness.workout.wlibrary.WorkoutActionEntry;

public class MyWorkoutExerciseActivity extends BaseActivity {
    // Steps of the exercise flow, one per fragment.
    static final int STEP_BREAK = 1;
    static final int STEP_EXERCISE = 3;
    static final int STEP_PAUSE = 4;
    static final int STEP_FINISH = 5;

    /**
     * Cached plan, valid only for actionSetWorkoutId. onCreate nulls it so each launch rebuilds
     * the plan.
     */
    private static WorkoutPlan actionSet;
    private static int actionSetWorkoutId;
    /**
     * Last step passed to notifyStepChanged. ExerciseFragment reads it to decide whether to
     * resume.
     */
    private static int step;

    private static int workoutId;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which the platform requires
     * to start an activity from such a context. readWorkoutId reads day_id back.
     */
    public static Intent newIntent(Context context, int workoutId, int entry) {
        Intent intent = new Intent(context, MyWorkoutExerciseActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day_id", workoutId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Replace removes the current break fragment. Because commit is asynchronous, the listeners
     * notified are the fragments attached before this transaction.
     */
    public static void showExerciseFragment(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();

        ExerciseFragment fragment = (ExerciseFragment) createFragment(STEP_EXERCISE);
        transaction.replace(R.id.content_view, fragment);

        transaction.commit();

        notifyStepChanged(fm, STEP_EXERCISE);
    }

    public static void showFinishFragment(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();

        FinishFragment fragment = (FinishFragment) createFragment(STEP_FINISH);
        transaction.replace(R.id.content_view, fragment);

        transaction.commit();

        notifyStepChanged(fm, STEP_FINISH);
    }

    /**
     * Adds the pause overlay on top instead of replacing, and puts it on the back stack. The
     * exercise fragment stays attached and gets STEP_PAUSE through onExerciseChanged, so it pauses
     * itself.
     */
    public static void showPauseFragment(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = createFragment(STEP_PAUSE);
        transaction.add(R.id.content_view, fragment);

        transaction.addToBackStack(null);
        transaction.commit();

        notifyStepChanged(fm, STEP_PAUSE);
    }

    /**
     * Returns null for any other step. The callers here pass only the four constants.
     */
    private static Fragment createFragment(int step) {
        if (step == STEP_BREAK) {
            return BreakFragment.newInstance();
        } else if (step == STEP_EXERCISE) {
            return ExerciseFragment.newInstance();
        } else if (step == STEP_PAUSE) {
            return ExercisePauseFragment.newInstance();
        } else if (step == STEP_FINISH) {
            return FinishFragment.newInstance();
        }
        return null;
    }

    /**
     * Reuses the cached plan when the id matches. Otherwise it builds parallel arrays from the DAO
     * rows in their returned order: the exercise comes from ActionLookup by action id, and the
     * duration from the row's amount.
     */
    public static WorkoutPlan loadActionSet(int workoutId) {
        if (actionSet != null && actionSetWorkoutId == workoutId) {
            return actionSet;
        }

        List<WorkoutActionEntry> actionEntries = WorkoutActionDao.loadActionsByWorkout(workoutId);

        int[] durations = new int[actionEntries.size()];
        ExerciseAction[] exercises = new ExerciseAction[actionEntries.size()];

        int i = 0;
        for (WorkoutActionEntry actionEntry : actionEntries) {
            exercises[i] = ActionLookup.getAction(actionEntry.getActionId());
            durations[i] = actionEntry.getAmount();
            i++;
        }

        actionSet = new WorkoutPlan(-1, exercises, durations);
        actionSetWorkoutId = workoutId;

        return actionSet;
    }

    private void readWorkoutId() {
        Intent intent = getIntent();
        // Falls back to 1 when the extra is missing.
        workoutId = intent.getIntExtra("day_id", 1);
    }

    /**
     * Skips the download when the file already exists. ExerciseFragment.hasMusicFile checks the
     * same path to decide whether to show its music button.
     */
    private void downloadBgm() {
        File directory = getApplication().getFilesDir();
        File file = new File(directory, "workout_bgm.mp3");
        if (!file.exists()) {
            FileDownloader downloader = new FileDownloader();
            downloader.download("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/music%2Fworkout_bgm.mp3?alt=media&token=YOUR_TOKEN", file);
        }
    }

    public static int getWorkoutId() {
        return workoutId;
    }

    public static int getStep() {
        return step;
    }

    /**
     * Falls back to the default back handling only when no fragment intercepts the press.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (!handleBackPressed(fm)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);
        readWorkoutId();
        // Clears the cache so a new launch reloads the plan from storage, even for the same id.
        actionSet = null;
        // Passing true makes BreakFragment run its 10-second ready countdown.
        showBreakFragment(getSupportFragmentManager(), true);
        downloadBgm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player's resources when the activity goes away.
        ExerciseAudioPlayer.getInstance().releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any video popup when the activity leaves the foreground.
        VideoPopupManager.getInstance().closePopup();
    }

    /**
     * The prepare flag travels under the prepare_page argument, which BreakFragment.readArguments
     * reads.
     */
    public static void showBreakFragment(FragmentManager fm, boolean prepare) {
        FragmentTransaction transaction = fm.beginTransaction();

        BreakFragment fragment = (BreakFragment) createFragment(STEP_BREAK);

        Bundle args = new Bundle();
        {
            args.putBoolean("prepare_page", prepare);
        }
        fragment.setArguments(args);
        transaction.replace(R.id.content_view, fragment);

        transaction.commit();

        notifyStepChanged(fm, STEP_BREAK);
    }

    /**
     * Removes the pause overlay and reports STEP_EXERCISE, so the exercise fragment underneath
     * resumes.
     */
    public static void closePausePage(FragmentManager fm, Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.remove(fragment);

        transaction.commit();

        notifyStepChanged(fm, STEP_EXERCISE);
    }

    /**
     * The step is updated before listeners run, so a listener calling getStep sees the new value.
     * ExerciseFragment.resumeExercise relies on this.
     */
    private static void notifyStepChanged(FragmentManager fm, int next) {
        int prev = step;
        step = next;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ExerciseChangeListener) {
                ((ExerciseChangeListener)fragment).onExerciseChanged(prev, step);
            }
        }
    }

    /**
     * Handle back pressed event.
     * @param fm {@link FragmentManager}
     * @return true: intercepted, the back event should be treat as intercepted.
     */
    private boolean handleBackPressed(FragmentManager fm) {
        // Offers the event to every interceptor instead of stopping at the first. Each fragment
        // reacts only to its own step, and the result is true if any of them consumed it.
        boolean handled = false;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof BackInterceptor) {
                BackInterceptor interceptor = (BackInterceptor) fragment;
                if (interceptor.handleBack(getStep())) {
                    handled = true;
                }
            }
        }
        return handled;
    }
}
