package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 排行: a screen outside this code. */
public class RankActivity extends Activity {
}
