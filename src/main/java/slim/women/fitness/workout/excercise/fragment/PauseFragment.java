/*
 * Shows the pause screen for the exercise the user is on. In onCreate it takes the day id from
 * ExerciseActivity.getDayId(), gets that day's plan from PlanRegistry, and picks the exercise at
 * the per-day index stored by ProgressManager. Once the view exists, it shows that exercise's
 * images with a running timer, its title and description, and a banner ad when AdPolicy allows.
 * The close button, the resume button and a back press all leave through exitToExercise, and the
 * timer started here is stopped in onDestroy.
 */
package slim.women.fitness.workout.excercise.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.video.VideoPopupManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PauseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PauseFragment extends Fragment implements BackInterceptor {
    private View closeButton;
    private ActionView actionView;
    private View resumeButton;
    private TextView titleView, descView;
    private AdView adView;
    private WorkoutPlan actionDay;
    private int actionIndex;
    /**
     * Set by loadAction in onCreate. If the registry has no plan for the day it stays null, and
     * bindPose and bindTexts then do nothing.
     */
    private ExerciseAction actionPose;

    /**
     * Every way off the page goes through here, so the video popup is closed whether the user taps
     * close, taps resume or presses back.
     */
    private void exitToExercise() {
        VideoPopupManager.getInstance().closePopup();
        ExerciseActivity.closePausePage(getFragmentManager(), this);
    }

    private void loadAction() {
        int dayId = ExerciseActivity.getDayId();
        actionDay = PlanRegistry.getPlan(dayId);
        actionIndex = ProgressManager.getInstance().getDayActionIndex(dayId);

        if (actionDay != null) {
            // The stored index defaults to 0 and must lie inside the plan's exercise array; for
            // example, index 3 with a plan of 3 exercises throws ArrayIndexOutOfBoundsException.
            actionPose = actionDay.getExercises()[actionIndex];
        }
    }

    public static Fragment newInstance() {
        return new PauseFragment();
    }

    private void bindPose() {
        if (actionPose != null) {
            actionView.setActionPoseResIds(
                    actionPose.getImageRes()
            );
            // The timer is started only when there is an action to show, and onDestroy stops it.
            actionView.startTimer();
        }
    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitToExercise();
            }
        });
    }

    private void bindResumeButton() {
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitToExercise();
            }
        });
    }

    private void bindTexts() {
        if (actionPose == null) {
            return;
        }
        int titleRes = actionPose.getTitleRes();
        titleView.setText(titleRes);

        int descRes = actionPose.getDescRes();
        descView.setText(descRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.colorPrimaryDark);

        loadAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pause, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // actionView is still null if onDestroy runs without onViewCreated ever having run.
        if (actionView != null) {
            actionView.stopTimer();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionView = (ActionView) view.findViewById(R.id.pause_action_view);
        closeButton = view.findViewById(R.id.pause_close_btn);
        resumeButton = view.findViewById(R.id.pause_resume_btn);

        titleView = (TextView) view.findViewById(R.id.pause_title);
        descView = (TextView) view.findViewById(R.id.pause_desc);

        adView = (AdView) view.findViewById(R.id.adView);

        final AdRequest adRequest = new AdRequest.Builder().build();
        // When ads are off, the banner is never asked to load.
        if (AdPolicy.shouldShowAds(getActivity())) {
            adView.loadAd(adRequest);
        }

        // Each binder uses a view field, so these calls must come after the findViewById lookups
        // above.
        bindCloseButton();
        bindPose();
        bindResumeButton();
        bindTexts();
    }

    @Override
    public boolean handleBack(int currentPage) {
        exitToExercise();
        return true;
    }
}
