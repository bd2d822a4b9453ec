package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 闹钟列表: a screen outside this code. */
public class AlarmListActivity extends Activity {
}
