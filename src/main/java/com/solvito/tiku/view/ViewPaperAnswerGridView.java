package com.solvito.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The answer sheet's grid of question cells, as tall as all its rows (it sits in a list row).
 */
public class ViewPaperAnswerGridView extends GridView {
    public ViewPaperAnswerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
