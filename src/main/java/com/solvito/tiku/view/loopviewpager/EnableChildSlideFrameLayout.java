package com.solvito.tiku.view.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a pager that is narrower than itself: swipes on the uncovered sides are handed to the
 * pager, unless looping is turned off.
 */
public class EnableChildSlideFrameLayout extends FrameLayout {
    private boolean mDisableLoop;

    public EnableChildSlideFrameLayout(Context context) {
        super(context);
    }

    public EnableChildSlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableLoop(boolean disableLoop) {
        mDisableLoop = disableLoop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisableLoop || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        View child = getChildAt(0);
        event.offsetLocation(-child.getLeft(), -child.getTop());
        return child.dispatchTouchEvent(event);
    }
}
