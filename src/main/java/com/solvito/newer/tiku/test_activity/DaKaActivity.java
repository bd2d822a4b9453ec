package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 打卡. */
public class DaKaActivity extends Activity {
}
