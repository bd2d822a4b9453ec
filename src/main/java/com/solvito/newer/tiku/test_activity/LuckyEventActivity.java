package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 领取活动: a screen outside this code. */
public class LuckyEventActivity extends Activity {
}
