/*
 * Runs a task on the main thread after a delay.
 */
package slim.women.fitness.workout.ads;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
