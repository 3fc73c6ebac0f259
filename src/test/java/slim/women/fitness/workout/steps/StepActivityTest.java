/*
 * Walks 600 steps for a 180 cm, 60 kg user with metric distance, then opens the step screen from
 * the main screen's drawer and checks today's count, distance, calories, minutes and ring
 * progress. It then sets a 4000-step target through the dialog and checks that the target button,
 * the ring, the chart's limit line and the settings screen all show it.
 */
package slim.women.fitness.workout.steps;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.overview.BodyMetrics;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepActivityTest {
    @Test
    public void todaysPageShowsTheWalkAndANewTargetIsShownEverywhere() throws Exception {
        TestPhone.start();
        BodyMetrics.getInstance().setHeight(180f); // stride 74 cm
        BodyMetrics.getInstance().setWeight(60f);
        UnitSettings.getInstance().setDistanceMetric(true);
        MainActivity main = StepPhone.grantOnMainScreen();
        StepPhone.counterAt(5000);
        StepPhone.counterAt(5600); // a brisk walk: 600 steps, counted as half a second each
        // Thirty seconds of simulated time let the app's timers run before the step screen is
        // opened.
        TestPhone.idleFor(30000);

        main.findViewById(R.id.nav_steps).performClick();
        // The drawer click only records the start, so the test builds the started intent into an
        // activity itself.
        StepActivity steps = Robolectric.buildActivity(StepActivity.class, TestPhone.nextStarted()).setup().get();
        assertEquals("600", text(steps, R.id.curr_day_steps_count));
        // 600 steps times the 74 cm stride is 444 m, or 0.444 km, shown as 0.44.
        assertEquals("0.44", text(steps, R.id.curr_day_walk_distance));
        assertEquals("km", text(steps, R.id.curr_day_walk_unit));
        assertEquals("21.88", text(steps, R.id.curr_day_burn_heat));
        // 600 steps at half a second each make 300 seconds, shown as 5 minutes.
        assertEquals("5", text(steps, R.id.curr_day_walk_time));
        // 600 of the default 10000-step target is 6 percent.
        assertEquals(6, ((ProgressBar) steps.findViewById(R.id.curr_day_circle_view)).getProgress());

        steps.findViewById(R.id.curr_day_target_btn).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.height_input).setText("4000");
        ShadowDialog.getLatestDialog().findViewById(R.id.height_input_ok_btn).performClick();
        TestPhone.idle();
        assertEquals("Target: 4000", text(steps, R.id.curr_day_target_btn));
        // 600 of the new 4000 target is 15 percent.
        assertEquals(15, ((ProgressBar) steps.findViewById(R.id.curr_day_circle_view)).getProgress());
        BarChart chart = steps.findViewById(R.id.graph_bar_chart);
        assertEquals("Target 4000", chart.getAxisLeft().getLimitLines().get(0).getLabel());
        steps.findViewById(R.id.title_bar_setting).performClick();
        StepSettingActivity settings = Robolectric.buildActivity(StepSettingActivity.class, TestPhone.nextStarted()).setup().get();
        assertEquals("4000", text(settings, R.id.target_step_count));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
