package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/**
 * A screen outside this code, opened from the 跟我特训 levels.
 */
public class GWTRankActivity extends Activity {
}
