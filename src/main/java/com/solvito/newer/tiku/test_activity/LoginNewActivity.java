package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** 登录: a screen outside this code. */
public class LoginNewActivity extends Activity {
}
