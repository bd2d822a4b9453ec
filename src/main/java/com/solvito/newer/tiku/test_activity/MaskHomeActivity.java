package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 首页: a screen outside this code. */
public class MaskHomeActivity extends Activity {
}
