/*
 * Card with two actions: its rate view opens the app's store page through AppUtils, and its
 * feedback view starts FeedbackActivity. Both are launched from the application context rather
 * than the card's own context.
 */
package slim.women.fitness.workout.excercise.finish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.FeedbackActivity;
import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.AppUtils;

public class RateCard extends FinishCard {

  private void rateApp() {
    AppUtils.openStorePage(WorkoutApplication.getAppContext());
  }

  @Override public void bindView(View cardView) {
    View feedbackView = cardView.findViewById(R.id.rate_card_feedback);
    View rateView = cardView.findViewById(R.id.rate_card_rate);

    feedbackView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openFeedback();
      }
    });
    rateView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        rateApp();
      }
    });
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup parentView) {
    return inflater.inflate(R.layout.exercise_finish_rate_card, parentView, false);
  }

  private void openFeedback() {
    Context context = WorkoutApplication.getAppContext();
    Intent intent = new Intent(context, FeedbackActivity.class);
    // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK when
    // starting an activity from a non-Activity context; the check leaves the flag off when the
    // context is an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
