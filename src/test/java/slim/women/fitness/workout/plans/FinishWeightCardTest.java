package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

/** The finish page's weight card saves a weight that the personal tab's chart then shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinishWeightCardTest {
    @Test
    public void weightCardSavesWeight() {
        Application app = TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressManager.getInstance().setDayId(1, 4);
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 1, 0)).setup().get();
        TestPhone.idleFor(10000 + 31500);

        assertEquals("lb", ((TextView) player.findViewById(R.id.finish_weight_input_unit)).getText().toString());
        ((EditText) player.findViewById(R.id.finish_weight_input)).setText("150");
        player.findViewById(R.id.finish_weight_save).performClick();
        TestPhone.idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.weight_card_second).getVisibility());
        assertEquals("DONE", ((TextView) player.findViewById(R.id.weight_done_word)).getText().toString());

        ILineDataSet weights = ((LineChart) main.findViewById(R.id.personal_weight_chart)).getData().getDataSets().get(0);
        assertEquals(150f, weights.getEntryForIndex(weights.getEntryCount() - 1).getY(), 0.1f);
    }
}
