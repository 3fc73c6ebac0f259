/*
 * Feeds the simulated step counter two readings and checks that the drawer shows the steps counted
 * since the first one. After thirty seconds of simulated time and the queued background writes,
 * the day's stored record holds those 40 steps.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.storage.dao.StepDao;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepCountingTest {
    @Test
    public void walkingCountsTodaysStepsInTheDrawerAndSavesThemOnTheTimer() throws Exception {
        TestPhone.start();
        MainActivity main = StepPhone.grantOnMainScreen();
        TextView drawerCount = main.findViewById(R.id.nav_steps_count);

        StepPhone.counterAt(5000); // the phone had counted 5000 steps since boot before the app
        // The first reading only sets the baseline, so the drawer still reads 0; the next reading
        // gives 5040 minus 5000.
        assertEquals("0", drawerCount.getText().toString());
        StepPhone.counterAt(5040);
        assertEquals("40", drawerCount.getText().toString());

        TestPhone.idleFor(30000);
        StepPhone.waitForSaves();
        // Records are keyed by UTC day number: milliseconds since the epoch divided by 86400000.
        long today = System.currentTimeMillis() / 86400000L;
        assertEquals(40, StepDao.querySteps(today, today).get(today).getSteps());
    }
}
