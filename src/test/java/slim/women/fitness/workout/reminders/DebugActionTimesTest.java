/*
 * Opens the repeat-count screen from the debug menu and checks that the reset option starts
 * selected. It then taps the option for five and expects five under the global preference key and
 * the screen finishing.
 */
package slim.women.fitness.workout.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.DebugActivity;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.DebugSetActionTimesActivity;
import slim.women.fitness.workout.prefs.PreferenceProvider;

/** The debug menu's first entry: the chosen repeat count is stored and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebugActionTimesTest {
    @Test
    public void chosenRepeatCountIsStored() {
        TestPhone.start();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.set_action_repeatAndDuration).performClick();
        DebugSetActionTimesActivity times = Robolectric.buildActivity(DebugSetActionTimesActivity.class,
                TestPhone.nextStarted()).setup().get();
        // With nothing chosen yet, the reset option is the selected one.
        assertTrue(times.findViewById(R.id.repeat_reset).isSelected());
        times.findViewById(R.id.repeat_5).performClick();
        // The default of 0 passed to getInt means a missing key fails the check instead of passing
        // by accident.
        assertEquals(5, PreferenceProvider.getGlobalPrefs().getInt("debug_action_repeat_times", 0));
        // The single tap both stores the value and closes the screen; no separate confirm is
        // pressed.
        assertTrue(times.isFinishing());
    }
}
