package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 试卷: a screen outside this code. */
public class DisplayPapersActivity extends Activity {
}
