package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 大数据: a screen outside this code. */
public class BigDataActivity extends Activity {
}
