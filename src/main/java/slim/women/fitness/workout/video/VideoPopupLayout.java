/*
 * The root of video_popup: a 16:9 frame that attaches itself to the window manager as an overlay
 * across the top of the screen (setMarginTop moves it down, in dp) and removes itself on dismiss().
 */
package slim.women.fitness.workout.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import slim.women.fitness.workout.ads.AppUtils;

public class VideoPopupLayout extends FrameLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * True while this view is added to windowManager; setMarginTop and dismiss check it before
     * touching the window.
     */
    private boolean shown;

    public VideoPopupLayout(Context context) {
        super(context);
    }

    public VideoPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the view to the window as soon as inflation finishes, so inflating the layout is enough
     * to put it on screen; this also creates the params that setMarginTop writes to.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show();
    }

    private void show() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is used from Android O on, TYPE_PHONE on older releases.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window below; the height comes from
        // onMeasure.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(this, params);
        shown = true;
    }

    /**
     * Converts dp to px into params.y, which with TOP gravity is the offset from the top edge; the
     * window layout is updated only while shown.
     */
    public void setMarginTop(int marginTop) {
        params.y = AppUtils.dpToPx(marginTop);
        if (shown) {
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * Clearing shown before removeView makes a second dismiss a no-op.
     */
    public void dismiss() {
        if (shown) {
            shown = false;
            windowManager.removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Forces the height to width * 9 / 16 with integer division: 1080 px wide gives 607 px
        // (607.5 truncated).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
