/*
 * Measures walking time from step callbacks: the first step opens a period, which closes 5 s after
 * the last step or when takeActiveMillis collects the running total.
 */
package slim.women.fitness.workout.steps;

import android.os.Handler;
import android.os.Looper;

public class ActiveTimer {
    private long activeSince = -1;
    private long activeMillis;

    private Handler handler = new Handler(Looper.getMainLooper());

    public void onStepsCounted(int stepCount) {
        if (activeSince == -1) {
            activeSince = System.currentTimeMillis();
        }
        // Each step restarts the 5 s countdown, so a period closes only after 5 s without steps.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                accumulateActive(true);
            }
        }, 5000);
    }

    private void accumulateActive(boolean afterDelay) {
        if (activeSince == -1) {
            // No active period is running.
            return;
        }
        long cur = System.currentTimeMillis();
        long delta = cur - activeSince;
        // E.g. steps from 0 to 12000 ms fire the timer at 17000, giving 12000 ms.
        if (afterDelay) {
            delta = delta - 5000; // minus the grace period, i.e. 5s.
        }
        // A closed period counts at least 1000 ms.
        delta = Math.max(delta, 1000);
        activeMillis += delta;
        activeSince = -1;
    }

    public long takeActiveMillis() {
        handler.removeCallbacksAndMessages(null);
        accumulateActive(false);
        long copy = activeMillis;
        activeMillis = 0;
        return copy;
    }
}
