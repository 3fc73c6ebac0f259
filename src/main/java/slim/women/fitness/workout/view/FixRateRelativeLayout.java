/*
 * Forces a RelativeLayout to a fixed aspect ratio, with ratio meaning width divided by height. One
 * side is read from the parent's measure spec, the other is derived from it, and both are passed
 * on as EXACTLY. The ratio and which side stays fixed come from XML attributes, and an orientation
 * other than 0 or 1 throws during inflation.
 */
package slim.women.fitness.workout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ViewAttrs;

public class FixRateRelativeLayout extends RelativeLayout {
    // square, as the attribute's default, unless the layout gives a ratio
    private float aspectRatio = 1f;
    /**
     * Defaults to 0, a fixed width, when no attributes are given.
     */
    private int fixOrientation;

    public FixRateRelativeLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    /**
     * Only the XML constructors pass attrs; views made in code keep ratio 1 and orientation 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ViewAttrs.RobustFixRateView);
            aspectRatio = ta.getFloat(R.styleable.RobustFixRateView_ratio, 1f);
            fixOrientation = ta.getInt(R.styleable.RobustFixRateView_orientation, 0);
            checkOrientation(fixOrientation);
            ta.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetWidth = 0, targetHeight = 0;
        // orientation 0 keeps the width fixed, 1 keeps the height fixed
        if (fixOrientation == 0) {
            targetWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 and ratio 1.5 give height 200; the cast truncates fractions.
            targetHeight = (int) (targetWidth / aspectRatio);
        } else {
            targetHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: height 200 and ratio 1.5 give width 300.
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        // EXACTLY makes the children lay out inside the computed box whatever mode the parent
        // used.
        super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
    }

    public FixRateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FixRateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void checkOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("wrong fixOrientation");
        }
    }
}
