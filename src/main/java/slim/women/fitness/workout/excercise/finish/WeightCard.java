/*
 * Card that lets the user log body weight after a workout. bindView resets the card to its input
 * panel, wires the save button and shows the current unit symbol. A save reads and parses the
 * text, converts pounds to kilograms when the unit setting isn't metric, and checks the value. It
 * then rounds the value, posts a PersonalFragment.WeightEvent on EventBus and switches to the done
 * panel.
 */
package slim.women.fitness.workout.excercise.finish;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import slim.women.fitness.workout.PersonalFragment;
import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.ads.units.Weight;
import slim.women.fitness.workout.dialog.WeightInputDialog;

public class WeightCard extends FinishCard {

  /**
   * Input and done panels inside the card; they are assigned in bindView, so the show methods only
   * work after it has run.
   */
  private View firstCard;
  private View secondCard;

  private void showSecondCard() {
    firstCard.setVisibility(View.GONE);
    secondCard.setVisibility(View.VISIBLE);
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup parentView) {
    return inflater.inflate(R.layout.exercise_finish_weight_card, parentView, false);
  }

  private void showFirstCard() {
    firstCard.setVisibility(View.VISIBLE);
    secondCard.setVisibility(View.GONE);
  }

  @Override public void bindView(View cardView) {
    final EditText weightInput = (EditText) cardView.findViewById(R.id.finish_weight_input);
    View weightSave = cardView.findViewById(R.id.finish_weight_save);
    firstCard = cardView.findViewById(R.id.weight_card_first);
    secondCard = cardView.findViewById(R.id.weight_card_second);

    TextView weightSaved = (TextView) cardView.findViewById(R.id.weight_done_word);
    Context context = weightSave.getContext();
    Resources resources = context.getResources();
    weightSaved.setText(resources.getString(R.string.common_done).toUpperCase());

    // Each rebind returns the card to the input panel, even after a weight was saved.
    showFirstCard();

    weightSave.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        saveWeight(weightInput);
      }
    });

    TextView unitView = (TextView) cardView.findViewById(R.id.finish_weight_input_unit);
    unitView.setText(UnitSettings.getInstance().getWeightUnit().getSymbol());
  }

  private void saveWeight(EditText editText) {
    Context context = WorkoutApplication.getAppContext();
    String valueText = editText.getText().toString().trim();
    // Input is trimmed first, so whitespace-only text counts as empty and only shows the alert
    // toast.
    if (valueText.length() == 0) {
      Toast.makeText(context, context.getString(R.string.common_input_alert), Toast.LENGTH_SHORT)
          .show();
      return;
    }
    float value;
    try {
      // Non-numeric text such as '72kg' throws and gets the same toast; text Float accepts, such
      // as '7e1' giving 70.0, passes on.
      value = Float.valueOf(valueText);
    } catch (Throwable ignored) {
      Toast.makeText(context, context.getString(R.string.common_input_alert), Toast.LENGTH_SHORT)
          .show();
      return;
    }

    // weights are stored in kilograms
    if (!UnitSettings.getInstance().isWeightMetric()) {
      value = new Weight(value, Weight.WeightUnit.LB).convertTo(Weight.WeightUnit.KG).getValue();
    }
    // Validation runs on the kilogram value; when it fails the method returns without posting or
    // switching panels.
    if (!WeightInputDialog.isValidWeight(context, value)) {
      return;
    }

    value = AppUtils.roundFloat(value, 2);
    EventBus.getDefault().post(new PersonalFragment.WeightEvent(value));
    showSecondCard();
  }
}
