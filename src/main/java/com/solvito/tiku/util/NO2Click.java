package com.solvito.tiku.util;

/**
 * Guards against double taps: a click within MIN_DELAY ms of the last accepted one is fast.
 */
public class NO2Click {
    private static final long MIN_DELAY = 500;
    private static long lastClick = -MIN_DELAY;

    public static boolean isFastClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_DELAY;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
