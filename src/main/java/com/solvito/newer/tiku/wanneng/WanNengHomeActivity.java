package com.solvito.newer.tiku.wanneng;

import android.app.Activity;

/** 万能库首页: a screen outside this code. */
public class WanNengHomeActivity extends Activity {
}
