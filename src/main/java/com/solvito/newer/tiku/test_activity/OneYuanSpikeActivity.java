package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 一元秒杀. */
public class OneYuanSpikeActivity extends Activity {
}
