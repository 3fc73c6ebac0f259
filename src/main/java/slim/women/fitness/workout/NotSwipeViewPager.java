/*
 * ViewPager whose swipe gesture can be switched off, and whose single-argument setCurrentItem
 * always jumps to the page without animation.
 */
package slim.women.fitness.workout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NotSwipeViewPager extends ViewPager {
    private boolean swipeEnabled = true;
    public NotSwipeViewPager(Context context) {
        super(context);
    }

    public NotSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swipes are disabled the pager never intercepts touches, so they reach the page's
        // children.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // nor does it drag pages with touches that no child takes
        return this.swipeEnabled && super.onTouchEvent(event);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public void setEnableSwipe(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
