package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the check-in strip: space between the cells, and the same space at both ends, with
 * a top offset.
 */
public class GWTSpaceItemDecorationTeQuan extends RecyclerView.ItemDecoration {
    private final int space;
    private final int top;

    public GWTSpaceItemDecorationTeQuan(int space, int top) {
        this.space = space;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
        outRect.top = top;
    }
}
