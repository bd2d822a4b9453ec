package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 模考倒计时. */
public class MokaoCountDownActivity extends Activity {
}
