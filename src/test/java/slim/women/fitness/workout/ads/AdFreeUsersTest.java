/*
 * Checks that a premium user, and separately a user who removed ads, see no app-open ad, no banner
 * and no rewarded-ad lock. The app-open check follows the process to the background and back and
 * reads the log lines that AppOpenAdTest collects. assertNoAds then opens the exercise panel of
 * day 1 to check the banner, and starts the locked plan 1003 to check that no unlock dialog
 * appears.
 */
package slim.women.fitness.workout.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DayActivity;
import slim.women.fitness.workout.SpecialActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.special.SpecialExerciseActivity;

/** AdPolicy: a premium user and one who removed ads get no banner, no rewarded-ad lock, no app-open ad. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdFreeUsersTest {
    @Test
    public void premiumAndRemovedAdsSeeNoAds() {
        Application app = TestPhone.start();
        // The process lifecycle provider has to run so that the background and foreground events
        // reach the app-open ad code.
        AppOpenAdTest.startLifecycleProvider();
        UserPrefs.getInstance(app).setPremiumUser(true);
        ActivityController<DayActivity> day = Robolectric.buildActivity(DayActivity.class,
                DayActivity.createIntent(app, 0, 1)).setup();
        day.pause().stop();
        TestPhone.idleFor(1000);   // the process is in the background
        day.restart().start().resume();
        TestPhone.idle();
        // Both starts log that the ad cannot be shown. The second start also logs this, although a
        // non-paying user in AppOpenAdTest would get "Will show ad." there.
        assertEquals(List.of("Can not show ad.", "onStart", "Can not show ad.", "onStart"), AppOpenAdTest.appOpenLog());
        assertNoAds(app);
        // Premium is switched off again so that the second pass tests the removed-ads setting
        // alone.
        UserPrefs.getInstance(app).setPremiumUser(false);
        UserPrefs.getInstance(app).setRemoveAds(true);
        assertNoAds(app);
    }

    /**
     * Tapping the first row of day 1 opens the panel where a paying nothing user gets a banner;
     * here its container must stay empty.
     */
    private static void assertNoAds(Application app) {
        DayActivity day = Robolectric.buildActivity(DayActivity.class, DayActivity.createIntent(app, 0, 1))
                .setup().get();
        ((RecyclerView) day.findViewById(R.id.day_recycler_view)).getChildAt(0).performClick();
        TestPhone.idle();
        assertEquals(0, ((ViewGroup) day.findViewById(R.id.ad_view_container)).getChildCount());

        // The last dialog is saved first, so that starting the locked plan can be shown to open no
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        SpecialActivity plan = Robolectric.buildActivity(SpecialActivity.class, SpecialActivity.createIntent(app, 0, 1003))
                .setup().get();
        plan.findViewById(R.id.day_start_btn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Plan 1003 goes straight to the player, with no dialog in between.
        assertEquals(SpecialExerciseActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
