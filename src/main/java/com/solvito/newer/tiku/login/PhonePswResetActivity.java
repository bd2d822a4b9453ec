package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 设置新密码: a screen outside this code. */
public class PhonePswResetActivity extends Activity {
}
