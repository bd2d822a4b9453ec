package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 模考大赛. */
public class MoKaoMatchActivity extends Activity {
}
