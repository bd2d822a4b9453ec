package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 错题: a screen outside this code. */
public class ErrorActivity extends Activity {
}
