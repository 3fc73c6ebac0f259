/*
 * Clicks the drawer's remove-ads entry while the store answers that nothing was paid. It then
 * checks that the app only reports the failure: the remove-ads flag stays off, the ad policy still
 * allows ads, and the entry stays visible for another try.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.UserPrefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoveAdsUnpaidTest {
    @Test
    public void removeAdsGrantsNothingWhenTheStoreAnswersUnpaid() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_remove_ads).performClick();
        // Running posted work lets the purchase result reach the activity before the toast, the
        // prefs and the entry are read.
        TestPhone.idle();
        assertEquals("purchase failed", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance(main).isRemoveAds());
        assertTrue(AdPolicy.shouldShowAds(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_remove_ads).getVisibility());
    }
}
