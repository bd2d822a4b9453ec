package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 真题说明: a screen outside this code. */
public class PastExamExplainActivity extends Activity {
}
