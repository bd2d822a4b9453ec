package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 直播课. */
public class StudyLiveActivity extends Activity {
}
