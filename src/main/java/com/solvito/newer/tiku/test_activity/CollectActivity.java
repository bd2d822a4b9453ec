package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 收藏夹: a screen outside this code. */
public class CollectActivity extends Activity {
}
