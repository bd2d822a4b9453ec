/*
 * Writes a message to logcat at debug level under the given tag.
 */
package com.solvito.tiku.util;

import android.util.Log;

public class LogUtil {
    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
