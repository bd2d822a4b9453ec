package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal header: the first item gets the outer space on its left, every item the
 * inner space on its right (the last one the outer space).
 */
public class ZiliaoHeadSpaceItemDecorationTeQuan extends RecyclerView.ItemDecoration {
    private final int outer;
    private final int inner;

    public ZiliaoHeadSpaceItemDecorationTeQuan(int outer, int inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? outer : 0;
        outRect.right = position == count - 1 ? outer : inner;
    }
}
