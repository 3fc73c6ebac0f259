/*
 * Opens the personal tab, adds a weight of 121 through the add-weight dialog, and picks a day cell
 * in its date picker. The stored row is then read from WorkoutDatabase, and its date must be the
 * epoch day two days before today. The chart's last point must carry the same day on the x axis
 * and the weight back in lb on the y axis.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.overview.WeightBean;
import slim.women.fitness.workout.prefs.WorkoutDatabase;

/** Personal tab: a weight for the day before yesterday, added through AddWeightDialog, is stored and charted in lb. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalAddWeightTest {
    @Test
    public void addedWeightIsStoredAndCharted() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(2).select();
        TestPhone.idle();

        main.findViewById(R.id.add_weight_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup picker = dialog.findViewById(R.id.date_picker);
        // Day cells sit in the picker's first child's first child, so any change to the picker's
        // layout breaks this path.
        ViewGroup days = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        // Cell index 296 − 2 = 294 must be the date two days before today, since the stored date
        // is checked against LocalDate.now().minusDays(2).
        days.getChildAt(296 - 2).performClick();
        ((EditText) dialog.findViewById(R.id.add_weight_input)).setText("121");
        dialog.findViewById(R.id.add_weight_ok_btn).performClick();

        long day = LocalDate.now().minusDays(2).toEpochDay();
        List<WeightBean> stored = WorkoutDatabase.getInstance().loadWeights();
        assertEquals(1, stored.size());
        assertEquals(day, stored.get(0).getDate());
        // The lb input is stored in kg: 121 lb is stored as 54.88, within 0.001.
        assertEquals(54.88f, stored.get(0).getWeight(), 0.001f);

        ILineDataSet line = ((LineChart) main.findViewById(R.id.personal_weight_chart)).getData().getDataSets().get(0);
        Entry last = line.getEntryForIndex(line.getEntryCount() - 1);
        // The chart's x value is the epoch day itself, cast back from float to long for the
        // comparison.
        assertEquals(day, (long) last.getX());
        // The chart turns the stored kg back into lb, so the point reads 121 rather than 54.88.
        assertEquals(121f, last.getY(), 0.001f);
    }
}
