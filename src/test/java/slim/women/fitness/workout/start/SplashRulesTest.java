package slim.women.fitness.workout.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import slim.women.fitness.workout.SplashActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.UserPrefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashRulesTest {
    /**
     * The first launch sets the default water goal; a later launch keeps the user's goal and, with ads removed,
     * shows no ad; a splash left with back during its delay opens nothing.
     */
    @Test
    public void laterLaunchKeepsTheWaterGoalAndShowsNoAdWhenAdsAreRemoved() throws Exception {
        Application app = TestPhone.start();
        SharedPreferences userPref = app.getSharedPreferences("user_pref", 0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestPhone.idleFor(500);
        assertEquals(1868, userPref.getInt("totalintake", 0));

        userPref.edit().putInt("totalintake", 2500).commit();
        UserPrefs.getInstance(app).setRemoveAds(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPhone.idleFor(5000);
        assertTrue(splash.isFinishing());
        assertEquals(2500, userPref.getInt("totalintake", 0));
        assertTrue("the interstitial stays unshown", SplashLaterLaunchTest.interstitial(splash).isLoaded());

        // a splash left with back during its delay opens nothing
        while (TestPhone.nextStarted() != null) {
        }
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        TestPhone.idleFor(5000);
        assertNull(TestPhone.nextStarted());
    }
}
