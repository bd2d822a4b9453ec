package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvito.tiku.info.AdIntentType;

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

    // The study tab (issue 9): ad images, countdowns, ad taps.
    public static final DisplayImageOptions optionAd = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions options = optionAd;

    /** 3725 s → "01:02:05". */
    public static String getSecToTime(int seconds) {
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A coupon's time left: "2天 01:02:05" with days, else "01:02:05". */
    public static CharSequence getCountDown2(int seconds) {
        int days = seconds / 86400;
        return (days > 0 ? days + "天 " : "") + getSecToTime(seconds % 86400);
    }

    /** Opens what an ad leads to: its page. */
    public static void startActivityFromAd(Activity activity, int adType, AdIntentType type, int source) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(type.adUrl)));
    }
}
