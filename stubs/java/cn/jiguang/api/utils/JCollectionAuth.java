package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the JCore collection-consent switch (not served by any registry): the consent is
 * accepted and nothing is collected.
 */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
