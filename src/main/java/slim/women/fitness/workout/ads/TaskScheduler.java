/*
 * Runs a task on the main thread after a delay, unless it is cancelled first.
 */
package slim.women.fitness.workout.ads;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
