package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 模拟考试: a screen outside this code. */
public class SimulationPaperActivity extends Activity {
}
