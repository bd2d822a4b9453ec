package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 关于: a screen outside this code. */
public class AboutActivity extends Activity {
}
