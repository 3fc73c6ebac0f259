/*
 * Opens the dialog for the 10:00 drink reminder, id 10, from the add page, turns Monday off and
 * Saturday on, picks 06:15, then cancels. The stored config must keep Monday on, Saturday off and
 * ten hours as its time, and the add page must stay open. Reopening the dialog must show the old
 * days and 10:00 again.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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

/** Cancelling the reminder dialog after changing its days and time leaves the reminder as it was. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReminderDialogCancelTest {
    @Test
    public void cancelLeavesReminderAsItWas() {
        TestPhone.start();
        // The reminder page is needed only to launch the add page, so no reference to it is kept.
        Robolectric.buildActivity(ReminderSettingActivityV2.class).setup().get()
                .findViewById(R.id.reminder_add_btn).performClick();
        ReminderAddActivity add = Robolectric.buildActivity(ReminderAddActivity.class, TestPhone.nextStarted())
                .setup().get();
        RecyclerView list = add.findViewById(R.id.reminder_add_page_recycler_view);
        list.getChildAt(2).findViewById(R.id.reminder_add_item_add_btn).performClick();   // water at 10:00
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reminder_item_data_btn1).performClick();   // Monday off
        dialog.findViewById(R.id.reminder_item_data_btn6).performClick();   // Saturday on
        dialog.findViewById(R.id.reminder_dialog_time_str).performClick();
        TestPhone.idle();
        // The time picker belongs to the add page's fragment manager, not to the dialog. After
        // idling it is the first fragment there.
        TimePickerDialog picker = (TimePickerDialog) add.getSupportFragmentManager().getFragments().get(0);
        // Picks 6:15 through the listener directly. The label then reading 06:15 proves the dialog
        // took the change before it was cancelled.
        picker.getOnTimeSetListener().onTimeSet(picker, 6, 15, 0);
        assertEquals("06:15", ((TextView) dialog.findViewById(R.id.reminder_dialog_time_str)).getText().toString());
        dialog.cancel();
        TestPhone.idle();

        ReminderConfig saved = new ReminderStore().loadConfig(10);
        // Days index 0 pairs with the dialog's Monday button 1, and index 5 with its Saturday
        // button 6. The array therefore starts at Monday, one slot behind the button numbers.
        assertTrue(saved.getDays()[0]);
        assertFalse(saved.getDays()[5]);
        // Time is stored as milliseconds since midnight: 10 × 3,600,000 = 36,000,000 for 10:00.
        assertEquals(10 * 3600000L, saved.getTime());
        assertFalse(add.isFinishing());
        // A freshly opened dialog must show what was saved, not the edits made on the cancelled
        // one.
        list.getChildAt(2).findViewById(R.id.reminder_add_item_add_btn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.findViewById(R.id.reminder_item_data_btn1).isSelected());
        assertFalse(again.findViewById(R.id.reminder_item_data_btn6).isSelected());
        assertEquals("10:00", ((TextView) again.findViewById(R.id.reminder_dialog_time_str)).getText().toString());
    }
}
