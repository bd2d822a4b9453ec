package com.gensee.rtlib;

import android.content.Context;

/** Stand-in for the Gensee SDK's chat resources (not served by any registry): nothing to load. */
public class ChatResource {
    public static void initChatResource(Context context) {
    }
}
