package com.solvito.newer.tiku.tools;

import android.app.Activity;

/** 一键登录: a screen outside this code. */
public class LoginDialogActivity extends Activity {
}
