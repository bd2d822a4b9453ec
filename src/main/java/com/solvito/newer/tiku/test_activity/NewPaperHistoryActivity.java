package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 练习记录. */
public class NewPaperHistoryActivity extends Activity {
}
