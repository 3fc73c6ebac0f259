/*
 * Lets the user pick one of three workout plans, stored as the numbers 0, 1 and 2 in UserPrefs. On
 * open, checkSavedPlan maps the saved number to one radio button. On OK, savePlan maps the checked
 * button back to a number and stores it, then the listener is notified. Cancel closes the dialog
 * without storing anything.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.UserPrefs;

public class CurrentWorkoutDialog extends BaseDialog {
    private OnPlanChangedListener listener;
    private RadioGroup planGroup;

    /**
     * Holds the saved plan number from construction; after OK it holds a radio button view id, not
     * a plan number.
     */
    private int selectedPlan;

    public CurrentWorkoutDialog(Context context, OnPlanChangedListener listener) {
        super(context);
        setContentView(R.layout.current_workout_dialog);
        this.listener = listener;
        planGroup = (RadioGroup) findViewById(R.id.workout_group);
        selectedPlan = UserPrefs.getInstance(context).getCurrentPlan();
        // A saved number outside 0–2 matches no case, so no button starts checked.
        checkSavedPlan();
        planGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        findViewById(R.id.add_my_workout_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.add_my_workout_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = planGroup.getCheckedRadioButtonId();
                savePlan();
                if (CurrentWorkoutDialog.this.listener != null) {
                    CurrentWorkoutDialog.this.listener.onPlanChanged();
                }
                dismiss();
            }
        });
    }

    private void checkSavedPlan() {
        switch (selectedPlan) {
            case 0:
                planGroup.check(R.id.easy_workout_plan);
                break;
            case 1:
                planGroup.check(R.id.advance_workout_plan);
                break;
            case 2:
                planGroup.check(R.id.custom_workout_plan);
                break;
        }
    }

    private void savePlan() {
        // The mapping mirrors checkSavedPlan: easy is 0, advance is 1 and custom is 2. When no
        // button is checked, getCheckedRadioButtonId returns -1, no case matches, and nothing is
        // stored.
        switch (planGroup.getCheckedRadioButtonId()) {
            case R.id.advance_workout_plan:
                UserPrefs.getInstance(getContext()).setCurrentPlan(1);
                break;
            case R.id.easy_workout_plan:
                UserPrefs.getInstance(getContext()).setCurrentPlan(0);
                break;
            case R.id.custom_workout_plan:
                UserPrefs.getInstance(getContext()).setCurrentPlan(2);
                break;
        }
    }

    public interface OnPlanChangedListener {
        void onPlanChanged();
    }
}
