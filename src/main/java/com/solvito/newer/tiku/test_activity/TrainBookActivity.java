/*
 * Opens the 练习册 screen from the given activity, with no extras.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;

/** Screen outside this code: 练习册. */
public class TrainBookActivity extends Activity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, TrainBookActivity.class));
    }
}
