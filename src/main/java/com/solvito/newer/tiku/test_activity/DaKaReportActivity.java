package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/**
 * A check-in level's report: a screen outside this code.
 */
public class DaKaReportActivity extends Activity {
}
