package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** Screen outside this code: 学习计划. */
public class StudyPlanActivity extends Activity {
}
