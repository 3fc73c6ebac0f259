/*
 * Lets a tester store a value under debug_action_repeat_times in the global preferences: 1, 2 or
 * 5, 0 for reset, or -1 for the go-finish option. An option is highlighted when it matches the
 * stored value. Tapping one saves its value, moves the highlight and closes the screen.
 */
package slim.women.fitness.workout.excercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.prefs.PreferenceProvider;

public class DebugSetActionTimesActivity extends BaseActivity {

    private View repeat1Button, repeat2Button, repeat5Button, resetButton, finishButton;
    private View[] optionViews;
    private SharedPreferences prefs;

    private void clearSelection(){
        for (View o : optionViews){
            o.setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_repeat_times);
        // prefs must be set before the bindOption calls below, since each of them reads the stored
        // value.
        prefs = PreferenceProvider.getGlobalPrefs();
        repeat1Button = findViewById(R.id.repeat_1);
        repeat2Button = findViewById(R.id.repeat_2);
        repeat5Button = findViewById(R.id.repeat_5);
        resetButton = findViewById(R.id.repeat_reset);
        finishButton = findViewById(R.id.go_finish_directly);

        // Must be filled before any click, because the click handler clears every view in this
        // array.
        optionViews = new View[]{repeat1Button, repeat2Button, repeat5Button, resetButton, finishButton};
        bindOption(repeat1Button, 1);
        bindOption(repeat2Button, 2);
        bindOption(repeat5Button, 5);
        bindOption(resetButton, 0);
        bindOption(finishButton, -1);
    }

    public static Intent createIntent(Context context, int entry) {
        final Intent intent = new Intent(context, DebugSetActionTimesActivity.class);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void bindOption(View btn, final int times){
        // An unset preference reads as 0, so the reset option appears selected by default.
        int oldTimes = prefs.getInt("debug_action_repeat_times", 0);
        if (times == oldTimes){
            btn.setSelected(true);
        }else{
            btn.setSelected(false);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() writes to disk in the background, but later reads from the same
                // preferences see the new value at once.
                prefs.edit().putInt("debug_action_repeat_times", times).apply();
                clearSelection();
                btn.setSelected(true);
                finish();
            }
        });
    }
}
