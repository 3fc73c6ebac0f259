/*
 * Stand-in for MPAndroidChart's BarChart: draws each entry as a plain bar in its data set's colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Paints each entry of each data set as a plain filled rectangle in that set's colour, spanning
 * half a bar width either side of x.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint paint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2f;
        float base = toPixelY(Math.max(getYLow(), 0f));
        for (IBarDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = toPixelY(e.getY());
                canvas.drawRect(toPixelX(e.getX() - halfWidth), Math.min(y, base),
                        toPixelX(e.getX() + halfWidth), Math.max(y, base), paint);
            }
        }
    }
}
