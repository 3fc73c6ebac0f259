/*
 * Back-dates the install time to three days ago so the trial is treated as over, then checks the
 * premium gates in the my-workout screens. Adding the first workout is allowed, but a second add
 * and pressing start both show PremiumGuideDialog, and its button opens VipActivity. The premium
 * flag is then set on the activities already built. Adding and starting now go through, which
 * shows the gate is read on each click.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.AddWorkoutDialog;
import slim.women.fitness.workout.dialog.PremiumGuideDialog;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.premium.VipActivity;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.wlibrary.MyWorkoutActionListActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/**
 * Installed three days ago: the first workout may be added, a second one and starting one need premium
 * (PremiumGuideDialog leads to the paywall); once premium, both are open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyWorkoutPremiumTest {
    @Test
    public void secondWorkoutAndStartNeedPremiumAfterTrial() {
        Application app = TestPhone.start();
        // commit() writes synchronously before any activity is built. The offset is 3 × 24 × 3600
        // = 259,200 s times 1000L, which gives 259,200,000 ms in long arithmetic.
        PreferenceProvider.getGlobalPrefs().edit()
                .putLong("first_install_millis", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        MyWorkoutActivity list = Robolectric.buildActivity(MyWorkoutActivity.class,
                MyWorkoutActivity.newIntent(app, 0)).setup().get();
        list.findViewById(R.id.my_workout_add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddWorkoutDialog);
        // Confirming with the default name stores the first workout, which gets id 1 as the
        // saveAction call below assumes.
        dialog.findViewById(R.id.add_my_workout_ok_btn).performClick();

        // This is the same button, but with one workout already stored and no premium, it now
        // shows the guide dialog instead.
        list.findViewById(R.id.my_workout_add_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremiumGuideDialog);
        dialog.findViewById(R.id.guide_dialog_btn).performClick();
        assertEquals(VipActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());

        // Workout 1 needs at least one exercise for the preview built next to have a start button
        // to test.
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), WorkoutPlan.PLAN_1011.getExercises()[0].getId(), 30);
        MyWorkoutActionListActivity preview = Robolectric.buildActivity(MyWorkoutActionListActivity.class,
                MyWorkoutActionListActivity.newIntent(app, 1, 0, 0, null, true)).setup().get();
        // 800 ms of fake time lets delayed layout work finish before the lock's visibility is
        // read.
        TestPhone.idleFor(800);
        assertTrue(preview.findViewById(R.id.day_start_btn_lock).isShown());
        // Clears the queue of started activities so that the assertNull below sees only starts
        // caused by the start click.
        shadowOf(app).clearNextStartedActivities();
        preview.findViewById(R.id.day_start_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumGuideDialog);
        assertNull(TestPhone.nextStarted());

        // Premium is set without rebuilding list or preview, so the next two clicks prove the
        // check is made when clicked.
        UserPrefs.getInstance(app).setPremiumUser(true);
        list.findViewById(R.id.my_workout_add_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddWorkoutDialog);
        preview.findViewById(R.id.day_start_btn).performClick();
        assertEquals(MyWorkoutExerciseActivity.class.getName(), TestPhone.nextStarted().getComponent().getClassName());
    }
}
