package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 能力报告: a screen outside this code. */
public class CapacityReportActivity extends Activity {
}
