package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space after each item of a list: right (horizontal lists) and bottom, in pixels.
 */
public class GWTSpaceItemDecorationTeQuan extends RecyclerView.ItemDecoration {
    private final int right;
    private final int bottom;

    public GWTSpaceItemDecorationTeQuan(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, right, bottom);
    }
}
