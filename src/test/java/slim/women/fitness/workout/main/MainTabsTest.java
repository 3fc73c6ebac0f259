/*
 * Checks that MainActivity's tab strip holds three titled tabs and that clicking each tab brings
 * its fragment onto the screen, moving to the last tab and back to the first. titles reads each
 * tab's custom view, and shownPage finds the one fragment whose view is visible. This way the test
 * holds however many off-screen pages the pager keeps alive.
 */
package slim.women.fitness.workout.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.CourseFragment2;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.PersonalFragment;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.WorkoutFragment;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabsTest {
    @Test
    public void tabStripSwitchesThePages() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_pager_tabs);
        // The titles are joined with single spaces, so this one string also fixes the order and
        // the count of the tabs.
        assertEquals("Workout Course Personal", titles(tabs));
        assertEquals(WorkoutFragment.class, shownPage(main));
        tabs.getTabAt(1).view.performClick();
        // Idling lets the pager's move to the new page finish before visibility is checked.
        TestPhone.idleFor(1000);
        assertEquals(CourseFragment2.class, shownPage(main));
        tabs.getTabAt(2).view.performClick();
        TestPhone.idleFor(1000);
        assertEquals(PersonalFragment.class, shownPage(main));
        tabs.getTabAt(0).view.performClick();
        TestPhone.idleFor(1000);
        assertEquals(WorkoutFragment.class, shownPage(main));
    }

    private static String titles(TabLayout tabs) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            CharSequence title = ((android.widget.TextView) tabs.getTabAt(i).getCustomView()
                    .findViewById(R.id.custom_tab_title)).getText();
            // A space goes before every title except the first, e.g. titles A, B and C give "A B
            // C" with no trailing space.
            s.append(i == 0 ? "" : " ").append(title);
        }
        return s.toString();
    }

    /** The one page whose view is on the screen. */
    private static Class<?> shownPage(MainActivity main) {
        Class<?> shown = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // getGlobalVisibleRect is true only when part of the view is on screen, so a page kept
            // alive beside the current one does not count.
            if (page.getView() != null && page.getView().getGlobalVisibleRect(new Rect())) {
                // Fails if two pages are visible at once, as they would be mid-scroll; the method
                // returns null if no page is visible.
                assertEquals(null, shown);
                shown = page.getClass();
            }
        }
        return shown;
    }
}
