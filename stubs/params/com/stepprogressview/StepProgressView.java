/*
 * Stand-in for StepProgressView: a plain bar filled to the current progress out of 100.
 */
package params.com.stepprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grey track, blue fill: progress 40 fills 40% of the padded width; below 0 shows empty, above 100
 * full.
 */
public class StepProgressView extends View {

    private static final int TOTAL_PROGRESS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress;

    public StepProgressView(Context context) {
        super(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(left, top, right, bottom, paint);
        float filled = Math.min(currentProgress, TOTAL_PROGRESS) / (float) TOTAL_PROGRESS;
        paint.setColor(0xFF2196F3);
        canvas.drawRect(left, top, left + (right - left) * Math.max(0f, filled), bottom, paint);
    }
}
