/*
 * Starts the 过卷 screen from any activity, with the given bundle as its extras.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Screen outside this code: 过卷. */
public class PassPaperActivity extends Activity {
    public static void startPassPaperActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, PassPaperActivity.class).putExtras(bundle));
    }
}
