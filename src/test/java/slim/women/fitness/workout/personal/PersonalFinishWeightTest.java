/*
 * Checks that a weight saved on a custom workout's finish page becomes today's point in the
 * personal tab's weight chart. MainActivity is built first and kept, so the chart read at the end
 * is the one already on screen, and it must update without the activity being rebuilt. The workout
 * is written straight through the DAOs, then played in MyWorkoutExerciseActivity up to its finish
 * page.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.LocalDate;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.storage.dao.WorkoutDao;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

/** A weight typed on a finished workout's page shows in the personal tab's chart, for today. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalFinishWeightTest {
    @Test
    public void finishPageWeightIsCharted() {
        Application app = TestPhone.start();
        // The personal tab is selected before the workout is saved, so its chart exists before the
        // new weight arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(2).select();
        // Stores a custom workout with a single action; the action's first argument, 1, is the
        // same id that newIntent gets below, and the exercise is the first one of PLAN_1011.
        WorkoutDao.saveWorkout("Short");
        WorkoutActionDao.saveAction(1, WorkoutPlan.PLAN_1011.getId(), WorkoutPlan.PLAN_1011.getExercises()[0].getId(), 2);

        Activity player = Robolectric.buildActivity(MyWorkoutExerciseActivity.class,
                MyWorkoutExerciseActivity.newIntent(app, 1, 0)).setup().get();
        // Skipping the opening break and letting 10 000 ms pass carries the single exercise
        // through to the finish page, where the weight input is found.
        player.findViewById(R.id.break_skip).performClick();
        TestPhone.idleFor(10_000);
        ((EditText) player.findViewById(R.id.finish_weight_input)).setText("130");
        player.findViewById(R.id.finish_weight_save).performClick();
        TestPhone.idle();

        // The chart's first data set holds the weight history, and its last entry is taken as the
        // newest point.
        ILineDataSet line = ((LineChart) main.findViewById(R.id.personal_weight_chart)).getData().getDataSets().get(0);
        Entry last = line.getEntryForIndex(line.getEntryCount() - 1);
        // X is an epoch-day number, so today's point must sit at LocalDate.now().toEpochDay(); Y
        // must give back the typed 130 within 0.001, so any unit conversion between the input,
        // storage and the chart has to round-trip.
        assertEquals(LocalDate.now().toEpochDay(), (long) last.getX());
        assertEquals(130f, last.getY(), 0.001f);
    }
}
