package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK: the calls are accepted and nothing is recorded or sent.
 * Maven Central serves the SDK (com.umeng.umsdk:common), but its classes have no stack map frames
 * and fail the JVM's verifier, so the app's host cannot load them.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
