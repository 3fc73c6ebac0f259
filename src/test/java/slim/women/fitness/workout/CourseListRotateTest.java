/*
 * Robolectric test on a small landscape configuration: it scrolls the abs course list in
 * MoreCourseActivity down and up twice, checks each row's advance badge after every scroll, then
 * recreates the activity and checks the list still has four rows. absList finds the list through
 * the first CourseTabFragment, and assertBadge scrolls, advances the clock and checks one row.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.course.CourseTabFragment;
import slim.women.fitness.workout.course.MoreCourseActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w480dp-h320dp-land")
public class CourseListRotateTest {
    @Test
    public void absListKeepsItsRowsAndBadgesWhenScrolledAndRotated() {
        Application app = TestPhone.start();
        ActivityController<MoreCourseActivity> controller = Robolectric.buildActivity(MoreCourseActivity.class,
                new Intent(app, MoreCourseActivity.class)).setup();
        RecyclerView list = absList(controller.get());
        // abs rows: beginner (no badge), then three advanced levels
        for (int pass = 0; pass < 2; pass++) {
            for (int row = 3; row >= 0; row--) {
                assertBadge(list, row);
            }
            for (int row = 0; row < 4; row++) {
                assertBadge(list, row);
            }
        }
        // Recreating the activity rebuilds its fragments; the list must come back with the same
        // four rows.
        controller.recreate();
        TestPhone.idle();
        assertEquals(4, absList(controller.get()).getAdapter().getItemCount());
    }

    /**
     * Returns the list of the first CourseTabFragment found, or null when there is none, which
     * then fails the caller with a NullPointerException.
     */
    private static RecyclerView absList(MoreCourseActivity more) {
        for (Fragment tab : more.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseTabFragment) {
                return tab.getView().findViewById(R.id.course_category);
            }
        }
        return null;
    }

    /**
     * Smooth scrolling needs the clock advanced, here 2 s, before the holder at that position
     * exists; row 0 expects INVISIBLE and the others VISIBLE.
     */
    private static void assertBadge(RecyclerView list, int row) {
        list.smoothScrollToPosition(row);
        TestPhone.idleFor(2000);
        View sign = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.course_advance_sign);
        assertEquals("row " + row, row == 0 ? View.INVISIBLE : View.VISIBLE, sign.getVisibility());
    }
}
