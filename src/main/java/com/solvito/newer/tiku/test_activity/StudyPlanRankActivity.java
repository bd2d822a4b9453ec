package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/**
 * A screen outside this code, opened from the 发现 tab.
 */
public class StudyPlanRankActivity extends Activity {
}
