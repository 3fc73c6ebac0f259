/*
 * Feedback screen where the user types a message and sends it by email. Tapping send trims the
 * text, shows a toast if it is empty, and otherwise builds a mailto intent with the app name in
 * the subject and the fixed recipient list. The title bar arrow goes back, and the status bar is
 * tinted on API 21 and above.
 */
package slim.women.fitness.workout;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import loseweight.fitness.female.workout.R;

public class FeedbackActivity extends BaseActivity {
    private EditText messageField;
    private String[] recipients = {"support@app.example"};
    @Override
    public void onBackPressed() {
        NoOpHelper.noOp();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        setupTitleBar();

        messageField = (EditText) findViewById(R.id.feedback_edit_text);
        View sendBtn = findViewById(R.id.feedback_send_btn);
        sendBtn.setActivated(true);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a message of only spaces count as empty.
                String message = messageField.getText().toString().trim();
                if (message.length() == 0) {
                    Toast.makeText(FeedbackActivity.this, getString(R.string.common_empty_alert), Toast.LENGTH_SHORT).show();
                } else {
                    sendFeedbackEmail(recipients, message);
                }
            }
        });
    }

    private void setupTitleBar() {
        View titleBarArrow = findViewById(R.id.title_bar_arrow);
        TextView titleBarText = (TextView)findViewById(R.id.title_bar_text);
        titleBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBarText.setText(getString(R.string.feedback));
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the choice to email apps. If none resolves, nothing
     * is launched; the screen finishes in every case.
     */
    public void sendFeedbackEmail(String[] recipients, String message) {
        String subject = "Feedback - " + getString(R.string.app_name);

        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_TEXT, message);
        try {
            if(email.resolveActivity(getPackageManager()) != null){
                startActivity(email);
            }
        }catch (Exception e){
            Toast.makeText(FeedbackActivity.this,"not email app to open",Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
