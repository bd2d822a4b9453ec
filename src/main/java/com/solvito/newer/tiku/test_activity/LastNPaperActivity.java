package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 最近N次: a screen outside this code. */
public class LastNPaperActivity extends Activity {
}
