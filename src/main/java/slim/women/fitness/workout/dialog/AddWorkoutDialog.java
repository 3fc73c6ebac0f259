/*
 * Creates a user workout plan with a typed or suggested name. The passed planIndex sets the hint
 * "Workout Plan N". On OK an empty name falls back to that hint, and the plan is saved through
 * WorkoutDao. The stored workout count in UserPrefs is then set to planIndex + 1 before the
 * listener is told.
 */
package slim.women.fitness.workout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.storage.dao.WorkoutDao;

public class AddWorkoutDialog extends BaseDialog {
    private EditText nameInput;
    private OnWorkoutAddedListener listener;

    /**
     * This initializer reads the stored count, but the constructor always overwrites it with its
     * planIndex argument.
     */
    private int planIndex = UserPrefs.getInstance(null).getWorkoutCount();

    public AddWorkoutDialog(final Context context, OnWorkoutAddedListener listener, final int planIndex) {
        super(context);
        setContentView(R.layout.add_myworkout_dialog);
        this.listener = listener;
        this.planIndex = planIndex;
        nameInput = (EditText) findViewById(R.id.add_my_workout_name_input);
        // The zero-based index is shown one-based, so planIndex 2 gives the hint "Workout Plan 3".
        nameInput.setHint("Workout Plan " + (planIndex + 1));
        findViewById(R.id.add_my_workout_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.add_my_workout_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (name.length() == 0) {
                    // fall back to the suggested default name
                    name = nameInput.getHint().toString();
                }
                WorkoutDao.saveWorkout(name);
                // The count is set from planIndex rather than incremented from the stored value,
                // so passing 2 stores 3.
                UserPrefs.getInstance(context).setWorkoutCount(planIndex + 1);
                if (AddWorkoutDialog.this.listener != null) {
                    AddWorkoutDialog.this.listener.onAdded();
                }
                dismiss();
            }
        });
    }

    public interface OnWorkoutAddedListener {
        void onAdded();
    }
}
