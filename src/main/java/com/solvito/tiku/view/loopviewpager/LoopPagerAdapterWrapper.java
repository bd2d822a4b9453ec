package com.solvito.tiku.view.loopviewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an adapter of n pages as n + 2: position 0 repeats the last page and n + 1 the first,
 * so that the pager can swipe on past either end. The wrapped adapter gets the virtual position
 * and maps it with {@link #getVirtual(int)} and {@link #getReal(int)}, which use the page count of
 * the wrapper that is calling it.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {
    private static int sRealCount = 1;
    private final PagerAdapter mAdapter;

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    /** The virtual position itself, within 0..n+1. */
    public static int getVirtual(int position) {
        return Math.max(0, Math.min(position, sRealCount + 1));
    }

    /** The page of the wrapped adapter that a virtual position shows. */
    public static int getReal(int position) {
        return ((position - 1) % sRealCount + sRealCount) % sRealCount;
    }

    int getRealCount() {
        return mAdapter.getCount();
    }

    private void select() {
        sRealCount = Math.max(1, mAdapter.getCount());
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        select();
        return mAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        select();
        mAdapter.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }
}
