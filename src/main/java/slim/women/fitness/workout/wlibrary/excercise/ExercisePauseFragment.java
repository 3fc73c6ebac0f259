/*
 * Shows a pause screen for the exercise in progress. On creation it reads the current workout id
 * from MyWorkoutExerciseActivity, loads that workout's plan and picks the exercise at the saved
 * progress index. Once the view exists, that exercise fills an animated pose view and the title
 * and description text. The close button, the resume button and the back key all leave through
 * returnToExercise. The pose timer started with the view is stopped in onDestroy.
 */
package slim.women.fitness.workout.wlibrary.excercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.video.VideoPopupManager;

public class ExercisePauseFragment extends Fragment implements BackInterceptor {
    private View closeButton;
    private View resumeButton;
    private ActionView actionView;
    private TextView titleView;
    private TextView descView;

    /**
     * These three fields are filled by loadAction in onCreate, before any view exists, so
     * onViewCreated can read action directly.
     */
    private WorkoutPlan actionGroup;
    private int actionIndex;
    private ExerciseAction action;

    public static Fragment newInstance() {
        return new ExercisePauseFragment();
    }

    private void loadAction() {
        final int workoutId = MyWorkoutExerciseActivity.getWorkoutId();
        actionGroup = MyWorkoutExerciseActivity.loadActionSet(workoutId);
        // the current action index is stored under the workout id offset by 100
        actionIndex = ProgressManager.getInstance().getDayActionIndex(workoutId + 100);
        // The stored index is used unchecked, so an index outside the exercise array throws here
        // during onCreate.
        action = actionGroup.getExercises()[actionIndex];

    }

    /**
     * Close, resume and back all call this so they leave the page the same way: any open video
     * popup is closed first, then the activity removes this fragment.
     */
    private void returnToExercise() {
        VideoPopupManager.getInstance().closePopup();
        MyWorkoutExerciseActivity.closePausePage(getFragmentManager(), this);
    }

    private void setupActionView() {
        actionView.setActionPoseResIds(action.getImageRes());
        actionView.startTimer();
    }

    private void setupTexts() {
        titleView.setText(action.getTitleRes());
        descView.setText(action.getDescRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pause, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionView = (ActionView) view.findViewById(R.id.pause_action_view);
        closeButton = view.findViewById(R.id.pause_close_btn);
        resumeButton = view.findViewById(R.id.pause_resume_btn);
        titleView = (TextView) view.findViewById(R.id.pause_title);
        descView = (TextView) view.findViewById(R.id.pause_desc);

        // setupActionView and setupTexts depend on action, which onCreate has already loaded.
        setupCloseButton();
        setupActionView();
        setupResumeButton();
        setupTexts();
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //back to exercise activity
                returnToExercise();
            }
        });
    }

    private void setupResumeButton() {
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //back to exercise activity
                returnToExercise();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the host activity's status bar as soon as the pause page is created.
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);
        loadAction();
    }

    @Override
    public boolean handleBack(int currentPage) {
        returnToExercise();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer started in setupActionView; actionView is assigned only in
        // onViewCreated.
        actionView.stopTimer();
    }
}
