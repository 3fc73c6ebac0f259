/*
 * Opens the add page from the reminder page, checks that it lists six reminders with drink water
 * in the second row, then adds that reminder at 09:00 with Sunday turned on. After confirm, the
 * dialog must close and the add page finish. The stored config for id 9 must be shown on the page,
 * enabled and with Sunday set. The reminder page, built earlier, must list three rows with the new
 * one last.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ReminderAddActivity;
import slim.women.fitness.workout.ReminderSettingActivityV2;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

/** The add page lists the reminders not on the reminder page; its dialog's confirm puts one there, enabled. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderAddTest {
    @Test
    public void confirmPutsReminderOnThePage() {
        TestPhone.start();
        ReminderSettingActivityV2 page = Robolectric.buildActivity(ReminderSettingActivityV2.class).setup().get();
        RecyclerView pageList = page.findViewById(R.id.reminder_recycler_view);
        page.findViewById(R.id.reminder_add_btn).performClick();
        // The add page is built from the intent that the add button launched.
        ReminderAddActivity add = Robolectric.buildActivity(ReminderAddActivity.class, TestPhone.nextStarted())
                .setup().get();
        RecyclerView addList = add.findViewById(R.id.reminder_add_page_recycler_view);
        assertEquals(6, addList.getAdapter().getItemCount());
        assertEquals("Drink water", ((TextView) addList.getChildAt(1).findViewById(R.id.reminder_add_item_title))
                .getText().toString());

        // Rows are read with getChildAt, which relies on the RecyclerView having laid out its
        // first rows during setup.
        addList.getChildAt(1).findViewById(R.id.reminder_add_item_add_btn).performClick();   // water at 09:00
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("09:00", ((TextView) dialog.findViewById(R.id.reminder_dialog_time_str)).getText().toString());
        dialog.findViewById(R.id.reminder_item_data_btn0).performClick();   // Sunday on
        dialog.findViewById(R.id.reminder_dialog_btn).performClick();
        TestPhone.idle();

        assertFalse(dialog.isShowing());
        assertTrue(add.isFinishing());
        // Id 9 belongs to the 09:00 drink reminder; AppStartTest also expects 9 among the reminder
        // ids booked at start.
        ReminderConfig saved = new ReminderStore().loadConfig(9);
        // Index 6 is checked after tapping the day button numbered 0, so the dialog's Sunday
        // button maps to the last slot of the days array.
        assertTrue(saved.isDisplayPage() && saved.isEnabled() && saved.getDays()[6]);
        // This list was fetched before the add page opened and now counts three, so the page
        // refreshes its adapter from the store without being rebuilt.
        assertEquals(3, pageList.getAdapter().getItemCount());
        pageList.scrollToPosition(2);
        // The third row may not be laid out yet. Scrolling and idling let
        // findViewHolderForAdapterPosition return a holder instead of null.
        TestPhone.idle();
        assertEquals("09:00", ((TextView) pageList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.reminder_item_time_str))
                .getText().toString());
    }
}
