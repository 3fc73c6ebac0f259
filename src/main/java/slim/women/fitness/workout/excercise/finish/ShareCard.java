/*
 * Card whose whole view acts as a share button: a tap posts ExerciseEvent.INSTANCE on the default
 * EventBus, leaving the sharing itself to whichever subscriber receives it.
 */
package slim.women.fitness.workout.excercise.finish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import slim.women.fitness.workout.excercise.event.ExerciseEvent;

public class ShareCard extends FinishCard {

  @Override public View createView(LayoutInflater inflater, ViewGroup parentView) {
    return inflater.inflate(R.layout.exercise_finish_share_card, parentView, false);
  }

  private void shareResult() {
    // Each tap posts the same instance, which carries no data.
    EventBus.getDefault().post(ExerciseEvent.INSTANCE);
  }

  @Override public void bindView(View cardView) {
    cardView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        shareResult();
      }
    });
  }
}
