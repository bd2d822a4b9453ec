package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvito.newer.tiku.tools.FuWuDialog3;

/** Screen outside this code: 模考大赛; joining it is a sign-up, so it offers the official account (FuWuDialog3 type 3). */
public class MoKaoMatchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FuWuDialog3(this, 3).show();
    }
}
