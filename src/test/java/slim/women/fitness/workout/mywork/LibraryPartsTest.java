/*
 * Follows the drawer's library entry from MainActivity into WlibraryActivity and reads every part
 * title in adapter order. It then opens the fourth part and checks PartActivity's title and
 * exercise rows. Each screen is built from the intent the one before it started, so the extras
 * passed along are exercised too.
 */
package slim.women.fitness.workout.mywork;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.wlibrary.PartActivity;
import slim.women.fitness.workout.wlibrary.WlibraryActivity;

/** Drawer's library entry: the eight body parts; the leg part lists its exercises. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LibraryPartsTest {
    @Test
    public void libraryListsPartsAndAPartItsExercises() {
        TestPhone.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_library_1).performClick();
        Intent intent = TestPhone.nextStarted();
        assertEquals(WlibraryActivity.class.getName(), intent.getComponent().getClassName());

        WlibraryActivity library = Robolectric.buildActivity(WlibraryActivity.class, intent).setup().get();
        RecyclerView parts = library.findViewById(R.id.library_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < parts.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows near its viewport, so each position is scrolled to
            // and laid out first; otherwise findViewHolderForAdapterPosition returns null for rows
            // past the first screen.
            parts.scrollToPosition(i);
            TestPhone.idle();
            names.append(((TextView) parts.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.workout_item_title)).getText()).append(',');
        }
        // The trailing comma comes from appending one after every title.
        assertEquals("Abs,Glute,Arm,Leg,Chest,Waist,Back,Yoga,", names.toString());

        // Adapter position 3 is the fourth title read above, Leg.
        parts.findViewHolderForAdapterPosition(3).itemView.performClick();
        intent = TestPhone.nextStarted();
        assertEquals(PartActivity.class.getName(), intent.getComponent().getClassName());
        PartActivity part = Robolectric.buildActivity(PartActivity.class, intent).setup().get();
        assertEquals("Leg", ((TextView) part.findViewById(R.id.title_bar_text)).getText().toString());
        RecyclerView exercises = part.findViewById(R.id.library_list);
        // The 12 exercise rows and one footer row give an adapter count of 13.
        assertEquals(12 + 1 /* footer */, exercises.getAdapter().getItemCount());
        // The first row must show PLAN_1014's first exercise, which ties the leg part to that
        // plan.
        assertEquals(part.getString(WorkoutPlan.PLAN_1014.getExercises()[0].getTitleRes()), ((TextView) exercises.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }
}
