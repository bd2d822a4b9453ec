package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 真题说明. */
public class PastExamExplainActivity extends Activity {
}
