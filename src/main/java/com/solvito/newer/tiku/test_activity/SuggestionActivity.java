package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 意见反馈: a screen outside this code. */
public class SuggestionActivity extends Activity {
}
