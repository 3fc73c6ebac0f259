/*
 * Stand-in for progressview's CircleProgressView: a determinate ProgressBar drawn as a ring, the
 * unreached part in the normal colour and the reached part in the reach colour.
 */
package com.white.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The stroke is a twelfth of the smaller side, at least 2 px; at progress 25 of 100 the reached
 * arc sweeps 90° clockwise from twelve o'clock and the normal arc covers the other 270°.
 */
public class CircleProgressView extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int normalBarColor = 0xFFD3D3D3;
    private int reachBarColor = 0xFFFF4081;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // The horizontal style is the determinate one, so setProgress takes effect.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setNormalBarColor(int normalBarColor) {
        this.normalBarColor = normalBarColor;
        invalidate();
    }

    public void setReachBarColor(int reachBarColor) {
        this.reachBarColor = reachBarColor;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0f;
        paint.setColor(normalBarColor);
        canvas.drawArc(oval, -90f + sweep, 360f - sweep, false, paint);
        paint.setColor(reachBarColor);
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
