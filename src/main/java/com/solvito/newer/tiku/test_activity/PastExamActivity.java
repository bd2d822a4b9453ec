package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 考试历史: a screen outside this code. */
public class PastExamActivity extends Activity {
}
