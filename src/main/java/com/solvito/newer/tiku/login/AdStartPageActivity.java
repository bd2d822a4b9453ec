package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 启动广告: a screen outside this code. */
public class AdStartPageActivity extends Activity {
}
