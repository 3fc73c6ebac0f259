/*
 * Clips a view's drawing to a rounded rectangle: the content is drawn into an offscreen layer,
 * then a white rounded-rectangle bitmap is composited with DST_IN, which keeps content only where
 * the mask is opaque. The callback must itself be a View, and its host must forward onSizeChanged
 * and route drawing through drawMasked. The mask is rebuilt on size or radius change, and drawing
 * falls back to unmasked when no mask exists.
 */
package slim.women.fitness.workout.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundMaskHelper {
    private DrawCallback drawer;
    private float roundRadius;
    private Bitmap maskBitmap;
    private Paint maskPaint;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final Paint layerPaint = new Paint();

    public interface DrawCallback {
        void drawContent(Canvas canvas);
    }

    public RoundMaskHelper(DrawCallback callback) {
        // getView casts the callback to View, so anything else is rejected here.
        if (!View.class.isInstance(callback)) throw new IllegalArgumentException("view is not a View");
        drawer = callback;

        // Without this a ViewGroup with no background can have draw skipped, so the masking path
        // would never run.
        getView().setWillNotDraw(false);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0xFFFFFFFF);

        // Default radius of 12 dp; for example, density 3 gives 36 pixels.
        roundRadius = getView().getResources().getDisplayMetrics().density * 12f;
    }

    private void updateMask() {
        View view = getView();

        if (view.getWidth() == 0 || view.getHeight() == 0) {
            //too early do mask
            return;
        }

        // Recycles the previous mask before allocating a new one so two full-size bitmaps are not
        // held at once.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        // with no radius the old mask is dropped and none is made
        if (roundRadius <= 0) return;

        // On allocation failure maskBitmap stays null and drawMasked draws the content unmasked.
        try {
            maskBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (maskBitmap != null) {
            Canvas canvas = new Canvas(maskBitmap);
            canvas.drawRoundRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), roundRadius, roundRadius, maskPaint);
        }
    }

    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        updateMask();
    }

    public void drawMasked(Canvas canvas) {
        if (maskBitmap != null) {
            View view = getView();
            // The offscreen layer confines DST_IN to this view's pixels; without it, whatever is
            // already on the canvas behind the view would be cut too.
            int saved = canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            drawer.drawContent(canvas);
            // The xfermode is set only for this draw and cleared right after, because updateMask
            // paints the mask with the same paint in normal mode.
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            drawer.drawContent(canvas);
        }
    }

    private View getView() {
        return (View) drawer;
    }

    public void setRoundRadius(float roundRadius) {
        // An unchanged radius returns early, avoiding a new bitmap and a redraw.
        if (this.roundRadius == roundRadius) return;
        this.roundRadius = roundRadius;
        updateMask();
        getView().invalidate();
    }
}
