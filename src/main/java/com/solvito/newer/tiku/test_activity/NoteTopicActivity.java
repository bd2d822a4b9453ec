package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 笔记主题: a screen outside this code. */
public class NoteTopicActivity extends Activity {
}
