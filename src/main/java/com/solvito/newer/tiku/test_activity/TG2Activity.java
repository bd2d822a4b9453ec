package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 通关. */
public class TG2Activity extends Activity {
}
