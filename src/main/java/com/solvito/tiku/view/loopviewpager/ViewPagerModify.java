/*
 * Wraps ViewPager so callers use local transformer and listener interfaces. The constructor adds
 * one platform listener that forwards each page event to the single stored listener, mapping page
 * positions through toListenerPosition. On every scroll-state change it first calls the
 * onScrollStateChanged hook. Subclasses override those two protected methods to remap positions or
 * to react when scrolling stops.
 */
package com.solvito.tiku.view.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager with its own page-transformer and page-change interfaces; the page positions that
 * its listener gets pass through {@link #toListenerPosition(int)}.
 */
public class ViewPagerModify extends ViewPager {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Only one listener is held: setting another replaces it, and null stops forwarding.
     */
    private OnPageChangeListener mListener;

    public ViewPagerModify(Context context) {
        this(context, null);
    }

    public ViewPagerModify(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(toListenerPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.onPageSelected(toListenerPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The hook runs before the listener hears of the new state, so a subclass can move
                // the pager first.
                onScrollStateChanged(state);
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Adapts the local interface to the platform one by method reference; a null transformer
        // is passed on as null.
        setPageTransformer(reverseDrawingOrder, transformer == null ? null : (ViewPager.PageTransformer) transformer::transformPage);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    protected int toListenerPosition(int position) {
        return position;
    }

    protected void onScrollStateChanged(int state) {
    }
}
