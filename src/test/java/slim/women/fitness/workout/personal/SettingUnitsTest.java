/*
 * Starts on a US phone, where the personal tab shows feet and pounds, switches all three units in
 * Settings and checks the stored flags, the settings labels and the still-open main screen. The
 * first entry of each unit dialog is the metric one, as the assertions confirm. Last, the height
 * dialog must offer a single centimetre field and save 165 cm.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.SettingActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.ads.units.UnitSettings;

/** Settings on a US phone: metric height, weight and distance are stored; the personal tab redraws in cm and kg and takes a height in cm. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingUnitsTest {
    @Test
    public void unitDialogsStoreAndPersonalTabFollows() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_pager_tabs)).getTabAt(2).select();
        // Imperial units are the default here: height in ft, and chart and weight in lb.
        assertEquals("ft", text(main, R.id.personal_height_str));
        assertEquals("lb", text(main, R.id.chart_unit_str));

        main.findViewById(R.id.nav_setting).performClick();
        // The settings screen is opened from the intent the navigation click produced, after
        // checking that it targets SettingActivity.
        Intent intent = TestPhone.nextStarted();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The rows are picked in order: height, then weight, then distance.
        pickFirst(setting, R.id.setting_height);
        pickFirst(setting, R.id.setting_weight);
        pickFirst(setting, R.id.setting_distance);

        // The choices are kept in the UnitSettings singleton, not only in the views.
        assertTrue(UnitSettings.getInstance().isHeightMetric());
        assertTrue(UnitSettings.getInstance().isWeightMetric());
        assertTrue(UnitSettings.getInstance().isDistanceMetric());
        assertEquals("cm", text(setting, R.id.setting_height_unit));
        assertEquals("kg", text(setting, R.id.setting_weight_unit));
        assertEquals("km", text(setting, R.id.setting_distance_unit));
        // The main activity built before the change now shows cm and kg, so the personal tab
        // redraws on the unit change.
        assertEquals("cm", text(main, R.id.personal_height_str));
        assertEquals("kg", text(main, R.id.personal_weight_str));
        assertEquals("kg", text(main, R.id.chart_unit_str));

        main.findViewById(R.id.personal_height_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With metric height the inches part of the dialog is hidden; only the cm field is used.
        assertEquals(View.GONE, dialog.findViewById(R.id.height_input_in_div).getVisibility());
        ((EditText) dialog.findViewById(R.id.height_input_cm)).setText("165");
        dialog.findViewById(R.id.height_input_ok_btn).performClick();
        // The saved height is shown with one decimal place and its unit: 165 becomes "165.0 cm".
        assertEquals("165.0 cm", text(main, R.id.personal_height_str));
    }

    /**
     * Opens one unit row's choice dialog, picks position 0, then idles so that the change reaches
     * every screen before anything is asserted.
     */
    private static void pickFirst(SettingActivity setting, int row) {
        setting.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        TestPhone.idle();
    }

    /**
     * Reads a TextView's text from any activity; the id must name a TextView there.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
