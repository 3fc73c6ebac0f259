/*
 * Reads the user's height and stores it in centimetres in BodyMetrics. The unit setting, read once
 * in the constructor, decides whether the centimetre field or the feet-and-inches fields stay
 * visible. On OK the input is parsed, and imperial input is summed into centimetres through
 * Length.add. The result must lie between 50 and 250 cm; it is then rounded, saved, and the
 * listener is notified.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.units.Length;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.overview.BodyMetrics;

public class HeightInputDialog extends BaseDialog {
    public static final String TAG = HeightInputDialog.class.getSimpleName();
    private EditText cmInput;
    private EditText ftInput;
    private EditText inInput;
    private OnHeightSetListener listener;

    public HeightInputDialog(Context context, OnHeightSetListener listener) {
        super(context);
        // Held as a final local, so the click handler uses the unit mode from construction even if
        // the setting changes while the dialog is open.
        final boolean isMetric = UnitSettings.getInstance().isHeightMetric();
        this.listener = listener;
        setContentView(R.layout.height_input_dialog);
        cmInput = (EditText) findViewById(R.id.height_input_cm);
        ftInput = (EditText) findViewById(R.id.height_input_ft);
        inInput = (EditText) findViewById(R.id.height_input_in);
        // Only one input group stays visible: metric hides the inch group and imperial hides the
        // centimetre group.
        if (isMetric) {
            findViewById(R.id.height_input_in_div).setVisibility(View.GONE);
        } else {
            findViewById(R.id.height_input_cm_div).setVisibility(View.GONE);
        }
        findViewById(R.id.height_input_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.height_input_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float height;
                if (isMetric) {
                    String text = cmInput.getText().toString().trim();
                    if (text.length() == 0) {
                        Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        height = Float.valueOf(text);

                    } catch (Throwable e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    String inText = inInput.getText().toString().trim();
                    String ftText = ftInput.getText().toString().trim();
                    // Only both fields empty is rejected; one empty field counts as zero, so 5 ft
                    // with no inches is read as 5 ft 0 in.
                    if (inText.length() == 0 && ftText.length() == 0) {
                        Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float inHeight = 0, ftHeight = 0;
                    try {
                        // If either field fails to parse, the alert is shown and nothing is saved,
                        // even when the other field is valid.
                        ftHeight = ftText.length() == 0 ? 0 : Float.valueOf(ftText);
                        inHeight = inText.length() == 0 ? 0 : Float.valueOf(inText);
                    } catch (Throwable e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both parts are converted to centimetres and added: 5 ft 6 in is 66 in, which
                    // is 167.64 cm.
                    Length length = Length.add(new Length(ftHeight, Length.LengthUnit.FT),
                            new Length(inHeight, Length.LengthUnit.IN),
                            Length.LengthUnit.CM);

                    height = length.getValue();
                    Log.e(TAG, " height: " + length.getValue() + length.getUnit().getSymbol());
                }
                // The range is in centimetres for both modes, with both bounds allowed; 4 ft
                // (121.92 cm) passes, while 1 ft (30.48 cm) shows the alert.
                if (height > 250 || height < 50) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rounded with two digits before it is stored.
                height = AppUtils.roundFloat(height, 2);
                BodyMetrics.getInstance().setHeight(height);
                if (HeightInputDialog.this.listener != null) {
                    HeightInputDialog.this.listener.onHeightSet();
                }
                dismiss();
            }
        });
    }

    public interface OnHeightSetListener {
        void onHeightSet();
    }
}
