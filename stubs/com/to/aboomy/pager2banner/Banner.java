/*
 * Stand-in for pager2banner's Banner: a ViewPager2 in a frame, set up by chained calls. Page changes
 * reach the outer listener, and setting the adapter selects its first page, as the library's start
 * does. Pages do not turn by themselves and do not loop.
 */
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends FrameLayout {

    private final ViewPager2 viewPager2;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private ViewPager2.OnPageChangeCallback outerPageChangeListener;
    private boolean autoPlay;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setPageTransformer(transformers);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** tlWidth: how much of the side pages shows; itemMargin: the gap between pages. */
    public Banner setPageMargin(int tlWidth, int itemMargin) {
        addPageTransformer(new MarginPageTransformer(itemMargin));
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        int side = tlWidth + Math.abs(itemMargin);
        recyclerView.setPadding(side, viewPager2.getPaddingTop(), side, viewPager2.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        if (outerPageChangeListener != null) {
            viewPager2.unregisterOnPageChangeCallback(outerPageChangeListener);
        }
        outerPageChangeListener = listener;
        viewPager2.registerOnPageChangeCallback(listener);
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        viewPager2.setAdapter(adapter);
        if (outerPageChangeListener != null && adapter.getItemCount() > 0) {
            outerPageChangeListener.onPageSelected(viewPager2.getCurrentItem());
        }
        return this;
    }

    public void setCurrentItem(int item) {
        viewPager2.setCurrentItem(item);
    }

    public int getCurrentPager() {
        return viewPager2.getCurrentItem();
    }
}
