package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 活动. */
public class WebviewActivityTwo12 extends Activity {
}
