package slim.women.fitness.workout.ads;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.TestPhone;

/** The app coming back to the foreground shows the app-open ad fetched on its first start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppOpenAdTest {
    @Test
    public void foregroundShowsAppOpenAd() {
        TestPhone.start();
        startLifecycleProvider();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestPhone.idle();
        assertEquals(List.of("Can not show ad.", "onStart"), appOpenLog());

        main.pause().stop();
        TestPhone.idleFor(1000);   // the process is in the background
        main.restart().start().resume();
        TestPhone.idle();
        assertEquals(List.of("Can not show ad.", "onStart", "Will show ad.", "onStart"), appOpenLog());
    }

    /** A phone creates the manifest's providers as the app starts; Robolectric waits for a first query. */
    static void startLifecycleProvider() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "loseweight.fitness.female.workout.lifecycle-process");
    }

    static List<String> appOpenLog() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
