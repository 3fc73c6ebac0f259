/*
 * Hands all drawing to a RoundMaskHelper: draw passes the canvas to the helper, which calls
 * drawContent back to run the normal RelativeLayout drawing inside its masked layer. Size changes
 * are forwarded so the mask matches the current bounds.
 */
package slim.women.fitness.workout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout, supports masking and rounding
 */
public class RoundRelativeLayout extends RelativeLayout implements RoundMaskHelper.DrawCallback {
    private RoundMaskHelper roundHelper;

    public RoundRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        roundHelper = new RoundMaskHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw puts the background and children inside the mask as
        // well.
        roundHelper.drawMasked(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Corner size
     */
    public void setRoundRadius(float roundRadius) {
        roundHelper.setRoundRadius(roundRadius);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Must call super.draw; calling draw here would go back into drawMasked and recurse
        // without end.
        super.draw(canvas);
    }
}
