/*
 * Reads the display's width and height in pixels from the application's resources, so callers need
 * no Activity.
 */
package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;

/**
 * Screen measures.
 */
public class UiUtil {
    public static int getScreenWidth() {
        return ExamApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ExamApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
