package com.solvito.tiku.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs a network or disk task off the main thread. */
    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
