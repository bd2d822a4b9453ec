package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 微社区: a screen outside this code. */
public class MicrocommunityActivity extends Activity {
}
