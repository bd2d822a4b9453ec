package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvito.newer.tiku.tools.JSShareFreindDialog;

/**
 * The invite-friends screen (outside this code), with its one part in this code: the invite
 * texts to copy.
 */
public class JSVipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JSShareFreindDialog(this, null).show();
    }
}
