package com.solvito.tiku.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** duration: a Toast constant or a time in ms (long above 2 s). */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast2(Context context, String text, int duration) {
        showToast(context, text, duration);
    }
}
