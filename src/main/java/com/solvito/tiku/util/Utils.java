package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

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

    /** Head images: cached, a grey placeholder while loading or when missing. */
    public static DisplayImageOptions optionshead = new DisplayImageOptions.Builder()
            .showImageOnLoading(android.R.color.darker_gray).showImageForEmptyUri(android.R.color.darker_gray)
            .showImageOnFail(android.R.color.darker_gray).cacheInMemory(true).cacheOnDisk(true).build();

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True for an 11-digit mainland mobile number (1 then 10 digits). */
    public static boolean isPhone1(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
