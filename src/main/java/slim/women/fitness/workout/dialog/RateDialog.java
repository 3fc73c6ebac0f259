/*
 * Asks the user to rate the app (MainActivity's back key): four or five stars open the store page,
 * fewer open FeedbackActivity, as the finish screen's RateCard does.
 */
package slim.women.fitness.workout.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.FeedbackActivity;
import slim.women.fitness.workout.ads.AppUtils;

public class RateDialog extends BaseDialog {
    private RatingBar ratingBar;

    public RateDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_rate);
        ratingBar = (RatingBar) findViewById(R.id.rate_dialog_rating);
        // "Later" closes the dialog without recording anything.
        findViewById(R.id.rate_dialog_later_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.rate_dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stars are a float, so 4.0 and above open the store page, while 3.5 and below
                // go to feedback.
                if (ratingBar.getRating() >= 4) {
                    AppUtils.openStorePage(context);
                } else {
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK. Without the flag, startActivity from such a context
                    // throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                // Runs after either branch, so the dialog closes once the user confirms, whichever
                // page was opened.
                dismiss();
            }
        });
    }
}
