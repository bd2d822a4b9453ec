package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal tab strip: the first tab keeps left from the edge, every tab keeps right
 * from the next.
 */
public class ZiliaoHeadSpaceItemDecorationTeQuan extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;

    public ZiliaoHeadSpaceItemDecorationTeQuan(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? left : 0;
        outRect.right = right;
    }
}
