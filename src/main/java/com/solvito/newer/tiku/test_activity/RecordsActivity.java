package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 记录. */
public class RecordsActivity extends Activity {
}
