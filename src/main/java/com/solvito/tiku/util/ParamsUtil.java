package com.solvito.tiku.util;

import java.util.Locale;

/**
 * Formatting of play times.
 */
public class ParamsUtil {
    /** ms as "mm:ss", or "h:mm:ss" from an hour on; negative values count as 0. */
    public static String millsecondsToStr(int ms) {
        int s = Math.max(ms, 0) / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
