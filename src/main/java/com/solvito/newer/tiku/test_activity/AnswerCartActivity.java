package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/**
 * The answer sheet shown while answering a paper (a screen outside this code).
 */
public class AnswerCartActivity extends Activity {
}
