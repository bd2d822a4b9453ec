package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK (not served by any registry): the app never registers, so it has
 * no registration id.
 */
public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
