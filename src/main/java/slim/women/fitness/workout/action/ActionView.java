/*
 * Image view that animates an exercise by cycling through pose drawables once per second. Callers
 * must set the pose ids before setPose or startTimer. stopTimer cancels the cycling, and
 * startTimer restarts the same timer.
 */
package slim.women.fitness.workout.action;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ActionView extends AppCompatImageView {

    private int[] poseResIds;

    private int poseIndex;

    private int poseCount;

    private TickTimer timer;

    public ActionView(Context context) {
        super(context);
        init();
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setActionPoseResIds(int[] actionRes) {
        if (actionRes == null) {
            throw new IllegalArgumentException("actionRes can not be null");
        }

        this.poseResIds = actionRes;
        poseCount = actionRes.length;
    }

    private void showPose(int poseIndex) {
        int resId = poseResIds[poseIndex];
        // Errors from setting the image are swallowed, so a bad resource id does not stop the
        // animation.
        try {
            setImageResource(resId);
        } catch (Exception ignore) {

        }
    }

    public void setPose(int index) {
        // Wraps the index by the pose count: with 3 poses, index 4 shows pose 1. The array must
        // hold at least one id.
        poseIndex = index % poseCount;

        showPose(poseIndex);
    }

    private class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // poseIndex holds the wrapped index, so with 3 poses it goes 2, then 3, which wraps
            // back to 0.
            poseIndex ++;
            setPose(poseIndex);
        }

        @Override
        public void onFinish() {

        }
    }

    public void startTimer() {
        if (poseResIds == null) {
            throw new RuntimeException("You should call setActionPoseResIds first");
        }

        if (timer == null) {
            // A Long.MAX_VALUE duration makes the timer tick every 1000 ms with no practical end
            // until it is cancelled.
            timer = new TickTimer(Long.MAX_VALUE, 1000);
        }

        timer.start();
    }
}
