package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 数据报告. */
public class DataReportActivity extends Activity {
}
