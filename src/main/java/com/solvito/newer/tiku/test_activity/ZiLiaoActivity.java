package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 资料. */
public class ZiLiaoActivity extends Activity {
}
