/*
 * Registers a mail activity with a SENDTO filter for the mailto scheme on the shadow package
 * manager, then opens feedback from the drawer. A message of only spaces starts nothing, shows the
 * empty alert toast and keeps the screen open. A real message is sent as a SENDTO intent to
 * "mailto:" with the recipient in EXTRA_EMAIL and the text in EXTRA_TEXT, after which the activity
 * finishes.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.FeedbackActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;

/** Drawer's feedback on a phone with a mail app: an empty message is refused, a typed one goes out as a mailto. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {
    @Test
    public void messageIsMailedAndEmptyOneIsNot() {
        Application app = TestPhone.start();
        ShadowPackageManager phone = shadowOf(app.getPackageManager());
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The filter matches the intent the send button builds: SENDTO, default category and the
        // mailto scheme, so that intent resolves to the registered activity.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        phone.addActivityIfNotPresent(mailApp);
        phone.addIntentFilterForActivity(mailApp, mail);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_feedback).performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Clears the intents queued while building the activities, so that the assertNull below
        // reflects only the send click.
        shadowOf(app).clearNextStartedActivities();

        ((EditText) feedback.findViewById(R.id.feedback_edit_text)).setText("   ");
        // Three spaces count as empty, so the input is trimmed before the empty check.
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        assertNull(TestPhone.nextStarted());
        assertEquals(feedback.getString(R.string.common_empty_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_edit_text)).setText("More yoga please");
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        intent = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The data is a bare "mailto:" with no address, so the recipient travels only in the
        // EXTRA_EMAIL extra.
        assertEquals("mailto:", intent.getDataString());
        assertArrayEquals(new String[]{"support@app.example"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More yoga please", intent.getStringExtra(Intent.EXTRA_TEXT));
        // The activity finishes only after a successful send; in the empty case above it stayed
        // open.
        assertTrue(feedback.isFinishing());
    }
}
