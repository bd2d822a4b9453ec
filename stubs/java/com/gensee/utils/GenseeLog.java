package com.gensee.utils;

import android.util.Log;

/** Stand-in for the Gensee SDK's logger (not served by any registry): writes to the Android log. */
public class GenseeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
