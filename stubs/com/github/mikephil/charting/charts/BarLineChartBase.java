/*
 * Stand-in for MPAndroidChart's BarLineChartBase (with Chart folded in): a View that keeps its data,
 * axes, description, legend and viewport settings. It draws only the data, scaled to the view; when a
 * visible x range is set, the window starts at the x moved to, kept inside the data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDragYEnabled = true;
    private float mExtraBottomOffset;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;

    // The data window being drawn and the view area it maps to, set at the start of each onDraw.
    private float xLow, xHigh, yLow, yHigh;
    private float left, top, right, bottom;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the left side of the visible window to this x. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    /** Half the width an entry takes along x (bars are wider than points). */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return left + (x - xLow) / (xHigh - xLow) * (right - left);
    }

    protected float toPixelY(float y) {
        return bottom - (y - yLow) / (yHigh - yLow) * (bottom - top);
    }

    /** The lowest y drawn: the left axis minimum when one is set. */
    protected float getYLow() {
        return yLow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = 0f, maxY = 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        xLow = minX - xPadding();
        xHigh = maxX + xPadding();
        if (xHigh - xLow > mVisibleXRangeMaximum) {
            xLow = Math.max(xLow, Math.min(mViewLeftX, xHigh - mVisibleXRangeMaximum));
            xHigh = xLow + mVisibleXRangeMaximum;
        }
        if (xHigh == xLow) {
            xHigh = xLow + 1f;
        }
        yLow = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : minY;
        yHigh = Math.max(maxY, yLow + 1f);
        left = getPaddingLeft();
        top = getPaddingTop();
        right = getWidth() - getPaddingRight();
        bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        drawData(canvas);
        canvas.restore();
    }
}
