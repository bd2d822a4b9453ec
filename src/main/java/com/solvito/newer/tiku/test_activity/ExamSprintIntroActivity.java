package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 考前冲刺: a screen outside this code. */
public class ExamSprintIntroActivity extends Activity {
}
