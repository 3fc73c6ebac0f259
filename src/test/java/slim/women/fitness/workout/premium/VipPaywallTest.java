/*
 * Opens the premium screen from the main drawer and checks that both the monthly plan row and the
 * continue button end in a failed-purchase toast. Neither attempt may set the premium flag, and
 * the close button must finish the screen.
 */
package slim.women.fitness.workout.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.UserPrefs;

/** The drawer's premium entry: the paywall shows the store's offering; the store refuses every purchase. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipPaywallTest {
    @Test
    public void purchaseFailsAndUserStaysUnpaid() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_premium).performClick();
        // The paywall is built from the intent that the drawer click launched, so it gets the same
        // extras a real launch would.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, TestPhone.nextStarted()).setup().get();
        TextView cont = vip.findViewById(R.id.premium_btn_content);
        assertEquals("CONTINUE", cont.getText().toString());
        assertTrue(cont.isEnabled());
        // The expected text begins with a space because the price part in front of the slash is
        // empty here.
        assertEquals(" / month.Billed once a month",
                ((TextView) vip.findViewById(R.id.premium_free_sub_content)).getText().toString());

        vip.findViewById(R.id.premium_layout_month).performClick();
        assertEquals("purchase failed", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared between the two clicks. The second assertion can then pass
        // only if the continue button raises its own failure toast, not the one left by the plan
        // row.
        ShadowToast.reset();
        cont.performClick();
        assertEquals("purchase failed", ShadowToast.getTextOfLatestToast());
        // This is checked after both attempts: neither failed purchase may mark the user premium.
        assertFalse(UserPrefs.getInstance(vip).isPremiumUser());

        vip.findViewById(R.id.btn_close).performClick();
        assertTrue(vip.isFinishing());
    }
}
