package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 设置: a screen outside this code. */
public class SettingsActivity extends Activity {
}
