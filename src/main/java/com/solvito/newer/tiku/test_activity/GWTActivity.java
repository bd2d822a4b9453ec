package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** The 跟我特训 entry (issue 8 writes it; only the type here, for the 发现 tab). */
public class GWTActivity extends Activity {
}
