package slim.women.fitness.workout.waterReminder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.reminderschedule.ReminderConfig;
import slim.women.fitness.workout.reminderschedule.ReminderStore;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaterReminderSavedStateTest {
    @Test
    public void theSwitchesShowWhatAnEarlierRunSavedNotTheDefaults() {
        Application app = TestPhone.start();
        ReminderStore store = new ReminderStore();
        boolean[] weekdays = {true, true, true, true, true, false, false};
        store.saveConfig(new ReminderConfig(9, false, weekdays, 9 * 3600000L, 1)); // switched off before a restart
        store.saveConfig(new ReminderConfig(0, true, weekdays, 16 * 3600000L, 1)); // switched on before a restart

        WaterReminderSettingActivity reminders = Robolectric.buildActivity(WaterReminderSettingActivity.class,
                new Intent(app, WaterReminderSettingActivity.class)).setup().get();
        View nineOClock = reminders.findViewById(R.id.setting_reminder_item_1);
        View fourPm = reminders.findViewById(R.id.setting_reminder_item_5);
        assertFalse(nineOClock.isSelected());
        assertTrue(fourPm.isSelected());
        assertTrue(reminders.findViewById(R.id.setting_reminder_item_2).isSelected());

        nineOClock.performClick();
        fourPm.performClick();
        assertTrue(nineOClock.isSelected() && store.loadConfig(9).isEnabled());
        assertFalse(fourPm.isSelected() || store.loadConfig(0).isEnabled());
    }
}
