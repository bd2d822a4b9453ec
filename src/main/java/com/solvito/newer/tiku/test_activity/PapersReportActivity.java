package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 成绩报告: a screen outside this code. */
public class PapersReportActivity extends Activity {
}
