package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 活动排行: a screen outside this code. */
public class LuckyRankActivity extends Activity {
}
