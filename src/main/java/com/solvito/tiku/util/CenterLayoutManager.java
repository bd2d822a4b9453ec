package com.solvito.tiku.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of a horizontal tab strip.
 */
public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
