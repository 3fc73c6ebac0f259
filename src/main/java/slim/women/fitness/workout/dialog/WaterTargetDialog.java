/*
 * Lets the user set a daily water target, with the hint showing the stored value (2000 when none
 * is saved). OK validates the typed number, saves it under "totalintake" in the "user_pref" file,
 * calls WaterSettingActivity.refreshTargetData and then closes.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.waterReminder.WaterSettingActivity;

public class WaterTargetDialog extends BaseDialog {

    private EditText targetInput;
    /**
     * Static and reassigned by each constructor call, so it points at the prefs reached through
     * the most recently built dialog's context.
     */
    public static SharedPreferences preferences;
    public WaterTargetDialog(Context cxt) {
        super(cxt);
        this.setContentView(R.layout.water_target_input_dialog);

        preferences = cxt.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        targetInput = findViewById(R.id.water_target_input);
        targetInput.setHint(String.valueOf(preferences.getInt("totalintake",2000)));

        findViewById(R.id.water_target_input_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterTargetDialog.this.dismiss();
            }
        });
        findViewById(R.id.water_target_input_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = targetInput.getText().toString().trim();
                // Empty input is ignored without a message, and the dialog stays open.
                if (text.length() == 0) {
                    return;
                }
                int target;
                try {
                    target = Integer.valueOf(text);
                } catch (Throwable t) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The accepted range is 50 to 8000 inclusive: 7500 is saved, while 40 or 9000 only
                // shows the alert.
                if(target > 8000 || target < 50){
                    Toast.makeText(getContext(), getContext().getString(R.string.common_input_alert), Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so the new target is stored before the refresh call
                // runs.
                preferences.edit().putInt("totalintake", target).commit();
                WaterSettingActivity.refreshTargetData();
                WaterTargetDialog.this.dismiss();
            }
        });
    }
}
