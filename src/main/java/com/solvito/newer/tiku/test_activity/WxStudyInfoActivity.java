/*
 * Opens the 领取资料 screen from a given activity through show, passing no extras.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;

/** Screen outside this code: 领取资料. */
public class WxStudyInfoActivity extends Activity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, WxStudyInfoActivity.class));
    }
}
