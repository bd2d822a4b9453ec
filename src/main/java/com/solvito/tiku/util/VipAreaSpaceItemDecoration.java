package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given pixels after each item of a horizontal list.
 */
public class VipAreaSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VipAreaSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, 0);
    }
}
