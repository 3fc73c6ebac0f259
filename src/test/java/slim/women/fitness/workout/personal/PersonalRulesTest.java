/*
 * Walks the personal tab's three input dialogs with values they must refuse, then saves two
 * weights on one local day and checks that storage keeps a single row. The test runs on a US phone
 * in pounds and feet, so each limit is crossed in imperial units. It moves the default time zone
 * so that the local date differs from the UTC date; a weight keyed by the wrong calendar would
 * then land on a second day.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.overview.WeightBean;
import slim.women.fitness.workout.prefs.WorkoutDatabase;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/**
 * The personal tab's limits: a weight over 300 kg, a height over 250 cm and a weight that is no number are
 * refused with their message; today's weight from AddWeightDialog and from the finish page land on one day,
 * also where the local date is not the UTC date.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalRulesTest {
    @Test
    public void limitsAndTodaysDay() {
        // Current hour of the day in UTC, from 0 to 23.
        long utcHour = System.currentTimeMillis() / 3_600_000L % 24;
        // Etc zone names invert the sign: Etc/GMT+12 is UTC−12 and Etc/GMT-14 is UTC+14. At 05:00
        // UTC the local time is 17:00 on the previous day; at 15:00 UTC it is 05:00 on the next
        // day. Either way the local date is not the UTC date.
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
        Application app = TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(2).select();

        // 700 lb is about 317.5 kg, over the 300 kg limit.
        main.findViewById(R.id.personal_weight_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight_input)).setText("700");
        dialog.findViewById(R.id.weight_input_ok_btn).performClick();
        assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
        // A refused value leaves the dialog open so it can be corrected.
        assertTrue(dialog.isShowing());
        // The label still shows only the unit, so nothing was saved.
        assertEquals("lb", ((TextView) main.findViewById(R.id.personal_weight_str)).getText().toString());

        main.findViewById(R.id.personal_height_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.height_input_ft)).setText("9");
        // Clears the earlier toast so the next assertion cannot pass on the weight dialog's
        // message.
        ShadowToast.reset();
        dialog.findViewById(R.id.height_input_ok_btn).performClick();
        assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("ft", ((TextView) main.findViewById(R.id.personal_height_str)).getText().toString());

        main.findViewById(R.id.add_weight_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_weight_input)).setText(".");
        ShadowToast.reset();
        dialog.findViewById(R.id.add_weight_ok_btn).performClick();
        assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.add_weight_input)).setText("120");
        // 120 lb is accepted and becomes today's weight from AddWeightDialog.
        dialog.findViewById(R.id.add_weight_ok_btn).performClick();
        WorkoutDao.saveWorkout("Short");
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), WorkoutPlan.PLAN_1011.getExercises()[0].getId(), 2);
        Activity player = Robolectric.buildActivity(MyWorkoutExerciseActivity.class,
                MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup().get();
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(10_000);
        ((EditText) player.findViewById(R.id.finish_weight_input)).setText("125");
        // The finish page saves 125 for the same local day as the 120 above.
        player.findViewById(R.id.finish_weight_save).performClick();
        TestPhone.idle();

        List<WeightBean> stored = WorkoutDatabase.getInstance().loadWeights();
        // Only one row remains, so the second save replaced the first for that day.
        assertEquals(1, stored.size());
        // Storage holds kilograms: 125 lb × 0.45359237 = 56.699 kg, within 0.01 of 56.7.
        assertEquals(56.7f, stored.get(0).getWeight(), 0.01f);
    }
}
