/*
 * Checks that picking Español in the settings' language dialog relabels both the settings screen
 * and the main screen that is already open. The MainActivity reference is kept from before the
 * change, so its labels must update in place rather than through a new instance.
 */
package slim.women.fitness.workout.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

/** Settings' language dialog: of the 29 languages, Español relabels the settings and the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingLanguageTest {
    @Test
    public void spanishRelabelsTheScreens() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // English is the starting language on the test phone.
        assertEquals("Setting", text(main, R.id.nav_setting_str));
        main.findViewById(R.id.nav_setting).performClick();
        // The click only asks to start SettingActivity; the intent taken from
        // TestPhone.nextStarted is then built into the activity by hand.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, TestPhone.nextStarted()).setup().get();

        setting.findViewById(R.id.setting_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list shows 29 languages, and Español is at position 6.
        assertEquals(29, dialog.getListView().getAdapter().getCount());
        assertEquals("Español", dialog.getListView().getAdapter().getItem(6).toString());
        // Position and id are both 6, and no row view is passed.
        dialog.getListView().performItemClick(null, 6, 6);
        TestPhone.idle();

        assertEquals("Español", text(setting, R.id.setting_language_spec));
        assertEquals("Idioma", text(setting, R.id.setting_language_title));
        assertEquals("Ajustes", text(main, R.id.nav_setting_str));
        assertEquals("Biblioteca de ejercicios", text(main, R.id.nav_library_str));
        // The first main tab uses a custom view, so its title is read from that view's
        // custom_tab_title text.
        assertEquals("Entrenamiento", ((TextView) ((TabLayout) main.findViewById(R.id.main_pager_tabs))
                .getTabAt(0).getCustomView().findViewById(R.id.custom_tab_title)).getText().toString());
    }

    /**
     * Reads a TextView's text as a plain String; the view must exist in that activity or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
