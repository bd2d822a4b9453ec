package com.solvito.newer.tiku.wanneng;

import android.app.Activity;

/**
 * A screen outside this code, opened from the 发现 tab.
 */
public class WanNengSearchActivity extends Activity {
}
