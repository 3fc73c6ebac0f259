/*
 * Card that adds a blank, full-width, 16 dp tall gap at the end of the card list and has nothing
 * to bind.
 */
package slim.women.fitness.workout.excercise.finish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.AppUtils;

public class SpacerCard extends FinishCard {

  @Override public View createView(LayoutInflater inflater, ViewGroup parentView) {
    // Built directly from the application context instead of the inflater, so its size comes only
    // from the layout params set here.
    Context context = WorkoutApplication.getAppContext();
    View view = new View(context);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(16.0F)));
    return view;
  }

  @Override public void bindView(View cardView) {
  }
}
