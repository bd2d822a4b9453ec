package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvito.tiku.info.AdIntentType;
import com.solvito.wantiku.R;
import com.solvito.newer.tiku.ExamApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Image loading: avatars, and lecture covers; the placeholder shows while loading or on failure. */
    public static final DisplayImageOptions optionshead = imageOptions(R.drawable.new_default_photo);
    public static final DisplayImageOptions optionKB = imageOptions(R.drawable.kaoba_default_img);

    private static DisplayImageOptions imageOptions(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Ad and cover images: cached in memory and on disk. */
    public static DisplayImageOptions optionAd = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Weekly-test report banner. */
    public static DisplayImageOptions optionZZC = optionAd;

    /**
     * Puts the rows a worker collected into a list on the handler's (main) thread, where the list's
     * adapter reads it, then handles what at once, so no layout runs between; replace clears the
     * list first.
     */
    public static <T> void deliver(final Handler handler, final List<T> list, final List<T> rows,
            final boolean replace, final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (replace) {
                    list.clear();
                }
                list.addAll(rows);
                handler.dispatchMessage(handler.obtainMessage(what));
            }
        });
    }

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

    /** A manifest meta-data value of the application (the store channel "UMENG_CHANNEL"); "" if absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The product part of the package name, e.g. "wantiku". */
    public static String getPackageName() {
        return ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
    }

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

    // 跟我特训 entry: ranking avatars, review dates.
    public static final DisplayImageOptions optionshead1 = imageOptions(R.drawable.new_default_photo);

    /** A server time "yyyy-MM-dd'T'HH:mm:ss" as "刚刚", "N分钟前", "N小时前", "N天前" or its date. */
    public static String formatKuaiXunTime(String time) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 7 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return time.substring(0, 10);
        } catch (ParseException | RuntimeException e) {
            return time == null ? "" : time;
        }
    }

    // The study tab: ad images, countdowns, ad taps.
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

    // 发现 tab and home popups
    /** Round user portraits and mini-program codes. */
    public static DisplayImageOptions optionGroupUserPortrait = optionAd;

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Whether the app store 应用宝 is installed. */
    public static boolean isMobile_spExist(Context context) {
        return isAvilible(context, "com.tencent.android.qqdownloader");
    }

    /** Formats a time stamp in seconds, e.g. ("1700000000", "MM.dd HH:mm"). */
    public static String timeStamp2Date(String seconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Opens what an ad leads to: its page. */
    public static void startActivityFromAd(Activity activity, int adType, AdIntentType type, int source) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(type.adUrl)));
    }
}
