/*
 * Collects a body weight in the user's chosen unit, converts it to kilograms, checks its range and
 * stores it in BodyMetrics. The OK handler runs parsing, unit conversion, validation, rounding and
 * the save in that order, then notifies the optional listener and closes. Any rejection shows a
 * toast and leaves the dialog open. The unit label comes from UnitSettings, so it names the unit
 * the input is read in.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.overview.BodyMetrics;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.ads.units.Weight;

public class WeightInputDialog extends BaseDialog {
    private EditText weightInput;
    private OnWeightChangedListener listener;
    private TextView unitLabel;

    public WeightInputDialog(Context cxt, OnWeightChangedListener listener) {
        super(cxt);
        this.setContentView(R.layout.weight_input_dialog);

        this.listener = listener;
        weightInput = (EditText) findViewById(R.id.weight_input);

        findViewById(R.id.weight_input_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightInputDialog.this.dismiss();
            }
        });
        findViewById(R.id.weight_input_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = weightInput.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                float weight;
                try {
                    weight = Float.valueOf(text);
                } catch (Throwable t) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Weight is stored in kilograms
                if (!UnitSettings.getInstance().isWeightMetric()) {
                    Weight pounds = new Weight(weight, Weight.WeightUnit.LB);

                    weight = pounds.convertTo(Weight.WeightUnit.KG).getValue();
                }
                if (!isValidWeight(getContext(), weight)) {
                    return;
                }
                float roundedWeight = AppUtils.roundFloat(weight, 2);
                Log.e("debugtag", "weight: " + roundedWeight);
                BodyMetrics.getInstance().setWeight(roundedWeight);
                // The listener may be null, in which case the weight is saved without a callback.
                if (listener != null) {
                    listener.onWeightChanged();
                }
                WeightInputDialog.this.dismiss();
            }
        });
        unitLabel = (TextView) findViewById(R.id.weight_input_unit);
        unitLabel.setText(UnitSettings.getInstance().getWeightUnit().getSymbol());

    }

    /**
     * Takes a weight in kilograms and accepts 0 to 300 inclusive. On failure it shows the alert
     * toast itself, so callers only need to stop on false.
     */
    public static boolean isValidWeight(Context cxt, float weight) {
        if (weight > 300 || weight < 0) {
            Toast.makeText(cxt, cxt.getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public interface OnWeightChangedListener {
        void onWeightChanged();
    }
}
