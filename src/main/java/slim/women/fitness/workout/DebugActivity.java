/*
 * Debug menu screen with two buttons: one opens DebugSetActionTimesActivity with argument 0, the
 * other starts ReminderDebugActivity. Both listeners are attached in onCreate once the layout is
 * set.
 */
package slim.women.fitness.workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.excercise.DebugSetActionTimesActivity;

public class DebugActivity extends BaseActivity {

    private void setupActionTimesButton() {
        findViewById(R.id.set_action_repeatAndDuration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DebugSetActionTimesActivity.createIntent(getApplicationContext(), 0);
                startActivity(intent);
            }
        });
    }

    private void setupReminderButton() {
        findViewById(R.id.see_reminder_notify_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderDebugActivity.start(DebugActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the setup methods look up their buttons.
        setContentView(R.layout.activity_debug);

        setupActionTimesButton();
        setupReminderButton();
    }
}
