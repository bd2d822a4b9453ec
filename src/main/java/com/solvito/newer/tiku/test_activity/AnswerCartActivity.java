package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 答题卡: a screen outside this code. */
public class AnswerCartActivity extends Activity {
}
