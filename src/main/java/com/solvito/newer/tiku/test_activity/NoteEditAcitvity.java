package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 笔记编辑: a screen outside this code. */
public class NoteEditAcitvity extends Activity {
}
