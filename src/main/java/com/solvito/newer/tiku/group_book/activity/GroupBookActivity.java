/*
 * Starts the group-buy screen from the given activity with a plain intent that carries no extras.
 */
package com.solvito.newer.tiku.group_book.activity;

import android.app.Activity;
import android.content.Intent;

/** Screen outside this code: 拼团. */
public class GroupBookActivity extends Activity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, GroupBookActivity.class));
    }
}
