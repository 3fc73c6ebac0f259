/*
 * Builds, but does not show, a cancel/OK confirmation dialog whose optional callbacks run on each
 * button and on dismissal; the caller must call show().
 */
package slim.women.fitness.workout.excercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import loseweight.fitness.female.workout.R;

public class DialogFactory {

    public static Dialog createConfirmDialog(Activity activity, int title, int content,
                                             final Runnable cancelAction, final Runnable okAction, final Runnable dismissAction){
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A value of 0 means no title or message is shown
        if (title != 0) {
            builder.setTitle(title);
        }
        if (content != 0){
            builder.setMessage(content);
        }
        builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelAction != null){
                    cancelAction.run();
                }
                // Dismissing fires the dismiss listener, so dismissAction runs right after
                // cancelAction.
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okAction != null){
                    okAction.run();
                }
                // Tapping OK likewise runs okAction and then dismissAction.
                dialog.dismiss();
            }
        });
        // Also fires when the dialog closes without a button, such as by a back press, so
        // dismissAction runs on every close.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissAction != null){
                    dismissAction.run();
                }
            }
        });
        return builder.create();
    }
}
