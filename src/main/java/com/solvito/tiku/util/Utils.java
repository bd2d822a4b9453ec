package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Ad and cover images: cached in memory and on disk. */
    public static DisplayImageOptions optionAd = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Runs a network or disk task off the main thread. */
    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Rounds to the nearest whole number, e.g. a percentage for display. */
    public static int doubleToInt(double value) {
        return (int) Math.round(value);
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
