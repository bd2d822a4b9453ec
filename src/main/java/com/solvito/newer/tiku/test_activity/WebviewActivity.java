package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 网页: a screen outside this code. */
public class WebviewActivity extends Activity {
}
