package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 提分特训: a screen outside this code. */
public class UpScoreActivity extends Activity {
}
