package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 同步练习: a screen outside this code. */
public class SyncBookActivity extends Activity {
}
