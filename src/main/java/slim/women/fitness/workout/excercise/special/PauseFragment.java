/*
 * Shows the current exercise's pose animation, title and description while the workout is paused.
 * The pose comes from the same day id and saved index that the exercise page uses. The close
 * button, the resume button and the back button each call returnToExercise. That method closes any
 * video popup and then asks the activity to remove this page. A banner ad loads only when AdPolicy
 * allows ads.
 */
package slim.women.fitness.workout.excercise.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.video.VideoPopupManager;

public class PauseFragment extends Fragment implements BackInterceptor {

    private ExerciseAction pose;
    private int currentIndex;
    private WorkoutPlan workout;
    private ActionView actionView;
    private View closeButton;
    private View resumeButton;
    private TextView titleText;
    private TextView descText;
    private AdView adView;

    public static Fragment newInstance() {
        return new PauseFragment();
    }

    private void returnToExercise() {
        // The popup is closed first because the exercise page's video button opens it together
        // with this page.
        VideoPopupManager.getInstance().closePopup();
        SpecialExerciseActivity.closePausePage(getFragmentManager(), this);
    }

    private void loadWorkout() {
        int dayId = SpecialExerciseActivity.getDayId();
        workout = PlanRegistry.getPlan(dayId);
        currentIndex = ProgressManager.getInstance().getDayActionIndex(dayId);
        pose = workout.getExercises()[currentIndex];
    }

    private void bindPose() {
        actionView.setActionPoseResIds(pose.getImageRes());
        // The animation started here keeps running until onDestroy stops it.
        actionView.startTimer();
    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToExercise();
            }
        });
    }

    private void bindResumeButton() {
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToExercise();
            }
        });
    }

    private void bindTexts() {
        titleText.setText(pose.getTitleRes());
        descText.setText(pose.getDescRes());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);
        // Loaded in onCreate so the pose is set before onViewCreated calls bindPose and bindTexts.
        loadWorkout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pause, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionView.stopTimer();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionView = view.findViewById(R.id.pause_action_view);
        closeButton = view.findViewById(R.id.pause_close_btn);
        resumeButton = view.findViewById(R.id.pause_resume_btn);
        titleText = view.findViewById(R.id.pause_title);
        descText = view.findViewById(R.id.pause_desc);
        adView = view.findViewById(R.id.adView);
        // The request is always built, but it is loaded into the banner only when ads are allowed.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AdPolicy.shouldShowAds(getActivity())) {
            adView.loadAd(adRequest);
        }
        bindCloseButton();
        bindPose();
        bindResumeButton();
        bindTexts();
    }

    @Override
    public boolean handleBack(int currentPage) {
        // Always consumes back, whatever the page, and returns to the exercise.
        returnToExercise();
        return true;
    }
}
