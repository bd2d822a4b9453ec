package com.solvito.tiku.view.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * Pager that swipes round in a loop: an adapter of more than one page is wrapped in a
 * {@link LoopPagerAdapterWrapper}, and when the pager comes to rest on a repeated end page it
 * jumps to the page that it repeats. Item numbers and listener positions are the real pages.
 */
public class LoopViewPager extends ViewPagerModify {
    private LoopPagerAdapterWrapper mWrapper;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mWrapper = adapter != null && adapter.getCount() > 1 ? new LoopPagerAdapterWrapper(adapter) : null;
        super.setAdapter(mWrapper != null ? mWrapper : adapter);
        if (mWrapper != null) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mWrapper != null ? item + 1 : item, false);
    }

    public void setCurrentRealItem(int item) {
        super.setCurrentItem(mWrapper != null ? item + 1 : item, true);
    }

    public int getCurrentRealItem() {
        return toListenerPosition(super.getCurrentItem());
    }

    @Override
    protected int toListenerPosition(int position) {
        if (mWrapper == null) {
            return position;
        }
        int n = mWrapper.getRealCount();
        return ((position - 1) % n + n) % n;
    }

    @Override
    protected void onScrollStateChanged(int state) {
        if (mWrapper != null && state == SCROLL_STATE_IDLE) {
            int position = super.getCurrentItem();
            if (position == 0 || position == mWrapper.getCount() - 1) {
                super.setCurrentItem(toListenerPosition(position) + 1, false);
            }
        }
    }
}
