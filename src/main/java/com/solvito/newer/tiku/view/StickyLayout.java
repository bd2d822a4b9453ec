package com.solvito.newer.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The study tab's scrolling page; its listener hears each scroll step (up positive, down
 * negative).
 */
public class StickyLayout extends ScrollView {
    private Listener listener;

    public interface Listener {
        void fling(int move);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.fling(t - oldt);
        }
    }
}
