/*
 * Opens About us from the settings screen and checks the version text "1.0". The policy button
 * must fire an ACTION_VIEW intent for the policy page. The rate button must fire an ACTION_VIEW
 * intent for the app's store page. Each nextStarted call takes the intent that the click just
 * before it queued.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.AboutUsActivity;
import slim.women.fitness.workout.SettingActivity;
import slim.women.fitness.workout.TestPhone;

/** Settings' About us: the version, the policy page and the app's store page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutUsTest {
    @Test
    public void aboutShowsVersionAndOpensLinks() {
        Application app = TestPhone.start();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(app, 0)).setup().get();
        setting.findViewById(R.id.setting_about_us).performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());

        about.findViewById(R.id.about_us_policy_btn).performClick();
        intent = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy button builds a plain ACTION_VIEW intent on a fixed web address, with no
        // package set.
        assertEquals("https://privacy.example/policy", intent.getDataString());

        about.findViewById(R.id.about_us_rate_btn).performClick();
        intent = TestPhone.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the running package name, so it follows any change of
        // application id.
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        // The package is pinned so that the store app, not a browser, handles the market link.
        assertEquals("com.android.vending", intent.getPackage());
    }
}
