package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 解析: a screen outside this code. */
public class DisplayAnalysisActivity extends Activity {
}
