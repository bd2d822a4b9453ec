package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 高频考点: a screen outside this code. */
public class HighFrequencyFragmentActivity extends Activity {
}
