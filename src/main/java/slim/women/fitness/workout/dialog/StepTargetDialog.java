/*
 * Sets the step target on StepCounter. The hint shows the current target. On OK the input is
 * parsed as an integer and only values from 1000 to 50000 are accepted. The value is then stored
 * and a StepTargetChangedEvent is posted on the EventBus before the dialog closes.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.steps.data.StepTargetChangedEvent;

public class StepTargetDialog extends BaseDialog {
    private EditText stepInput;

    public StepTargetDialog(Context context) {
        super(context);
        int target = StepCounter.getInstance().getStepTarget();
        setContentView(R.layout.step_target_input_dialog);
        stepInput = (EditText) findViewById(R.id.height_input);
        stepInput.setHint(String.valueOf(target));
        findViewById(R.id.height_input_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.height_input_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instr = stepInput.getText().toString().trim();
                // Empty input returns quietly, with no alert and the dialog still open, unlike
                // invalid input.
                if (instr.length() == 0) {
                    return;
                }
                int stepTarget;
                try {
                    // Integer.valueOf rejects decimals such as "8000.5" and numbers beyond int
                    // range, and both land in the catch.
                    stepTarget = Integer.valueOf(instr);
                } catch (Throwable t) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are allowed: 1000 and 50000 pass, while 999 shows the alert.
                if (stepTarget > 50000 || stepTarget < 1000) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                StepCounter.getInstance().setStepTarget(stepTarget);
                // The target is stored before the event is posted, so subscribers that read
                // StepCounter get the new value.
                EventBus.getDefault().post(new StepTargetChangedEvent(stepTarget));
                dismiss();
            }
        });
    }
}
