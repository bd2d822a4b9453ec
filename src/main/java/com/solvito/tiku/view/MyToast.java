/*
 * Shows a toast, treating any duration other than Toast.LENGTH_LONG as Toast.LENGTH_SHORT.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
