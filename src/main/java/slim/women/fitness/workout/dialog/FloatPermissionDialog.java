/*
 * Asks the user to confirm before a float permission is sought. OK calls the listener's
 * onConfirmed and then dismisses, while cancel only dismisses. The dialog does not request any
 * permission itself; that work is left to the listener.
 */
package slim.women.fitness.workout.dialog;

import android.app.Activity;
import android.view.View;

import loseweight.fitness.female.workout.R;

public class FloatPermissionDialog extends BaseDialog {
    private OnPermissionConfirmedListener listener;

    public FloatPermissionDialog(Activity activity, OnPermissionConfirmedListener listener) {
        super(activity);
        setContentView(R.layout.dialog_ask_float_permission);
        this.listener = listener;
        findViewById(R.id.float_permission_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.float_permission_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so its work starts while the dialog is still
                // showing.
                if (FloatPermissionDialog.this.listener != null) {
                    FloatPermissionDialog.this.listener.onConfirmed();
                }
                dismiss();
            }
        });
    }

    public interface OnPermissionConfirmedListener {
        void onConfirmed();
    }
}
