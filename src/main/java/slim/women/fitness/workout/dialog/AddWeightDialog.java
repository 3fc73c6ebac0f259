/*
 * Records a body-weight entry for one chosen day. The horizontal date picker reports each chosen
 * day through onDateSelected into selectedDate. On OK the typed number is parsed and converted
 * from pounds to kilograms when the weight unit setting is not metric. It is then checked by
 * WeightInputDialog.isValidWeight, rounded, and saved to WorkoutDatabase with the day index before
 * the listener is told. The unit label next to the field shows the symbol of the current weight
 * unit setting.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import datetime.base.model.CalendarDate;

import loseweight.fitness.female.workout.R;

import core.time.util.DateHelper;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.ads.units.Weight;
import slim.women.fitness.workout.datepicker.DatePickerListener;
import slim.women.fitness.workout.datepicker.HorizontalPicker;
import slim.women.fitness.workout.overview.WeightBean;
import slim.women.fitness.workout.prefs.WorkoutDatabase;

public class AddWeightDialog extends BaseDialog implements DatePickerListener {
    private EditText weightInput;
    private HorizontalPicker datePicker;
    private CalendarDate selectedDate;
    private OnWeightAddedListener listener;

    public AddWeightDialog(Context context, OnWeightAddedListener listener) {
        super(context);
        setContentView(R.layout.add_weight_dialog);
        this.listener = listener;

        datePicker = (HorizontalPicker) findViewById(R.id.date_picker);
        // Day count and offset are set on the picker before init(), which is chained on the value
        // setListener returns.
        datePicker.setDayCount(300);
        datePicker.setOffset(296);
        datePicker.showTodayButton(false);
        datePicker.setListener(this).init();
        // selectedDate is assigned only in onDateSelected, so the OK handler reads whatever date
        // the picker last reported.
        datePicker.setDateWithoutAnim(new CalendarDate());

        weightInput = (EditText) findViewById(R.id.add_weight_input);
        findViewById(R.id.add_weight_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.add_weight_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = weightInput.getText().toString().trim();
                // Empty input and text that Float.valueOf cannot parse both show the same alert
                // and leave the dialog open.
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
                // The number is typed in the unit shown by unitText but passed on in kilograms, so
                // a pound value is converted first; 150 lb becomes about 68.04 kg.
                if (!UnitSettings.getInstance().isWeightMetric()) {
                    weight = new Weight(weight, Weight.WeightUnit.LB).convertTo(Weight.WeightUnit.KG).getValue();
                }
                // Validation sees the kilogram value, so its limits apply in both display units;
                // on failure the dialog stays open.
                if (!WeightInputDialog.isValidWeight(getContext(), weight)) {
                    return;
                }
                // Rounded with two digits, so 68.0389 is stored as about 68.04.
                weight = AppUtils.roundFloat(weight, 2);
                long time = selectedDate.getMillis();
                // the picked date's day index
                time = time / DateHelper.DAY_MILLIS;
                // The day index comes from truncating division, so every instant within one day
                // gives the same index; a millis value of 1.5 × DAY_MILLIS gives 1.
                WorkoutDatabase.getInstance().saveWeight(new WeightBean(weight, time));
                if (AddWeightDialog.this.listener != null) {
                    AddWeightDialog.this.listener.onAdded();
                }
                dismiss();
            }
        });
        unitText = (TextView) findViewById(R.id.add_weight_unit_str);
        unitText.setText(UnitSettings.getInstance().getWeightUnit().getSymbol());
    }

    /**
     * Assigned at the end of the constructor, after the button handlers are set.
     */
    private TextView unitText;

    @Override
    public void onDateSelected(CalendarDate date) {
        // The picker calls this for each chosen day, and it is the only writer of selectedDate.
        selectedDate = date;
    }

    public interface OnWeightAddedListener {
        void onAdded();
    }
}
