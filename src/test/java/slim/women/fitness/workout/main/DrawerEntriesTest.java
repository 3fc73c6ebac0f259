/*
 * Clicks each drawer entry of MainActivity, plus the main lucky button, and checks that each
 * starts the activity paired with it by index in the screens array. Each started intent is then
 * used to build that activity, so a screen that fails on launch also fails the test. Share and the
 * social entry are checked on their own, since they start a chooser and a view intent rather than
 * an app screen.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.FeedbackActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.ReminderSettingActivityV2;
import slim.women.fitness.workout.SettingActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.meal.MealplanActivity;
import slim.women.fitness.workout.premium.VipActivity;
import slim.women.fitness.workout.report.ReportActivity;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.waterReminder.WaterActivity;
import slim.women.fitness.workout.wlibrary.WlibraryActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrawerEntriesTest {
    @Test
    public void eachEntryOpensWhatItNames() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.nextStarted(); // the step permission request
        // entries and screens are parallel arrays: entries[i] must open screens[i], so a new entry
        // needs its class at the same index.
        int[] entries = {R.id.nav_report, R.id.nav_feedback, R.id.nav_reminder, R.id.nav_setting, R.id.nav_meal,
                R.id.nav_steps, R.id.nav_premium, R.id.nav_library_1, R.id.content_main_lucky_btn};
        Class<?>[] screens = {ReportActivity.class, FeedbackActivity.class, ReminderSettingActivityV2.class,
                SettingActivity.class, MealplanActivity.class, StepActivity.class, VipActivity.class,
                WlibraryActivity.class, WaterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // performClick works on a hidden view too, so visibility is asserted first to catch an
            // entry the user could not reach.
            assertEquals(View.VISIBLE, main.findViewById(entries[i]).getVisibility());
            main.findViewById(entries[i]).performClick();
            Intent opened = TestPhone.nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building the target from the very intent that was sent catches extras the screen
            // needs but the entry does not pass.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup();
        }
        main.findViewById(R.id.nav_share).performClick();
        Intent chooser = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and that inner intent must
        // have the SEND action.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.findViewById(R.id.nav_instagram).performClick();
        // Only the data string of the started intent is compared, not its action.
        assertEquals("https://www.instagram.com/example_profile/", TestPhone.nextStarted().getDataString());
    }
}
