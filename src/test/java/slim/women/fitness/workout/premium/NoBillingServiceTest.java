/*
 * Makes the billing service's bind action unbindable under Robolectric, then opens MainActivity,
 * DayActivity and PremiumActivity in turn and checks that nothing turns premium. BillingManager's
 * shared BillingProcessor is null right after the main screen starts and is set about 4 s later,
 * still uninitialized. The day screen receives an empty purchase result, and the premium screen's
 * buy button starts nothing. UserPrefs and AdPolicy are read at the end to confirm that ads still
 * show.
 */
package slim.women.fitness.workout.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.UserPrefs;

/** A phone without Play's billing service: the anjlab billing of the main screen and the old paywall grant nothing. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoBillingServiceTest {
    @Test
    public void billingIsUnavailableAndGrantsNothing() {
        Application app = TestPhone.start();
        // declareActionUnbindable makes binding to this action fail, as on a phone without the
        // Play billing service.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(BillingManager.getInstance().billing);
        // The main screen creates the processor only later: it is null at once and present after
        // idling 4 s.
        TestPhone.idleFor(4000);
        BillingProcessor shared = BillingManager.getInstance().billing;
        assertNotNull(shared);
        assertFalse(shared.isInitialized());
        assertFalse(BillingProcessor.isIabServiceAvailable(app));

        DayActivity day = Robolectric.buildActivity(DayActivity.class, DayActivity.createIntent(main, 0, 1))
                .setup().get();
        shadowOf(day).callOnActivityResult(32459, Activity.RESULT_OK, new Intent());   // a purchase flow's empty answer

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        TestPhone.idle();
        // Drains the result requests queued at start-up, so the later check sees only what the buy
        // press starts.
        while (shadowOf(premium).getNextStartedActivityForResult() != null) {
            // the permission requests of the screen's start
        }
        premium.findViewById(R.id.premium_layout_year).performClick();
        premium.findViewById(R.id.premium_btn_content).performClick();
        // Choosing the yearly option and pressing buy must start nothing.
        assertNull(shadowOf(premium).getNextStartedActivityForResult());
        assertFalse(UserPrefs.getInstance(app).isPremiumUser());
        assertFalse(UserPrefs.getInstance(app).isRemoveAds());
        assertTrue(AdPolicy.shouldShowAds(app));
        // Close still finishes the premium screen.
        premium.findViewById(R.id.btn_close).performClick();
        assertTrue(premium.isFinishing());
    }
}
