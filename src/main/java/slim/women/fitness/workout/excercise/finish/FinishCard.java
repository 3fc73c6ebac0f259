/*
 * Base for finish-screen cards: inflateView builds a card through createView and keeps the result,
 * which getView returns and the list later hands to bindView.
 */
package slim.women.fitness.workout.excercise.finish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FinishCard {

  private View view;

  View inflateView(LayoutInflater inflater, ViewGroup containerLayout) {
    return view = createView(inflater, containerLayout);
  }

  public View getView() {
    return view;
  }

  public abstract View createView(LayoutInflater inflater, ViewGroup parentView);

  public abstract void bindView(View cardView);

}
