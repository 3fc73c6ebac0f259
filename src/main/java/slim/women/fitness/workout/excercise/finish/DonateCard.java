/*
 * Finish-screen card that inflates a donation layout and, when its button is pressed, passes the
 * index of each checked radio option to onDonate, which does nothing here and serves as a hook for
 * subclasses.
 */
package slim.women.fitness.workout.excercise.finish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import loseweight.fitness.female.workout.R;

public class DonateCard extends FinishCard {

  @Override public void bindView(View cardView) {
    final RadioGroup donate = (RadioGroup) cardView.findViewById(R.id.donate);
    Button btn = (Button) cardView.findViewById(R.id.donate_btn);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Every child of the group is cast to RadioButton, so a child of another type throws; the
        // index passed is the child position, e.g. the third option checked gives onDonate(2).
        for (int i = 0; i < donate.getChildCount(); i++) {
          RadioButton rb = (RadioButton) donate.getChildAt(i);
          if (rb.isChecked()) {
            onDonate(i);
          }
        }
      }
    });
  }

  public void onDonate(int item) {
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup parentView) {
    return inflater.inflate(R.layout.exercise_finish_donate, parentView, false);
  }
}
