/*
 * Opens the reminder debug list from the debug menu and long-presses the daily workout, drink
 * water and morning warmup rows in turn. Each press must post notification 88 with that reminder's
 * title. Tapping it must start MainActivity, WaterActivity, or SpecialActivity with day extra
 * 1005, in that order. The tap helper checks the title, sends the content intent and returns the
 * started intent.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DebugActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.ReminderDebugActivity;
import slim.women.fitness.workout.SpecialActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.waterReminder.WaterActivity;

/** The debug menu's reminder rows: a long press shows that reminder's notification, whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderDebugTest {
    @Test
    public void longPressShowsEachReminder() throws Exception {
        Context app = TestPhone.start();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.see_reminder_notify_activity).performClick();
        ReminderDebugActivity rows = Robolectric.buildActivity(ReminderDebugActivity.class, TestPhone.nextStarted())
                .setup().get();
        // Notification 88 is read again after every press, so each press must replace the previous
        // notification under the same id for the titles to match.
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        rows.findViewById(R.id.debug_item_daily_workout).performLongClick();
        // Only the first press checks the toast text; the later presses rely on the notification
        // alone.
        assertEquals("notification", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), tap(notifications, "Daily workout").getComponent().getClassName());
        rows.findViewById(R.id.debug_item_drink_water).performLongClick();
        assertEquals(WaterActivity.class.getName(), tap(notifications, "Drink water").getComponent().getClassName());
        rows.findViewById(R.id.debug_item_morning_warmup).performLongClick();
        Intent warmup = tap(notifications, "Morning warmup");
        assertEquals(SpecialActivity.class.getName(), warmup.getComponent().getClassName());
        // The default of 0 makes a missing day extra fail instead of matching.
        assertEquals(1005, warmup.getIntExtra("day", 0));
    }

    /** Checks the reminder notification's title, taps it and returns the activity it started. */
    private static Intent tap(ShadowNotificationManager notifications, String title) throws Exception {
        Notification shown = notifications.getNotification(88);
        assertEquals(title, shadowOf(shown).getContentTitle().toString());
        // PendingIntent.send can throw PendingIntent.CanceledException, which is why both this
        // helper and the test declare throws Exception.
        shown.contentIntent.send();
        return TestPhone.nextStarted();
    }
}
