package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 专项得分: a screen outside this code. */
public class SpacialExamActivity extends Activity {
}
