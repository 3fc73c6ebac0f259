/*
 * Confirms a progress reset done through AdvanceProgressManager. OK resets, notifies the listener
 * and dismisses, while cancel only dismisses. It uses the same layout as ResetProgressDialog,
 * which resets ProgressManager instead.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.view.View;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;

public class ResetWorkoutDialog extends BaseDialog {
    private OnResetConfirmedListener listener;

    public ResetWorkoutDialog(Context context, OnResetConfirmedListener listener) {
        super(context);
        setContentView(R.layout.reset_workout_dialog);
        this.listener = listener;
        findViewById(R.id.reset_workout_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.reset_workout_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs before the listener is called, so the listener already sees the
                // cleared progress.
                AdvanceProgressManager.getInstance().resetProgress();
                if (ResetWorkoutDialog.this.listener != null) {
                    ResetWorkoutDialog.this.listener.onResetConfirmed();
                }
                dismiss();
            }
        });
    }

    public interface OnResetConfirmedListener {
        void onResetConfirmed();
    }
}
