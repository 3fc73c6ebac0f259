/*
 * Counts a fixed number of ticks on the main thread, calling onTick after each interval and
 * onFinish after the last tick. Pause and resume keep the count already reached.
 */
package slim.women.fitness.workout.excercise;

import android.os.Handler;
import android.os.Looper;

public abstract class CountdownTimer {

    private int total;
    private long interval;
    private int ticks;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean finished;

    public CountdownTimer(int total, long interval){
        this.total = total;
        this.interval = interval;
    }

    public void start(){
        if (running) {
            return;
        }
        // With total 3 and interval 1000, onTick(1,2), onTick(2,1) and onTick(3,0) fire at about
        // 1, 2 and 3 seconds, then onFinish. A total of zero or less starts nothing.
        if (ticks < total){
            running = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ticks++;
                    onTick(ticks, total - ticks);
                    // Reschedule until all ticks are done, then report completion
                    if (ticks < total) {
                        handler.postDelayed(this, interval);
                    }else{
                        // running stays true after finishing, so later start or resume calls do
                        // nothing.
                        finished = true;
                        onFinish();
                    }
                }
            }, interval);
        }
    }

    public boolean isFinished(){
        return finished;
    }

    public void pause() {
        stop();
    }

    public void resume() {
        if (!running) {
            start();
        }
    }

    public void stop(){
        running = false;
        // Ticks are kept, but the partly elapsed interval is lost, so a resume waits a full
        // interval before the next tick.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void onFinish();
    public abstract void onTick(int tick, int remainingTime);
}
