/*
 * Shows today's steps: the count, distance, calories, minutes walked and a circular progress
 * toward the daily target, and keeps them current through EventBus. onCreate registers for events,
 * keeps the StepCounter and UnitSettings singletons, and builds a two-decimal formatter that
 * rounds down. onViewCreated binds the views and draws once. After that, a cache-loaded,
 * step-changed or reset event redraws the numbers, and a target change also relabels the target
 * button.
 */
package slim.women.fitness.workout.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.white.progressview.CircleProgressView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.dialog.StepTargetDialog;
import slim.women.fitness.workout.ads.units.Length;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.steps.data.StepCacheLoadedEvent;
import slim.women.fitness.workout.steps.data.StepResetEvent;
import slim.women.fitness.workout.steps.data.StepEvent;
import slim.women.fitness.workout.steps.data.StepTargetChangedEvent;

public class StepCurrDayFragment extends Fragment {


    private StepCounter stepManager;

    private UnitSettings userProfile;

    private CircleProgressView circleView;

    private TextView stepsCountView;

    private TextView walkDistanceView;

    private TextView walkUnitView;

    private TextView targetButton;

    private TextView burnHeatView;

    private TextView walkTimeView;


    private DecimalFormat decimalFormat;

    /**
     * Builds the current record from StepCounter and stops if it is null. Distance is converted
     * from centimetres into the user's chosen unit. Minutes are the record time divided by 60000,
     * truncated. Progress is steps as a percentage of the target. For example, 4,321 steps against
     * a 6,000 target gives 4321*100/6000 = 72.01, which is cast to 72.
     */
    private void refreshStepData() {
        StepRecord record = stepManager.buildCurrentRecord();
        if (record == null) {
            return;
        }

        int steps = record.getSteps();
        int cm = stepManager.stepsToCentimeters(steps);

        Length dist = new Length(cm, Length.LengthUnit.CM).convertTo(userProfile.getDistanceUnit());
        float distNum = dist.getValue();
        // Because of the FLOOR rounding mode, a distance of 1.239 shows as 1.23, so a distance is
        // never rounded up.
        String roundDist = decimalFormat.format(distNum);
        String unitLabel = dist.getUnit().getSymbol();

        long mins = record.getTime() / 60000;
        float calNum = stepManager.calculateCalories(steps);
        String roundCal = decimalFormat.format(calNum);
        int target = stepManager.getStepTarget();
        // Progress is not clamped here, so it goes above 100 once the target is passed. For
        // example, 7,500 of 6,000 gives 125.
        int progress = (int) (steps * 100.0f / target);

        stepsCountView.setText(String.valueOf(steps));
        burnHeatView.setText(roundCal);
        walkTimeView.setText(String.valueOf(mins));
        walkDistanceView.setText(roundDist);
        walkUnitView.setText(unitLabel);
        // Show at least a sliver of progress once any step was counted
        if (progress == 0 && steps > 0) {
            progress = 1;
        }
        circleView.setProgress(progress);

        // Also asks StepCounter to update its notification so it matches the numbers just shown.
        stepManager.refreshNotification();
    }

    /**
     * Sets the label through the steps_target format string. Each run also replaces the click
     * listener that opens StepTargetDialog.
     */
    private void refreshTarget() {
        String target = String.valueOf(stepManager.getStepTarget());
        targetButton.setText(getResources().getString(R.string.steps_target, target));
        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTargetDialog();
            }
        });
    }

    /**
     * getActivity is null once the fragment is detached, so the dialog is built only while the
     * fragment is attached.
     */
    private void showTargetDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StepTargetDialog dialog = new StepTargetDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        stepManager = StepCounter.getInstance();
        userProfile = UnitSettings.getInstance();
        PreferenceProvider.getGlobalPrefs();
        // The pattern "0.00" always prints two decimals, so 3 shows as 3.00.
        decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_curr_day_steps, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All four subscribers run on the main thread because they update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepCachedLoaded(StepCacheLoadedEvent t) {
        refreshStepData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChanged(StepEvent t) {
        refreshStepData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepReset(StepResetEvent t) {
        refreshStepData();
    }

    /**
     * A new target changes both the button label and the progress percentage, so both are
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetStepChanged(StepTargetChangedEvent t) {
        refreshTarget();
        refreshStepData();
    }

    /**
     * Views are looked up here because they exist only after onCreateView returns. The first draw
     * of the target and the step data also happens here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circleView = (CircleProgressView) view.findViewById(R.id.curr_day_circle_view);

        stepsCountView = (TextView) view.findViewById(R.id.curr_day_steps_count);
        walkDistanceView = (TextView) view.findViewById(R.id.curr_day_walk_distance);
        walkUnitView = (TextView) view.findViewById(R.id.curr_day_walk_unit);
        burnHeatView = (TextView) view.findViewById(R.id.curr_day_burn_heat);
        walkTimeView = (TextView) view.findViewById(R.id.curr_day_walk_time);

        targetButton = (TextView) view.findViewById(R.id.curr_day_target_btn);

        refreshTarget();

        refreshStepData();
    }
}
