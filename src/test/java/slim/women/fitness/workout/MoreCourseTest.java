/*
 * Robolectric test of MoreCourseActivity's seven tabs: each tab's list must have the expected
 * number of rows, with the tab title on row 0. Each row must start SpecialActivity with its plan
 * id as "day", and that screen must show a title and an image. The pager page is set and the
 * looper idled before each tab's list is read.
 */
package slim.women.fitness.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.course.MoreCourseActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreCourseTest {
    @Test
    public void eachTabListsItsCoursesAndAnItemOpensItsPlan() {
        Application app = TestPhone.start();
        MoreCourseActivity more = Robolectric.buildActivity(MoreCourseActivity.class,
                new Intent(app, MoreCourseActivity.class)).setup().get();
        ViewPager pager = more.findViewById(R.id.course_view_page);
        // Expected header text of row 0, one per tab in pager order.
        int[] titles = {R.string.special_abs_title, R.string.special_leg_title, R.string.special_arm_title,
                R.string.special_yoga_title, R.string.special_butt_title, R.string.special_waist_title,
                R.string.special_back_title};
        // Plan ids per tab in row order; each row's length is also that tab's expected row count,
        // such as 4 for abs and 3 for arm.
        int[][] plans = {{1001, 1003, 112, 113}, {1002, 121, 122, 123}, {124, 125, 126}, {1006, 143, 1005},
                {1004, 141, 142}, {144, 145, 146}, {147, 148, 149}};
        for (int tab = 0; tab < 7; tab++) {
            pager.setCurrentItem(tab);
            TestPhone.idle();
            RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab)
                    .getView().findViewById(R.id.course_category);
            assertEquals(plans[tab].length, list.getAdapter().getItemCount());
            for (int row = 0; row < plans[tab].length; row++) {
                list.scrollToPosition(row);
                TestPhone.idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
                // Only row 0 is checked for the tab title; every row is clicked.
                if (row == 0) {
                    assertEquals(more.getString(titles[tab]),
                            ((TextView) holder.itemView.findViewById(R.id.course_title)).getText().toString());
                }
                holder.itemView.performClick();
                Intent intent = TestPhone.nextStarted();
                assertEquals(plans[tab][row], intent.getIntExtra("day", 0));
                // Building SpecialActivity for each plan id, and requiring a non-empty title and a
                // drawable, catches ids that have no plan content.
                SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
                assertTrue(((TextView) special.findViewById(R.id.special_head_title)).getText().length() > 0);
                assertNotNull(((ImageView) special.findViewById(R.id.special_head_image)).getDrawable());
            }
        }
    }
}
