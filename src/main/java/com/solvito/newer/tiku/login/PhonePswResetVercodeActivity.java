package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 重置密码: a screen outside this code. */
public class PhonePswResetVercodeActivity extends Activity {
}
