package com.solvito.newer.tiku.login;

import android.app.Activity;

/** 完善用户信息: a screen outside this code. */
public class RegistUserInfoActivity extends Activity {
}
