package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 全站推荐: a screen outside this code. */
public class AppRecommmedActivity extends Activity {
}
